/*
 * The write method of the provider's call: the arg picks the preferences file and every supported
 * extra is put under its own key in one editor. The values are committed together, and the answer
 * is always null.
 */
package com.spark.supportlib.config.multi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Set;

/**
 * Writes each extra (String, int, long, float, boolean or String set) under its key.
 */
class AddHandler extends MethodHandler {

    AddHandler(Context context, String name) {
        super(context, name);
    }

    @Override
    @SuppressWarnings("unchecked")
    Bundle handle(String arg, Bundle extras) {
        // With no extras there is nothing to write.
        if (extras == null) {
            return null;
        }
        SharedPreferences.Editor editor = getPreferences(arg).edit();
        for (String key : extras.keySet()) {
            // Bundle.get returns boxed values, so int, long, float and boolean extras arrive as
            // Integer, Long, Float and Boolean.
            Object value = extras.get(key);
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Set) {
                editor.putStringSet(key, (Set<String>) value);
            }
        }
        // commit writes synchronously, so the values are stored before handle returns.
        editor.commit();
        return null;
    }
}
