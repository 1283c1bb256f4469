/*
 * Holds an ordered list of LibLoaderReferenceType entries. setReference replaces the whole list
 * and drops null elements. getReference copies the list into a new array on each call, so changing
 * that array leaves the stored list untouched. equals compares these arrays in order, while
 * hashCode sums the entry hashes and ignores order.
 */
package com.sap.engine.lib.descriptors.applicationj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class LibraryLoaderType implements Serializable, Cloneable, IdenticObject {

  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

/*
 * A library reference.
 */
  private ArrayList<LibLoaderReferenceType> reference = new ArrayList<LibLoaderReferenceType>();

  public LibLoaderReferenceType[] getReference() {
    LibLoaderReferenceType[] tmp = new LibLoaderReferenceType[reference.size()];
    reference.toArray(tmp);
    return tmp;
  }
  public void setReference(LibLoaderReferenceType[] lltr) {
    // Clearing first means a null argument leaves an empty list rather than the previous contents.
    reference.clear();
    if (lltr != null) {
      for (int i = 0; i < lltr.length; i++) {
        // Null elements are skipped, so setting {a, null, b} stores two entries.
        if (lltr[i] != null) {
          reference.add(lltr[i]);
        }
      }
    }
  }

  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (!(o instanceof LibraryLoaderType)) {
      return false;
    }
    LibraryLoaderType toCompare = (LibraryLoaderType) o;
    // The arrays are compared by length and then position by position, so the same references in a
    // different order are unequal.
    LibLoaderReferenceType[] ref1 = getReference();
    LibLoaderReferenceType[] ref2 = toCompare.getReference();
    if (ref1 != null) {
      if (ref2 == null) {
        return false;
      }
      if (ref1.length != ref2.length) {
        return false;
      }
      for (int i = 0; i < ref1.length; i++) {
        if (ref1[i] != null) {
          if (ref2[i] == null) {
            return false;
          }
          if (!ref1[i].equals(ref2[i])) {
            return false;
          }
        } else {
          if (ref2[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (ref2 != null) {
        return false;
      }
    }
    return true;
  }

  public int hashCode() {
    // The sum ignores order, so {a, b} and {b, a} hash alike even though equals rejects them; that
    // stays within the hashCode contract.
    int ret = 0;
    LibLoaderReferenceType[] ref1 = getReference();
    if (ref1 != null) {
      for (int i = 0; i < ref1.length; i++) {
        if (ref1[i] != null) {
          ret += ref1[i].hashCode();
        }
      }
    }
    return ret;
  }


}
