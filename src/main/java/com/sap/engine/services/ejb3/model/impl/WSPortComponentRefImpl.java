/*
 * Models a port component reference keyed by its service endpoint interface, which serves as the
 * element's unique name, with an optional port component link.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.WSPortComponentRef;

public class WSPortComponentRefImpl extends LowLevelModelElementImpl implements
        WSPortComponentRef {
    private static final long serialVersionUID = -1727271397351461140L;
    private String portComponentRef;
    
    public WSPortComponentRefImpl(ModelElement _parent,
            String _serviceEndpointInterface) {
        super(_parent, _serviceEndpointInterface);
    }

    @Override
    public String getServiceEndpointInterface() {
        return getLowLevelModelElementIdentity().getElementUniqueName();
    }

    public void setPortComponentRef(String _portComponentRef) {
        this.portComponentRef = _portComponentRef;
    }
    
    @Override
    public String getPortComponentLink() throws MissingOptionalDataException {
        // Returns the value stored by setPortComponentRef; the field is named after the setter,
        // not the getter, and is handed with its name to the inherited helper.
        return returnNotNullStringOrThrowException("portComponentRef", portComponentRef);
    }
}
