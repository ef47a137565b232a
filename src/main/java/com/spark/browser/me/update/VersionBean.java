/*
 * Describes an available release by version code and name, download URL and message.
 */
package com.spark.browser.me.update;

import com.spark.base.idinterface.IGsonBean;
import com.spark.base.idinterface.IPatch;

public class VersionBean implements IPatch, IGsonBean {
    private int versionCode;
    private String versionName;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Joins name and URL with an underscore: name 2.1 and URL u give 2.1_u; a null field appears
     * as the text null.
     */
    public String getVersionTag() {
        return versionName + "_" + downloadUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    private String downloadUrl;
    private String message;

}
