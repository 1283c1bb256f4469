/*
 * Holds a string value kept by the descriptor String base class plus an optional id, and both
 * equality and hashing combine the base class's result with that id.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * A suggested value string with an optional id attribute.
 * 
 */
public class FacesConfigSuggestedValueType extends com.sap.engine.lib.descriptors5.javaee.String implements Serializable, IdenticObject {
    private String id;

    public void setId(String value) {
        id = value;
    }

    public String getId() {
        return id;
    }
    
    /**
     * Two objects are equal only when the base class's equals agrees and both ids are null or both
     * are equal strings; a null id never matches a non-null one.
     */
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        
        if (obj == null)
            return false;

        if (!(obj instanceof FacesConfigSuggestedValueType))
            return false;

        FacesConfigSuggestedValueType objForComparison = (FacesConfigSuggestedValueType) obj;

        // checking id
        if (id != null) {
            if (objForComparison.id != null) {
                if (!id.equals(objForComparison.id)) {
                    return false;
                }
            } else {
                return false;
            }
        } else if (objForComparison.id != null) {
            return false;
        }

        return true;
    }
    
    public int hashCode() {
        // The id's hash is added to the base hash, and a null id adds nothing.
        int result = super.hashCode();

        if (id != null) {
            result += id.hashCode();
        }

        return result;
    }
    
    public String get__ID() {
        return super.get__ID();  
    }
}
