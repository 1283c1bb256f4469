/*
 * Represents a J2EE instance on another host, known only from the values passed to its
 * constructor. Its control object name is resolved through the connection from host and control
 * port; both the base-class hook and getSAPControl do this. Most other queries return null, and
 * the service start, stop and restart operations have empty bodies. Only the name, caption, host,
 * instance number and root directory carry data.
 */
package com.sap.engine.services.basicadmin.model.provider.localsystem.mobject;

import com.sap.engine.admin.model.system.J2EEServiceInfo;
import com.sap.engine.services.basicadmin.model.provider.localsystem.LocalSystemProviderConnection;
import com.sap.tc.logging.Location;

import java.util.Properties;

import javax.management.JMException;
import javax.management.ObjectName;

public class RemoteSAPJ2EEInstanceImpl extends AbstractJ2EEInstance {

	private static final Location LOCATION = Location.getLocation(RemoteSAPJ2EEInstanceImpl.class);

	String name;
	String caption;
	String host;
	int sapControlPort;
	String instanceNumber;
	String rootDirectory;
	LocalSystemProviderConnection conn;

	public RemoteSAPJ2EEInstanceImpl(String name, String caption, String host, int sapControlPort, String instanceNumber, String rootDirectory,
					 LocalSystemProviderConnection lspConn){
		super(null, caption);

		this.name = name;
		this.caption = caption;
		this.host = host;
		this.sapControlPort = sapControlPort;
		this.instanceNumber = instanceNumber;
		this.rootDirectory = rootDirectory;

		conn = lspConn;
	}

	@Override
	ObjectName getSAPControlName(){
		return conn.getSAPControlName(host, sapControlPort);
	}

	@Override
	LocalSystemProviderConnection getConnection() {
		return conn;
	}

	public ObjectName getSAPHost() {
		return null;
	}

	public ObjectName[] getSAPJ2EEClusterNodes() {
		return null;
	}

	public ObjectName[] getSAPJ2EEServices() {
		return null;
	}

	public ObjectName getSAPControl() {
		return conn.getSAPControlName(host, sapControlPort);
	}

	@Override
	public String getInstanceNumber() {
		return instanceNumber;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getID() {
		return null;
	}

	@Override
	public String getRootDirectory() {
		return rootDirectory;
	}

	@Override
	public String getTemplateName() {
		return null;
	}

	@Override
	public String getHost() {
		return host;
	}

	public Properties getSystemProfile() {
		return null;
	}

	public J2EEServiceInfo[] getJ2EEServiceList() {
		return null;
	}

	/**
	 * Empty body: the call returns without effect and throws nothing.
	 */
	public void startJ2EEService(String serviceName) throws JMException {
	}

	public void stopJ2EEService(String serviceName) throws JMException {
	}

	public void restartJ2EEService(String serviceName) throws JMException {
	}

}
