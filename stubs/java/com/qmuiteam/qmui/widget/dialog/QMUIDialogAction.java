// Stand-in for QMUI's QMUIDialogAction (QMUI for the support library is not served): its listener.
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {
    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
