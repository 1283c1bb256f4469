/*
 * Holds one web-service handler chain in the deployment model: its service-name pattern, its
 * port-name pattern, its protocol bindings and a lazily created set of handlers. The parent passed
 * at construction is read back as the owning ServiceRef, so it must be one. Builders fill the
 * handler set through getHandlersHolder, and readers get an unmodifiable view through getHandlers.
 * shrink drops an empty set so the model carries no empty holders.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ServiceRef;
import com.sap.engine.services.ejb3.model.WSHandlerChain;

import java.util.Collections;
import java.util.Set;

public class WSHandlerChainImpl extends LowLevelModelElementImpl implements
        WSHandlerChain {
    private static final long serialVersionUID = 262407421526484319L;
    
    private String serviceNamePattern;
    private String portNamePattern;
    private String protocolBindings;
   
    /**
     * Null until getHandlersHolder first runs, and null again after shrink finds it empty; both
     * getters cope with null.
     */
    private ReplaceableHashedSet handlers;
    
    public WSHandlerChainImpl(ModelElement _parent, String chainID) {
        super(_parent, chainID);
    }

    @Override
    public ServiceRef getServiceRef() {
        return (ServiceRef) getParentElement();
    }
    
    public void setServiceNamePattern(String _serviceNamePattern) {
        this.serviceNamePattern = _serviceNamePattern;
    }

    @Override
    public String getServiceNamePattern() throws MissingOptionalDataException {
        // Passes the field's name along with its value to the inherited helper; the declared
        // MissingOptionalDataException comes from that helper.
        return returnNotNullStringOrThrowException("serviceNamePattern", serviceNamePattern);
    }

    public void setPortNamePattern(String _portNamePattern) {
        this.portNamePattern = _portNamePattern;
    }

    @Override
    public String getPortNamePattern() throws MissingOptionalDataException {
        return returnNotNullStringOrThrowException("portNamePattern", portNamePattern);
    }

    public void setProtocolBindings(String _protocolBindings) {
        this.protocolBindings = _protocolBindings;
    }

    @Override
    public String getProtocolBindings() throws MissingOptionalDataException {
        return returnNotNullStringOrThrowException("protocolBindings", protocolBindings);
    }

   
    @Override
    public Set getHandlers() {
        // With no holder, the shared immutable empty set is returned, so callers never get null.
        if (handlers == null) {
            return Collections.EMPTY_SET;
        }
        return Collections.unmodifiableSet(handlers.getSet());
    }

    public ReplaceableHashedSet getHandlersHolder() {
        if (handlers == null) {
            handlers = new ReplaceableHashedSet();
        }
        return handlers;
    }

    @Override
    void shrink() {
        // Runs before the superclass shrink; a later getHandlersHolder call recreates the set.
        if ((handlers != null) && (handlers.size() == 0)) {
            handlers = null;
        }
        super.shrink();
    }
}
