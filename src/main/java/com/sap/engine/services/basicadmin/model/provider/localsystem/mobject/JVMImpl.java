/*
 * Holds the fixed description of one JVM given at construction, plus a cluster node name that can
 * be set later. The internal name is keyed by the node string; node "n1" gives
 * "j2eeType=JVM,name=n1".
 */
package com.sap.engine.services.basicadmin.model.provider.localsystem.mobject;

import com.sap.engine.admin.management.system.mbean.JVMMBean;
import com.sap.engine.admin.model.jsr77.J2EEManagedObjectAdapter;

import javax.management.ObjectName;

public class JVMImpl extends J2EEManagedObjectAdapter implements JVMMBean {

	String node;
	String javaVendor;
	String javaVersion;
	String caption;
	ObjectName clusterNodeON;

	public JVMImpl(String node, String javaVendor, String javaVersion, String javaName, String caption) {
		super(null, caption);
		this.node = node;
		this.javaVendor = javaVendor;
		this.javaVersion = javaVersion;
		this.caption = caption;
	}

	public String getjavaVendor() {
		return javaVendor;
	}

	public String getjavaVersion() {
		return javaVersion;
	}

	public String getnode() {
		return node;
	}

	@Override
	public String getCaption() {
		return caption;
	}

	public String getInternalName() {
		return "j2eeType=JVM,name="+node;
	}
	/**
	 * Null until setSAPJ2EEClusterNodeON has been called.
	 */
	public ObjectName getSAPJ2EEClusterNode() {
		return clusterNodeON;
	}

	public void setSAPJ2EEClusterNodeON(ObjectName clusterNodeON) {
		this.clusterNodeON = clusterNodeON;
	}
}
