/*
 * Exposes the server-instance management interface on the client by forwarding each interface
 * method to the inherited invoke helper. Each call passes the operation name, an argument array
 * and a parallel array of parameter type names. Getters that return primitives unbox the Object
 * result by casting to the matching wrapper class. Reference results are cast straight to the
 * declared type or to a concrete proxy class. Setters box primitive arguments and name the
 * primitive type in the signature, so the target operation is matched by its declared parameter
 * types. The class holds no fields of its own; the MBean server and ObjectName given at
 * construction go to the superclass, and every interface method is a call to the inherited invoke.
 */
package com.sap.jms.configuration.jmx;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.jmx.ObjectNameFactory;
import com.sap.jms.configuration.ConnectionFactoryMBean;
import com.sap.jms.configuration.DestinationMBean;
import com.sap.jms.configuration.DurableSubscriptionMBean;
import com.sap.jms.configuration.JMSServerInstanceMBean;
import com.sap.jms.configuration.QueueMBean;
import com.sap.jms.configuration.TopicMBean;

import javax.jms.JMSException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * Remote client-side proxy
 */
public class JMSServerInstanceMBeanProxy extends JMSMBeanProxy implements JMSServerInstanceMBean{
	
   
    public JMSServerInstanceMBeanProxy(MBeanServer mbeanServer, ObjectName server)
    {
        super(mbeanServer, server);
    }
	
    /**
     * Plain factory that is equivalent to the constructor; it always returns a new proxy and never
     * null.
     */
    public static JMSServerInstanceMBeanProxy getJMSServerInstanceMBeanProxy(MBeanServer mbeanServer
    										, ObjectName server)
    {
        return new JMSServerInstanceMBeanProxy(mbeanServer, server);
    }
	
    /**
     * Builds the ObjectName from the string "jms" and the given server name through
     * ObjectNameFactory.
     */
    public static JMSServerInstanceMBeanProxy getJMSServerInstanceMBeanProxy(MBeanServer mbeanServer
    										, String serverName)
    {
        JMSServerInstanceMBeanProxy result = null;
        try 
        {
            result = new JMSServerInstanceMBeanProxy(mbeanServer , ObjectNameFactory.getObjectName("jms", serverName));
        }
        catch (Exception e)
        {
            // Any exception from building the name or constructing the proxy is caught and logged
            // here instead of being thrown, so the method then returns null and callers must
            // null-check the result.
            logException("com.sap.jms.configuration.jmx.JMSServerInstanceMBeanProxy", e);
        }
        return result;
    }
    
    /**
     * @see com.sap.jms.configuration.JMSServerInstanceMBean#isStarted()
     */
    public boolean isStarted() throws JMSException {
        // A null result throws NullPointerException when unboxed, and a result of another type
        // throws ClassCastException; the same holds for every primitive getter in this class.
        Object result = invoke("isStarted", null, null);
        return ((Boolean) result).booleanValue();
    }

    /**
     * @see com.sap.jms.configuration.JMSServerInstanceMBean#setStarted(boolean)
     */
    public void setStarted(boolean isStated) throws JMSException {
        // The flag is boxed as a Boolean for the argument array, but the signature names the
        // primitive "boolean", so the remote operation is matched by its primitive parameter and
        // not by java.lang.Boolean.
        invoke("setStarted", new Object[]{new Boolean (isStated)}, new String[] {"boolean"});
    }

    /**
     * @see com.sap.jms.configuration.JMSServerInstanceMBean#getStartupMode()
     */
    public byte getStartupMode() throws JMSException {
        Object result = invoke("getStartupMode", null, null);
        // The mode must come back boxed as a Byte; a result of another wrapper type, such as
        // Integer, fails this cast even when its value would fit in a byte.
        return ((Byte) result).byteValue();
    }

