/*
 * Marker subtype that adds nothing to the inherited filter interface.
 */
package com.sap.engine.services.jmx.server;

public interface LocalMBeanServerNotificationFilter extends com.sap.jmx.notification.LocalMBeanServerNotificationFilter {

}
