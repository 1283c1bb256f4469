/*
 * Holds one endpoint reference as a serializable value whose equality and hash depend only on that
 * reference. The setter and getter store and return the same object. equals and hashCode treat two
 * instances that both have a null reference as equal, with hash 0.
 */
package com.sap.engine.services.wssec.types.wsp_2004_09;

import com.sap.engine.services.wssec.types.wsa_2004_08.EndpointReferenceType;

import java.io.Serializable;

public class AppliesTo implements Serializable{
  private EndpointReferenceType endpointReference;

  public void setEndpointReference (EndpointReferenceType value){
    this.endpointReference = value;
  }

  public EndpointReferenceType getEndpointReference(){
    return endpointReference;
  }

  /**
   * Two instances are equal when both references are null or when the first reference's equals
   * accepts the second; any argument that is not an AppliesTo gives false.
   */
  public boolean equals(Object object) {
    if(object == null) {
      return false;
    }
    if(!(object instanceof AppliesTo)) {
      return false;
    }
    AppliesTo other = (AppliesTo)object;
    // compare endpointReference
    if(this.endpointReference != null) {
      if(other.endpointReference == null) {
        return false;
      }
      if(!this.endpointReference.equals(other.endpointReference)) {
        return false;
      }
    }
    else if(other.endpointReference != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int ret = 0;
    // add endpointReference to ret
    if(this.endpointReference != null) {
      ret += this.endpointReference.hashCode();
    }
    return ret;
  }

}
