/*
 * Holds an event callback together with the reflected Method to call on it and three delivery
 * flags: application-level thread, cluster awareness and synchronous. All values are fixed at
 * construction, as the class has no setters, and callers read them back through the getters.
 */
package com.sap.engine.messaging.impl.core.event;

import com.sap.engine.interfaces.messaging.api.event.EventCallback;
import com.sap.engine.messaging.impl.util.Trace;

import java.lang.reflect.Method;

/**
 * Wraps an event callback and its meta data.
 */
public class EventWrapper 
{
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/event/EventWrapper.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);

	private EventCallback eventCallback;
	private Method callbackMethod;
	private boolean applicationLevelThread;
	private boolean clusterAware;
	private boolean synchronous;
	
	/**
	 * This two-argument form leaves all three flags false.
	 */
	public EventWrapper(EventCallback eventCallback, Method callbackMethod)
	{
		String SIGNATURE = "EventWrapper(EventCallback)";
		TRACE.entering(SIGNATURE, eventCallback);
		
		this.eventCallback = eventCallback;
		this.callbackMethod = callbackMethod;
		applicationLevelThread = false;
		clusterAware = false;
		synchronous = false;
		
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Cluster awareness is rejected with IllegalArgumentException. Together with the other
	 * constructors, this means every instance reports isClusterAware false. This form always sets
	 * synchronous false.
	 */
	public EventWrapper(EventCallback eventCallback, boolean applicationLevelThread, 
						boolean clusterAware, Method callbackMethod)
	{
		if(clusterAware)
		{
			throw new IllegalArgumentException("Cluster awareness is not supported.");
		}
		
		this.eventCallback = eventCallback;
		this.callbackMethod = callbackMethod;
		this.applicationLevelThread = applicationLevelThread;
		this.clusterAware = clusterAware;
		synchronous = false;
	}

	/**
	 * Same cluster-awareness check; this is the only constructor that can make a wrapper
	 * synchronous.
	 */
	public EventWrapper(EventCallback eventCallback, boolean applicationLevelThread, 
						boolean clusterAware, boolean synchronous, Method callbackMethod)
	{
		if(clusterAware)
		{
			throw new IllegalArgumentException("Cluster awareness is not supported.");
		}
		
		this.eventCallback = eventCallback;
		this.callbackMethod = callbackMethod;
		this.applicationLevelThread = applicationLevelThread;
		this.clusterAware = clusterAware;
		this.synchronous = synchronous;
	}
	
	public EventCallback getEventCallback() {
		return eventCallback;
	}

	public boolean isApplicationLevelThread() {
		return applicationLevelThread;
	}

	public boolean isClusterAware() {
		return clusterAware;
	}

	public boolean isSynchronous() {
		return synchronous;
	}

	public Method getCallbackMethod() {
		return callbackMethod;
	}
	
}
