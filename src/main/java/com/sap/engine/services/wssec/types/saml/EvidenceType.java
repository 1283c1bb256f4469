/*
 * Holds an ordered list of Choice1 entries, each either empty or carrying a reference string or a
 * nested AssertionType. Choice1 is a tagged union whose validField names the live alternative, and
 * setting one alternative clears the other, so getters return null for anything that is not live.
 * The list is replaced wholesale through setChoiceGroup1 and read back as a fresh array, and
 * equality compares the entries position by position.
 */
package com.sap.engine.services.wssec.types.saml;

import java.io.Serializable;
import java.util.ArrayList;

public class EvidenceType
  implements Serializable {

  public static class Choice1
    implements Serializable {

    // 0 = nothing set, otherwise the number of the alternative that is set
    private int validField = 0;

    private String assertionIDReference;

    private AssertionType assertion;

    public void setAssertionIDReference(String assertionIDReference) {
      // Moving from alternative 2 nulls the assertion first. A null argument still marks
      // alternative 1 as set, so isSetAssertionIDReference returns true while the getter returns
      // null.
      if (validField != 0 && validField != 1) unsetContent();
      this.assertionIDReference = assertionIDReference;
      validField = 1;
    }

    public String getAssertionIDReference() {
      if (validField != 1) return null;
      return assertionIDReference;
    }

    public boolean isSetAssertionIDReference() {
      return validField == 1;
    }

    public void setAssertion(AssertionType assertion) {
      if (validField != 0 && validField != 2) unsetContent();
      this.assertion = assertion;
      validField = 2;
    }

    public AssertionType getAssertion() {
      if (validField != 2) return null;
      return assertion;
    }

    public boolean isSetAssertion() {
      return validField == 2;
    }

    /**
     * Returns the live alternative's value, or null when nothing is set. The value is a String for
     * alternative 1 and an AssertionType for alternative 2, so callers must check the type.
     */
    public Object getContent() {
      switch (validField) {
      case 1:
        return getAssertionIDReference();
      case 2:
        return getAssertion();
      }
      return null;
    }

    public boolean isSetContent() {
      return validField != 0;
    }

    public void unsetContent() {
      switch (validField) {
      case 1:
        assertionIDReference = null;
        break;
      case 2:
        assertion = null;
        break;
      }
      validField = 0;
    }

    public boolean equals(Object object) {
      if (object == null) return false;
      if (! (object instanceof Choice1)) return false;
      Choice1 typed = (Choice1)object;
      // Different live alternatives are never equal, even if both fields are null; with the same
      // alternative, only that field is compared.
      if (validField != typed.validField) return false;
      switch (validField) {
      case 1:
        if (assertionIDReference != null) {
          if (typed.assertionIDReference == null) return false;
          if (! assertionIDReference.equals(typed.assertionIDReference)) return false;
        } else {
          if (typed.assertionIDReference != null) return false;
        }
        break;
      case 2:
        if (assertion != null) {
          if (typed.assertion == null) return false;
          if (! assertion.equals(typed.assertion)) return false;
        } else {
          if (typed.assertion != null) return false;
        }
        break;
      }
      return true;
    }

    /**
     * The hash is the live field's hash times its number, so a reference string with hash 5 gives
     * 5 and an assertion with hash 5 gives 10. An empty entry gives 0.
     */
    public int hashCode() {
      int result = 0;
      switch (validField) {
        case 1:
          if (assertionIDReference != null) result += assertionIDReference.hashCode();
          result *= validField;
          break;
        case 2:
          if (assertion != null) result += assertion.hashCode();
          result *= validField;
          break;
      }
      return result;
    }

  }

  private ArrayList choiceGroup1 = new ArrayList();

  /**
   * Clears the list and refills it with the non-null entries in order; a null array leaves the
   * list empty.
   */
  public void setChoiceGroup1(Choice1[] choiceGroup1) {
    this.choiceGroup1.clear();
    if (choiceGroup1 != null) for (int i = 0; i < choiceGroup1.length; i++) if (choiceGroup1[i] != null) this.choiceGroup1.add(choiceGroup1[i]);
  }

  public Choice1[] getChoiceGroup1() {
    Choice1[] result = new Choice1[choiceGroup1.size()];
    choiceGroup1.toArray(result);
    return result;
  }

  /**
   * Compares the two entry lists in order. hashCode below sums the entry hashes and so ignores
   * order, which means reordered lists hash alike but are not equal.
   */
  public boolean equals(Object object) {
    if (object == null) return false;
    if (! (object instanceof EvidenceType)) return false;
    EvidenceType typed = (EvidenceType)object;
    EvidenceType.Choice1[] thisChoiceGroup1 = getChoiceGroup1();
    EvidenceType.Choice1[] otherChoiceGroup1 = typed.getChoiceGroup1();
    if (thisChoiceGroup1 != null) {
      if (otherChoiceGroup1 == null) return false;
      if (thisChoiceGroup1.length != otherChoiceGroup1.length) return false;
      for (int i1 = 0; i1 < thisChoiceGroup1.length; i1++ ) {
        if (thisChoiceGroup1[i1] != null) {
          if (otherChoiceGroup1[i1] == null) return false;
          if (! thisChoiceGroup1[i1].equals(otherChoiceGroup1[i1])) return false;
        } else {
          if (otherChoiceGroup1[i1] != null) return false;
        }
      }
    } else {
      if (otherChoiceGroup1 != null) return false;
    }
    return true;
  }

  public int hashCode() {
    int result = 0;
    EvidenceType.Choice1[] thisChoiceGroup1 = getChoiceGroup1();
    if (thisChoiceGroup1 != null)
      for (int i1 = 0; i1 < thisChoiceGroup1.length; i1++ )
        if (thisChoiceGroup1[i1] != null) result += thisChoiceGroup1[i1].hashCode();
    return result;
  }

}
