/*
 * Tests how network failures reach the user. One case scans while the meeting server is a loopback
 * socket that never answers, then scans again after that port is closed. Another hands a
 * CompositeException straight to both subscriber kinds. The request host is read from the ris.host
 * system property, which is pointed at that socket.
 */
package com.jalravia.ris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.jalravia.ris.net.callback.SubscriberOnNextListener;
import com.jalravia.ris.net.exception.ApiException;
import com.jalravia.ris.net.subscriber.HttpSubscriber;
import com.jalravia.ris.net.subscriber.ProgressHttpSubscriber;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.exceptions.CompositeException;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class NetErrorTest {

    @Test
    public void aSilentServerAndARefusedConnectionShowTheirMessagesAndCloseTheTip() throws Exception {
        // The backlog of 50 lets connections complete even though nothing accepts or reads them,
        // so the request ends with a read timeout, not a refusal.
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());//不 accept，也不应答
        System.setProperty("ris.host", "http://127.0.0.1:" + silent.getLocalPort() + "/");
        TestApp.scanned(TestApp.scan(), Activity.RESULT_OK, "1001");
        TestApp.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(ApiException.SOCKET_TIMEOUT_EXCEPTION, ShadowToast.getTextOfLatestToast());

        // Once closed, the same port refuses connections, giving the connect error message.
        silent.close();
        TestApp.scanned(TestApp.scan(), Activity.RESULT_OK, "1001");
        TestApp.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(ApiException.CONNECT_EXCEPTION, ShadowToast.getTextOfLatestToast());
        // The progress tip dialog must be dismissed after the error, not left showing.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof QMUITipDialog);
        assertFalse(tip.isShowing());
    }

    @Test
    public void aCompositeOfOtherErrorsStillReachesTheListener() {
        List<String> errors = new ArrayList<>();
        SubscriberOnNextListener<Object> listener = new SubscriberOnNextListener<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(String message) {
                errors.add(message);
            }
        };
        // The HTTP 500 comes first in the composite and an unrelated exception second; both
        // subscribers must still pass the HTTP message to the listener.
        CompositeException e = new CompositeException(new HttpException(Response.error(500, ResponseBody.create(null, ""))), new IllegalStateException());
        new HttpSubscriber<>(listener).onError(e);
        new ProgressHttpSubscriber<>(listener, RuntimeEnvironment.getApplication()).onError(e);
        // "Response.error()" is the status message that Retrofit's Response.error gives, so each
        // subscriber reports "HTTP 500 Response.error()" once.
        assertEquals(Arrays.asList("HTTP 500 Response.error()", "HTTP 500 Response.error()"), errors);
    }
}
