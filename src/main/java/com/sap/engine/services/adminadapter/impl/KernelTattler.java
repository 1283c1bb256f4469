/*
 * Relays kernel property-change notifications from JMX node representative MBeans to registered
 * KernelEventListener objects. Listeners go into a shared Vector. The first registration marks
 * this object as an intermediator, and the last removal detaches it from every cluster
 * representative. While it is marked, connectTo and newClusterNodeAvailable subscribe it as a
 * notification listener on node MBeans. handleNotification then decodes each KernelNotification by
 * its type string and calls the matching listener method, dropping a listener whose call throws
 * any Exception other than RemoteException. The flag changes and subscriptions all happen while
 * holding the listeners lock.
 */
package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.services.adminadapter.AdminAdapterFrame;
import com.sap.engine.services.adminadapter.interfaces.KernelEventListener;
import com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.engine.services.adminadapter.interfaces.RemoteAdminInterface;
import com.sap.engine.services.basicadmin.mbean.KernelNotification;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

public class KernelTattler
    implements NotificationListener, MBeanRegistrationEventListener
{

    public KernelTattler(MBeanServer jmxconn, RemoteAdminInterface remoteAdminInterface)
    {
        listeners = null;
        this.remoteAdminInterface = null;
        this.jmxconn = null;
        isIntermediator = false;
        this.jmxconn = jmxconn;
        this.remoteAdminInterface = remoteAdminInterface;
        listeners = new Vector();
    }

    /**
     * Vector.add always returns true, so the size test alone decides: only the call that takes the
     * list from empty to one entry sets the intermediator flag. The same listener added twice
     * occupies two slots and is notified twice for each event.
     */
    public void registerKernelEventListener(KernelEventListener kel)
    {
        synchronized(listeners)
        {
            if(listeners.add(kel) && listeners.size() == 1)
                registerAsIntermediator();
        }
    }

    /**
     * Vector.remove drops only the first matching entry, and only the removal that empties the
     * list clears the flag and detaches from the cluster representatives. Removing a listener that
     * is not in the list changes nothing.
     */
    public void unregisterKernelEventListener(KernelEventListener kel)
    {
        synchronized(listeners)
        {
            if(listeners.remove(kel) && listeners.size() == 0)
                unregisterAsIntermediator();
        }
    }

    public void handleNotification(Notification notification, Object handback)
    {
        // Any other notification class sent by the same MBeans is ignored.
        if(!(notification instanceof KernelNotification))
            return;
        KernelNotification note = (KernelNotification)notification;
        // The type string picks exactly one branch below, and each branch calls one listener
        // method with its matching payload getter.
        String type = note.getType();
        String manager = note.getManager();
        int clusterId = note.getClusterId();
        if(type.equals("global.custom.manager.properties.changed"))
        {
            // The list size is read again on each pass because failing listeners are removed
            // during the loop. Example: with listeners A, B and C, B throws, B is removed, C
            // shifts to index 1, and the decrement makes the next pass visit index 1 again, so C
            // is still notified.
            for(int i = 0; i < listeners.size(); i++)
                try
                {
                    ((KernelEventListener)listeners.elementAt(i)).globalCustomManagerPropertiesChanged(clusterId, manager, note.getGlobalCustomProperties());
                }
                catch(P4RuntimeException prex)
                {
                    // A P4RuntimeException causes the listener to be unregistered; if it was the
                    // last one, this also detaches from all nodes.
                    unregisterKernelEventListener((KernelEventListener)listeners.elementAt(i));
                    i--;
                }
                catch(RemoteException rex)
                {
                    // A RemoteException only prints the trace; the listener stays registered and
                    // receives the next event.
                    rex.printStackTrace();
                }
                catch(Exception exc)
                {
                    // Any other exception also drops the listener, the same as a
                    // P4RuntimeException.
                    unregisterKernelEventListener((KernelEventListener)listeners.elementAt(i));
                    i--;
                }

            return;
        }
        if(type.equals("global.custom.manager.properties.deleted"))
        {
            // Same loop and error handling as the branch above, passing the deleted keys instead
            // of properties.
            for(int i = 0; i < listeners.size(); i++)
                try
                {
                    ((KernelEventListener)listeners.elementAt(i)).globalCustomManagerPropertiesDeleted(clusterId, manager, note.getGlobalCustomDeletedKeys());
                }
                catch(P4RuntimeException prex)
                {
                    unregisterKernelEventListener((KernelEventListener)listeners.elementAt(i));
                    i--;
                }
                catch(RemoteException rex)
                {
                    rex.printStackTrace();
                }
                catch(Exception exc)
                {
                    unregisterKernelEventListener((KernelEventListener)listeners.elementAt(i));
                    i--;
                }

            return;
        }
        if(type.equals("local.custom.manager.properties.changed"))
        {
            for(int i = 0; i < listeners.size(); i++)
                try
                {
                    ((KernelEventListener)listeners.elementAt(i)).localCustomManagerPropertiesChanged(clusterId, manager, note.getLocalCustomManagerProperties());
                }
                catch(P4RuntimeException prex)
                {
                    unregisterKernelEventListener((KernelEventListener)listeners.elementAt(i));
                    i--;
                }
                catch(RemoteException rex)
                {
                    rex.printStackTrace();
                }
                catch(Exception exc)
                {
                    unregisterKernelEventListener((KernelEventListener)listeners.elementAt(i));
                    i--;
                }

            return;
        }
        if(type.equals("local.custom.manager.properties.deleted"))
        {
            for(int i = 0; i < listeners.size(); i++)
                try
                {
                    ((KernelEventListener)listeners.elementAt(i)).localCustomManagerPropertiesDeleted(clusterId, manager, note.getLocalCustomDeletedKeys());
                }
                catch(P4RuntimeException prex)
                {
                    unregisterKernelEventListener((KernelEventListener)listeners.elementAt(i));
                    i--;
                }
                catch(RemoteException rex)
                {
                    rex.printStackTrace();
                }
                catch(Exception exc)
                {
                    unregisterKernelEventListener((KernelEventListener)listeners.elementAt(i));
                    i--;
                }

            return;
        }
        if(type.equals("local.default.manager.properties.changed"))
        {
            for(int i = 0; i < listeners.size(); i++)
                try
                {
                    ((KernelEventListener)listeners.elementAt(i)).localDefaultManagerPropertiesChanged(clusterId, manager, note.getLocalDefaultManagerProperties());
                }
                catch(P4RuntimeException prex)
                {
                    unregisterKernelEventListener((KernelEventListener)listeners.elementAt(i));
                    i--;
                }
                catch(RemoteException rex)
                {
                    rex.printStackTrace();
                }
                catch(Exception exc)
                {
                    unregisterKernelEventListener((KernelEventListener)listeners.elementAt(i));
                    i--;
                }

            return;
        }
        if(type.equals("runtime.manager.properties.changed"))
        {
            for(int i = 0; i < listeners.size(); i++)
                try
                {
                    ((KernelEventListener)listeners.elementAt(i)).runtimeManagerPropertiesChanged(clusterId, manager, note.getRuntimeProperties());
                }
                catch(P4RuntimeException prex)
                {
                    unregisterKernelEventListener((KernelEventListener)listeners.elementAt(i));
                    i--;
                }
                catch(RemoteException rex)
                {
                    rex.printStackTrace();
                }
                catch(Exception exc)
                {
                    unregisterKernelEventListener((KernelEventListener)listeners.elementAt(i));
                    i--;
                }

            return;
        } else
        {
            // A type that matches none of the branches returns without notifying anyone.
            return;
        }
    }

    /**
     * Only the flag is set here; the per-node subscriptions are made by connectTo and
     * newClusterNodeAvailable, which check this state.
     */
    private void registerAsIntermediator()
    {
        isIntermediator = true;
    }

    private void unregisterAsIntermediator()
    {
        isIntermediator = false;
        // Every known representative is detached. A failure on one, such as a node with no
        // subscription, is logged, and the loop goes on to the rest.
        Object clusterNodeRepresentatives[] = AdminAdapterFrame.getAllClusterRepresentatives();
        for(int i = 0; i < clusterNodeRepresentatives.length; i++)
        {
            ObjectName clusterNodeRepresentative = (ObjectName)clusterNodeRepresentatives[i];
            try
            {
                jmxconn.removeNotificationListener(clusterNodeRepresentative, this);
            }
            catch(Exception exc)
            {
                Location.getLocation(kernelTattlerClass == null ? (kernelTattlerClass = loadClass("com.sap.engine.services.adminadapter.impl.KernelTattler")) : kernelTattlerClass).catching(exc);
            }
        }

    }

    /**
     * Tree node additions and removals are ignored; only newClusterNodeAvailable acts on
     * registration events.
     */
    public void addedMBeanTreeNode(MBeanTreeNode node)
        throws RemoteException
    {
    }

    public void removedMBeanTreeNode(MBeanTreeNode node)
        throws RemoteException
    {
    }

    public void newClusterNodeAvailable(ObjectName clusterNodeRepresentative)
    {
        synchronized(listeners)
        {
            // This tests the list size instead of isIntermediator. The two agree while listeners
            // is changed only through the register and unregister methods, since the flag follows
            // the empty/non-empty transitions.
            if(listeners.size() > 0)
                try
                {
                    // No filter and no handback are given, so every notification of the MBean
                    // reaches handleNotification, which does the filtering.
                    jmxconn.addNotificationListener(clusterNodeRepresentative, this, null, null);
                }
                catch(Exception exc)
                {
                    // A failed subscription is logged at severity 500 and swallowed, so this
                    // node's events are not relayed.
                    Location location = Location.getLocation(kernelTattlerClass == null ? (kernelTattlerClass = loadClass("com.sap.engine.services.adminadapter.impl.KernelTattler")) : kernelTattlerClass);
                    location.logT(500, (new StringBuffer()).append("Couldn't register tattler as an intermediator to MBean : ").append(clusterNodeRepresentative).toString());
                    LoggingHelper.logThrowable(500, LoggingHelper.SYS_SERVER, location, "newClusterNodeAvailable(ObjectName clusterNodeRepresentative)", "Unable to register for administrative events on remote node", exc);
                }
        }
    }

    /**
     * This reads isIntermediator while holding the listeners lock.
     */
    public void connectTo(ObjectName clusterNodeRepresentative)
    {
        synchronized(listeners)
        {
            if(isIntermediator)
                try
                {
                    // Holding the lock stops a concurrent last unregister from detaching all nodes
                    // between the flag check and this subscription.
                    jmxconn.addNotificationListener(clusterNodeRepresentative, this, null, null);
                }
                catch(Exception exc)
                {
                    Location location = Location.getLocation(kernelTattlerClass == null ? (kernelTattlerClass = loadClass("com.sap.engine.services.adminadapter.impl.KernelTattler")) : kernelTattlerClass);
                    location.logT(500, (new StringBuffer()).append("Couldn't register kernel tattler as an intermediator to MBean : ").append(clusterNodeRepresentative).toString());
                    LoggingHelper.logThrowable(500, LoggingHelper.SYS_SERVER, location, "connectTo(ObjectName clusterNodeRepresentative)", "Unable to register for administrative events on remote node", exc);
                }
        }
    }

    /**
     * Shared list of KernelEventListener objects and the lock object for registration and
     * subscription; it is package-visible.
     */
    Vector listeners;
    private RemoteAdminInterface remoteAdminInterface;
    private MBeanServer jmxconn;
    /**
     * True exactly while the listener list is non-empty, as kept by the register and unregister
     * methods.
     */
    private boolean isIntermediator;
    // Lazily resolved class used to obtain the logging location
    static Class kernelTattlerClass;

    /**
     * Turns ClassNotFoundException into the unchecked NoClassDefFoundError so the lookup can be
     * used inline inside the logging expressions.
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
