/*
 * Holds an authorization result with access token, expiry, refresh token, openid, scope and
 * unionid; only the access token, expires_in and openid have getters.
 */
package com.spark.browser.thirdpart.wx.login.platform.wx;

import com.spark.base.idinterface.IGsonBean;
import com.spark.base.idinterface.IPatch;

public class WeixinAuthorizeBean implements IPatch, IGsonBean{

	private String access_token;
	
	private int expires_in;
	
	private String refresh_token;
	
	private String openid;
	
	private String scope;
	
	private String unionid;

	public String getAccessToken() {
		return access_token;
	}

	public int getExpiresIn() {
		return expires_in;
	}

	public String getOpenid() {
		return openid;
	}
	
	
}
