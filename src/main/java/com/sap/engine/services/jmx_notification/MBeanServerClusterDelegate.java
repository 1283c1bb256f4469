package com.sap.engine.services.jmx_notification;

import javax.management.MBeanServerDelegate;

/**
 * The delegate that the JMX service plugs into the node's MBean server: it sends the server's
 * notifications (an MBean registered or unregistered) to the listeners added to
 * JMImplementation:type=MBeanServerDelegate. It lives as long as the jmx_notification service, so
 * listeners stay added when the JMX service restarts.
 */
public class MBeanServerClusterDelegate extends MBeanServerDelegate {
}
