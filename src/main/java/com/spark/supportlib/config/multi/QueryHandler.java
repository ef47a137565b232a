/*
 * The query method: it reads all stored entries of the file chosen by arg once, picks the
 * requested keys and converts the result with QueryAllHandler.toBundle.
 */
package com.spark.supportlib.config.multi;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers the extras' keys with the stored values; an extra's own value is the default for a key
 * that is not stored.
 */
class QueryHandler extends MethodHandler {

    QueryHandler(Context context, String name) {
        super(context, name);
    }

    @Override
    Bundle handle(String arg, Bundle extras) {
        if (extras == null) {
            return null;
        }
        Map<String, ?> stored = getPreferences(arg).getAll();
        Map<String, Object> values = new HashMap<>();
        for (String key : extras.keySet()) {
            // containsKey decides, so a stored value wins whatever it is: with extras {a=1}, a
            // stored a=5 answers a=5, and an unstored a answers a=1.
            values.put(key, stored.containsKey(key) ? stored.get(key) : extras.get(key));
        }
        return QueryAllHandler.toBundle(values);
    }
}
