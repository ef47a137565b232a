/*
 * The remove method of the provider's call: each extra's key is removed from the file chosen by
 * arg, in one synchronous commit.
 */
package com.spark.supportlib.config.multi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Removes the extras' keys.
 */
class DeleteHandler extends MethodHandler {

    DeleteHandler(Context context, String name) {
        super(context, name);
    }

    @Override
    Bundle handle(String arg, Bundle extras) {
        if (extras == null) {
            return null;
        }
        SharedPreferences.Editor editor = getPreferences(arg).edit();
        // Only the keys matter; the extras' values are ignored.
        for (String key : extras.keySet()) {
            editor.remove(key);
        }
        editor.commit();
        return null;
    }
}
