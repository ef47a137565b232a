/*
 * Holds a user profile with openid, nickname, sex, province, city, country, headimgurl, unionid, a
 * privilege list and language; only headimgurl, nickname and unionid have getters.
 */
package com.spark.browser.thirdpart.wx.login.platform.wx;

import com.spark.base.idinterface.IGsonBean;
import com.spark.base.idinterface.IPatch;

import java.util.List;

public class WeixinUserInfoBean implements IPatch, IGsonBean{


	private String openid;
	
	private String nickname;
	
	private int sex;
	
	private String province;
	
	private String city;
	
	private String country;
	
	private String headimgurl;
	
	private String unionid;
	
	private List<?> privilege;
	
	private String language;

	public String getHeadimgurl() {
		return headimgurl;
	}
	
	

	public String getNickname() {
		return nickname;
	}



	public String getUnionid() {
		return unionid;
	}


	

}
