/*
 * Immutable, serializable key for a bean container, built from application, module and bean names
 * plus a bean type that must be CMP or BMP. The hash is computed once in the constructor, and
 * equals compares only the three names, so beanType takes no part in either.
 */
package com.sap.engine.services.ejb.base;

import com.sap.engine.services.ejb.util.Argument;

import java.io.Serializable;

public final class ContainerIdentity implements Serializable {
	public static final int CMP = 0;
	public static final int BMP = 1;

	private final String appName,
		moduleName,
		beanName;
	private final int beanType;
	private final int hashCode;
	
	public ContainerIdentity(String appName, String moduleName, String beanName, int beanType) {
		this.appName = appName;
		Argument.assertValidString(appName, "appName");
		this.moduleName = moduleName;
		Argument.assertValidString(moduleName, "moduleName");
		this.beanName = beanName;
		Argument.assertValidString(beanName, "beanName");
		assertBeanType(beanType);
		this.beanType = beanType;

		// The hash of the joined names is cached because every field is final. "ab"+"c" and
		// "a"+"bc" give the same hash, but equals still tells them apart.
		hashCode = (appName+moduleName+beanName).hashCode();
	}

	private void assertBeanType(int _beanType) {
		if (_beanType != BMP && _beanType != CMP)
			throw new IllegalArgumentException("beanType");
	}

	public ContainerIdentity(ContainerIdentity ci) {
		this(ci.appName, ci.moduleName, ci.beanName, ci.beanType);
	}

	public final String getAppName() {
		return appName;
	}
	
	public final String getModuleName() {
		return moduleName;
	}
	
	public final String getBeanName() {
		return beanName;
	}
	
	public final int getBeanType() {
		return beanType;
	}

	public int hashCode() {
		return hashCode;
	}
	public boolean equals(Object o) {
		if (o == null || o.getClass() != this.getClass())
			return false;
		ContainerIdentity ci = (ContainerIdentity)o;
		return appName.equals(ci.appName) && moduleName.equals(ci.moduleName) && beanName.equals(ci.beanName);
	}
}
