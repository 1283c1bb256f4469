/*
 * Forwards the service-level management interface to the inherited invoke helper. Each call passes
 * the operation name with argument and type-signature arrays, and the result is cast back to the
 * declared type. Server-instance results are cast to JMSServerInstanceMBeanProxy, so the
 * invocation must return client proxies. Primitive results are unboxed from their wrapper types.
 * The proxy declares no fields of its own.
 */
package com.sap.jms.configuration.jmx;

import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.jmx.ObjectNameFactory;
import com.sap.jms.configuration.JMSServerInstanceMBean;
import com.sap.jms.configuration.JMSServiceMBean;

import javax.jms.JMSException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * Remote client-side proxy
 */
public class JMSServiceMBeanProxy extends JMSMBeanProxy implements JMSServiceMBean {
	
    public JMSServiceMBeanProxy(MBeanServer mbeanServer, ObjectName service) {
        super(mbeanServer, service);
    }
	
    /**
     * Always returns a new proxy; it performs no lookup and never returns null.
     */
    public static JMSServiceMBeanProxy getJMSServiceMBeanProxy (MBeanServer mbeanServer, ObjectName service) {
        return new JMSServiceMBeanProxy(mbeanServer, service);
    }
	
    /**
     * Any exception while building the ObjectName from "jms" and the service name, or while
     * constructing the proxy, is logged and swallowed, and the method then returns null.
     */
    public static JMSServiceMBeanProxy getJMSServiceMBeanProxy(MBeanServer mbeanServer, String serviceName) {
        JMSServiceMBeanProxy result = null;
        try {
            result = new JMSServiceMBeanProxy(mbeanServer , ObjectNameFactory.getObjectName("jms", serviceName));
        } catch (Exception e) {
            logException("com.sap.jms.configuration.jmx.JMSServiceMBeanProxy", e);
        }
        return result;
    }
	
   /**
    * @see com.sap.jms.configuration.JMSServiceMBean#createServerInstance(java.lang.String, boolean, java.lang.String, long)
    */
   public JMSServerInstanceMBean createServerInstance(String instanceName,boolean  isClustered, String configurationStore, long maxDestinationBytes) throws JMSException {
       // There are four parallel entries: the name and the configuration store as
       // java.lang.String, the clustered flag boxed as Boolean under "boolean", and the byte limit
       // boxed as Long under "long". Their order must match in both arrays.
       Object result = invoke("createServerInstance", new Object[]{instanceName, new Boolean (isClustered), configurationStore, new Long(maxDestinationBytes)}, new String[] {"java.lang.String", "boolean", "java.lang.String", "long"});
       // A result that is not a JMSServerInstanceMBeanProxy fails this cast with
       // ClassCastException; a null result is returned as null, and getServerInstance and
       // getDefaultServerInstance behave the same way.
       return (JMSServerInstanceMBeanProxy) result;
   }
   
   /**
    * @see com.sap.jms.configuration.JMSServiceMBean#removeServerInstance(java.lang.String)
    */
   public void removeServerInstance(String server) throws JMSException {
       invoke("removeServerInstance", new Object[]{server}, new String[] {"java.lang.String"});
   }

   /**
    * @see com.sap.jms.configuration.JMSServiceMBean#getServerInstance(java.lang.String)
    */
   public JMSServerInstanceMBean getServerInstance(String name) throws JMSException {
       Object result = invoke("getServerInstance", new Object[]{name}, new String[] {"java.lang.String"});
       return (JMSServerInstanceMBeanProxy) result;
   }

   /**
    * @see com.sap.jms.configuration.JMSServiceMBean#getServerInstances()
    */
   public JMSServerInstanceMBean[] getServerInstances() throws JMSException {
       Object result = invoke("getServerInstances", null, null);
       // The cast is to the interface array type, so the runtime array must be
       // JMSServerInstanceMBean[] or an array of a subtype such as JMSServerInstanceMBeanProxy[].
       return (JMSServerInstanceMBean[]) result;
   }

   /**
    * @see com.sap.jms.configuration.JMSServiceMBean#getDefaultServerInstance()
    */
   public JMSServerInstanceMBean getDefaultServerInstance() throws JMSException {
       Object result = invoke("getDefaultServerInstance", null, null);
       return (JMSServerInstanceMBeanProxy) result; 
   }
   
   /**
    * @see com.sap.jms.configuration.JMSServiceMBean#getServerInstanceNames()
    */
   public String[] getServerInstanceNames() throws JMSException {
       Object result = invoke("getServerInstanceNames", null, null);
       return (String[]) result; 
   }
   
   /**
    * @see com.sap.jms.configuration.JMSServiceMBean#setLockOwnerClusterId(int)
    */
   public void setLockOwnerClusterId(int id) throws JMSException {
        invoke("setLockOwnerClusterId", new Object[]{new Integer(id)}, new String[] {"int"});
   }

   /**
    * @see com.sap.jms.configuration.JMSServiceMBean#getLockOwnerClusterId()
    */
  public int getLockOwnerClusterId() throws JMSException {
      Object result = invoke("getLockOwnerClusterId", null, null);
      // A null result fails on unboxing and a non-Integer result fails on the cast;
      // getLockLastLease has the same rule with Long.
      return ((Integer) result).intValue();
  }

  /**
     * @see com.sap.jms.configuration.JMSServiceMBean#setLockLastLease(long)
     */
    public void setLockLastLease(long time) throws JMSException {
         invoke("setLockLastLease", new Object[]{new Long(time)}, new String[] {"long"});
    }

    /**
     * @see com.sap.jms.configuration.JMSServiceMBean#getLockLastLease()
     */
   public long getLockLastLease() throws JMSException {
       Object result = invoke("getLockLastLease", null, null);
       return ((Long) result).longValue();
   }
   
   /**
    * @see com.sap.jms.configuration.JMSServiceMBean#getQueueNamesById()
    */
   public HashMapIntObject getQueueNamesById() throws JMSException {
       Object result = invoke("getQueueNamesById", null, null);
       // The HashMapIntObject getters return the invocation result with only the declared-type
       // cast; no entries are checked or copied here.
       return (HashMapIntObject) result;
   }

   
   /**
    * @see com.sap.jms.configuration.JMSServiceMBean#getInstanceNamesByQueueId()
    */
   public HashMapIntObject getInstanceNamesByQueueId() throws JMSException {
       Object result = invoke("getInstanceNamesByQueueId", null, null);
       return (HashMapIntObject) result; 
   }


   /**
    * @see com.sap.jms.configuration.JMSServiceMBean#getTopicNamesById()
    */
   public HashMapIntObject getTopicNamesById() throws JMSException {
       Object result = invoke("getTopicNamesById", null, null);
       return (HashMapIntObject)result; 
   }


   /**
    * @see com.sap.jms.configuration.JMSServiceMBean#getInstanceNamesByTopicId()
    */
   public HashMapIntObject getInstanceNamesByTopicId() throws JMSException {
       Object result = invoke("getInstanceNamesByTopicId", null, null);
       return (HashMapIntObject) result;
   }

 public void stop() throws JMSException {
    // Invoked with null argument and signature arrays, and the result of invoke is discarded.
    invoke("stop", null, null);
 }
}
