/*
 * An immutable pairing of a context with named component handlers, built in steps through Builder
 * and read by ComponentManager. The handler map keeps registration order, and that order is the
 * order in which a request calls the handlers.
 */
package lib.core.component;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ComponentConfig {

    private final Context context;
    private final Map<String, ComponentHandler> handlers;

    private ComponentConfig(Context context, Map<String, ComponentHandler> handlers) {
        this.context = context;
        // The unmodifiable view wraps the builder's own map. Registrations made on the same
        // Builder after build therefore still show up here, but callers of getHandlers cannot add
        // or remove entries.
        this.handlers = Collections.unmodifiableMap(handlers);
    }

    public Context getContext() {
        return context;
    }

    public Map<String, ComponentHandler> getHandlers() {
        return handlers;
    }

    public static class Builder {

        private final Context context;
        /**
         * Insertion order is registration order, which is what Request.execute iterates.
         */
        private final Map<String, ComponentHandler> handlers = new LinkedHashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder register(String name, ComponentHandler handler) {
            // Registering a name again replaces its handler but keeps the position of the first
            // registration.
            handlers.put(name, handler);
            return this;
        }

        public ComponentConfig build() {
            return new ComponentConfig(context, handlers);
        }
    }
}
