/*
 * Models a stateless session bean by adding optional RFC access data and application startup and
 * shutdown methods to the session bean data. Each optional value has a has-check and a getter that
 * throws MissingOptionalDataException while the value is null. cloneSimpleData returns a
 * parentless copy that carries the RFC access and the shared session bean fields.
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

	private RFCAccess rfcAccess;
	
	private AppShutdownMethod appShutdownMethod;
	
	private AppStartupMethod appStartupMethod;
	
	public StatelessSessionBeanImpl(Module _parent, String beanName, String beanClass) {
		super(_parent, beanName, beanClass);
	}
	
	public Bean cloneSimpleData() {
		StatelessSessionBeanImpl bean = new StatelessSessionBeanImpl(null, getBeanName(), getBeanClass());
		// The copy gets the same RFCAccess object, while its startup and shutdown methods stay
		// null.
		bean.rfcAccess = this.rfcAccess;
		super.copyFields(bean);
		return bean;
	}

	public BeanType getBeanType() {
		return BeanType.stateless;
	}
  

	public boolean hasRFCAccess() {
		return rfcAccess != null;
	}

	public RFCAccess getRFCAccess() throws MissingOptionalDataException {
		// Returns the stored object once the null check passes; when hasRFCAccess() is false, this
		// call throws.
		return (RFCAccess) returnNotNullOrThrowException("rfcAccess", rfcAccess);
	}
	
	public void setRFCAccess(RFCAccess rfcAccess){
		this.rfcAccess = rfcAccess;
	}
	
	/**
	 * Throws MissingOptionalDataException until setAppStartupMethod supplies a non-null value.
	 */
	@Override
	public AppStartupMethod getAppStartupMethod() throws MissingOptionalDataException {
		return (AppStartupMethod) returnNotNullOrThrowException("appStartupMethod", appStartupMethod);
	}

	@Override
	public AppShutdownMethod getAppShutdownMethod() throws MissingOptionalDataException {
		return (AppShutdownMethod) returnNotNullOrThrowException("appShutdownMethod", appShutdownMethod);
	}

	@Override
	public boolean hasAppStartupMethod() {
		return null != appStartupMethod;
	}

	@Override
	public boolean hasAppShutdownMethod() {
		return null != appShutdownMethod;
	}
	
	public void setAppStartupMethod(AppStartupMethod method){
		this.appStartupMethod = method;
	}
	
	public void setAppShutdownMethod(AppShutdownMethod method){
		this.appShutdownMethod = method;
	}
}
