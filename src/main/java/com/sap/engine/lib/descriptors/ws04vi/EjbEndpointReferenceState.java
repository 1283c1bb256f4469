/*
 * Holds an EJB endpoint reference as three strings, the bean name, a name and the remote interface
 * name, added to the state EndpointReferenceState keeps. The setters store values as given, null
 * included. equals first requires the parent's comparison to succeed and then a null-aware match
 * of the three strings, while hashCode adds their hashes to the parent's hash.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

public class EjbEndpointReferenceState extends EndpointReferenceState implements Serializable, Cloneable {
  
  private String beanName;
  
  private String name;
  
  private String remoteInterfaceName;

  
  public void setBeanName(String beanName) {
    this.beanName = beanName;
  }
  
  
  public String getBeanName() {
    return beanName;
  }

  
  public void setName(String name) {
    this.name = name;
  }

  
  public String getName() {
    return name;
  }

  
  public void setRemoteInterfaceName(String remoteInterfaceName) {
    this.remoteInterfaceName = remoteInterfaceName;
  }

  
  public String getRemoteInterfaceName() {
    return remoteInterfaceName;
  }

  
  /**
   * Parent state is compared before any of these fields, so the order of checks here only affects
   * which mismatch ends the method first, not the result.
   */
  public boolean equals(Object object) {
  	if (!super.equals(object)) {
  	  return false;
  	}
    
    if (object == null) {
      return false;
    }
    
    if (!(object instanceof EjbEndpointReferenceState)) {
      return false;
    }
    
    EjbEndpointReferenceState typed = (EjbEndpointReferenceState) object;
    
    if (this.beanName != null) {
      if (typed.beanName == null) {
      	return false;
      }
      
      if (!this.beanName.equals(typed.beanName)) {
    	return false;
      }
    } else {
      if (typed.beanName != null) {
    	return false;
      }
    }
    
    if (this.name != null) {
      if (typed.name == null) {
      	return false;
      }
      
      if (!this.name.equals(typed.name)) {
    	return false;
      }
    } else {
      if (typed.name != null) {
    	return false;
      }
    }
    
    if (this.remoteInterfaceName != null) {
      if (typed.remoteInterfaceName == null) {
      	return false;
      }
      
      if (!this.remoteInterfaceName.equals(typed.remoteInterfaceName)) {
    	return false;
      }
    } else {
      if (typed.remoteInterfaceName != null) {
    	return false;
      }
    }
    
    return true;
  }

  /**
   * Each non-null string adds its hash to the parent's result; null strings add nothing, so an
   * object whose three strings are all null hashes the same as the parent alone.
   */
  public int hashCode() {
  	int result = super.hashCode();

    if (this.beanName != null) {
      result += this.beanName.hashCode();
    }   	
    	
    if (this.name != null) {
      result += this.name.hashCode();
    }

    if (this.remoteInterfaceName != null) {
      result += this.remoteInterfaceName.hashCode();
    }
    
    return result;    
  }  
}
