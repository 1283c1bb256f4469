package com.sap.engine.services.deploy.container;

import com.sap.engine.services.deploy.container.util.CAConstants;
import com.sap.engine.services.deploy.container.util.PrintIt;

import java.io.Serializable;

/**
 * This class contains reference information. It is possible for {@code ReferenceCharacteristic}S to be serialized.
 */
public class ReferenceCharacteristic implements Serializable, PrintIt {

  static final long serialVersionUID = 6406420336111577421L;

  /**
   * Both fields are final, so instances never change after construction.
   */
  private final boolean functional;
  private final boolean classloading;
  
  /**
   * Create a {@code ReferenceCharacteristic} with default values:
   * functional == true
   * classloading == true
   */
  public ReferenceCharacteristic() {
    this(true, true);
  }

  /**
   * @param functional whether the reference is functional, i.e. the referenced element is required to run
   * the current element.
   * @param classloading whether the referenced element must be available as dependent classloader.
   */
  public ReferenceCharacteristic(boolean functional, boolean classloading) {
    this.functional = functional;
    this.classloading = classloading;
  }
  
  public boolean isFunctional() {
    return functional;
  }
  
  public boolean isClassloading() {
    return classloading;
  }

  /**
   * Maps each of the four flag combinations to its own value 0 to 3, so equal objects always share
   * a hash code.
   */
  public int hashCode() {
    int result;
  	if(isFunctional()){
  	  result = isClassloading() ? 0 : 1;
  	} else {
  	  result = isClassloading() ? 2 : 3;	
  	}
  	return result;
  }
  
  /**
   * Builds a new instance rather than calling Object.clone, so a subclass has to override this to
   * keep its own type.
   */
  public Object clone(){
    return new ReferenceCharacteristic(isFunctional(), isClassloading());
  }
  
  public boolean equals(Object obj){
  if (obj == null) {
     return false;
   }
   if (this == obj) {
     return true;
   }
   // Requires the same runtime class, so a plain instance never equals a subclass instance, whose
   // hash code may differ.
   if (getClass() != obj.getClass()) {
     return false;
   }
   
   ReferenceCharacteristic other = (ReferenceCharacteristic) obj;
   if (isFunctional()!= other.isFunctional()) {
     return false;
   }
   if (isClassloading()!= other.isClassloading()) {
     return false;
   }   
   return true;
 }
  
  
  
  public String toString(){
    return print("");
  }
  
  /**
   * Starts with a line break; shift is put before each line for nesting.
   */
  public String print(String shift) {
    StringBuilder sb = new StringBuilder(CAConstants.EOL);
    sb.append(shift).append("isFunctional = ").append(isFunctional()).append(CAConstants.EOL)
        .append(shift).append("isClassloading = ").append(isClassloading()).append(CAConstants.EOL);
    return sb.toString();
  }


}
