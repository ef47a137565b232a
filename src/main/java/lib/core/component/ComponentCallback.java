/*
 * Gets one call for each registered component when a request executes, with the name it was
 * registered under and what its handler returned.
 */
package lib.core.component;

public interface ComponentCallback {
    void onResult(String name, Object result);
}
