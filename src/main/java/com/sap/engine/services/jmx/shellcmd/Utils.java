/*
 * Constants shared by the JMX shell commands, plus a lookup that casts the registry's jmx service
 * interface to an MBeanServer.
 */
package com.sap.engine.services.jmx.shellcmd;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.frame.container.registry.ObjectRegistry;

import javax.management.MBeanServer;

public class Utils {

	/**
	 * Uses \n as the default value for line.separator.
	 */
	public static final String NEW_LINE = SystemProperties.getProperty("line.separator", "\n");
	
	public static final String GROUP_NAME = "JMX";
	
	public static final String[] SEHLL_PROVIDER_NAMES = new String[] { "ZalmeFenShell" };

	public static MBeanServer getMBeanServer(ObjectRegistry registry) {
		return (MBeanServer) registry.getServiceInterface("jmx");
	}
	
}
