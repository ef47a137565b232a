/*
 * Returns the hash code of the first signing signature of one fixed package, as the package
 * manager reports it.
 */
package com.calsanor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SignatureTool {

    private static final String PKGNAME = "com.spark.browser"; //软件的包名

    /**
     * Any exception, such as the package not being installed, is printed and the initial -1 is
     * returned.
     */
    public static int getSignature(Context context) {
        int signatureHashCode = -1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(PKGNAME,
                    PackageManager.GET_SIGNATURES);
            // GET_SIGNATURES fills the signatures array, but only index 0 is hashed, so any
            // further signatures are ignored.
            signatureHashCode = packageInfo.signatures[0].hashCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signatureHashCode;
    }
}
