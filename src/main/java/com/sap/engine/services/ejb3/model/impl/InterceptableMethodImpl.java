/*
 * Interceptable element for one bean method: it adds a three-state
 * exclude-class-level-interceptors flag to the inherited default-interceptor flag and forwards its
 * method queries to a BeanMethodImpl. No constructor sets that bean method. setBeanMethodImpl must
 * therefore be called before getBean, getMethodName, getMethodParams, hasDescription or
 * getDescription, which otherwise throw NullPointerException.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.InterceptableMethod;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;

import java.util.List;

public class InterceptableMethodImpl extends InterceptableClassImpl
		implements InterceptableMethod {

	private static final long serialVersionUID = -2065305198943071801L;
	
	private BeanMethodImpl beanMethodImpl;

	private Boolean excludeClassLevelInterceptors;

	public InterceptableMethodImpl(ModelElement _parent, ModelElementIdentity _elementIdentity) {
		super(_parent, _elementIdentity);
	}

	protected InterceptableMethodImpl(BeanImpl _parent,
			String interceptableUniqueName) {
		super(_parent, interceptableUniqueName);
	}

	public InterceptableMethodImpl(ModelElement _parent,
			String[] elementUniqueCompositeName) {
		super(_parent, elementUniqueCompositeName);
	}

	public void setExcludeClassLevelInterceptors(
			Boolean _excludeClassLevelInterceptors) {
		this.excludeClassLevelInterceptors = _excludeClassLevelInterceptors;
	}

	public boolean excludeClassLevelInterceptors() {
		// Unset counts as false; excludeClassLevelInterceptorsEx shows whether the flag was given
		// at all.
		return null == excludeClassLevelInterceptors ? false : excludeClassLevelInterceptors;
	}

	public Boolean excludeClassLevelInterceptorsEx() {
		return excludeClassLevelInterceptors;
	}

	public void setBeanMethodImpl(BeanMethodImpl _beanMethodImpl) {
		this.beanMethodImpl = _beanMethodImpl;
	}

	public BeanMethodImpl getBeanMethodImpl() {
		return this.beanMethodImpl;
	}
	
	public Bean getBean()
	{
		// The bean comes from the bean method, not from the parent element passed to the
		// constructor.
		return this.beanMethodImpl.getBean();
	}
	
	public String getMethodName()
	{
		return this.beanMethodImpl.getMethodName();
	}
	
	public List getMethodParams()
	{
		return this.beanMethodImpl.getMethodParams();
	}

	public boolean hasDescription() {
		return this.beanMethodImpl.hasDescription();
	}

	public String getDescription() throws MissingOptionalDataException {
		// Any MissingOptionalDataException comes from the bean method, so hasDescription should be
		// checked first.
		return this.beanMethodImpl.getDescription();
	}
}
