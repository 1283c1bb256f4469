/*
 * Passes ConnectionFactoryMBean calls on to a registered MBean through the inherited invoke,
 * naming each operation and giving its parameter types as strings, then casts the result back.
 * Instances come either from an ObjectName or from a string turned into an ObjectName in the "jms"
 * domain.
 */
package com.sap.jms.configuration.jmx;

import com.sap.jmx.ObjectNameFactory;
import com.sap.jms.configuration.ConnectionFactoryMBean;

import javax.jms.JMSException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * A proxy that transparently transforms the direct
 * invocation on the ConnectionFactoryMBean interface
 * to invocation to a remote MBean.<br>
 *
 */
public class ConnectionFactoryMBeanProxy extends JMSMBeanProxy implements ConnectionFactoryMBean {
	/**
	 * Constructor.
	 * @param mbeanServer the MBean server.
	 * @param factory the MBean instance.
	 */
	public ConnectionFactoryMBeanProxy(MBeanServer mbeanServer, ObjectName factory){
		super(mbeanServer, factory);
	}
	
	public static ConnectionFactoryMBeanProxy getConnectionFactoryMBeanProxy(MBeanServer mbeanServer, ObjectName factory){
		return new ConnectionFactoryMBeanProxy(mbeanServer, factory);
	}
	
	/**
	 * Any exception while building the ObjectName or the proxy is logged and not thrown, so this
	 * overload returns null on failure and callers must check for it.
	 */
	public static ConnectionFactoryMBeanProxy getConnectionFactoryMBeanProxy(MBeanServer mbeanServer, String factory){
		ConnectionFactoryMBeanProxy factoryProxy = null;
		try {
			factoryProxy = new ConnectionFactoryMBeanProxy(mbeanServer,
					ObjectNameFactory.getObjectName(
							"jms", factory));
		} catch (Exception exc) {
			logException(
					"com.sap.jms.configuration.jmx.ConnectionFactoryMBeanProxy",
					exc);
		}

		return factoryProxy;
	}
	public void setLookupName(String lookupName) throws JMSException {
		// The signature string must name the exact parameter type the MBean operation declares, or
		// the MBean server cannot find the operation.
		invoke("setLookupName", new Object[]{lookupName}, new String[]{"java.lang.String"});
	}

	public String getLookupName() throws JMSException {
		// Passing null for both arrays selects the operation with no arguments.
		Object result = invoke("getLookupName", null, null);
		return (String)result;
	}
	
	public void setUserName(String userName) throws JMSException {
		invoke("setUserName", new Object[]{userName}, new String[]{"java.lang.String"});
	}

	public String getUserName() throws JMSException {
		Object result = invoke("getUserName", null, null);
		return (String) result;
	}
	
	public byte getType() throws JMSException {
		Object result = invoke("getType", null, null);
		// invoke returns the primitive boxed, so the MBean must hand back a Byte for this cast and
		// unboxing to succeed.
		return ((Byte)result).byteValue();
	}
}
