/*
 * Ties a bean to one of its methods as a low-level model element whose identity is built from the
 * parent's identity and the bean's name. Lookups of the method name and parameters are passed to
 * the MethodImpl given through setMethod, so setMethod must be called before either getter; shrink
 * also shrinks that method when one is set.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanMethod;
import com.sap.engine.services.ejb3.model.ModelElement;

import java.util.List;

/**
 * Implementation of <tt>BeanMethod</tt>
 *
 */
public class BeanMethodImpl extends LowLevelAndBrieflyDescribedImpl implements BeanMethod{
	private static final long serialVersionUID = -196900402004134081L;
	private Bean bean;
	private MethodImpl method;
	
	public BeanMethodImpl(ModelElement _parent, Bean _bean){
		super(_parent,
			new LowLevelModelElementIdentityImpl(_parent.getModelElementIdentity(),
				_bean.getBeanName()));
		this.bean = _bean;
	}
	
	public Bean getBean() {
		return this.bean;
	}

	public String getMethodName() {
		return this.method.getMethodName();
	}

	public List getMethodParams() {
		return this.method.getMethodParams();
	}

	public void setMethod(MethodImpl _method) {
		this.method = _method;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.model.impl.ModelElementImpl#shrink()
	 */
	@Override
	void shrink() {
		// The method is set separately from construction, so it may still be null here.
		if (this.method != null){
			this.method.shrink();
		}
		super.shrink();
	}
	
	
}
