package com.sap.engine.services.jndi;

import com.sap.engine.services.jndi.implclient.ClientContext;
import com.sap.engine.services.jndi.implclient.SynchronizedClientContext;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;

/**
 * Initial context factory that hands out synchronized client contexts.
 */
public class SynchronizedInitialContextFactoryImpl extends InitialContextFactoryImpl {

    /**
     * Same as super.getInitialContext(h) but the returned context is wrapped
     * in a SynchronizedClientContext.
     */
    public Context getInitialContext(Hashtable h) throws NamingException {
        // The cast assumes the parent factory always returns a ClientContext; any other type
        // throws ClassCastException.
        ClientContext ctx = (ClientContext) super.getInitialContext(h);
        return new SynchronizedClientContext(ctx);
    }
}
