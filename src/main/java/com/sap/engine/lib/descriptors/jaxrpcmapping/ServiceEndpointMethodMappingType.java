/*
 * Holds one method mapping entry with an id, a Java method name, a WSDL operation name, a marker
 * element, an ordered list of parameter mapping entries and a return value mapping. Single-valued
 * fields are plain references set without checks. The parameter list is kept privately and is
 * exchanged only as copied arrays. equals and hashCode cover every field and every list entry,
 * with the list compared in order, and get__ID returns an identity-based key.
 */
package com.sap.engine.lib.descriptors.jaxrpcmapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class ServiceEndpointMethodMappingType
implements Serializable, Cloneable, IdenticObject {


    private java.lang.String id;
    
    public void setId(java.lang.String id){
       this.id = id;
    }
    
    public java.lang.String getId(){
        return id;
    }
    
    private com.sap.engine.lib.descriptors.j2ee.String  javaMethodName;
    
    public void setJavaMethodName(com.sap.engine.lib.descriptors.j2ee.String  javaMethodName){
       this.javaMethodName = javaMethodName;
    }
    
    public com.sap.engine.lib.descriptors.j2ee.String  getJavaMethodName(){
        return javaMethodName;
    }
    
    
    private com.sap.engine.lib.descriptors.j2ee.String  wsdlOperation;
    
    public void setWsdlOperation(com.sap.engine.lib.descriptors.j2ee.String  wsdlOperation){
       this.wsdlOperation = wsdlOperation;
    }
    
    public com.sap.engine.lib.descriptors.j2ee.String  getWsdlOperation(){
        return wsdlOperation;
    }
    
    
    /**
     * Stored and compared like any other field: whether it is null changes the result of equals,
     * and when present its hash is added.
     */
    private com.sap.engine.lib.descriptors.j2ee.EmptyType  wrappedElement;
    
    public void setWrappedElement(com.sap.engine.lib.descriptors.j2ee.EmptyType  wrappedElement){
       this.wrappedElement = wrappedElement;
    }
    
    public com.sap.engine.lib.descriptors.j2ee.EmptyType  getWrappedElement(){
        return wrappedElement;
    }
    
    
    /**
     * Never null and never holds null entries, since only the setter fills it and the setter
     * filters nulls. Entries keep the order of the array passed in.
     */
    private java.util.ArrayList methodParamPartsMapping = new java.util.ArrayList();
    
    /**
     * Replaces all entries with the non-null elements of the given array, in order. The array
     * itself is not retained, but the MethodParamPartsMappingType objects are shared with the
     * caller. Passing {p1, null, p2} stores two entries.
     */
    public void setMethodParamPartsMapping(com.sap.engine.lib.descriptors.jaxrpcmapping.MethodParamPartsMappingType[] methodParamPartsMapping){
        this.methodParamPartsMapping.clear();
        // A null argument is allowed and simply leaves the list empty after the clear above.
        if(methodParamPartsMapping != null){
            for( int i = 0; i < methodParamPartsMapping.length; i++){
                if(methodParamPartsMapping[i] != null)
                this.methodParamPartsMapping.add(methodParamPartsMapping[i]);
            }
        }
        
    }
    
    /**
     * Returns a new array of exactly the list's size on each call, never null; a zero-length array
     * means there are no parameter entries.
     */
    public com.sap.engine.lib.descriptors.jaxrpcmapping.MethodParamPartsMappingType[] getMethodParamPartsMapping(){
        com.sap.engine.lib.descriptors.jaxrpcmapping.MethodParamPartsMappingType[] array = new com.sap.engine.lib.descriptors.jaxrpcmapping.MethodParamPartsMappingType[this.methodParamPartsMapping.size()];
        methodParamPartsMapping.toArray(array);
        return array;
    }
    
    
    private com.sap.engine.lib.descriptors.jaxrpcmapping.WsdlReturnValueMappingType  wsdlReturnValueMapping;
    
    public void setWsdlReturnValueMapping(com.sap.engine.lib.descriptors.jaxrpcmapping.WsdlReturnValueMappingType  wsdlReturnValueMapping){
       this.wsdlReturnValueMapping = wsdlReturnValueMapping;
    }
    
    public com.sap.engine.lib.descriptors.jaxrpcmapping.WsdlReturnValueMappingType  getWsdlReturnValueMapping(){
        return wsdlReturnValueMapping;
    }
    
    
    
    
    
    
    
    
    
    
    
    
    public boolean equals(Object o){
    
      if (o == null) return false;
      if (!(o instanceof com.sap.engine.lib.descriptors.jaxrpcmapping.ServiceEndpointMethodMappingType)) return false;
      com.sap.engine.lib.descriptors.jaxrpcmapping.ServiceEndpointMethodMappingType obj = (com.sap.engine.lib.descriptors.jaxrpcmapping.ServiceEndpointMethodMappingType) o;
      
      if( id != null ){
          if (obj.id == null) return false;
          if(!id.equals(obj.id)) return false;
      } else {
          if (obj.id != null) return false;
      }
      if( javaMethodName != null ){
          if (obj.javaMethodName == null) return false;
          if(!javaMethodName.equals(obj.javaMethodName)) return false;
      } else {
          if (obj.javaMethodName != null) return false;
      }
      if( wsdlOperation != null ){
          if (obj.wsdlOperation == null) return false;
          if(!wsdlOperation.equals(obj.wsdlOperation)) return false;
      } else {
          if (obj.wsdlOperation != null) return false;
      }
      if( wrappedElement != null ){
          if (obj.wrappedElement == null) return false;
          if(!wrappedElement.equals(obj.wrappedElement)) return false;
      } else {
          if (obj.wrappedElement != null) return false;
      }
      // The parameter lists are compared after the four single fields and before the return value
      // mapping. Entries are matched by index, so equal entries in another order make the objects
      // unequal.
      com.sap.engine.lib.descriptors.jaxrpcmapping.MethodParamPartsMappingType[]  ___methodParamPartsMappingA = getMethodParamPartsMapping();
      com.sap.engine.lib.descriptors.jaxrpcmapping.MethodParamPartsMappingType[]  ___methodParamPartsMappingB = obj.getMethodParamPartsMapping();
      if( ___methodParamPartsMappingA != null ){
          if( ___methodParamPartsMappingB == null ) return false;
          if( ___methodParamPartsMappingA.length != ___methodParamPartsMappingB.length) return false;
          for( int i = 0; i < ___methodParamPartsMappingA.length; i++){
              if( ___methodParamPartsMappingA[i] != null ){
                  if( ___methodParamPartsMappingB[i] == null) return false;
                  if( !___methodParamPartsMappingA[i].equals(___methodParamPartsMappingB[i]) ) return false;
              } else {
                  if( ___methodParamPartsMappingB[i] != null) return false;
              }
          }
      } else {
          if( ___methodParamPartsMappingB != null ) return false;
      }
      // Compared last; any earlier mismatch has already returned false.
      if( wsdlReturnValueMapping != null ){
          if (obj.wsdlReturnValueMapping == null) return false;
          if(!wsdlReturnValueMapping.equals(obj.wsdlReturnValueMapping)) return false;
      } else {
          if (obj.wsdlReturnValueMapping != null) return false;
      }
      
      
      return true;
    }
    
    
    /**
     * Adds the hashes of each non-null single field and of every list entry, wrapping on int
     * overflow. With javaMethodName hashing to 2, two parameter entries hashing to 5 and 9, and
     * everything else null, the result is 16.
     */
    public int hashCode(){
    
        int hash = 0;
        if( id != null)   hash += id.hashCode();
        if( javaMethodName != null)   hash += javaMethodName.hashCode();
        if( wsdlOperation != null)   hash += wsdlOperation.hashCode();
        if( wrappedElement != null)   hash += wrappedElement.hashCode();
        // Going through the getter copies the list once per call before the entries are summed.
        com.sap.engine.lib.descriptors.jaxrpcmapping.MethodParamPartsMappingType[]  ___methodParamPartsMappingA = getMethodParamPartsMapping();
        if( ___methodParamPartsMappingA != null ){
            for( int i = 0; i < ___methodParamPartsMappingA.length; i++){
                if( ___methodParamPartsMappingA[i] != null ){
                    hash += ___methodParamPartsMappingA[i].hashCode();
                }
            }
        }
        // Added after the list entries; since addition ignores order, this position has no effect
        // on the total.
        if( wsdlReturnValueMapping != null)   hash += wsdlReturnValueMapping.hashCode();
        
        return hash;
    }
    
    
    /**
     * Identity-based through Object's hashCode, so it ignores all field values and list contents.
     */
    public String get__ID(){
    
      return String.valueOf(super.hashCode());
    }
    
    
    
    
    
    
    
    
    
}
