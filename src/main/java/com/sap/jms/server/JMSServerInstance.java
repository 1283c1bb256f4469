/*
 * Sets up and runs one JMS server instance, publishing its connection factories and destinations
 * in JNDI. The constructor builds the per-instance services into a shared BaseServiceContext, then
 * the session, destination and routing containers and a cleanup service, and creates the JNDI
 * subcontexts on the lock owner node. start() subscribes to configuration notifications, starts
 * cleanup, binds destinations, marks durable subscriptions inactive and binds factories.
 * handleNotification then keeps JNDI and two name-to-id registries in step with configuration
 * changes. stop() exits connections, stops the containers, clears registries and nulls the
 * references, so it ends the lifecycle.
 */
package com.sap.jms.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MultipleAnswer;
import com.sap.engine.frame.cluster.message.PartialResponseException;
import com.sap.engine.frame.container.ApplicationContainerContext;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.interfaces.security.userstore.context.UserContext;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;
import com.sap.engine.lib.util.ArrayInt;
import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.util.HashMapObjectInt;
import com.sap.jms.JMSConstants;
import com.sap.jms.client.connection.QueueConnectionFactory;
import com.sap.jms.client.connection.TopicConnectionFactory;
import com.sap.jms.client.destination.Destination;
import com.sap.jms.client.destination.Queue;
import com.sap.jms.client.destination.Topic;
import com.sap.jms.client.xa.XAQueueConnectionFactory;
import com.sap.jms.client.xa.XATopicConnectionFactory;
import com.sap.jms.configuration.ConnectionFactoryMBean;
import com.sap.jms.configuration.DestinationMBean;
import com.sap.jms.configuration.DurableSubscriptionMBean;
import com.sap.jms.configuration.JMSNotification;
import com.sap.jms.configuration.JMSNotificationListener;
import com.sap.jms.configuration.JMSServerInstanceMBean;
import com.sap.jms.configuration.QueueMBean;
import com.sap.jms.configuration.TopicMBean;
import com.sap.jms.configuration.impl.ConfigurationObjectChanged;
import com.sap.jms.configuration.impl.ConfigurationObjectCreated;
import com.sap.jms.configuration.impl.ConfigurationObjectDeleted;
import com.sap.jms.server.context.BaseContext;
import com.sap.jms.server.context.BaseServiceContext;
import com.sap.jms.server.context.ConnectionContext;
import com.sap.jms.server.context.impl.BaseServiceContextImpl;
import com.sap.jms.server.destinationcontainer.DestinationContainer;
import com.sap.jms.server.destinationcontainer.context.ServiceContext;
import com.sap.jms.server.destinationcontainer.context.impl.ServiceContextImpl;
import com.sap.jms.server.destinationcontainer.service.CleanUpService;
import com.sap.jms.server.destinationcontainer.service.impl.CleanUpServiceImpl;
import com.sap.jms.server.exception.JMSExceptionEnum;
import com.sap.jms.server.exception.JMSServerException;
import com.sap.jms.server.routingcontainer.RoutingContainer;
import com.sap.jms.server.service.impl.ConfigurationServiceImpl;
import com.sap.jms.server.service.impl.DebugServiceImpl;
import com.sap.jms.server.service.impl.LogServiceImpl;
import com.sap.jms.server.service.impl.PersistencyServiceImpl;
import com.sap.jms.server.service.impl.RegistryServiceImpl;
import com.sap.jms.server.service.impl.RoutingServiceImpl;
import com.sap.jms.server.service.impl.SecurityServiceImpl;
import com.sap.jms.server.sessioncontainer.SessionContainer;
import com.sap.jms.util.JNDIHelper;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.jms.JMSException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.security.auth.Subject;

/**
 * Represents a JMS server instance. This instance is responsible for the JNDI 
 * registration of its connection factories and destinations.
 */ 
public class JMSServerInstance implements JMSNotificationListener, JMSConstants {

	/**
	 * Component name passed to the log service by logException and by the unknown-type warnings.
	 */
	static final String log_component_name = "server.JMSServerInstance";
	/**
	 * Static, so every instance in this JVM binds and unbinds through the same JNDI helper.
	 */
	private static final JNDIHelper jndi = JNDIHelper.getInstance();
	private String                   m_instance_name;
	protected JMSServerContainer     m_server_container;
	protected BaseServiceContext     m_service_context;
	protected SessionContainer       m_session_container;
	protected DestinationContainer   m_destination_container;
	protected RoutingContainer       m_routing_container;
	private int                      m_instance_id;
	private CleanUpService           m_clean_up_service;
	private SecurityServiceImpl      m_security_service; 
	
	private RegistryServiceImpl m_registry_service = null;
	
