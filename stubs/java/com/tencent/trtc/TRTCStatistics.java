// Stand-in for the TRTC SDK's TRTCStatistics (not served for the JVM).
package com.tencent.trtc;

public class TRTCStatistics {
}
