/*
 * Models a token as an ordered list of Choice1 entries, each holding at most one of two
 * alternatives: an AssertionType or a DOM Element. Choice1 tracks the active alternative in an int
 * tag. Setting one alternative clears the other, and each getter returns null unless its own
 * alternative is active. The outer class stores the entries in a list that its array setter
 * replaces wholesale, dropping nulls, and its equals and hashCode walk that list through the
 * getter.
 */
package com.sap.engine.services.wssec.types.wst_2005_12;

import com.sap.engine.services.wssec.types.saml.AssertionType;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Element;

public class RequestedSecurityTokenType implements Serializable {

  /**
   * Works as a tagged union: validField decides which of assertion and any is meaningful, and
   * equals, hashCode and getContent read only the field it selects.
   */
  public static class Choice1 implements Serializable { 

    // 0 = no content, 1 = assertion, 2 = any
    private int validField = 0;
    private AssertionType assertion;
    private Element any;
 
    /**
     * If any is active it is cleared first, so at most one field is non-null. Passing null still
     * marks assertion as active, so isSetAssertion then returns true with a null value.
     */
    public void setAssertion(AssertionType assertion){
      if (validField != 0 && validField != 1 ) {
        unsetContent();
      }
      this.assertion = assertion;
      validField = 1;
    }
    public AssertionType getAssertion() {
      if (validField == 1 ){
        return assertion;
      }
      return null;
    }
    public boolean isSetAssertion(){
      if (validField == 1 ){
        return true;
      }
      return false;
    }
    /**
     * Mirrors setAssertion: it clears an active assertion, then marks any as the active field even
     * when the argument is null.
     */
    public void set_any(Element any){
      if (validField != 0 && validField != 2 ) {
        unsetContent();
      }
      this.any = any;
      validField = 2;
    }
    public Element get_any() {
      if (validField == 2 ){
        return any;
      }
      return null;
    }
    public boolean isSet_any(){
      if (validField == 2 ){
        return true;
      }
      return false;
    }

    /**
     * Returns an AssertionType for tag 1, an Element for tag 2 and null when nothing is set, so
     * callers must check the type of the result.
     */
    public Object getContent() {
      switch (validField){
        case 1 :
        return getAssertion();
        case 2 :
        return get_any();
      }
      return null;
    }

    /**
     * Returns true only when validField is not 0.
     */
    public boolean isSetContent() {
      if (validField != 0) {
        return true;
      }
      return false;
    }

    /**
     * Nulls only the field the tag selects, then resets the tag to 0. Both fields end up null
     * because the setters keep the inactive one null.
     */
    public void unsetContent() {
      switch (validField) {
        case 1 :
        assertion = null;
        break;
        case 2 :
        any = null;
        break;
      }
      validField = 0;
    }

    public boolean equals(Object object) {
      if (object == null) {
        return false;
      }

      if (!(object instanceof Choice1)) {
        return false;
      }

      Choice1 typed = (Choice1) object;

      // Differing tags mean different alternatives, so no field comparison is needed; two empty
      // choices, both with tag 0, compare equal.
      if (validField != typed.validField) {
        return false;
      }

      switch (validField) {
        case 1 :
          if (assertion != null) {
            if (typed.assertion == null) {
              return false;
            }
            if (!assertion.equals(typed.assertion)) {
              return false;
            }
          } else {
            if (typed.assertion != null) {
              return false;
            }
          }
        break;
        case 2 :
          if (any != null) {
            if (typed.any == null) {
              return false;
            }
            // Elements are compared by their toString text, not by DOM structure.
            if (!any.toString().equals(typed.any.toString())) {
              return false;
            }
          } else {
            if (typed.any != null) {
              return false;
            }
          }
        break;
      }
      return true;
    }

    public int hashCode() {
      int result = 0;

      switch (validField) {
        case 1 :
          if (assertion != null) {
            result += assertion.hashCode();
          }
        // Multiplying by the tag separates the alternatives. An assertion hashing to 7 yields 7,
        // while an element whose string hashes to 7 yields 14, and an empty choice yields 0.
        result *= validField;
        break;
        case 2 :
          if (any != null) {
            result += any.toString().hashCode();
          }
        result *= validField;
        break;
      }
      return result;
    }
  }

  /**
   * Holds Choice1 references in insertion order; the setter never adds null.
   */
  private ArrayList choiceGroup1List = new ArrayList();

  public void setChoiceGroup1(Choice1[] choiceGroup1) {
    // Each call replaces the whole list, and a null array leaves it empty.
    choiceGroup1List.clear();
    if (choiceGroup1 != null) {
      for (int i = 0; i < choiceGroup1.length; i++) {
        if (choiceGroup1[i] != null) {
          choiceGroup1List.add(choiceGroup1[i]);
        }
      }
    }
  }

  public Choice1[] getChoiceGroup1() {
    // Returns a new array on each call, but its entries are the stored Choice1 objects, so
    // changing one through the array changes this token.
    Choice1[] result = new Choice1[choiceGroup1List.size()];
    choiceGroup1List.toArray(result);
    return result;
  }

  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }

    if (!(object instanceof RequestedSecurityTokenType)) {
      return false;
    }

    RequestedSecurityTokenType typed = (RequestedSecurityTokenType) object;

    Choice1[] choiceGroup11 = getChoiceGroup1();
    Choice1[] choiceGroup12 = typed.getChoiceGroup1();
    if (choiceGroup11 != null){
      if (choiceGroup12 == null) {
        return false;
      }
      if (choiceGroup11.length != choiceGroup12.length) {
        return false;
      }
      // Entries are compared by position, so the same choices in a different order are not equal.
      for (int cg1ci = 0; cg1ci < choiceGroup11.length; cg1ci++) {
        if (choiceGroup11[cg1ci] != null){
          if (choiceGroup12[cg1ci] == null) {
            return false;
          }
          if (!choiceGroup11[cg1ci].equals(choiceGroup12[cg1ci])) {
           return false;
          }
        } else {
          if (choiceGroup12[cg1ci] != null) {
            return false;
          }
        }
      }
    } else {
      if (choiceGroup12 != null) {
        return false;
      }
    }

    return true;
  }

  public int hashCode() {
    int result = 0;

    Choice1[] choiceGroup11 = getChoiceGroup1();
    if (choiceGroup11 != null) {
      for (int cg1ci = 0; cg1ci < choiceGroup11.length; cg1ci++) {
        if (choiceGroup11[cg1ci] != null) {
          // Summing entry hashes ignores order. This stays consistent with the order-sensitive
          // equals, because equal lists give equal sums.
          result += choiceGroup11[cg1ci].hashCode();
        }
      }
    }

    return result;
  }
}
