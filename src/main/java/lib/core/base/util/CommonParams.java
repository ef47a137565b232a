/*
 * Collects facts about this install and device into one map, reading the Application that
 * AppContext holds, so AppContext must be set before get is called. The map goes to the page as
 * the data of the getCommonParams answer in DefaultJsHandler.
 */
package lib.core.base.util;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

import lib.core.common.AppContext;

public class CommonParams {

    /**
     * Package name, version name and code, Android version and device model of this install.
     */
    public static Map<String, String> get() {
        Application app = AppContext.get();
        // A LinkedHashMap keeps insertion order, so the keys always come out as packageName,
        // versionName, versionCode, androidVersion, deviceModel.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("packageName", app.getPackageName());
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            params.put("versionName", info.versionName);
            params.put("versionCode", String.valueOf(info.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("androidVersion", Build.VERSION.RELEASE);
        params.put("deviceModel", Build.MODEL);
        return params;
    }
}
