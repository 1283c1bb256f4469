/*
 * Plain value holder for four optional portlet-info fields: a string id plus title, short-title
 * and keyword objects. Setters and getters store and return the references directly. equals
 * compares all four fields and treats null as equal only to null. hashCode adds up the hashes of
 * the non-null fields, so instances that are equal under equals hash alike.
 */
package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class PortletInfoType implements Serializable, IdenticObject {
    private java.lang.String id;
    private TitleType title;
    private ShortTitleType shortTitle;
    private KeywordsType keywords;

    
    //setter
    
    public void setId(java.lang.String id){
    	this.id = id;
    }
    
    public void setTitle(TitleType title){
    	this.title = title;
    }
    
    public void setShortTitle(ShortTitleType shortTitle){
    	this.shortTitle = shortTitle;
    }
    
    public void setKeywords(KeywordsType keywords){
    	this.keywords = keywords;
    }
    
    //getter
    
    public java.lang.String getId(){
    	return id;
    }
    
    public TitleType getTitle(){
    	return title;
    }
    
    public ShortTitleType getShortTitle(){
    	return shortTitle;
    }
    
    public KeywordsType getKeywords(){
    	return keywords;
    }
    
    public boolean equals(Object object) {
        if (object == null) return false;
        if (!(object instanceof PortletInfoType)) return false;
        PortletInfoType typed = (PortletInfoType)object;
        
        // Each field block follows one pattern: both null passes, exactly one null fails, and
        // otherwise the field's own equals decides.
        if (id != null) {
        	if (typed.id == null) return false;
        	if (!id.equals(typed.id)) return false;
        }else if (typed.id != null) return false;
        
        if (title != null) {
        	if (typed.title == null) return false;
        	if (!title.equals(typed.title)) return false;
        }else if (typed.title != null) return false;
        
        if (shortTitle != null) {
        	if (typed.shortTitle == null) return false;
        	if (!shortTitle.equals(typed.shortTitle)) return false;
        }else if (typed.shortTitle != null) return false;
        
        if (keywords != null) {
        	if (typed.keywords == null) return false;
        	if (!keywords.equals(typed.keywords)) return false;
        }else if (typed.keywords != null) return false;
        
        return true;
    }

    public int hashCode(){
    	// A plain sum of the field hashes, so a field whose hash is 0 counts the same as a null
    	// field; int overflow wraps.
    	int result = 0;
    	
    	if (id != null){
    		result += id.hashCode();
    	}
    	
    	if (title != null){
    		result += title.hashCode();
    	}
    	
    	if (shortTitle != null){
    		result += shortTitle.hashCode();
    	}
    	
    	if (keywords != null){
    		result += keywords.hashCode();
    	}
    	return result;
    }
    
    public String get__ID(){
        // Comes from Object identity, not from the fields, so equal instances can give different
        // IDs.
        return String.valueOf(super.hashCode());
    }
}
