/*
 * Tests the scan screen end to end against MeetingServer. A known guid opens the meeting screen
 * with the server's meeting. An unknown guid shows the server's message as a toast. A cancelled
 * scan finishes the screen at once.
 */
package com.jalravia.ris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.MeetingServer;

import com.jalravia.ris.model.MeetingsBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        MeetingServer.start();
    }

    @Test
    public void aScannedMeetingOpensIt() throws Exception {
        ScanActivity scan = TestApp.scan();
        TestApp.scanned(scan, Activity.RESULT_OK, "1002");
        // The screen finishes only after a successful answer, which is also when
        // InformationActivity is started.
        TestApp.idleUntil(scan::isFinishing);

        Intent information = shadowOf(scan).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), information.getComponent().getClassName());
        MeetingsBean meeting = (MeetingsBean) information.getSerializableExtra("meetingsBean");
        assertEquals("1002", meeting.getMeetingGuid());
        assertEquals("Français", meeting.getLanguages().get(1).getLanguageName());
        // The user id the server assigns to a scanner begins with "listener".
        assertTrue(meeting.getUserId().startsWith("listener"));
    }

    @Test
    public void anUnknownMeetingShowsTheServersMessage() throws Exception {
        ScanActivity scan = TestApp.scan();
        TestApp.scanned(scan, Activity.RESULT_OK, "4711");
        TestApp.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("会议不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledScanGoesBack() {
        ScanActivity scan = TestApp.scan();
        // A cancel carries null text, so the scanner's contents are null. The screen then finishes
        // synchronously, without any looper idling.
        TestApp.scanned(scan, Activity.RESULT_CANCELED, null);
        assertTrue(scan.isFinishing());
    }
}
