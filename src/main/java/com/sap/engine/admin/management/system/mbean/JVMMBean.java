/*
 * Adds to the JVM model a JMX ObjectName link to a single cluster node.
 */
package com.sap.engine.admin.management.system.mbean;

import com.sap.engine.admin.model.jsr77.JVM;

import javax.management.ObjectName;

public interface JVMMBean extends JVM
{
	ObjectName getSAPJ2EEClusterNode();
}
