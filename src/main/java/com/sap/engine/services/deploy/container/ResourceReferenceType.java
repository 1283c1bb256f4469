/*
 * Reference characteristic with no fields of its own, kept as a separate type. It equals only
 * instances of the same runtime class with the same two flags, and it hashes differently from the
 * plain parent.
 */
package com.sap.engine.services.deploy.container;

import com.sap.engine.services.deploy.container.util.CAConstants;

public class ResourceReferenceType extends ReferenceCharacteristic {

  static final long serialVersionUID = 1306520636121573421L;

  public ResourceReferenceType() {
    this(true, true);
  }

  public ResourceReferenceType(boolean isFunctional, boolean isClassloading) {
    super(isFunctional, isClassloading);
  }

  public int hashCode() {
    final int PRIME = 59;
    int result = 17;
    // Example: with both flags true the parent hash is 0, giving 59*(17+0) = 1003.
    result = PRIME * (result + super.hashCode());
    return result;
  }

  public Object clone(){
    return new ResourceReferenceType(isFunctional(), isClassloading());
  }
  
  public boolean equals(Object obj){
  if (obj == null) {
     return false;
   }
   if (this == obj) {
     return true;
   }
   if (!(obj instanceof ResourceReferenceType)) {
     return false;
   }
   if (!super.equals(obj)) {
     return false;
   }
   
   return true;
 }
 
 
 
 public String toString(){
   return print("");
 }
 
 /**
  * Adds one extra leading line break before the parent's output.
  */
 public String print(String shift) {
   StringBuffer sb = new StringBuffer(CAConstants.EOL);
   sb.append(super.print(shift));
   return sb.toString();
 }

}
