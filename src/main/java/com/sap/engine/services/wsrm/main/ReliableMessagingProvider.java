/*
 * Process-wide holder of the reliable-messaging service's runtime objects.
 * initReliableMessagingProvider reads platform services from the service context (web services,
 * timeout manager, configuration handler, local host address and HTTP port) and starts background
 * cleanup. The create/destroy pairs then build and drop the four protocol objects and the
 * event-handler pair. The getters hand these shared fields to other classes and return null or -1
 * until the matching init or create call has run. createProtocols and
 * finalizeReliableMessagingProvider both use the timeout manager, so init must run first.
 */
package com.sap.engine.services.wsrm.main;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.registry.ObjectRegistry;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.interfaces.messaging.api.event.MessagesDeletedEvent;
import com.sap.engine.interfaces.webservices.esp.ConsumerProtocol;
import com.sap.engine.interfaces.webservices.esp.ProviderProtocol;
import com.sap.engine.interfaces.webservices.server.WebServiceInterface;
import com.sap.engine.services.adminadapter.interfaces.DefaultMBeanAdministrator;
import com.sap.engine.services.adminadapter.interfaces.RemoteAdminInterface;
import com.sap.engine.services.timeout.TimeoutManager;
import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;
import com.sap.engine.services.wsrm.common.ContextLookup;
import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.exceptions.ReliableMessagingException;
import com.sap.engine.services.wsrm.ms.ReliableMessagingEventHandler;
import com.sap.engine.services.wsrm.protocols.ClientReliableProtocol;
import com.sap.engine.services.wsrm.protocols.ServerReliableProtocol;
import com.sap.engine.services.wsrm.protocols.sequencing.ClientSequencingProtocol;
import com.sap.engine.services.wsrm.protocols.sequencing.ServerSequencingProtocol;
import com.sap.engine.services.wsrm.timeout.DeliveredInboundSequencesTerminator;
import com.sap.engine.services.wsrm.timeout.TUCompensateTimeoutListener;
import com.sap.engine.services.wsrm.util.MessagesDeletedEventImpl;
import com.sap.engine.services.wsrm.util.SequenceDataOptimizer;
import com.sap.jmx.ObjectNameFactory;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.NamingException;

public class ReliableMessagingProvider {
	
	public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/main/ReliableMessagingProvider.java#1 $";
	
	/**
	 * Used by getWSContext to record the naming failure it recovers from.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	public static final String NAME = "wsReliableMessagingProvider";
	
	private ServerReliableProtocol serverReliableProtocol;

	private ClientReliableProtocol clientReliableProtocol;
	
	private ServerSequencingProtocol serverSequencingProtocol;
	
	private ClientSequencingProtocol clientSequencingProtocol;
	
	private ReliableMessagingEventHandler rmEventHandler;
	
	private MessagesDeletedEvent rmMessagesDeletedEvent;
	
	private ApplicationServiceContext serviceContext;
	
	private ObjectRegistry objectRegistry;
	
	private WebServiceInterface wsInterface;

	private TimeoutManager timeoutManager;	
	
	private ConfigurationHandler configHandler;
	
	private Context wsCtx;
	
	/**
	 * -1 and null mean the port and host have not been read yet; they keep these values until
	 * initReliableMessagingProvider reaches those steps.
	 */
	private int localHttpPort = -1;
	
	private String localHostName = null;	
	
	/**
	 * Created eagerly when the class loads, so getInstance returns this one object on every call;
	 * the private constructor prevents other instances.
	 */
	private static ReliableMessagingProvider SINGLETON = new ReliableMessagingProvider();
	
	private ReliableMessagingProvider() {
		final String SIGNATURE = "ReliableMessagingProvider()";
	}
	
	public static ReliableMessagingProvider getInstance() {
		final String SIGNATURE = "getInstance()";
		return SINGLETON;
	}
	