    /** @see com.sap.jms.configuration.JMSServerInstanceMBean#setStartupMode(byte)
     */
     public void setStartupMode(byte mode) throws JMSException {
         // The signature "byte" must stay in step with the boxed Byte, so that the byte-typed
         // setter is the operation selected.
         invoke("setStartupMode", new Object[]{new Byte (mode)},new String[] {"byte"});
     }

    /**
     * @see com.sap.jms.configuration.JMSServerInstanceMBean#getDefaultDestinationStoreURL()
     */
    public String getDefaultDestinationStoreURL() throws JMSException {
        Object result = invoke("getDefaultDestinationStoreURL", null, null);
        // String results pass through a plain cast, so a null from the invocation reaches the
        // caller as null rather than failing as the primitive getters do.
        return (String) result;
    }

    /**
     * @see com.sap.jms.configuration.JMSServerInstanceMBean#setDefaultDestinationStoreURL(java.lang.String)
     */
    public void setDefaultDestinationStoreURL(String store) throws JMSException {
        // A null store is placed into the argument array as is; the "java.lang.String" signature
        // still identifies the operation.
        invoke("setDefaultDestinationStoreURL", new Object[]{store},new String[] {"java.lang.String"});
    }

    /**
    * @see com.sap.jms.configuration.JMSServerInstanceMBean#getTransactionStoreURL()
    */
   public String getTransactionStoreURL() throws JMSException {
       Object result = invoke("getTransactionStoreURL", null, null);
       return (String) result;
   }

   /**
    * @see com.sap.jms.configuration.JMSServerInstanceMBean#setTransactionStoreURL(java.lang.String)
    */
   public void setTransactionStoreURL(String store) throws JMSException {
       invoke("setTransactionStoreURL", new Object[]{store},new String[] {"java.lang.String"});
   }

   /**
    * @see com.sap.jms.configuration.JMSServerInstanceMBean#getConfigurationStoreURL()
    */
   public String getConfigurationStoreURL() throws JMSException {
       Object result = invoke("getConfigurationStoreURL", null, null);
       return (String) result;
   }

   /**
     * @see com.sap.jms.configuration.JMSServerInstanceMBean#setConfigurationStoreURL(java.lang.String)
     */
   public void setConfigurationStoreURL(String configurationStore) throws JMSException {
        invoke("setConfigurationStoreURL", new Object[]{configurationStore},new String[] {"java.lang.String"});
   }

   /**
     * @see com.sap.jms.configuration.JMSServerInstanceMBean#getInstanceName()
     */
   public String getInstanceName() throws JMSException {
       Object result = invoke("getInstanceName", null, null);
       return (String) result;
   }

   /**
    * @see com.sap.jms.configuration.JMSServerInstanceMBean#getInstanceID()
    */
   public byte getInstanceID() throws JMSException {
       Object result = invoke("getInstanceID", null, null);
       return ((Byte) result).byteValue();
   }

   /**
    * @see com.sap.jms.configuration.JMSServerInstanceMBean#getMaxTotalDestinationBytes()
    */
   public long getMaxTotalDestinationBytes() throws JMSException {
       Object result = invoke("getMaxTotalDestinationBytes", null, null);
       // A Long wrapper is required; an Integer result would fail the cast even though its value
       // would fit in a long.
       return ((Long) result).longValue();
   }

   /**
    * @see com.sap.jms.configuration.JMSServerInstanceMBean#setMaxTotalDestinationBytes(long)
    */
   public void setMaxTotalDestinationBytes(long maxTotalDestinationBytes) throws JMSException {
	// The limit is boxed into a Long with signature "long"; for example, 1048576 travels as Long
	// 1048576 and selects the long-typed setter.
	invoke("setMaxTotalDestinationBytes", new Object[]{new Long (maxTotalDestinationBytes)},new String[] {"long"});
   }
   
