/*
 * Holds one port component reference as a mutable bean with an id, a service endpoint interface
 * and a port component link, each stored and returned exactly as given with no checks. equals and
 * hashCode both cover all three fields, and each treats null as a value of its own, so two fresh
 * instances are equal and hash to 0. get__ID does not read the id field and returns an
 * identity-based string instead.
 */
package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class PortComponentRefType
    implements java.io.Serializable, java.lang.Cloneable,IdenticObject
{
    private java.lang.String id;
    public void setId(java.lang.String param) {
        this.id = param;
    }
    
    public java.lang.String getId() {
        return this.id;
    }

    
    private FullyQualifiedClassType serviceEndpointInterface;
    /**
     * String here is the same-package type that the Res*Type classes extend, because
     * java.lang.String is final and could not be extended there.
     */
    private String portComponentLink;
    public PortComponentRefType() {
        super();
    }
    
    public void setServiceEndpointInterface(FullyQualifiedClassType param) {
        this.serviceEndpointInterface = param;
    }
    
    
    public FullyQualifiedClassType getServiceEndpointInterface() {
        return this.serviceEndpointInterface;
    }
    
    
    public void setPortComponentLink(String param) {
        this.portComponentLink = param;
    }
    
    
    public String getPortComponentLink() {
        return this.portComponentLink;
    }
    
    
    /**
     * Fields are compared in order and the first mismatch returns false; null on one side only is
     * a mismatch, while null on both sides counts as equal.
     */
    public boolean equals(Object other) {
        if (other == null) return false;
        if (!(other instanceof PortComponentRefType)) return false;
        PortComponentRefType o = (PortComponentRefType) other;
        if ( this.id != null ) {
            if ( o.id == null) return false;
            if ( !this.id.equals(o.id)) return false;
        } else if ( o.id != null) return false;
        if ( this.serviceEndpointInterface != null ) {
            if ( o.serviceEndpointInterface == null) return false;
            if ( !this.serviceEndpointInterface.equals(o.serviceEndpointInterface)) return false;
        } else if ( o.serviceEndpointInterface != null) return false;
        if ( this.portComponentLink != null ) {
            if ( o.portComponentLink == null) return false;
            if ( !this.portComponentLink.equals(o.portComponentLink)) return false;
        } else if ( o.portComponentLink != null) return false;
        return true;
    }
    
    
    /**
     * Sums the non-null field hashes, so equal objects always get equal hashes; the sum ignores
     * which field a hash came from, so swapped values collide without affecting equals.
     */
    public int hashCode() {
        int _result = 0;
        if ( id != null) _result += id.hashCode();
        if ( serviceEndpointInterface != null) _result += serviceEndpointInterface.hashCode();
        if ( portComponentLink != null) _result += portComponentLink.hashCode();
        return _result;
    }

    /**
    * Returns an ID based on the identity hash code.
    */
    public java.lang.String get__ID() {
        // super is Object here, so this is the identity hash as decimal text: two equal instances
        // normally get different IDs, and setting id does not change it.
        return java.lang.String.valueOf(super.hashCode());
    }  
}
