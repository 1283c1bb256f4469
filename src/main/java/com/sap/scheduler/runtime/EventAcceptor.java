package com.sap.scheduler.runtime;

/**
 * Takes the events that a subscriber receives.
 */
public interface EventAcceptor {

	/** Whether the event was taken. */
	boolean acceptEvent(Event e);
}
