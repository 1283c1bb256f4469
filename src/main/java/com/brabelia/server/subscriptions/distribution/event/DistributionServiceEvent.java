/*
 * Carries a service event that can hold an extra payload object besides the value handed to the
 * superclass.
 */
package com.brabelia.server.subscriptions.distribution.event;

import com.brabelia.platform.service.api.event.ServiceEvent;

public class DistributionServiceEvent extends ServiceEvent {
   	/**
   	 * Stays null when the one-argument constructor is used.
   	 */
   	private Object eventObject;	    
   	
    /**
     * Constructor for DistributionServiceEvent
     */
   	public DistributionServiceEvent(Object obj) {
   		super(obj);
   	}

	/**
	 * The first argument goes to the superclass constructor; the second becomes the payload that
	 * getEventObject returns.
	 */
	public DistributionServiceEvent(Object obj, Object object) {
		this(obj);
		this.eventObject = object;			
	}

   	/**
   	 * Get the object associated with this event 
   	 */
   	public Object getEventObject() {
   		return this.eventObject;
   	}	
}
