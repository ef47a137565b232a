/*
 * Every call fetches the preferences from the application context, so the state can be read before
 * any Activity exists.
 */
package lib.core.base.agreement;

import android.content.Context;
import android.content.SharedPreferences;

import lib.core.common.AppContext;

/**
 * Whether the user agreed to the first-launch agreement, kept in the app's shared preferences.
 */
public class AgreementManager {

    private static final String KEY_AGREED = "agreed";

    private static SharedPreferences preferences() {
        return AppContext.get().getSharedPreferences("agreement", Context.MODE_PRIVATE);
    }

    public static boolean isAgreed() {
        // False until agree has been called once; nothing here clears it.
        return preferences().getBoolean(KEY_AGREED, false);
    }

    public static void agree() {
        // apply writes to disk later but updates the in-memory value at once, so isAgreed returns
        // true right after agree.
        preferences().edit().putBoolean(KEY_AGREED, true).apply();
    }
}
