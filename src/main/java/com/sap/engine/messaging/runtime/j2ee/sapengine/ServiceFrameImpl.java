/*
 * Starts the messaging system inside the server's service frame, stops it, and forwards property
 * changes to it. start fills in the node id when it is missing, initializes MessagingSystem with
 * the service properties and an SAPResources wrapper, starts it, then registers this object as
 * runtime configuration and keeps the context. stop undoes the registration when a context was
 * kept and shuts MessagingSystem down. Failures in node lookup, initialization, startup and
 * property update are traced and rethrown as ServiceException carrying a message key.
 */
package com.sap.engine.messaging.runtime.j2ee.sapengine;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.container.runtime.RuntimeConfiguration;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.Util;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;

import java.util.Properties;

/**
 * Default {@link ApplicationServiceFrame} implementation which starts the Messaging System
 * and registers itself as runtime configuration of the service.
 */
public class ServiceFrameImpl extends RuntimeConfiguration implements ApplicationServiceFrame {
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/j2ee/sapengine/ServiceFrameImpl.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);
	/**
	 * Set only after registration succeeds in start and cleared in stop, so null tells stop there
	 * is no registration to undo.
	 */
	ApplicationServiceContext myServiceContext = null; // Keep the reference for use during stop()

	/**
	 * @see com.sap.engine.frame.ApplicationServiceFrame
	 */
	public void start(ApplicationServiceContext serviceContext)
				throws ServiceException {
		final String SIGNATURE = "start(ApplicationServiceContext)";
		TRACE.entering(SIGNATURE, serviceContext);
		// The node id is put into this same Properties object, so initialize below receives it
		// together with the configured values.
		Properties prop = serviceContext.getServiceState().getProperties();
		
		// 	add the ClusterId property to the service properties using runtime available service
		
		if (!prop.containsKey("messaging.system.node")) {
			try {
				// Concatenating with "" yields the string form of the cluster id; a configured
				// messaging.system.node value is kept and this lookup is skipped.
				String nodeId = ""
						+ serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
				prop.put("messaging.system.node", nodeId);
			} catch (Exception e) {
				// A failed lookup ends start before MessagingSystem is touched, reported under
				// MS_ERROR_CLUSTER_ID.
				TRACE.catchingFatal(SIGNATURE, e);
				String fatal = "Failed to get cluster node Id from J2EE cluster context. Reason: " + e + " StackTrace: " + Util.getStackTrace(e);
				TRACE.fatalT(SIGNATURE, fatal);
				LocalizableText localizableText  = new LocalizableTextFormatter(ServiceResourceAccessor.createInstance(),
													"MS_ERROR_CLUSTER_ID",
													new Object[] { e }
													);
				throw new ServiceException(TRACE.getLocation(), localizableText, e);
			}
		}
		try {
			SAPResources resources = new SAPResources(serviceContext);
			MessagingSystem.initialize(prop, resources);	
		} catch (Exception e) {
			TRACE.catchingFatal(SIGNATURE, e);
			String fatal = "Failed to initialize Messaging System. Reason: " + e + " StackTrace: " + Util.getStackTrace(e);
			TRACE.fatalT(SIGNATURE, fatal);
			// shutdown runs before rethrowing, so a failed initialize gets the same teardown as
			// stop before the caller sees MS_ERROR_INIT.
			MessagingSystem.shutdown();
			LocalizableText localizableText  = new LocalizableTextFormatter(ServiceResourceAccessor.createInstance(),
												"MS_ERROR_INIT",
												new Object[] { e }
												);
			throw new ServiceException(TRACE.getLocation(), localizableText, e);
		} 
		try {
			MessagingSystem.startup();
		} catch (Exception e) {
			TRACE.catchingFatal(SIGNATURE, e);
			String fatal = "Failed to start Messaging System. Reason: " + e + " StackTrace: " + Util.getStackTrace(e);
			TRACE.fatalT(SIGNATURE, fatal);
			// Same teardown for a failed startup; registration below is then skipped, so
			// myServiceContext stays null.
			MessagingSystem.shutdown();
			LocalizableText localizableText  = new LocalizableTextFormatter(ServiceResourceAccessor.createInstance(),
												"MS_ERROR_STARTUP",
												new Object[] { e }
												);
			throw new ServiceException(TRACE.getLocation(), localizableText, e);
		}

		// register runtime configuration for any bound to MS applications in this ServiceContext.
		serviceContext.getServiceState().registerRuntimeConfiguration(this);
		// Stored only after registerRuntimeConfiguration returns, so stop unregisters only when
		// registration happened.
		myServiceContext = serviceContext;
		String debug = "RuntimeConfiguration implementation registered at ServiceContext.";
		TRACE.debugT(SIGNATURE, debug);
		
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * @see com.sap.engine.frame.ApplicationServiceFrame
	 */
	public void stop() throws ServiceRuntimeException {
		final String SIGNATURE = "stop()";
		TRACE.entering(SIGNATURE);
		if (myServiceContext != null) {
			myServiceContext.getServiceState().unregisterRuntimeConfiguration();
			myServiceContext = null;
			String debug = "RuntimeConfiguration implementation unregistered from ServiceContext.";
			TRACE.debugT(SIGNATURE, debug);
		} else {
			// Reached when start failed before registration or stop runs twice; shutdown below
			// still runs in either case.
			String debug = "Cannot unregister RuntimeConfiguration implementation as ServiceContext is null.";
			TRACE.debugT(SIGNATURE, debug);
		}
		
		// Runs after unregistering, so the runtime configuration is removed before the messaging
		// system goes down.
		MessagingSystem.shutdown();
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Update properties for running Messaging System.
	 */
	public void updateProperties(Properties properties) throws ServiceException {
		final String SIGNATURE = "updateProperties(Properties)";
		TRACE.entering(SIGNATURE, properties);
		try {
			// RuntimeConfiguration callback: new values go straight to the running
			// MessagingSystem; any failure is reported under MS_ERROR_PROP_CHANGE.
			MessagingSystem.updateProperties(properties);
		} catch (Exception e) {
			TRACE.catchingFatal(SIGNATURE, e);
			String fatal = "Failed to update properties. Reason: " + e + " StackTrace: " + Util.getStackTrace(e);
			TRACE.fatalT(SIGNATURE, fatal);
			LocalizableText localizableText  = new LocalizableTextFormatter(ServiceResourceAccessor.createInstance(),
												"MS_ERROR_PROP_CHANGE",
												new Object[] { e }
												);
			throw new ServiceException(TRACE.getLocation(), localizableText, e);
		}
		TRACE.exiting(SIGNATURE);

	}
}
