/*
 * Models one web-service handler in the deployment model: its name, its implementation class, and
 * four sets for init parameters, SOAP headers, SOAP roles and port names. Each set follows the
 * same pattern. Its Holder method returns the mutable set, creating it if null, for code that
 * fills the model, and the matching getter returns an unmodifiable view or the shared empty set.
 * shrink nulls any set left empty. The handler name is not a field but the unique name of the
 * element's identity, fixed at construction.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.WSHandler;

import java.util.Collections;
import java.util.Set;

public class WSHandlerImpl extends LowLevelAndDetailedDescribedImpl implements
        WSHandler {
    private static final long serialVersionUID = -5340893889781302614L;
    private String handlerClass;
    private ReplaceableHashedSet initParams;
    /**
     * All four sets start non-null, these three here and initParams in the constructor, so they
     * are null only after shrink.
     */
    private ReplaceableHashedSet soapHeaders = new ReplaceableHashedSet();
    private ReplaceableHashedSet soapRoles = new ReplaceableHashedSet();
    private ReplaceableHashedSet portNames = new ReplaceableHashedSet();
    
    public WSHandlerImpl(ModelElement _parent, String _handlerName) {
        super(_parent, _handlerName);
        initParams = new ReplaceableHashedSet();
    }

    @Override
    public String getHandlerName() {
        // Reads the unique name that was passed as _handlerName to the constructor.
        return getLowLevelModelElementIdentity().getElementUniqueName();
    }

    public void setHandlerClass(String _handlerClass) {
        this.handlerClass = _handlerClass;
    }

    @Override
    public String getHandlerClass() {
        // Null until setHandlerClass is called; no fallback applies.
        return handlerClass;
    }

    @Override
    public Set getInitParams() {
        if (initParams == null) {
                return Collections.EMPTY_SET;
            }
            return Collections.unmodifiableSet(initParams.getSet());
    }
    
    @Override
    public Set getSOAPHeaders() {
        if (soapHeaders == null) {
            return Collections.EMPTY_SET;
        }
        return Collections.unmodifiableSet(soapHeaders.getSet());
    }

    @Override
    public Set getSOAPRoles() {
        if (soapRoles == null) {
            return Collections.EMPTY_SET;
        }
        return Collections.unmodifiableSet(soapRoles.getSet());
    }

    @Override
    public Set getPortNames() {
        if (portNames == null) {
            return Collections.EMPTY_SET;
        }
        return Collections.unmodifiableSet(portNames.getSet());
    }

    public ReplaceableHashedSet getInitParamsHolder() {
        if (initParams == null) {
            initParams = new ReplaceableHashedSet();
        }
        return initParams;
    }

    public ReplaceableHashedSet getSoapHeadersHolder() {
        if (soapHeaders == null) {
            soapHeaders = new ReplaceableHashedSet();
        }
        return soapHeaders;
    }

    public ReplaceableHashedSet getSoapRolesHolder() {
        if (soapRoles == null) {
            soapRoles = new ReplaceableHashedSet();
        }
        return soapRoles;
    }

    public ReplaceableHashedSet getPortNamesHolder() {
        if (portNames == null) {
            portNames = new ReplaceableHashedSet();
        }
        return portNames;
    }

    @Override
    void shrink() {
        // Each empty set is released independently, then the superclass shrinks its own state.
        // Callers that add data afterwards must go through the Holder methods, which recreate the
        // set.
        if ((soapHeaders != null) && (soapHeaders.size() == 0)) {
            soapHeaders = null;
        }
        if ((soapRoles != null) && (soapRoles.size() == 0)) {
            soapRoles = null;
        }
        if ((portNames != null) && (portNames.size() == 0)) {
            portNames = null;
        }
        if ((initParams != null) && (initParams.size() == 0)) {
            initParams = null;
        }
        super.shrink();
    }
}
