/*
 * Holds an optional id plus an ordered list of arbitrary SOAP elements, and gives the pair value
 * equality. The setter copies the non-null elements into an internal list and the getter returns a
 * fresh array, so callers never hold the list itself. equals and hashCode judge elements by their
 * toString text, while get__ID is based on the instance rather than its content.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.soap.SOAPElement;

/**
 * Extensibility element which allows arbitrary agregation of elements from other namespaces.
 */
public class FacesConfigRenderKitExtensionType implements Serializable, IdenticObject 
{
	private String id;

	public void setId( String id )
	{
	    this.id = id;
	}
	
	public String getId()
	{
        return id;
	}
	
	
    private ArrayList any = new ArrayList();
    
    /**
     * Clears the list first, so each call replaces the contents rather than appending. A null
     * array leaves the list empty, and null entries are dropped: [a, null, b] is stored as [a, b].
     */
    public void set_any( SOAPElement[] any )
    {
        this.any.clear();
        if( any != null )
            for( int i = 0; i < any.length; i++ )
                if( any[i] != null )
                    this.any.add( any[i] );
    }

    /**
     * Returns a new array sized to the list, so the result is never null and has no null entries.
     * Editing the array does not change the stored list, though the elements themselves are
     * shared.
     */
    public SOAPElement[] get_any()
    {
        SOAPElement[] result = new SOAPElement[ any.size() ];
        any.toArray( result );
        return result;
    }
	public boolean equals( Object object ) {
		if (object == null) {
			return false;
		}
		
		if (!(object instanceof FacesConfigRenderKitExtensionType)) {
			return false;
		}
		
		FacesConfigRenderKitExtensionType typed = (FacesConfigRenderKitExtensionType) object;
		
		if( this.id != null ) {
		    if( typed.id == null )
		        return false;
		    if( !this.id.equals( typed.id ) )
		        return false;
		} else {
			if( typed.id != null )
		        return false;
	    }
		SOAPElement[] thisAny = get_any();
        SOAPElement[] typedAny = typed.get_any();
		if( thisAny != null ) {
		    if( typedAny == null )
		        return false;
			if( thisAny.length != typedAny.length )
			    return false;
			for( int j = 0; j < thisAny.length; j++ ) {
			    if( thisAny[j] != null ) {
					if( typedAny[j] == null )
					    return false;
					// Elements match only when their toString text is equal at the same position,
					// so the same elements in a different order are unequal.
					if( !thisAny[j].toString().equals( typedAny[j].toString() ) )
					    return false;
				} 
			    else 
			    {
					if( typedAny[j] != null )
					    return false;
				}
			}
		} else {
			if( typedAny != null )
			    return false;
		}
		
		return true;
	}
	
	/**
	 * Adds the id hash to the toString hash of each element, and int overflow simply wraps. For
	 * example, hashes 5, 3 and 4 give 12. Addition ignores order, which still agrees with the
	 * order-sensitive equals.
	 */
	public int hashCode() {
		int result = 0;
		if( id != null )
			result = result + id.hashCode();		    
        SOAPElement[] thisAny = get_any();  
        if( thisAny != null )
			for( int j = 0; j < thisAny.length; j++ )
			    if( thisAny[j] != null )
					result = result + thisAny[j].toString().hashCode();
		return result;
	}
	
	/**
	 * Uses Object.hashCode through super, so the value follows the instance and not the overridden
	 * content hash.
	 */
	public String get__ID() {
		return String.valueOf( super.hashCode() );
	}
}