   /**
    * @see com.sap.jms.configuration.JMSServerInstanceMBean#getDestination(java.lang.String)
    */
   public DestinationMBean getDestination(String destinationName) throws JMSException {
       // The name is the single String argument. The result must be a DestinationMBeanProxy or the
       // next cast fails with ClassCastException, and a null result throws NullPointerException at
       // the getType call.
       Object result = invoke("getDestination", new Object[]{destinationName},new String[] {"java.lang.String"});
       DestinationMBeanProxy temp =(DestinationMBeanProxy)result;
       // type 1 denotes a topic
       if(temp.getType() == 1) 
       {
           // Narrowed to the topic proxy only when getType reports 1; this cast also requires the
           // object to really be a TopicMBeanProxy.
           return (TopicMBeanProxy) result;
       }
       else
       { 
           // Every type other than 1, including unexpected values, is treated as a queue, and the
           // object must then be a QueueMBeanProxy.
           return (QueueMBeanProxy)result;
       }
   }

   /**
    * @see com.sap.jms.configuration.JMSServerInstanceMBean#getDestinationNames()
    */
   public String[] getDestinationNames() throws JMSException {
       Object result = invoke("getDestinationNames", null, null);
       // Name arrays are returned as received and are not copied here, so the caller gets the same
       // array object the invocation produced, or null.
       return (String[]) result;
   }
   
   /**
    * @see com.sap.jms.configuration.JMSServerInstanceMBean#getQueueNames()
    */
   public String[] getQueueNames() throws JMSException {
       Object result = invoke("getQueueNames", null, null);
       return (String[]) result;
   }

   /**
    * @see com.sap.jms.configuration.JMSServerInstanceMBean#getTopicNames()
    */
   public String[] getTopicNames() throws JMSException {
       Object result = invoke("getTopicNames", null, null);
       return (String[]) result;
   }
   
   /**
    * @see com.sap.jms.configuration.JMSServerInstanceMBean#getQueueNamesById()
    */
   public HashMapIntObject getQueueNamesById() throws JMSException {
       Object result = invoke("getQueueNamesById", null, null);
       // The HashMapIntObject is handed back exactly as the invocation returned it; nothing here
       // fills, checks or copies it.
       return (HashMapIntObject) result;
   }


   /**
    * @see com.sap.jms.configuration.JMSServerInstanceMBean#getTopicNamesById()
    */
   public HashMapIntObject getTopicNamesById() throws JMSException {
       Object result = invoke("getTopicNamesById", null, null);
       return (HashMapIntObject) result;
   }

   /**
    * @see com.sap.jms.configuration.JMSServerInstanceMBean#getDestinationIDs()
    */
   public int[] getDestinationIDs() throws JMSException {
       Object result = invoke("getDestinationIDs", null, null);
       // int[] is a primitive array type, so an Integer[] or any other array type coming back
       // fails this cast with ClassCastException.
       return (int[]) result;
   }
   
   /**
    * @see com.sap.jms.configuration.JMSServerInstanceMBean#getQueueIDs()
    */
   public int[] getQueueIDs() throws JMSException {
       Object result = invoke("getQueueIDs", null, null);
       return (int[]) result;
   }

   /**
    * @see com.sap.jms.configuration.JMSServerInstanceMBean#getTopicIDs()
    */
   public int[] getTopicIDs() throws JMSException {
       Object result = invoke("getTopicIDs", null, null);
       return (int[]) result;
   }
   
   /**
    * @see com.sap.jms.configuration.JMSServerInstanceMBean#removeDestination(java.lang.String)
    */
   public void removeDestination(String name) throws JMSException {
       // Void operations discard the return value of invoke.
       invoke("removeDestination", new Object[]{name}, new String[] {"java.lang.String"});
   }
   
   /**
    * @see com.sap.jms.configuration.JMSServerInstanceMBean#createQueue(java.lang.String, boolean)
    */
   public QueueMBean createQueue(String name, boolean isTemporary) throws JMSException {
       // The argument and signature arrays are parallel: the name is at index 0 as
       // java.lang.String and the boxed flag is at index 1 as boolean. Reordering one array
       // without the other would target a different or missing operation.
       Object result = invoke("createQueue", new Object[]{name, new Boolean(isTemporary)}, new String[] {"java.lang.String", "boolean"});
       // The cast is to the concrete QueueMBeanProxy rather than the QueueMBean interface, so a
       // QueueMBean implementation of any other class fails here.
       return (QueueMBeanProxy) result;
   }

