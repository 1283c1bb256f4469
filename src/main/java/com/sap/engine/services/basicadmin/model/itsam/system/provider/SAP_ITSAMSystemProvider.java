/*
 * Holds the cluster, node and server context handed in at construction and hands it out through
 * getters, mainly to the single SAP_ITSAMSystemProviderConnection that connect creates with a
 * reference to this provider. The connection and two helper objects, ComponentsMapping and
 * RepositoryExplorerWrapper, are each built once on first request. All three creations lock on
 * this provider's own monitor. The interceptor object name is kept only to be read back through
 * its getter.
 */
package com.sap.engine.services.basicadmin.model.itsam.system.provider;

import com.sap.engine.admin.model.ManagementModelHelper;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.basicadmin.ITSAMModelHelper;
import com.sap.jmx.provider.Provider;
import com.sap.jmx.provider.ProviderConnection;
import com.sap.jmx.provider.ProviderException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.net.InetAddress;
import java.util.Properties;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

public class SAP_ITSAMSystemProvider implements Provider {

	/**
	 * Used only by getComponentsMapping, to trace a failed creation at error severity.
	 */
	private final static Location LOCATION = Location.getLocation(SAP_ITSAMSystemProvider.class);

	public static final String NAME="SAP_ITSAMSystemProvider";

	String clusterName = null;
	ConfigurationHandlerFactory cfgHandlerFactory = null;
	ManagementModelHelper mmHelper = null;
	SAP_ITSAMSystemProviderConnection conn = null; //created on the first connect and shared by all later ones
	ObjectName interceptorON = null;
	MBeanServer mbeanServer = null;
	/**
	 * The -1 and null defaults are always replaced by the constructor, which assigns every field
	 * except conn and interceptorON.
	 */
	int clusterGroupID = -1;
	int clusterID = -1;
	InetAddress clusterAddress = null;
	String nodeName = null;
	ServiceContext serviceContext = null;
	ClusterContext clusterContext = null;
	ServiceContainerContext containerContext = null;
	String enqueueServerHost = null;
	int enqueueServerPort = -1;
	String messageServerHost = null;
	int messageServerPort = -1;
	ITSAMModelHelper itsamModelHelper = null;
	

	/**
	 * Each argument is stored as given without checks, so a null or -1 passed here is returned
	 * unchanged by the matching getter.
	 */
	public SAP_ITSAMSystemProvider(String clusterName, ConfigurationHandlerFactory cfgHandlerFactory, ManagementModelHelper mmHelper, MBeanServer mbeanServer, int clusterGroupID, int clusterID, InetAddress clusterAddress, String nodeName, ServiceContext serviceContext, ClusterContext clusterContext, ServiceContainerContext containerContext, String enqueueServerHost, int enqueueServerPort, String messageServerHost, int messageServerPort,   ITSAMModelHelper itsamModelHelper) {
		this.clusterName = clusterName;
		this.cfgHandlerFactory = cfgHandlerFactory;
		this.mmHelper = mmHelper;
		this.mbeanServer = mbeanServer;
		this.clusterGroupID = clusterGroupID;
		this.clusterID = clusterID;
		this.clusterAddress = clusterAddress;
		this.nodeName = nodeName;
		this.serviceContext = serviceContext;
		this.clusterContext = clusterContext;
		this.containerContext = containerContext;
		this.enqueueServerHost = enqueueServerHost;
		this.enqueueServerPort = enqueueServerPort;
		this.messageServerHost = messageServerHost;
		this.messageServerPort = messageServerPort;
		this.itsamModelHelper = itsamModelHelper;
	}

	/**
	 * The first call builds the connection from its properties and this provider. Each later call
	 * returns that same object, and its properties are not used. The lock keeps two concurrent
	 * first calls from building two connections.
	 */
	public ProviderConnection connect(Properties properties, ProviderConnection[] availableConnections) throws ProviderException, JMException {
		synchronized (this) {
			if(this.conn == null) this.conn = new SAP_ITSAMSystemProviderConnection(properties, clusterName, cfgHandlerFactory, mmHelper, this);
		}
		return this.conn;
	}

	/**
	 * Stored as given. In this class it is read only by getProviderInterceptorName.
	 */
	public void setProviderInterceptorName(ObjectName instanceName) {
		this.interceptorON = instanceName;
	}
	public ObjectName getProviderInterceptorName() {
		return this.interceptorON;
	}
	

	public MBeanServer getMBeanServer() {
		return mbeanServer;
	}
	public int getClusterGroupID() {
		return clusterGroupID;
	}
	public int getClusterID() {
		return clusterID;
	}
	public InetAddress getClusterAddress() {
		return clusterAddress;
	}
	public String getNodeName() {
		return nodeName;
	}
	public ServiceContext getServiceContext() {
		return serviceContext;
	}
	public ClusterContext getClusterContext() {
		return clusterContext;
	}
	public ServiceContainerContext getContainerContext() {
		return containerContext;
	}
	public ManagementModelHelper getMMHelper() {
		return mmHelper;
	}
	public String getClusterName() {
		return clusterName;
	}
	public String getEnqueueServerHost() {
		return enqueueServerHost;
	}
	public int getEnqueueServerPort() {
		return enqueueServerPort;
	}
	public String getMessageServerHost() {
		return messageServerHost;
	}
	public int getMessageServerPort() {
		return messageServerPort;
	}
	/**
	 * Returns null until connect has run at least once.
	 */
	public SAP_ITSAMSystemProviderConnection getConn() {
		return conn;
	}
	public ITSAMModelHelper getITSAMModelHelper() {
		return itsamModelHelper;
	}
	
	private volatile ComponentsMapping componentsMapping;
	
	// lazily created; stays null if creation fails
	public ComponentsMapping getComponentsMapping() {
		// Double-checked creation locking on this, the same monitor connect uses. The field is
		// volatile, so a thread skipping the lock sees a fully built instance.
		if(componentsMapping == null){
			synchronized (this) {
				if(componentsMapping == null){
					try{
						// If the constructor throws, the field stays null and is not marked as
						// failed, so the next call tries the creation again.
						componentsMapping = new ComponentsMapping(serviceContext);
					}catch(Exception ex){
						// The exception is logged rather than rethrown, so callers get null and
						// must check for it.
						LOCATION.traceThrowableT(Severity.ERROR, "getComponentsMapping() ... FAILED", ex);
					}
				}
			}
		}
		return componentsMapping;
	}
	
	private volatile RepositoryExplorerWrapper repositoryExplorer = null;
	
	/**
	 * Created once on first use with the same double-checked pattern on this; the field is
	 * volatile, so readers skipping the lock see a fully built instance.
	 */
	public RepositoryExplorerWrapper getRepositoryExplorer(){
		if(repositoryExplorer == null){
			synchronized (this) {
				if(repositoryExplorer == null){
					// There is no try block here, so an exception from the constructor reaches the
					// caller, and the field stays null for the next attempt.
					repositoryExplorer = new RepositoryExplorerWrapper();
				}
			}
		}
		return repositoryExplorer;
	}

}
