/*
 * A plain bean holding a row's _id, event body, type and timestamp, with one getter and setter per
 * field and no checks on any value.
 */
package com.ixnodor.agent.app.mobile.db;

/**
 * One stored row of the events or click table.
 */
public class MEvent {
	private long _id;
	private String event;
	private String type;
	private long timestamp;

	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
