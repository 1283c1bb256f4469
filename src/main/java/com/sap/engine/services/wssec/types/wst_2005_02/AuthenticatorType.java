/*
 * Holds a byte array and a list of DOM elements, compared by value. The byte array is kept by
 * reference as given. The element list is rebuilt on each set_any and copied out on each get_any.
 * equals compares the bytes one by one and the elements by their toString() text, and hashCode
 * sums the same parts so equal objects hash alike.
 */
package com.sap.engine.services.wssec.types.wst_2005_02;

public class AuthenticatorType implements java.io.Serializable {

  private byte[] combinedHash;

  public AuthenticatorType() {}

  public void setCombinedHash(byte[] combinedHash) {
    this.combinedHash = combinedHash;
  }

  public byte[] getCombinedHash() {
    return this.combinedHash;
  }

  private java.util.ArrayList any = new java.util.ArrayList();

  /**
   * Replaces the whole list. A null array leaves it empty and null entries are skipped, so {a,
   * null, b} is stored as [a, b].
   */
  public void set_any(org.w3c.dom.Element[] xpath) {
    any.clear();
    if (xpath != null) {
      for (int i = 0; i < xpath.length; i++) {
        if (xpath[i] != null) {
          any.add(xpath[i]);
        }
      }
    }
  }

  /**
   * Returns a new array sized to the list, never null. Changing the array does not change the
   * list, but the elements are the same objects.
   */
  public org.w3c.dom.Element[] get_any() {
    org.w3c.dom.Element[] result = new org.w3c.dom.Element[any.size()];
    any.toArray(result);
    return result;
  }

  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof AuthenticatorType)) {
      return false;
    }
    AuthenticatorType objAuthenticatorType = (com.sap.engine.services.wssec.types.wst_2005_02.AuthenticatorType) obj;
    // The arrays match only when both are null, or when they have equal length and equal bytes at
    // each index.
    if (this.combinedHash != null) {
      if (objAuthenticatorType.combinedHash == null) {
        return false;
      }
      if (this.combinedHash.length != objAuthenticatorType.combinedHash.length) {
        return false;
      }
      for (int i=0; i<this.combinedHash.length; i++) {
        if (this.combinedHash[i] != objAuthenticatorType.combinedHash[i]) {
          return false;
        }
      }
    } else {
      if (objAuthenticatorType.combinedHash != null) {
        return false;
      }
    }
    org.w3c.dom.Element[] thisAny = this.get_any();
    org.w3c.dom.Element[] objAny = objAuthenticatorType.get_any();
    if (thisAny != null) {
      if (objAny == null) {
        return false;
      }
      if (thisAny.length != objAny.length) {
        return false;
      }
      for (int i=0; i<thisAny.length; i++) {
        if (thisAny[i] != null) {
          if (objAny[i] == null) {
            return false;
          }
          // Elements match by the text of toString(), not by reference.
          if (!thisAny[i].toString().equals(objAny[i].toString())) {
            return false;
          }
        } else {
          if (objAny[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (objAny != null) {
        return false;
      }
    }
    return true;
  }
  public int hashCode() {
    int result = 0;
    if (this.combinedHash != null) {
      for (int i=0; i<this.combinedHash.length; i++) {
        // Adds each signed byte, so {1, -2, 3} contributes 2, and the order of the bytes does not
        // affect the sum.
        result += this.combinedHash[i];
      }
    }
    org.w3c.dom.Element[] thisAny = this.get_any();
    if (thisAny != null) {
      for (int i=0; i<thisAny.length; i++) {
        if (thisAny[i] != null) {
          result += thisAny[i].toString().hashCode();
        }
      }
    }
    return result;
  }
}
