/*
 * Models a stateless session bean with three optional settings: RFC access, an application startup
 * method and an application shutdown method. Each is exposed as a has/get pair, where the getter
 * goes through the inherited not-null helper and is declared to raise
 * MissingOptionalDataException.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.AppShutdownMethod;
import com.sap.engine.services.ejb3.model.AppStartupMethod;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.RFCAccess;
import com.sap.engine.services.ejb3.model.StatelessBean;

public class StatelessSessionBeanImpl extends SessionBeanImpl implements StatelessBean {

	private static final long serialVersionUID = -292522541912622284L;
	/**
	 * Each stays null until its setter runs, and the has... methods test exactly that.
	 */
	private RFCAccess rfcAccess;
	private AppShutdownMethod appShutdownMethod;
	private AppStartupMethod appStartupMethod;
	
	public StatelessSessionBeanImpl(Module _parent, String beanName) {
		super(_parent, beanName);
	}

	/**
	 * Makes a parentless copy carrying the bean name and RFC access, plus the fields
	 * SessionBeanImpl.copyFields shares by reference.
	 */
	public Bean cloneSimpleData() {
		StatelessSessionBeanImpl bean = new StatelessSessionBeanImpl(null, getBeanName());
		bean.rfcAccess = this.rfcAccess;
		super.copyFields(bean);
		return bean;
	}

	/**
	 * StatefulSessionBeanImpl overrides this to report stateful.
	 */
	public BeanType getBeanType() {
		return BeanType.stateless;
	}
	
	public boolean hasRFCAccess() {
		return rfcAccess != null;
	}
	
	public RFCAccess getRFCAccess() throws MissingOptionalDataException {
		return (RFCAccess) returnNotNullOrThrowException("rfcAccess", rfcAccess);
	}

	public void setRFCAccess(RFCAccess rfcAccess) {
		this.rfcAccess = rfcAccess;
	}

	/**
	 * Casts the helper's result back; the field is typed AppStartupMethod, so only such values
	 * reach the cast.
	 */
	public AppStartupMethod getAppStartupMethod() throws MissingOptionalDataException {
		return (AppStartupMethod) returnNotNullOrThrowException("appStartupMethod", appStartupMethod);
	}

	public AppShutdownMethod getAppShutdownMethod() throws MissingOptionalDataException {
		return (AppShutdownMethod) returnNotNullOrThrowException("appShutdownMethod", appShutdownMethod);
	}

	public boolean hasAppStartupMethod() {
		return null != appStartupMethod;
	}

	public boolean hasAppShutdownMethod() {
		return null != appShutdownMethod;
	}
	
	public void setAppStartupMethod(AppStartupMethod method) {
		appStartupMethod = method;
	}
	
	public void setAppShutdownMethod(AppShutdownMethod method) {
		appShutdownMethod = method;
	}
	
}
