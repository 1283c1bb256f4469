/*
 * Wraps a standard MBeanServerConnection with the same JmxFrame permission checks used for the
 * cluster connection, and runs them before calling the wrapped connection. A SecurityException
 * from any check that is not caught here stops the call before it reaches the wrapped connection.
 * queryMBeans and queryNames also check each MBean found and drop those the caller fails. Bulk
 * attribute reads and writes likewise forward only the names or elements that pass.
 * getDefaultDomain, getMBeanCount and isRegistered pass through unchecked.
 */
package com.sap.engine.services.jmx;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServerConnection;
import javax.management.NotCompliantMBeanException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;

public final class MBeanServerConnectionSecurityWrapper implements MBeanServerConnection {
  /**
   * Makes every permission decision, taking a class name, member, object name and action, with
   * null wherever a call has nothing to supply.
   */
  private final JmxFrame frame;
  /**
   * The wrapped connection that receives every call whose checks pass, and whose query results
   * this class filters.
   */
  private final MBeanServerConnection mbsc;
  
  public MBeanServerConnectionSecurityWrapper(JmxFrame frame, MBeanServerConnection mbsc) {
    this.frame = frame;
    this.mbsc = mbsc;
  }

  public void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws IOException, InstanceNotFoundException {
    // Only the target MBean name is checked; the listener, filter and handback are not part of the
    // check.
    frame.checkMBeanPermission(null, null, name, "addNotificationListener");
    mbsc.addNotificationListener(name, listener, filter, handback);
  }

