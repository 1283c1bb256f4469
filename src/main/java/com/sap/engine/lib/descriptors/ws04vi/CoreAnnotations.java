/*
 * Keeps an ordered list of CoreAnnotation values that is replaced as a whole through an array
 * setter and read back as a fresh array. Since the setter drops null entries and is the only place
 * that adds to the list, the list never holds null. equals compares the arrays position by
 * position, so the same annotations in another order are not equal, while hashCode sums element
 * hashes and ignores order.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;
import java.util.ArrayList;

public class CoreAnnotations implements Serializable, Cloneable {
  
  /**
   * Raw list used by every method; it starts empty, so a new object reads back as a zero-length
   * array.
   */
  private ArrayList coreAnnotation = new ArrayList();

  
  /**
   * Clears first, so a null array leaves the list empty; an input of {a, null, b} is stored as [a,
   * b].
   */
  public void setCoreAnnotation(CoreAnnotation[] coreAnnotation) {
    this.coreAnnotation.clear();
    
    if (coreAnnotation != null) {
      for (int i = 0; i < coreAnnotation.length; i++) {
        if (coreAnnotation[i] != null) {
          this.coreAnnotation.add(coreAnnotation[i]);
        }
      }
    }
  }

  
  /**
   * Copies into a new array on each call, so callers that change slots of the returned array do
   * not change the list.
   */
  public CoreAnnotation[] getCoreAnnotation() { 
    CoreAnnotation[] result = new CoreAnnotation[coreAnnotation.size()];
    coreAnnotation.toArray(result);
    return result;
  }

  
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }

    if (!(object instanceof CoreAnnotations)) {
      return false;
    }

    CoreAnnotations typed = (CoreAnnotations) object;
    CoreAnnotation[] coreAnnotations1 = getCoreAnnotation();
    CoreAnnotation[] coreAnnotations2 = typed.getCoreAnnotation();

    if (coreAnnotations1 != null) {
      if (coreAnnotations2 == null) {
        return false;
      }

      if (coreAnnotations1.length != coreAnnotations2.length) {
        return false;
      }

      for (int i = 0; i < coreAnnotations1.length; i++) {
        if (coreAnnotations1[i] != null) {
          if (coreAnnotations2[i] == null) {
            return false;
          }

          if (!coreAnnotations1[i].equals(coreAnnotations2[i])) {
            return false;
          }
        } else {
          if (coreAnnotations2[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (coreAnnotations2 != null) {
        return false;
      }
    }

    return true;
  }

  public int hashCode() {
    int result = 0;
    CoreAnnotation[] coreAnnotations = getCoreAnnotation();

    if (coreAnnotations != null) {
      for (int i = 0; i < coreAnnotations.length; i++) {
        if (coreAnnotations[i] != null) {
          result += coreAnnotations[i].hashCode();
        }
      }
    }

    return result;
  }
}
