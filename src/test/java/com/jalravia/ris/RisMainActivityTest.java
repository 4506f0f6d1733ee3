/*
 * Robolectric tests of the start screen. They cover the runtime permission request, the version
 * check against the local MeetingServer, and the language toggle. The version check can open an
 * update dialog that downloads and installs an apk. The toggle restarts the screen in the other
 * language. While the check runs, a QMUITipDialog is shown, so the update dialog is found as the
 * latest dialog that is not a tip.
 */
package com.jalravia.ris;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import backend.MeetingServer;

import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class RisMainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        MeetingServer.start();
    }

    private static RisMainActivity start() {
        return Robolectric.buildActivity(RisMainActivity.class).setup().get();
    }

    /** The update dialog that the version check opens. */
    private static Dialog updateDialog(RisMainActivity activity) throws InterruptedException {
        // Taking the permission request off the started-activity queue keeps later checks, such as
        // the install intent, from seeing it.
        shadowOf(activity).getNextStartedActivity();//权限申请
        // Waits past the tip dialog shown during the check, until a different dialog is the latest
        // one.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof QMUITipDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(TestApp.withText(dialog.getWindow().getDecorView(), activity.getString(R.string.update)));
        return dialog;
    }

    @Test
    public void startAsksForThePermissionsAndWarnsWhenOneIsDenied() {
        RisMainActivity activity = start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        // One denial among grants, the camera here, is enough for the warning toast.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("用户没有允许需要的权限，使用可能会受到限制！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sureDownloadsTheNewVersionAndInstallsIt() throws Exception {
        RisMainActivity activity = start();
        Dialog update = updateDialog(activity);
        // Confirming closes the update dialog and opens a download dialog with a progress bar.
        TestApp.withText(update.getWindow().getDecorView(), activity.getString(R.string.sure)).performClick();
        assertFalse(update.isShowing());
        Dialog download = ShadowDialog.getLatestDialog();
        QMUIProgressBar progress = download.findViewById(R.id.progress);

        // The install intent is started only after the download finishes, so waiting for it also
        // waits for the download.
        TestApp.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        // The apk is handed over through the app's FileProvider authority, not as a file uri.
        assertEquals("content://com.jalravia.ris.fileprovider", uri.getScheme() + "://" + uri.getAuthority());
        assertEquals(100, progress.getProgress());
        assertFalse(download.isShowing());
        // The file is saved in the cache dir as ris-1.0.1.apk, named after the new version, and
        // must match the server's stub byte for byte.
        assertEquals("/cache/ris-1.0.1.apk", uri.getPath());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/ris-1.0.1.apk")),
                Files.readAllBytes(new File(activity.getCacheDir(), "ris-1.0.1.apk").toPath()));
    }

    @Test
    public void cansleClosesTheDialogAndDownloadsNothing() throws Exception {
        RisMainActivity activity = start();
        Dialog update = updateDialog(activity);
        TestApp.withText(update.getWindow().getDecorView(), activity.getString(R.string.cansle)).performClick();
        assertFalse(update.isShowing());
        // Cancelling opens no new dialog and starts nothing: the latest dialog is still the update
        // dialog.
        assertSame(update, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void theSameVersionOpensNoDialog() throws Exception {
        // With the installed versionName set to the server's 1.0.1 before start, no update is
        // offered.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.jalravia.ris").versionName = "1.0.1";
        start();
        // Only the tip dialog ever appears, and it must close once the check ends.
        TestApp.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUITipDialog);
    }

    @Test
    public void changeLaSwitchesBetweenChineseAndEnglish() {
        RisMainActivity chinese = start();
        assertEquals("English", chinese.changeLa.getText().toString());
        assertEquals("扫码进入会议", chinese.scan.getText().toString());

        chinese.changeLa.performClick();
        // The click saves the other language and starts a fresh RisMainActivity; building that
        // screen from the intent applies the saved locale in onCreate.
        RisMainActivity english = Robolectric.buildActivity(RisMainActivity.class, shadowOf(chinese).getNextStartedActivity()).setup().get();
        assertEquals("中文", english.changeLa.getText().toString());
        assertEquals("Scan to join a meeting", english.scan.getText().toString());

        english.changeLa.performClick();
        // A second toggle returns to Chinese, because any text other than "English" stores "zh".
        RisMainActivity again = Robolectric.buildActivity(RisMainActivity.class, shadowOf(english).getNextStartedActivity()).setup().get();
        assertEquals("English", again.changeLa.getText().toString());
    }
}
