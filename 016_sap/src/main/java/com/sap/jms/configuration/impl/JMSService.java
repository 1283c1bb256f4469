/*
 * Manages JMS server instances stored as subconfigurations of a service configuration node and
 * hands them out as JMSServerInstanceMBean proxies. Creating an instance rejects a duplicate name,
 * picks the lowest free instance ID, builds and registers the JMSServerInstance, and broadcasts a
 * creation event. Lookups register an instance's MBean on first access and reuse it afterwards, so
 * listing and aggregation calls may register MBeans as a side effect. The class also merges queue
 * and topic ID maps across instances, keeps the lock owner and lease time entries used in master
 * election, and on stop unregisters the matching JMS MBeans.
 */
package com.sap.jms.configuration.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.util.EnumerationInt;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.jms.configuration.JMSServerInstanceMBean;
import com.sap.jms.configuration.JMSServiceMBean;
import com.sap.jms.configuration.jmx.JMSServerInstanceMBeanProxy;
import com.sap.jms.server.exception.JMSExceptionEnum;
import com.sap.jms.server.exception.JMSServerException;
import com.sap.jms.util.PrintfWriter;

import java.util.Iterator;
import java.util.Set;

import javax.jms.JMSException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 *
 * Class: JMSService - implements the JMSServiceMBean interface used for the service instances administration
 * @see com.sap.jms.configuration.JMSServiceMBean
 * @see com.sap.jms.configuration.JMSServerInstanceMBean
 *
 */

public class JMSService extends ConfigurationObject implements JMSServiceMBean {
    /**
     * Name looked up by getDefaultServerInstance; if no subconfiguration has this name, that
     * lookup throws SERVER_NAME_NOT_FOUND.
     */
    private static String  INSTANCE_NAME = "default";

    public JMSService(MBeanServer mbeanServer, ConfigurationHandlerFactory factory, String path,  String serviceInstanceName)  throws JMSException {
        // The service's own node is path/serviceInstanceName; instance nodes sit one level below
        // it.
        super(mbeanServer, factory, path + "/" + serviceInstanceName);
    }

    /**
     * @see com.sap.jms.configuration.JMSServiceMBean#getServerInstanceNames()
     */
    public String [] getServerInstanceNames() throws JMSException {
        // Instance names are exactly the names of this node's subconfigurations.
        return listSubconfigurations();
    }

    /**
     * @see com.sap.jms.configuration.JMSServiceMBean#removeServerInstance(String)
     */
    public void removeServerInstance(String name) throws JMSException {
        // The deletion notification is sent after the subconfiguration is removed, so it goes out
        // only if the removal succeeds.
        deleteSubconfiguration(name);
        notificationBroadcaster.sendNotification(new ConfigurationObjectDeleted(this, null,
                notificationSequence++, name));
    }

    /**
     * @see #createServerInstance(String, boolean, long)
     */
    public JMSServerInstanceMBean createServerInstance(String instanceName, boolean isClustered,
            String configurationURL, long maxDestinationBytes) throws JMSException {
        return createServerInstance(instanceName, isClustered, maxDestinationBytes);
    }

    /**
     * Returns the lowest ID from 1 upward that no existing instance uses. With no instances it
     * returns 1; with instances holding IDs 1, 2 and 4 it marks those flags and returns 3. The
     * flag array has Byte.MAX_VALUE (127) slots, indexes 0 to 126, and the scan starts at 1, so 0
     * is never handed out. If 1 to 126 are all taken, the method throws.
     */
    private byte createInstanceID() throws JMSException{
        String [] instance_names = listSubconfigurations();
        boolean  [] used_ids = new boolean [Byte.MAX_VALUE];

        if ((instance_names == null) || (instance_names.length ==0)) {
            /*
             * First Server Instance
             */
            return 1;
        }

        for (int i = 0; i < instance_names.length; i++) {
            // Goes through getServerInstance, which registers an MBean for any instance not yet
            // registered.
            JMSServerInstanceMBeanProxy instance = (JMSServerInstanceMBeanProxy) getServerInstance(instance_names[i]);
            used_ids[instance.getInstanceID()] = true;
        }

        for (int i = 1; i < used_ids.length; i++) {
            if (used_ids[i] == false) {
                return (byte) i;
            }
        }
        throw new JMSException("Number of instances exceed " + Byte.toString(Byte.MAX_VALUE));
    }

    /**
     * Creates a new Server Instance
     *
     */
    public JMSServerInstanceMBean createServerInstance(String instanceName, boolean isClustered,
                                                       long maxDestinationBytes)
            throws JMSException {

        // The duplicate name check runs before any ID is allocated or any node is written.
        if (subConfigurationExists(instanceName)) {
            throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_ALREADY_EXISTS,  new Object [] {instanceName});
        }

