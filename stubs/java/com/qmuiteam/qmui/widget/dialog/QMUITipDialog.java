// Stand-in for QMUI's QMUITipDialog (QMUI for the support library is not served): a dialog with a spinning progress.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class QMUITipDialog extends Dialog {
    public QMUITipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public static final int ICON_TYPE_LOADING = 1;
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(context);
            dialog.setContentView(new ProgressBar(context));
            return dialog;
        }
    }
}
