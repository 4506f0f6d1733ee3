// Stand-in for QMUI's FileProvider8 (QMUI for the support library is not served):
// the support library's FileProvider under the authority package + ".fileprovider".
package com.qmuiteam.qmui.util.fileprovider;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileProvider8 extends FileProvider {
    public static Uri getUriForFile(Context context, File file) {
        return getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
