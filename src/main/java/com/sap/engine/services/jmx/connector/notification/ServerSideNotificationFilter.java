package com.sap.engine.services.jmx.connector.notification;

import java.io.Serializable;

import javax.management.NotificationFilter;

/** This is an extended NotificationFilter interface. 
  The NotificationFilter is intended to be used on server side only.
 */
public interface ServerSideNotificationFilter extends NotificationFilter, Serializable {}
