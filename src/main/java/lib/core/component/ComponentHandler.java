/*
 * The unit of work ComponentManager runs. handle takes no input, and whatever it returns, null
 * included, goes unchanged to the request's callback.
 */
package lib.core.component;

/**
 * A registered component: answers a request with its result.
 */
public interface ComponentHandler {
    Object handle();
}
