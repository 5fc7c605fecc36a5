/*
 * A plain mutable bean with two string fields; both stay null until set, and nothing is validated.
 */
package com.ixnodor.agent.app.mobile.db;

/**
 * One row of the userid table: the device id and how it was obtained.
 */
public class MUserId {
	private String uuid;
	private String val;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}
}
