/*
 * Starts and stops the WS-RM service inside the engine frame. start initializes the
 * ReliableMessagingProvider singleton, then register creates event handlers and protocol objects
 * from it and from CommonProtocolProvider. register publishes them to the messaging system, the
 * consumer protocol factory, the web services runtime and the provider's context. unregister
 * reverses these steps using the same names, and runs both from stop and when register fails. The
 * container-event callbacks are empty and runtime property changes are refused.
 */
package com.sap.engine.services.wsrm.service;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.services.webservices.espbase.client.bindings.ConsumerProtocolFactory;
import com.sap.engine.services.wsrm.api.mon.WSRMMonitoring;
import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.main.RMU;
import com.sap.engine.services.wsrm.main.ReliableMessagingProvider;
import com.sap.engine.services.wsrm.protocols.CommonProtocolProvider;
import com.sap.engine.services.wsrm.wsnavigator.WSRMHelperImpl;

import java.util.Properties;

/**
 * $Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/service/ReliableMessagingService.java#1 $ WS-RM services class
 */
public class ReliableMessagingService implements ApplicationServiceFrame, ContainerEventListener {

	public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/service/ReliableMessagingService.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);
	/**
	 * Both providers are set in start and read by register, unregister and stop, so start must run
	 * before any of those or they dereference null.
	 */
	private ReliableMessagingProvider protocolProvider = null;
	private CommonProtocolProvider commonProtocolProvider = null;

	/**
	 * Starts the reliable messaging service
	 * 
	 * @see com.sap.engine.frame.ApplicationServiceFrame#start(com.sap.engine.frame.ApplicationServiceContext)
	 */
	public void start(ApplicationServiceContext serviceContext) throws ServiceException {
		protocolProvider = ReliableMessagingProvider.getInstance();
		commonProtocolProvider = CommonProtocolProvider.getInstance();
		// The provider is initialized with the service context before register runs, because
		// register asks it to create handlers and protocols.
		protocolProvider.initReliableMessagingProvider(serviceContext);
		try {
			register();
		} catch(ServiceException ex) {
			// Registration may have stopped part way, so unregister undoes whatever was done
			// before the original exception is rethrown; if unregister itself fails, its
			// ServiceRuntimeException propagates instead of ex.
			unregister();
			throw ex;
		}
	}

	/**
	 * Registers relaible messaging protocols in the service. 
	 */
	private void register() throws ServiceException {
		try {
			// The handlers must exist before the getters below hand them to the messaging system;
			// the handler is registered under the key "WS-RM", the same key unregister removes.
			protocolProvider.createReliableEventHandlers();

			RMU.MS_SPI.registerEventHandler("WS-RM", protocolProvider.getReliableMesasgingEventHandler());
			RMU.MS_API.getEventAccess().registerEventCallback(protocolProvider.getReliableMessagesDeletedEvent());

			// Protocol objects are created only after the event handlers, and they must exist
			// before the factory and runtime registrations read them.
			protocolProvider.createProtocols();
			commonProtocolProvider.createProtocols();

			// Client-side protocols are registered by name; unregister removes these same five
			// names from both the factory and the runtime environment.
			ConsumerProtocolFactory.protocolFactory.registerProtocol("WS-RM", protocolProvider.getReliableConsumerProtocol());
			ConsumerProtocolFactory.protocolFactory.registerProtocol("Sequencing", protocolProvider.getSequencingConsumerProtocol());
			ConsumerProtocolFactory.protocolFactory.registerProtocol("Tracing", commonProtocolProvider.getClientTracingProtocol());
			ConsumerProtocolFactory.protocolFactory.registerProtocol("RMCallback", commonProtocolProvider.getClientCallbackProtocol());
			ConsumerProtocolFactory.protocolFactory.registerProtocol("Monitoring", commonProtocolProvider.getClientMonitoringProtocol());

			RMU.WS_RUNTIME_ENV.registerProviderProtocol(protocolProvider.getReliableProviderProtocol());
			RMU.WS_RUNTIME_ENV.registerProviderProtocol(protocolProvider.getSequencingProviderProtocol());
			RMU.WS_RUNTIME_ENV.registerProviderProtocol(commonProtocolProvider.getServerTracingProtocol());
			RMU.WS_RUNTIME_ENV.registerProviderProtocol(commonProtocolProvider.getServerCallbackProtocol());
			RMU.WS_RUNTIME_ENV.registerProviderProtocol(commonProtocolProvider.getServerMonitoringProtocol());
			
			// Exposes the helper and monitoring singletons under fixed names in the provider's
			// context; unregister unbinds the same two names.
			ReliableMessagingProvider.getInstance().getWSContext().rebind("WSRMHelper", WSRMHelperImpl.getInstance());
			ReliableMessagingProvider.getInstance().getWSContext().rebind("WSRMMonitoring", WSRMMonitoring.getInstance());

		} catch(Exception ex) {
			// Any failure, checked or unchecked, is wrapped in a ServiceException so start can
			// catch it and roll back.
			throw new ServiceException("Unable to register WS-RM protocols and handlers", ex);
		}
	}

	/**
	 * Stops WS-RM services
	 * 
	 * @see com.sap.engine.frame.ApplicationServiceFrame#stop()
	 */
	public void stop() throws ServiceRuntimeException {
		// The provider is finalized first and the registrations removed afterwards, the reverse of
		// start, where initialization precedes register.
		protocolProvider.finalizeReliableMessagingProvider();
		unregister();
	}

	/**
	 * Unregisters WS-RM protocols from the service
	 */
	private void unregister() throws ServiceRuntimeException {
		try {

			// The handler and callback are detached from the messaging system before
			// destroyReliableEventHandlers runs, so the messaging system does not keep handlers
			// that are already destroyed.
			RMU.MS_SPI.unregisterEventHandler("WS-RM");
			RMU.MS_API.getEventAccess().unregisterEventCallback(protocolProvider.getReliableMessagesDeletedEvent());
			protocolProvider.destroyReliableEventHandlers();

			// Each name is removed from both the runtime environment and the consumer factory
			// before destroyProtocols runs below.
			RMU.WS_RUNTIME_ENV.unregisterProviderProtocol("WS-RM");
			ConsumerProtocolFactory.protocolFactory.unregisterProtocol("WS-RM");

			RMU.WS_RUNTIME_ENV.unregisterProviderProtocol("Sequencing");
			ConsumerProtocolFactory.protocolFactory.unregisterProtocol("Sequencing");

			RMU.WS_RUNTIME_ENV.unregisterProviderProtocol("Tracing");
			ConsumerProtocolFactory.protocolFactory.unregisterProtocol("Tracing");
			
			RMU.WS_RUNTIME_ENV.unregisterProviderProtocol("RMCallback");
			ConsumerProtocolFactory.protocolFactory.unregisterProtocol("RMCallback");

			RMU.WS_RUNTIME_ENV.unregisterProviderProtocol("Monitoring");
			ConsumerProtocolFactory.protocolFactory.unregisterProtocol("Monitoring");

			protocolProvider.destroyProtocols();
			commonProtocolProvider.destroyProtocols();
			
			ReliableMessagingProvider.getInstance().getWSContext().unbind("WSRMHelper");
			ReliableMessagingProvider.getInstance().getWSContext().unbind("WSRMMonitoring");
			
		} catch(Exception ex) {
			// All steps share one try block, so the first failure skips every later step and
			// surfaces as this ServiceRuntimeException.
			throw new ServiceRuntimeException("Unable to unregister WS-RM protocol handlers.", ex);
		}
	}

	/**
	 * This sevice does not process any container events.
	 * @see com.sap.engine.frame.container.event.ContainerEventListener#containerStarted()
	 */
	public void containerStarted() {
	}

	/**
	 * This sevice does not process any container events.
	 * @see com.sap.engine.frame.container.event.ContainerEventListener#beginContainerStop()
	 */
	public void beginContainerStop() {
	}

	/**
	 * This sevice does not process any container events.
	 * @see com.sap.engine.frame.container.event.ContainerEventListener#serviceStarted(java.lang.String, java.lang.Object)
	 */
	public void serviceStarted(String serviceName, Object serviceInterface) {
	}

	/**
	 * This sevice does not process any container events.
	 * @see com.sap.engine.frame.container.event.ContainerEventListener#serviceNotStarted(java.lang.String)
	 */
	public void serviceNotStarted(String serviceName) {
	}

	/**
	 * This sevice does not process any container events.
	 * @see com.sap.engine.frame.container.event.ContainerEventListener#beginServiceStop(java.lang.String)
	 */
	public void beginServiceStop(String serviceName) {
	}

	/**
	 * This sevice does not process any container events.
	 * @see com.sap.engine.frame.container.event.ContainerEventListener#serviceStopped(java.lang.String)
	 */
	public void serviceStopped(String serviceName) {
	}

	/**
	 * This sevice does not process any container events.
	 * @see com.sap.engine.frame.container.event.ContainerEventListener#interfaceAvailable(java.lang.String, java.lang.Object)
	 */
	public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
	}

	/**
	 * This sevice does not process any container events.
	 * @see com.sap.engine.frame.container.event.ContainerEventListener#interfaceNotAvailable(java.lang.String)
	 */
	public void interfaceNotAvailable(String interfaceName) {
	}

	/**
	 * This sevice does not process any container events.
	 * @see com.sap.engine.frame.container.event.ContainerEventListener#markForShutdown(long)
	 */
	public void markForShutdown(long time) {
	}

	/**
	 * Property changes at runtime are not accepted.
	 * @see com.sap.engine.frame.ApplicationServiceFrame#setServiceProperties(java.util.Properties)
	 */
	public boolean setServiceProperties(Properties serviceProperties) {
		// Returning false tells the caller the properties were not applied; nothing is stored.
		return false;
	}

	/**
	 * Property changes at runtime are not accepted.
	 * @see com.sap.engine.frame.ApplicationServiceFrame#setServiceProperty(java.lang.String, java.lang.String)
	 */
	public boolean setServiceProperty(String key, String value) {
		return false;
	}

}
