/*
 * Holds one port mapping entry as a mutable bean: an id string, a port name and a Java port name,
 * each stored by its setter without checks. equals and hashCode use all three fields, and get__ID
 * gives an identity-based key.
 */
package com.sap.engine.lib.descriptors.jaxrpcmapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class PortMappingType
implements Serializable, Cloneable, IdenticObject {


    private java.lang.String id;
    
    public void setId(java.lang.String id){
       this.id = id;
    }
    
    public java.lang.String getId(){
        return id;
    }
    
    private com.sap.engine.lib.descriptors.j2ee.String  portName;
    
    public void setPortName(com.sap.engine.lib.descriptors.j2ee.String  portName){
       this.portName = portName;
    }
    
    public com.sap.engine.lib.descriptors.j2ee.String  getPortName(){
        return portName;
    }
    
    
    private com.sap.engine.lib.descriptors.j2ee.String  javaPortName;
    
    public void setJavaPortName(com.sap.engine.lib.descriptors.j2ee.String  javaPortName){
       this.javaPortName = javaPortName;
    }
    
    public com.sap.engine.lib.descriptors.j2ee.String  getJavaPortName(){
        return javaPortName;
    }
    
    
    
    
    
    
    
    
    
    
    
    
    /**
     * Compares id, portName and javaPortName in that order and returns false at the first
     * difference. Matching nulls count as equal; otherwise the non-null side's equals decides.
     */
    public boolean equals(Object o){
    
      if (o == null) return false;
      if (!(o instanceof com.sap.engine.lib.descriptors.jaxrpcmapping.PortMappingType)) return false;
      com.sap.engine.lib.descriptors.jaxrpcmapping.PortMappingType obj = (com.sap.engine.lib.descriptors.jaxrpcmapping.PortMappingType) o;
      
      if( id != null ){
          if (obj.id == null) return false;
          if(!id.equals(obj.id)) return false;
      } else {
          if (obj.id != null) return false;
      }
      if( portName != null ){
          if (obj.portName == null) return false;
          if(!portName.equals(obj.portName)) return false;
      } else {
          if (obj.portName != null) return false;
      }
      if( javaPortName != null ){
          if (obj.javaPortName == null) return false;
          if(!javaPortName.equals(obj.javaPortName)) return false;
      } else {
          if (obj.javaPortName != null) return false;
      }
      
      
      return true;
    }
    
    
    /**
     * Sums the hashes of the non-null fields, with int overflow wrapping. A portName hashing to 4
     * and a javaPortName hashing to 4, with a null id, give 8.
     */
    public int hashCode(){
    
        int hash = 0;
        if( id != null)   hash += id.hashCode();
        if( portName != null)   hash += portName.hashCode();
        if( javaPortName != null)   hash += javaPortName.hashCode();
        
        return hash;
    }
    
    
    /**
     * Identity-based through Object's hashCode, so it does not depend on any field value.
     */
    public String get__ID(){
    
      return String.valueOf(super.hashCode());
    }
    
    
    
    
    
    
    
    
    
}
