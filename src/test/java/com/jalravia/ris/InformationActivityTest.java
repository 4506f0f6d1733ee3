/*
 * Robolectric tests of the meeting screen against the local MeetingServer. Each test starts from a
 * real scan of meeting 1001, opens InformationActivity with the intent ScanActivity started, and
 * waits until that screen's two HTTP calls have answered. TRTC calls are checked as text lines
 * logged under the TRTCCloud tag, and HTTP completions as "<-- END HTTP" lines under HttpManager.
 * Because of this, ShadowLog is cleared before each span a test inspects. Remote-user and
 * custom-message events are driven by calling the activity's trtcCloudListener directly.
 */
package com.jalravia.ris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.TextView;

import backend.MeetingServer;

import com.jalravia.ris.model.MeetingsBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {
    private ActivityController<InformationActivity> controller;
    private InformationActivity activity;
    private MeetingsBean meeting;

    @BeforeClass
    public static void startServer() throws Exception {
        MeetingServer.start();
    }

    /** Scans meeting 1001 and joins its room; the listener is in the room and the interpreters are known. */
    @Before
    public void join() throws Exception {
        ScanActivity scan = TestApp.scan();
        TestApp.scanned(scan, Activity.RESULT_OK, "1001");
        // Once the scan screen is finishing, the meeting answer has arrived and
        // InformationActivity has been started.
        TestApp.idleUntil(scan::isFinishing);
        // Clearing here drops the log lines of the meeting request, so answered() counts only this
        // screen's requests.
        ShadowLog.clear();
        controller = Robolectric.buildActivity(InformationActivity.class, shadowOf(scan).getNextStartedActivity()).setup();
        activity = controller.get();
        meeting = (MeetingsBean) activity.getIntent().getSerializableExtra("meetingsBean");
        // The count is 2 because this screen makes exactly two requests, LoginOut and GetTranLan,
        // as the inline note says.
        TestApp.idleUntil(() -> answered() == 2);//LoginOut, GetTranLan
        // A further 200 ms of looper idling lets work posted after those answers run before any
        // test asserts.
        long settled = System.currentTimeMillis() + 200;
        TestApp.idleUntil(() -> System.currentTimeMillis() > settled);
    }

    private static long answered() {
        // Each finished HTTP exchange logs one line starting with "<-- END HTTP", so this count
        // equals the number of answered requests.
        return ShadowLog.getLogsForTag("HttpManager").stream().filter(item -> item.msg.startsWith("<-- END HTTP")).count();
    }

    private static List<String> trtc() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TRTCCloud")) {
            calls.add(item.msg);
        }
        return calls;
    }

    private CheckedTextView language(int position) {
        // The list is measured and laid out by hand at 1080x1920 so its rows exist as children;
        // position indexes those laid-out rows.
        activity.reLangua.measure(1080, 1920);
        activity.reLangua.layout(0, 0, 1080, 1920);
        return activity.reLangua.getChildAt(position).findViewById(R.id.adapter_languages);
    }

    @Test
    public void joinsTheRoomAsAudienceWithEveryoneMuted() {
        assertEquals("中文", language(0).getText().toString());
        assertEquals("English", language(1).getText().toString());
        assertTrue(trtc().contains("enterRoom 1001 " + meeting.getUserId() + " " + meeting.getSignString() + " role 21 scene 1"));
        assertTrue(trtc().contains("muteAllRemoteAudio true"));
        assertTrue(MeetingServer.listeners("1001").contains(meeting.getUserId()));
    }

    @Test
    public void aFailedEnterShowsTheToastAndExits() {
        // Calling the listener directly stands for the SDK reporting a failed enter.
        activity.trtcCloudListener.onEnterRoom(-3316);
        assertEquals("加入房间失败", ShadowToast.getTextOfLatestToast());
        assertTrue(trtc().contains("exitRoom"));
    }

    @Test
    public void pickingALanguageHearsOnlyItsInterpreters() {
        language(1).performClick();
        assertTrue(language(1).isChecked());
        assertFalse(language(0).isChecked());
        // Picking English unmutes the English interpreter and keeps the Chinese one muted.
        assertTrue(trtc().contains("muteRemoteAudio trans-en false"));
        assertTrue(trtc().contains("muteRemoteAudio trans-zh true"));
    }

    @Test
    public void interpretersAreMutedUntilTheirLanguageIsPicked() {
        // A remote user who enters is muted at once, before its language is known.
        activity.trtcCloudListener.onRemoteUserEnterRoom("booth-2");
        assertTrue(trtc().contains("muteRemoteAudio booth-2 true"));
        // The message "en" marks booth-2 as an English interpreter, so the next English pick
        // unmutes it.
        activity.trtcCloudListener.onRecvCustomCmdMsg("booth-2", 1, 1, "en".getBytes(StandardCharsets.UTF_8));

        ShadowLog.clear();
        language(1).performClick();
        assertTrue(trtc().contains("muteRemoteAudio booth-2 false"));

        activity.trtcCloudListener.onRecvCustomCmdMsg("booth-2", 1, 2, "zh".getBytes(StandardCharsets.UTF_8));
        assertTrue(trtc().contains("muteRemoteAudio booth-2 true"));

        // After booth-2 leaves, a language switch must not touch it, so no later log line may name
        // it.
        activity.trtcCloudListener.onRemoteUserLeaveRoom("booth-2", 0);
        ShadowLog.clear();
        language(0).performClick();
        assertTrue(trtc().contains("muteRemoteAudio trans-zh false"));
        assertFalse(trtc().toString().contains("booth-2"));
    }

    @Test
    public void aLanguagePickedBeforeTheInterpretersAreFetchedIsHeardOnceTheyArrive() throws Exception {
        ShadowLog.clear();
        // Only create() runs and the looper idles once, so the room is entered and the interpreter
        // fetch sent (per the note) but not yet answered when the language is picked.
        activity = Robolectric.buildActivity(InformationActivity.class, activity.getIntent()).create().get();
        shadowOf(Looper.getMainLooper()).idle();//进房，取译员
        activity.trtcCloudListener.onRecvCustomCmdMsg("booth-2", 1, 1, "en".getBytes(StandardCharsets.UTF_8));
        language(1).performClick();
        // The earlier pick must take effect once GetTranLan answers, unmuting the English
        // interpreter then.
        TestApp.idleUntil(() -> trtc().contains("muteRemoteAudio trans-en false"));

        ShadowLog.clear();
        language(0).performClick();
        // booth-2's early "en" announcement was kept, so picking Chinese mutes it.
        assertTrue(trtc().contains("muteRemoteAudio booth-2 true"));
    }

    @Test
    public void voiceMutesAndRestoresTheSound() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A non-zero starting volume is required, or a mute could not be told apart from the
        // starting state.
        assertTrue(volume > 0);

        activity.voice.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.mipmap.novoice, shadowOf(activity.voice.getDrawable()).getCreatedFromResId());

        activity.voice.performClick();
        // Restoring must bring back the exact earlier volume, not a default.
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.mipmap.voice, shadowOf(activity.voice.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void meetingInfoAndContactUsShowTheMeeting() {
        activity.infor.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        WebView page = info.findViewById(R.id.meetting_content);
        // The info dialog loads InfoUrl into a WebView, while the contact dialog shows Remark as
        // text under the same view id meetting_content.
        assertEquals(meeting.getInfoUrl(), shadowOf(page).getLastLoadedUrl());
        info.findViewById(R.id.close).performClick();
        assertFalse(info.isShowing());

        activity.callme.performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        assertTrue(contact.isShowing());
        assertEquals(meeting.getRemark(), ((TextView) contact.findViewById(R.id.meetting_content)).getText().toString());
        contact.findViewById(R.id.close).performClick();
        assertFalse(contact.isShowing());
    }

    @Test
    public void backLeavesTheRoom() throws Exception {
        activity.backReture.performClick();
        assertTrue(activity.isFinishing());
        // Running the rest of the lifecycle triggers the cleanup: the listener is cleared and the
        // shared TRTC instance destroyed.
        controller.pause().stop().destroy();
        assertTrue(trtc().contains("setListener null"));
        assertTrue(trtc().contains("destroySharedInstance"));
        // The server drops this listener only once its leave request has been answered, so the
        // test waits for that instead of checking at once.
        TestApp.idleUntil(() -> !MeetingServer.listeners("1001").contains(meeting.getUserId()));
    }
}
