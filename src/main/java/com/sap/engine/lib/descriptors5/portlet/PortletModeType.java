/*
 * Wraps a single portlet-mode string and compares instances by that string, with null equal only
 * to null. The hash is the string's hash, or 0 when the value is unset.
 */
package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class PortletModeType implements Serializable, IdenticObject {
    private java.lang.String value;
    
    //setter
    
    public void set_value(java.lang.String value){
    	this.value = value;
    }
    
    //getter
    
    public java.lang.String get_value(){
    	return value;
    }
    
    public boolean equals(Object object) {
        if (object == null) return false;
        if (!(object instanceof PortletModeType)) return false;
        PortletModeType typed = (PortletModeType)object;
        
        if (value != null) {
        	if (typed.value == null) return false;
        	if (!value.equals(typed.value)) return false;
        }else if (typed.value != null) return false;
        
        return true;
    }
    
    public int hashCode(){
    	int result = 0;
    	
    	// Every unset instance shares the hash 0.
    	if (value != null) {
    		result += value.hashCode();
    	}
    	return result;
    }
    
    public String get__ID(){
        // Comes from Object identity rather than the value, so equal instances can report
        // different IDs.
        return String.valueOf(super.hashCode());
    }
}
