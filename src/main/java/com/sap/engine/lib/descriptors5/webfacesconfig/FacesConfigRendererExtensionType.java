/*
 * Keeps an optional id and an ordered list of foreign SOAP elements attached to a renderer, and
 * gives them value equality. set_any copies the non-null elements in, and get_any hands back a
 * fresh array copy. equals and hashCode compare elements by their toString text, while get__ID
 * reflects instance identity instead.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.soap.SOAPElement;

/**
 * Extensibility element which allows arbitrary agregation of elements from other namespaces.
 */
public class FacesConfigRendererExtensionType implements Serializable, IdenticObject 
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
     * Replaces the contents instead of appending. A null array empties the list, and null slots
     * are skipped: [x, null, y] becomes [x, y].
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
     * Returns a fresh array that is never null and contains no nulls, so changing it leaves the
     * stored list untouched.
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
		
		if (!(object instanceof FacesConfigRendererExtensionType)) {
			return false;
		}
		
		FacesConfigRendererExtensionType typed = (FacesConfigRendererExtensionType) object;
		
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
					// Compares the elements as text at each position, so identical content in a
					// different order is not equal.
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
	 * Adds the id hash and each element's toString hash, wrapping on int overflow. For example, 2
	 * plus 6 plus 9 gives 17. The sum ignores order, which is still consistent with equals.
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
	 * Based on Object.hashCode through super, so it identifies the instance rather than its
	 * content.
	 */
	public String get__ID() {
		return String.valueOf( super.hashCode() );
	}
}
