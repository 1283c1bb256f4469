// Stand-in for the JMX library's marker of notification filters that the MBean server applies in
// the node itself (outside code no registry serves).
package com.sap.jmx.notification;

public interface LocalMBeanServerNotificationFilter {
}
