package org.omg.cwm.management.warehouseprocess.events;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.BooleanExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * The class proxy for <a href="RetryEvent.html">RetryEvent</a>, used to create its instances.
 */
public interface RetryEventClass
	extends RefClass
{
	/**
	 * The method for creating instances of the class <code><a href="RetryEvent.html" style="text-decoration:none"><code>RetryEvent</code></a></code>.
	 * @return new created instance of <code>RetryEvent</code>.
	 */
	RetryEvent createRetryEvent();
	/**
	 * The method for creating instances of the class <code><a href="RetryEvent.html" style="text-decoration:none"><code>RetryEvent</code></a></code>.
	 * @param name of attribute <code><a href="org.omg.cwm.objectmodel.core.ModelElement.html#name" style="text-decoration:none"><code>ModelElement.name</code></a></code>
	 * @param visibility of attribute <code><a href="org.omg.cwm.objectmodel.core.ModelElement.html#visibility" style="text-decoration:none"><code>ModelElement.visibility</code></a></code>
	 * @param condition of attribute <code><a href="org.omg.cwm.management.warehouseprocess.events.InternalEvent.html#condition" style="text-decoration:none"><code>InternalEvent.condition</code></a></code>
	 * @param waitDuration of attribute <code><a href="#waitDuration" style="text-decoration:none"><code>waitDuration</code></a></code>
	 * @param maxCount of attribute <code><a href="#maxCount" style="text-decoration:none"><code>maxCount</code></a></code>
	 * @return new created instance of <code>RetryEvent</code>.
	 */
	RetryEvent createRetryEvent(java.lang.String name, VisibilityKind visibility, BooleanExpression condition, float waitDuration, int maxCount)
	throws JmiException;
}
