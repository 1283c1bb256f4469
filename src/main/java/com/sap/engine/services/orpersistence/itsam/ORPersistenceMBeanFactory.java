/*
 * Builds the monitoring MBean by loading its implementation class by name at runtime and calling
 * its public constructor that takes an ORPersistenceMonitor. Every checked reflection failure is
 * wrapped in a RuntimeException that keeps the original exception as its cause.
 */
package com.sap.engine.services.orpersistence.itsam;

import com.sap.engine.services.orpersistence.monitor.ORPersistenceMonitor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ORPersistenceMBeanFactory {
	
	static final String MBEAN_IMPL_CLASS = "com.sap.engine.services.orpersistence.itsam.JPAMonitors";
	
	public static JPAMonitorsMBean createMBean(ORPersistenceMonitor monitor) {
		try {
			// Class.forName loads the class through this class's loader, so the implementation
			// must be reachable from it.
			Class clazz = Class.forName(MBEAN_IMPL_CLASS);
			Constructor constructor = clazz.getConstructor(ORPersistenceMonitor.class);
			// A loaded class that does not implement JPAMonitorsMBean fails this cast with an
			// uncaught ClassCastException.
			return (JPAMonitorsMBean)constructor.newInstance(monitor);
		}
		catch (ClassNotFoundException ex) {
			throw new RuntimeException("Could not find the implementation class for JPAMonitorsMBean.", ex);
		}
		catch (InstantiationException ex) {
			throw new RuntimeException("Could not instantiate the implementation class for JPAMonitorsMBean.", ex);
		}
		catch (IllegalAccessException ex) {
			throw new RuntimeException("Could not access the implementation class for JPAMonitorsMBean.", ex);
		}
		catch (NoSuchMethodException ex) {
			throw new RuntimeException("Could not find the constructor for JPAMonitorsMBean.", ex);
		}
		catch (InvocationTargetException ex) {
			// The constructor itself threw, and what it threw is this exception's cause.
			throw new RuntimeException("Constructor of JPAMonitorsMBean implementation throws exception.", ex);
		}
	}

}
