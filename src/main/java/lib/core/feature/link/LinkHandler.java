/*
 * Decides whether a URL stays in the browser or goes to another app. http and https are left to
 * the caller. Any other scheme is offered to an activity that views it, if one exists.
 */
package lib.core.feature.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class LinkHandler {

    public static boolean isSupportedScheme(String scheme) {
        // The comparison ignores case, so "HTTPS" also counts. A null scheme, as in a URL without
        // one, is not http(s) and goes down the intent path.
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * A link of another scheme than http(s) goes to the app that views it. True when such an app
     * was started; false for http(s), or when no app handles the link.
     */
    public static boolean handle(Context context, String url) {
        Uri uri = Uri.parse(url);
        if (isSupportedScheme(uri.getScheme())) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Checking for a receiving activity first avoids the exception startActivity throws when
        // none exists. For example, "tel:123" goes to a dialer if one is installed, and otherwise
        // the method returns false.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