	/**
	 * Destination name to destination id, filled by bindDestinations at startup and by creation
	 * notifications, read and removed on deletion; every access synchronizes on this map.
	 */
	private HashMapObjectInt         m_destination_registry = new HashMapObjectInt();
	/**
	 * Durable subscription name to subscription id, filled at startup and on creation, used on
	 * deletion to find the id for the database cleanup; guarded by synchronizing on itself.
	 */
	private final HashMapObjectInt   m_subscr_registry      = new HashMapObjectInt();

	/**
	 * Build order matters: services first, then the service context that takes them, then the
	 * containers that take the context, and last the cleanup service that reads services out of
	 * the destination container's context.
	 */
	public JMSServerInstance(JMSServerContainer server_container, 
							 JMSServerInstanceMBean instance_info) 
	throws JMSException {
		
		// set attributes
		m_instance_name = instance_info.getInstanceName();
		m_server_container = server_container;
		int cluster_id = m_server_container.m_cluster_node_id;
		m_instance_id = instance_info.getInstanceID();
		
		// create services and store a local variable for the one we need in this class
		m_registry_service = new RegistryServiceImpl(this, m_server_container.m_connection_registry);
		DebugServiceImpl debug_service = new DebugServiceImpl();
		PersistencyServiceImpl persistency_service = new PersistencyServiceImpl(m_server_container);
		m_security_service = new SecurityServiceImpl();
		m_service_context = new BaseServiceContextImpl(cluster_id ,
				m_server_container.m_server_frame.m_service_context,
				m_server_container.m_packet_factory,
				new ConfigurationServiceImpl(instance_info),
				debug_service,
				new LogServiceImpl(m_instance_name),
				new RoutingServiceImpl(),
				m_security_service,
				m_registry_service,
				persistency_service,
				m_server_container.m_server_frame.m_timeout_service);
		// These services receive the context only after it exists, because the context's
		// constructor already needs them, giving a two-step wiring.
		m_registry_service.setServiceContext(m_service_context);
		debug_service.setServiceContext(m_service_context);
		persistency_service.setServiceContext(m_service_context);
		
		// create sub containers
		m_session_container = new SessionContainer(this, m_service_context);
		// Session and destination containers must exist before the routing container, which is
		// handed both.
		m_destination_container = new DestinationContainer(this, m_service_context);
		m_routing_container = new RoutingContainer(server_container, 
												   this, 
												   m_service_context, 
												   m_session_container, 
												   m_destination_container);
		
		((RoutingServiceImpl) m_service_context.getRoutingService()).setRoutingContainer(m_routing_container);
		
		// create the cleanUp Service
		m_clean_up_service = new CleanUpServiceImpl(cluster_id, 
						m_destination_container.m_service_context.getAgentRegistryService(),
						persistency_service, 
						m_service_context.getConfigurationService(),
						m_server_container.m_server_frame.m_timeout_service,
						instance_info,
						m_destination_container.m_service_context.getLogService()
		                );
		
		// Link CleanUp Service to all Services who need it
		((ServiceContextImpl) m_destination_container.m_service_context).setCleanUpService(m_clean_up_service);

		// in clustered settings only the lock owner bind all destinations and factories
		if (getContainer().getFrame().isLockOwner()) {
		
			// create folder in JNDI for Destinations if necessary
			createConnectionFactoryContext();
			// Queue and topic subcontexts named after this instance are created here, before any
			// destination is bound beneath them.
			createDestinationContexts();
		}
	}
	
	public JMSServerContainer getContainer() {
		return m_server_container;
	}

	public String getInstanceName() {
		return m_instance_name;
	}
	
	public int getInstanceID() {
		return m_instance_id;
	}
	
	public BaseServiceContext getServiceContext() {
		return m_service_context;
	}
	
	public CleanUpService getCleanUpService() {
		return m_clean_up_service;
	}
	
	/**
	 * Must follow construction; the binding and subscription steps inside only act when this node
	 * is the lock owner.
	 */
	public void start() throws JMSException {

		JMSServerInstanceMBean instance_info = 
			m_service_context.getConfigurationService().getInstanceInfo();
		// The listener goes in before any binding, so later creates, changes and deletes reach
		// handleNotification.
		m_service_context.getConfigurationService().addNotificationListener(instance_info, this);
		
		m_clean_up_service.start();
		 
		bindDestinations(instance_info);
		inactivateDurableSubscriptions(instance_info);
		bindConnectionFactories(instance_info);
	}

	/**
	 * Only the lock owner binds; each configured factory name is resolved to its bean and bound,
	 * and failures inside the bind are logged so the loop continues.
	 */
	private void bindConnectionFactories(JMSServerInstanceMBean instance_info) throws JMSException {
		if ((getContainer().getFrame().isLockOwner())) {
			String[]  factoryNames = instance_info.getConnectionFactories();
			TRACER.infoT("JMSServerInstance.bindConnectionFactories: Binding Factories " + Arrays.asList(factoryNames));
			for (int i = 0; i < factoryNames.length; i++) {
				bindConnectionFactory(instance_info.getConnectionFactory(factoryNames[i]));
			}
		}
	}
	
