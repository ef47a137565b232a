/*
 * Holds a third-party account's credentials and profile: token and token secret, unionid, user id,
 * expiry, display name and profile image, each with a getter and a setter.
 */
package com.spark.browser.thirdpart.wx.login.interfaces;

import com.spark.base.idinterface.IPatch;

public class BindThirdPart implements IPatch{

	/**
	 * mErrorMsg and mType have no accessors in this class.
	 */
	private String mErrorMsg;
	private String mToken;
	private String mTokenSecret;
	private String unionid;
	private String mUserId;
	/**
	 * 过期时间
	 */
	private long mExpireTime;

	private String mName;
	private String mProfileImg;
	private String mType;

	/**
	 * Read through getId, but nothing in this class assigns it, so here it keeps the default 0.
	 */
	private long mID;

	public long getExpireTime() {
		return mExpireTime;
	}

	 

	public void setExpireTime(long expireTime) {
		mExpireTime = expireTime;
	}

	 

	public void setName(String name) {
		mName = name;
	}

	 

	public long getId() {
		return mID;
	}

 

	public void setProfileImg(String profileImg) {
		mProfileImg = profileImg;
	}

	 

	
	public String getName() {
		return mName;
	}

	 

	public void setToken(String token) {
		mToken = token;
	}

 

	public String getProfileImg() {
		return mProfileImg;
	}

 

	public void setTokenSecret(String tokenSecret) {
		mTokenSecret = tokenSecret;
	}

 

	public String getToken() {
		return mToken;
	}
	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}



	public String getTokenSecret() {
		return mTokenSecret;
	}

	public String getUnionid() {
		return unionid;
	}

 

	public void setUserId(String userId) {
		mUserId = userId;
	}

	 

	public String getUserId() {
		return mUserId;
	}

}
