/*
 * Holds a single coin count, exposed only through getCoin.
 */
package com.spark.browser.task.bean;

import com.spark.base.idinterface.IGsonBean;
import com.spark.base.idinterface.IPatch;

public class TaskDoneBean implements IPatch, IGsonBean{
	
	
	private int coin;


	public int getCoin() {
		return coin;
	}
	
}