	/**
	 * After this call the containers, cleanup service and service context are null, so the
	 * instance cannot be started or used again.
	 */
	public void stop() throws JMSException {
		
		JMSServerInstanceMBean instance_info = null;
		instance_info = m_service_context.getConfigurationService().getInstanceInfo();
		m_service_context.getConfigurationService().removeNotificationListener(instance_info, this);

		// cluster states only
        ApplicationServiceContext applicationServiceContext = m_service_context.getApplicationServiceContext();
        ApplicationContainerContext applicationClusterContext = applicationServiceContext.getContainerContext();
        SystemMonitor systemMonitor = applicationClusterContext.getSystemMonitor();
        byte containerState = systemMonitor.getContainerState();
        
        // True only when the system monitor reports container state 3.
        boolean serverStopping = containerState == 3;
        int currentClusterId = m_server_container.m_cluster_node_id;
		
		// stop all connections gracefully
		ConnectionContext[] contexts = m_server_container.m_connection_registry.getConnectionContexts();
		for (int i = 0; i < contexts.length; i++) {
			try {
				int proxyId = contexts[i].getProxyID();
				boolean residesHere = proxyId == currentClusterId;
				
				TRACER.debugT("checking whether to invoke exit() for connection context {0}, the server stopping is : {1},"
						+ " the connection is from this node : {2}, the container state is : {3}, the proxy ID is : {4} ",
						new Object[] {contexts[i], new Boolean(serverStopping), new Boolean(residesHere), new Byte(containerState), new Integer(proxyId)});

                // exit receives false only for a connection whose proxy ID is this node and when
                // the state is 3; otherwise true. Example: node 5, proxy 5, state 3 gives false;
                // proxy 7 gives true.
                boolean exitFlag = !residesHere || !serverStopping;
                
                contexts[i].exit(exitFlag);
	        } catch (JMSException ex) {
	        	// A failing exit is logged and the loop goes on with the next connection.
	        	logException(ex);
	        }
		}

		// Containers are stopped only after every connection has been told to exit, then the
		// cleanup service last.
		m_destination_container.stop();
		m_session_container.stop();
		m_routing_container.stop();
		m_clean_up_service.stop(true);
				
		// Registry and configuration caches are emptied together with the subscription registry so
		// no stale ids survive.
		m_service_context.getRegistryService().clear();
		m_service_context.getConfigurationService().clear();
		m_subscr_registry.clear();
		
		m_security_service = null;
		m_server_container = null;
		m_destination_container = null;
		m_session_container = null;
		m_routing_container = null;
		m_clean_up_service = null;
		m_service_context = null;
	}
	
	/**
	 * Factories carry the dispatcher address list gathered at bind time, so a dispatcher joining
	 * triggers a full rebind to refresh it.
	 */
	protected void onDispatcherJoin() throws JMSException {
		bindConnectionFactories(m_service_context.getConfigurationService().getInstanceInfo());
	}

	/**
	 * Same rebind on dispatcher loss, so the departed dispatcher's addresses drop out of the bound
	 * factories.
	 */
	protected void onDispatcherLoss() throws JMSException {
		bindConnectionFactories(m_service_context.getConfigurationService().getInstanceInfo());
	}
	
	/**
	 * Sessions of the lost node are first closed in the destination container, then each given
	 * connection context is aborted and closed.
	 */
	protected void onInstanceLoss(int   cluster_node_id, 
								 ConnectionContext[] connection_contexts) 
	{
		// search for lost session and close them local
		m_destination_container.onRemoteSessionContainerLoss(cluster_node_id);
		
		// remove all the connection contexts which are not local for this deregistered instance
		for (int i = 0; i < connection_contexts.length; i++) {
			// Abort comes before close; a close failure is logged and does not stop the loop.
			connection_contexts[i].abort();
			try {
				((BaseContext)connection_contexts[i]).close();
			} catch (JMSException ex) {
				logException(ex);
			}
		}
	}
	
	/**
	 * Returns the name from getAdminUserInfo and throws ADMIN_USER_NOT_FOUND when it yields null.
	 */
	public static String getAdminUser(SecurityContext security_context) 
	throws JMSException {
	    
	    UserInfo user = getAdminUserInfo(security_context);
	    if (user != null) {
	        return user.getName();
	    } else {
	        throw new JMSServerException(JMSExceptionEnum.ADMIN_USER_NOT_FOUND);
	    }
	}
	
