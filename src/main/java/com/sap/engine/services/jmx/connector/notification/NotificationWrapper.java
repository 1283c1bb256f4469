package com.sap.engine.services.jmx.connector.notification;

import java.io.IOException;
import java.rmi.MarshalledObject;

import javax.management.Notification;
import javax.management.ObjectName;

/** 
 *	This notification class carries the original notification that was emitted
 *	locally in marshalled form, so that it can be sent to a side where the class
 *	of the original notification may not be available.
 * <br><br>The receiving side unmarshals it and informs its local listeners
 * using the original notification.
 */
public class NotificationWrapper extends Notification {

	/**
	 * <p>Creates a wrapper with the type, source, sequence number, time stamp and
	 * message of the given notification. The original notification is stored in
	 * marshalled form as the user data.</p>
	 * 
	 * @param notification The original notification.
	 * @throws IOException If the notification cannot be marshalled.
	 */
	public NotificationWrapper(Notification notification) throws IOException {
		super(notification.getType(), notification.getSource(), notification.getSequenceNumber(), notification.getTimeStamp(), notification.getMessage());

		setSource(notification.getSource());
		setUserData(new MarshalledObject(notification));
	}


	/** 
	 * <p>This object only accepts that the source is an ObjectName.</p>
	 * <p>Calls the super's version.</p>
	 */
	public void setSource(Object source) {
		if (source instanceof ObjectName) {
			super.setSource(source);
		} else {
			throw new IllegalArgumentException("source needs to be an instance of ObjectName");
		}
	}


	/** 
	 * <p>This object only accepts that the set object is a MarshalledObject.</p>
	 * <p>Calls the super's version.</p>
	 */
	public void setUserData(Object userData) {
		if (userData instanceof MarshalledObject) {
			super.setUserData(userData);
		} else {
			throw new IllegalArgumentException("source needs to be an instance of MarshalledObject");
		}

	}

}
