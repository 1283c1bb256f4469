/*
 * Extends the endpoint reference state with four plain settable string attributes: service name,
 * name, service alias and qualified class name. equals passes only when the superclass comparison
 * passes and every attribute matches, with null matching only null. hashCode adds the hashes of
 * the non-null attributes to the superclass hash.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

public class ParEndpointReferenceState extends EndpointReferenceState implements Serializable, Cloneable {
  
  // attribute(s)
  
  private String serviceName;
  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }
  public String getServiceName() {
    return serviceName;
  }
  
  private String name;
  public void setName(String name) {
    this.name = name;
  }
  public String getName() {
    return name;
  }
  
  private String serviceAlias;
  public void setServiceAlias(String serviceAlias) {
    this.serviceAlias = serviceAlias;
  }
  public String getServiceAlias() {
    return serviceAlias;
  }
  
  private String qualifiedClassName;
  public void setQualifiedClassName(String qualifiedClassName) {
    this.qualifiedClassName = qualifiedClassName;
  }
  public String getQualifiedClassName() {
    return qualifiedClassName;
  }
  
  
  /**
   * @see Object#equals(Object)
   */ 
  public boolean equals(Object other){
    if(!super.equals(other)) return false;
    if(other == null) return false;
  
    // The instanceof test also admits subclasses, so a subclass instance reaches the field checks
    // below.
    if(!(other instanceof ParEndpointReferenceState)) return false;
    ParEndpointReferenceState tmp = (ParEndpointReferenceState) other;
    
    // check attributes
    // attribute('serviceName')
    if(serviceName != null) {
      // A value on one side and null on the other, in either order, makes the objects unequal;
      // null on both sides counts as a match.
      if(tmp.serviceName == null) return false;
      if(!serviceName.equals(tmp.serviceName)) return false;
    } else if(tmp.serviceName != null) {
      return false;
    }
    // attribute('name')
    if(name != null) {
      if(tmp.name == null) return false;
      if(!name.equals(tmp.name)) return false;
    } else if(tmp.name != null) {
      return false;
    }
    // attribute('serviceAlias')
    if(serviceAlias != null) {
      if(tmp.serviceAlias == null) return false;
      if(!serviceAlias.equals(tmp.serviceAlias)) return false;
    } else if(tmp.serviceAlias != null) {
      return false;
    }
    // attribute('qualifiedClassName')
    if(qualifiedClassName != null) {
      if(tmp.qualifiedClassName == null) return false;
      if(!qualifiedClassName.equals(tmp.qualifiedClassName)) return false;
    } else if(tmp.qualifiedClassName != null) {
      return false;
    }
    return true;
  }
  
  /**
   * @see Object#hashCode()
   */
  public int hashCode(){
    int code = super.hashCode();
    // Summing makes the fields interchangeable for hashing: serviceName "a" with name "b" hashes
    // the same as serviceName "b" with name "a", though equals tells them apart.
    if(serviceName != null) code += serviceName.hashCode();
    if(name != null) code += name.hashCode();
    if(serviceAlias != null) code += serviceAlias.hashCode();
    if(qualifiedClassName != null) code += qualifiedClassName.hashCode();
    return code;
  }
}
