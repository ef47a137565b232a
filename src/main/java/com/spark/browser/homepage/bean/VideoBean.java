/*
 * Video feed item with a playback URL, cover image, avatar, text, source, length and counters;
 * getViewType returns 0 unconditionally.
 */
package com.spark.browser.homepage.bean;

import com.spark.base.fragment.list.BaseBean;

public class VideoBean extends BaseBean {
    private static final long serialVersionUID = -7857105929854081651L;

    @Override
    public int getViewType() {
        return 0;
    }
    
    private String vurl;
    private String avatar;
    private String content;
    private String imgUrl;
    private String source;
    /**
     * length is stored but has no accessor in this class.
     */
    private long length;
    private long favorsCount;
    /**
     * viewsCount and shareCount have getters but no setters, so through this class alone they keep
     * Java's default of 0.
     */
    private int viewsCount;
    private int shareCount;
    
    public void setSource(String source) {
    	this.source = source;
    }
    
    public void setContent(String content) {
    	this.content = content;
    }
    
    public void setFavorsCount(long favorsCount) {
    	this.favorsCount = favorsCount;
    }
    
    public void setAvatar(String avatar) {
    	this.avatar = avatar;
    }
    
    public void setImgUrl(String imgUrl) {
    	this.imgUrl = imgUrl;
    }
    
    public void setVurl(String vurl)
    {
    	this.vurl = vurl;
    }
    
    public String getVurl()
    {
    	return vurl;
    }
    
    public String getAvatar() {
    	return avatar;
    }
    
    public String getContent() {
    	return content;
    }
    
    public String getSource() {
    	return source;
    }
    
    public String getImgUrl() {
    	return imgUrl;
    }
    
    public long getFavorsCount() {
    	return favorsCount;
    }
    
    public int getViewsCount() {
    	return viewsCount;
    }
    
    public int getShareCount() {
    	return shareCount;
    }
}