	/**
	 * Resolves the run-as identity of the "administrators" security role to user info; returns
	 * null when the role is missing or the user store throws a SecurityException.
	 */
	private static UserInfo getAdminUserInfo(SecurityContext security_context) {
		SecurityRole role = security_context.getAuthorizationContext().getSecurityRoleContext().getSecurityRole("administrators");

		if (role == null) {
			return null;
		}
		
		UserContext userCtx = security_context.getUserStoreContext().getActiveUserStore().getUserContext();
		try {
			String adminUserName = role.getRunAsIdentity(true);
			if (TRACER.beDebug()) {
			    TRACER.debugT("Got user " + adminUserName + " from security for principal of internal JMS operations.");
			}
			// Looks up the run-as identity name in the active user store.
			return userCtx.getUserInfo(adminUserName);
		} 
		catch (SecurityException se) {
			LOGGER.errorT(TRACER, "getAdminUserInfo", "The jms_provider service could not retrieve user with Administrator right due to UME problems. No further operation with the jms_provider will be possible. See the trace file of the security service and the jms_provider service for more information and stacktrace");
			TRACER.traceThrowableT(Severity.ERROR, "A SecurityException was caught while attempting to retrieve user with Administrator rights in the fallback attempt. The performed attempt was userCtx.getUserInfo(role.getRunAsIdentity(true)) but it ended with the following security exception :",se); 
		}
		return null;
	}
	
	/**
	 * Builds a new Subject and lets the active user context fill it for the admin user; throws
	 * ADMIN_USER_NOT_FOUND when no admin user is found.
	 */
	protected static Subject getAdminSubject(SecurityContext security_context) throws JMSException {
		Subject subject = null;

		UserInfo user = getAdminUserInfo(security_context);
		if (user != null) {
			UserContext userCtx = security_context.getUserStoreContext().getActiveUserStore().getUserContext();
			subject = new Subject();
			userCtx.fillSubject(user, subject);
			return subject;
		} else {
		    throw new JMSServerException(JMSExceptionEnum.ADMIN_USER_NOT_FOUND);
		}
	}
	
	/**
	 * Depth-first search for any user: returns the first direct member of the group, else recurses
	 * into child groups in iterator order and returns the first hit. Example: group A without
	 * users but with child B holding u returns u.
	 */
	private static String getUserFromGroup(SecurityContext security_context, String group) 
	throws SecurityException {
		Iterator users = null;
		try {
			users = security_context.getUserStoreContext().getActiveUserStore().getGroupContext().getUsersOfGroup(group);
		} catch (Exception e) {
			LOGGER.warningT(TRACER, "getUserFromGroup", "Exception was thrown while an attempt was made to retrieve user with Administrator rights for the needs of the jms_provider. See the trace file for the stacktrace and additional information");
			TRACER.traceThrowableT(Severity.ERROR, "A SecurityException  was caught and the jms_provider continued with the attempt to retrieve user with Administrator right. The stacktrace of the suppressed exception is :",e);

			// A failure listing the group's members is logged and yields null for that branch.
			return null;
		}
		 
		if (users.hasNext()) {
			return (String) users.next();
		}

		// Exceptions from listing child groups are not caught here and propagate to the caller.
		Iterator groups = security_context.getUserStoreContext().getActiveUserStore().getGroupContext().getChildGroups(group);
		
		while (groups.hasNext()) {
			String user = getUserFromGroup(security_context, (String) groups.next());
			
			if (user != null) {
				return user;
			}
		}
		
		return null;
	}
	
