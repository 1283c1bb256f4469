/*
 * Holds one parameter-mapping entry as a mutable bean with four fields: an id string, a position,
 * a Java type and a nested message mapping. Each setter stores its value without checks. equals
 * and hashCode both cover all four fields, while get__ID returns an identity-based key instead.
 */
package com.sap.engine.lib.descriptors.jaxrpcmapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class MethodParamPartsMappingType
implements Serializable, Cloneable, IdenticObject {


    private java.lang.String id;
    
    public void setId(java.lang.String id){
       this.id = id;
    }
    
    public java.lang.String getId(){
        return id;
    }
    
    /**
     * No range check is made here; whatever the setter receives, null included, is stored as is
     * and later takes part in equals and hashCode.
     */
    private com.sap.engine.lib.descriptors.j2ee.XsdNonNegativeIntegerType  paramPosition;
    
    public void setParamPosition(com.sap.engine.lib.descriptors.j2ee.XsdNonNegativeIntegerType  paramPosition){
       this.paramPosition = paramPosition;
    }
    
    public com.sap.engine.lib.descriptors.j2ee.XsdNonNegativeIntegerType  getParamPosition(){
        return paramPosition;
    }
    
    
    private com.sap.engine.lib.descriptors.j2ee.JavaTypeType  paramType;
    
    public void setParamType(com.sap.engine.lib.descriptors.j2ee.JavaTypeType  paramType){
       this.paramType = paramType;
    }
    
    public com.sap.engine.lib.descriptors.j2ee.JavaTypeType  getParamType(){
        return paramType;
    }
    
    
    private com.sap.engine.lib.descriptors.jaxrpcmapping.WsdlMessageMappingType  wsdlMessageMapping;
    
    public void setWsdlMessageMapping(com.sap.engine.lib.descriptors.jaxrpcmapping.WsdlMessageMappingType  wsdlMessageMapping){
       this.wsdlMessageMapping = wsdlMessageMapping;
    }
    
    public com.sap.engine.lib.descriptors.jaxrpcmapping.WsdlMessageMappingType  getWsdlMessageMapping(){
        return wsdlMessageMapping;
    }
    
    
    
    
    
    
    
    
    
    
    
    /**
     * Fields are checked in the order id, paramPosition, paramType, wsdlMessageMapping, and the
     * method returns false at the first mismatch. Two nulls match, and a non-null value decides
     * through its own equals. Because the type test uses instanceof, an instance of a subclass can
     * compare equal.
     */
    public boolean equals(Object o){
    
      if (o == null) return false;
      if (!(o instanceof com.sap.engine.lib.descriptors.jaxrpcmapping.MethodParamPartsMappingType)) return false;
      com.sap.engine.lib.descriptors.jaxrpcmapping.MethodParamPartsMappingType obj = (com.sap.engine.lib.descriptors.jaxrpcmapping.MethodParamPartsMappingType) o;
      
      if( id != null ){
          if (obj.id == null) return false;
          if(!id.equals(obj.id)) return false;
      } else {
          if (obj.id != null) return false;
      }
      if( paramPosition != null ){
          if (obj.paramPosition == null) return false;
          if(!paramPosition.equals(obj.paramPosition)) return false;
      } else {
          if (obj.paramPosition != null) return false;
      }
      if( paramType != null ){
          if (obj.paramType == null) return false;
          if(!paramType.equals(obj.paramType)) return false;
      } else {
          if (obj.paramType != null) return false;
      }
      if( wsdlMessageMapping != null ){
          if (obj.wsdlMessageMapping == null) return false;
          if(!wsdlMessageMapping.equals(obj.wsdlMessageMapping)) return false;
      } else {
          if (obj.wsdlMessageMapping != null) return false;
      }
      
      
      return true;
    }
    
    
    /**
     * Sums the hashes of the non-null fields, with null adding 0 and int overflow wrapping. For
     * example, an id hashing to 3 and a paramType hashing to 5, with the rest null, give 8. Any
     * setter call can change the result, so do not alter an entry while it is held in a hash-based
     * collection.
     */
    public int hashCode(){
    
        int hash = 0;
        if( id != null)   hash += id.hashCode();
        if( paramPosition != null)   hash += paramPosition.hashCode();
        if( paramType != null)   hash += paramType.hashCode();
        if( wsdlMessageMapping != null)   hash += wsdlMessageMapping.hashCode();
        
        return hash;
    }
    
    
    /**
     * Uses Object's identity hash, not the overridden hashCode, so two entries that are equal by
     * value normally get different IDs.
     */
    public String get__ID(){
    
      return String.valueOf(super.hashCode());
    }
    
    
    
    
    
    
    
}
