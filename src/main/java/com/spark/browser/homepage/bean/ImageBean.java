/*
 * Image feed item holding a first image and a list of image URLs; getViewType returns 0
 * unconditionally.
 */
package com.spark.browser.homepage.bean;

import lib.common.util.collection.CollectionChecks;

import com.spark.base.fragment.list.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ImageBean extends BaseBean{
	private static final long serialVersionUID = -1072454424650528586L;

	@Override
    public int getViewType() {
        return 0;
    }
	
	private String imgFirst;
	private List<String> imgUrls;
	
	public void setImgUrls(List<String> imgUrls)
	{
		this.imgUrls = imgUrls;
	}
	
	public void setImgFirst(String imgFirst)
	{
		this.imgFirst = imgFirst;
	}
	
	public String getImgFirst()
	{
		return imgFirst;
	}
	
	public List<String> getImgUrls()
	{
		// A list that CollectionChecks rejects is replaced by a new one holding only imgFirst and
		// kept for later calls; it holds null if imgFirst was never set.
		if(!CollectionChecks.isNotEmpty(imgUrls))
		{
			imgUrls = new ArrayList<String>();
			imgUrls.add(imgFirst);
		}
		return imgUrls;
	}
}
