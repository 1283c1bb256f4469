/*
 * Holds how a subject is confirmed: a list of method strings, an untyped data object and optional
 * key information. The methods are replaced wholesale and read back as a fresh array. equals and
 * hashCode fold in all three parts, and the list is compared position by position.
 */
package com.sap.engine.services.wssec.types.saml;

import com.sap.engine.services.wssec.types.dsig.KeyInfoType;

import java.io.Serializable;
import java.util.ArrayList;

public class SubjectConfirmationType
  implements Serializable {

  /**
   * Holds only non-null Strings, because setConfirmationMethod filters out nulls; the list itself
   * is never null.
   */
  private ArrayList confirmationMethod = new ArrayList();

  /**
   * Any object is accepted, and equality and hashing rely on that object's own equals and
   * hashCode.
   */
  private Object subjectConfirmationData;

  private KeyInfoType keyInfo;

  /**
   * Clears the list first, then copies the non-null entries in order, so {"x", null, "y"} becomes
   * {"x", "y"} and a null array leaves no methods.
   */
  public void setConfirmationMethod(String[] confirmationMethod) {
    this.confirmationMethod.clear();
    if (confirmationMethod != null) for (int i = 0; i < confirmationMethod.length; i++) if (confirmationMethod[i] != null) this.confirmationMethod.add(confirmationMethod[i]);
  }

  public String[] getConfirmationMethod() {
    String[] result = new String[confirmationMethod.size()];
    confirmationMethod.toArray(result);
    return result;
  }

  public void setSubjectConfirmationData(Object subjectConfirmationData) {
    this.subjectConfirmationData = subjectConfirmationData;
  }

  public Object getSubjectConfirmationData() {
    return subjectConfirmationData;
  }

  public void setKeyInfo(KeyInfoType keyInfo) {
    this.keyInfo = keyInfo;
  }

  public KeyInfoType getKeyInfo() {
    return keyInfo;
  }

  public boolean equals(Object object) {
    if (object == null) return false;
    if (! (object instanceof SubjectConfirmationType)) return false;
    SubjectConfirmationType typed = (SubjectConfirmationType)object;
    // The method lists must match in length and order, so the same methods in a different order
    // are not equal.
    String[] thisConfirmationMethod = getConfirmationMethod();
    String[] otherConfirmationMethod = typed.getConfirmationMethod();
    if (thisConfirmationMethod != null) {
      if (otherConfirmationMethod == null) return false;
      if (thisConfirmationMethod.length != otherConfirmationMethod.length) return false;
      for (int i1 = 0; i1 < thisConfirmationMethod.length; i1++ ) {
        if (thisConfirmationMethod[i1] != null) {
          if (otherConfirmationMethod[i1] == null) return false;
          if (! thisConfirmationMethod[i1].equals(otherConfirmationMethod[i1])) return false;
        } else {
          if (otherConfirmationMethod[i1] != null) return false;
        }
      }
    } else {
      if (otherConfirmationMethod != null) return false;
    }
    if (subjectConfirmationData != null) {
      if (typed.subjectConfirmationData == null) return false;
      if (! subjectConfirmationData.equals(typed.subjectConfirmationData)) return false;
    } else {
      if (typed.subjectConfirmationData != null) return false;
    }
    if (keyInfo != null) {
      if (typed.keyInfo == null) return false;
      if (! keyInfo.equals(typed.keyInfo)) return false;
    } else {
      if (typed.keyInfo != null) return false;
    }
    return true;
  }

  /**
   * Adds each method hash to the data and key hashes, with nulls adding nothing, so reordered
   * methods hash alike.
   */
  public int hashCode() {
    int result = 0;
    String[] thisConfirmationMethod = getConfirmationMethod();
    if (thisConfirmationMethod != null)
      for (int i1 = 0; i1 < thisConfirmationMethod.length; i1++ )
        if (thisConfirmationMethod[i1] != null) result += thisConfirmationMethod[i1].hashCode();
    if (subjectConfirmationData != null) result += subjectConfirmationData.hashCode();
    if (keyInfo != null) result += keyInfo.hashCode();
    return result;
  }

}
