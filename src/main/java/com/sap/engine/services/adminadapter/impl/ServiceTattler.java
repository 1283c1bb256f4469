/*
 * Forwards service lifecycle and property-change notifications from JMX to a list of
 * ServiceEventListener callbacks. Listeners are added and removed under a lock on the listeners
 * Vector. The first addition only sets the isIntermediator flag, while removing the last listener
 * clears it and detaches this object from every cluster representative MBean. Subscriptions to
 * those MBeans are made by newClusterNodeAvailable, which checks for listeners, and by connectTo,
 * which checks the flag. handleNotification maps each known notification type string to one
 * callback and drops any listener whose call fails with anything other than RemoteException.
 */
package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.services.adminadapter.AdminAdapterFrame;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.engine.services.adminadapter.interfaces.RemoteAdminInterface;
import com.sap.engine.services.adminadapter.interfaces.ServiceEventListener;
import com.sap.engine.services.basicadmin.mbean.StandardServiceNotification;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.jmx.ObjectNameFactory;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * Receives notifications as a JMX NotificationListener; the MBean tree callbacks it must also
 * provide are left empty.
 */
public class ServiceTattler implements javax.management.NotificationListener,
	com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener {
	/**
	 * Shared list of ServiceEventListener objects, also used as the lock for registration and for
	 * both subscribe methods. It can hold the same listener more than once, since Vector.add does
	 * not check for duplicates.
	 */
	private Vector listeners = null;
	private RemoteAdminInterface remoteAdminInterface = null;
	private MBeanServer jmxconn = null;
	/**
	 * True from the first listener registration until the list empties again; connectTo only
	 * subscribes while it is set.
	 */
	private boolean isIntermediator = false;

	public ServiceTattler(MBeanServer jmxconn,
	                      RemoteAdminInterface remoteAdminInterface) {
		this.jmxconn = jmxconn;
		this.remoteAdminInterface = remoteAdminInterface;
		listeners = new Vector();
	}

	/**
	 * Vector.add always returns true, so the real check is on size: only the call that takes the
	 * list from zero to one listener sets the intermediator flag.
	 */
	public void registerServiceEventListener(ServiceEventListener sel) {
		synchronized (listeners) {
			if (listeners.add(sel)) {
				if (listeners.size() == 1)
					registerAsIntermediator();
			}
		}
	}

	/**
	 * remove drops the first equal entry and returns false if there is none, in which case nothing
	 * else happens. The removal that empties the list also unsubscribes from all cluster
	 * representatives while still holding the lock.
	 */
	public void unregisterServiceEventListener(ServiceEventListener sel) {
		synchronized (listeners) {
			if (listeners.remove(sel)) {
				if (listeners.size() == 0)
					unregisterAsIntermediator();
			}
		}
	}

	/**
	 * Notifications that are not a StandardServiceNotification are ignored, and a type matching
	 * none of the strings below reaches no listener. For each matched type, every listener is
	 * called in list order with the cluster id and service name, plus that type's extra data where
	 * the callback takes it.
	 */
	public void handleNotification(javax.management.Notification notification, Object handback) {
		if(!(notification instanceof StandardServiceNotification)) {
			return;
		}
		StandardServiceNotification note = (StandardServiceNotification) notification;
		String type = note.getType();
		String serviceName = note.getServiceName();
		int clusterId = note.getClusterId();
		if (type.equals("service.lodaded")) {
			for (int i = 0; i < listeners.size(); i++) {
				try {
					((ServiceEventListener) listeners.elementAt(i)).serviceLoaded(clusterId, serviceName);
				} catch (P4RuntimeException prex) {
					// Unregistering shifts every later listener down one place, and decrementing i
					// makes the loop look at the listener that moved into this slot. With
					// listeners A, B, C, if B fails at i = 1 it is removed and C moves to index 1;
					// i drops to 0, and the loop increment brings it back to 1 for C.
					this.unregisterServiceEventListener((ServiceEventListener) listeners.elementAt(i));
					i--;
				} catch (RemoteException rex) {
					// A RemoteException leaves the listener registered, so it is called again for
					// the next notification; only P4RuntimeException and other exceptions remove
					// it.
					rex.printStackTrace();
				} catch (Exception exc) {
					this.unregisterServiceEventListener((ServiceEventListener) listeners.elementAt(i));
					i--;
				}
			}
		} else if (type.equals("service.unloaded")) {
			for (int i = 0; i < listeners.size(); i++) {
				try {
					((ServiceEventListener) listeners.elementAt(i)).serviceUnloaded(clusterId, serviceName);
				} catch (P4RuntimeException prex) {
					this.unregisterServiceEventListener((ServiceEventListener) listeners.elementAt(i));
					i--;
				} catch (RemoteException rex) {
					rex.printStackTrace();
				} catch (Exception exc) {
					this.unregisterServiceEventListener((ServiceEventListener) listeners.elementAt(i));
					i--;
				}
			}
		} else if (type.equals("service.started")) {
			for (int i = 0; i < listeners.size(); i++) {
				try {
					((ServiceEventListener) listeners.elementAt(i)).serviceStarted(clusterId, serviceName);
				} catch (P4RuntimeException prex) {
					this.unregisterServiceEventListener((ServiceEventListener) listeners.elementAt(i));
					i--;
				} catch (RemoteException rex) {
					rex.printStackTrace();
				} catch (Exception exc) {
					this.unregisterServiceEventListener((ServiceEventListener) listeners.elementAt(i));
					i--;
				}
			}
		} else if (type.equals("service.stopped")) {
			for (int i = 0; i < listeners.size(); i++) {
				try {
					((ServiceEventListener) listeners.elementAt(i)).serviceStopped(clusterId, serviceName);
				} catch (P4RuntimeException prex) {
					this.unregisterServiceEventListener((ServiceEventListener) listeners.elementAt(i));
					i--;
				} catch (RemoteException rex) {
					rex.printStackTrace();
				} catch (Exception exc) {
					this.unregisterServiceEventListener((ServiceEventListener) listeners.elementAt(i));
					i--;
				}
			}
		} else if (type.equals("service.startup.mode.changed")) {
			// Besides the id and name, this callback gets the startup mode carried by the
			// notification; the property cases below pass their own extra data from the
			// notification in the same way.
			for (int i = 0; i < listeners.size(); i++) {
				try {
					((ServiceEventListener) listeners.elementAt(i)).serviceStartupModeChanged(clusterId, serviceName, note.getStartupMode());
				} catch (P4RuntimeException prex) {
					this.unregisterServiceEventListener((ServiceEventListener) listeners.elementAt(i));
					i--;
				} catch (RemoteException rex) {
					rex.printStackTrace();
				} catch (Exception exc) {
					this.unregisterServiceEventListener((ServiceEventListener) listeners.elementAt(i));
					i--;
				}
			}
		} else if (type.equals("global.custom.service.properties.changed")) {
			for (int i = 0; i < listeners.size(); i++) {
				try {
					((ServiceEventListener) listeners.elementAt(i)).globalCustomServicePropertiesChanged(clusterId, serviceName, note.getGlobalCustomProperties());
				} catch (P4RuntimeException prex) {
					this.unregisterServiceEventListener((ServiceEventListener) listeners.elementAt(i));
					i--;
				} catch (RemoteException rex) {
					rex.printStackTrace();
				} catch (Exception exc) {
					this.unregisterServiceEventListener((ServiceEventListener) listeners.elementAt(i));
					i--;
				}
			}
		} else if (type.equals("global.custom.service.properties.deleted")) {
			for (int i = 0; i < listeners.size(); i++) {
				try {
					((ServiceEventListener) listeners.elementAt(i)).globalCustomServicePropertiesDeleted(clusterId, serviceName, note.getGlobalCustomDeletedKeys());
				} catch (P4RuntimeException prex) {
					this.unregisterServiceEventListener((ServiceEventListener) listeners.elementAt(i));
					i--;
				} catch (RemoteException rex) {
					rex.printStackTrace();
				} catch (Exception exc) {
					this.unregisterServiceEventListener((ServiceEventListener) listeners.elementAt(i));
					i--;
				}
			}
		} else if (type.equals("local.custom.service.properties.changed")) {
			for (int i = 0; i < listeners.size(); i++) {
				try {
					((ServiceEventListener) listeners.elementAt(i)).localCustomServicePropertiesChanged(clusterId, serviceName, note.getLocalCustomProperties());
				} catch (P4RuntimeException prex) {
					this.unregisterServiceEventListener((ServiceEventListener) listeners.elementAt(i));
					i--;
				} catch (RemoteException rex) {
					rex.printStackTrace();
				} catch (Exception exc) {
					this.unregisterServiceEventListener((ServiceEventListener) listeners.elementAt(i));
					i--;
				}
			}
		} else if (type.equals("local.custom.service.properties.deleted")) {
			for (int i = 0; i < listeners.size(); i++) {
				try {
					((ServiceEventListener) listeners.elementAt(i)).localCustomServicePropertiesDeleted(clusterId, serviceName, note.getLocalCustomDeletedKeys());
				} catch (P4RuntimeException prex) {
					this.unregisterServiceEventListener((ServiceEventListener) listeners.elementAt(i));
					i--;
				} catch (RemoteException rex) {
					rex.printStackTrace();
				} catch (Exception exc) {
					this.unregisterServiceEventListener((ServiceEventListener) listeners.elementAt(i));
					i--;
				}
			}
		} else if (type.equals("local.default.service.properties.changed")) {
			for (int i = 0; i < listeners.size(); i++) {
				try {
					((ServiceEventListener) listeners.elementAt(i)).localDefaultServicePropertiesChanged(clusterId, serviceName, note.getLocalDefaultProperties());
				} catch (P4RuntimeException prex) {
					this.unregisterServiceEventListener((ServiceEventListener) listeners.elementAt(i));
					i--;
				} catch (RemoteException rex) {
					rex.printStackTrace();
				} catch (Exception exc) {
					this.unregisterServiceEventListener((ServiceEventListener) listeners.elementAt(i));
					i--;
				}
			}
		} else if (type.equals("runtime.service.properties.changed")) {
			for (int i = 0; i < listeners.size(); i++) {
				try {
					((ServiceEventListener) listeners.elementAt(i)).runtimeServicePropertiesChanged(clusterId, serviceName, note.getRuntimeProperties());
				} catch (P4RuntimeException prex) {
					this.unregisterServiceEventListener((ServiceEventListener) listeners.elementAt(i));
					i--;
				} catch (RemoteException rex) {
					rex.printStackTrace();
				} catch (Exception exc) {
					this.unregisterServiceEventListener((ServiceEventListener) listeners.elementAt(i));
					i--;
				}
			}
		}
	}//handle notification

  /**
   * Only sets the flag: no MBean subscription happens here, so events arrive only after
   * newClusterNodeAvailable or connectTo subscribes this object.
   */
  private void registerAsIntermediator() {
		isIntermediator = true;
  }

  private void unregisterAsIntermediator() {
		isIntermediator = false;
		// Each element is cast to ObjectName, so the array must hold only ObjectName instances or
		// the loop stops with a ClassCastException.
		Object[] clusterNodeRepresentatives = AdminAdapterFrame.getAllClusterRepresentatives();
		for (int i=0; i<clusterNodeRepresentatives.length; i++) {
			ObjectName clusterNodeRepresentative = (ObjectName) clusterNodeRepresentatives[i];
			try {
				jmxconn.removeNotificationListener(clusterNodeRepresentative, this);
			} catch(java.lang.Exception exc) {
				// A failed removal, such as from a representative this object was never subscribed
				// to, is only logged, and the loop goes on to the next representative.
				com.sap.tc.logging.Location.getLocation(ServiceTattler.class).catching(exc);
			}
		}
	}

  /**
   * Builds a name pattern for per-node service MBeans and returns the names it matches. If the
   * pattern cannot be built, the error is printed and an empty array is returned, so callers can
   * iterate without a null check.
   */
  private Object[] getAllServices() {
		javax.management.ObjectName pattern = null;
		try {
			pattern = ObjectNameFactory.getPatternForServerChild("SAP_J2EEServicePerNode", "\"\"");
		} catch (javax.management.MalformedObjectNameException mone) {
			mone.printStackTrace();
			return new javax.management.ObjectName[0];
		}

		// A null query expression means every MBean name matching the pattern is returned.
		return jmxconn.queryNames(pattern, null).toArray();
  }

  /**
   * Empty: MBean tree additions and removals are not forwarded to service listeners.
   */
  public void addedMBeanTreeNode(MBeanTreeNode node) throws java.rmi.RemoteException {
  }

  public void removedMBeanTreeNode(MBeanTreeNode node) throws java.rmi.RemoteException {
  }

	/**
	 * Subscribes to a newly available cluster representative only if at least one listener exists;
	 * the check is made under the same lock that registration and unregistration use.
	 */
	public void newClusterNodeAvailable(ObjectName clusterNodeRepresentative) {
		synchronized (listeners) {
			if (listeners.size() > 0) {
				try {
					// With a null filter and handback, every notification from the MBean reaches
					// handleNotification, which does its own filtering by class and type.
					jmxconn.addNotificationListener(clusterNodeRepresentative, this, null, null);
				} catch (java.lang.Exception exc) {
					com.sap.tc.logging.Location location = com.sap.tc.logging.Location.getLocation(ServiceTattler.class);
					// A failed subscription is logged twice, once as a trace and once with the
					// throwable, and is otherwise ignored, so that node's events are simply not
					// forwarded.
					location.logT(com.sap.tc.logging.Severity.ERROR, "Couldn't register tattler as an intermediator to MBean : "+clusterNodeRepresentative);
					com.sap.engine.lib.logging.LoggingHelper.logThrowable(com.sap.tc.logging.Severity.ERROR, com.sap.engine.lib.logging.LoggingHelper.SYS_SERVER, location, "newClusterNodeAvailable(ObjectName clusterNodeRepresentative)", "Unable to register for administrative events on remote node", exc);
				}
			}
		}
	}

	/**
	 * Same subscription as newClusterNodeAvailable but gated on the intermediator flag, read
	 * under the listeners lock.
	 */
	public void connectTo(ObjectName clusterNodeRepresentative) {
		synchronized (listeners) {
			if (isIntermediator) {
				try {
					jmxconn.addNotificationListener(clusterNodeRepresentative, this, null, null);
				} catch (java.lang.Exception exc) {
					com.sap.tc.logging.Location location = com.sap.tc.logging.Location.getLocation(ServiceTattler.class);
					// Failure handling matches newClusterNodeAvailable: the error is logged and
					// not rethrown.
					location.logT(com.sap.tc.logging.Severity.ERROR, "Couldn't register service tattler as an intermediator to MBean : "+clusterNodeRepresentative);
					com.sap.engine.lib.logging.LoggingHelper.logThrowable(com.sap.tc.logging.Severity.ERROR, com.sap.engine.lib.logging.LoggingHelper.SYS_SERVER, location, "connectTo(ObjectName clusterNodeRepresentative)", "Unable to register for administrative events on remote node", exc);
				}
			}
		}
	}

}
