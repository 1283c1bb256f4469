package com.sap.engine.system.naming.provider;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;
import javax.naming.spi.InitialContextFactoryBuilder;

/**
 * This class is the implementation of the InitialContextFactoryBuilder interface.
 */
public class InitialContextFactoryBuilderImpl implements InitialContextFactoryBuilder {

	/**
	 * No state; every call returns the shared DefaultInitialContextFactory whatever the
	 * environment.
	 */
	public InitialContextFactoryBuilderImpl() {
	}
	
	/**
     * Creates an initial context factory using the specified environment properties. 
	 * @return InitialContextFactory to use to create initial contexts. 
	 * @throws NamingException If an error occurred while creating the
	 *                         initial context factory.
	 */	

public InitialContextFactory createInitialContextFactory(Hashtable environment) throws NamingException{
	 return DefaultInitialContextFactory.getInstance();	
 }
}
