/*
 * Adapts the TRTC SDK listener to the app's own TRTCCloudManagerListener. The SDK calls the eleven
 * overridden methods, and each one passes its arguments unchanged to the one listener given to the
 * constructor. No filtering, thread switching or state is added in between. Any other callback of
 * TRTCCloudListener that is not overridden here keeps the base class behaviour and never reaches
 * the manager listener.
 */
package com.jalravia.ris.trtc;

import android.os.Bundle;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;

//把 TRTCSDK 的回调交给 TRTCCloudManagerListener
public class TRTCCloudListenerImpl extends TRTCCloudListener {
    /**
     * Receives every forwarded callback. It is set once in the constructor and never reassigned in
     * this class.
     */
    private TRTCCloudManagerListener listener;

    /**
     * Nothing checks for null, so a null listener makes each forwarded callback throw
     * NullPointerException when the SDK invokes it.
     */
    public TRTCCloudListenerImpl(TRTCCloudManagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEnterRoom(long result) {
        listener.onEnterRoom(result);
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        listener.onError(errCode, errMsg, extraInfo);
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        listener.onRemoteUserEnterRoom(userId);
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        listener.onRemoteUserLeaveRoom(userId, reason);
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        listener.onUserAudioAvailable(userId, available);
    }

    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        // The SDK's list is handed over as the same reference, so the receiver sees exactly the
        // object the SDK passed in.
        listener.onUserVoiceVolume(userVolumes, totalVolume);
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        listener.onNetworkQuality(localQuality, remoteQuality);
    }

    @Override
    public void onStatistics(TRTCStatistics trtcStatistics) {
        listener.onStatistics(trtcStatistics);
    }

    @Override
    public void onAudioEffectFinished(int effectId, int code) {
        listener.onAudioEffectFinished(effectId, code);
    }

    @Override
    public void onRecvSEIMsg(String userId, byte[] data) {
        // The byte array reaches the receiver as the same reference, with no copy made.
        listener.onRecvSEIMsg(userId, data);
    }

    @Override
    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
        listener.onRecvCustomCmdMsg(userId, cmdID, seq, message);
    }
}
