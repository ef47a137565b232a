/*
 * Reads the theme mode from the default preferences of the application context, so it works with
 * no Activity at hand.
 */
package lib.base.app.util;

import android.preference.PreferenceManager;

import lib.core.common.AppContext;

public class ThemeUtil {

    /**
     * The int "theme_mode" in the default shared preferences, 0 when unset.
     */
    public static int getThemeMode() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getInt("theme_mode", 0);
    }
}
