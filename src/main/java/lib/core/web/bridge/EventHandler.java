/*
 * Turns a page event into a JSON ResponseMessage and delivers it either into a WebView, by calling
 * the page function, or to an EventCallback. The answer comes from DefaultJsHandler, and the
 * callbackId read from the request is copied into it. release cuts the link to the handler, after
 * which both dispatch forms do nothing.
 */
package lib.core.web.bridge;

import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.spark.web.decorator.model.Message;
import com.spark.web.decorator.model.ResponseMessage;

public class EventHandler {

    /**
     * The page's function that receives each answer: window.extra_callback(responseMessage).
     */
    public static final String JS_CALLBACK = "window.extra_callback";

    /**
     * One Gson instance is reused for parsing requests and writing answers.
     */
    private final Gson gson = new Gson();
    /**
     * This is not final because release clears it, and handle uses null as the released marker.
     */
    private DefaultJsHandler handler;

    public EventHandler(DefaultJsHandler handler) {
        this.handler = handler;
    }

    /**
     * Answers the page by calling JS_CALLBACK with the ResponseMessage JSON. Does nothing after
     * release().
     */
    public void dispatch(WebView view, String event, String data) {
        String response = handle(event, data);
        if (response != null && view != null) {
            // The answer JSON is placed in the call as an object literal. For example,
            // window.extra_callback({...}) gives the page the parsed object, not a string.
            view.evaluateJavascript("javascript:" + JS_CALLBACK + "(" + response + ")", null);
        }
    }

    /**
     * Hands the ResponseMessage JSON to the callback. Does nothing after release().
     */
    public void dispatch(String event, String data, EventCallback callback) {
        String response = handle(event, data);
        // A null callback means the answer is built and then dropped.
        if (response != null && callback != null) {
            callback.onResult(response);
        }
    }

    public void release() {
        handler = null;
    }

    /**
     * data is the JSON of a Message; its callbackId becomes the answer's responseId.
     */
    private String handle(String event, String data) {
        // A null result here tells both dispatch methods to skip delivery.
        if (handler == null) {
            return null;
        }
        Message<?> message = null;
        try {
            // Unparseable data is caught, and Gson returns null for null data. Either way the
            // answer still goes out, only with a null responseId.
            message = gson.fromJson(data, Message.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        ResponseMessage<Object, String> response = new ResponseMessage<>();
        // For example, data {"callbackId":"7"} yields an answer whose responseId is "7", so the
        // page can match it to its request.
        response.setResponseId(message == null ? null : message.getCallbackId());
        // The handler gets the raw data string, not the parsed Message.
        response.setResult(handler.handle(event, data));
        return gson.toJson(response);
    }
}
