// Stand-in for QMUI's QMUIProgressBar (QMUI for the support library is not served): a horizontal ProgressBar.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class QMUIProgressBar extends ProgressBar {
    public QMUIProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