	/**
	 * Every lookup is stored in a field before any listener or thread is started. Any exception is
	 * wrapped into a ServiceException, including a ClassCastException from a registry cast or a
	 * NullPointerException from a missing HttpPort attribute.
	 */
	public void initReliableMessagingProvider(ApplicationServiceContext serviceContext) throws ServiceException {
		final String SIGNATURE = "initReliableMessagingProvider()";
		this.serviceContext = serviceContext;
		
		try {
			objectRegistry = serviceContext.getContainerContext().getObjectRegistry();
			
			wsInterface = (WebServiceInterface) objectRegistry.getProvidedInterface("webservices");
			timeoutManager = (TimeoutManager) objectRegistry.getServiceInterface("timeout");
			configHandler = serviceContext.getCoreContext().getConfigurationHandlerFactory().getConfigurationHandler();
			localHostName = serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getAddress().getHostAddress();
			
			final RemoteAdminInterface admin = (RemoteAdminInterface) objectRegistry.getServiceInterface("adminadapter");
			final DefaultMBeanAdministrator mBeanAdministrator = admin.getDefaultMBeanAdministrator();
			final ObjectName name = ObjectNameFactory.getNameForServerChild("SAP_J2EEInstance", "local", null);
			// The HTTP port is read from the HttpPort attribute of the local instance MBean,
			// through the admin adapter's MBean administrator.
			final Integer httpPort = (Integer) mBeanAdministrator.getAttribute(name, "HttpPort");
			localHttpPort = httpPort.intValue();
			
			RMU.initReliableMessagingUtility();
			
			// Periodically remove information about delivered inbound sequences
			final long DELIVERED_SEQUENCES_TERMINATOR_TIMEOUT_INTERVAL = 60000L;
			// Both timing arguments get the same 60000 ms (one minute) value.
			timeoutManager.registerTimeoutListener(DeliveredInboundSequencesTerminator.getInstance(), DELIVERED_SEQUENCES_TERMINATOR_TIMEOUT_INTERVAL, DELIVERED_SEQUENCES_TERMINATOR_TIMEOUT_INTERVAL);

			// If the optimizer thread is still working, for example after
			// finalizeReliableMessagingProvider marked it for stop, the stop mark is cleared
			// instead of starting a second thread.
			if(SequenceDataOptimizer.getInstance().isWorking()) {
				SequenceDataOptimizer.getInstance().unmarkForStop();
			}
			else {
				serviceContext.getCoreContext().getThreadSystem().startCleanThread(SequenceDataOptimizer.getInstance(), false);
			}
		}
		catch(Exception ex) {
			throw new ServiceException(Trace.LOG, ex);
		}
	}
	
	/**
	 * Reverses init's background work. The optimizer is only marked for stop, not waited for, and
	 * the terminator listener is removed. timeoutManager must already be set by init, or the
	 * unregister call throws NullPointerException.
	 */
	public void finalizeReliableMessagingProvider() {
		SequenceDataOptimizer.getInstance().markForStop();
		timeoutManager.unregisterTimeoutListener(DeliveredInboundSequencesTerminator.getInstance());
	}
	
	/**
	 * The protocol objects are created before RMU.RMDH is loaded, and a load failure is rethrown
	 * as ConfigurationException. sendCompensates runs only after a successful load, because it
	 * iterates RMDH.tuCompensateMsgs.
	 */
	public void createProtocols() throws IOException, TypeMappingException, ConfigurationException {
		final String SIGNATURE = "createProtocols()";
		serverReliableProtocol = new ServerReliableProtocol();
		clientReliableProtocol = new ClientReliableProtocol();
		serverSequencingProtocol = new ServerSequencingProtocol();
		clientSequencingProtocol = new ClientSequencingProtocol();
		
		try {
		RMU.RMDH.load();
		} catch (ReliableMessagingException e) {
			throw new ConfigurationException(e);
		}

		sendCompensates();
	}

	/**
	 * The protocol references are dropped first and RMU.RMDH is then saved with true. If the save
	 * fails, the ConfigurationException is thrown after the protocol getters already return null.
	 */
	public void destroyProtocols() throws ConfigurationException {
		final String SIGNATURE = "createProtocols()";
		serverReliableProtocol = null;
		clientReliableProtocol = null;
		serverSequencingProtocol = null;
		clientSequencingProtocol = null;
		
		try {
		RMU.RMDH.save(true);
		} catch (ReliableMessagingException e) {
			throw new ConfigurationException(e);
		}

	}

	/**
	 * Each call replaces both handlers with new instances; destroyReliableEventHandlers sets them
	 * back to null.
	 */
	public void createReliableEventHandlers() {
		String SIGNATURE = "createReliableEventHandlers()";
		rmEventHandler = new ReliableMessagingEventHandler();
		rmMessagesDeletedEvent = new MessagesDeletedEventImpl();
	}
	public void destroyReliableEventHandlers() {
		String SIGNATURE = "destroyReliableEventHandlers()";
		rmEventHandler = null;
		rmMessagesDeletedEvent = null;		
	}
	public ProviderProtocol getReliableProviderProtocol() {
		final String SIGNATURE = "getProviderProtocol()";
		return serverReliableProtocol;
	}
	
