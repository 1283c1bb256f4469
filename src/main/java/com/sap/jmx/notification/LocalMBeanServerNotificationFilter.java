// The JMX library's marker of notification filters that the MBean server applies in
// the node itself.
package com.sap.jmx.notification;

public interface LocalMBeanServerNotificationFilter {
}
