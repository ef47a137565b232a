/*
 * Describes a short-video topic column; topicName and topicId are readable, while keyworks and
 * order are kept with no accessor in this class.
 */
package com.spark.browser.shorvideo.bean;

import com.spark.base.idinterface.IGsonBean;
import com.spark.base.idinterface.IPatch;

public class ShortVideoColumnBean implements IGsonBean, IPatch{

	private static final long serialVersionUID = -7025921648917392601L;

	private String topicName;
    
    private String keyworks;

    private String topicId;
    
    private int order;

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }
}
