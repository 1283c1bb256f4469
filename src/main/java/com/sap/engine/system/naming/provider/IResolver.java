package com.sap.engine.system.naming.provider;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;
import javax.naming.spi.ObjectFactory;
import javax.naming.spi.StateFactory;

/**
 * A pluggable source of JNDI factories; initial and URL factories are resolved from the
 * environment, object and state factories from a location string.
 */
public interface IResolver {

    public InitialContextFactory getInitialContextFactory(Hashtable environment) throws NamingException;
    public ObjectFactory getURLContextFactory(String scheme, Hashtable environment) throws NamingException;
    public ObjectFactory getObjectFactory(String  location) throws NamingException;
    public StateFactory  getStateFactory(String location) throws NamingException;

}
