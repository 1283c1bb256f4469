// The JMX provider library's provider interceptor: the
// link of the JMX service's outer interceptor chain through which lazy MBean providers are reached.
// It holds no providers (it has no registerExtendedProvider operation) and passes every call on to the
// next interceptor.
package com.sap.jmx.provider;

import com.sap.pj.jmx.server.interceptor.InvocationContext;
import com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor;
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
import javax.management.NotCompliantMBeanException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.OperationsException;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.loading.ClassLoaderRepository;

public class ProviderInterceptor implements MBeanServerInterceptor, ProviderInterceptorMBean {

	private final String defaultDomain;

	private MBeanServerInterceptor next;

	/** @param defaultDomain the default domain of the MBean server the chain belongs to */
	public ProviderInterceptor(String defaultDomain) {
		this.defaultDomain = defaultDomain;
	}

	public String getType() {
		return "ProviderInterceptor";
	}

	public String getDefaultDomain() {
		return defaultDomain;
	}

	public MBeanServerInterceptor getNext() {
		return next;
	}

	public void setNext(MBeanServerInterceptor next) {
		this.next = next;
	}

	public void addNotificationListener(InvocationContext context, ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException {
		next.addNotificationListener(context, name, listener, filter, handback);
	}

	public void addNotificationListener(InvocationContext context, ObjectName name, ObjectName listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException {
		next.addNotificationListener(context, name, listener, filter, handback);
	}

	public ObjectInstance createMBean(InvocationContext context, String className, ObjectName name) throws NotCompliantMBeanException, InstanceAlreadyExistsException, MBeanException, MBeanRegistrationException, ReflectionException {
		return next.createMBean(context, className, name);
	}

	public ObjectInstance createMBean(InvocationContext context, String className, ObjectName name, Object[] params, String[] signature) throws InstanceAlreadyExistsException, MBeanException, MBeanRegistrationException, NotCompliantMBeanException, ReflectionException {
		return next.createMBean(context, className, name, params, signature);
	}

	public ObjectInstance createMBean(InvocationContext context, String className, ObjectName name, ObjectName loaderName) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException {
		return next.createMBean(context, className, name, loaderName);
	}

	public ObjectInstance createMBean(InvocationContext context, String className, ObjectName name, ObjectName loaderName, Object[] params, String[] signature) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException {
		return next.createMBean(context, className, name, loaderName, params, signature);
	}

	public ObjectInputStream deserialize(InvocationContext context, ObjectName name, byte[] data) throws InstanceNotFoundException, OperationsException {
		return next.deserialize(context, name, data);
	}

	public ObjectInputStream deserialize(InvocationContext context, String className, byte[] data) throws OperationsException, ReflectionException {
		return next.deserialize(context, className, data);
	}

	public ObjectInputStream deserialize(InvocationContext context, String className, ObjectName loaderName, byte[] data) throws OperationsException, ReflectionException, InstanceNotFoundException {
		return next.deserialize(context, className, loaderName, data);
	}

	public Object getAttribute(InvocationContext context, ObjectName name, String attribute) throws AttributeNotFoundException, InstanceNotFoundException, MBeanException, ReflectionException {
		return next.getAttribute(context, name, attribute);
	}

	public AttributeList getAttributes(InvocationContext context, ObjectName name, String[] attributes) throws InstanceNotFoundException, ReflectionException {
		return next.getAttributes(context, name, attributes);
	}

	public String getDefaultDomain(InvocationContext context) {
		return next.getDefaultDomain(context);
	}

	public Integer getMBeanCount(InvocationContext context) {
		return next.getMBeanCount(context);
	}

	public MBeanInfo getMBeanInfo(InvocationContext context, ObjectName name) throws InstanceNotFoundException, IntrospectionException, ReflectionException {
		return next.getMBeanInfo(context, name);
	}

	public ObjectInstance getObjectInstance(InvocationContext context, ObjectName name) throws InstanceNotFoundException {
		return next.getObjectInstance(context, name);
	}

	public Object instantiate(InvocationContext context, String className) throws MBeanException, ReflectionException {
		return next.instantiate(context, className);
	}

	public Object instantiate(InvocationContext context, String className, Object[] params, String[] signature) throws MBeanException, ReflectionException {
		return next.instantiate(context, className, params, signature);
	}

	public Object instantiate(InvocationContext context, String className, ObjectName loaderName) throws InstanceNotFoundException, MBeanException, ReflectionException {
		return next.instantiate(context, className, loaderName);
	}

	public Object instantiate(InvocationContext context, String className, ObjectName loaderName, Object[] params, String[] signature) throws InstanceNotFoundException, MBeanException, ReflectionException {
		return next.instantiate(context, className, loaderName, params, signature);
	}

	public Object invoke(InvocationContext context, ObjectName name, String operationName, Object[] params, String[] signature) throws InstanceNotFoundException, MBeanException, ReflectionException {
		return next.invoke(context, name, operationName, params, signature);
	}

	public boolean isInstanceOf(InvocationContext context, ObjectName name, String className) throws InstanceNotFoundException {
		return next.isInstanceOf(context, name, className);
	}

	public boolean isRegistered(InvocationContext context, ObjectName name) {
		return next.isRegistered(context, name);
	}

	public Set queryMBeans(InvocationContext context, ObjectName name, QueryExp query) {
		return next.queryMBeans(context, name, query);
	}

	public Set queryNames(InvocationContext context, ObjectName name, QueryExp query) {
		return next.queryNames(context, name, query);
	}

	public ObjectInstance registerMBean(InvocationContext context, Object object, ObjectName name) throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException {
		return next.registerMBean(context, object, name);
	}

	public void removeNotificationListener(InvocationContext context, ObjectName name, NotificationListener listener) throws InstanceNotFoundException, ListenerNotFoundException {
		next.removeNotificationListener(context, name, listener);
	}

	public void removeNotificationListener(InvocationContext context, ObjectName observed, NotificationListener listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, ListenerNotFoundException {
		next.removeNotificationListener(context, observed, listener, filter, handback);
	}

	public void removeNotificationListener(InvocationContext context, ObjectName name, ObjectName listener) throws InstanceNotFoundException, ListenerNotFoundException {
		next.removeNotificationListener(context, name, listener);
	}

	public void removeNotificationListener(InvocationContext context, ObjectName observed, ObjectName listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, ListenerNotFoundException {
		next.removeNotificationListener(context, observed, listener, filter, handback);
	}

	public void setAttribute(InvocationContext context, ObjectName name, Attribute attribute) throws AttributeNotFoundException, InstanceNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
		next.setAttribute(context, name, attribute);
	}

	public AttributeList setAttributes(InvocationContext context, ObjectName name, AttributeList attributes) throws InstanceNotFoundException, ReflectionException {
		return next.setAttributes(context, name, attributes);
	}

	public void unregisterMBean(InvocationContext context, ObjectName name) throws InstanceNotFoundException, MBeanRegistrationException {
		next.unregisterMBean(context, name);
	}

	public ClassLoader getClassLoader(InvocationContext context, ObjectName loaderName) throws InstanceNotFoundException {
		return next.getClassLoader(context, loaderName);
	}

	public ClassLoader getClassLoaderFor(InvocationContext context, ObjectName mbeanName) throws InstanceNotFoundException {
		return next.getClassLoaderFor(context, mbeanName);
	}

	public ClassLoaderRepository getClassLoaderRepository(InvocationContext context) {
		return next.getClassLoaderRepository(context);
	}

	public String[] getDomains(InvocationContext context) {
		return next.getDomains(context);
	}
}
