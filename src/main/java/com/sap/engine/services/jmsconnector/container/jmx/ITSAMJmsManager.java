/*
 * Adds JMX wiring to the JMS manager. registerLazyMBeanProvider looks up the MBean server under
 * "jmx" in JNDI and requires exactly one provider interceptor. It then registers a
 * JMSConnectorLazyMBeanProvider there and stores the server, the interceptor name and the returned
 * provider id in fields. unregisterLazyMBeanProvider needs all three fields to undo the
 * registration, so it only acts after a fully successful register. getJ2eeClusterObjectName and
 * getAllITSAMResources query the stored server. Without a server they return null or an empty
 * list. The cluster name is cached in a static field shared by all instances, and unregister
 * clears it.
 */
package com.sap.engine.services.jmsconnector.container.jmx;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.JMSReferenceResource;
import com.sap.engine.services.jmsconnector.container.JmsContainerImpl;
import com.sap.engine.services.jmsconnector.container.JmsManagerImpl700;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * Registers a lazy MBean provider, so that the ITSAM MBeans of the JMS connector are created only on demand.
 */
public class ITSAMJmsManager extends JmsManagerImpl700 {

	/**
	 * Static cache filled lazily by getJ2eeClusterObjectName under the class lock and reset to
	 * null by unregisterLazyMBeanProvider.
	 */
	private static ObjectName clusterNameObjectName = null;
	/**
	 * Set as soon as the JNDI lookup succeeds. It stays set even when the interceptor search then
	 * fails, so the query methods can still use it.
	 */
	private MBeanServer mBeanServer = null;
	/**
	 * Provider id returned by registerExtendedProvider. It is the argument that unregisterProvider
	 * needs later.
	 */
	private String lazyProviderName = null;
	private ObjectName providerInterceptorObjectName = null;
	
	public ITSAMJmsManager(String rootDir, ConfigurationHandlerFactory configurationHandlerFactory, JmsContainerImpl jmsContainer) throws RemoteException {
		super(rootDir, configurationHandlerFactory, jmsContainer);
	}

	/**
	 * Returns null on every failure path: no server, zero or several interceptors, or any
	 * exception. A non-null result means the provider was registered with the interceptor.
	 */
	public JMSConnectorLazyMBeanProvider registerLazyMBeanProvider() {
				
		JMSConnectorLazyMBeanProvider lazyMBeanProvider = null; 
		
		try {
			Context ctx = new InitialContext();
			mBeanServer = (MBeanServer)ctx.lookup("jmx");
			if (mBeanServer == null) {
				if (JMSConnectorResourceAccessor.itsamLocation.beWarning()) {
					JMSConnectorResourceAccessor.itsamLocation.warningT("ITSAMJmsManager.registerLazyMBeanProvider()", "MBean Server was not found in the naming");
				}
				return lazyMBeanProvider;
			}
				
			// The trailing ",*" also matches names carrying extra keys beyond name, j2eeType and
			// an empty SAP_J2EEClusterNode, all in the com.sap.default domain.
			Set<ObjectName> providerInterceptors = mBeanServer.queryNames(new ObjectName("com.sap.default:name=ProviderInterceptor,j2eeType=com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor,SAP_J2EEClusterNode=\"\",*"), null);
			
			if (providerInterceptors.isEmpty()) {
				if (JMSConnectorResourceAccessor.itsamLocation.beWarning()) {
					JMSConnectorResourceAccessor.itsamLocation.warningT("ITSAMJmsManager.registerLazyMBeanProvider()", "Cannot find the interceptor. Check the MBean Server.");
				}
				return lazyMBeanProvider;
			} else if (providerInterceptors.size() > 1) {
				if (JMSConnectorResourceAccessor.itsamLocation.beWarning()) {
					JMSConnectorResourceAccessor.itsamLocation.warningT("ITSAMJmsManager.registerLazyMBeanProvider()", "Found several provider interceptors. Check the MBean Server.");
				}
				return lazyMBeanProvider;
			}
			
			providerInterceptorObjectName = providerInterceptors.iterator().next();
			lazyMBeanProvider = new JMSConnectorLazyMBeanProvider(this);
			
			// The operation is invoked by name with an explicit signature string. The returned
			// String is the id kept for unregistering.
			lazyProviderName = (String)mBeanServer.invoke(providerInterceptorObjectName, "registerExtendedProvider", new Object[]{lazyMBeanProvider}, new String[]{"com.sap.jmx.provider.ExtendedMBeanProvider"});
			
			if (JMSConnectorResourceAccessor.itsamLocation.beInfo()) {
				/**
				 * Once this info message seen in the traces this means the JMSConnectorLazyMBeanProvider has been successfully registered.
				 */
				JMSConnectorResourceAccessor.itsamLocation.infoT("ITSAMJmsManager.registerLazyMBeanProvider(): The Lazy JMSConnector MBean provider has been successfully registered.");
			}
		} catch (Exception x) {
			// Drops the provider so a caller never gets one whose registration failed. Fields set
			// before the failure stay set, so a later unregister can take the warning branch.
			lazyMBeanProvider = null;
			if (JMSConnectorResourceAccessor.itsamLocation.beWarning()) {
				JMSConnectorResourceAccessor.itsamLocation.warningT("ITSAMJmsManager.registerLazyMBeanProvider()", "Cannot create the Lazy JMS MBean provider: " + x.getMessage());
				JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(400, "ITSAMJmsManager.registerLazyMBeanProvider():", "Cannot create the Lazy JMS MBean provider: " + x.getMessage(), new Object[0], x);
			}
		}
		
		return lazyMBeanProvider;
	}
	
