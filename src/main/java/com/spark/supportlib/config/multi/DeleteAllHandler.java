/*
 * Clears every entry of the preferences file chosen by arg and commits synchronously; the extras
 * are ignored and the answer is always null.
 */
package com.spark.supportlib.config.multi;

import android.content.Context;
import android.os.Bundle;

class DeleteAllHandler extends MethodHandler {

    DeleteAllHandler(Context context, String name) {
        super(context, name);
    }

    @Override
    Bundle handle(String arg, Bundle extras) {
        getPreferences(arg).edit().clear().commit();
        return null;
    }
}
