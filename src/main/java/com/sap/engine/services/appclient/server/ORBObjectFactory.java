/*
 * Creates a CORBA ORB for a JNDI lookup, taking the initial host and port from the environment's
 * provider URL; the lookup object, name and context are not used.
 */
package com.sap.engine.services.appclient.server;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

import org.omg.CORBA.ORB;

/**
 * 
 * Object Factory for the ORB object.
 * 
 */
public class ORBObjectFactory implements ObjectFactory {

    public ORBObjectFactory() {
        super();
    }

    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment) throws Exception {
        String providerURL = (String) environment.get(Context.PROVIDER_URL);
        if (providerURL == null) {
            throw new RuntimeException("Cannot acquire provider URL from environment properties");
        }
        Properties props = new Properties();
        // Host is the text before the first colon and port the text after it, so "localhost:50007"
        // gives "localhost" and "50007"; a URL with no colon makes substring throw.
        props.put("org.omg.CORBA.ORBInitialHost", providerURL.substring(0, providerURL.indexOf(':')));
        props.put("org.omg.CORBA.ORBInitialPort", providerURL.substring(providerURL.indexOf(':') + 1));
        // No command-line arguments are passed, so the ORB is configured only from these two
        // properties.
        return ORB.init(new String[0], props);
    }
}
