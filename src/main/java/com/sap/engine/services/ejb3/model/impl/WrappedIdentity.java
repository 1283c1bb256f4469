/*
 * An element identity whose string form, equality and hash all rest on the unique name alone.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.MetadataSourceType;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;

public class WrappedIdentity extends ModelElementIdentityImpl implements
        ModelElementIdentity {

    private static final long serialVersionUID = -5306505639596693796L;

    public WrappedIdentity(String _elementUniqueName, MetadataSourceType metadataSourceType) {
        // Takes the arguments in the reverse order of the superclass constructor.
        super(metadataSourceType, _elementUniqueName);
    }
    
    @Override
    public String toString() {
        return getElementUniqueName();
    }
    
    @Override
    public boolean equals(Object obj) {
        // The metadata source type plays no part, so two identities with the same name from
        // different sources are equal. The name must be non-null, as both equals and hashCode
        // dereference it.
        boolean result = false;
        if (obj instanceof WrappedIdentity) {
            WrappedIdentity other = (WrappedIdentity) obj;
            result = getElementUniqueName().equals(other.getElementUniqueName());
        }
        return result;
    }
    
    @Override
    public int hashCode() {
        return getElementUniqueName().hashCode();
    }
}