        // The ID is chosen before the new instance's subconfiguration exists, so the scan never
        // counts the instance being created.
        byte instance_id = createInstanceID();
        JMSServerInstance serverInstance = new JMSServerInstance(
                mbeanServer, configurationFactory, configurationPath, instanceName,
                   isClustered,  maxDestinationBytes, instance_id);

        // The registered ObjectName is wrapped in a proxy, which is both the event payload and the
        // return value.
        JMSServerInstanceMBeanProxy result = new JMSServerInstanceMBeanProxy(
                mbeanServer, registerMBean(serverInstance));

        notificationBroadcaster.sendNotification(new ConfigurationObjectCreated(this, result,
                notificationSequence++, instanceName));
        return result;
    }

    /**
     * @see com.sap.jms.configuration.JMSServiceMBean#getDefaultServerInstance()
     */
    public JMSServerInstanceMBean getDefaultServerInstance() throws JMSException {
        return getServerInstance(INSTANCE_NAME);
    }

    /**
     * @see com.sap.jms.configuration.JMSServiceMBean#getServerInstance(String)
     */
    public JMSServerInstanceMBean getServerInstance(String name) throws JMSException {
        ObjectName result = null;
        // A name without a stored subconfiguration is rejected before any MBean lookup.
        if (!subConfigurationExists(name)) {
            throw new JMSServerException(JMSExceptionEnum.SERVER_NAME_NOT_FOUND,  new Object [] {name});
        }

        String fullName = getConfigurationPath() + "/" + name;
        // An MBean already registered under the full path is reused, so repeated lookups don't
        // register twice.
        if (isMBeanRegistered(fullName)) {
            return new JMSServerInstanceMBeanProxy(mbeanServer, lookupMBean(fullName));
        }

        // The four-argument constructor attaches to the stored configuration rather than creating
        // new entries.
        result = registerMBean(new JMSServerInstance(mbeanServer, configurationFactory,
                             configurationPath, name));

        return new JMSServerInstanceMBeanProxy(mbeanServer, result);
    }

    /**
     * @see com.sap.jms.configuration.JMSServiceMBean#getServerInstances()
     */
    public JMSServerInstanceMBean [] getServerInstances() throws JMSException {
        // Each getServerInstance call may register an MBean, so listing all instances registers
        // MBeans for every one of them.
        String [] names = listSubconfigurations();

        JMSServerInstanceMBean [] result = new JMSServerInstanceMBean[names.length];
        for (int i = 0; i < names.length; i++) {
            result[i] = getServerInstance(names[i]);
        }
        return result;
    }

    /**
     * set the cluster id of the owner of the lock that is being used to
     * determine the master node
     */
    public void setLockOwnerClusterId(int id) throws JMSException {
        this.setConfigurationEntity("lockOwnerClusterId", new Integer(id));
    }

    /**
     * get the cluster node id of the node that holds the lock that is
     * used for master node election
     */
    public int getLockOwnerClusterId() throws JMSException {
        // Any failure to read or cast the entry, such as the entry not yet existing, yields -1.
        int ownerId;
        try {
            ownerId = ((Integer) getConfigurationEntity("lockOwnerClusterId")).intValue();
        } catch (Exception e) {
            // no lock has been created yet
            ownerId = -1;
        }

        return ownerId;
    }

    /**
     * set the timestamp when the accesslock has been renewed the last time
     * @param time time this instance has extended the access lock last time
     * @throws JMSException
     */
    public void setLockLastLease(long time) throws JMSException {
        this.setConfigurationEntity("lockLastLease", new Long(time));
    }

    /**
     * get the timestamp when the accesslock was extended the last time
     * @return timestamp of last lease extension
     * @throws JMSException
     */
    public long getLockLastLease() throws JMSException {
        // Falls back to 0 when the entry can't be read, so a lease that was never stored reads as
        // time zero.
        long time;
        try {
            time = ((Long) getConfigurationEntity("lockLastLease")).longValue();
        } catch (Exception e) {
            // no lock has been created yet
            time = 0;
        }

        return time;
    }

    /**
     * @see com.sap.jms.configuration.JMSServerInstanceMBean#getQueueNamesById()
     */
    public HashMapIntObject getQueueNamesById() throws JMSException {
        // With no instances, an empty map is returned.
        JMSServerInstanceMBean [] instances = getServerInstances();
        HashMapIntObject result;
        if (instances.length == 0) {
            result = new HashMapIntObject();
            return result;
        }

        // Entries of the other instances are put into the map returned by the first one, so for an
        // ID that appears twice, the later instance's name wins.
        result = instances[0].getQueueNamesById();
        for (int i = 1; i < instances.length; i++) {
            HashMapIntObject temp = instances[i].getQueueNamesById();
            EnumerationInt ids = temp.keys();
            while (ids.hasMoreElements()) {
                int id = ids.nextElement();
                result.put(id, temp.get(id));
            }
        }
        return result;
    }


    /**
     * @see com.sap.jms.configuration.JMSServiceMBean#getInstanceNamesByQueueId()
     */
    public HashMapIntObject getInstanceNamesByQueueId() throws JMSException {
        // Inverts the per-instance ID lists: each queue ID maps to its instance's name, and an ID
        // listed by two instances ends up with the name of the one that comes later in the list.
        HashMapIntObject result = new HashMapIntObject();
        JMSServerInstanceMBean [] instances = getServerInstances();
        for (int i = 0; i < instances.length; i++) {
            JMSServerInstanceMBean instance = instances[i];
            String instanceName = instance.getInstanceName();
            int [] ids = instance.getQueueIDs();
            for (int j = 0; j < ids.length; j++) {
                result.put(ids[j], instanceName);
            }
        }
        return result;
    }

    /**
     * @see com.sap.jms.configuration.JMSServerInstanceMBean#getTopicNamesById()
     */
    public HashMapIntObject getTopicNamesById() throws JMSException {
        JMSServerInstanceMBean [] instances = getServerInstances();
        HashMapIntObject result;
        // With no instances, an empty map is returned.
        if (instances.length == 0) {
            result = new HashMapIntObject();
            return result;
        }

        // Each instance's topic map is put into the map returned by the first instance, so for a
        // repeated ID the later instance's name wins.
        result = instances[0].getTopicNamesById();
        for (int i = 0; i < instances.length; i++) {
            HashMapIntObject temp = instances[i].getTopicNamesById();
            EnumerationInt ids = temp.keys();
            while (ids.hasMoreElements()) {
                int id = ids.nextElement();
                result.put(id, temp.get(id));
            }
        }
        return result;
    }


    /**
     * @see com.sap.jms.configuration.JMSServiceMBean#getInstanceNamesByTopicId()
     */
    public HashMapIntObject getInstanceNamesByTopicId() throws JMSException {
        // Each topic ID maps to the name of the instance listing it, and for a shared ID the later
        // instance wins.
        HashMapIntObject result = new HashMapIntObject();
        JMSServerInstanceMBean [] instances = getServerInstances();
        for (int i = 0; i < instances.length; i++) {
            JMSServerInstanceMBean instance = instances[i];
            String instanceName = instance.getInstanceName();
            int [] ids = instance.getTopicIDs();
            for (int j = 0; j < ids.length; j++) {
                result.put(ids[j], instanceName);
            }
        }
        return result;
    }


    /**
     * @see com.sap.jms.configuration.JMSServiceMBean#toString(PrintfWriter, com.sap.jms.util.PrintfWriter.Arg)
     */
    protected void toString(PrintfWriter out, PrintfWriter.Arg args) throws JMSException {
        String [] names = getServerInstanceNames();
        // A null name list prints as zero instances.
        int num_instances = (names == null) ? 0 : names.length;
        out.println("============================== Start of Entity ================================");
        args.add("Number of Server Instances:");
        args.add(num_instances);
        // Left-justifies the label in 30 characters and then prints the count, for example "Number
        // of Server Instances:    2".
        out.printfln("%-30s %d", args);

        for (int i = 0; i < num_instances; i++) {
            JMSServerInstanceMBeanProxy instance = (JMSServerInstanceMBeanProxy)getServerInstance(names[i]);
            // Prints each instance through its proxy's toString.
            out.println(instance);
        }
        out.println("============================== End of Entity ==================================");
    }

    /**
     * @see com.sap.jms.configuration.JMSServiceMBean#stop()
     */
    public void stop() throws JMSException {
        try {
            // Matches every MBean in the com.sap.default domain whose key j2eeType is jms, with
            // any further keys allowed by the trailing wildcard. An exception from any unregister
            // call ends the loop, so MBeans later in the set stay registered.
            Set names = mbeanServer.queryNames(new ObjectName("com.sap.default:j2eeType=jms,*"), null);
            for(Iterator iterator =  names.iterator(); iterator.hasNext(); ) {
                ObjectName name = (ObjectName)iterator.next();
                mbeanServer.unregisterMBean(name);
            }
        } catch (MalformedObjectNameException e) {
            // All three JMX failures are wrapped as JMX_EXCEPTION_CAUGHT, with the cause kept in
            // the new exception.
            throw new JMSServerException(JMSExceptionEnum.JMX_EXCEPTION_CAUGHT, e);
        } catch (InstanceNotFoundException e) {
            throw new JMSServerException(JMSExceptionEnum.JMX_EXCEPTION_CAUGHT, e);
        } catch (MBeanRegistrationException e) {
            throw new JMSServerException(JMSExceptionEnum.JMX_EXCEPTION_CAUGHT, e);
        }
    }
}
