/*
 * Holds an ordered list of portlet-name entries and compares instances by value. The setter
 * replaces the whole list and drops null elements, and the getter copies the list into a new array
 * on each call. Both equals and hashCode read the list through that getter. Equality depends on
 * element order, while the hash is a sum that ignores order, so equal lists still get the same
 * hash.
 */
package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class PortletCollectionType implements Serializable, IdenticObject {
    /**
     * Raw list that holds only the PortletNameType entries added by setPortletName.
     */
    private java.util.ArrayList portletName = new java.util.ArrayList();
    
    //setter
    
    public void setPortletName(PortletNameType[] portletName){
    	// Clearing first makes each call a full replacement, and a null argument leaves the list
    	// empty.
    	this.portletName.clear();
    	if(portletName != null){
    		for(int i = 0; i < portletName.length; i++){
    			// Null entries are skipped, so an argument of [a, null, b] is stored as [a, b] and
    			// read back with length 2.
    			if(portletName[i] != null)
    				this.portletName.add(portletName[i]);
    		}
    	}
    }
    
    //getter
    
    public PortletNameType[] getPortletName() {
    	PortletNameType[] result = new PortletNameType[portletName.size()];
    	portletName.toArray(result);
    	return result;
    }

    public boolean equals(Object object) {
        if (object == null) return false;
        if (!(object instanceof PortletCollectionType)) return false;
        PortletCollectionType typed = (PortletCollectionType)object;
        
        PortletNameType[] portletName1 = getPortletName();
        PortletNameType[] portletName2 = typed.getPortletName();
        
        if (portletName1 != null) {
        	if (portletName2 == null) return false;
        	if (portletName1.length != portletName2.length) return false;
        	
        	// Entries must match at the same index, so [a, b] and [b, a] are not equal.
        	for (int i = 0; i < portletName1.length; i++){
        		if (portletName1[i] != null) {
        			if (portletName2[i] == null) return false;
        			if (!portletName1[i].equals(portletName2[i])) return false;
        		} else if (portletName2[i] != null) return false;
        	}
        }else if (portletName2 != null) return false;
        
        return true;
    }
    
    public int hashCode(){
    	int result = 0;
    	
    	PortletNameType[] portletName1 = getPortletName();
    	if (portletName1 != null){
    		for (int i = 0; i < portletName1.length; i++){
    			// Adds the element hashes, and int overflow wraps silently.
    			if (portletName1[i] != null) result += portletName1[i].hashCode();
    		}
    	}
    	
    	return result;
    }

    public String get__ID(){
        // Comes from Object identity rather than the stored names, so two equal instances can
        // report different IDs.
        return String.valueOf(super.hashCode());
    }
}
