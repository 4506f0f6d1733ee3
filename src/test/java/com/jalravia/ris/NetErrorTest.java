package com.jalravia.ris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.jalravia.ris.net.exception.ApiException;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class NetErrorTest {

    @Test
    public void aSilentServerAndARefusedConnectionShowTheirMessagesAndCloseTheTip() throws Exception {
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());//不 accept，也不应答
        System.setProperty("ris.host", "http://127.0.0.1:" + silent.getLocalPort() + "/");
        TestApp.scanned(TestApp.scan(), Activity.RESULT_OK, "1001");
        TestApp.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(ApiException.SOCKET_TIMEOUT_EXCEPTION, ShadowToast.getTextOfLatestToast());

        silent.close();
        TestApp.scanned(TestApp.scan(), Activity.RESULT_OK, "1001");
        TestApp.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(ApiException.CONNECT_EXCEPTION, ShadowToast.getTextOfLatestToast());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof QMUITipDialog);
        assertFalse(tip.isShowing());
    }
}
