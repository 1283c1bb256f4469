/*
 * Adds an optional id attribute to a string-valued descriptor base type and includes it in
 * equality and hashing, while the ID key stays with the base class.
 */
package com.sap.engine.lib.descriptors.jaxrpcmapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class QnameScopeType extends com.sap.engine.lib.descriptors.j2ee.String
implements Serializable, Cloneable, IdenticObject {


    
    private java.lang.String id;
    
    public void setId(java.lang.String id){
       this.id = id;
    }
    
    public java.lang.String getId(){
        return id;
    }
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    public boolean equals(Object o){
    
      // Returns false unless the base class already considers the objects equal; after that, only
      // the id remains to be compared, null matching null.
      if(!super.equals(o)) return false; 
      if (o == null) return false;
      if (!(o instanceof com.sap.engine.lib.descriptors.jaxrpcmapping.QnameScopeType)) return false;
      com.sap.engine.lib.descriptors.jaxrpcmapping.QnameScopeType obj = (com.sap.engine.lib.descriptors.jaxrpcmapping.QnameScopeType) o;
      
      if( id != null ){
          if (obj.id == null) return false;
          if(!id.equals(obj.id)) return false;
      } else {
          if (obj.id != null) return false;
      }
      
      
      return true;
    }
    
    
    public int hashCode(){
    
        // The base-class hash plus the id's hash; a null id adds nothing.
        int hash = super.hashCode();
        if( id != null)   hash += id.hashCode();
        
        return hash;
    }
    
    
    public String get__ID(){
    
      return super.get__ID();
    }
    
    
    
    
    
    
    
    
    
    
}
