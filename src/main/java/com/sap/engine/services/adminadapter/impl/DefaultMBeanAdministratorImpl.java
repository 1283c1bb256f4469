package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.services.adminadapter.interfaces.DefaultMBeanAdministrator;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;

/**
 * The MBean server of the node for remote administrators: each call goes to the server the
 * admin adapter was started with.
 */
public class DefaultMBeanAdministratorImpl implements DefaultMBeanAdministrator {

  private MBeanServer mBeanServer = null;

  public DefaultMBeanAdministratorImpl(MBeanServer mBeanServer) throws RemoteException {
    this.mBeanServer = mBeanServer;
  }

  public void addNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, IOException, RemoteException {
    mBeanServer.addNotificationListener(name, listener, filter, handback);
  }

  public void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, IOException, RemoteException {
    mBeanServer.addNotificationListener(name, listener, filter, handback);
  }

  public Object getAttribute(ObjectName name, String attribute) throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException, IOException, RemoteException {
    return mBeanServer.getAttribute(name, attribute);
  }

  public AttributeList getAttributes(ObjectName name, String[] attributes) throws InstanceNotFoundException, ReflectionException, IOException, RemoteException {
    return mBeanServer.getAttributes(name, attributes);
  }

  public String getDefaultDomain() throws IOException, RemoteException {
    return mBeanServer.getDefaultDomain();
  }

  public MBeanInfo getMBeanInfo(ObjectName name) throws InstanceNotFoundException, IntrospectionException, ReflectionException, IOException, RemoteException {
    return mBeanServer.getMBeanInfo(name);
  }

  public Integer getMBeanCount() throws IOException, RemoteException {
    return mBeanServer.getMBeanCount();
  }

  public Object invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException, RemoteException {
    return mBeanServer.invoke(name, operationName, params, signature);
  }

  public boolean isInstanceOf(ObjectName name, String className) throws InstanceNotFoundException, IOException, RemoteException {
    return mBeanServer.isInstanceOf(name, className);
  }

  public boolean isRegistered(ObjectName name) throws IOException, RemoteException {
    return mBeanServer.isRegistered(name);
  }

  public Set queryNames(ObjectName name, QueryExp query) throws IOException, RemoteException {
    return mBeanServer.queryNames(name, query);
  }

  public void removeNotificationListener(ObjectName name, NotificationListener listener) throws InstanceNotFoundException, ListenerNotFoundException, IOException, RemoteException {
    mBeanServer.removeNotificationListener(name, listener);
  }

  public void removeNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, ListenerNotFoundException, IOException, RemoteException {
    mBeanServer.removeNotificationListener(name, listener, filter, handback);
  }

  public void removeNotificationListener(ObjectName name, ObjectName listener) throws InstanceNotFoundException, ListenerNotFoundException, IOException, RemoteException {
    mBeanServer.removeNotificationListener(name, listener);
  }

  public void removeNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, ListenerNotFoundException, IOException, RemoteException {
    mBeanServer.removeNotificationListener(name, listener, filter, handback);
  }

  public void setAttribute(ObjectName name, Attribute attribute) throws InstanceNotFoundException, AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException, IOException, RemoteException {
    mBeanServer.setAttribute(name, attribute);
  }

  public AttributeList setAttributes(ObjectName name, AttributeList attributes) throws InstanceNotFoundException, ReflectionException, IOException, RemoteException {
    return mBeanServer.setAttributes(name, attributes);
  }
}
