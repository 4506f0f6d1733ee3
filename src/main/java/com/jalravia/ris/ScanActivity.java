/*
 * Screen that launches a QR-only scanner as soon as it is created, then acts on the scanner's
 * result. A cancelled scan finishes the screen. Scanned text is sent as a meeting guid in a signed
 * meetingInfo request behind a progress subscriber. A successful answer opens InformationActivity
 * with the returned meeting and finishes this screen; a failure shows the message as a toast and
 * leaves the screen open.
 */
package com.jalravia.ris;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jalravia.ris.ABase.BaseActivity;
import com.jalravia.ris.model.MeetingsBean;
import com.jalravia.ris.net.HttpManager;
import com.jalravia.ris.net.callback.SubscriberOnNextListener;
import com.jalravia.ris.net.subscriber.ProgressHttpSubscriber;

public class ScanActivity extends BaseActivity {

    public static void startIntent(Context context) {
        Intent intent = new Intent(context, ScanActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        // The scan starts from initPresenter because BaseActivity calls it last in onCreate, once
        // the layout is bound.
        new IntentIntegrator(this)
                .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                .initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A null result means this activity result did not come from the scanner, so it goes to
        // the default handling.
        if (result == null) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (result.getContents() == null) {
            finish();//取消扫描
        } else {
            meetingInfo(result.getContents());//二维码内容为会议 guid
        }
    }

    public void meetingInfo(String guid) {
        String time = currentTimeSecond();
        String pwd = "YOUR_SIGN_SECRET";
        String random = getRandomNum();
        // The same time and random values are sent alongside the signature, so they must be
        // exactly the values hashed here.
        String signature = md5Decode32(pwd + time + random + pwd);//漏斗加密 顺序不能变

        HttpManager.getInstance().meetingInfo(new ProgressHttpSubscriber<MeetingsBean>(new SubscriberOnNextListener<MeetingsBean>() {
            @Override
            public void onSuccess(MeetingsBean meetingsBean) {
                InformationActivity.startIntent(ScanActivity.this, meetingsBean);
                finish();
            }

            @Override
            public void onError(String message) {
                // No new scan is started after an error; the user stays on this screen.
                Toast.makeText(ScanActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }, this), time, random, guid, signature);
    }

    @Override
    protected int getContextView() {
        return R.layout.activity_scan;
    }

    @Override
    protected int getContextViewId() {
        return 0;
    }
}