   /**
    * @see com.sap.jms.configuration.JMSServerInstanceMBean#createTopic(java.lang.String, boolean)
    */
   public TopicMBean createTopic(String name, boolean isTemporary) throws JMSException {
       Object result = invoke("createTopic", new Object[]{name, new Boolean(isTemporary)}, new String[] {"java.lang.String", "boolean"});
       return (TopicMBeanProxy) result;
   }

   /**
    * @see com.sap.jms.configuration.JMSServerInstanceMBean#getDurableSubscriptions()
    */
   public DurableSubscriptionMBean[] getDurableSubscriptions() throws JMSException {
       Object result = invoke("getDurableSubscriptions", null, null);
       // The runtime type of the array must be DurableSubscriptionMBean[] or an array of a
       // subtype; an Object[] that holds subscriptions would not pass the cast.
       return (DurableSubscriptionMBean[]) result;
   }

   /**
    * @see com.sap.jms.configuration.JMSServerInstanceMBean#getDurableSubscription(java.lang.String)
    */
   public DurableSubscriptionMBean getDurableSubscription(String subscriptionName) throws JMSException {
            // A failure here is logged and then passed on to the caller, as in the other operations.
            try {
                    // Both the invocation and the cast to DurableSubscriptionMBeanProxy sit inside
                    // the try, so a ClassCastException from a wrongly typed result is logged as
                    // well.
                    Object result = invoke("getDurableSubscription", new Object[]{subscriptionName},new String[] {"java.lang.String"} );
                    return (DurableSubscriptionMBeanProxy) result;
            } catch (Exception e) {
                    logException("com.sap.jms.configuration.jmx.JMSServerInstanceMBeanProxy.getDurableSubscription()", e);
                    // A JMSException is rethrown unchanged, which keeps the checked type the
                    // method declares.
                    if (e instanceof JMSException) {
                            throw (JMSException) e;
                    }
                    // Any other exception is rethrown after a cast to RuntimeException, because
                    // JMSException is the only checked type this method declares.
                    throw (RuntimeException) e;
            }
   }

   /**
    * @see com.sap.jms.configuration.JMSServerInstanceMBean#unregisterDurableSubscription(java.lang.String)
    */
   public void unregisterDurableSubscription  (String subscriptionName) throws JMSException {
       invoke("unregisterDurableSubscription", new Object[]{subscriptionName}, new String[] {"java.lang.String"});
   }

   /**
    * @see com.sap.jms.configuration.JMSServerInstanceMBean#setAgentsThreadCount(int)
    */
   public void setAgentsThreadCount(int threadCount) throws JMSException {
       // The count is boxed as an Integer with signature "int"; the matching getter casts the
       // result back to Integer before unboxing.
       invoke("setAgentsThreadCount", new Object[]{new Integer(threadCount)}, new String[] {"int"});
   }

   /**
    * @see com.sap.jms.configuration.JMSServerInstanceMBean#getAgentsThreadCount()
    */
  public int getAgentsThreadCount() throws JMSException {
      Object result = invoke("getAgentsThreadCount", null, null);
      return ((Integer) result).intValue();
  }

  /**
   * @see com.sap.jms.configuration.JMSServerInstanceMBean#setCleanUpServiceSleepInterval(long)
   */
  public void setCleanUpServiceSleepInterval(long interval) throws JMSException {
      // The interval travels as a Long with signature "long"; nothing here converts its unit or
      // checks its range, so zero or negative values are passed through unchanged.
      invoke("setCleanUpServiceSleepInterval", new Object[]{new Long(interval)}, new String[] {"long"});
  }

