/*
 * Models one hot-news feed item with text, source, image URLs, video details and a hot count.
 * getViewType picks a layout code from how many image URLs the item carries, while getFirstUrl and
 * getHotCountText derive display values from those same fields.
 */
package com.spark.browser.homepage.bean;

import lib.common.text.format.CountFormatter;
import lib.common.util.collection.CollectionChecks;

import com.spark.base.fragment.list.BaseBean;
import com.spark.base.idinterface.IGsonBean;
import com.spark.base.idinterface.IPatch;

import java.util.List;

public class HotNewsBean extends BaseBean {

    private static final long serialVersionUID = -4540286746415019136L;

    private String detailUrl;
    private String author;
    private String quotation;
    private String imgUrl;
    private String content;
    private String docType;
    private String sourceTime;
    private String source;
    private List<String> urls;
    private int imageType;
    private int imageCount;
    private int hotCount;
    private boolean openView;

    private VideoTagBean videoInfo;

    @Override
    public int getViewType() {
        // Maps the URL count to a layout code: one or two URLs give 2, three or more give 3, and a
        // list that CollectionChecks rejects gives 0; for example five URLs return 3.
        if (CollectionChecks.isNotEmpty(urls) && urls.size() != 0) {
            if (urls.size() < 3)
                return 2;
            else
                return 3;
        }
        return 0;
    }
    
    public void setContent(String content) {
    	this.content = content;
    }
    
    public String getContent() {
    	return content;
    }
    
    public void setDocType(String docType) {
    	this.docType = docType;
    }
    
    public String getDocType() {
    	return docType;
    }

    /**
     * Prefixes the label 热度 and a space to the count as CountFormatter renders it.
     */
    public String getHotCountText() {
        return "热度 " + CountFormatter.format(hotCount);
    }

    public int getImageCount() {
        return imageCount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSource() {
        return source;
    }

    public List<String> getUrls() {
        return urls;
    }

    public VideoTagBean getVideoInfo() {
        return videoInfo;
    }

    public String getFirstUrl()
    {
    	// A list that CollectionChecks rejects yields the empty string rather than null.
    	if(CollectionChecks.isNotEmpty(urls))
    	{
    		return urls.get(0);
    	}
    	
    	return "";
    }
    
    /**
     * Nested video details; length is readable, while mp4_url has no getter in this class.
     */
    public static class VideoTagBean implements IGsonBean, IPatch {
        private long length;
        private String mp4_url;

        public long getLength() {
            return length;
        }
    }

}
