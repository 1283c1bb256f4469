/*
 * Keeps an ordered list of FieldReferenceState entries that callers fill and read only as arrays.
 * The setter replaces the whole content, and the getter returns a new array built from the list.
 * equals and hashCode both work on that array: equals compares entries position by position, while
 * hashCode sums them regardless of order.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;
import java.util.ArrayList;

public class ParameterFieldReferences implements Serializable, Cloneable {
  
  // element(s)
  
  private ArrayList fieldReference;
  /**
   * The list is created once and never replaced, so the setter and getter use it without null
   * checks.
   */
  public ParameterFieldReferences() {
    fieldReference = new ArrayList();
  }
  public void setFieldReference(FieldReferenceState[] fieldReference) {
    // Clearing first makes each call a full replacement. A null array leaves the list empty, and
    // null entries are dropped, so {a, null, b} is stored as [a, b].
    this.fieldReference.clear();
    if(fieldReference != null) {
      for(int i = 0; i < fieldReference.length; i++) {
        if(fieldReference[i] != null) {
          this.fieldReference.add(fieldReference[i]);
        }
      }
    }
  }
  public FieldReferenceState[] getFieldReference() {
    FieldReferenceState[] returnItem = new FieldReferenceState[fieldReference.size()];
    fieldReference.toArray(returnItem);
    return returnItem;
  }
  
  
  /**
   * @see Object#equals(Object)
   */ 
  public boolean equals(Object other){
    if(other == null) return false;
  
    if(!(other instanceof ParameterFieldReferences)) return false;
    ParameterFieldReferences tmp = (ParameterFieldReferences) other;
    
    // check elements
    // element 'fieldReference'
    FieldReferenceState[] tmpObject = getFieldReference();
    FieldReferenceState[] objTmpObject = tmp.getFieldReference();
    if(tmpObject != null) {
      if(objTmpObject == null) return false;
      // Entries are compared in order, so [a, b] and [b, a] are unequal even though their hash
      // codes match.
      if(tmpObject.length != objTmpObject.length) return false;
      for(int i = 0; i < tmpObject.length; i++) {
        if(tmpObject[i] != null) {
          if(objTmpObject[i] == null) return false;
          if(!tmpObject[i].equals(objTmpObject[i])) return false;
        } else if(objTmpObject[i] != null) {
          return false;
        }
      }
    } else if(objTmpObject != null) {
      return false;
    }
    return true;
  }
  
  /**
   * @see Object#hashCode()
   */
  public int hashCode(){
    int code = 0;
    FieldReferenceState[] tmp = getFieldReference();
    if(tmp != null) {
      for(int i = 0; i < tmp.length; i++) {
        if(tmp[i] != null) {
          code += tmp[i].hashCode();
        }
      }
    }
    return code;
  }
}
