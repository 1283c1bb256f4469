/*
 * Manages a topic's settings and durable subscriptions through an MBean server, behind the
 * TopicMBean interface. Each method passes the operation name, its boxed arguments and their
 * parallel type names to the inherited invoke helper, then casts the returned Object to the
 * interface's return type. Instances come from an ObjectName or from a destination name.
 */
package com.sap.jms.configuration.jmx;

import com.sap.jmx.ObjectNameFactory;
import com.sap.jms.configuration.DurableSubscriptionMBean;
import com.sap.jms.configuration.TopicMBean;

import javax.jms.JMSException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

public class TopicMBeanProxy extends DestinationMBeanProxy implements TopicMBean { 

  public TopicMBeanProxy(MBeanServer mbeanServer,ObjectName destination) {
    super(mbeanServer, destination);
  }

  public static TopicMBeanProxy getTopicMBeanProxy(MBeanServer mbeanServer,
                                                      ObjectName destination) {
    return new TopicMBeanProxy( mbeanServer, destination);
  }

  /**
   * Builds the ObjectName from "jms" and the destination name; on any exception it logs under this
   * class's name and returns null, so callers must check for null.
   */
  public static TopicMBeanProxy getTopicMBeanProxy(MBeanServer mbeanServer,
                                                      String destinationName) {
    TopicMBeanProxy result =  null;
    try{
      result = new TopicMBeanProxy( mbeanServer,  ObjectNameFactory.getObjectName("jms",destinationName));
    }catch(Exception e){
      JMSMBeanProxy.logException("com.sap.jms.configuration.jmx.TopicMBeanProxy",e);
    }
    return  result;
  }

  public void setMaxDurableSubscribers(int subscribers) throws JMSException {  
    // The signature "int" matches the primitive parameter, so the boxed Integer is passed as an
    // int argument.
    this.invoke("setMaxDurableSubscribers",new Object[]{new Integer(subscribers)},
                new String[]{"int"});
  }

  public int getMaxDurableSubscribers() throws JMSException {  
    Object result = this.invoke("getMaxDurableSubscribers",null,null);
    // The operation must return an Integer, which is unboxed here.
    return ((Integer)result).intValue();
  }

  public DurableSubscriptionMBean registerDurableSubscription( String subscriptionName,
                                                               String messageFilter,
                                                               boolean isNoLocal,
                                                               String destination_name,
                                                               long connectionID,
                                                               long consumerID) throws JMSException {  
    // The signature array lines up position by position with the argument array, and primitive
    // parameters are named "boolean" and "long".
    Object result = this.invoke("registerDurableSubscription",new Object[]{subscriptionName,messageFilter,
                new Boolean(isNoLocal),destination_name,new Long(connectionID),new Long(consumerID)},
                new String[]{"java.lang.String","java.lang.String","boolean","java.lang.String","long","long"});
    // The returned object must be a DurableSubscriptionMBeanProxy or the cast throws
    // ClassCastException.
    return (DurableSubscriptionMBeanProxy)result;
  }

  public DurableSubscriptionMBean[] getDurableSubscriptions() throws JMSException {  
    Object result = this.invoke("getDurableSubscriptions",null,null);
    // The array cast succeeds only when the returned array's runtime type is
    // DurableSubscriptionMBeanProxy[] or a subtype.
    return (DurableSubscriptionMBeanProxy[])result;
  }

  public String[] getDurableSubscriptionsNames() throws JMSException {  
    Object result = this.invoke("getDurableSubscriptionsNames",null,null);
    return (String[])result;
  }  

  public DurableSubscriptionMBean getDurableSubscription(String subscriptionName) throws JMSException {  
    Object result = this.invoke("getDurableSubscription",new Object[]{subscriptionName},
                new String[]{"java.lang.String"});
    return (DurableSubscriptionMBeanProxy)result;
  }

  public void unregisterDurableSubscription(String subscriptionName) throws JMSException {  
    // Any return value of the operation is discarded.
    this.invoke("unregisterDurableSubscription",new Object[]{subscriptionName},
                new String[]{"java.lang.String"});
  }

}
