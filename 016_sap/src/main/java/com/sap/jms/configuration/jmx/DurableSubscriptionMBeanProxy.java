/*
 * Passes each DurableSubscriptionMBean operation on to a registered MBean by name through the
 * inherited invoke. invoke runs the call under the static security subject when one is set, and
 * retries once after setting the admin subject if an unexpected error occurs. Primitive arguments
 * are boxed and paired with primitive type names such as "long" or "boolean" so that the server
 * matches the declared operation, and boxed results are cast back. Topic builds these proxies
 * around the ObjectName returned by registerMBean or lookupMBean.
 */
package com.sap.jms.configuration.jmx;

import com.sap.jmx.ObjectNameFactory;
import com.sap.jms.configuration.DurableSubscriptionMBean;

import javax.jms.JMSException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * A proxy that transparently transforms the direct
 * invocation on the DurableSubscriptionMBean interface
 * to invocation to a remote MBean.<br>
 *
 */
public class DurableSubscriptionMBeanProxy extends JMSMBeanProxy implements DurableSubscriptionMBean {
	
	/**
	 * Constructor.
	 * @param mbeanServer the MBean server.
	 * @param subscriber the MBean instance.
	 */
	public DurableSubscriptionMBeanProxy(MBeanServer mbeanServer, ObjectName subscriber){
		super(mbeanServer, subscriber);
	}
	
	public static DurableSubscriptionMBeanProxy getDurableSubscriptionMBeanProxy(MBeanServer mbeanServer, ObjectName subscriber){
		return new DurableSubscriptionMBeanProxy(mbeanServer, subscriber);
	}
	
	/**
	 * Unlike the ObjectName overload, this one can return null: any failure to build the name is
	 * only logged.
	 */
	public static DurableSubscriptionMBeanProxy getDurableSubscriptionMBeanProxy(MBeanServer mbeanServer, String subscriber){
		DurableSubscriptionMBeanProxy subscriberProxy = null;
		try {
			// The subscriber string is combined with the fixed "jms" domain to form the MBean's
			// ObjectName.
			subscriberProxy = new DurableSubscriptionMBeanProxy(mbeanServer, ObjectNameFactory.getObjectName("jms", subscriber));
		} catch (Exception exc) {
			logException("com.sap.jms.configuration.jmx.DurableSubscriptionMBeanProxy", exc);
		}
		
		return subscriberProxy;
	}
	
	public int getSubscriptionID() throws JMSException {
		Object result = invoke("getSubscriptionID", null, null);
		// The MBean must return an Integer here, because invoke hands back the value boxed.
		return ((Integer)result).intValue();
    }
	
	public String getMessageFilter() throws JMSException {
    	Object result = invoke("getMessageFilter", null, null);
		return (String)result;
    }
    
    public boolean getNoLocal() throws JMSException {
    	Object result = invoke("getNoLocal", null, null);
		return ((Boolean)result).booleanValue();
    }
    
    public String getDestinationName() throws JMSException {
    	Object result = invoke("getDestinationName", null, null);
		return (String)result;
    }

	public long getConnectionID() throws JMSException {
		Object result = invoke("getConnectionID", null, null);
		return ((Long)result).longValue();
   }

    public void setConnectionID(long connId) throws JMSException {
    	// The value is boxed as Long, but the signature says "long"; giving "java.lang.Long"
    	// instead would not match an operation declared with a primitive parameter.
    	invoke("setConnectionID", new Object[]{new Long(connId)}, new String[]{"long"});
    }
    
    public long getConsumerID() throws JMSException {
    	Object result = invoke("getConsumerID", null, null);
		return ((Long)result).longValue();
    }

    public void setConsumerID(long consumerID) throws JMSException{
    	invoke("setConsumerID", new Object[]{new Long(consumerID)}, new String[]{"long"});
    }

    public boolean isActive() throws JMSException{
		Object result = invoke("isActive", null, null);
		return ((Boolean)result).booleanValue();
    }

    public void setIsActive(boolean active) throws JMSException{
    	invoke("setIsActive", new Object[]{new Boolean(active)}, new String[]{"boolean"});
    }
    
    public boolean isDifferentSubscription(String message_filter,boolean isNoLocal,String destination_name) throws JMSException {
    	// The argument array and the signature array line up by position (filter, boxed noLocal
    	// flag, destination name), and this order must match the MBean operation's parameter list.
    	Object result = invoke("isDifferentSubscription", new Object[]{message_filter, new Boolean(isNoLocal), destination_name}, new String[]{"java.lang.String", "boolean", "java.lang.String"});
		return ((Boolean)result).booleanValue();
    }
}
