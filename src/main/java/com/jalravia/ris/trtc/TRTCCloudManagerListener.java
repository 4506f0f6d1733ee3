/*
 * Callback set mirroring the TRTC listener methods that TRTCCloudListenerImpl forwards, with the
 * same arguments. It lets a screen handle room, remote user, audio, network, statistics and
 * message events without extending the SDK class.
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

    void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList);

    void onStatistics(TRTCStatistics trtcStatistics);

    void onAudioEffectFinished(int i, int i1);

    void onRecvSEIMsg(String s, byte[] bytes);

    void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message);
}