	/**
	 * Dispatches on notification class: created, changed and deleted; null notifications and
	 * unmatched types are ignored.
	 */
	public void handleNotification(JMSNotification notification) {

		if (notification != null) {
			if (notification instanceof ConfigurationObjectCreated) {
				
				Object cfgObj = notification.getResource();
				
				if ((cfgObj != null) 
					&&(cfgObj instanceof ConnectionFactoryMBean)) {
					// new Factory registered
					bindConnectionFactory((ConnectionFactoryMBean)cfgObj);
					
				} else if (notification.isDestination()) {
					// Temporary destinations also enter the registry so their later deletion still
					// reaches the containers and cleanup service.
					DestinationMBean dest = (DestinationMBean)cfgObj;
					//put hash to registry
					synchronized (m_destination_registry) {
						try {
							m_destination_registry.put(dest.getName(),dest.getID());
						} catch (JMSException e) {
							logException(e);
						}
					}
					// bind only non-temporary destinations
					if (!notification.isTemporary()) {
						// Only non-temporary destinations get a JNDI entry.
						bindDestination(dest);
					}
				} else if (notification.getType() == JMSNotification.TYPE_SUBSCR) {
					DurableSubscriptionMBean subscr = 
						(DurableSubscriptionMBean)cfgObj;
					synchronized (m_subscr_registry) {
						try {
							// Registering the id now lets a later delete notification find it for
							// the database cleanup.
							m_subscr_registry.put(subscr.getName(), subscr.getSubscriptionID());
						} catch (JMSException e) {
							logException(e);
						}
					}
				}
			} else if (notification instanceof ConfigurationObjectChanged) {
					
				// checks what is to do -> connection Factories or destinations
				Object cfgObj = notification.getResource();
				// A changed factory is bound again, rebuilding it from current configuration and
				// dispatcher data.
				if (notification.getType() == JMSNotification.TYPE_FACTORY) {
					bindConnectionFactory((ConnectionFactoryMBean)cfgObj);
					
				} else if (notification.isDestination()){
					if (!notification.isTemporary()) {
						// Changed non-temporary destinations are rebound with startUp false, so no
						// node check applies.
						bindDestination((DestinationMBean)cfgObj);
					}
				}
				
			} else if (notification instanceof ConfigurationObjectDeleted) {
			
				// unbind connection factories and destinations from JNDI if they are deleted
				if (notification.getType() == JMSNotification.TYPE_FACTORY) {
					unbindConnectionFactory(notification.getName()); 
				} else if (notification.isDestination()) { 				
					
					// Remove all AgentHandler, Receiver, Sender and AbortedTransaction Information and check 
					// all current working transaction.
					try {
						// The whole delete runs under the registry lock, so a concurrent create of
						// the same name waits; names not in the registry skip straight to
						// unbinding.
						synchronized (m_destination_registry) {
							String destination_name = notification.getName();
							if (m_destination_registry.containsKey(destination_name)) {
								int destination_id = m_destination_registry.get(destination_name);
								// Session container, destination container and cleanup service are
								// told in that order, before the entry is removed.
								m_session_container.onDestinationDelete(destination_name);
								m_destination_container.onDestinationDelete(destination_id);
								m_clean_up_service.deleteDestination(destination_id);						
								m_destination_registry.remove(destination_name);	
							}
						}
					} catch (JMSException e) {
						logException(e);
					}
					
					if (!notification.isTemporary()) { 
						// A queue notification maps to type 0 and anything else to type 1,
						// matching the context names used when binding.
						unbindDestination(notification.isQueue() ? (byte) 0 : (byte) 1,notification.getName()); 
					}
				} else if (notification.getType() == JMSNotification.TYPE_SUBSCR){
					// delete the DurableSubscription Info in the DB
					synchronized (m_subscr_registry) {
					    
						String name = notification.getName();

						// Unknown subscription names are ignored; a failed database delete is
						// logged and the entry is still removed.
						if (m_subscr_registry.containsKey(name)) {
							int subscr_id = m_subscr_registry.get(name);
							try {
								m_clean_up_service.deleteDurableSubscriptionFromDB(subscr_id);
							} catch (JMSException e) {
								logException(e);
							}
							m_subscr_registry.remove(name);
						}
					}
				}
			}
		}
	}

	/**
	 * Binds a connection factory with the specified name 
	 * in JNDI to created objects.
	 * Gets the type from the stored connection Factory.
	 * 
	 * @param  factory	The factory to bind to JNDI.
	 */
	private void bindConnectionFactory(ConnectionFactoryMBean factory) {
		// Entries loaded here are always released in the finally block, even if binding fails.
		try {
			factory.loadEntries();
			bindConnectionFactory(factory, factory.getType());
		} catch (JMSException e) {
			logException(e);
		} finally {
		    factory.releaseEntries();
		}
	}
	
