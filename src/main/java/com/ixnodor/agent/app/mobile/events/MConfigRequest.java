/*
 * Request event whose toString builds a JSON-like object from appKey, appVer and a timestamp fixed
 * when the object is created.
 */
package com.ixnodor.agent.app.mobile.events;

public class MConfigRequest extends EventBase{
	public String appKey = null;
	public String appVer = null;
	public long timestamp = System.currentTimeMillis();
	
	@Override
	public String toString(){
		String msg = "{"+q+"appKey"+q+":"+q+this.appKey+q+","+
				""+q+"appVer"+q+":"+q+this.appVer+q+","+
				""+q+"timestamp"+q+":"+this.timestamp+"}";
		return msg;
	}
}