	public void unregisterLazyMBeanProvider() {
		// Cleared first, whatever happens below, so the next cluster lookup queries the server
		// again.
		clusterNameObjectName = null;
		
		if (mBeanServer != null && lazyProviderName != null && providerInterceptorObjectName != null) {
			try {
				// The three fields are nulled only after this call succeeds. If it throws, they
				// stay set and the exception is only traced.
				mBeanServer.invoke(providerInterceptorObjectName, "unregisterProvider", new Object[]{lazyProviderName}, new String[]{"java.lang.String"});
				mBeanServer = null;
				lazyProviderName = null;
				providerInterceptorObjectName = null;
				if (JMSConnectorResourceAccessor.itsamLocation.beInfo()) {
					JMSConnectorResourceAccessor.itsamLocation.infoT("ITSAMJmsManager.unregisterLazyMBeanProvider(): The Lazy JMS MBean provider has been successfully unregistered.");
				}
			} catch (InstanceNotFoundException infx) {
				JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(500, "ITSAMJmsManager.unregisterLazyMBeanProvider()", "Provider interceptor is missing: " + infx.getMessage(), new Object[0], infx);
			} catch (MBeanException mx) {
				JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(500, "ITSAMJmsManager.unregisterLazyMBeanProvider()", "Problem occurred while unregistering the LazyMBeanProvider: " + mx.getMessage(), new Object[0], mx);
			} catch (ReflectionException rx) {
				JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(500, "ITSAMJmsManager.unregisterLazyMBeanProvider()", "Problem occurred while unregistering the LazyMBeanProvider: " + rx.getMessage(), new Object[0], rx);
			}
		} else {
			// Reached when any of the three fields is null, for example when registration never
			// ran or stopped before the invoke returned.
			if (JMSConnectorResourceAccessor.itsamLocation.beWarning()) {
				JMSConnectorResourceAccessor.itsamLocation.warningT("ITSAMJmsManager.unregisterLazyMBeanProvider(): The Lazy JMSConnector MBean provider could not be unregistered.");
			}
			
			/** Appears if debug loglevel is set. */
			if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
				JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJmsManager.unregisterLazyMBeanProvider()", "MBeanServer: " + mBeanServer);
				JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJmsManager.unregisterLazyMBeanProvider()", "Provider Id: " + lazyProviderName);
				JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJmsManager.unregisterLazyMBeanProvider()", "Provider Interceptor: " + providerInterceptorObjectName);
			}
		}
	}
	
	/**
	 * Double-checked caching on the static field. When several names match, the first one the
	 * query set's iterator returns is taken. When none match, null is cached and returned, so the
	 * next call queries again. With no server it returns null and caches nothing.
	 */
	public ObjectName getJ2eeClusterObjectName() throws MalformedObjectNameException {
		ObjectName result = clusterNameObjectName;
		if (clusterNameObjectName != null) {
			result = clusterNameObjectName;
		} else {
			synchronized(ITSAMJmsManager.class) {
				if (clusterNameObjectName == null) {
					if (mBeanServer != null) {
						// Matches any domain, as long as the name has a cimclass key equal to
						// SAP_ITSAMJ2eeCluster.
						ObjectName clusterNamePattern = new ObjectName("*:cimclass=SAP_ITSAMJ2eeCluster,*");
						Set<ObjectName> clusterNames = mBeanServer.queryNames(clusterNamePattern, null);
						
						for (Iterator<ObjectName> clusterNamesItor = clusterNames.iterator(); clusterNamesItor.hasNext();) {
							ObjectName clusterName = clusterNamesItor.next();
							result = clusterName;
							break;
						}
						
						clusterNameObjectName = result;
					} else {
						if (JMSConnectorResourceAccessor.itsamLocation.beWarning()) {
							JMSConnectorResourceAccessor.itsamLocation.warningT("ITSAMJmsManager.getJ2eeClusterObjectName()", "Could not get cluster object name. It seems JMSConnectorLazyMBeanProvider is not registered.");
						}
					}
				} else {
					result = clusterNameObjectName;
				}
			}
		}
		
		return result;
	}	
	
	/**
	 * With a null resourceName the type is not consulted, and every accepted resource of the
	 * application is returned. With a non-null resourceName the type must be non-null, because
	 * switching on a null enum throws a NullPointerException.
	 */
	public List<ObjectName> getAllITSAMResources(String applicationName, String resourceName, JMSReferenceResource jmsReferenceResource) throws MalformedObjectNameException {
		if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
			String jmsReferenceResourceStr = "No Type (null)";
			if (jmsReferenceResource != null) {
				jmsReferenceResourceStr = jmsReferenceResource.toString();
			}
			JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJmsManager.getAllITSAMResources()", "Application name is: {0}, resource name is: {1}, resource type: {2}", new Object[]{applicationName, resourceName, jmsReferenceResourceStr});
		}
		
		List<ObjectName> result = new ArrayList<ObjectName>();
		
		if (mBeanServer != null) {
			
			// Example: application app1, type DESTINATION and resource q1 give
			// "com.sap.default:SAP_ITSAMJ2eeApplication.Name=app1,cimclass=SAP_ITSAMJ2eeJMSDestinationReference,SAP_ITSAMJ2eeJMSDestinationReference.Name=q1,*".
			StringBuilder resourcePattern = new StringBuilder("");
			if (null != resourceName) {
				switch (jmsReferenceResource) {
					case CONNECTION_FACTORY:
						resourcePattern.append(',').append("cimclass").append('=').append("SAP_ITSAMJ2eeJMSConnectionFactoryReference").append(',').append("SAP_ITSAMJ2eeJMSConnectionFactoryReference.Name").append('=').append(resourceName);
						break;
					case DESTINATION:
						resourcePattern.append(',').append("cimclass").append('=').append("SAP_ITSAMJ2eeJMSDestinationReference").append(',').append("SAP_ITSAMJ2eeJMSDestinationReference.Name").append('=').append(resourceName);
						break;
					case SAF_AGENT:
						resourcePattern.append(',').append("cimclass").append('=').append("SAP_ITSAMJ2eeJMSSafAgentReference").append(',').append("SAP_ITSAMJ2eeJMSSafAgentReference.Name").append('=').append(resourceName);
						break;
					default:
						throw new IllegalArgumentException("Request for an unknown resource type has arrived. Resource type: " + jmsReferenceResource.toString());
				}	
			}
			
			// The names are inserted unquoted. A value containing a character such as a comma,
			// colon or equals sign makes the ObjectName constructor throw
			// MalformedObjectNameException.
			String commonPattern = "com.sap.default" + ':' + "SAP_ITSAMJ2eeApplication.Name" + '=' + applicationName + resourcePattern + ",*";
			ObjectName applicationPattern = new ObjectName(commonPattern);
			
			Set<ObjectName> jmsConnectorResources = mBeanServer.queryNames(applicationPattern, null);
			
			for (Iterator<ObjectName> jmsConnectorResourcesItor = jmsConnectorResources.iterator(); jmsConnectorResourcesItor.hasNext();) {
				ObjectName resourceObjectName = jmsConnectorResourcesItor.next();
				String cimclass = resourceObjectName.getKeyProperty("cimclass");
				// Only names whose cimclass ObjectNameUtils accepts are kept. Others are skipped,
				// with a debug trace.
				if (ObjectNameUtils.isRequestForJMSConnectorResource(cimclass)) {
					if (resourceName != null) {
						// The type's name key is compared once more with equals, so only exact
						// matches are added. A type outside the three cases adds nothing.
						switch (jmsReferenceResource) {
							case CONNECTION_FACTORY:
								String factoryName = resourceObjectName.getKeyProperty("SAP_ITSAMJ2eeJMSConnectionFactoryReference.Name");
								if (resourceName.equals(factoryName)) {
									result.add(resourceObjectName);
								}
								break;
							case DESTINATION:
								String destinationName = resourceObjectName.getKeyProperty("SAP_ITSAMJ2eeJMSDestinationReference.Name");
								if (resourceName.equals(destinationName)) {
									result.add(resourceObjectName);
								}
								break;
							case SAF_AGENT:
								String safAgentName = resourceObjectName.getKeyProperty("SAP_ITSAMJ2eeJMSSafAgentReference.Name");
								if (resourceName.equals(safAgentName)) {
									result.add(resourceObjectName);
								}
								break;
							default:
								break;
						}
					} else {
						result.add(resourceObjectName);
					}
				} else {
					if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
						JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJmsManager.getAllITSAMResources()", "Skipping resource with cimclass: " + cimclass);
					}
				}
			}
		} else {
			if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
				JMSConnectorResourceAccessor.itsamLocation.debugT("ITSAMJmsManager.getAllITSAMResources()", "The MBeanServer is not initialized!");
			}	
		}
		
		return result;
	}
	
}
