/*
 * Serves as the home screen. On start it requests any missing runtime permissions, wires a scan
 * button and a language button, and asks the server for the current app version. When
 * getCheckVersion reports that the server version needs an update, a confirm dialog leads to
 * initUpdate. initUpdate downloads the APK with AppUpdater while a progress dialog shows the
 * percentage, then passes the file to the system installer through installApk. Denied permissions
 * only produce a warning toast.
 */
package com.jalravia.ris;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.king.app.updater.AppUpdater;
import com.king.app.updater.UpdateConfig;
import com.king.app.updater.callback.UpdateCallback;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.qmuiteam.qmui.util.fileprovider.FileProvider8;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.jalravia.ris.ABase.BaseActivity;
import com.jalravia.ris.model.VerisonBean;
import com.jalravia.ris.net.HttpManager;
import com.jalravia.ris.net.callback.SubscriberOnNextListener;
import com.jalravia.ris.net.subscriber.ProgressHttpSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RisMainActivity extends BaseActivity {
    /**
     * Request code that onRequestPermissionsResult matches to recognise the results of
     * checkPermission's request.
     */
    private static final int REQ_PERMISSION_CODE = 0x1000;


    @BindView(R.id.scan)
    QMUIRoundButton scan;
    @BindView(R.id.change_la)
    QMUIRoundButton changeLa;
    private QMUIDialog qmuiDialogUpload;
    private QMUIProgressBar qmuiProgressBar;

    public static void startIntent(Context context) {
        Intent intent = new Intent(context, RisMainActivity.class);
        context.startActivity(intent);
    }


    /**
     * Runs the permission check, attaches the two button handlers, then starts the version
     * request.
     */
    @Override
    protected void initPresenter() {
        checkPermission();

        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanActivity.startIntent(RisMainActivity.this);
            }
        });

        changeLa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the button's current label to switchLanguage, then starts a fresh
                // instance of this screen; the current instance is not finished here.
                switchLanguage(changeLa.getText().toString());
                startIntent(RisMainActivity.this);
            }
        });

        appVerison();

    }

    /**
     * The progress subscriber takes this activity as its context. The update dialog appears only
     * when getCheckVersion returns true for the server's Android version, and request errors are
     * ignored.
     */
    public void appVerison(){
        HttpManager.getInstance().appversion(new ProgressHttpSubscriber<VerisonBean>(new SubscriberOnNextListener<VerisonBean>() {
            @Override
            public void onSuccess(VerisonBean emeetingVerison) {
                boolean checkVersion = QMUIPackageHelper.getCheckVersion(RisMainActivity.this, emeetingVerison.getAndroid().getVersion());
                if (checkVersion)
                    showDialogNewVersion( emeetingVerison);

            }

            @Override
            public void onError(String message) {

            }
        },this));
    }

    /**
     * Touching outside does not dismiss the dialog, so the user must pick an action. The confirm
     * action closes the dialog before starting the download.
     */
    public void showDialogNewVersion(VerisonBean versionModel) {


        new QMUIDialog.MessageDialogBuilder(this)
                .setCanceledOnTouchOutside(false)
                .setTitle(R.string.update)
                .addAction(R.string.sure, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                        initUpdate(versionModel);
                    }
                })
                .addAction(R.string.cansle, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();

    }

    /**
     * Below API 23 permissions are granted at install time, so it returns true at once. Otherwise
     * it collects only the permissions not yet granted from the four checked, requests them in a
     * single call, and returns false when a request was made.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            List<String> permissionList = new ArrayList<String>();

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
            {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED)
            {
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED)
            {
                permissionList.add(Manifest.permission.RECORD_AUDIO);
            }
             if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
            {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (permissionList.size() != 0)
            {
                ActivityCompat.requestPermissions(
                        this,
                        permissionList.toArray(new String[0]),
                        REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_PERMISSION_CODE)
        {
            // Shows one toast for each denied permission, so several denials produce several
            // toasts.
            for (int ret : grantResults)
            {
                if (ret != PackageManager.PERMISSION_GRANTED)
                {
                    Toast.makeText(this, "用户没有允许需要的权限，使用可能会受到限制！", Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    /**
     * 安装 apk 的封装方法
     *
     * @param file 要安装的 apk 文件
     */
    public void installApk(File file) {
        Intent apk = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer activity start as its own task.
        apk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 如果是 7.0 及以上版本
            uri = FileProvider8.getUriForFile(this, file);
            apk.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            apk.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            // 如果是 7.0 以下版本
            uri = Uri.fromFile(file);
            apk.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        startActivity(apk);
    }

    /**
     * 下载并安装新版本 apk，下载地址取自 verisonBean
     */
    public void initUpdate(VerisonBean verisonBean) {

        // The progress dialog and its bar are built once and reused if another update starts
        // later.
        if (qmuiDialogUpload == null) {
            View view = getLayoutInflater().inflate(R.layout.item_dialog_upload, null);
            qmuiProgressBar = view.findViewById(R.id.progress);

            qmuiDialogUpload = new QMUIDialog(RisMainActivity.this);
            qmuiDialogUpload.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Prevents the dialog from being closed by an outside touch while a download is running.
        qmuiDialogUpload.setCanceledOnTouchOutside(false);
        qmuiDialogUpload.show();


        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setUrl(verisonBean.getAndroid().getUrl());
        updateConfig.setInstallApk(false);//由 onFinish 里的 installApk 安装，只弹一次
        UpdateCallback updateCallback = new UpdateCallback() {
            @Override
            public void onStart(String url) {
            }

            @Override
            public void onDownloading(boolean isDownloading) {
            }

            @Override
            public void onFinish(File file) {
                // Finishing dismisses the dialog first, then hands the APK to installApk.
                if (qmuiDialogUpload.isShowing())
                    qmuiDialogUpload.dismiss();
                installApk(file);
            }

            @Override
            public void onError(Exception e) {
                // On a download error the dialog is only dismissed; no message is shown.
                if (qmuiDialogUpload.isShowing())
                    qmuiDialogUpload.dismiss();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onProgress(long progress, long total, boolean isChange) {
                // Converts bytes to a percentage in long arithmetic before the cast. For example,
                // 2,500,000 of 10,000,000 gives 25.
                if (qmuiDialogUpload.isShowing())
                    qmuiProgressBar.setProgress((int) (progress * 100 / total));

            }
        };
        // Starts the download; progress and completion come back through updateCallback.
        new AppUpdater(this, updateConfig).setUpdateCallback(updateCallback).start();


    }

    /**
     * Layout resource that BaseActivity inflates for this screen.
     */
    @Override
    protected int getContextView() {
        return R.layout.activity_ris_main;
    }

    @Override
    protected int getContextViewId() {
        return 0;
    }
}
