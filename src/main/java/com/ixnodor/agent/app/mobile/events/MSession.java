/*
 * Session event holding an id and timing fields. toString serializes only the id and the start
 * time, and getSessionId reads the current id from the dispatcher's session observer.
 */
package com.ixnodor.agent.app.mobile.events;

public class MSession extends EventBase {
	public String session_id ="";	
	
	public static final String jsonPropName = "nest_sessions";
	public static final String SESSION_ID="ses_id";
	
	public long startMilli;	public long endMilli;	
	public long durationMicro;
	public int is_setup;	
	
	public static String getSessionId(){
		// Returns an empty string while no session observer is registered.
		return (MobileDispatcher.sessionObserver!=null)?MobileDispatcher.sessionObserver.getSessionId():"";
	}
	
	@Override
	public String toString(){
		String s =  "{"+q+SESSION_ID+q+":"+q+session_id+q+","+
					""+q+"st"+q+":"+startMilli+
					"}";
		return s; 
	}
}