	/**
	 * Binds a connection factory with the specified name 
	 * in JNDI to created objects.
	 * 
	 * @param  factory	The factory to bind to JNDI.
	 * @param  type	Type of the factory (Queue or Topic related).
	 */
	private void bindConnectionFactory(ConnectionFactoryMBean factory, 
									   byte type) {
		Object connectionFactory = null;  
		
		try {
			// JNDI name is jmsfactory/<instance>/<lookup name>; for instance "I1" and lookup "QCF"
			// that is "jmsfactory/I1/QCF".
			String name = "jmsfactory" + "/" + m_instance_name + '/' + factory.getLookupName();	        
			
			MultipleAnswer multiAnswer = null;
            try {
                // Waits up to 20000 ms for answers; on a partial response only the answers that
                // arrived are used.
                multiAnswer = m_server_container.getFrame().m_cluster_connection.sendAndWaitForAnswer(0, (byte) 1, 0, new byte[] { -1 }, 0, 1, 20000L);
            } catch (PartialResponseException pre) {
                multiAnswer = pre.getPartialResponse();
            }            
            MessageAnswer answer = null;
            int[] participants = multiAnswer.participants();
            // add all dispatcher addresses and ports to eliminate eventual repeated hosts' IP addresses
            ArrayObject tempDispatcherAddresses = new ArrayObject();
            ArrayInt tempPorts = new ArrayInt();
            for (int i = 0; i < participants.length; i++) {
                answer = multiAnswer.getAnswer(participants[i]);
                ClusterElement clusterElement = this.m_server_container.getFrame().m_cluster_monitor.getParticipant(participants[i]);
                // Answers from participants unknown to the cluster monitor are skipped.
                if (clusterElement != null) {
                    int tempPort = 0;
                    String hostName = "";
                    // A non-empty answer holds a port int followed by a UTF string of host names
                    // separated by ';'. On an IOException hostName stays empty, so no address is
                    // added.
                    if (answer.getMessage().length > 0) {
                    	try {
                            ByteArrayInputStream ios = new ByteArrayInputStream(answer.getMessage());
                            ObjectInputStream oos = new ObjectInputStream(ios);
                            tempPort = oos.readInt();
                            hostName = oos.readUTF();
                        } catch (IOException e) {
                          TRACER.traceThrowableT(Severity.ERROR, "Could not receive the port and host from a dispatcher answer. Check dispatcher trace files for details.", e);
                        }                        
                        // Each distinct host is kept once, paired with the port of the first
                        // answer naming it. Example: (50000,"hA;hB") then (50004,"hB") gives hosts
                        // [hA,hB] with ports [50000,50000].
                        StringTokenizer st = new StringTokenizer(hostName, ";");
                        while(st.hasMoreElements()) {
                            String ip = st.nextToken();
                            if (!tempDispatcherAddresses.contains(ip)){
                                tempDispatcherAddresses.add(ip);
                                tempPorts.add(tempPort);
                            }
                        }                        
                    } else {
                       // An empty answer adds no address and only logs a warning.
                       TRACER.warningT(LOGGER,"External JMS clients will not be able to connect. Check dispatcher trace files for details.");
                       TRACER.warningT("Could not receive the port and host from a dispatcher.");
                    }                    
                }
            }
            // change the collection with the array;            
            String[] dispatcherAddresses = (String[])tempDispatcherAddresses.toArray(new String[tempDispatcherAddresses.size()]);
            int[] ports = tempPorts.toArray();
            // Hardware and system IDs come from cluster manager runtime properties and are passed
            // to every factory.
            String hardwareID = m_server_container.m_server_frame.m_service_context.getCoreContext().getCoreMonitor().getManagerRuntimeProperty("ClusterManager", "___MS_PROP_GET_HARDWARE_ID");
            String systemID = m_server_container.m_server_frame.m_service_context.getCoreContext().getCoreMonitor().getManagerRuntimeProperty("ClusterManager", "___MS_PROP_GET_SYSTEM_ID");
            // Types 2 to 5 map to topic, queue, XA topic and XA queue factories; any other type
            // logs a warning and nothing is bound.
            switch (factory.getType()) {
    			case 2 :
    				connectionFactory = new TopicConnectionFactory(dispatcherAddresses, ports, m_instance_name, "", factory.getLookupName(), systemID, hardwareID);
    			break;
    			case 3 :
    			    connectionFactory = new QueueConnectionFactory(dispatcherAddresses, ports, m_instance_name, "", factory.getLookupName(), systemID, hardwareID);
    			break;
    			case 4 :
    				connectionFactory = new XATopicConnectionFactory(dispatcherAddresses, ports, m_instance_name, "", factory.getLookupName(), systemID, hardwareID);
    			break;
    			case 5 :
    			    connectionFactory = new XAQueueConnectionFactory(dispatcherAddresses, ports, m_instance_name, "", factory.getLookupName(), systemID, hardwareID);
    			break;
    			default :
    				m_service_context.getLogService().warning("JMSServerInstance.bindConnectionFactory", "Unknown Factorytype " + factory.getType());
    			
            } // switch
	        
			// connectionFactory stays null for unknown types, which skips the bind.
			if (connectionFactory != null) {
				jndi.bind(name, connectionFactory);
				TRACER.infoT("JMSServerInstance.bindConnectionFactory: Bound Factory " + name);
			}
		} catch (Exception ex) {
			// log error
			logException(ex);
		}
	}
	
	/**
	 * Unbinds a connection factory with the specified name from JNDI.
	 * 
	 * @param  lookupName	The lookupName to unbind from	JNDI.
	 */
	private void unbindConnectionFactory(String lookupName) {
		try {
			// Built the same way as the bind name, so the matching entry is removed; failures are
			// logged.
			String factoryName = "jmsfactory" + "/" + m_instance_name + '/' + lookupName;
			jndi.unbind(factoryName);
		} catch (Exception ex) {
			// log error
			logException(ex);
		}
	}
	
