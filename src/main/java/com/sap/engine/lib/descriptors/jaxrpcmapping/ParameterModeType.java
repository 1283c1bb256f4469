/*
 * Extends a string-valued descriptor type with an optional id attribute and folds that id into the
 * base class's equality and hash, leaving the ID key to the base class.
 */
package com.sap.engine.lib.descriptors.jaxrpcmapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class ParameterModeType extends com.sap.engine.lib.descriptors.j2ee.String
implements Serializable, Cloneable, IdenticObject {


    
    private java.lang.String id;
    
    public void setId(java.lang.String id){
       this.id = id;
    }
    
    public java.lang.String getId(){
        return id;
    }
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    public boolean equals(Object o){
    
      // Base-class equality must hold first; only then is the id compared, with two null ids
      // counting as equal.
      if(!super.equals(o)) return false; 
      if (o == null) return false;
      if (!(o instanceof com.sap.engine.lib.descriptors.jaxrpcmapping.ParameterModeType)) return false;
      com.sap.engine.lib.descriptors.jaxrpcmapping.ParameterModeType obj = (com.sap.engine.lib.descriptors.jaxrpcmapping.ParameterModeType) o;
      
      if( id != null ){
          if (obj.id == null) return false;
          if(!id.equals(obj.id)) return false;
      } else {
          if (obj.id != null) return false;
      }
      
      
      return true;
    }
    
    
    public int hashCode(){
    
        // Starts from the base-class hash and adds the id's hash, so a null id leaves the base
        // value unchanged.
        int hash = super.hashCode();
        if( id != null)   hash += id.hashCode();
        
        return hash;
    }
    
    
    public String get__ID(){
    
      // The ID comes wholly from the base class; the id field plays no part in it.
      return super.get__ID();
    }
    
    
    
    
    
    
    
    
    
    
}
