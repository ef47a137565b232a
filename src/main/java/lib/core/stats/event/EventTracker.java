/*
 * A static shortcut that forwards an event name to the SdkManager singleton.
 */
package lib.core.stats.event;

import lib.core.sdk.SdkManager;

public class EventTracker {

    public static void onEvent(String name) {
        SdkManager.getInstance().onEvent(name);
    }
}
