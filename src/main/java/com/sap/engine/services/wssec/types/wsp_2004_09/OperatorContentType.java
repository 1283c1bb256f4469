/*
 * Models an ordered sequence of operator entries. Each entry is a Choice1 holding one of five
 * alternatives: a Policy, a nested OperatorContentType in either of two slots, a PolicyReference
 * or a raw DOM element. Because entries can nest further instances, equals and hashCode recurse
 * down the tree. Choice1 records the chosen alternative in validField, and its setters clear any
 * other alternative before storing, so at most one field holds a value. The outer class keeps the
 * entries in a list that is filled through setChoiceGroup1 and read back as a new array.
 */
package com.sap.engine.services.wssec.types.wsp_2004_09;

public class OperatorContentType implements java.io.Serializable{

  /**
   * An entry holding at most one alternative; validField is 0 when nothing is chosen and 1 to 5
   * for policy, all, exactlyOne, policyReference and any respectively.
   */
  public static class Choice1 implements java.io.Serializable{
    private int validField = 0;
    private Policy policy;
    private OperatorContentType all;
    private OperatorContentType exactlyOne;
    private PolicyReference policyReference;
    private org.w3c.dom.Element any;

    public void setPolicy (Policy value){
      // Switching from another alternative first clears that one's field, while setting the same
      // alternative again just overwrites it. A null value still marks the policy alternative as
      // chosen, so isSetPolicy then returns true while getPolicy returns null.
      if(validField != 0 && validField != 1) {
        this.unsetContent();
      }
      this.policy = value;
      this.validField = 1;
    }

    public Policy getPolicy(){
      // Returns null both when another alternative is chosen and when the policy itself was set to
      // null.
      if(this.validField != 1) {
        return null;
      }
      return policy;
    }

    public boolean isSetPolicy(){
      return (!(this.validField != 1));
    }

    public void setAll (OperatorContentType value){
      if(validField != 0 && validField != 2) {
        this.unsetContent();
      }
      this.all = value;
      this.validField = 2;
    }

    public OperatorContentType getAll(){
      if(this.validField != 2) {
        return null;
      }
      return all;
    }

    public boolean isSetAll(){
      return (!(this.validField != 2));
    }

    public void setExactlyOne (OperatorContentType value){
      if(validField != 0 && validField != 3) {
        this.unsetContent();
      }
      this.exactlyOne = value;
      this.validField = 3;
    }

    public OperatorContentType getExactlyOne(){
      if(this.validField != 3) {
        return null;
      }
      return exactlyOne;
    }

    public boolean isSetExactlyOne(){
      return (!(this.validField != 3));
    }

    public void setPolicyReference (PolicyReference value){
      if(validField != 0 && validField != 4) {
        this.unsetContent();
      }
      this.policyReference = value;
      this.validField = 4;
    }

    public PolicyReference getPolicyReference(){
      if(this.validField != 4) {
        return null;
      }
      return policyReference;
    }

    public boolean isSetPolicyReference(){
      return (!(this.validField != 4));
    }

    /**
     * Stores the element in slot 5; as with the other setters, calling this after setPolicy drops
     * the stored policy, so validField goes from 1 to 5 and policy becomes null.
     */
    public void set_any (org.w3c.dom.Element value){
      if(validField != 0 && validField != 5) {
        this.unsetContent();
      }
      this.any = value;
      this.validField = 5;
    }

    public org.w3c.dom.Element get_any(){
      if(this.validField != 5) {
        return null;
      }
      return any;
    }

    public boolean isSet_any(){
      return (!(this.validField != 5));
    }

    /**
     * Dispatches on validField to the matching getter, so the result is typed Object and callers
     * use isSetX or instanceof to tell the alternatives apart; 0 gives null.
     */
    public Object getContent () {
      switch(this.validField) {
        case 1: return this.getPolicy();
        case 2: return this.getAll();
        case 3: return this.getExactlyOne();
        case 4: return this.getPolicyReference();
        case 5: return this.get_any();
        default: return null;
      }
    }

    /**
     * True only when an alternative is chosen, that is when validField is not 0.
     */
    public boolean isSetContent () {
      return (!(this.validField == 0));
    }

    /**
     * Nulls only the current alternative's field, because the setters already keep the others
     * null, and then resets validField to 0.
     */
    public void unsetContent () {
      switch(this.validField) {
        case 1: this.policy = null; break;
        case 2: this.all = null; break;
        case 3: this.exactlyOne = null; break;
        case 4: this.policyReference = null; break;
        case 5: this.any = null; break;
        default: break;
      }
      this.validField = 0;
    }

