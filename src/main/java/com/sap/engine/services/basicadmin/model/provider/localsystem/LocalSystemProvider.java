/*
 * A smaller form of the ITSAM system provider. It stores the cluster and node context passed to
 * its constructor and creates a single LocalSystemProviderConnection on the first connect, passing
 * itself along. That connection reads the stored values back through the getters. Later connects
 * return the same connection. Unlike the ITSAM provider, it holds no enqueue or message server
 * data and no lazily built helpers.
 */
package com.sap.engine.services.basicadmin.model.provider.localsystem;

import com.sap.engine.admin.model.ManagementModelHelper;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.jmx.provider.Provider;
import com.sap.jmx.provider.ProviderConnection;
import com.sap.jmx.provider.ProviderException;

import java.net.InetAddress;
import java.util.Properties;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

public class LocalSystemProvider implements Provider {

	public static final String NAME="LocalSystemProvider";

	String clusterName = null;
	ConfigurationHandlerFactory cfgHandlerFactory = null;
	ManagementModelHelper mmHelper = null;
	LocalSystemProviderConnection conn = null; //created on the first connect and shared by all later ones
	ObjectName interceptorON = null;
	MBeanServer mbeanServer = null;
	int clusterGroupID = -1;
	int clusterID = -1;
	InetAddress clusterAddress = null;
	String nodeName = null;
	ServiceContext serviceContext = null;
	ClusterContext clusterContext = null;
	ServiceContainerContext containerContext = null;

	/**
	 * Every argument is copied into its field without validation. Nothing in this class changes
	 * these fields afterwards, so the getters return exactly what was passed here.
	 */
	public LocalSystemProvider(String clusterName, ConfigurationHandlerFactory cfgHandlerFactory, ManagementModelHelper mmHelper, MBeanServer mbeanServer, int clusterGroupID, int clusterID, InetAddress clusterAddress, String nodeName, ServiceContext serviceContext, ClusterContext clusterContext, ServiceContainerContext containerContext) {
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
	}

	/**
	 * Locking on this means two threads making the first call together still create only one
	 * connection. A later call's properties and available connections have no effect on the
	 * returned object.
	 */
	public ProviderConnection connect(Properties properties, ProviderConnection[] availableConnections) throws ProviderException, JMException {
		synchronized (this) {
			if(this.conn == null) this.conn = new LocalSystemProviderConnection(properties, clusterName, cfgHandlerFactory, mmHelper, this);
		}
		return this.conn;
	}

	/**
	 * Kept only so getProviderInterceptorName can return it. Nothing else in this class reads it.
	 */
	public void setProviderInterceptorName(ObjectName interceptorON) {
		this.interceptorON = interceptorON;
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
}
