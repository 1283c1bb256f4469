/*
 * Represents an interceptor as applied to one element. It has its own identity and JNDI references
 * through its superclass. Class name, super interceptor, per-type methods and description all come
 * from a wrapped InterceptorImpl. setInterceptorImpl must be called before any of those members,
 * because each one dereferences the wrapped object.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.ConcreteInterceptor;
import com.sap.engine.services.ejb3.model.Interceptor;
import com.sap.engine.services.ejb3.model.InterceptorType;
import com.sap.engine.services.ejb3.model.Method;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;

public class ConcreteInterceptorImpl extends JNDIRefsImpl
				          	  implements ConcreteInterceptor {
    
	private static final long serialVersionUID = 6099331552027964657L;
	
	/**
	 * Definition that the delegating members forward to; it stays null until setInterceptorImpl
	 * runs.
	 */
	private InterceptorImpl interceptor;

	public ConcreteInterceptorImpl(ModelElement _parent, ModelElementIdentity _elementIdentity) {
        super(_parent, _elementIdentity);
    }

    public ConcreteInterceptorImpl(ModelElement _parent, String elementUniqueName) {
		  super(_parent, elementUniqueName);
	}
    
    public void setInterceptorImpl(InterceptorImpl _interceptor) {
        interceptor = _interceptor;
    }

    public InterceptorImpl getInterceptorImpl() {
        return interceptor;
    }

    public String getClassName() {
        return interceptor.getClassName();
    }

    public Interceptor getSuperInterceptor() {
        return interceptor.getSuperInterceptor();
    }

    public Method getMethod(InterceptorType t) {
        return interceptor.getMethod(t);
    }

    public boolean hasDescription() {
        return interceptor.hasDescription();
    }

    public String getDescription() throws MissingOptionalDataException {
        return interceptor.getDescription();
    }

    /**
     * Writes through to the wrapped interceptor, so every element holding the same InterceptorImpl
     * sees the new description.
     */
    public void setDescription(String description) {
        interceptor.setDescription(description);
    }

}
