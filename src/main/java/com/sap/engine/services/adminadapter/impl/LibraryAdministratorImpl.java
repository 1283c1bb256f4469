/*
 * Reads a library's descriptor for a given cluster node from its per-node MBean and returns it as
 * a ComponentDescriptor. getDescriptor builds the MBean name from the cluster id and library name,
 * then fetches all eleven attributes in one getAttributes call. It copies each attribute into the
 * matching setter. changeDescriptor returns false without touching the MBean server.
 */
package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor;
import com.sap.engine.services.adminadapter.interfaces.LibraryAdministrator;
import com.sap.jmx.ObjectNameFactory;

import java.rmi.RemoteException;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

public class LibraryAdministratorImpl
    implements LibraryAdministrator
{

    public LibraryAdministratorImpl(MBeanServer mBeanServer)
        throws RemoteException
    {
        this.mBeanServer = mBeanServer;
    }

    /**
     * MBean failures are printed and thrown as a RemoteException, so no partly filled descriptor
     * is returned.
     */
    public ComponentDescriptor getDescriptor(int clusterID, String libraryName)
        throws RemoteException
    {
        ComponentDescriptor componentDescriptor = new ComponentDescriptor();
        ObjectName standardLibraryManagementObjectName = generateStandardLibraryObjectName(clusterID, libraryName);
        // The cluster id comes from the argument, not from the MBean, so it is set before any
        // attribute is read.
        componentDescriptor.setClusterID(clusterID);
        try
        {
            // getAttributes returns only the attributes it could read, so an attribute that is
            // missing leaves its descriptor field at the ComponentDescriptor default instead of
            // failing.
            AttributeList list = mBeanServer.getAttributes(standardLibraryManagementObjectName, new String[] {
                "Name", "ProviderName", "DisplayName", "Description", "GroupName", "MajorVersion", "MinorVersion", "MicroVersion", "Status", "References",
                "Jars"
            });
            // Attributes are matched by name, not by position, so the order of the returned list
            // does not matter; a name outside the eleven is ignored.
            for(int i = 0; i < list.size(); i++)
            {
                // Values are cast to the setter types (Status to Byte, References to String[][],
                // Jars to String[]). A value of another type throws ClassCastException, which ends
                // in the Throwable catch.
                Attribute attr = (Attribute)list.get(i);
                String attrName = attr.getName();
                if("Name".equals(attrName))
                    componentDescriptor.setName((String)attr.getValue());
                else
                if("ProviderName".equals(attrName))
                    componentDescriptor.setProviderName((String)attr.getValue());
                else
                if("DisplayName".equals(attrName))
                    componentDescriptor.setDisplayName((String)attr.getValue());
                else
                if("Description".equals(attrName))
                    componentDescriptor.setDescription((String)attr.getValue());
                else
                if("GroupName".equals(attrName))
                    componentDescriptor.setGroupName((String)attr.getValue());
                else
                if("MajorVersion".equals(attrName))
                    componentDescriptor.setMajorVersion((String)attr.getValue());
                else
                if("MinorVersion".equals(attrName))
                    componentDescriptor.setMinorVersion((String)attr.getValue());
                else
                if("MicroVersion".equals(attrName))
                    componentDescriptor.setMicroVersion((String)attr.getValue());
                else
                if("Status".equals(attrName))
                    componentDescriptor.setStatus((Byte)attr.getValue());
                else
                if("References".equals(attrName))
                    componentDescriptor.setReferences((String[][])attr.getValue());
                else
                if("Jars".equals(attrName))
                    componentDescriptor.setJars((String[])attr.getValue());
            }

            return componentDescriptor;
        }
        catch(InstanceNotFoundException infe)
        {
            infe.printStackTrace();
            // This exception means no MBean is registered under the name built from this library
            // and cluster id.
            throw new RemoteException("Library " + libraryName + " is not registered", infe);
        }
        catch(ReflectionException re)
        {
            re.printStackTrace();
            throw new RemoteException("Cannot read descriptor of library " + libraryName, re);
        }
        catch(Throwable t)
        {
            // Catches everything else, including ClassCastException from the casts above and the
            // RuntimeOperationsException that the MBean server raises for a null name.
            t.printStackTrace();
            throw new RemoteException("Cannot read descriptor of library " + libraryName, t);
        }
    }

    public boolean changeDescriptor(int clusterID, String componentName, ComponentDescriptor componentDescriptor)
        throws RemoteException
    {
        return false;
    }

    /**
     * Returns null when the name is malformed; getAttributes then fails and getDescriptor throws.
     */
    private ObjectName generateStandardLibraryObjectName(int clusterId, String libraryName)
    {
        try
        {
            // The cluster id is passed as decimal text; for example, 2 becomes "2".
            return ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EELibraryPerNode", libraryName, Integer.toString(clusterId), "\"\"");
        }
        catch(MalformedObjectNameException exc)
        {
            exc.printStackTrace();
        }
        return null;
    }

    private MBeanServer mBeanServer;
}
