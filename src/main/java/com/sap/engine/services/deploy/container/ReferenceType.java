/*
 * Adds a persistence flag to the functional and classloading flags of a reference characteristic.
 * Equality, hash code, clone and printed form all include it. All three flags default to true.
 */
package com.sap.engine.services.deploy.container;

import com.sap.engine.services.deploy.container.util.CAConstants;

public class ReferenceType extends ReferenceCharacteristic {

  static final long serialVersionUID = 6204523616151533721L;

  private final boolean isPersistent;
  
  public ReferenceType() {
    this(true, true, true);
  }

  public ReferenceType(boolean isFunctional, boolean isClassloading, boolean isPersistent) {
    super(isFunctional, isClassloading);
    this.isPersistent = isPersistent;
  }

  public boolean isPersistent() {
    return isPersistent;
  }

  public int hashCode() {
    final int PRIME = 59;
    int result = 17;
    result = result + super.hashCode();
    // Example: with functional and classloading both true the parent hash is 0, so a persistent
    // instance hashes to 59*(17+0)+1 = 1004.
    result = (PRIME * result) + (isPersistent ? 1 : 0);
    return result;
  }
  
  public Object clone(){
    return new ReferenceType(isFunctional(), isClassloading(), isPersistent);
  }
 
  public boolean equals(Object obj){
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    // A plain ReferenceCharacteristic is never equal, from either side.
    if (!(obj instanceof ReferenceType)) {
      return false;
    }
    
    ReferenceType other = (ReferenceType) obj;
    // super.equals also requires the same runtime class, so a subclass of ReferenceType is never
    // equal to a plain ReferenceType.
    if (!super.equals(obj)) {
      return false;
    }
    if (isPersistent!= other.isPersistent) {
      return false;
    }
    
    return true;
  }
  
  
  
  public String toString(){
    return print("");
  }
  
  /**
   * Output starts with a line break, then the parent's lines, which start with their own line
   * break, then the persistence line.
   */
  public String print(String shift) {
    StringBuilder sb = new StringBuilder(CAConstants.EOL);
    sb.append(super.print(shift))
      .append(shift).append("isPersistent = ").append(isPersistent()).append(CAConstants.EOL);
    return sb.toString();
  }

}
