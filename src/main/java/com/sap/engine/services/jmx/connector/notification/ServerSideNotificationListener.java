package com.sap.engine.services.jmx.connector.notification;

import java.io.Serializable;

import javax.management.NotificationListener;

/** This is an extended NotificationListener interface. 
  The NotificationListener is intended to be used on server side only.
 */
public interface ServerSideNotificationListener extends NotificationListener, Serializable {}
