/*
 * Models one preference: an optional id, a name object, an ordered list of ValueType entries and a
 * read-only marker object. Scalar fields are stored by reference. setValue replaces the value list
 * as a whole and drops null entries, and getValue reads it back as a fresh array. equals compares
 * id, name, values position by position and readOnly, with null equal only to null. hashCode adds
 * up the hashes of the same parts, so any two equal preferences hash alike.
 */
package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class PreferenceType implements Serializable, IdenticObject {
    private java.lang.String id;
    private NameType name;
    
    //setter
    
    public void setId(java.lang.String id){
    	this.id = id;
    }
    
    public void setName(NameType name){
    	this.name = name;
    }
    
    //getter
    
    public java.lang.String getId(){
    	return id;
    }
    
    public NameType getName(){
    	return name;
    }
    
    /**
     * Raw list that the private field keeps. setValue is the only place that adds to it, and it
     * adds only ValueType instances.
     */
    private java.util.ArrayList value = new java.util.ArrayList();
    private ReadOnlyType readOnly;
    
    //setter
    
    public void setValue(ValueType[] value){
    	// Clearing first makes setValue a replacement rather than an append, and a null argument
    	// leaves no values.
    	this.value.clear();
    	if(value != null){
    		// Null elements are dropped, so [v1, null, v2] is stored as two values and the later
    		// index shifts down.
    		for(int i = 0; i < value.length; i++){
    			if(value[i] != null)
    				this.value.add(value[i]);
    		}
    	}
    }
    
    public void setReadOnly(ReadOnlyType readOnly){
    	this.readOnly = readOnly;
    }
    
    //getter
    
    public ValueType[] getValue() {
    	ValueType[] result = new ValueType[value.size()];
    	value.toArray(result);
    	return result;
    }
    
    public ReadOnlyType getReadOnly(){
    	return readOnly;
    }
    
    public boolean equals(Object object) {
        if (object == null) return false;
        if (!(object instanceof PreferenceType)) return false;
        PreferenceType typed = (PreferenceType)object;
        
        if (this.id != null) {
        	if (typed.id == null) return false;
        	if (!this.id.equals(typed.id)) return false;
        }else if (typed.id != null) return false;
        
        if (this.name != null) {
        	if (typed.name == null) return false;
        	if (!this.name.equals(typed.name)) return false;
        }else if (typed.name != null) return false;
        
        // The value lists must have the same length and equal elements at each index, so [v1, v2]
        // and [v2, v1] are not equal.
        ValueType[] value1 = this.getValue();
        ValueType[] value2 = typed.getValue();
        if (value1 != null) {
        	if (value2 == null) return false;
        	if (value1.length != value2.length) return false;
        	
        	for (int i = 0; i < value1.length; i++) {
        		if (value1[i] != null) {
        			if (value2[i] == null) return false;
        			if (!value1[i].equals(value2[i])) return false;
        		}else if (value2[i] != null) return false;
        	}
        }else if (value2 != null) return false;
        
        if (this.readOnly != null) {
        	if (typed.readOnly == null) return false;
        	if (!this.readOnly.equals(typed.readOnly)) return false;
        }else if (typed.readOnly != null) return false;
        
        return true;
    }
    
    public int hashCode(){
    	int result = 0;
    	
    	if (this.id != null) result += this.id.hashCode();
    	if (this.name != null) result += this.name.hashCode();
    	
    	// The element sum ignores order. This is consistent with equals, because equal value lists
    	// match position by position anyway.
    	ValueType[] value1 = this.getValue();
    	if (value1 != null){
    		for (int i = 0; i < value1.length; i++){
    			if (value1[i] != null) result += value1[i].hashCode();
    		}
    	}
    	
    	if (this.readOnly != null) result += this.readOnly.hashCode();
    	
    	return result;
    }
    
    public String get__ID(){
        // Comes from Object identity rather than the fields, so equal instances can give different
        // IDs.
        return String.valueOf(super.hashCode());
    }

}
