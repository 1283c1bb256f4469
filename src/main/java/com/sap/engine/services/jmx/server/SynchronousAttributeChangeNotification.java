/*
 * Attribute-change notification marked as SynchronousNotification, so AscynchronousProxyListener
 * hands it to the listener on the sending thread instead of queueing it. The constructor only
 * passes its arguments on to AttributeChangeNotification.
 */
package com.sap.engine.services.jmx.server;

import javax.management.AttributeChangeNotification;

public class SynchronousAttributeChangeNotification extends AttributeChangeNotification implements SynchronousNotification {

	public SynchronousAttributeChangeNotification(Object source,
			long sequenceNumber, long timeStamp, String message,
			String attributeName, String attribueType, Object oldValue,
			Object newValue) {
		super(source, sequenceNumber, timeStamp, message, attributeName,
				attribueType, oldValue, newValue);
	}

}
