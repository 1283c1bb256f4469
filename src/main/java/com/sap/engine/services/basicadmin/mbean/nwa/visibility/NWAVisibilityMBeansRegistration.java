/*
 * Registers and unregisters one NWAVisibility MBean on a given MBean server, under the name from
 * NWAVisibility.getName(). Each JMX failure is caught and traced instead of thrown, so callers get
 * no error signal. An MBean that is already present, or already absent, is traced with level 100;
 * other failures are traced with 400.
 */
package com.sap.engine.services.basicadmin.mbean.nwa.visibility;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

public class NWAVisibilityMBeansRegistration {
	private ObjectName nwaVisibilityMBeanName = null;
	private static final Location LOCATION = Location.getLocation(NWAVisibilityMBeansRegistration.class);
	public NWAVisibilityMBeansRegistration() {
		// Read once here, so register and unregister always use the same name.
		nwaVisibilityMBeanName = NWAVisibility.getName();
	}

	public void registerMbeans(MBeanServer mbeanServer) {
		try {
			NWAVisibility visibility = new NWAVisibility();
			// A new instance is created on each call, so hidden pairs held by an earlier instance
			// are not carried over.
			mbeanServer.registerMBean( visibility, nwaVisibilityMBeanName);
		} catch(InstanceAlreadyExistsException e) {
			SimpleLogger.traceThrowable(100, LOCATION, "NWAVisibilityMBean already exists on the mbean server", e);
		} catch (MBeanRegistrationException e) {
			SimpleLogger.traceThrowable(400, LOCATION, "NWAVisibilityMBean cannot be registered", e);
		} catch (NotCompliantMBeanException e) {
			SimpleLogger.traceThrowable(400, LOCATION, "NWAVisibilityMBean cannot be registered", e);
		} catch (MalformedObjectNameException e) {
			SimpleLogger.traceThrowable(400, LOCATION, "NWAVisibilityMBean cannot be registered", e);
		}		
	}

	public void unregisterMbeans(MBeanServer mbeanServer) {
		try {
			mbeanServer.unregisterMBean(nwaVisibilityMBeanName);
		} catch (InstanceNotFoundException e) {
			SimpleLogger.traceThrowable(100, LOCATION, "NWAVisibilityMBean does not exist on the mbean server", e);
		} catch (MBeanRegistrationException e) {
			SimpleLogger.traceThrowable(400, LOCATION, "NWAVisibilityMBean cannot be unregistered", e);
		}
	}

}
