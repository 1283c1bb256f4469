/*
 * Wraps an object monitor node as an MBean that exposes only the node and its children and parent
 * as JMX object names. The constructor creates the node, registers this object as its listener,
 * then applies the installation configuration. The data-collection hooks inherited from Monitor do
 * nothing here. Child and parent names are built from the quoted node path plus the cluster node
 * ID and the cluster name.
 */
package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.install.InstallationInfo;
import com.sap.engine.services.monitor.install.MonitorInstallationInfo;
import com.sap.engine.services.monitor.install.MonitorInstaller;
import com.sap.jmx.ObjectNameFactory;

import javax.management.AttributeChangeNotification;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * This class provides a means to access a minimal set of properties of monitor nodes.
 * 
 */
public class ObjectMonitor extends Monitor implements ObjectMonitorMBean {
  /**
   * On an invalid or duplicate name the exception is printed and passed on to the installer.
   */
  public ObjectMonitor(InstallationInfo installInfo) throws InvalidNameException {
	  
    // create the object monitor node for the given name and parent
    try {
      monitorNode = monitorObjectFactory.createObjectMonitorNode(installInfo.getName(), installInfo.getParentNode());
    } catch (InvalidNameException ime) {
      ime.printStackTrace();
      throw ime;
    }

    // cannot register for monitor node, impossible to receive further data
    if (monitorNode == null) {
      // With a null node, the constructor logs and returns before listener registration and
      // configuration, leaving the monitor unattached.
      location.errorT("Cannot register monitor " + myObjectName + " to its monitor node");
      return;
    }

    // Registering must come after the null check, since it is a call on the node itself.
    monitorNode.registerNodeListener(this);

    // apply monitor configuration/ default settings
    MonitorInstaller.configureMonitorNode(monitorNode, installInfo);
  }

  public IMonitorNode getMonitorNode() {
    monitorNode.setColor();
    return monitorNode;
  }

	public javax.management.ObjectName[] getChildren() {
		// Each child becomes one object name, in the order of getSubNodes. If building a name
		// fails, the error is printed and the remaining slots stay null.
		int length = monitorNode.getSubNodes().length;
		ObjectName[] children = new ObjectName[length];
		try {
			for (int i=0; i < length; i++){
				 children[i] = ObjectNameFactory.getNameForMonitorPerNode(ObjectName.quote(monitorNode.getSubNodes()[i].getPath()), MonitorServiceRuntime.getNodeID() + "", MonitorServiceRuntime.getClusterName());
			}
		} catch (MalformedObjectNameException ex) {
			ex.printStackTrace();
		}
		return children;
	}

	public javax.management.ObjectName getParent() {
		ObjectName res = null;
		try {
			// There are three outcomes: with no parent (the root), null is returned after an info
			// trace; a parent at path "/" also gives null; otherwise the parent path is quoted and
			// turned into a per-node object name.
			if (monitorNode.getParent() == null) {
				location.infoT("This is the root node");
			} else {
				if (monitorNode.getParent().getPath().equals("/")) {
					return null;
				} else {
					res = ObjectNameFactory.getNameForMonitorPerNode(
						  ObjectName.quote(monitorNode.getParent().getPath()),
						  MonitorServiceRuntime.getNodeID() + "",
						  MonitorServiceRuntime.getClusterName());
				}
			}
		} catch (MalformedObjectNameException ex) {
			ex.printStackTrace();
		}
		return res;
	}

  /**
   * The node is made in the constructor, so this hook and the following ones are empty.
   */
  protected void createMonitorNode(MonitorInstallationInfo installInfo) throws InvalidNameException {
  }

  protected void activateTimerTrigger() {
  }

  protected void collectAndStoreMonitoringData() {
  }

  protected void tryToCollectAndStoreMonitoringData() {
  }

  protected void updateMonitoringData(AttributeChangeNotification notification) {
  }

}