	/**
	 * bind destination within the instance to JNDI
	 * 
	 * @param 	destinationConfig	DestinationMBean containing the destination to bind
	 */
	private void bindDestination(DestinationMBean destinationConfig) {
		try {
			// startUp false means the destination is bound regardless of which node it belongs to.
			bindDestination(destinationConfig, destinationConfig.getName(), false);
		} catch (Exception ex) {
			// log error
			logException(ex);
		}		
	}
	
	/**
	 * bind destination within the instance to JNDI
	 * 
	 * @param 	destinationName	the destination name
	 * @param 	destinationType	the destination type
	 * @param 	destinationID	the destination id
	 * @param 	startUp	flag to indicate if the method mades its work on the server startup
	 */
	private void bindDestination(String destinationName,byte destinationType, int destinationID, boolean startUp) {
		try {
			// During startup only the lock owner binds; outside startup the bind is unconditional.
			if (!startUp || isLockOwner()) { 
							
				 String contextName = createContextName(destinationName,destinationType);
				 
				 Object destination = null;
				 
				// Type 0 becomes a Queue and 1 a Topic; any other type logs a warning,
				// createContextName has already warned too, and nothing is bound.
				switch (destinationType) {
					case 0 : {destination = new Queue(destinationName,destinationID);break;}
					case 1 : {destination = new Topic(destinationName,destinationID);break;}
					default : m_service_context.getLogService().warning(log_component_name, "Unknown Destinationtype " + destinationType);
				}
				 
				// bind it to JNDI if destination exist
				if (destination != null) {
					((Destination)destination).setInstanceName(m_instance_name);
					// Each destination object records the instance name before it is put into
					// JNDI.
					jndi.bind(contextName, destination);
						
					if (LOGGER.bePath()) {
					 	LOGGER.logT(Severity.PATH,TRACER,log_component_name, "JMS destination bound " + contextName);
					}
				}
			}
		} catch (Exception ex) {
			logException(ex);
		}		
	}
	

	/**
	 * bind destination within the instance to JNDI
	 * 
	 * @param 	destinationConfig	DestinationMBean containing the destination to bind
	 * @param 	destinationName	the destination name
	 * @param 	startUp	flag to indicate if the method mades its work on the server startup
	 */
	private void bindDestination(DestinationMBean destinationConfig, String destinationName, boolean startUp) {
		try {
			// At startup only destinations whose current node is this cluster node are bound;
			// otherwise always.
			if (!startUp || (destinationConfig.getCurrentNodeID() == m_server_container.m_cluster_node_id)) { 
							
				 int destinationID = destinationConfig.getID();
				 // The context name is chosen by the bean's class, while the object below is
				 // chosen by getType.
				 String contextName = createContextName(destinationConfig,destinationName);
				 
				 Object destination = null;
				 
				 // Type 0 gives a Queue and 1 a Topic; other values warn and skip binding.
				 switch (destinationConfig.getType()) {
				 	case 0 : {destination = new Queue(destinationName,destinationID);break;}
					case 1 : {destination = new Topic(destinationName,destinationID);break;}
					default : m_service_context.getLogService().warning("JMSServerInstance.bindDestination", "Unknown Destinationtype " + destinationConfig.getType());
				 }
				 
				 // bind it to JNDI if destination exist
				 if (destination != null) {
					((Destination)destination).setInstanceName(m_instance_name);
					// Binds under the jmsqueues or jmstopics name for this instance.
					jndi.bind(contextName, destination);
					TRACER.infoT("JMSServerInstance.bindDestinations: Bound Destination " + contextName);
				 }
			}
		} catch (Exception ex) {
			logException(ex);
		}		
	}
	
	/**
	 * binds all destinations within the instance to JNDI
	 */
	private void bindDestinations(JMSServerInstanceMBean instance_info) throws JMSException {
		// Lock owner only; queues then topics are registered by name and bound, all under the
		// registry lock. A topic sharing a queue's name overwrites the queue's id in the registry.
		if (isLockOwner()) {

			HashMapIntObject queues = instance_info.getQueuesIDName();
			HashMapIntObject topics = instance_info.getTopicsIDName();
			
			synchronized (m_destination_registry) {
				int   ids[] = queues.getAllKeys();
				for (int i = 0; i < ids.length; i++) {
					m_destination_registry.put((String)queues.get(ids[i]),ids[i]);
					// startUp is true here, but the lock owner check above already passed, so each
					// destination is bound.
					bindDestination((String)queues.get(ids[i]),(byte) 0, ids[i],true);
				}
				ids = topics.getAllKeys();
				for (int i = 0; i < ids.length; i++) {
					m_destination_registry.put((String)topics.get(ids[i]),ids[i]);
					bindDestination((String)topics.get(ids[i]),(byte) 1, ids[i],true);
				}		
			}

		}
	}
	