	public ConsumerProtocol getReliableConsumerProtocol() {
		final String SIGNATURE = "getConsumerProtocol()";
		return clientReliableProtocol;
	}
	
	public ProviderProtocol getSequencingProviderProtocol() {
		final String SIGNATURE = "getProviderProtocol()";
		return serverSequencingProtocol;
	}
	
	public ConsumerProtocol getSequencingConsumerProtocol() {
		final String SIGNATURE = "getConsumerProtocol()";
		return clientSequencingProtocol;
	}	
	
	public ReliableMessagingEventHandler getReliableMesasgingEventHandler() {
		final String SIGNATURE = "getReliableMesasgingEventHandler()";
		return rmEventHandler;
	}
	
	public MessagesDeletedEvent getReliableMessagesDeletedEvent() {
		final String SIGNATURE = "getReliableMessagesDeletedEvent()";
		return rmMessagesDeletedEvent;
	}
	
	public ApplicationServiceContext getServiceContext() {
		final String SIGNATURE = "getServiceContext()";
		return serviceContext;
	}
	
	public ObjectRegistry getObjectRegistry() {
		final String SIGNATURE = "getObjectRegistry()";
		return objectRegistry;
	}
	
	public ConfigurationHandler getConfigurationHandler() {
		final String SIGNATURE = "getConfigurationHandler()";
		return configHandler;
	}
	
	public WebServiceInterface getWebServiceInterface() {
		final String SIGNATURE = "getWebServiceInterface()";
		return wsInterface;
	}
	
	public TimeoutManager getTimeoutManager() {
		final String SIGNATURE = "getTimeoutManager()";
		return timeoutManager;
	}
	
	/**
	 * Resolved lazily and then cached, so only the first successful call does naming work. That
	 * call takes the initial context, looks up "wsContext", and creates that subcontext if the
	 * lookup fails. A failure to get the initial context or to create the subcontext becomes a
	 * ReliableMessagingException.
	 */
	public javax.naming.Context getWSContext() throws ReliableMessagingException {
		final String SIGNATURE = "getWSContext()";
		if(wsCtx == null) {
			try {
				javax.naming.Context initCtx = ContextLookup.getInstance().getInitialContext();

				try {
					wsCtx = (Context) initCtx.lookup("wsContext");
				}
				catch(NamingException ex) {
					// A failed lookup is traced and treated as absent, so the subcontext is
					// created instead of the error being rethrown.
					TRACE.catching(SIGNATURE, ex);
					wsCtx = initCtx.createSubcontext("wsContext");
				}
			}
			catch(NamingException ex) {
				throw new ReliableMessagingException("Obtaining WS context failed", ex);
			}
		}
		return wsCtx;
	}
	
	/**
	 * Returns null before initReliableMessagingProvider has stored the service context; otherwise
	 * it asks the load context for the wsrm library's class loader by its registered name.
	 */
	public ClassLoader getLibraryClassLoader() {
		final String SIGNATURE = "getLibraryClassLoader()";
		ClassLoader result = null;
		if(serviceContext != null) {
			result = serviceContext.getCoreContext().getLoadContext().getClassLoader("library:tc~esi~esp~wsrm~lib");
		}
		return result;
	}	
	
	public String getLocalHost() {
		final String SIGNATURE = "getLocalHost()";
		return localHostName;
	}
	
	public int getLocalHttpPort() {
		final String SIGNATURE = "getLocalHttpPort()";
		return localHttpPort;
	}
	
	/**
	 * Registers one new TUCompensateTimeoutListener per stored entry, passing the entry's key and
	 * bytes, with 10000 ms and 0 as the timing arguments and false as the last flag. The map is
	 * only iterated here, not cleared.
	 */
	private void sendCompensates() {
		final String SIGNATURE = "sendCompensates()";
		Iterator<Map.Entry<String, byte[]>> iter = RMU.RMDH.tuCompensateMsgs.entrySet().iterator();
		
		while (iter.hasNext()){
			Map.Entry<String, byte[]> entry = iter.next();
			timeoutManager.registerTimeoutListener(new TUCompensateTimeoutListener(entry.getKey(), entry.getValue()), 10000L, 0L, false);
		}
	}	
}
