// Stand-in for the TRTC SDK's TRTCCloud (the SDK and its cloud are not served for the JVM):
// it keeps the listener, logs every call under the tag TRTCCloud and answers enterRoom
// on the main looper as the cloud would. No audio is carried.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

public class TRTCCloud {
    private static final String TAG = "TRTCCloud";
    /** Error code when the room id, user id or user sig is missing. */
    public static final int ERR_ENTER_ROOM_PARAM_NULL = -3316;
    private static TRTCCloud sInstance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        Log.i(TAG, "sharedInstance");
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        Log.i(TAG, "destroySharedInstance");
        sInstance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        Log.i(TAG, "setListener " + listener);
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        Log.i(TAG, "enterRoom " + params.roomId + " " + params.userId + " " + params.userSig + " role " + params.role + " scene " + scene);
        final long start = SystemClock.elapsedRealtime();
        final boolean valid = params.roomId != 0 && !TextUtils.isEmpty(params.userId) && !TextUtils.isEmpty(params.userSig);
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onEnterRoom(valid ? SystemClock.elapsedRealtime() - start : ERR_ENTER_ROOM_PARAM_NULL);
            }
        });
    }

    public void exitRoom() {
        Log.i(TAG, "exitRoom");
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        Log.i(TAG, "muteRemoteAudio " + userId + " " + mute);
    }

    public void muteAllRemoteAudio(boolean mute) {
        Log.i(TAG, "muteAllRemoteAudio " + mute);
    }
}
