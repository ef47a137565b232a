/*
 * The query-all method: it reads every entry of the file chosen by arg and returns it through
 * toBundle. The extras are ignored.
 */
package com.spark.supportlib.config.multi;

import android.content.Context;
import android.os.Bundle;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Answers every stored entry.
 */
class QueryAllHandler extends MethodHandler {

    QueryAllHandler(Context context, String name) {
        super(context, name);
    }

    @Override
    Bundle handle(String arg, Bundle extras) {
        return toBundle(getPreferences(arg).getAll());
    }

    /**
     * Also used by QueryHandler; it copies a map into a new Bundle, storing each value as a
     * Serializable.
     */
    static Bundle toBundle(Map<String, ?> values) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Set) {
                // Sets are copied into a HashSet, which is Serializable, so the Bundle does not
                // depend on the type of Set that was passed in.
                bundle.putSerializable(entry.getKey(), new HashSet<>((Set<?>) value));
            } else if (value instanceof Serializable) {
                bundle.putSerializable(entry.getKey(), (Serializable) value);
            }
        }
        return bundle;
    }
}
