/*
 * Ties a target, given as an AppliesTo, to a list of policies or policy references and a separate
 * list of extra DOM elements. The three parts are independent. appliesTo is a single optional
 * value, the choice group is an ordered list of Choice1 entries each holding a Policy or a
 * PolicyReference, and the extra elements form their own ordered list. Both lists are replaced
 * wholesale by their setters and read back as new arrays. equals requires all three parts to
 * match, comparing lists position by position, while hashCode sums the hashes of the parts.
 */
package com.sap.engine.services.wssec.types.wsp_2004_09;

public class PolicyAttachment implements java.io.Serializable{
  private AppliesTo appliesTo;

  public void setAppliesTo (AppliesTo value){
    this.appliesTo = value;
  }

  public AppliesTo getAppliesTo(){
    return appliesTo;
  }

  /**
   * An entry whose validField is 0 for none, 1 for a policy and 2 for a policy reference; setting
   * one alternative clears the other.
   */
  public static class Choice1 implements java.io.Serializable{
    private int validField = 0;
    private Policy policy;
    private PolicyReference policyReference;

    public void setPolicy (Policy value){
      // Switching from the reference alternative nulls it first; a null argument still selects the
      // policy alternative.
      if(validField != 0 && validField != 1) {
        this.unsetContent();
      }
      this.policy = value;
      this.validField = 1;
    }

    public Policy getPolicy(){
      if(this.validField != 1) {
        return null;
      }
      return policy;
    }

    public boolean isSetPolicy(){
      return (!(this.validField != 1));
    }

    public void setPolicyReference (PolicyReference value){
      if(validField != 0 && validField != 2) {
        this.unsetContent();
      }
      this.policyReference = value;
      this.validField = 2;
    }

    /**
     * Returns null unless the reference alternative is chosen, so after setPolicy this gives null
     * even if a reference was set earlier.
     */
    public PolicyReference getPolicyReference(){
      if(this.validField != 2) {
        return null;
      }
      return policyReference;
    }

    public boolean isSetPolicyReference(){
      return (!(this.validField != 2));
    }

    /**
     * Returns the chosen value as Object, or null when nothing is chosen or the chosen value is
     * null; isSetContent tells these two cases apart.
     */
    public Object getContent () {
      switch(this.validField) {
        case 1: return this.getPolicy();
        case 2: return this.getPolicyReference();
        default: return null;
      }
    }

    public boolean isSetContent () {
      return (!(this.validField == 0));
    }

    public void unsetContent () {
      switch(this.validField) {
        case 1: this.policy = null; break;
        case 2: this.policyReference = null; break;
        default: break;
      }
      this.validField = 0;
    }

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
        default: break;
      }
      return true;
    }

    public int hashCode() {
      int ret = 0;
      switch(this.validField) {
        case 1: 
          if(this.policy != null) {
            ret += this.policy.hashCode();
          }
          // Scales by the slot number: a policy with hash 5 gives 5, while a reference with hash 5
          // gives 10. No choice gives 0.
          ret *= this.validField; break;
        case 2: 
          if(this.policyReference != null) {
            ret += this.policyReference.hashCode();
          }
          ret *= this.validField; break;
        default: break;
      }
      return ret;
    }
  }

  /**
   * Holds Choice1 entries in insertion order; the setter never adds a null element.
   */
  private java.util.ArrayList choiceGroup1 = new java.util.ArrayList();
  /**
   * Clears before copying, so passing null or an empty array removes all entries; null elements
   * are skipped.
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
  public Choice1 [] getChoiceGroup1() {
    Choice1 [] ret = new Choice1 [this.choiceGroup1.size()];
    this.choiceGroup1.toArray(ret);
    return ret;
  }

  /**
   * Extra DOM elements kept apart from the choice entries, under the same rule of replacing the
   * whole list and skipping nulls.
   */
  private java.util.ArrayList any = new java.util.ArrayList();
  public void set_any(org.w3c.dom.Element [] value) {
    this.any.clear();
    if(value != null) {
      for(int i = 0; i < value.length; i++) {
        if(value[i] != null) {
          this.any.add(value[i]);
        }
      }
    }
  }
  /**
   * Returns a new array on each call, never null, and edits to it do not reach the stored list.
   */
  public org.w3c.dom.Element [] get_any() {
    org.w3c.dom.Element [] ret = new org.w3c.dom.Element [this.any.size()];
    this.any.toArray(ret);
    return ret;
  }
  public boolean equals(Object object) {
    if(object == null) {
      return false;
    }
    if(!(object instanceof PolicyAttachment)) {
      return false;
    }
    PolicyAttachment other = (PolicyAttachment)object;
    // compare appliesTo
    if(this.appliesTo != null) {
      if(other.appliesTo == null) {
        return false;
      }
      if(!this.appliesTo.equals(other.appliesTo)) {
        return false;
      }
    }
    else if(other.appliesTo != null) {
      return false;
    }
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
    // compare any
    org.w3c.dom.Element [] any_thisArray = this.get_any();
    org.w3c.dom.Element [] any_otherArray = other.get_any();
    if(any_thisArray != null) {
      if(any_otherArray == null) {
        return false;
      }
      if(any_thisArray.length != any_otherArray.length) {
        return false;
      }
      for(int i = 0; i < any_thisArray.length; i++){
        if(any_thisArray[i] != null) {
          if(any_otherArray[i] == null) {
            return false;
          }
          // Extra elements are compared one position at a time by their toString text.
          if(!any_thisArray[i].toString().equals(any_otherArray[i].toString())) {
            return false;
          }
        }
        else if(any_otherArray[i] != null) {
          return false;
        }
      }
    }
    else if(any_otherArray != null) {
      return false;
    }
    return true;
  }
  /**
   * Sums the appliesTo hash, each entry's hash and each element's toString hash, so the order
   * within the lists does not change the sum.
   */
  public int hashCode() {
    int ret = 0;
    // add appliesTo to ret
    if(this.appliesTo != null) {
      ret += this.appliesTo.hashCode();
    }
    // add choiceGroup1 to ret
    Choice1[] choiceGroup1_thisArray = this.getChoiceGroup1();
    if(choiceGroup1_thisArray != null) {
      for(int i = 0; i < choiceGroup1_thisArray.length; i++) {
        if(choiceGroup1_thisArray[i] != null) {
          ret += choiceGroup1_thisArray[i].hashCode();
        }
      }
    }
    // add any to ret
    org.w3c.dom.Element [] any_thisArray = this.get_any();
    if(any_thisArray != null) {
      for(int i = 0; i < any_thisArray.length; i++) {
        if(any_thisArray[i] != null) {
          ret += any_thisArray[i].toString().hashCode();
        }
      }
    }
    return ret;
  }

}
