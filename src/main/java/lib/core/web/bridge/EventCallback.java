/*
 * Gets the answer of EventHandler's callback-style dispatch as a JSON string, once per dispatch,
 * and never after the handler is released.
 */
package lib.core.web.bridge;

/**
 * Receives the answer of a native dispatch: the JSON of a ResponseMessage.
 */
public interface EventCallback {

    void onResult(String response);
}
