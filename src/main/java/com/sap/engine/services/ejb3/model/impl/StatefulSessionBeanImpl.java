/*
 * Models a stateful session bean by extending the stateless model with init and remove method sets
 * and an optional session timeout. cloneSimpleData builds a parentless copy that shares these
 * sets, and the inherited interface sets, with the source bean. Retriable methods are refused for
 * this bean type. shrink nulls empty method sets, which the getters and holder accessors tolerate.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.RetriableMethod;
import com.sap.engine.services.ejb3.model.StatefulBean;

import java.util.Collection;
import java.util.Collections;

/**
 * @see {@link com.sap.engine.services.ejb3.model.impl.StatelessSessionBeanImpl}.
 */
public class StatefulSessionBeanImpl extends StatelessSessionBeanImpl implements StatefulBean {
  
	private static final long serialVersionUID = 4560790373512736473L;

	private ReplaceableHashedSet removeMethods = new ReplaceableHashedSet();
  
  private ReplaceableHashedSet initMethods = new ReplaceableHashedSet(); 
  
  private Integer sessionTimeout;
  
  public StatefulSessionBeanImpl(Module _parent, String beanName, String beanClass) {
    super(_parent, beanName, beanClass);
  }
  
  public Bean cloneSimpleData() {
    // With a null parent, the constructor registers the copy as no node's child.
    StatefulSessionBeanImpl bean = new StatefulSessionBeanImpl(null, getBeanName(), getBeanClass());
    bean.removeMethods = this.removeMethods;
    bean.initMethods = this.initMethods;
    bean.sessionTimeout = this.sessionTimeout;
    
    super.copyFields(bean);
    return bean;
  }
  
  public Collection getInitMethodsMapping() {
    if (initMethods == null) return Collections.EMPTY_SET;
    else return Collections.unmodifiableSet(initMethods.getSet());
  }

  public Collection getRemoveMethods() {
    if (removeMethods == null) return Collections.EMPTY_SET;
    else return Collections.unmodifiableSet(removeMethods.getSet());
  }
  
  public String getSessionType() {
    return TYPE_STATEFUL;
  }
  
  public BeanType getBeanType() {
    return BeanType.stateful;
  }
  
  public void setSessionTimeout(Integer _sessionTimeout) {
    this.sessionTimeout = _sessionTimeout;
  }
  
  public boolean hasSessionTimeout() {
    return null != sessionTimeout;
  }

  /**
   * Unboxes the stored Integer. It throws MissingOptionalDataException while the timeout is unset,
   * for example after setSessionTimeout(null).
   */
  public int getSessionTimeout() throws MissingOptionalDataException {
    return ((Integer) returnNotNullOrThrowException("sessionTimeout", sessionTimeout)).intValue();
  }
  
  public ReplaceableHashedSet getRemoveMethodsHolder() {
    // Recreates the set if shrink nulled it, so callers can always add through the returned
    // holder.
    if (removeMethods == null) removeMethods = new ReplaceableHashedSet();
    return removeMethods;
  }
  
  public ReplaceableHashedSet getInitMethodsHolder() {
    if (initMethods == null) initMethods = new ReplaceableHashedSet();
    return initMethods;
  }
  
  /**
   * Always throws, overriding the inherited empty-or-read-only view; getRetriableMethodsHolder is
   * not overridden and still returns the stored collection.
   */
  public Collection<RetriableMethod> getRetriableMethods() {
	throw new UnsupportedOperationException("Retry of stateful session bean' business methods is not supported.");  
  }
  
  /**
   * Drops its own empty sets first, then lets the superclass handle the interface sets.
   */
  void shrink() {
    if (initMethods != null) {
      if (initMethods.size() == 0) initMethods = null;
    }
    if (removeMethods != null) {
      if (removeMethods.size() == 0) removeMethods = null;
    }
    super.shrink();
  }
}
