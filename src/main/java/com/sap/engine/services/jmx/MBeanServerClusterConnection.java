/*
 * Declares cluster-wide counterparts of the javax.management.MBeanServerConnection operations, and
 * every one may throw JmxConnectorException. Queries, creation, invocation, getAttribute,
 * getAttributes, setAttributes and the server-wide lookups return a ClusterResult instead of a
 * typed value. Listener registration, setAttribute and unregisterMBean return nothing. The methods
 * share no state and need no call order among themselves.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.services.jmx.exception.JmxConnectorException;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;

/*
 * Provides a cluster-aware connection to one or more MBean servers.
 */
public interface MBeanServerClusterConnection {

  public void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws JmxConnectorException;

  /**
   * Unlike the overload above, the listener here is an MBean given by its ObjectName, not a local
   * object.
   */
  public void addNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handback) throws JmxConnectorException;

  public ClusterResult createMBean(String className, ObjectName name) throws JmxConnectorException;

  /**
   * loaderName names the class-loader MBean used to load className.
   */
  public ClusterResult createMBean(String className, ObjectName name, ObjectName loaderName) throws JmxConnectorException;

  /**
   * params and signature are parallel arrays: entry i of signature holds the class name of
   * constructor argument i.
   */
  public ClusterResult createMBean(String className, ObjectName name, Object[] params, String[] signature) throws JmxConnectorException;

  public ClusterResult createMBean(String className, ObjectName name, ObjectName loaderName, Object[] params, String[] signature) throws JmxConnectorException;

  public ClusterResult getAttribute(ObjectName name, String attribute) throws JmxConnectorException;

  public ClusterResult getAttributes(ObjectName name, String[] attributes) throws JmxConnectorException;

  public ClusterResult getDefaultDomain() throws JmxConnectorException;

  public ClusterResult getMBeanCount() throws JmxConnectorException;

  public ClusterResult getMBeanInfo(ObjectName name) throws JmxConnectorException;

  public ClusterResult getObjectInstance(ObjectName name) throws JmxConnectorException;

  /**
   * params and signature are parallel arrays that select and feed the operation named
   * operationName.
   */
  public ClusterResult invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws JmxConnectorException;

  public ClusterResult isInstanceOf(ObjectName name, String className) throws JmxConnectorException;

  public ClusterResult isRegistered(ObjectName name) throws JmxConnectorException;

  public ClusterResult queryMBeans(ObjectName name, QueryExp query) throws JmxConnectorException;

  public ClusterResult queryNames(ObjectName name, QueryExp query) throws JmxConnectorException;

  public void removeNotificationListener(ObjectName name, NotificationListener listener) throws JmxConnectorException;

  /**
   * The filter and handback select one particular registration of the listener, whereas the
   * two-argument form drops all of them.
   */
  public void removeNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws JmxConnectorException;

  public void removeNotificationListener(ObjectName name, ObjectName listener) throws JmxConnectorException;

  public void removeNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handback) throws JmxConnectorException;

  /**
   * Returns nothing, unlike setAttributes, which reports its outcome as a ClusterResult.
   */
  public void setAttribute(ObjectName name, Attribute attribute) throws JmxConnectorException;

  public ClusterResult setAttributes(ObjectName name, AttributeList attributes) throws JmxConnectorException;

  public void unregisterMBean(ObjectName name) throws JmxConnectorException;

  public ClusterResult getDomains() throws JmxConnectorException;

}
