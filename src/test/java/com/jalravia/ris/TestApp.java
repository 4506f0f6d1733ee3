package com.jalravia.ris;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

/** Runs the app as its user does, for the tests. */
final class TestApp {
    /** Runs the main looper, while the network and download threads answer, until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
        }
    }

    /** Opens the main screen, taps scan, and returns the scan screen with the QR scanner it started. */
    static ScanActivity scan() {
        RisMainActivity main = Robolectric.buildActivity(RisMainActivity.class).setup().get();
        main.scan.performClick();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(CaptureActivity.class.getName(), capture(scan).intent.getComponent().getClassName());
        return scan;
    }

    /** The QR scanner answers the scan screen. */
    static void scanned(ScanActivity scan, int resultCode, String text) {
        shadowOf(scan).receiveResult(capture(scan).intent, resultCode, new Intent().putExtra(Intents.Scan.RESULT, text));
    }

    private static ShadowActivity.IntentForResult capture(ScanActivity scan) {
        return shadowOf(scan).peekNextStartedActivityForResult();
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
