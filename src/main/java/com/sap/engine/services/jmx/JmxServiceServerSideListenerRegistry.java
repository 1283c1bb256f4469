/*
 * Keeps server-side notification listeners that forward MBean notifications to client cluster
 * nodes, stored in two levels: client element ID, then ListenerID, then one
 * JmxServiceServerSideListener that knows every ObjectName it is attached to. Adding and removing
 * keep the MBeanServer subscription and the listener's own list of names in step, and both run
 * under a lock on serverListenerRep. removeAllListenersFor detaches every listener of one client
 * at once, for example when that client leaves.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.services.jmx.connector.notification.ListenerID;
import com.sap.tc.logging.Location;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.management.InstanceNotFoundException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

public class JmxServiceServerSideListenerRegistry {

  static Class registryClass;

  /**
   * The class is resolved by name through loadClass and cached in registryClass, so a missing
   * class fails static initialisation with NoClassDefFoundError.
   */
  private static final Location LOCATION = Location.getLocation(registryClass == null ? (registryClass = loadClass(new StringBuffer().append("com.sap.engine.services.jmx.").append("JmxServiceServerSideListenerRegistry").toString())) : registryClass);
  /**
   * Each value is an inner Map from ListenerID to JmxServiceServerSideListener, and every access
   * goes through a lock on this outer map.
   */
  private final Map serverListenerRep = new HashMap(); // listener registrations for a client(cluster element ID) and an instance of ListenerID
  private final JmxFrame frame;


  public JmxServiceServerSideListenerRegistry(JmxFrame frame) {
    this.frame = frame;
  }


  public void addServerSideListener(MBeanServer server, ObjectName name, String clusterID, ListenerID listenerID) throws InstanceNotFoundException {

    synchronized (serverListenerRep) {
      Map nodeSpecificRep = null;

      if (serverListenerRep.containsKey(clusterID) == true) {
        nodeSpecificRep = (Map)serverListenerRep.get(clusterID);

      } else {
        nodeSpecificRep = new HashMap();
        serverListenerRep.put(clusterID, nodeSpecificRep);
      }

      JmxServiceServerSideListener listener = null;

      if (nodeSpecificRep.containsKey(listenerID) == true) {
        listener = (JmxServiceServerSideListener)nodeSpecificRep.get(listenerID);

      } else {
        // A new listener is only put into the inner map after the MBeanServer accepts it, so an
        // InstanceNotFoundException leaves no record of it.
        listener = new JmxServiceServerSideListener(clusterID, listenerID, frame.getElementIdAsString());
      }

      // A second request for the same MBean is only logged, so one listener is attached to a given
      // name at most once.
      if (listener.isRegisteredWith(name) == false) {
        // The null filter and null handback forward every notification the MBean emits.
        server.addNotificationListener(name, listener, null, null);
        listener.addRegistrationWith(name);
        nodeSpecificRep.put(listenerID, listener);

      } else {
        LOCATION.logT(200, "server side listener is already registered with MBean, client node " + clusterID + " listener ID " + listenerID + " MBean " + name);
      }
    }
  }

  public void removeServerSideListener(MBeanServer server, ObjectName name, String clusterID, ListenerID listenerID) throws InstanceNotFoundException {

    synchronized (serverListenerRep) {
      Map nodeSpecificRep = null;

      if (serverListenerRep.containsKey(clusterID) == true) {
        nodeSpecificRep = (Map)serverListenerRep.get(clusterID);

      } else {
        nodeSpecificRep = new HashMap();
        serverListenerRep.put(clusterID, nodeSpecificRep);
      }

      if (nodeSpecificRep.containsKey(listenerID) == true) {
        JmxServiceServerSideListener listener = (JmxServiceServerSideListener)nodeSpecificRep.get(listenerID);

        try {
          server.removeNotificationListener(name, listener);

        } catch (ListenerNotFoundException lnfEx) {
          LOCATION.traceThrowableT(200, "server side listener was not registered with MBean, client node " + clusterID + " listener ID " + listenerID + " MBean " + name, lnfEx);
        }

        // The name is dropped from the listener even when the server reported it unknown. An
        // InstanceNotFoundException, however, propagates before this step and leaves the record in
        // place.
        listener.removeRegistrationWith(name);

        // A listener with no MBeans left is removed, so a later add for the same ListenerID builds
        // a new one.
        if (listener.isRegistered() == false) {
          nodeSpecificRep.remove(listenerID);
        }

      } else {
        LOCATION.logT(200, "server side listener does not exist, client node " + clusterID + " listener ID " + listenerID + " MBean " + name);
      }
    }
  }

  public void removeAllListenersFor(MBeanServer server, String elementID) {

    Map nodeSpecificRep = null;

    // Only detaching the client's map is done under the lock. The MBeanServer calls below run
    // unlocked on a map that serverListenerRep no longer reaches.
    synchronized (serverListenerRep) {
      nodeSpecificRep = (Map)serverListenerRep.remove(elementID); // remove node-specific listener registry map

      if (nodeSpecificRep == null) {
        return;
      }
    }

    for (Iterator iter = nodeSpecificRep.values().iterator(); iter.hasNext();) {
      JmxServiceServerSideListener listener = (JmxServiceServerSideListener)iter.next();

      for (Iterator iterNames = listener.iterateRegistrations(); iterNames.hasNext();) {
        ObjectName name = (ObjectName)iterNames.next();

        // Failures for one name are logged and skipped, so the remaining names and listeners are
        // still detached.
        try {
          server.removeNotificationListener(name, listener);

        } catch (ListenerNotFoundException lnfEx) {
          LOCATION.traceThrowableT(200, "server side listener was not registered with MBean, client node " + elementID + " listener ID " + listener.getID() + " MBean " + name, lnfEx);

        } catch (Exception unexpectedEx) {
          LOCATION.traceThrowableT(200, "server side listener was not registered with MBean, client node " + elementID + " listener ID " + listener.getID() + " MBean " + name, unexpectedEx);
        }
      }

      // Runs after every name has been tried, whether or not its removal succeeded.
      listener.clearRegistrations();
    }
  }


  /**
   * Turns a checked ClassNotFoundException into an Error so it can be used in a static field
   * initialiser.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfEx) {
      throw new NoClassDefFoundError(cnfEx.getMessage());
    }
  }

}
