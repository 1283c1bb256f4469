package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.Interceptor;
import com.sap.engine.services.ejb3.model.InterceptorType;
import com.sap.engine.services.ejb3.model.Method;
import com.sap.engine.services.ejb3.model.ModelElement;

/**
 * Holds data about class of interceptor and it's entry point methods
 */
public class InterceptorImpl extends LowLevelAndBrieflyDescribedImpl implements Interceptor {

	private static final long serialVersionUID = 2319058483867994231L;
	
    private String interceptorClassName;
    private Interceptor parentInterceptor;
    
    private Method aroundInvoke;
    private Method postConstruct;
    private Method preDestroy;
    private Method postActivate;
    private Method prePassivate;
    
    /**
     * constructs instance
     * @param _parent
     * @param _interceptorClassName
     */
    public InterceptorImpl(ModelElement _parent, String _interceptorClassName) {
        // The class name doubles as the unique name of this element's identity, so it must be
        // unique among siblings of the same parent.
        super(_parent, _interceptorClassName);
        // Kept separately from the identity, so setClassName later changes only this field and
        // leaves the identity name as it was built.
        interceptorClassName = _interceptorClassName;
    }
    /**
     * set interceptor class name
     */
    public void setClassName(String _interceptorClassName) {
        interceptorClassName = _interceptorClassName;
    }
    /**
     * get interceptor class name, the implementation class for the interceptor
     */
    public String getClassName() {
        return interceptorClassName;
    }
    
    /**
     * sets the parent interceptor of the interceptor
     */
    public void setSuperInterceptor(Interceptor _parentInterceptor) {
        // Writes the same field as setParentInterceptor; the two setters are interchangeable.
        parentInterceptor = _parentInterceptor;
    }
    
    /**
     * returns the parent interceptor of the interceptor
     */
    public Interceptor getSuperInterceptor() {
        return parentInterceptor;
    }
    
    /**
     * depending on the given type method returns the reference of AroundInvoke, PostConstruct, PreDestroy,
     * PostActivate or PrePassivate. if the given <code>InterceptorType</code> is not those values, then this
     * method returns <code>NULL</code>
     */
    public Method getMethod(InterceptorType t) {
        Method result = null;
        
        // A null type throws NullPointerException here; a type not in this chain yields null
        // rather than an error.
        if (t.equals(InterceptorType.AROUNDINVOKE))
            result = aroundInvoke;
        else if (t.equals(InterceptorType.POSTCONSTRUCT))
            result = postConstruct;
        else if (t.equals(InterceptorType.PREDESTROY))
            result = preDestroy;
        else if (t.equals(InterceptorType.POSTACTIVATE))
            result = postActivate;
        else if (t.equals(InterceptorType.PREPASSIVATE))
            result = prePassivate;

        // Null both when the type is not handled and when no method of that type was ever set, so
        // callers cannot tell the two apart.
        return result;
    }
    
    /**
     * depending on the InterceptorType the passed parameter is set to the relative internal field of 
     * AroundInvoke, PostConstruct, PreDestroy, PostActivate or PrePassivate
     */
    public void setMethod(InterceptorType t, Method method) {
        
        // A type not in this chain is ignored silently; no field changes and nothing is thrown.
        if (t.equals(InterceptorType.AROUNDINVOKE))
            setAroundInvoke(method);
        else if (t.equals(InterceptorType.POSTCONSTRUCT))
            setPostConstruct(method);
        else if (t.equals(InterceptorType.PREDESTROY))
            setPreDestroy(method);
        else if (t.equals(InterceptorType.POSTACTIVATE))
            setPostActivate(method);
        else if (t.equals(InterceptorType.PREPASSIVATE))
            setPrePassivate(method);
    }
    /**
     * sets the parent interceptor
     */
    public void setParentInterceptor(Interceptor _parentInterceptor) {
        parentInterceptor = _parentInterceptor;
    }
    /**
     * sets the AroundInvoke method
     */
    public void setAroundInvoke(Method _aroundInvoke) {
        aroundInvoke = _aroundInvoke;
    }
    /**
     * sets the PostConstruct method
     */
    public void setPostConstruct(Method _postConstruct) {
        postConstruct = _postConstruct;
    }
    /**
     * sets the PreDestroy method
     */
    public void setPreDestroy(Method _preDestroy) {
        preDestroy = _preDestroy;
    }
    /**
     * sets the PostActivate method
     */
    public void setPostActivate(Method _postActivate) {
        postActivate = _postActivate;
    }
    /**
     * sets the PrePassivate method
     */
    public void setPrePassivate(Method _prePassivate) {
        prePassivate = _prePassivate;
    }
}
