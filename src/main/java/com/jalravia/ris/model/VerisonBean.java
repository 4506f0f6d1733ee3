/*
 * Version-check reply whose Android entry holds the latest version name and a download url.
 */
package com.jalravia.ris.model;

public class VerisonBean {
    private AndroidBean Android;

    public AndroidBean getAndroid() {
        return Android;
    }

    public static class AndroidBean {
        private String Version;
        private String Url;

        public String getVersion() {
            return Version;
        }

        public String getUrl() {
            return Url;
        }
    }
}
