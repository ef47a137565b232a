/*
 * A bridge message carrying callback id, sender, name, typed params, response id and a result, for
 * Gson; only the callback id is read here.
 */
package com.spark.web.decorator.model;

import com.spark.base.idinterface.IGsonBean;
import com.spark.base.idinterface.IPatch;

public class Message<T> implements IPatch,IGsonBean {

    private String callbackId;
    private String mFrom;
    private String name;
    private T params;
    private String responseId;
    private ResponseMessage.ResultBean<T, String> result;

    public String getCallbackId() {
        return callbackId;
    }
}
