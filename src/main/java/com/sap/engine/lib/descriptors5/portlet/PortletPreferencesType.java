/*
 * Describes a portlet's preferences: an optional id, an ordered list of PreferenceType entries and
 * an optional validator string. The instance owns its list: setPreference replaces the contents
 * and skips nulls, and getPreference hands out a new array each time, so callers cannot resize the
 * stored list through it. equals checks the id, then the preference entries position by position,
 * then the validator. hashCode sums the same parts, so it ignores entry order while equals does
 * not, and the two still agree.
 */
package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class PortletPreferencesType implements Serializable, IdenticObject {
    private java.lang.String id;
    
    //setter
    
    public void setId(java.lang.String id){
    	this.id = id;
    }
    
    //getter
    
    public java.lang.String getId(){
    	return this.id;
    }
    
    /**
     * Raw list that holds only the PreferenceType entries added by setPreference.
     */
    private java.util.ArrayList preference = new java.util.ArrayList();
    private java.lang.String preferencesValidator;
    
    //setter
    
    public void setPreference(PreferenceType[] preference){
    	// A null argument clears all preferences, and passing [p1, null, p2] stores exactly two
    	// entries.
    	this.preference.clear();
    	if(preference != null){
    		for(int i = 0; i < preference.length; i++){
    			if(preference[i] != null)
    				this.preference.add(preference[i]);
    		}
    	}
    }
    
    public void setPreferencesValidator(java.lang.String preferencesValidator){
    	this.preferencesValidator = preferencesValidator;
    }
    
    //getter
    
    public PreferenceType[] getPreference() {
    	// The array is sized from the list, so toArray fills it instead of allocating another one.
    	PreferenceType[] result = new PreferenceType[preference.size()];
    	preference.toArray(result);
    	return result;
    }
    
    public java.lang.String getPreferencesValidator(){
    	return preferencesValidator;
    }
    
    public boolean equals(Object object) {
        if (object == null) return false;
        if (!(object instanceof PortletPreferencesType)) return false;
        PortletPreferencesType typed = (PortletPreferencesType)object;
        
        if (this.id != null) {
        	if (typed.id == null) return false;
        	if (!this.id.equals(typed.id)) return false;
        }else{
        	if(typed.id != null) return false;
        }
        
        // Comparing through the getters copies both lists. Entries must match in the same order,
        // so [p1, p2] and [p2, p1] are not equal.
        PreferenceType[] preference1 = this.getPreference();
        PreferenceType[] preference2 = typed.getPreference();
        if (preference1 != null) {
        	if (preference2 == null) return false;
        	if (preference1.length != preference2.length) return false;
        	
        	for (int i = 0; i < preference1.length; i++) {
        		if (preference1[i] != null) {
        			if (preference2[i] == null) return false;
        			if (!preference1[i].equals(preference2[i])) return false;
        		}else if (preference2[i] != null)  return false;
        	}
        }else if (preference2 != null) return false;
        
        if (this.preferencesValidator != null) {
        	if (typed.preferencesValidator == null) return false;
        	if (!this.preferencesValidator.equals(typed.preferencesValidator)) return false;
        }else if (typed.preferencesValidator != null) return false;
        
        return true;
    }
    
    public int hashCode(){
    	int result = 0;
    	
    	if (this.id != null) result += id.hashCode();
    	
    	// Entries are summed, so [p1, p2] and [p2, p1] hash alike, which still agrees with equals.
    	PreferenceType[] preference1 = this.getPreference();
    	if (preference1 != null){
    		for (int i = 0; i < preference1.length; i++){
    			if (preference1[i] != null) result += preference1[i].hashCode();
    		}
    	}
    	
    	// A null validator adds nothing, and int overflow wraps.
    	if (this.preferencesValidator != null)result += this.preferencesValidator.hashCode();
    	
    	return result;
    }
    
    public String get__ID(){
        // Comes from Object identity rather than the fields, so equal instances can give different
        // IDs.
        return String.valueOf(super.hashCode());
    }

}
