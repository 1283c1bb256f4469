/*
 * Declares the management operations that MBeanServerInterceptorChain implements. When MBeans are
 * exposed, the chain registers itself under its chain name with the inner server, so interceptors
 * can be added, created or removed, and interception started or stopped, through MBean calls.
 */
package com.sap.pj.jmx.server.interceptor;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServerDelegate;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

/**
 * Interface definition for the MBeanServerInterceptorChainMBean. The
 * management of interceptors of the interceptor chain relies on this
 * interface definition.
 */
public interface MBeanServerInterceptorChainMBean {

	/**
	 * Throws IllegalArgumentException until the inner server has installed the wrapper; before
	 * this, every call goes straight to the wrapper.
	 */
	public void start();

	public void stop();

	/**
	 * The interceptor becomes the new head, linked to the old head; adding the same object twice
	 * throws InstanceAlreadyExistsException.
	 */
	public void addInterceptor(
		final MBeanServerInterceptor interceptorObject,
		final ObjectName interceptorName) throws InstanceAlreadyExistsException, NotCompliantMBeanException, MBeanRegistrationException;
	
	/**
	 * The class is instantiated through the inner server; a non-interceptor class raises
	 * InternalError.
	 */
	public void createInterceptor(
		final String className,
		final ObjectName interceptorName) throws MBeanException, InstanceAlreadyExistsException, ReflectionException, NotCompliantMBeanException;
		
	public void createInterceptor(
		final String className,
		final ObjectName interceptorName,
		final ObjectName loaderName) throws MBeanException, InstanceAlreadyExistsException, ReflectionException, NotCompliantMBeanException, InstanceNotFoundException;

	/**
	 * Relinks the predecessor to the successor, then unregisters the MBean when exposed.
	 */
	public void removeInterceptor(
		final ObjectName interceptorName) throws InstanceNotFoundException, MBeanRegistrationException;
	
	public void plugMBeanServerDelegate(
		MBeanServerDelegate delegate);
	
    public void unPlugMBeanServerDelegate();
}
