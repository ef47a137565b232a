/*
 * A reply message with name, params, callback and response ids, and a ResultBean result. The reply
 * is filled through setters for the result and response id; no getters appear, and the fields are
 * there for Gson.
 */
package com.spark.web.decorator.model;

import com.spark.base.idinterface.IGsonBean;
import com.spark.base.idinterface.IPatch;

/**
 * 响应的消息
 */

public class ResponseMessage<T, E> implements IPatch,IGsonBean {

    private String callbackId;
    private String name;
    private T params;
    private String responseId;
    private ResultBean<T, E> result;

    public void setResult(ResultBean<T, E> result) {
        this.result = result;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    /**
     * Holds success data of type T and an error payload of type E, plus error text. The four
     * fields are set on their own, and nothing stops data and error fields from both being set.
     */
    public static final class ResultBean<T, E> implements IPatch,IGsonBean {

        private T data;
        private String errorMsg;
        private String errorDesc;
        private E errorData;

        public void setData(T data) {
            this.data = data;
        }

        public void setErrorDesc(String errorDesc) {
            this.errorDesc = errorDesc;
        }

        public void setErrorData(E errorData) {
            this.errorData = errorData;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }
    }
}
