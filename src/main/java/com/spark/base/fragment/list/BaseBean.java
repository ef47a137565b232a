/*
 * Abstract list item model holding a creation time, a document id and a title as plain strings.
 * Subclasses supply a view type, and the marker interfaces make every item Serializable.
 */
package com.spark.base.fragment.list;

import com.spark.base.idinterface.IGsonBean;
import com.spark.base.idinterface.IPatch;

public abstract class BaseBean implements IGsonBean , IPatch{

    private String createTime;
    private String docId;
    private String title;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Each concrete bean returns its own view type; what the number means is left to subclasses
     * and their callers.
     */
    public abstract int getViewType();
}
