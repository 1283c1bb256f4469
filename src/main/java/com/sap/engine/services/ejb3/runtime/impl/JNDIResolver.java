/*
 * Plugs the EJB runtime into the naming provider. At construction it builds one EJB object
 * factory, one RFC naming object factory and one 'ejb' URL context factory, and it hands out these
 * same instances on every request. The URL context factory is wired to the same EJB object factory
 * that the resolver returns by class name, so lookups through the scheme and through references
 * share it.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.system.naming.provider.IResolver;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;
import javax.naming.spi.ObjectFactory;
import javax.naming.spi.StateFactory;

public class JNDIResolver implements IResolver {

    private EJBRuntime ejbRuntime;

    // Keep the instances in fields: 
    private EJBObjectFactory ejbObjectFactory;
    private RFCNamingObjectFactory rfcNamingObjectFactory;
    private JNDIejbURLContextFactory ejbURLContextFactory;
    
    
    public JNDIResolver(EJBRuntime _ejbRuntime) {
        ejbRuntime = _ejbRuntime;
        
        // Order matters here: ejbRuntime must be assigned first. The EJB object factory must also
        // exist before createURLContextFactory injects it, or the URL factory would hold null.
        createEJBObjectFactory();
        createRFCObjectFactory();
        createURLContextFactory();
    }
    
    
    // ==============================================    
    // IResolver Interface's implementation

    public InitialContextFactory getInitialContextFactory(Hashtable environment) throws NamingException {
        return null;
    }

    public ObjectFactory getURLContextFactory(String scheme_id, Hashtable environment) throws NamingException {
        if ("ejb".equals(scheme_id))
            return ejbURLContextFactory;
        else 
            return null;
    }

    public ObjectFactory getObjectFactory(String name) throws NamingException {
        // Matches the fully qualified class name exactly, so any other name yields null, including
        // the URL context factory's class. A null name throws NullPointerException here.
        if (name.equals(EJBObjectFactory.class.getName())) 
            return ejbObjectFactory;
        else if (name.equals(RFCNamingObjectFactory.class.getName())) 
            return rfcNamingObjectFactory;
        else 
            return null;
    }

    public StateFactory getStateFactory(String name) {
        return null;
    }
    
    
    // ==============================================
    // Object factories creation
    
    
    private void createEJBObjectFactory() {
        ejbObjectFactory = new EJBObjectFactory();
        ejbObjectFactory.setRemoteObjectFactory(ejbRuntime.getRemoteObjectFactory());
    }
    
    private void createRFCObjectFactory() {
        rfcNamingObjectFactory = new RFCNamingObjectFactory();
    }
    
    private void createURLContextFactory() {
        ejbURLContextFactory = new JNDIejbURLContextFactory();
        ejbURLContextFactory.setEJBObjectFactory(ejbObjectFactory);
    }
    

}
