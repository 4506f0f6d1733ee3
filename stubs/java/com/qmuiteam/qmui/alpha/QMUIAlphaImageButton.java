// Stand-in for QMUI's QMUIAlphaImageButton (QMUI for the support library is not served): a plain ImageButton.
package com.qmuiteam.qmui.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class QMUIAlphaImageButton extends ImageButton {
    public QMUIAlphaImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
