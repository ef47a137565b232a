/*
 * Pairs an image URL with its description; both fields have plain getters and setters with no
 * checks, so either may be null.
 */
package com.spark.browser.homepage.image;

import com.spark.base.idinterface.IGsonBean;
import com.spark.base.idinterface.IPatch;

public class ImageBean implements IGsonBean, IPatch {
	
	private static final long serialVersionUID = -306726249310700554L;
	
	private String desc;
	
	private String imageUrl;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
}
