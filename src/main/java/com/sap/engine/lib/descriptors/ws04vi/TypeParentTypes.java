/*
 * Keeps an ordered list of CoreReference values. The list is filled only by replacing its whole
 * content through setCoreReference, and each getCoreReference call reads it back as a new array.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;
import java.util.ArrayList;

public class TypeParentTypes implements Serializable, Cloneable {

  /**
   * CoreReference
   */
  private ArrayList coreReferenceList = new ArrayList();

  /**
   * @param coreReference The coreReference to set.
   */
  public void setCoreReference(CoreReference[] coreReference) {
    // Replaces the previous content entirely. Null entries are skipped and a null array leaves the
    // list empty, so an input of a, null, b leaves a then b in the list.
    coreReferenceList.clear();
    if (coreReference != null) {
      for (int i = 0; i < coreReference.length; i++) {
        if (coreReference[i] != null) {
          coreReferenceList.add(coreReference[i]);
        }
      }
    }
  }
  public CoreReference[] getCoreReference() {
    // Copies into a new array sized to the list, so changing the returned array does not change
    // this object.
    CoreReference[] coreReference = new CoreReference[coreReferenceList.size()];
    coreReferenceList.toArray(coreReference);
    return coreReference;
  }

  /**
   * @return boolean
   * @param object
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof TypeParentTypes)) {
      return false;
    }
    TypeParentTypes typedObject = (TypeParentTypes)object;

    CoreReference[] thisCoreReferences = getCoreReference();
    CoreReference[] typedObjectCoreReferences = typedObject.getCoreReference();
    if (thisCoreReferences != null) {
      if (typedObjectCoreReferences == null) {
        return false;
      }
      // Comparison is by position, so the same references in another order are not equal.
      if (thisCoreReferences.length != typedObjectCoreReferences.length) {
        return false;
      }
      for (int i = 0; i < thisCoreReferences.length; i++) {
        if (thisCoreReferences[i] != null) {
          if (typedObjectCoreReferences[i] == null) {
            return false;
          }
          if (!thisCoreReferences[i].equals(typedObjectCoreReferences[i])) {
            return false;
          }
        } else {
          if (typedObjectCoreReferences[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (typedObjectCoreReferences != null) {
        return false;
      }
    }
    return true;
  }

  /**
   * @return int
   */
  public int hashCode() {
    // Adds up the element hashes, which ignores order. Lists that equals tells apart by order can
    // therefore share a hash, which is allowed.
    int hashCode = 0;
    CoreReference[] coreReference = getCoreReference();
    if (coreReference != null) {
      for (int i = 0; i < coreReference.length; i++) {
        if (coreReference[i] != null) {
          hashCode += coreReference[i].hashCode();
        }
      }
    }
    return hashCode;
  }

}
