/*
 * Keeps, for a model element, an ordered set of interceptors and an ordered set of interceptor
 * names giving a custom order. Every constructor calls initDataHolders, so both sets exist and
 * start empty. The typed getters and the holder getters all hand out the live sets. Callers add to
 * them in place; insertion order is kept and duplicates are ignored.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.Interceptable;
import com.sap.engine.services.ejb3.model.Interceptor;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;

import java.util.LinkedHashSet;

public class InterceptableImpl extends LowLevelModelElementImpl implements Interceptable {

	private static final long serialVersionUID = -3534060732272987179L;

	LinkedHashSet<Interceptor> interceptors;
	
	LinkedHashSet<String> customInterceptorsOrder;
	
	protected InterceptableImpl(ModelElement _parent, ModelElementIdentity _elementIdentity) {
		super(_parent, _elementIdentity);
		initDataHolders();
	}

	public InterceptableImpl(ModelElement _parent, String interceptableUniqueName) {
		super(_parent, interceptableUniqueName);
		initDataHolders();
	}

	protected InterceptableImpl(ModelElement _parent,
			String[] elementUniqueCompositeName) {
		super(_parent, elementUniqueCompositeName);
		initDataHolders();
	}
	
	private void initDataHolders() {
		interceptors=new LinkedHashSet<Interceptor>();
		customInterceptorsOrder = new LinkedHashSet<String>();
	}
	
	public LinkedHashSet<Interceptor> getInterceptors() {
		return interceptors;
	}

	/**
	 * Raw-typed view of the same set that getInterceptors returns.
	 */
	public LinkedHashSet getInterceptorsHolder() {
		return interceptors;
	}
	
	public LinkedHashSet<String> getCustomInterceptorsOrder() {
		return customInterceptorsOrder;
	}

	public LinkedHashSet<String> getCustomInterceptorsOrderHolder() {
		return customInterceptorsOrder;
	}

}
