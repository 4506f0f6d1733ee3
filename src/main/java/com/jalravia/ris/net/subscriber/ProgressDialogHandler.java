/*
 * Handler that shows and hides a QMUI loading dialog in response to message codes. Callers on any
 * thread can post codes, and the dialog work runs on the looper of the thread that constructed the
 * handler. Each code except DISMISS_PROGRESS_DIALOG builds and shows a new dialog, with a fixed
 * caption for all but SHOW_PROGRESS_DIALOG. DISMISS_PROGRESS_DIALOG hides the dialog shown last,
 * and codes not listed are ignored.
 */
package com.jalravia.ris.net.subscriber;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;//显示
    public static final int DISMISS_PROGRESS_DIALOG = 3;//隐藏
    public static final int SHOW_PROGRESS_REGIST=4;
    public static final int SHOW_PROGRESS_UPLOAD=5;
    public static final int SHOW_PROGRESS_LOGIN=2;
    public static final int UPLOAD_CREATE_RESOURSE=8;
    public static final int SHOW_PROGRESS_COVER = 6;
    public static final int SHOW_PROGRESS_RECORDING=7;
    public static final int SHOW_PROGRESS_AUTHORIZATION=9;
    public static final int SHOW_PROGRESS_DELETE=11;
    public static final int UPLOAD_CREATE_TIPOFF=10;
    public static final int SHOW_PROGRESS_LOGINOUT=12;



    /**
     * Only the most recent dialog is held, so if two show codes arrive before a dismiss, the
     * dismiss hides only the second dialog.
     */
    QMUITipDialog tipDialog;
    private Context context;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * built on a thread that has one, such as the main thread.
     */
    public ProgressDialogHandler(Context context) {
        this.context = context;
    }

    /**
     * 初始化弹出框
     */
    private void initProgressDialog() {

        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipDialog.show();
    }

    /**
     * 初始化弹出框
     */
    private void initProgressDialog(String toastContent) {

        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(toastContent)
                .create();
        tipDialog.show();
    }

    /**
     * 隐藏弹出框
     */
    private void dismissProgressDialog() {
        // A dismiss that arrives before any show finds tipDialog null and does nothing.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what selects the action; the message's arguments and object are not read.
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case SHOW_PROGRESS_LOGIN:
                initProgressDialog("正在登录");
                break;
            case SHOW_PROGRESS_REGIST:
                initProgressDialog("正在注册");
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
            case SHOW_PROGRESS_UPLOAD:
                initProgressDialog("正在上传");
                break;
            case UPLOAD_CREATE_RESOURSE:
                initProgressDialog("创建资源");
                break;
            case SHOW_PROGRESS_COVER:
                initProgressDialog("上传图片");
                break;
            case SHOW_PROGRESS_RECORDING:
                initProgressDialog("上传录音");
                break;
            case SHOW_PROGRESS_AUTHORIZATION:
                initProgressDialog("申请授权");
                break;
            case SHOW_PROGRESS_DELETE:
                initProgressDialog("正在删除");
                break;
            case UPLOAD_CREATE_TIPOFF:
                initProgressDialog("正在举报");
                break;
            case SHOW_PROGRESS_LOGINOUT:
                initProgressDialog("退出登录");
                break;
            default:
                break;
        }
    }
}
