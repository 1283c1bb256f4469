/*
 * Carries a request to register or unregister an MBean, naming JMXEventHandler as its handler;
 * each constructor passes the base class a type equal to one of the two constants and fills only
 * the fields that request needs, leaving the rest null.
 */
package com.sap.engine.webadmin.handler.jmx;

import com.sap.engine.webadmin.control.EventBase;

import javax.management.ObjectName;

public class MBeanEvent extends EventBase {

	public static final int REGISTER = 0;
	public static final int UNREGISTER = 1;
	private ObjectName objectName;
	private String className;
	private ObjectName classLoader;
	private String[] signature;
	private Object[] parameters;

	/**
	 * Unregister form: passes 1, the UNREGISTER value, with only the object name set.
	 */
	public MBeanEvent(ObjectName objectName) {
		super(1);
		this.objectName = objectName;
	}

	public MBeanEvent(String className, ObjectName objectName, ObjectName classLoader) {
		super(0);
		this.classLoader = classLoader;
		this.className = className;
		this.objectName = objectName;
	}

	/**
	 * Register form that also stores constructor arguments and their signature.
	 */
	public MBeanEvent(ObjectName objectName, String className, ObjectName classLoader, Object[] parameters, String[] signature) {
		super(0);
		this.classLoader = classLoader;
		this.className = className;
		this.objectName = objectName;
		this.parameters = parameters;
		this.signature = signature;
	}

	public String getEventHandlerMapping() {
		return "com.sap.engine.webadmin.handler.jmx.JMXEventHandler";
	}

	public Object[] getParameters() {
		return parameters;
	}

	public String[] getSignature() {
		return signature;
	}

	public ObjectName getObjectName() {
		return objectName;
	}

	public String getClassName() {
		return className;
	}

	public ObjectName getClassLoader() {
		return classLoader;
	}

}
