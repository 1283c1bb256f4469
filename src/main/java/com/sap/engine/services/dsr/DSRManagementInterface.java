/*
 * Remote management contract that lets callers register and remove availability listeners and push
 * JMX notifications through the service.
 */
package com.sap.engine.services.dsr;

import com.sap.engine.frame.state.ManagementInterface;

import java.rmi.Remote;

import javax.management.Notification;

public interface DSRManagementInterface extends ManagementInterface, Remote
{
	void addAvailabilityListener(DSRAvailabilityListener listener);

	boolean removeAvailabilityListener(DSRAvailabilityListener listener);

	void sendNotification(Notification notification);
}
