package com.sap.engine.system.naming.provider;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

/**
 * This class is default implementation of javax.naming.spi.InitialContextFactory interface.
 */
public class DefaultInitialContextFactory implements InitialContextFactory {
	private static DefaultInitialContextFactory instance = null;

	/**
	 * Double-checked lazy creation; the field is not volatile.
	 */
	public static InitialContextFactory getInstance(){
		if (instance == null){
			synchronized (DefaultInitialContextFactory.class) {
				if (instance == null){
					DefaultInitialContextFactory helper = new DefaultInitialContextFactory();
					instance = helper;
				}
            }
		}
		return instance;
    }

	/**
	 * Creates a new DefaultInitialContext for the given environment.
	 * @return Context with information specified by the environment.
	 * @throws NamingException If the context could not be created.
	 */
	public Context getInitialContext(Hashtable environment) throws NamingException {
		// A new context per call; only the factory itself is shared.
		return new DefaultInitialContext(environment);
	}

}
