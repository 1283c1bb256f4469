package com.sap.engine.services.wsrm.common;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * ContextLookup class provides a lazily created InitialContext as a singleton.
 */
public class ContextLookup {
    
    public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/common/ContextLookup.java#1 $";
    
    /** The Constant TRACE. */
    private final static Trace TRACE = new Trace(VERSION_ID);
    
    /** The Constant SINGLETON. */
    private static final ContextLookup SINGLETON = new ContextLookup();
    
    /** The props. */
    private Properties props = new Properties();
    
    /** The ctx. */
    private Context ctx = null;

    /**
     * Constructor.
     */
    private ContextLookup() {
        // Every InitialContext created by this class gets the "domain" property set to "true".
        props.put("domain", "true");
    }

    /**
     * Get the WSRM context lookup.
     *
     * @return the instance
     */
    public static ContextLookup getInstance() {
        return ContextLookup.SINGLETON;
    }
    
    /**
     * Gets the initial context.
     *
     * @return the initial context
     */
    public Context getInitialContext() {
        // Returns null until lookup has been called at least once.
        return ctx;
    }
    
    /**
     * Get an object from the internal context lookup, instantiate one if needed.
     * @param name object name
     * @return the object
     * @throws NamingException the naming exception
     */
    public Object lookup(String name)
            throws NamingException {
        final String SIGNATURE = "lookup()";
        // The context is created lazily on the first lookup. There is no synchronization, so
        // concurrent first calls may each create a context.
        if (ctx == null) {
            ctx = new InitialContext(props);
        }

        return ctx.lookup(name);
    }

}
