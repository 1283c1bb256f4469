package org.omg.cwm.management.warehouseprocess.events;

import javax.jmi.reflect.JmiException;

/**
 * This Class represents an Eventtype triggering a second try of a failed Activity after a specific Duration.
 * This Class specializes the <a href="InternalEvent.html">Internal Event </a> from CWM with additional properties
 * represented in this interface.
 */
public interface RetryEvent
	extends org.omg.cwm.management.warehouseprocess.events.InternalEvent
{
	/**
	 * This operation retrieve the value of the attribute <a href="#waitDuration"><code>waitDuration</code></a>.
	 */
	float getWaitDuration()
		throws JmiException;
	/**
	 * This operation set the value of the attribute <a href="#waitDuration"><code>waitDuration</code></a>.
	 */
	void setWaitDuration(float __val__waitDuration)
		throws JmiException;
	/**
	 * This operation retrieve the value of the attribute <a href="#maxCount"><code>maxCount</code></a>.
	 */
	int getMaxCount()
		throws JmiException;
	/**
	 * This operation set the value of the attribute <a href="#maxCount"><code>maxCount</code></a>.
	 */
	void setMaxCount(int __val__maxCount)
		throws JmiException;
}
