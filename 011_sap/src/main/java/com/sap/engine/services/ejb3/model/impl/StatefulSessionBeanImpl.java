/*
 * Adds stateful-only state to the stateless bean model: remove methods, init methods and an
 * optional session timeout. Its type accessors report stateful. shrink and the holder getters
 * follow the same null-when-empty pattern as its parent classes.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.StatefulBean;

import java.util.Collection;
import java.util.Collections;

public class StatefulSessionBeanImpl extends StatelessSessionBeanImpl implements StatefulBean {
	
	private static final long serialVersionUID = 4560790373512736473L;
	/**
	 * Created at declaration, but shrink can null them; use the holder getters to add entries.
	 */
	private ReplaceableHashedSet removeMethods = new ReplaceableHashedSet();
	private ReplaceableHashedSet initMethods = new ReplaceableHashedSet();
	/**
	 * Null means no timeout was configured.
	 */
	private Integer sessionTimeout;
	
	public StatefulSessionBeanImpl(Module _parent, String beanName) {
		super(_parent, beanName);
	}

	/**
	 * Builds a parentless copy that shares both method sets with this bean, then copies the
	 * session-bean fields through SessionBeanImpl.copyFields, since StatelessSessionBeanImpl
	 * declares no copyFields of its own.
	 */
	public Bean cloneSimpleData() {
		StatefulSessionBeanImpl bean = new StatefulSessionBeanImpl(null, getBeanName());
		bean.removeMethods = this.removeMethods;
		bean.initMethods = this.initMethods;
		bean.sessionTimeout = this.sessionTimeout;
		super.copyFields(bean);
		return bean;
	}

	public Collection getInitMethodsMapping() {
		if(initMethods == null) {
			return Collections.EMPTY_SET ;
		}
		return Collections.unmodifiableSet(initMethods.getSet());
	}

	public Collection getRemoveMethods() {
		if(removeMethods == null) {
			return Collections.EMPTY_SET ;
		}
		return Collections.unmodifiableSet(removeMethods.getSet());
	}


	public String getSessionType() {
		return TYPE_STATEFUL;
	}
	
	/**
	 * Overrides the stateless type this class would otherwise inherit.
	 */
	public BeanType getBeanType() {
		return BeanType.stateful;
	}
	
	public void setSessionTimeout(Integer _sessionTimeout) {
		sessionTimeout = _sessionTimeout;
	}

	public boolean hasSessionTimeout() {
		return (null != sessionTimeout);
	}
	
	/**
	 * Unboxes the timeout; when it is unset the method is declared to raise
	 * MissingOptionalDataException, so check hasSessionTimeout first.
	 */
	public int getSessionTimeout() throws MissingOptionalDataException {
		Integer result = (Integer) returnNotNullOrThrowException("sessionTimeout", sessionTimeout);
		return result.intValue();
	}

	public ReplaceableHashedSet getRemoveMethodsHolder() {
		if(removeMethods==null) {
			removeMethods = new ReplaceableHashedSet();
		} 
		return removeMethods;
	}
	
	public ReplaceableHashedSet getInitMethodsHolder() {
		if(initMethods==null) {
			initMethods = new ReplaceableHashedSet();
		} 
		return initMethods;
	}
	
	/**
	 * Nulls empty method sets, then lets SessionBeanImpl shrink the interface sets.
	 */
	void shrink() {
		if (initMethods!=null && initMethods.size()==0) {
			initMethods = null;
		}
		if (removeMethods!=null && removeMethods.size()==0) {
			removeMethods = null;
		}
		super.shrink();
	}

}
