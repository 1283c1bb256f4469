package com.sap.pj.jmx.server.interceptor;

import java.io.ObjectInputStream;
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
import javax.management.MBeanServer;
import javax.management.NotCompliantMBeanException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.OperationsException;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.loading.ClassLoaderRepository;

/**
 * The innermost interceptor of a chain: it hands each call to the MBean server the chain wraps.
 */
public class MBeanServerWrapperInterceptor implements MBeanServerInterceptor, MBeanServerWrapperInterceptorMBean {

	private final MBeanServer server;

	public MBeanServerWrapperInterceptor(MBeanServer server) {
		this.server = server;
	}

	public String getType() {
		return "MBeanServerWrapperInterceptor";
	}

	/** The wrapper is the end of the chain: it has no next interceptor. */
	public MBeanServerInterceptor getNext() {
		return null;
	}

	public void setNext(MBeanServerInterceptor next) {
	}

	public void addNotificationListener(InvocationContext context, ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException {
		server.addNotificationListener(name, listener, filter, handback);
	}

	public void addNotificationListener(InvocationContext context, ObjectName name, ObjectName listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException {
		server.addNotificationListener(name, listener, filter, handback);
	}

	public ObjectInstance createMBean(InvocationContext context, String className, ObjectName name) throws NotCompliantMBeanException, InstanceAlreadyExistsException, MBeanException, MBeanRegistrationException, ReflectionException {
		return server.createMBean(className, name);
	}

	public ObjectInstance createMBean(InvocationContext context, String className, ObjectName name, Object[] params, String[] signature) throws InstanceAlreadyExistsException, MBeanException, MBeanRegistrationException, NotCompliantMBeanException, ReflectionException {
		return server.createMBean(className, name, params, signature);
	}

	public ObjectInstance createMBean(InvocationContext context, String className, ObjectName name, ObjectName loaderName) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException {
		return server.createMBean(className, name, loaderName);
	}

	public ObjectInstance createMBean(InvocationContext context, String className, ObjectName name, ObjectName loaderName, Object[] params, String[] signature) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException {
		return server.createMBean(className, name, loaderName, params, signature);
	}

	public ObjectInputStream deserialize(InvocationContext context, ObjectName name, byte[] data) throws InstanceNotFoundException, OperationsException {
		return server.deserialize(name, data);
	}

	public ObjectInputStream deserialize(InvocationContext context, String className, byte[] data) throws OperationsException, ReflectionException {
		return server.deserialize(className, data);
	}

	public ObjectInputStream deserialize(InvocationContext context, String className, ObjectName loaderName, byte[] data) throws OperationsException, ReflectionException, InstanceNotFoundException {
		return server.deserialize(className, loaderName, data);
	}

	public Object getAttribute(InvocationContext context, ObjectName name, String attribute) throws AttributeNotFoundException, InstanceNotFoundException, MBeanException, ReflectionException {
		return server.getAttribute(name, attribute);
	}

	public AttributeList getAttributes(InvocationContext context, ObjectName name, String[] attributes) throws InstanceNotFoundException, ReflectionException {
		return server.getAttributes(name, attributes);
	}

	public String getDefaultDomain(InvocationContext context) {
		return server.getDefaultDomain();
	}

	public Integer getMBeanCount(InvocationContext context) {
		return server.getMBeanCount();
	}

	public MBeanInfo getMBeanInfo(InvocationContext context, ObjectName name) throws InstanceNotFoundException, IntrospectionException, ReflectionException {
		return server.getMBeanInfo(name);
	}

	public ObjectInstance getObjectInstance(InvocationContext context, ObjectName name) throws InstanceNotFoundException {
		return server.getObjectInstance(name);
	}

	public Object instantiate(InvocationContext context, String className) throws MBeanException, ReflectionException {
		return server.instantiate(className);
	}

	public Object instantiate(InvocationContext context, String className, Object[] params, String[] signature) throws MBeanException, ReflectionException {
		return server.instantiate(className, params, signature);
	}

	public Object instantiate(InvocationContext context, String className, ObjectName loaderName) throws InstanceNotFoundException, MBeanException, ReflectionException {
		return server.instantiate(className, loaderName);
	}

	public Object instantiate(InvocationContext context, String className, ObjectName loaderName, Object[] params, String[] signature) throws InstanceNotFoundException, MBeanException, ReflectionException {
		return server.instantiate(className, loaderName, params, signature);
	}

	public Object invoke(InvocationContext context, ObjectName name, String operationName, Object[] params, String[] signature) throws InstanceNotFoundException, MBeanException, ReflectionException {
		return server.invoke(name, operationName, params, signature);
	}

	public boolean isInstanceOf(InvocationContext context, ObjectName name, String className) throws InstanceNotFoundException {
		return server.isInstanceOf(name, className);
	}

	public boolean isRegistered(InvocationContext context, ObjectName name) {
		return server.isRegistered(name);
	}

	public Set queryMBeans(InvocationContext context, ObjectName name, QueryExp query) {
		return server.queryMBeans(name, query);
	}

	public Set queryNames(InvocationContext context, ObjectName name, QueryExp query) {
		return server.queryNames(name, query);
	}

	public ObjectInstance registerMBean(InvocationContext context, Object object, ObjectName name) throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException {
		return server.registerMBean(object, name);
	}

	public void removeNotificationListener(InvocationContext context, ObjectName name, NotificationListener listener) throws InstanceNotFoundException, ListenerNotFoundException {
		server.removeNotificationListener(name, listener);
	}

	public void removeNotificationListener(InvocationContext context, ObjectName observed, NotificationListener listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, ListenerNotFoundException {
		server.removeNotificationListener(observed, listener, filter, handback);
	}

	public void removeNotificationListener(InvocationContext context, ObjectName name, ObjectName listener) throws InstanceNotFoundException, ListenerNotFoundException {
		server.removeNotificationListener(name, listener);
	}

	public void removeNotificationListener(InvocationContext context, ObjectName observed, ObjectName listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, ListenerNotFoundException {
		server.removeNotificationListener(observed, listener, filter, handback);
	}

	public void setAttribute(InvocationContext context, ObjectName name, Attribute attribute) throws AttributeNotFoundException, InstanceNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
		server.setAttribute(name, attribute);
	}

	public AttributeList setAttributes(InvocationContext context, ObjectName name, AttributeList attributes) throws InstanceNotFoundException, ReflectionException {
		return server.setAttributes(name, attributes);
	}

	public void unregisterMBean(InvocationContext context, ObjectName name) throws InstanceNotFoundException, MBeanRegistrationException {
		server.unregisterMBean(name);
	}

	public ClassLoader getClassLoader(InvocationContext context, ObjectName loaderName) throws InstanceNotFoundException {
		return server.getClassLoader(loaderName);
	}

	public ClassLoader getClassLoaderFor(InvocationContext context, ObjectName mbeanName) throws InstanceNotFoundException {
		return server.getClassLoaderFor(mbeanName);
	}

	public ClassLoaderRepository getClassLoaderRepository(InvocationContext context) {
		return server.getClassLoaderRepository();
	}

	public String[] getDomains(InvocationContext context) {
		return server.getDomains();
	}
}
