// Stand-in for AppUpdater's UpdateConfig (the library is not served).
package com.king.app.updater;

public class UpdateConfig {
    private String url;
    private boolean installApk;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setInstallApk(boolean installApk) {
        this.installApk = installApk;
    }
}
