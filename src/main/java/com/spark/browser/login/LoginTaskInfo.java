/*
 * Bundles a coin count with the user's LoginInfo under userDto; both are read-only here.
 */
package com.spark.browser.login;

import com.spark.base.idinterface.IGsonBean;
import com.spark.base.idinterface.IPatch;

public class LoginTaskInfo implements IPatch, IGsonBean{
	
	private int coin;
	private LoginInfo userDto;
	

	public int getCoin() {
		return coin;
	}

	public LoginInfo getUserDto() {
		return userDto;
	}
}
