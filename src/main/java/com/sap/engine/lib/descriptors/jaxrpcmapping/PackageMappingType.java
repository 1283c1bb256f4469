/*
 * Holds one package mapping entry as a mutable bean with an id string, a package type and a
 * namespace URI, each stored by its setter without checks. equals and hashCode both use all three
 * fields, while get__ID returns an identity-based key.
 */
package com.sap.engine.lib.descriptors.jaxrpcmapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class PackageMappingType
implements Serializable, Cloneable, IdenticObject {


    private java.lang.String id;
    
    public void setId(java.lang.String id){
       this.id = id;
    }
    
    public java.lang.String getId(){
        return id;
    }
    
    private com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType  packageType;
    
    public void setPackageType(com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType  packageType){
       this.packageType = packageType;
    }
    
    public com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType  getPackageType(){
        return packageType;
    }
    
    
    private com.sap.engine.lib.descriptors.j2ee.XsdAnyURIType  namespaceURI;
    
    public void setNamespaceURI(com.sap.engine.lib.descriptors.j2ee.XsdAnyURIType  namespaceURI){
       this.namespaceURI = namespaceURI;
    }
    
    public com.sap.engine.lib.descriptors.j2ee.XsdAnyURIType  getNamespaceURI(){
        return namespaceURI;
    }
    
    
    
    
    
    
    
    
    
    
    
    
    /**
     * Checks id, then packageType, then namespaceURI, and stops at the first mismatch. Two nulls
     * count as a match; otherwise the non-null value's own equals decides. An instance of a
     * subclass can pass the instanceof test.
     */
    public boolean equals(Object o){
    
      if (o == null) return false;
      if (!(o instanceof com.sap.engine.lib.descriptors.jaxrpcmapping.PackageMappingType)) return false;
      com.sap.engine.lib.descriptors.jaxrpcmapping.PackageMappingType obj = (com.sap.engine.lib.descriptors.jaxrpcmapping.PackageMappingType) o;
      
      if( id != null ){
          if (obj.id == null) return false;
          if(!id.equals(obj.id)) return false;
      } else {
          if (obj.id != null) return false;
      }
      if( packageType != null ){
          if (obj.packageType == null) return false;
          if(!packageType.equals(obj.packageType)) return false;
      } else {
          if (obj.packageType != null) return false;
      }
      if( namespaceURI != null ){
          if (obj.namespaceURI == null) return false;
          if(!namespaceURI.equals(obj.namespaceURI)) return false;
      } else {
          if (obj.namespaceURI != null) return false;
      }
      
      
      return true;
    }
    
    
    /**
     * Adds up the hashes of the non-null fields, so an entry with every field null hashes to 0.
     * For instance, hashes of 7 for id and 10 for namespaceURI, with packageType null, give 17.
     * Changing a field through a setter changes this value.
     */
    public int hashCode(){
    
        int hash = 0;
        if( id != null)   hash += id.hashCode();
        if( packageType != null)   hash += packageType.hashCode();
        if( namespaceURI != null)   hash += namespaceURI.hashCode();
        
        return hash;
    }
    
    
    /**
     * Taken from Object's identity hash rather than the value-based hashCode above, so equal
     * copies normally get different IDs.
     */
    public String get__ID(){
    
      return String.valueOf(super.hashCode());
    }
    
    
    
    
    
    
    
    
    
}
