/*
 * Holds one endpoint interface mapping: an id, an interface class, two qualified names and an
 * ordered list of method mapping entries. The single-valued fields are plain references stored by
 * their setters. The list is owned by this object and is reached only through an array-based
 * setter and getter that copy entries in and out. equals compares all fields, the list element by
 * element in order; hashCode sums the hashes of all fields and list entries; get__ID returns an
 * identity-based key.
 */
package com.sap.engine.lib.descriptors.jaxrpcmapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class ServiceEndpointInterfaceMappingType
implements Serializable, Cloneable, IdenticObject {


    private java.lang.String id;
    
    public void setId(java.lang.String id){
       this.id = id;
    }
    
    public java.lang.String getId(){
        return id;
    }
    
    private com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType  serviceEndpointInterface;
    
    public void setServiceEndpointInterface(com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType  serviceEndpointInterface){
       this.serviceEndpointInterface = serviceEndpointInterface;
    }
    
    public com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType  getServiceEndpointInterface(){
        return serviceEndpointInterface;
    }
    
    
    private com.sap.engine.lib.descriptors.j2ee.XsdQNameType  wsdlPortType;
    
    public void setWsdlPortType(com.sap.engine.lib.descriptors.j2ee.XsdQNameType  wsdlPortType){
       this.wsdlPortType = wsdlPortType;
    }
    
    public com.sap.engine.lib.descriptors.j2ee.XsdQNameType  getWsdlPortType(){
        return wsdlPortType;
    }
    
    
    private com.sap.engine.lib.descriptors.j2ee.XsdQNameType  wsdlBinding;
    
    public void setWsdlBinding(com.sap.engine.lib.descriptors.j2ee.XsdQNameType  wsdlBinding){
       this.wsdlBinding = wsdlBinding;
    }
    
    public com.sap.engine.lib.descriptors.j2ee.XsdQNameType  getWsdlBinding(){
        return wsdlBinding;
    }
    
    
    /**
     * Starts empty rather than null and holds only non-null entries, which the setter enforces.
     * Its order is the order of the array last passed in.
     */
    private java.util.ArrayList serviceEndpointMethodMapping = new java.util.ArrayList();
    
    /**
     * Replaces the whole list. The array reference is not kept, only its elements are copied in,
     * so later changes to the caller's array do not reach this object, though the element objects
     * themselves are shared. For example, passing {a, null, b} stores [a, b], and the getter then
     * returns an array of length 2.
     */
    public void setServiceEndpointMethodMapping(com.sap.engine.lib.descriptors.jaxrpcmapping.ServiceEndpointMethodMappingType[] serviceEndpointMethodMapping){
        // Clearing first means a null or empty argument leaves an empty list rather than keeping
        // the old entries.
        this.serviceEndpointMethodMapping.clear();
        if(serviceEndpointMethodMapping != null){
            for( int i = 0; i < serviceEndpointMethodMapping.length; i++){
                if(serviceEndpointMethodMapping[i] != null)
                this.serviceEndpointMethodMapping.add(serviceEndpointMethodMapping[i]);
            }
        }
        
    }
    
    /**
     * Builds a fresh array sized to the list on each call, so it never returns null and an empty
     * list yields a zero-length array. Writing into the returned array does not change the list.
     */
    public com.sap.engine.lib.descriptors.jaxrpcmapping.ServiceEndpointMethodMappingType[] getServiceEndpointMethodMapping(){
        com.sap.engine.lib.descriptors.jaxrpcmapping.ServiceEndpointMethodMappingType[] array = new com.sap.engine.lib.descriptors.jaxrpcmapping.ServiceEndpointMethodMappingType[this.serviceEndpointMethodMapping.size()];
        serviceEndpointMethodMapping.toArray(array);
        return array;
    }
    
    
    
    
    
    
    
    
    
    
    
    
    public boolean equals(Object o){
    
      if (o == null) return false;
      if (!(o instanceof com.sap.engine.lib.descriptors.jaxrpcmapping.ServiceEndpointInterfaceMappingType)) return false;
      com.sap.engine.lib.descriptors.jaxrpcmapping.ServiceEndpointInterfaceMappingType obj = (com.sap.engine.lib.descriptors.jaxrpcmapping.ServiceEndpointInterfaceMappingType) o;
      
      if( id != null ){
          if (obj.id == null) return false;
          if(!id.equals(obj.id)) return false;
      } else {
          if (obj.id != null) return false;
      }
      if( serviceEndpointInterface != null ){
          if (obj.serviceEndpointInterface == null) return false;
          if(!serviceEndpointInterface.equals(obj.serviceEndpointInterface)) return false;
      } else {
          if (obj.serviceEndpointInterface != null) return false;
      }
      if( wsdlPortType != null ){
          if (obj.wsdlPortType == null) return false;
          if(!wsdlPortType.equals(obj.wsdlPortType)) return false;
      } else {
          if (obj.wsdlPortType != null) return false;
      }
      if( wsdlBinding != null ){
          if (obj.wsdlBinding == null) return false;
          if(!wsdlBinding.equals(obj.wsdlBinding)) return false;
      } else {
          if (obj.wsdlBinding != null) return false;
      }
      // Both sides are read through the getter, so each comparison works on fresh copies of the
      // two lists.
      com.sap.engine.lib.descriptors.jaxrpcmapping.ServiceEndpointMethodMappingType[]  ___serviceEndpointMethodMappingA = getServiceEndpointMethodMapping();
      com.sap.engine.lib.descriptors.jaxrpcmapping.ServiceEndpointMethodMappingType[]  ___serviceEndpointMethodMappingB = obj.getServiceEndpointMethodMapping();
      if( ___serviceEndpointMethodMappingA != null ){
          if( ___serviceEndpointMethodMappingB == null ) return false;
          // Lists of different lengths are unequal. Otherwise entries are compared pairwise by
          // index, so the same entries in a different order make the objects unequal.
          if( ___serviceEndpointMethodMappingA.length != ___serviceEndpointMethodMappingB.length) return false;
          for( int i = 0; i < ___serviceEndpointMethodMappingA.length; i++){
              if( ___serviceEndpointMethodMappingA[i] != null ){
                  if( ___serviceEndpointMethodMappingB[i] == null) return false;
                  if( !___serviceEndpointMethodMappingA[i].equals(___serviceEndpointMethodMappingB[i]) ) return false;
              } else {
                  if( ___serviceEndpointMethodMappingB[i] != null) return false;
              }
          }
      } else {
          if( ___serviceEndpointMethodMappingB != null ) return false;
      }
      
      
      return true;
    }
    
    
    /**
     * Sums the hashes of the four single fields and of each list entry, wrapping on int overflow.
     * Addition ignores order, so a reordered list gives the same hash although equals treats it as
     * different; this still keeps equal objects at equal hashes. For instance, entries hashing to
     * 4 and 6 add 10 in either order.
     */
    public int hashCode(){
    
        int hash = 0;
        if( id != null)   hash += id.hashCode();
        if( serviceEndpointInterface != null)   hash += serviceEndpointInterface.hashCode();
        if( wsdlPortType != null)   hash += wsdlPortType.hashCode();
        if( wsdlBinding != null)   hash += wsdlBinding.hashCode();
        // Read through the getter, so each call copies the list once before summing.
        com.sap.engine.lib.descriptors.jaxrpcmapping.ServiceEndpointMethodMappingType[]  ___serviceEndpointMethodMappingA = getServiceEndpointMethodMapping();
        if( ___serviceEndpointMethodMappingA != null ){
            for( int i = 0; i < ___serviceEndpointMethodMappingA.length; i++){
                if( ___serviceEndpointMethodMappingA[i] != null ){
                    hash += ___serviceEndpointMethodMappingA[i].hashCode();
                }
            }
        }
        return hash;
    }
    
    
    /**
     * Identity-based, independent of the fields and the list contents.
     */
    public String get__ID(){
    
      return String.valueOf(super.hashCode());
    }
    
    
    
    
    
    
    
    
    
}