    /**
     * Entries with different chosen alternatives are never equal, even when both values are null;
     * within the same alternative the values are compared null-safely.
     */
    public boolean equals(Object object) {
      if(object == null) {
        return false;
      }
      if(!(object instanceof Choice1)) {
        return false;
      }
      Choice1 other = (Choice1)object;
      // compare validField
      if(this.validField != other.validField) {
        return false;
      }
      switch(this.validField) {
        case 1: 
          // compare policy
          if(this.policy != null) {
            if(other.policy == null) {
              return false;
            }
            if(!this.policy.equals(other.policy)) {
              return false;
            }
          }
          else if(other.policy != null) {
            return false;
          }
          break;
        case 2: 
          // compare all
          if(this.all != null) {
            if(other.all == null) {
              return false;
            }
            if(!this.all.equals(other.all)) {
              return false;
            }
          }
          else if(other.all != null) {
            return false;
          }
          break;
        case 3: 
          // compare exactlyOne
          if(this.exactlyOne != null) {
            if(other.exactlyOne == null) {
              return false;
            }
            if(!this.exactlyOne.equals(other.exactlyOne)) {
              return false;
            }
          }
          else if(other.exactlyOne != null) {
            return false;
          }
          break;
        case 4: 
          // compare policyReference
          if(this.policyReference != null) {
            if(other.policyReference == null) {
              return false;
            }
            if(!this.policyReference.equals(other.policyReference)) {
              return false;
            }
          }
          else if(other.policyReference != null) {
            return false;
          }
          break;
        case 5: 
          // compare any
          if(this.any != null) {
            if(other.any == null) {
              return false;
            }
            // DOM elements are compared by their toString text rather than by node equality, so
            // the result depends on what the DOM implementation prints.
            if(!this.any.toString().equals(other.any.toString())) {
              return false;
            }
          }
          else if(other.any != null) {
            return false;
          }
          break;
        default: break;
      }
      return true;
    }

    /**
     * Multiplies the value's hash by the slot number so equal values in different slots usually
     * differ: a value with hash 7 gives 7 in slot 1 and 21 in slot 3. A null value or no choice
     * gives 0.
     */
    public int hashCode() {
      int ret = 0;
      switch(this.validField) {
        case 1: 
          if(this.policy != null) {
            ret += this.policy.hashCode();
          }
          ret *= this.validField; break;
        case 2: 
          if(this.all != null) {
            ret += this.all.hashCode();
          }
          ret *= this.validField; break;
        case 3: 
          if(this.exactlyOne != null) {
            ret += this.exactlyOne.hashCode();
          }
          ret *= this.validField; break;
        case 4: 
          if(this.policyReference != null) {
            ret += this.policyReference.hashCode();
          }
          ret *= this.validField; break;
        case 5: 
          if(this.any != null) {
            // Hashes the element's toString text, matching how equals compares elements.
            ret += this.any.toString().hashCode();
          }
          ret *= this.validField; break;
        default: break;
      }
      return ret;
    }
  }

  /**
   * Raw list of Choice1 entries in the order given; setChoiceGroup1 never adds null.
   */
  private java.util.ArrayList choiceGroup1 = new java.util.ArrayList();
  /**
   * Replaces all entries. A null input leaves the list empty, and null elements are skipped, so a
   * three-element array with a null in the middle stores two entries.
   */
  public void setChoiceGroup1(Choice1 [] value) {
    this.choiceGroup1.clear();
    if(value != null) {
      for(int i = 0; i < value.length; i++) {
        if(value[i] != null) {
          this.choiceGroup1.add(value[i]);
        }
      }
    }
  }
  /**
   * Copies into a new array sized to the list, so the result is never null and changing it leaves
   * the stored entries unchanged.
   */
  public Choice1 [] getChoiceGroup1() {
    Choice1 [] ret = new Choice1 [this.choiceGroup1.size()];
    this.choiceGroup1.toArray(ret);
    return ret;
  }
  /**
   * Compares entries position by position, so the same entries in a different order are not equal.
   */
  public boolean equals(Object object) {
    if(object == null) {
      return false;
    }
    if(!(object instanceof OperatorContentType)) {
      return false;
    }
    OperatorContentType other = (OperatorContentType)object;
    // compare choiceGroup1
    Choice1[] choiceGroup1_thisArray = this.getChoiceGroup1();
    Choice1[] choiceGroup1_otherArray = other.getChoiceGroup1();
    if(choiceGroup1_thisArray != null) {
      if(choiceGroup1_otherArray == null) {
        return false;
      }
      if(choiceGroup1_thisArray.length != choiceGroup1_otherArray.length) {
        return false;
      }
      for(int i = 0; i < choiceGroup1_thisArray.length; i++){
        if(choiceGroup1_thisArray[i] != null) {
          if(choiceGroup1_otherArray[i] == null) {
            return false;
          }
          if(!choiceGroup1_thisArray[i].equals(choiceGroup1_otherArray[i])) {
            return false;
          }
        }
        else if(choiceGroup1_otherArray[i] != null) {
          return false;
        }
      }
    }
    else if(choiceGroup1_otherArray != null) {
      return false;
    }
    return true;
  }
  /**
   * Sums the entry hashes, so order does not change the result even though it affects equality; an
   * empty sequence gives 0.
   */
  public int hashCode() {
    int ret = 0;
    // add choiceGroup1 to ret
    Choice1[] choiceGroup1_thisArray = this.getChoiceGroup1();
    if(choiceGroup1_thisArray != null) {
      for(int i = 0; i < choiceGroup1_thisArray.length; i++) {
        if(choiceGroup1_thisArray[i] != null) {
          ret += choiceGroup1_thisArray[i].hashCode();
        }
      }
    }
    return ret;
  }

}
