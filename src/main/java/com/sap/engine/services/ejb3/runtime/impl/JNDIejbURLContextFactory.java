/*
 * Serves the 'ejb' URL scheme by returning a fresh resolver context on each call, built from the
 * supplied environment and the injected EJB object factory. setEJBObjectFactory must run first, or
 * the contexts get null.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

public class JNDIejbURLContextFactory implements ObjectFactory {
    private EJBObjectFactory ejbObjectFactory;
    
    public Object getObjectInstance(Object urlInfo, Name name, Context nameCtx, Hashtable<?, ?> environment) throws Exception {
        return new JNDIejbResolverContext(environment, getEjbObjectFactory());
    }

    protected EJBObjectFactory getEjbObjectFactory() {
        return ejbObjectFactory;
    }

    public void setEJBObjectFactory(EJBObjectFactory _ejbObjectFactory) {
        this.ejbObjectFactory = _ejbObjectFactory;
    }
    
}