  /**
   * @see com.sap.jms.configuration.JMSServerInstanceMBean#getCleanUpServiceSleepInterval()
   */
 public long getCleanUpServiceSleepInterval() throws JMSException {
     Object result = invoke("getCleanUpServiceSleepInterval", null, null);
     return ((Long) result).longValue();
 }

    /**
     * @see com.sap.jms.configuration.JMSServerInstanceMBean#setMessageExpirationDelta(long)
     */
    public void setMessageExpirationDelta(long delta) throws JMSException {
        invoke("setMessageExpirationDelta", new Object[]{new Long(delta)}, new String[] {"long"});
    }

    /**
     * @see com.sap.jms.configuration.JMSServerInstanceMBean#getMessageExpirationDelta()
     */
    public long getMessageExpirationDelta() throws JMSException {
        Object result = invoke("getMessageExpirationDelta", null, null);
        return ((Long) result).longValue();
    }


    public void setClientMemorySize(int size) throws JMSException {
        invoke("setClientMemorySize", new Object[]{new Integer(size)}, new String[] {"int"});
    }

    public int getClientMemorySize() throws JMSException {
        Object result = invoke("getClientMemorySize", null, null);
        return ((Integer) result).intValue();
    }

    public void setClientConsumerBuffer(int size) throws JMSException {
        invoke("setClientConsumerBuffer", new Object[]{new Integer(size)}, new String[] {"int"});
    }

    public void setCountLimitInMasterQueue(int limit) throws JMSException {
        invoke("setCountLimitInMasterQueue", new Object[]{new Integer(limit)}, new String[] {"int"});
    }

    public int getCountLimitInMasterQueue() throws JMSException {
        Object result = invoke("getCountLimitInMasterQueue", null, null);
        return ((Integer) result).intValue();
    }

    public void setSizeLimitInMasterQueue(int limit) throws JMSException {
        invoke("setSizeLimitInMasterQueue", new Object[]{new Integer(limit)}, new String[] {"int"});
    }

    public int getSizeLimitInMasterQueue() throws JMSException {
        Object result = invoke("getSizeLimitInMasterQueue", null, null);
        return ((Integer) result).intValue();        
    }

    public void setFetchSizeOnStartupInMasterQueue(int limit) throws JMSException {
        invoke("setFetchSizeOnStartupInMasterQueue", new Object[]{new Integer(limit)}, new String[] {"int"});
    }

    public int getFetchSizeOnStartupInMasterQueue() throws JMSException {
        Object result = invoke("getFetchSizeOnStartupInMasterQueue", null, null);
        return ((Integer) result).intValue();
    }

    public void setMaxFetchSizeInMasterQueue(int limit) throws JMSException {
        invoke("setMaxFetchSizeInMasterQueue", new Object[]{new Integer(limit)}, new String[] {"int"});
    }

    public int getMaxFetchSizeInMasterQueue() throws JMSException {
        Object result = invoke("getMaxFetchSizeInMasterQueue", null, null);
        return ((Integer) result).intValue();
    }
    
    /**
     * @see com.sap.jms.configuration.JMSServerInstanceMBean#setTransactionStorePath(java.lang.String)
     */
    public void setTransactionStorePath(String path) throws JMSException {
        invoke("setTransactionStorePath", new Object[]{path}, new String[] {"java.lang.String"});
    }  

    /**
     * @see com.sap.jms.configuration.JMSServerInstanceMBean#getTransactionStorePath()
     */
    public String getTransactionStorePath() throws JMSException {
        Object result = invoke("getTransactionStorePath", null, null);
        return (String) result;
    }    
    
    /**
     * @see com.sap.jms.configuration.JMSServerInstanceMBean#getSecurityInfoConfiguration()
     */
    public Configuration getSecurityInfoConfiguration() throws JMSException {
        // The Configuration is cast directly from the invocation result, so a null result is
        // returned as null.
        Object result = invoke("getSecurityInfoConfiguration", null, null);
        return (Configuration) result;
    }
    
