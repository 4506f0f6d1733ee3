// Stand-in for QMUI's QMUIPackageHelper (QMUI for the support library is not served):
// getCheckVersion tells whether a version is newer than the app's versionName.
package com.qmuiteam.qmui.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class QMUIPackageHelper {
    public static boolean getCheckVersion(Context context, String version) {
        String current;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        String[] newer = version.split("\\.");
        String[] mine = current.split("\\.");
        for (int i = 0; i < Math.max(newer.length, mine.length); i++) {
            int a = i < newer.length ? Integer.parseInt(newer[i].trim()) : 0;
            int b = i < mine.length ? Integer.parseInt(mine[i].trim()) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }
}
