/*
 * The native side of the page bridge. It turns an event name into a ResponseMessage.ResultBean,
 * either with data or with an error message.
 */
package lib.core.web.bridge;

import com.spark.web.decorator.model.ResponseMessage;

import lib.core.base.util.CommonParams;

public class DefaultJsHandler {

    public static final String EVENT_GET_COMMON_PARAMS = "getCommonParams";

    /**
     * Answers "getCommonParams" with the common params as data; any other event gets an error.
     */
    public ResponseMessage.ResultBean<Object, String> handle(String event, String data) {
        // A new bean is made for every call. The data argument is not read for any event.
        ResponseMessage.ResultBean<Object, String> result = new ResponseMessage.ResultBean<>();
        if (EVENT_GET_COMMON_PARAMS.equals(event)) {
            // CommonParams.get reads the Application from AppContext, so ComponentManager.init or
            // AppContext.init must have run first.
            result.setData(CommonParams.get());
        } else {
            // For example, event "close" gives the error "unsupported event: close", and a null
            // event gives "unsupported event: null".
            result.setErrorMsg("unsupported event: " + event);
        }
        return result;
    }
}
