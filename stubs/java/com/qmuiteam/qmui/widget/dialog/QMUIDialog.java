// Stand-in for QMUI's QMUIDialog (QMUI for the support library is not served): a Dialog,
// and a MessageDialogBuilder that shows the title and one button per action.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QMUIDialog extends Dialog {
    public QMUIDialog(Context context) {
        super(context);
    }

    public static class MessageDialogBuilder {
        private final Context context;
        private final LinearLayout layout;
        private final QMUIDialog dialog;
        private int actions;

        public MessageDialogBuilder(Context context) {
            this.context = context;
            dialog = new QMUIDialog(context);
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(48, 48, 48, 48);
        }

        public MessageDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public MessageDialogBuilder setTitle(int resId) {
            TextView title = new TextView(context);
            title.setText(resId);
            layout.addView(title, 0);
            return this;
        }

        public MessageDialogBuilder addAction(int resId, final QMUIDialogAction.ActionListener listener) {
            final int index = actions++;
            Button button = new Button(context);
            button.setText(resId);
            button.setOnClickListener(v -> listener.onClick(dialog, index));
            // Buttons stack in one vertical column under the title here, with no styling, where
            // QMUI lays its actions out in a row at the foot of the dialog.
            layout.addView(button);
            return this;
        }

        public QMUIDialog create() {
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
