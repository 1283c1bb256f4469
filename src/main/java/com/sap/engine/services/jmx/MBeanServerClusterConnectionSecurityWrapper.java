/*
 * Guards a MBeanServerClusterConnection by running the JmxFrame's MBean permission checks and then
 * passing each call to the wrapped connection, which does the actual work. A SecurityException
 * from a check propagates before the wrapped connection is reached, so nothing is sent for a
 * denied call. The bulk attribute methods also check each attribute name and pass on only the
 * names or elements that clear their check. getDefaultDomain, getMBeanCount and isRegistered are
 * forwarded without any check.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.services.jmx.exception.JmxConnectorException;

import java.util.ArrayList;
import java.util.List;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;

public class MBeanServerClusterConnectionSecurityWrapper implements MBeanServerClusterConnection {
  /**
   * Makes every permission decision. Its arguments are a class name, a member, an object name and
   * an action, with null wherever a call has nothing to supply.
   */
  private final JmxFrame frame;
  /**
   * The wrapped connection that receives every call whose checks pass.
   */
  private final MBeanServerClusterConnection mbscc;
  
  public MBeanServerClusterConnectionSecurityWrapper(JmxFrame frame, MBeanServerClusterConnection mbscc) {
    this.frame = frame;
    this.mbscc = mbscc;
  }

  public void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws JmxConnectorException {
    // Listener calls are checked against the target MBean name only. The listener, filter and
    // handback play no part in the check, and the wrapped connection may still refuse the call.
    frame.checkMBeanPermission(null, null, name, "addNotificationListener");
    mbscc.addNotificationListener(name, listener, filter, handback);
  }

  public void addNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handback) throws JmxConnectorException {
    frame.checkMBeanPermission(null, null, name, "addNotificationListener");
    mbscc.addNotificationListener(name, listener, filter, handback);
  }

  public ClusterResult createMBean(String className, ObjectName name, Object[] params, String[] signature) throws JmxConnectorException {
    // Two checks run in order: instantiate on the class alone, then registerMBean on the class and
    // the name. If the first throws, the second never runs and nothing is forwarded.
    frame.checkMBeanPermission(className, null, null, "instantiate");
    frame.checkMBeanPermission(className, null, name, "registerMBean");
    return mbscc.createMBean(className, name, params, signature);
  }

  public ClusterResult createMBean(String className, ObjectName name, ObjectName loaderName, Object[] params, String[] signature) throws JmxConnectorException {
    // Uses the same pair of checks as the other createMBean forms; the loader name is not part of
    // any check.
    frame.checkMBeanPermission(className, null, null, "instantiate");
    frame.checkMBeanPermission(className, null, name, "registerMBean");
    return mbscc.createMBean(className, name, loaderName, params,signature);
  }

  public ClusterResult createMBean(String className, ObjectName name, ObjectName loaderName) throws JmxConnectorException {
    frame.checkMBeanPermission(className, null, null, "instantiate");
    frame.checkMBeanPermission(className, null, name, "registerMBean");
    return mbscc.createMBean(className, name, loaderName);
  }

  public ClusterResult createMBean(String className, ObjectName name) throws JmxConnectorException {
    frame.checkMBeanPermission(className, null, null, "instantiate");
    frame.checkMBeanPermission(className, null, name, "registerMBean");
    return mbscc.createMBean(className, name);
  }

  public ClusterResult getAttribute(ObjectName name, String attribute) throws JmxConnectorException {
    // The attribute name is passed as the member, so access can be granted or denied for each
    // attribute.
    frame.checkMBeanPermission(null, attribute, name, "getAttribute");
    return mbscc.getAttribute(name, attribute);
  }

  public ClusterResult getAttributes(ObjectName name, String[] attributes) throws JmxConnectorException {
    // A bulk read is checked with a null member, and then once for each requested attribute; one
    // the caller may not read is left out, as if it had not been requested.
    frame.checkMBeanPermission(null, null, name, "getAttribute");
    // Example: a request for A, B and C in which only B is denied forwards A and C. A null array
    // stays null; an empty array, or one in which every name is denied, is sent as an empty array.
    List allowed = new ArrayList();
    for (int i = 0; attributes != null && i < attributes.length; i++) {
      try {
        frame.checkMBeanPermission(null, attributes[i], name, "getAttribute");
        allowed.add(attributes[i]);
      } catch (SecurityException e) {
        // not readable by the caller
      }
    }
    // Permitted names keep their requested order, and a duplicate name is checked and kept each
    // time it appears.
    return mbscc.getAttributes(name, attributes == null ? null : (String[]) allowed.toArray(new String[allowed.size()]));
  }

  public ClusterResult getDefaultDomain() throws JmxConnectorException {
    // Forwarded with no permission check; getMBeanCount and isRegistered are handled the same way.
    return mbscc.getDefaultDomain();
  }

  public ClusterResult getMBeanCount() throws JmxConnectorException {
    return mbscc.getMBeanCount();
  }

  public ClusterResult getMBeanInfo(ObjectName name) throws JmxConnectorException {
    frame.checkMBeanPermission(null, null, name, "getMBeanInfo");
    return mbscc.getMBeanInfo(name);
  }

  public ClusterResult getObjectInstance(ObjectName name) throws JmxConnectorException {
    frame.checkMBeanPermission(null, null, name, "getObjectInstance");
    return mbscc.getObjectInstance(name);
  }

  public ClusterResult invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws JmxConnectorException {
    // The operation name is passed as the member, so permission can differ from one operation to
    // the next.
    frame.checkMBeanPermission(null, operationName, name, "invoke");
    return mbscc.invoke(name, operationName, params, signature);
  }

  public ClusterResult isInstanceOf(ObjectName name, String className) throws JmxConnectorException {
    frame.checkMBeanPermission(null, null, name, "isInstanceOf");
    return mbscc.isInstanceOf(name, className);
  }

  public ClusterResult isRegistered(ObjectName name) throws JmxConnectorException {
    return mbscc.isRegistered(name);
  }

  public ClusterResult queryMBeans(ObjectName name, QueryExp query) throws JmxConnectorException {
    // Checked once with no object name. The wrapped connection's ClusterResult is returned as
    // received, with no check for each MBean; queryNames does the same.
    frame.checkMBeanPermission(null, null, null, "queryMBeans");
    return mbscc.queryMBeans(name, query);
  }

  public ClusterResult queryNames(ObjectName name, QueryExp query) throws JmxConnectorException {
    frame.checkMBeanPermission(null, null, null, "queryNames");
    return mbscc.queryNames(name, query);
  }

  public void removeNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws JmxConnectorException {
    frame.checkMBeanPermission(null, null, name, "removeNotificationListener");
    // Every remove form checks only the target name, whatever listener, filter or handback is
    // given.
    mbscc.removeNotificationListener(name, listener, filter, handback);
  }

  public void removeNotificationListener(ObjectName name, NotificationListener listener) throws JmxConnectorException {
    frame.checkMBeanPermission(null, null, name, "removeNotificationListener");
    mbscc.removeNotificationListener(name, listener);
  }

  public void removeNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handback) throws JmxConnectorException {
    frame.checkMBeanPermission(null, null, name, "removeNotificationListener");
    mbscc.removeNotificationListener(name, listener, filter, handback);
  }

  public void removeNotificationListener(ObjectName name, ObjectName listener) throws JmxConnectorException {
    frame.checkMBeanPermission(null, null, name, "removeNotificationListener");
    mbscc.removeNotificationListener(name, listener);
  }

  public void setAttribute(ObjectName name, Attribute attribute) throws JmxConnectorException {
    // A null attribute gives a null member instead of failing on getName, and the wrapped
    // connection receives the null as passed.
    frame.checkMBeanPermission(null, null == attribute ? null : attribute.getName(), name, "setAttribute");
    mbscc.setAttribute(name, attribute);
  }

  public ClusterResult setAttributes(ObjectName name, AttributeList attributes) throws JmxConnectorException {
    // A bulk write is checked once with a null member, and then once for each attribute; one the
    // caller may not change is left out, as if it had not been sent.
    frame.checkMBeanPermission(null, null, name, "setAttribute");
    // A null list is forwarded as null; otherwise a new list collects the permitted elements, and
    // the caller's list is left unchanged.
    AttributeList allowed = attributes == null ? null : new AttributeList();
    for (int i = 0; attributes != null && i < attributes.size(); i++) {
      Object element = attributes.get(i);
      try {
        // An element that is not an Attribute has no name, so it is checked with a null member and
        // kept if that check passes. Example: with A set to 1 and B set to 2, and B denied, only A
        // set to 1 is forwarded.
        frame.checkMBeanPermission(null, element instanceof Attribute ? ((Attribute) element).getName() : null, name, "setAttribute");
        allowed.add(element);
      } catch (SecurityException e) {
        // not writable by the caller
      }
    }
    return mbscc.setAttributes(name, allowed);
  }

  public void unregisterMBean(ObjectName name) throws JmxConnectorException {
    frame.checkMBeanPermission(null, null, name, "unregisterMBean");
    mbscc.unregisterMBean(name);
  }

  public ClusterResult getDomains() throws JmxConnectorException {
    // Checked with no class, member or name.
    frame.checkMBeanPermission(null, null, null, "getDomains");
    return mbscc.getDomains();
  }

}
