/*
 * Carries a task type, a timestamp and a newhand value, all set through setters, since the class
 * has no getters.
 */
package com.spark.browser.task.bean;

import com.spark.base.idinterface.IGsonBean;
import com.spark.base.idinterface.IPatch;

public class DoTaskBean implements IPatch, IGsonBean{
	
	private String type;
	private long timestamp;
	private int newhand;
	
	public void setType(String type) {
		this.type = type;
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public void setNewhand(int newhand) {
		this.newhand = newhand;
	}
}
