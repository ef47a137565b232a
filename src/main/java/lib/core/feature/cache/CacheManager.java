/*
 * Process-wide holder for the application context, which init sets.
 */
package lib.core.feature.cache;

import android.content.Context;

public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    private Context context;

    public static CacheManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeping the application context, not the given one, stops the singleton from holding an
        // Activity alive.
        this.context = context.getApplicationContext();
    }
}
