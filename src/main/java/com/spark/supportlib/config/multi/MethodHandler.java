/*
 * The base of the provider's call handlers. Each subclass implements handle and reaches its
 * storage through getPreferences, which opens the file in MODE_PRIVATE.
 */
package com.spark.supportlib.config.multi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * One method of SharedPreferenceProvider.call. arg names the preferences file; an empty arg means
 * the default preferences.
 */
abstract class MethodHandler {

    protected final Context context;
    protected final String name;

    MethodHandler(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    protected SharedPreferences getPreferences(String arg) {
        // TextUtils.isEmpty is true for both null and an empty string, so either selects
        // SharedPreferenceProvider.defaultPreferencesName.
        String file = TextUtils.isEmpty(arg) ? SharedPreferenceProvider.defaultPreferencesName : arg;
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    abstract Bundle handle(String arg, Bundle extras);
}
