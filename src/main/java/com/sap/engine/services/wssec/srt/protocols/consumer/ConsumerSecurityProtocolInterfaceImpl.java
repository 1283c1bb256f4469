/*
 * Gives consumer-side security control over one client configuration context. It hands out
 * authentication contexts over that context, keeps extra HTTP request headers in a Hashtable in
 * its dynamic part, and flags session invalidation with a string in its persistable part.
 */
package com.sap.engine.services.wssec.srt.protocols.consumer;

import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.engine.services.wssec.srt.protocols.AuthenticationContextInterface;
import com.sap.engine.services.wssec.srt.protocols.ConsumerSecurityProtocolInterface;
import com.sap.engine.services.wssec.srt.protocols.OperationNotSupportedException;

import java.io.Serializable;
import java.util.Hashtable;

public class ConsumerSecurityProtocolInterfaceImpl implements
        ConsumerSecurityProtocolInterface, Serializable

{

    protected ClientConfigurationContext ctx1 = null;

    public ConsumerSecurityProtocolInterfaceImpl(
            ClientConfigurationContext context) {
        // Rejecting null here lets every method dereference ctx1 without a check.
        if (context == null) {
            throw new RuntimeException("ConfigurationContext is null");
        }

        ctx1 = context;

    }

    public AuthenticationContextInterface getClientAuthenticationContext() {
        // Each call builds a new wrapper, but all of them write to this same context.
        return new AuthenticationContextInterfaceImpl(ctx1);

    }

    public Hashtable getHeaderHashtable() {
        Hashtable headerHashtable = null;

        // The table is created once and stored, so later calls and other readers of the key share
        // it.
        if ((headerHashtable = (Hashtable) ctx1.getDynamicContext()
                .getProperty(HEADER_HASHTABLE)) == null) {
            headerHashtable = new Hashtable();

            ctx1.getDynamicContext().setProperty(HEADER_HASHTABLE,
                    headerHashtable);
        }

        return headerHashtable;
    }

    public boolean isSessionInvalidated() {
        String sessionInvalidated = (String) ctx1.getPersistableContext()
                .getProperty(INVALIDATE_SESSION);
        // An absent flag means not invalidated; only "true" in any case counts as set.
        if (sessionInvalidated == null) {
            return false;
        } else
            return Boolean.valueOf(sessionInvalidated).booleanValue();
    }

    /**
     * Removing the flag makes isSessionInvalidated return false again.
     */
    private void validateSession() {
        ctx1.getPersistableContext().removeProperty(INVALIDATE_SESSION);
    }

    public void addHeader(String key, String value) {
        // Each value is wrapped in a one-element array that replaces any earlier value for the
        // key; addHeader("X","a") then addHeader("X","b") leaves {"b"}, and a null key throws
        // NullPointerException.
        getHeaderHashtable().put(key, new String[] { value });
    }

    public void invalidateSession() {
        ctx1.getPersistableContext().setProperty(INVALIDATE_SESSION, "true");

    }

    public void setHTTPDestination(String destinationName, String postfix)
            throws OperationNotSupportedException {
        // no needs for this in non-deployable proxies.        
    }

}
