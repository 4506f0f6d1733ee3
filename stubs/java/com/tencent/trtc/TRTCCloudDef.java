// Stand-in for the TRTC SDK's TRTCCloudDef (not served for the JVM): the values the app uses.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_LIVE = 1;
    public static final int TRTCRoleAudience = 21;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public String privateMapKey;
        public String businessInfo;
        /**
         * Stays 0 unless set, where the SDK's params default it to TRTCRoleAnchor.
         */
        public int role;

        public TRTCParams(int sdkAppId, String userId, String userSig, int roomId, String privateMapKey, String businessInfo) {
            this.sdkAppId = sdkAppId;
            this.userId = userId;
            this.userSig = userSig;
            this.roomId = roomId;
            this.privateMapKey = privateMapKey;
            this.businessInfo = businessInfo;
        }
    }

    public static class TRTCVolumeInfo {
    }

    public static class TRTCQuality {
    }
}
