/*
 * Holds a user's login profile and device data; only avatar, nickname, registerTime and unionId
 * have getters, and the remaining five fields have no accessors in this class.
 */
package com.spark.browser.login;

import com.spark.base.idinterface.IGsonBean;
import com.spark.base.idinterface.IPatch;

public class LoginInfo implements IPatch, IGsonBean {

	private String recallTimes;
	private String updateTime;
	private String avatar;
	private String deviceId;
	private String nickname;
	private String telephone;
	private String openId;
	private String unionId;
	private long registerTime;
	
	
	public String getAvatar() {
		return avatar;
	}
	public String getNickname() {
		return nickname;
	}
	public long getRegisterTime() {
		return registerTime;
	}
	public String getUnionId() {
		return unionId;
	}
	
	
	
	
}
