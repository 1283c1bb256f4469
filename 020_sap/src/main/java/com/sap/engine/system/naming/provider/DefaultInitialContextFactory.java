/*
 * Supplies a shared factory whose getInitialContext builds a new DefaultInitialContext for each
 * environment passed in. The shared instance is created on the first getInstance call under a lock
 * on this class's Class object, which is loaded by name once and cached in a static field.
 */
package com.sap.engine.system.naming.provider;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class DefaultInitialContextFactory implements InitialContextFactory {
    private static DefaultInitialContextFactory instance = null;
    
    /**
     * Returns the instance of the DefaultInitialContextFactory.
     * @return  The DefaultInitialContextFactory object that is used to create an initial context.
     */
    public static InitialContextFactory getInstance() {
        // Fast path once the instance exists. The check is repeated inside the lock so that two
        // first callers cannot create two instances.
        if (instance != null) {
            return instance;
        }

        synchronized (defaultInitialContextFactoryClass == null ?
        (defaultInitialContextFactoryClass = classForName("com.sap.engine.system.naming.provider"+
            ".DefaultInitialContextFactory")) : 
            defaultInitialContextFactoryClass) {
            if (instance == null) {
                //instance is not instantiated yet

                DefaultInitialContextFactory helper = new DefaultInitialContextFactory();
    
                instance = helper;
           }
       }
        return instance;
    }

    public Context getInitialContext(Hashtable environment)
        throws NamingException {
        return new DefaultInitialContext(environment);
    }

    static Class defaultInitialContextFactoryClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);

        }
        catch (ClassNotFoundException e) {
            // A missing class surfaces as an Error, so getInstance declares no checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
