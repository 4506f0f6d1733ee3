// Stand-in for QMUI's QMUIAlphaTextView (QMUI for the support library is not served): a plain TextView.
package com.qmuiteam.qmui.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class QMUIAlphaTextView extends TextView {
    public QMUIAlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
