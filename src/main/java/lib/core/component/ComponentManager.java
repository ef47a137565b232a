/*
 * Process-wide entry point for components. init stores the config and sets AppContext. request()
 * then builds a Request, which, once executed, runs every registered handler in turn on the
 * calling thread. A Request is built fresh for each use and reads the config only when it
 * executes.
 */
package lib.core.component;

import android.app.Application;

import java.util.Map;

import lib.core.common.AppContext;

public class ComponentManager {

    private static final ComponentManager instance = new ComponentManager();

    private ComponentConfig config;

    public static ComponentManager getInstance() {
        return instance;
    }

    /**
     * Also sets AppContext, since this is the application's first library call (a manifest
     * provider may not have been created yet).
     */
    public void init(ComponentConfig config) {
        this.config = config;
        // The cast requires the config's context to return an Application from
        // getApplicationContext, as an app's context does.
        AppContext.init((Application) config.getContext().getApplicationContext());
    }

    public static Request request() {
        return new Request();
    }

    /**
     * A request to every registered component; execute hands each answer to the callback.
     */
    public static class Request {

        private ComponentCallback callback;

        public Request callback(ComponentCallback callback) {
            this.callback = callback;
            return this;
        }

        public void execute() {
            // The config is read when the request runs, not when it is built. A request created
            // before init therefore works if it executes after init.
            ComponentConfig config = instance.config;
            // Before init there are no handlers, so the call returns quietly and the callback is
            // never called.
            if (config == null) {
                return;
            }
            for (Map.Entry<String, ComponentHandler> entry : config.getHandlers().entrySet()) {
                // Handlers run one after another on the caller's thread. An exception from one
                // ends the loop, and later handlers do not run.
                Object result = entry.getValue().handle();
                // Without a callback, the handlers still run and their results are dropped.
                if (callback != null) {
                    callback.onResult(entry.getKey(), result);
                }
            }
        }
    }
}
