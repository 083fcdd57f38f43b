/*
 * Robolectric tests of the calls UnityPlayerActivity offers the game for device tasks. These cover
 * role events passed to the channel SDK, the clipboard, a market link and the microphone
 * permission. They also cover the Android id, the emulator check, restarting, audio focus, a
 * picked image and disk sizes. Each test launches with consent stored, so no consent dialog
 * interferes. Results are read through Robolectric shadows, through LKAccording log lines for role
 * uploads, or through TestApp.unityMessages for replies sent to the game.
 */
package com.fenneto.tzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import com.fenneto.plugin.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import net.luo.lk.vena.hook.LKAccording;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DeviceCallsTest {
    /**
     * Role data in the snake_case form SetDatas receives; role_level is a JSON number but must
     * reach the upload as the string 12.
     */
    private static final String ROLE = "{\"role_id\":\"r1\",\"role_name\":\"Ann\",\"role_level\":12,"
            + "\"server_id\":\"s3\",\"server_name\":\"East\"}";

    /**
     * Keeps only the LKAccording log lines that record a role submission, dropping other lines
     * under the same tag such as payments or user-center opens.
     */
    private static List<String> roleUploads() {
        List<String> uploads = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LKAccording.TAG)) {
            if (item.msg.startsWith("submitting role")) {
                uploads.add(item.msg);
            }
        }
        return uploads;
    }

    @Test
    public void roleEventsReachTheChannelAndOthersAreIgnored() {
        UnityPlayerActivity activity = TestApp.launchWithConsent();
        // Six calls, but only three uploads are expected: DATA_LOGIN, DATA_NONE and the malformed
        // JSON upload nothing, and none of them may throw out of SetDatas.
        activity.SetDatas("DATA_CREATE_ROLE", ROLE);
        activity.SetDatas("DATA_ENTER_GAME", ROLE);
        activity.SetDatas("DATA_ROLE_LEVELUP", ROLE);
        activity.SetDatas("DATA_LOGIN", ROLE);
        activity.SetDatas("DATA_NONE", ROLE);
        activity.SetDatas("DATA_CREATE_ROLE", "{not json");

        List<String> uploads = roleUploads();
        assertEquals(3, uploads.size());
        // The expected string fixes the key mapping (role_id to gid, server_id to server,
        // server_name to area), state 1 for role creation and the order in which the activity
        // calls the builder setters.
        assertEquals("submitting role {level=12, gid=r1, name=Ann, server=s3, area=East, action=createRole, state=1}",
                uploads.get(0));
        // Entering the game maps to logIn with state 2 and a level-up to upLoad with state 3.
        assertTrue(uploads.get(1).endsWith("action=logIn, state=2}"));
        assertTrue(uploads.get(2).endsWith("action=upLoad, state=3}"));
    }

    @Test
    public void copyToClipboardAndOpenMarket() {
        UnityPlayerActivity activity = TestApp.launchWithConsent();
        UnityPlayerActivity.CopyToClipboard(activity, "invite-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        UnityPlayerActivity.OpenMarket(activity, "market://details?id=com.fenneto.tzj");
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.fenneto.tzj", market.getDataString());
    }

    @Test
    public void microphonePermissionAnswerReachesUnity() {
        UnityPlayerActivity activity = TestApp.launchWithConsent();
        // A bare "CAMERA" requests nothing; only the full RECORD_AUDIO permission name starts a
        // request, under PermissionUtils.REQUEST_CODE_MICROPHONE.
        activity.RequestPerimssion("CAMERA");
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());

        activity.RequestPerimssion("android.permission.RECORD_AUDIO");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissionUtils.REQUEST_CODE_MICROPHONE, request.requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);

        int[] granted = {PackageManager.PERMISSION_GRANTED};
        // An answer carrying another request code must be ignored, so nothing about the microphone
        // reaches Unity yet.
        activity.onRequestPermissionsResult(request.requestCode + 1, request.requestedPermissions, granted);
        assertFalse(TestApp.unityMessages().toString().contains("OnMicrophonePermission"));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Each answer with the right code is forwarded: the grant as true, then the denial as
        // false, which must be the last message.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        List<String> messages = TestApp.unityMessages();
        assertTrue(messages.contains("[UpdateRoot].OnMicrophonePermission: true"));
        assertEquals("[UpdateRoot].OnMicrophonePermission: false", messages.get(messages.size() - 1));
    }

    @Test
    public void androidIdComesFromSecureSettings() {
        UnityPlayerActivity activity = TestApp.launchWithConsent();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // The value written to Settings.Secure must come back unchanged from the static,
        // argument-free GetAndroidID.
        assertEquals("a1b2c3", UnityPlayerActivity.GetAndroidID());
    }

    @Test
    public void emulatorIsToldByBuildMarks() {
        UnityPlayerActivity activity = TestApp.launchWithConsent();
        // A real phone's build values give false, and changing only the hardware to ranchu flips
        // the result, so the hardware field alone is enough to mark an emulator.
        ShadowBuild.setFingerprint("samsung/beyond1/beyond1:12/SP1A/G973F:user/release-keys");
        ShadowBuild.setModel("SM-G973F");
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setBrand("samsung");
        ShadowBuild.setHardware("exynos9820");
        assertFalse(activity.IsEmulator());
        ShadowBuild.setHardware("ranchu");
        assertTrue(activity.IsEmulator());
    }

    @Test
    public void restartStartsAClearedTaskAndEndsTheProcess() {
        UnityPlayerActivity activity = TestApp.launchWithConsent();
        // The static RestartApp must start UnityPlayerActivity in a new, cleared task and kill its
        // own process; Robolectric only records the kill, so the test keeps running.
        UnityPlayerActivity.RestartApp();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), restart.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking checks that both flags are set while allowing any others.
        assertEquals(flags, restart.getFlags() & flags);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void startTakesAudioFocus() {
        UnityPlayerActivity activity = TestApp.launchWithConsent();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Launching alone must already have requested audio focus with AUDIOFOCUS_GAIN.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, shadowOf(audio).getLastAudioFocusRequest().durationHint);
    }

    @Test
    public void returnedPictureReachesUnity() {
        UnityPlayerActivity activity = TestApp.launchWithConsent();
        Intent pick = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(pick, 3);
        // A cancelled result with data sends nothing; only RESULT_OK forwards the URI string to
        // OnClipImage. Both requests use code 3.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, new Intent().setData(Uri.parse("content://p/1")));
        activity.startActivityForResult(pick, 3);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://p/2")));
        List<String> messages = TestApp.unityMessages();
        assertFalse(messages.contains("[UpdateRoot].OnClipImage: content://p/1"));
        assertTrue(messages.contains("[UpdateRoot].OnClipImage: content://p/2"));
    }

    @Test
    public void diskSizesAndInstallPlace() {
        UnityPlayerActivity activity = TestApp.launchWithConsent();
        // The data directory reports 2048 blocks in total, 1024 free and 512 available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2048, 1024, 512);
        assertFalse(DiskInfo.isInstallOnSDCard(activity));
        // Available size is in MB from available blocks: 512 × BLOCK_SIZE / 1024 / 1024, which
        // with 4096-byte blocks would be 2.0.
        assertEquals(512.0 * ShadowStatFs.BLOCK_SIZE / 1024 / 1024, DiskInfo.getAvailableSize(), 1e-9);
        // Total internal memory is in bytes: total block count × block size, as a long, so 2048 ×
        // BLOCK_SIZE.
        assertEquals(2048L * ShadowStatFs.BLOCK_SIZE, new DiskInfo().getTotalInternalMemorySize());
    }
}
