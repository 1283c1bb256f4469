package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.util.BeanMethods;

import java.lang.reflect.Method;

/**
 * Class represents the interceptor that performs the dependency injection for
 * applications beans from EJB jar, that are of EJB 2.x + EJB 3 component. The
 * current implementation operates with EJB 2.x specific MessageDrivenBean
 * interface.
 * 
 * 
 */
public class Interceptors_MessageDriven2xDependencyInjection extends Interceptors_Session2xDependencyInjection{

    /**
     * Returns the context setter method of the EJB 2.x MessageDrivenBean
     * interface, <code>setMessageDrivenContext</code>.
     * 
     * @return context setter method
     */
    @Override
    protected Method getEJB2xContextSetterMethod(){
        // EJB 2.x message beans receive their context through this method instead of the session
        // setter.
        return BeanMethods.METHOD_MESSAGE_BEAN_setMessageDrivenContext;
    }
}
