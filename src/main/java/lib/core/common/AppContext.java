/*
 * Holds the process's Application in a static field. get returns null until init has run, and
 * ComponentManager.init is one caller that sets it.
 */
package lib.core.common;

import android.app.Application;

public class AppContext {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application get() {
        return application;
    }
}
