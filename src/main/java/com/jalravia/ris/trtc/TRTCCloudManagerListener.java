/*
 * Declares the eleven SDK events that app code receives through TRTCCloudListenerImpl, with the
 * same parameters as the matching TRTCCloudListener methods. None of them has a default body, so
 * each implementer must implement all eleven.
 */
package com.jalravia.ris.trtc;

import android.os.Bundle;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;

public interface TRTCCloudManagerListener {
    void onEnterRoom(long result);

    void onError(int errCode, String errMsg, Bundle extraInfo);

    void onRemoteUserEnterRoom(String userId);

    void onRemoteUserLeaveRoom(String userId, int reason);

    void onUserAudioAvailable(String userId, boolean available);

    void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume);

    void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality);

    void onStatistics(TRTCStatistics trtcStatistics);

    void onAudioEffectFinished(int effectId, int code);

    /**
     * The data and message arrays arrive exactly as the SDK delivered them.
     */
    void onRecvSEIMsg(String userId, byte[] data);

    void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message);
}
