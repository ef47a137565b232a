/*
 * Exposes native calls for signature checking, string encoding and decoding, and directory
 * scanning from a library loaded on first use of the class, plus a static method that logs a given
 * path.
 */
package com.calsanor;

import android.util.Log;

public class AESEncrypt {

    static {
        System.loadLibrary("JNIEncrypt");
    }

    public static void scanCallBack(String path) {
        Log.e("scanCallBack:", path);
    }

    public static native int checkSignature(Object context);

    public static native void scanDir(String path);
    public static native String decode(Object context, String str);
    public static native String encode(Object context, String str);
}
