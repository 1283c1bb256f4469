/*
 * Describes a public render parameter with five parts: an optional id, an ordered list of
 * descriptions, an identifier string, a Choice1 that holds either a qualified name or a plain
 * name, and an ordered list of alias qualified names. The setters rebuild both lists and skip null
 * entries, and the getters copy them out as new arrays. Choice1 keeps one tag field that records
 * which of its two alternatives is set, and its setters switch that tag and clear the other
 * alternative. The outer equals and hashCode walk the id, descriptions, identifier, choice and
 * aliases in that order.
 */
package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class PublicRenderParameterType implements Serializable, IdenticObject {
    private java.lang.String id;
    
    //setter
    
    public void setId(java.lang.String id){
    	this.id = id;
    }
    
    //getter
    
    public java.lang.String getId(){
    	return id;
    }
    
    /**
     * Raw list that setDescription fills with DescriptionType entries in argument order.
     */
    private java.util.ArrayList description = new java.util.ArrayList();
    private java.lang.String identifier;
    private Choice1 choiceGroup1;
    
    //setter
    
    public void setDescription(DescriptionType[] description){
    	// Works as a replacement: [d1, null, d2] leaves exactly two descriptions, and a null
    	// argument clears them all.
    	this.description.clear();
    	if(description != null){
    		for(int i = 0; i < description.length; i++){
    			if(description[i] != null)
    				this.description.add(description[i]);
    		}
    	}
    }
    
    public void setIdentifier(java.lang.String identifier){
    	this.identifier = identifier;
    }
    
    //getter
    
    public DescriptionType[] getDescription() {
    	DescriptionType[] result = new DescriptionType[description.size()];
    	description.toArray(result);
    	return result;
    }
    
    public java.lang.String getIdentifier(){
    	return identifier;
    }
    
    /**
     * Either-or holder in which at most one of qname and name is active, as recorded by validField
     * (0 none, 1 qname, 2 name).
     */
    public static class Choice1 implements Serializable, IdenticObject {
        private javax.xml.namespace.QName qname;
        private java.lang.String name;
        
        //setter
        
        public void setQname(javax.xml.namespace.QName qname){
        	// Switching away from the name alternative clears it first. After setQname(q) on a
        	// choice that held a name, getName returns null and validField becomes 1.
        	if ((this.validField != 0) && (this.validField != 1))
                unsetContent();
            this.qname = qname;
            // The tag is set even when qname is null, so isSetQname then reports true while
            // getContent returns null.
            this.validField = 1;
        }
        
        public void setName(java.lang.String name){
        	// Mirrors setQname: any qname is cleared before the tag moves to 2.
        	if((this.validField != 0) && (this.validField != 2))
        		unsetContent();
        	this.name = name;
        	this.validField = 2;
        }
        
        //getter
        
        public javax.xml.namespace.QName getQname() {
            // Returns null whenever the qname alternative is not the active one, whatever the
            // field holds.
            if (this.validField != 1) return null;
            return this.qname;
        }
        
        public boolean isSetQname() {
            return (this.validField == 1);
        }
        
        public java.lang.String getName(){
            if (this.validField != 2) return null;
            return this.name;
        }
        
        public boolean isSetName(){
        	return (this.validField == 2);
        }
        
        /**
         * Tag for the active alternative: 0 none, 1 qname, 2 name. It starts at 0, so a new choice
         * reports no content.
         */
        private int validField = 0;
        
        public java.lang.Object getContent() {
            // Delegates to the typed getter for the active alternative, so the result is a QName,
            // a String or null.
            switch (validField) {
                case 0:     return null;
                case 1:     return getQname();
                case 2:     return getName();
            }
            return null;
        }
        
        public boolean isSetContent() {
            return (this.validField != 0);
        }
        
        public void unsetContent() {
            // Nulls only the field named by the tag. When the setters are used, the other field is
            // already null, because each setter clears before switching.
            switch (validField) {
                case 0: break;
                case 1:     this.qname = null;
                    break;
                case 2:		this.name = null;
                	break;
            }
            this.validField = 0;
        }
        public boolean equals(Object object) {
            if (object == null) return false;
            if (!(object instanceof Choice1)) return false;
            Choice1 typed = (Choice1)object;
            
            // Different tags mean different alternatives, so a qname choice never equals a name
            // choice, even when their text matches.
            if (this.validField != typed.validField) return false;
            switch (this.validField) {
                case 0:     break;
                case 1:
                    if (this.qname != null) {
                        if (typed.qname == null) return false;
                        if (!this.qname.equals(typed.qname)) return false;
                    } else if (typed.qname != null) return false;
                    break;
                case 2:
                    if(this.name != null){
                    	if(typed.name == null)return false;
                    	if(!this.name.equals(typed.name))return false;
                    }else if(typed.name != null)return false;
                    break;
            }
            
            return true;
        }

        public int hashCode(){
        	int result = 0;
        	
        	switch (validField) {
        		case 0:     break;
        		case 1:
        			if (this.qname != null)result += qname.hashCode();
        			// Multiplying by the tag separates the alternatives. The name "a" (hash 97)
        			// gives 194, while a qname that hashes to 97 gives 97.
        			result *= validField; 	
        			break;
        		case 2:
        			if (this.name != null)result += name.hashCode();
        			result *= validField;
        			break;
        	}
        		
        	return result;
        }
        
        public String get__ID(){
            // Comes from Object identity rather than the active value, so equal choices can give
            // different IDs.
            return String.valueOf(super.hashCode());
        }
    }
    
    //setter
    
    public void setChoiceGroup1(Choice1 choiceGroup1){
    	this.choiceGroup1 = choiceGroup1;
    }
    
    //getter
    
    public Choice1 getChoiceGroup1(){
    	return choiceGroup1;
    }
    /**
     * Raw list of alias QName values, filled only by setAlias.
     */
    private java.util.ArrayList alias = new java.util.ArrayList();
    
    //setter
    
    public void setAlias(javax.xml.namespace.QName[] alias){
    	// A null argument clears every alias, and null elements are dropped, so later indexes
    	// shift down.
    	this.alias.clear();
    	if(alias != null){
    		for(int i = 0; i < alias.length; i++){
    			if(alias[i] != null)
    				this.alias.add(alias[i]);
    		}
    	}
    }
    
    //getter
    
    public javax.xml.namespace.QName[] getAlias() {
    	javax.xml.namespace.QName[] result = new javax.xml.namespace.QName[alias.size()];
    	alias.toArray(result);
    	return result;
    }

    public boolean equals(Object object) {
        if (object == null) return false;
        if (!(object instanceof PublicRenderParameterType)) return false;
        PublicRenderParameterType typed = (PublicRenderParameterType)object;
        
        if (this.id != null) {
        	if (typed.id == null) return false;
        	if(!this.id.equals(typed.id)) return false;
        }else if (typed.id != null) return false;
        
        DescriptionType[] description1 = this.getDescription();
        DescriptionType[] description2 = typed.getDescription();
        if (description1 != null) {
        	if (description2 == null) return false;
        	if (description1.length != description2.length) return false;
        	
        	for (int i = 0; i < description1.length; i++) {
        		if (description1[i] != null) {
        			if (description2[i] == null) return false;
        			if (!description1[i].equals(description2[i])) return false;
        		}else if(description2[i] != null) return false;
        	}
        }else if (description2 != null) return false;
        
        if (this.identifier != null) {
        	if (typed.identifier == null) return false;
        	if (!this.identifier.equals(typed.identifier)) return false;
        }else if (typed.identifier != null) return false;
        
        // Delegates to Choice1.equals, which compares the tags first and then only the active
        // field.
        if (this.choiceGroup1 != null) {
        	if (typed.choiceGroup1 == null) return false;
        	if (!this.choiceGroup1.equals(typed.choiceGroup1)) return false;
        }else if (typed.choiceGroup1 != null) return false;
        
        // Alias arrays are compared position by position, so the same aliases in another order
        // make the objects unequal.
        javax.xml.namespace.QName[] alias1 = this.getAlias();
        javax.xml.namespace.QName[] alias2 = typed.getAlias();
        if (alias1 != null) {
        	if (alias2 == null) return false;
        	if (alias1.length != alias2.length) return false;
        	
        	for (int i = 0; i < alias1.length; i++) {
        		if (alias1[i] != null) {
        			if (alias2[i] == null) return false;
        			if (!alias1[i].equals(alias2[i])) return false;
        		}else if (alias2[i] != null) return false;
        	}
        }else if (alias2 != null)return false;
        
        return true;
    }
    
    public int hashCode(){
    	int result = 0;
    	
    	if (this.id != null) result += id.hashCode();
    	
    	DescriptionType[] description1 = this.getDescription();
    	if (description1 != null) {
    		for (int i = 0; i < description1.length; i++) {
    			if (description1[i] != null)	result += description1[i].hashCode();
    		}
    	}
    	
    	if (this.identifier != null) result += this.identifier.hashCode();
    	
    	// Uses Choice1's tag-weighted hash, and a null choice adds nothing.
    	if (this.choiceGroup1 != null) result += this.choiceGroup1.hashCode();
    	
    	// Aliases are summed like the descriptions, independent of order, and int overflow wraps.
    	javax.xml.namespace.QName[] alias1 = this.getAlias();
    	if (alias1 != null) {
    		for (int i = 0; i < alias1.length; i++) {
    			if (alias1[i] != null) result += alias1[i].hashCode();
    		}
    	}
    	
    	return result;
    }

    public String get__ID(){
        // Comes from Object identity, unlike equals, so two equal instances can give different
        // IDs.
        return String.valueOf(super.hashCode());
    }

}
