/*
 * Static helpers that change the current activity's window and decor view flags to colour the
 * status bar, or to let content draw behind it. They also switch the bar icons between light and
 * dark. Every call works on the window as it is at that moment, so a later call can override an
 * earlier one.
 */
package lib.core.base.util.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Transparent status bar with the content laid out behind it.
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared because it makes the system draw its own scrim in place
        // of the colour set at the end. Without the draws-backgrounds flag, setStatusBarColor has
        // no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // The new flags are OR-ed onto the current visibility, so flags set elsewhere stay.
        // LAYOUT_FULLSCREEN places content under the status bar, and LAYOUT_STABLE keeps the
        // reported insets the same when bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The same flag as in setTransparent is needed here, or the colour is ignored.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Light mode draws dark status bar icons (and navigation bar icons when navigationBar is set);
     * otherwise light ones.
     */
    public static void setLightMode(Activity activity, boolean light, boolean navigationBar) {
        // The light status bar flag exists only from API 23 on, so below it the call does nothing
        // at all, whatever the arguments.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // The light navigation bar flag needs API 26. On API 23 to 25, asking for it still changes
        // only the status bar icons.
        if (navigationBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        int visibility = decor.getSystemUiVisibility();
        // Only the chosen bits change. For example, light=false with navigationBar=true on API 26
        // clears both light flags and keeps every other visibility bit.
        decor.setSystemUiVisibility(light ? visibility | flags : visibility & ~flags);
    }
}
