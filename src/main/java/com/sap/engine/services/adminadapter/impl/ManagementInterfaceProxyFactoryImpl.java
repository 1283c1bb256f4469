package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.services.adminadapter.exception.AdminException;
import com.sap.engine.services.adminadapter.interfaces.ManagementInterfaceProxyFactory;
import com.sap.jmx.ObjectNameFactory;
import com.sap.jmx.remote.JmxConnectionFactory;
import com.sap.jmx.remote.JmxConnector;

import java.io.IOException;
import java.util.Hashtable;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

/**
 * Builds JMX proxies for service management interfaces, using either a given connection or a P4
 * JMX connector.
 */
public class ManagementInterfaceProxyFactoryImpl
    implements ManagementInterfaceProxyFactory
{

    public ManagementInterfaceProxyFactoryImpl(MBeanServerConnection mbsc)
    {
        this.mbsc = mbsc;
    }

    /**
     * The JNDI environment is copied, so the connector never modifies the caller's table; a null
     * environment becomes an empty one.
     */
    public ManagementInterfaceProxyFactoryImpl(Hashtable jndiCtxEnv)
        throws IOException
    {
        Hashtable env = jndiCtxEnv != null ? new Hashtable(jndiCtxEnv) : new Hashtable();
        cc = JmxConnectionFactory.getConnector("service:jmx:com.sap.engine.services.jmx.connector.p4:", env);
    }

    public ManagementInterface generateCurrentManagementInterfaceProxy(String serviceName, Class managementInterface)
        throws AdminException
    {
        // A null cluster ID selects the name for the current node.
        return generateManagementInterfaceProxy(null, serviceName, managementInterface, null);
    }

    public ManagementInterface generateManagementInterfaceProxy(int clusterID, String serviceName, Class managementInterface)
        throws AdminException
    {
        return generateManagementInterfaceProxy(String.valueOf(clusterID), serviceName, managementInterface, null);
    }

    /**
     * When no interface class is given, its name is asked from the MBean through
     * _getMBeanInterface and then loaded, through the loader if one is supplied.
     */
    private ManagementInterface generateManagementInterfaceProxy(String clusterID, String serviceName, Class managementInterface, ClassLoader loader)
        throws AdminException
    {
        try
        {
            // the node's MBean server completes the empty cluster of the name, as it completed the name the
            // basic administration service registered the runtime under (and the empty node: the node of the
            // connection, where none is given)
            ObjectName objectName = ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEServiceRuntimePerNode", serviceName,
                clusterID == null ? ObjectNameFactory.LOCAL_NODE : clusterID, ObjectNameFactory.LOCAL_NODE);
            MBeanServerConnection conn = getMbsc(loader);
            if(managementInterface == null)
            {
                String intfName = (String)conn.invoke(objectName, "_getMBeanInterface", new Object[0], new String[0]);
                if(loader != null)
                    managementInterface = Class.forName(intfName, true, loader);
                else
                    managementInterface = Class.forName(intfName);
            }
            // The false argument makes this a plain proxy rather than a notification broadcaster.
            return (ManagementInterface)MBeanServerInvocationHandler.newProxyInstance(conn, objectName, managementInterface, false);
        }
        catch(Throwable e)
        {
            throw new AdminException(e);
        }
    }

    /**
     * The connector takes precedence over the direct connection; each constructor sets only one of
     * them.
     */
    private MBeanServerConnection getMbsc(ClassLoader loader)
        throws IOException
    {
        if(cc != null)
            return cc.getMBeanServerConnection(loader);
        else
            return mbsc;
    }

    public ManagementInterface generateCurrentManagementInterfaceProxy(String serviceName, ClassLoader loader)
        throws AdminException
    {
        return generateManagementInterfaceProxy(null, serviceName, null, loader);
    }

    public ManagementInterface generateCurrentManagementInterfaceProxy(String serviceName)
        throws AdminException
    {
        return generateManagementInterfaceProxy(null, serviceName, null, null);
    }

    public ManagementInterface generateManagementInterfaceProxy(int clusterID, String serviceName, ClassLoader loader)
        throws AdminException
    {
        return generateManagementInterfaceProxy(String.valueOf(clusterID), serviceName, null, loader);
    }

    public ManagementInterface generateManagementInterfaceProxy(int clusterID, String serviceName)
        throws AdminException
    {
        return generateManagementInterfaceProxy(String.valueOf(clusterID), serviceName, null, null);
    }

    private MBeanServerConnection mbsc;
    private JmxConnector cc;
}
