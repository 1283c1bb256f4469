/*
 * Presents one cluster element as a managed cluster node. Type, state, ids and name are read from
 * the ClusterElement on every call, and the kernel version comes from the core monitor. The JVM
 * name is fixed at construction. The owning instance is found by matching each instance name's ID
 * key against the node's group id. System properties are those of the running JVM.
 */
package com.sap.engine.services.basicadmin.model.provider.localsystem.mobject;

import com.sap.engine.admin.management.system.mbean.SAPJ2EEClusterNodeMBean;
import com.sap.engine.admin.model.jsr77.J2EEManagedObjectAdapter;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.core.monitor.CoreMonitor;
import com.sap.engine.services.basicadmin.model.provider.localsystem.LocalSystemProviderConnection;

import java.util.Properties;

import javax.management.ObjectName;

public class SAPJ2EEClusterNodeImpl extends J2EEManagedObjectAdapter implements SAPJ2EEClusterNodeMBean{

	protected CoreMonitor coreMonitor = null;
	protected SystemMonitor systemMonitor = null;
	protected ClusterElement clusterElement = null;
	ObjectName jvmON;
	LocalSystemProviderConnection conn;

	public SAPJ2EEClusterNodeImpl(CoreMonitor coreMonitor, SystemMonitor systemMonitor, ClusterElement clusterElement, ObjectName jvmON, LocalSystemProviderConnection conn) {
		// clusterElement must be non-null, because its name is read here to build the base name.
		super(null, "SAPJ2EEClusterNode[" + clusterElement.getName() + "]");
		this.coreMonitor = coreMonitor;
		this.systemMonitor = systemMonitor;
		this.clusterElement = clusterElement;
		this.jvmON = jvmON;
		this.conn = conn;
	}

	public String getType() {
		String type = null;
		// cluster element type codes
		switch (clusterElement.getType()){
			case 1: type = "Dispatcher"; break;
			case 2: type = "Server";
		}
		return type;
	}

	public boolean getDebuggable() {
		// modifier bit 2 marks a debuggable element
		return (clusterElement.getModifiers() & 2) == 2;
	}

	public boolean getDebugMode() {
		// state code 7 is the debugging state
		return clusterElement.getState() == 7;
	}

	public String getState() {
		String state = null;
		// cluster element state codes
		switch (clusterElement.getState()){
			case 0: state = "Initial"; break;
			case 1: state = "Wait start"; break;
			case 2: state = "Starting"; break;
			case 3: state = "Running"; break;
			case 4: state = "Wait stop"; break;
			case 5: state = "Stopping"; break;
			case 6: state = "Stopped"; break;
		}
		return state;
	}

	@Override
	public String getName() {
		return clusterElement.getName();
	}

	public String getKernelVersion() {
		return coreMonitor.getCoreVersion();
	}

	public String getPatchLevel() {
		return null;
	}

	public String getGroupID() {
		return String.valueOf(clusterElement.getGroupId());
	}

	@Override
	public String getID() {
		return String.valueOf(clusterElement.getClusterId());
	}

	public Properties getSystemProperties() {
		// Returns the live system properties of this JVM, so changes made by a caller affect the
		// whole process.
		return System.getProperties();
	}

	public ObjectName getJVM() {
		return jvmON;
	}

	public ObjectName getSAPJ2EEInstance() {
		// For group id 3 the key looked for is "ID3". The first name whose ID key equals it wins,
		// and null is returned if none matches or the connection gives no list.
		ObjectName[] instanceNames = conn.getSAPJ2EEInstanceNames();
		if (instanceNames != null){
			String id = "ID" + getGroupID();
			int size = instanceNames.length;
			for (int i=0; i<size; i++){
				if (id.equals(instanceNames[i].getKeyProperty("ID"))) return instanceNames[i];
			}
		}
		return null;
	}

	public String getInternalName() {
		// Keyed by the cluster id; cluster id 5 gives "j2eeType=SAPJ2EEClusterNode,name=5".
		return "j2eeType=SAPJ2EEClusterNode,name="+ getID();
	}
}