  public void addNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handback) throws IOException, InstanceNotFoundException {
    frame.checkMBeanPermission(null, null, name, "addNotificationListener");
    mbsc.addNotificationListener(name, listener, filter, handback);
  }

  public ObjectInstance createMBean(String className, ObjectName name) throws IOException, NotCompliantMBeanException, InstanceAlreadyExistsException, MBeanException, MBeanRegistrationException, ReflectionException {
    // Two checks run in order: instantiate on the class alone, then registerMBean on the class and
    // the name. If either throws, no MBean is created. The other three createMBean forms use the
    // same pair and never check the loader name.
    frame.checkMBeanPermission(className, null, null, "instantiate");
    frame.checkMBeanPermission(className, null, name, "registerMBean");
    return mbsc.createMBean(className, name);
  }

  public ObjectInstance createMBean(String className, ObjectName name, Object[] params, String[] signature) throws IOException, InstanceAlreadyExistsException, MBeanException, MBeanRegistrationException, NotCompliantMBeanException, ReflectionException {
    frame.checkMBeanPermission(className, null, null, "instantiate");
    frame.checkMBeanPermission(className, null, name, "registerMBean");
    return mbsc.createMBean(className, name, params, signature);
  }

  public ObjectInstance createMBean(String className, ObjectName name, ObjectName loaderName) throws IOException, ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException {
    frame.checkMBeanPermission(className, null, null, "instantiate");
    frame.checkMBeanPermission(className, null, name, "registerMBean");
    return mbsc.createMBean(className, name, loaderName);
  }

  public ObjectInstance createMBean(String className, ObjectName name, ObjectName loaderName, Object[] params, String[] signature) throws IOException, ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException {
    frame.checkMBeanPermission(className, null, null, "instantiate");
    frame.checkMBeanPermission(className, null, name, "registerMBean");
    return mbsc.createMBean(className, name, loaderName, params,signature);
  }

  public Object getAttribute(ObjectName name, String attribute) throws IOException, AttributeNotFoundException, InstanceNotFoundException, MBeanException, ReflectionException {
    // The attribute name is passed as the member, so a single attribute can be allowed or denied.
    frame.checkMBeanPermission(null, attribute, name, "getAttribute");
    return mbsc.getAttribute(name, attribute);
  }

  public AttributeList getAttributes(ObjectName name, String[] attributes) throws IOException, InstanceNotFoundException, ReflectionException {
    // A bulk read is checked with a null member, and then once for each requested attribute; one
    // the caller may not read is left out, as if it had not been requested.
    frame.checkMBeanPermission(null, null, name, "getAttribute");
    // Example: a request for A, B and C in which only B is denied asks the wrapped connection for
    // A and C, so B is missing from the returned list. A null array stays null; an empty array, or
    // one in which every name is denied, becomes an empty array.
    List allowed = new ArrayList();
    for (int i = 0; attributes != null && i < attributes.length; i++) {
      try {
        frame.checkMBeanPermission(null, attributes[i], name, "getAttribute");
        allowed.add(attributes[i]);
      } catch (SecurityException e) {
        // not readable by the caller
      }
    }
    // Permitted names keep their requested order, and duplicates are checked and kept one by one.
    return mbsc.getAttributes(name, attributes == null ? null : (String[]) allowed.toArray(new String[allowed.size()]));
  }

  public String getDefaultDomain() throws IOException {
    // Forwarded with no permission check; getMBeanCount and isRegistered are handled the same way.
    return mbsc.getDefaultDomain();
  }

  public Integer getMBeanCount() throws IOException {
    return mbsc.getMBeanCount();
  }

  public MBeanInfo getMBeanInfo(ObjectName name) throws IOException, InstanceNotFoundException, IntrospectionException, ReflectionException {
    frame.checkMBeanPermission(null, null, name, "getMBeanInfo");
    return mbsc.getMBeanInfo(name);
  }

  public ObjectInstance getObjectInstance(ObjectName name) throws IOException, InstanceNotFoundException {
    frame.checkMBeanPermission(null, null, name, "getObjectInstance");
    return mbsc.getObjectInstance(name);
  }

  public Object invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws IOException, InstanceNotFoundException, MBeanException, ReflectionException {
    // The operation name is passed as the member, so permission can differ between operations on
    // the same MBean.
    frame.checkMBeanPermission(null, operationName, name, "invoke");
    return mbsc.invoke(name, operationName, params, signature);
  }

  public boolean isInstanceOf(ObjectName name, String className) throws IOException, InstanceNotFoundException {
    frame.checkMBeanPermission(null, null, name, "isInstanceOf");
    return mbsc.isInstanceOf(name, className);
  }

  public boolean isRegistered(ObjectName name) throws IOException {
    return mbsc.isRegistered(name);
  }

  public Set queryMBeans(ObjectName name, QueryExp query) throws IOException {
    // The query is checked with no name or member, and then once for each MBean found; one the
    // caller may not query is left out of the result, as if it had not been found.
    frame.checkMBeanPermission(null, null, null, "queryMBeans");
    // A new HashSet is returned, not the wrapped connection's set. If every MBean is denied, the
    // result is an empty set rather than an exception.
    Set allowed = new HashSet();
    // The wrapped query runs only after the general check passes, so a caller who fails that check
    // causes no query at all.
    for (Iterator i = mbsc.queryMBeans(name, query).iterator(); i.hasNext();) {
      ObjectInstance instance = (ObjectInstance) i.next();
      try {
        // This check uses the instance's class name and object name, while the general check above
        // had neither.
        frame.checkMBeanPermission(instance.getClassName(), null, instance.getObjectName(), "queryMBeans");
        allowed.add(instance);
      } catch (SecurityException e) {
        // not visible to the caller
      }
    }
    return allowed;
  }

  public Set queryNames(ObjectName name, QueryExp query) throws IOException {
    // Uses the same two-stage filtering as queryMBeans, but each name found is checked without a
    // class name, because the result holds only ObjectName values.
    frame.checkMBeanPermission(null, null, null, "queryNames");
    Set allowed = new HashSet();
    for (Iterator i = mbsc.queryNames(name, query).iterator(); i.hasNext();) {
      // Each element is cast to ObjectName, so a set holding anything else fails here with a
      // ClassCastException.
      ObjectName found = (ObjectName) i.next();
      try {
        // A name that fails this check is left out, and the call still returns the rest.
        frame.checkMBeanPermission(null, null, found, "queryNames");
        allowed.add(found);
      } catch (SecurityException e) {
        // not visible to the caller
      }
    }
    return allowed;
  }

  public void removeNotificationListener(ObjectName name, NotificationListener listener) throws IOException, InstanceNotFoundException, ListenerNotFoundException {
    // Every remove form checks only the target name, whatever listener, filter or handback is
    // given.
    frame.checkMBeanPermission(null, null, name, "removeNotificationListener");
    mbsc.removeNotificationListener(name, listener);
  }

  public void removeNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws IOException, InstanceNotFoundException, ListenerNotFoundException {
    frame.checkMBeanPermission(null, null, name, "removeNotificationListener");
    mbsc.removeNotificationListener(name, listener, filter, handback);
  }

  public void removeNotificationListener(ObjectName name, ObjectName listener) throws IOException, InstanceNotFoundException, ListenerNotFoundException {
    frame.checkMBeanPermission(null, null, name, "removeNotificationListener");
    mbsc.removeNotificationListener(name, listener);
  }

  public void removeNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handback) throws IOException, InstanceNotFoundException, ListenerNotFoundException {
    frame.checkMBeanPermission(null, null, name, "removeNotificationListener");
    mbsc.removeNotificationListener(name, listener, filter, handback);
  }

  public void setAttribute(ObjectName name, Attribute attribute) throws IOException, AttributeNotFoundException, InstanceNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
    // A null attribute gives a null member instead of failing on getName, and the null is passed
    // on to the wrapped connection.
    frame.checkMBeanPermission(null, null == attribute ? null : attribute.getName(), name, "setAttribute");
    mbsc.setAttribute(name, attribute);
  }

  public AttributeList setAttributes(ObjectName name, AttributeList attributes) throws IOException, InstanceNotFoundException, ReflectionException {
    // A bulk write is checked once with a null member, and then once for each attribute; one the
    // caller may not change is left out, as if it had not been sent.
    frame.checkMBeanPermission(null, null, name, "setAttribute");
    // A null list is forwarded as null; otherwise a new list gathers the permitted elements, and
    // the caller's list is left unchanged.
    AttributeList allowed = attributes == null ? null : new AttributeList();
    for (int i = 0; attributes != null && i < attributes.size(); i++) {
      Object element = attributes.get(i);
      try {
        // An element that is not an Attribute is checked with a null member and kept if that check
        // passes. Example: with X set to 1 and Y set to 2, and Y denied, only X set to 1 reaches
        // the wrapped connection, so Y cannot appear in the returned list.
        frame.checkMBeanPermission(null, element instanceof Attribute ? ((Attribute) element).getName() : null, name, "setAttribute");
        allowed.add(element);
      } catch (SecurityException e) {
        // not writable by the caller
      }
    }
    return mbsc.setAttributes(name, allowed);
  }

  public void unregisterMBean(ObjectName name) throws IOException, InstanceNotFoundException, MBeanRegistrationException {
    // The unregister check names only the MBean; its class is not passed.
    frame.checkMBeanPermission(null, null, name, "unregisterMBean");
    mbsc.unregisterMBean(name);
  }

  public String[] getDomains() throws IOException {
    // Checked with no class, member or name; the domain array from the wrapped connection is
    // returned unfiltered.
    frame.checkMBeanPermission(null, null, null, "getDomains");
    return mbsc.getDomains();
  }
}
