/*
 * Reads the descriptor of an interface component on a given cluster node from the JMX MBean server
 * and returns it as a ComponentDescriptor. getDescriptor builds the MBean's ObjectName through
 * generateStandardInterfaceObjectName, fetches the descriptor attributes in one getAttributes call
 * and copies each returned attribute into its setter. In getDescriptor every failure, from a name
 * that cannot be built to a missing MBean or an attribute of the wrong type, reaches the caller as
 * a RemoteException.
 */
package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor;
import com.sap.engine.services.adminadapter.interfaces.InterfaceAdministrator;
import com.sap.jmx.ObjectNameFactory;

import java.rmi.RemoteException;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

public class InterfaceAdministratorImpl implements InterfaceAdministrator {
	
		/**
		 * Set only by the constructor; every lookup goes to this server.
		 */
		private MBeanServer mBeanServer = null;
		
		public InterfaceAdministratorImpl(MBeanServer mBeanServer) throws RemoteException {
			this.mBeanServer = mBeanServer;			
		}
		
		public ComponentDescriptor getDescriptor(int clusterID, String interfaceName) throws RemoteException {
	        ComponentDescriptor componentDescriptor = new ComponentDescriptor();
	        // A null name means generateStandardInterfaceObjectName caught a
	        // MalformedObjectNameException.
	        ObjectName standardInterfaceManagementObjectName = generateStandardInterfaceObjectName(clusterID, interfaceName);
	        if (standardInterfaceManagementObjectName == null) {
	            throw new RemoteException("Cannot build object name for interface " + interfaceName);
	        }
	        // The cluster ID comes from the argument, not from the MBean, so it is set even if no
	        // attribute comes back.
	        componentDescriptor.setClusterID(clusterID);
	        try {
	            // getAttributes returns only the attributes it could read and does not fail on the
	            // rest, so the list can be shorter than the eleven names asked for, and any field
	            // whose attribute is absent keeps its default.
	            AttributeList list = mBeanServer.getAttributes(standardInterfaceManagementObjectName, new String[]{
	            		"Name",
	            		"ProviderName",
	            		"DisplayName",
	            		"Description", 
	            		"GroupName",
	            		"MajorVersion",
	            		"MinorVersion",
	            		"MicroVersion",
	            		"Status",
	            		"References",
	            		"Jars",
	            });
	            // Matching by name rather than by position keeps the result correct whatever order
	            // or subset comes back; names not listed below are ignored.
	            for (int i = 0; i < list.size(); i++) {
	                Attribute attr = (Attribute) list.get(i);
	                String attrName = attr.getName();
	                
	                if ("Name".equals(attrName)) {
	                    componentDescriptor.setName((String)attr.getValue());
	                } else if ("ProviderName".equals(attrName)) {
	                    componentDescriptor.setProviderName((String)attr.getValue());
	                } else if ("DisplayName".equals(attrName)) {
	                    componentDescriptor.setDisplayName((String)attr.getValue());
	                } else if ("Description".equals(attrName)) {
	                    componentDescriptor.setDescription((String)attr.getValue());
	                } else if ("GroupName".equals(attrName)) {
	                    componentDescriptor.setGroupName((String)attr.getValue());
	                } else if ("MajorVersion".equals(attrName)) {
	                    componentDescriptor.setMajorVersion((String)attr.getValue());
	                }  else if ("MinorVersion".equals(attrName)) {
	                    componentDescriptor.setMinorVersion((String)attr.getValue());
	                }  else if ("MicroVersion".equals(attrName)) {
	                	componentDescriptor.setMicroVersion((String)attr.getValue());
	                }  else if ("Status".equals(attrName)) {
	                	// Status must be a Byte, References a String[][] and Jars a String[]; any
	                	// other type throws a ClassCastException, which the Throwable catch wraps.
	                	componentDescriptor.setStatus((Byte)attr.getValue());
	                } else if ("References".equals(attrName)) {
	                	componentDescriptor.setReferences((String[][])attr.getValue());
	                } else if ("Jars".equals(attrName)) {
	                	componentDescriptor.setJars((String[])attr.getValue());
	                }
	                
	            }
	            return componentDescriptor;
	        } catch (InstanceNotFoundException infe) {
	            infe.printStackTrace();
	            throw new RemoteException("Interface " + interfaceName + " is not registered", infe);
	        }
	        catch (ReflectionException re) {
	            re.printStackTrace();
	            throw new RemoteException("Cannot read descriptor of interface " + interfaceName, re);
	        } catch (Throwable t) {
	        	t.printStackTrace();
	        	throw new RemoteException("Cannot read descriptor of interface " + interfaceName, t);
	        }
		}

		public boolean changeDescriptor(int clusterID, String componentName, ComponentDescriptor componentDescriptor) throws RemoteException {
			// TODO Add implementation
			return false;
		}
	
		/**
		 * Combines a fixed type key, the interface name and the node ID as a string into one
		 * ObjectName. On MalformedObjectNameException it prints the trace and returns null, and
		 * getDescriptor reports that as an error.
		 */
		private ObjectName generateStandardInterfaceObjectName(int clusterId, String interfaceName) {
	        try {
	            return ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEInterfacePerNode",
	            														interfaceName,
	                                                                       String.valueOf(clusterId),
	                                                                       "\"\"");
	        } catch (MalformedObjectNameException exc) {
	        	exc.printStackTrace();
	            return null;
	        }
	    }
	}
