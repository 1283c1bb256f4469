/*
 * Extends the destination proxy with queue-only operations for load balancing and delivery-attempt
 * limits. Each operation is forwarded through the inherited invoke helper with a method name, an
 * argument array and a primitive type signature. Results are unboxed from Byte, Boolean or
 * Integer, so a null result fails with NullPointerException and a differently typed result fails
 * with ClassCastException.
 */
package com.sap.jms.configuration.jmx;

import com.sap.jmx.ObjectNameFactory;
import com.sap.jms.configuration.QueueMBean;

import javax.jms.JMSException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * Remote client-side proxy for the JMS queues.
 */
public class QueueMBeanProxy extends DestinationMBeanProxy implements QueueMBean {
	
    public QueueMBeanProxy(MBeanServer mbeanServer, ObjectName destination) {
        super(mbeanServer, destination);
    }
	
    public static QueueMBeanProxy getQueueMBeanProxy(MBeanServer mbeanServer, ObjectName destination) {
        return new QueueMBeanProxy(mbeanServer, destination);
    }
	
    /**
     * Returns null after logging if building the ObjectName from "jms" and the destination name,
     * or constructing the proxy, throws.
     */
    public static QueueMBeanProxy getQueueMBeanProxy (MBeanServer mbeanServer, String destinationName) {
        QueueMBeanProxy result = null;
        try {
            result = new QueueMBeanProxy(mbeanServer , ObjectNameFactory.getObjectName("jms", destinationName));
        } catch (Exception e) {
            logException("com.sap.jms.configuration.jmx.QueueMBeanProxy", e);
        }
        return result;
    }

    /**
     * @see com.sap.jms.configuration.QueueMBean#getLoadBalanceBehavior()
     */
    public byte getLoadBalanceBehavior() throws JMSException {
        Object result = invoke("getLoadBalanceBehavior", null, null);
        return ((Byte) result).byteValue();
    }

    /**
     * @see com.sap.jms.configuration.QueueMBean#setLoadBalanceBehavior(byte)
     */
    public void setLoadBalanceBehavior(byte behavior) throws JMSException {
         // The behavior is boxed as a Byte with signature "byte", so the byte-typed operation is
         // selected.
         invoke("setLoadBalanceBehavior", new Object[]{new Byte (behavior)},new String[] {"byte"});
    }

    public boolean isDeliveryAttemptsLimited() throws JMSException {
        Object result = invoke("isDeliveryAttemptsLimited", null, null);
        return ((Boolean) result).booleanValue();
    }

    /**
     * @see com.sap.jms.configuration.QueueMBean#setDeliveryAttemptsLimited(boolean)
     */
    public void setDeliveryAttemptsLimited(boolean limited) throws JMSException {
        invoke("setDeliveryAttemptsLimited", new Object[]{new Boolean (limited)},new String[] {"boolean"});
    }

    /**
     * @see com.sap.jms.configuration.QueueMBean#getMaxDeliveryAttempts()
     */
    public int getMaxDeliveryAttempts() throws JMSException {
        Object result = invoke("getMaxDeliveryAttempts", null, null);
        return ((Integer) result).intValue();
    }

    /**
     * @see com.sap.jms.configuration.QueueMBean#setMaxDeliveryAttempts(int)
     */
    public void setMaxDeliveryAttempts(int maxDeliveryAttempts) throws JMSException {
        // For example, 5 travels as Integer 5 under signature "int"; no range check happens here,
        // so zero or negative values reach the invocation unchanged.
        invoke("setMaxDeliveryAttempts", new Object[]{new Integer(maxDeliveryAttempts)}, new String[] {"int"});
    }
}
