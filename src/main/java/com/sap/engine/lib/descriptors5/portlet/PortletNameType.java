/*
 * Wraps a single portlet-name string. PortletCollectionType keeps lists of these and relies on
 * this equals and hashCode to compare its lists element by element.
 */
package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class PortletNameType implements Serializable, IdenticObject {
    private java.lang.String value;

    //setter
    
    public void set_value(java.lang.String value){
    	this.value = value;
    }
    
    //getter
    
    public java.lang.String get_value(){
    	return this.value;
    }

    public boolean equals(Object object) {
        if (object == null) return false;
        if (!(object instanceof PortletNameType)) return false;
        PortletNameType typed = (PortletNameType)object;
        
        // Null equals only null, and otherwise the two strings are compared with String.equals,
        // which is case-sensitive.
        if (value != null) {
        	if (typed.value == null) return false;
        	if (!value.equals(typed.value)) return false;
        }else{
        	if (typed.value != null) return false;
        }
        
        return true;
    }
    
    public int hashCode(){
    	int result = 0;
    	
    	// A null value gives 0, so every unset instance shares one hash.
    	if (value != null) {
    		result += value.hashCode();
    	}
    	return result;
    }

    public String get__ID(){
        // Comes from Object identity, not from the value, so it can differ between equal
        // instances.
        return String.valueOf(super.hashCode());
    }
}