    /**
     * @see com.sap.jms.configuration.JMSServerInstanceMBean#commitSecurityInfoConfiguration()
     */
    public void commitSecurityInfoConfiguration() throws JMSException {
        // Invoked with null argument and signature arrays, like every no-argument operation in
        // this class.
        invoke("commitSecurityInfoConfiguration", null, null);
    }

    /**
     * @see com.sap.jms.configuration.JMSServerInstanceMBean#rollbackSecurityInfoConfiguration()
     */
    public void rollbackSecurityInfoConfiguration() throws JMSException {
        invoke("rollbackSecurityInfoConfiguration", null, null);
    }
    
    /**
     * @see com.sap.jms.configuration.JMSServerInstanceMBean#createConnectionFactory(java.lang.String, byte, java.lang.String)
     */
    public ConnectionFactoryMBean createConnectionFactory(String lookupName, byte type, String userName) throws JMSException{
        // There are three parallel entries: the lookup name as String, the type boxed as Byte
        // under "byte", and the user name as String. A null user name still occupies index 2.
        Object result = invoke("createConnectionFactory", new Object[]{lookupName, new Byte (type), userName},new String[] {"java.lang.String", "byte", "java.lang.String"});
        // The cast is to the concrete ConnectionFactoryMBeanProxy, so any other
        // ConnectionFactoryMBean implementation fails with ClassCastException;
        // getConnectionFactory below has the same rule.
        return (ConnectionFactoryMBeanProxy) result;
    }
    
    /**
     * @see com.sap.jms.configuration.JMSServerInstanceMBean#removeConnectionFactory(java.lang.String)
     */
    public void removeConnectionFactory(String lookupName) throws JMSException{
        invoke("removeConnectionFactory", new Object[]{lookupName}, new String[] {"java.lang.String"});
    }
    
    /**
     * @see com.sap.jms.configuration.JMSServerInstanceMBean#getConnectionFactory(java.lang.String)
     */
    public ConnectionFactoryMBean getConnectionFactory(String lookupName) throws JMSException{
        Object result = invoke("getConnectionFactory", new Object[]{lookupName}, new String[] {"java.lang.String"});
        return (ConnectionFactoryMBeanProxy) result;
    }
    
    /**
     * @see com.sap.jms.configuration.JMSServerInstanceMBean#getConnectionFactories()
     */
    public String[] getConnectionFactories() throws JMSException{
        Object result = invoke("getConnectionFactories", null, null);
        return(String[]) result;
    }
    
    /**
     * @see com.sap.jms.configuration.JMSServerInstanceMBean#checkTheRestForDurableSubscriber(String, String)
     */
    public String checkTheRestForDurableSubscriber(String sourceTopicName, String subscriptionName) throws JMSException{
        // The topic name and the subscription name keep that order in both arrays; the String
        // result is returned as is, including null.
        Object result = invoke("checkTheRestForDurableSubscriber", new Object[]{sourceTopicName,subscriptionName}, new String[] {"java.lang.String", "java.lang.String"});
        return(String)result;
    }

    /**
     * @see com.sap.jms.configuration.JMSServerInstanceMBean#setProperty(java.lang.String, java.lang.Object)
     */
    public void setProperty(String key, Object property) throws JMSException 
    {
        // The value is declared as java.lang.Object in the signature, so an argument of any type
        // matches this single operation.
        invoke("setProperty", new Object[]{key,property},new String[] {"java.lang.String", "java.lang.Object"});
    }

    /**
     * @see com.sap.jms.configuration.JMSServerInstanceMBean#getUniqueSubscriberID()
     */
    public int getUniqueSubscriberID() throws JMSException {
        // Each call performs a fresh invocation; the proxy caches no ID.
        Object result = invoke("getUniqueSubscriberID", null, null);
        return((Integer) result).intValue();
    } 
}
