// Stand-in for the TRTC SDK's TRTCCloudListener (not served for the JVM): the callbacks the app takes, empty.
package com.tencent.trtc;

import android.os.Bundle;

import java.util.ArrayList;

public abstract class TRTCCloudListener {
    public void onEnterRoom(long result) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }

    /**
     * Each entry is empty in this stub, where the SDK's TRTCVolumeInfo carries a userId and a
     * volume.
     */
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
    }

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }

    public void onStatistics(TRTCStatistics statistics) {
    }

    public void onAudioEffectFinished(int effectId, int code) {
    }

    public void onRecvSEIMsg(String userId, byte[] data) {
    }

    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
    }
}