	/**
	 * Deactivates the durable subscriptions of all topics in the
	 * configuration and registers them by name.
	 */
	private void inactivateDurableSubscriptions(JMSServerInstanceMBean instance_info) throws JMSException {
		// Lock owner only; every durable subscription of every configured topic is set inactive
		// and its name registered with its id, a repeated name keeping the last id.
		if (isLockOwner()) {
			String[] topicNames = instance_info.getTopicNames();
			for (int i = 0; i < topicNames.length; i++) {
				TopicMBean topic_bean = instance_info.getTopic(topicNames[i]);
				DurableSubscriptionMBean[] subscriptions = topic_bean.getDurableSubscriptions();
				for (int j = 0; j < subscriptions.length; j++) {
					subscriptions[j].setIsActive(false);
					synchronized (m_subscr_registry) {
						m_subscr_registry.put(subscriptions[j].getName(), subscriptions[j].getSubscriptionID());
					}
				}
			}	
		}
	}
	
	/**
	 * Creates the context name.
	 * 
	 * @param destinationName the destination name
	 * @param destinationType the destination type
	 * @return name the generated context name
	 */
	private String createContextName(String destinationName, byte destinationType) {
		// Queue and topic names differ only in the root folder; for type 1, instance "I1" and name
		// "orders" the result is "jmstopics/I1/orders". Unknown types log a warning and return
		// null.
		String contextName = null;
		switch (destinationType) {
		    case 0 : {contextName = "jmsqueues/" + m_instance_name + "/" + destinationName;break;}
		    case 1 : {contextName = "jmstopics/" + m_instance_name + "/" + destinationName;break;}
		    default : m_service_context.getLogService().warning(log_component_name, "Unknown Destinationtype " + destinationType);
		}
		return contextName;
	}
	
	/**
	 * Creates the context name.
	 * 
	 * @param destinationConfig bean containing information of the destination
	 * @param destinationName the JNDI name
	 * @return name the generated context name
	 */
	private String createContextName(DestinationMBean destinationConfig, String destinationName) {
		String contextName = null;
		// A bean that is neither a QueueMBean nor a TopicMBean yields null without a warning.
		if (destinationConfig instanceof QueueMBean) {
			contextName = "jmsqueues/" + m_instance_name + "/" + destinationName;
		} else if (destinationConfig instanceof TopicMBean) {
			contextName = "jmstopics/" + m_instance_name + "/" + destinationName;
		}
		return contextName;
	}
	
	/**
	 * unbinds destination within the instance from JNDI
	 * 
	 * @param 	destinationName Destination name
	 */
	private void unbindDestination(byte type, String destinationName) {
		try {
			// Uses the type-based name so it matches the entry made by bindDestination; failures
			// are logged.
			jndi.unbind(createContextName(destinationName,type));
		} catch (Exception ex) {
			logException(ex);
		}
	}
	
	/**
	 * creates the context in JNDI for connection factories
	 */
	private void createConnectionFactoryContext() {
		try {
			try {
				// The lookup detects an existing subcontext so it is reused; only
				// NameNotFoundException leads to creation, and other naming errors are logged.
				jndi.getFactoriesContext().lookup(m_instance_name);
			} catch (NameNotFoundException ex) {
				jndi.getFactoriesContext().createSubcontext(m_instance_name);
			}
		} catch (NamingException ex) {
			logException(ex);
		}
	}
	
	/**
	 * creates the contexts in JNDI in order to bind the destinations.
	 */
	private void createDestinationContexts() { 
		try {
			try {
				jndi.getQueuesContext().lookup(m_instance_name);
			} catch (NameNotFoundException ex) {
				jndi.getQueuesContext().createSubcontext(m_instance_name);
			}
		} catch (NamingException ex) {
			logException(ex);
		}
		// Topics get their own try block, so a failure on the queue context does not prevent
		// creating the topic context.
		try {
			try {
				jndi.getTopicsContext().lookup(m_instance_name);
			} catch (NameNotFoundException ex) {
				jndi.getTopicsContext().createSubcontext(m_instance_name);
			}
		} catch (NamingException ex) {
			logException(ex);
		}
	}
	
	/**
	 * Uses the service context's log service, so it relies on m_service_context still being set.
	 */
	private final void logException(Throwable ex) {
		m_service_context.getLogService().exception(log_component_name, ex);
	}
	
	public RegistryServiceImpl getRegistryService() {
	    return m_registry_service;
	}
	
	public DestinationContainer getDestinationContainer() {
		return m_destination_container;
	}
 
	/**
	 * Reads the lock owner flag from the server frame through the container field.
	 */
	private boolean isLockOwner() {
		return m_server_container.m_server_frame.isLockOwner();
	}
	
}
