/*
 * Process-wide hub for analytics events. init stores the application context and a debug flag.
 * setCommonParams fixes the map sent with every event, and setEventListener picks the receiver.
 * onEvent, called directly or through EventTracker, forwards the event name with that map.
 */
package lib.core.sdk;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

public class SdkManager {

    public interface EventListener {
        void onEvent(String name, Map<String, String> params);
    }

    private static final SdkManager instance = new SdkManager();

    private Context context;
    private boolean debug;
    /**
     * It starts as an empty map, so a listener gets a map even if setCommonParams was never
     * called.
     */
    private Map<String, String> commonParams = Collections.emptyMap();
    private EventListener eventListener;

    public static SdkManager getInstance() {
        return instance;
    }

    public void init(Context context, boolean debug) {
        this.context = context.getApplicationContext();
        this.debug = debug;
    }

    public void setCommonParams(Map<String, String> commonParams) {
        // The map is held by reference, not copied, and the same object goes to every later event.
        this.commonParams = commonParams;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Tells the event listener of the event, with the common params.
     */
    public void onEvent(String name) {
        // Events raised while no listener is set are dropped, not queued.
        if (eventListener != null) {
            eventListener.onEvent(name, commonParams);
        }
    }
}
