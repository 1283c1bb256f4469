/*
 * Holds the contents of one signed-info record: an id string, a canonicalization method, a
 * signature method and an ordered list of ReferenceType entries, each reached through a setter and
 * getter pair. The references live in an internal list. setReference replaces that list as a
 * whole, and getReference copies it out into a new array. equals compares every field, treating
 * two nulls as a match, and compares the references position by position. hashCode adds up the
 * hash codes of the non-null fields and references, so two equal objects always get the same hash.
 */
package com.sap.engine.services.wssec.types.dsig;

import java.io.Serializable;
import java.util.ArrayList;

public class SignedInfoType implements Serializable {

  private String id;

  public SignedInfoType() {
  }

  public void setId(String param) {
    id = param;
  }

  public String getId() {
    return id;
  }

  private CanonicalizationMethodType canonicalizationMethod;

  public void setCanonicalizationMethod(CanonicalizationMethodType param) {
    canonicalizationMethod = param;
  }

  public CanonicalizationMethodType getCanonicalizationMethod() {
    return canonicalizationMethod;
  }

  private SignatureMethodType signatureMethod;

  public void setSignatureMethod(SignatureMethodType param) {
    signatureMethod = param;
  }

  public SignatureMethodType getSignatureMethod() {
    return signatureMethod;
  }

  /**
   * Never null and holds only non-null entries, because setReference is the only method that adds
   * to it and it skips nulls.
   */
  private ArrayList reference = new ArrayList();

  /**
   * Clears the list before adding, so it replaces rather than appends. A null array leaves the
   * list empty, and null elements are dropped: passing {a, null, b} stores two entries, and
   * getReference then returns an array of length 2.
   */
  public void setReference(ReferenceType[] param) {
    reference.clear();

    if (param != null) {
      for (int i = 0; i < param.length; i++) {
        if (param[i] != null) {
          reference.add(param[i]);
        }
      }
    }
  }

  /**
   * Builds a new array sized to the list on every call, so an empty list gives a zero-length array
   * rather than null. Writing into the returned array does not change the stored list, but the
   * elements are the same objects.
   */
  public ReferenceType[] getReference() {
    ReferenceType[] result = new ReferenceType[reference.size()];
    reference.toArray(result);

    return result;
  }

  public boolean equals(Object param) {

    if (param == null) {
      return false;
    }

    if (!(param instanceof SignedInfoType)) {
      return false;
    }

    SignedInfoType localParam = (SignedInfoType) param;

    // Null-safe comparison: two null ids count as equal, and only one null makes the objects
    // unequal.
    if (id != null) {
      if (localParam.id == null) {
        return false;
      }

      if (!this.id.equals(localParam.id)) {
        return false;
      }
    } else {
      if (localParam.id != null) {
        return false;
      }
    }

    if (canonicalizationMethod != null) {
      if (localParam.canonicalizationMethod == null) {
        return false;
      }

      if (!this.canonicalizationMethod.equals(localParam.canonicalizationMethod)) {
        return false;
      }
    } else {
      if (localParam.canonicalizationMethod != null) {
        return false;
      }
    }

    if (signatureMethod != null) {
      if (localParam.signatureMethod == null) {
        return false;
      }

      if (!this.signatureMethod.equals(localParam.signatureMethod)) {
        return false;
      }
    } else {
      if (localParam.signatureMethod != null) {
        return false;
      }
    }

    // References are compared in order, so two objects holding the same references in a different
    // order are not equal.
    ReferenceType[] local_reference = this.getReference();
    ReferenceType[] comp_reference = localParam.getReference();

    if (local_reference != null) {
      if (comp_reference == null) {
        return false;
      }

      if (local_reference.length != comp_reference.length) {
        return false;
      }

      for (int i = 0; i < local_reference.length; i++) {
        if (local_reference[i] != null) {
          if (comp_reference[i] == null) {
            return false;
          }

          if (!local_reference[i].equals(comp_reference[i])) {
            return false;
          }
        } else {
          if (comp_reference[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (comp_reference != null) {
        return false;
      }
    }

    return true;

  }

  /**
   * Plain addition does not depend on order and wraps silently on int overflow. It stays
   * consistent with equals because equal objects sum the same terms.
   */
  public int hashCode() {
    int result = 0;

    if (id != null) {
      result = result + id.hashCode();
    }

    if (canonicalizationMethod != null) {
      result = result + canonicalizationMethod.hashCode();
    }

    if (signatureMethod != null) {
      result = result + signatureMethod.hashCode();
    }

    ReferenceType[] local_reference = this.getReference();

    if (local_reference != null) {
      for (int i = 0; i < local_reference.length; i++) {
        if (local_reference[i] != null) {
          result = result + local_reference[i].hashCode();
        }
      }
    }

    return result;
  }

}
