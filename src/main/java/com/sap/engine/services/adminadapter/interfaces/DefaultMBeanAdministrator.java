/*
 * Declares a remote interface for reading and changing MBeans by ObjectName: attributes,
 * operations, metadata, registration checks and notification listeners. Each method has the
 * signature of the like-named method of javax.management.MBeanServerConnection with
 * RemoteException added, so code written against that JMX API maps onto it directly. Listeners can
 * be given either as another MBean's ObjectName or as a NotificationListener object, and each form
 * has its own add and remove overloads.
 */
package com.sap.engine.services.adminadapter.interfaces;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.ReflectionException;

/**
 *   Provide methods for manipulating default MBeans.
 */

public interface DefaultMBeanAdministrator extends Remote {

  /**
   * Here the listener is itself an MBean named by its ObjectName; the next overload takes a
   * listener object instead.
   */
  public void addNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, IOException, RemoteException;

  public void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, IOException, RemoteException;

  public Object getAttribute(ObjectName name, String attribute) throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException, IOException, RemoteException;

  /**
   * Unlike getAttribute, declares neither AttributeNotFoundException nor MBeanException, so a
   * failure on a single named attribute cannot reach the caller as one of those checked
   * exceptions.
   */
  public AttributeList getAttributes(ObjectName name, String[] attributes) throws InstanceNotFoundException, ReflectionException, IOException, RemoteException;

  public String getDefaultDomain() throws IOException, RemoteException;

  public MBeanInfo getMBeanInfo(ObjectName name) throws InstanceNotFoundException, IntrospectionException, ReflectionException, IOException, RemoteException;

  public Integer getMBeanCount() throws IOException, RemoteException;

  /**
   * params and signature are parallel arrays: signature holds the class name of each parameter
   * type, used to pick among overloaded operations, e.g. {"java.lang.String"} for a single String
   * argument.
   */
  public Object invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException, RemoteException;

  public boolean isInstanceOf(ObjectName name, String className) throws InstanceNotFoundException, IOException, RemoteException;

  public boolean isRegistered(ObjectName name) throws IOException, RemoteException;

  /**
   * The two-argument removal forms name only the listener; the four-argument forms also pass the
   * filter and handback that were given when it was added.
   */
  public void removeNotificationListener(ObjectName name, NotificationListener listener) throws InstanceNotFoundException, ListenerNotFoundException, IOException, RemoteException;

  public void removeNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, ListenerNotFoundException, IOException, RemoteException;

  public void removeNotificationListener(ObjectName name, ObjectName listener) throws InstanceNotFoundException, ListenerNotFoundException, IOException, RemoteException;

  public void removeNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, ListenerNotFoundException, IOException, RemoteException;

  public void setAttribute(ObjectName name, Attribute attribute) throws InstanceNotFoundException, AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException, IOException, RemoteException;

  /**
   * Returns an AttributeList instead of void, so a bulk write hands a result list back to the
   * caller.
   */
  public AttributeList setAttributes(ObjectName name, AttributeList attributes) throws InstanceNotFoundException, ReflectionException, IOException, RemoteException;

}
