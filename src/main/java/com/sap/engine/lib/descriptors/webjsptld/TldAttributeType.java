/*
 * Holds the values of one attribute entry: an id, an ordered description group, two single-valued
 * fields, and an optional Choice1 holder for an either-or part. Choice1 keeps at most one of two
 * alternatives live at a time and tracks which one through validField. Its nested Sequence1
 * bundles two optional values that together form the first alternative. The outer equals and
 * hashCode delegate to Choice1's, which look only at the live alternative. get__ID in each class
 * returns the identity hash as a string, not the value-based hash.
 */
package com.sap.engine.lib.descriptors.webjsptld;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors.j2ee.GenericBooleanType;
import com.sap.engine.lib.descriptors.j2ee.JavaIdentifierType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class TldAttributeType implements Serializable, Cloneable, IdenticObject {

  private String id;

  public void setId(String id) {
    this.id = id;
  }
  public String getId() {
    return id;
  }
  

  /**
   * Written only by setDescription, which clears the list and then adds the non-null entries, so
   * the list never holds null.
   */
  private java.util.ArrayList description = new java.util.ArrayList();

  public void setDescription(DescriptionType[] description) {
    this.description.clear();
    if (description != null) {
      for (int i = 0; i < description.length; i++) {
        if (description[i] != null) {
          this.description.add(description[i]);
        }
      }
    }
  }
  /**
   * Returns a new array on each call, never null; an empty group gives length 0.
   */
  public DescriptionType[] getDescription() {
    DescriptionType[] result = new DescriptionType[description.size()];
    result = (DescriptionType[])description.toArray(result);
    return result;
  }
  

  private JavaIdentifierType name;

  public void setName(JavaIdentifierType name) {
    this.name = name;
  }
  public JavaIdentifierType getName() {
    return name;
  }
  

  private GenericBooleanType required;

  public void setRequired(GenericBooleanType required) {
    this.required = required;
  }
  public GenericBooleanType getRequired() {
    return required;
  }
  
  

  /**
   * Either-or holder: each setter makes its alternative the live one and clears the other, and a
   * getter returns null while its alternative is not live.
   */
  public static class Choice1 implements Serializable, Cloneable, IdenticObject {

    // 0 = nothing set, 1 = sequenceGroup1, 2 = fragment
    private int validField = 0;

    /**
     * A plain pair of optional values, both stored as given; equals and hashCode cover both, and a
     * pair with nothing set is still a valid object.
     */
    public static class Sequence1 implements Serializable, Cloneable, IdenticObject {

      private GenericBooleanType rtexprvalue;

      public void setRtexprvalue(GenericBooleanType rtexprvalue) {
        this.rtexprvalue = rtexprvalue;
      }
      public GenericBooleanType getRtexprvalue() {
        return rtexprvalue;
      }
      

      private FullyQualifiedClassType type;

      public void setType(FullyQualifiedClassType type) {
        this.type = type;
      }
      public FullyQualifiedClassType getType() {
        return type;
      }
      
      /**
       * Both fields must be null on both sides or satisfy equals, so two empty Sequence1 objects
       * are equal.
       */
      public boolean equals(Object object) {
        if (object == null) {
          return false;
        }
        
        if (!(object instanceof Sequence1)) {
          return false;
        }
        
        Sequence1 typed = (Sequence1)object;
        
        if (rtexprvalue != null) {
          if (typed.rtexprvalue == null) {
            return false;
          }
          if (!rtexprvalue.equals(typed.rtexprvalue)) {
            return false;
          }
        }
        else if (typed.rtexprvalue != null) {
          return false;
        }
        
        if (type != null) {
          if (typed.type == null) {
            return false;
          }
          if (!type.equals(typed.type)) {
            return false;
          }
        }
        else if (typed.type != null) {
          return false;
        }
        
        return true;
      }

      /**
       * Sum of the non-null field hashes; a Sequence1 with nothing set hashes to 0.
       */
      public int hashCode() {
        int result = 0;
        
        if (rtexprvalue != null) {
          result += rtexprvalue.hashCode();
        }
        
        if (type != null) {
          result += type.hashCode();
        }
        
        return result;
      }

      /**
       * Identity hash of this instance as a string, independent of rtexprvalue and type.
       */
      public String get__ID() {
        return String.valueOf(super.hashCode());
      }

    } // end of Sequence1


    private Sequence1 sequenceGroup1;

    /**
     * When fragment is live (validField 2), unsetContent nulls it first, so it cannot come back
     * later. Passing null still marks this alternative live: isSetSequenceGroup1 then returns true
     * while getSequenceGroup1 returns null.
     */
    public void setSequenceGroup1(Sequence1 sequenceGroup1) {
      if ((validField != 0) && (validField != 1)) {
        unsetContent();
      }
      this.sequenceGroup1 = sequenceGroup1;
      this.validField = 1;
    }
    /**
     * Checks validField rather than the field, so the result always follows the live alternative.
     */
    public Sequence1 getSequenceGroup1() {
      if (validField != 1) {
        return null;
      }
      return sequenceGroup1;
    }
    public boolean isSetSequenceGroup1() {
      return (validField == 1);
    }
    

    private GenericBooleanType fragment;

    /**
     * Mirror of setSequenceGroup1. Calling setSequenceGroup1(s) and then setFragment(f) leaves
     * sequenceGroup1 null and validField 2, so getContent() returns f.
     */
    public void setFragment(GenericBooleanType fragment) {
      if ((validField != 0) && (validField != 2)) {
        unsetContent();
      }
      this.fragment = fragment;
      this.validField = 2;
    }
    public GenericBooleanType getFragment() {
      if (validField != 2) {
        return null;
      }
      return fragment;
    }
    public boolean isSetFragment() {
      return (validField == 2);
    }
    
    /**
     * Returns the live alternative typed as Object, so callers must use isSetSequenceGroup1 or
     * isSetFragment to know which type to expect. It returns null when nothing is set or when the
     * live alternative was set to null.
     */
    public Object getContent() {
      switch (validField) {
        case 1:
          return sequenceGroup1;
        case 2:
          return fragment;
      }
      return null;
    }

    /**
     * True from the first setter call, even one passing null, until unsetContent runs.
     */
    public boolean isSetContent() {
      return (validField != 0);
    }

    /**
     * Nulls only the live field and resets validField to 0; with nothing set, it only rewrites 0.
     * The setters call it before switching alternatives.
     */
    public void unsetContent() {
      switch (validField) {
        case 1:
          this.sequenceGroup1 = null;
          break;
        case 2:
          this.fragment = null;
          break;
      }
      this.validField = 0;
    }
    
    /**
     * A differing validField ends the comparison, so a live fragment never equals a live
     * sequenceGroup1. When both sides are at 0, no case matches and the holders are equal.
     * Otherwise only the live field is compared.
     */
    public boolean equals(Object object) {
      if (object == null) {
        return false;
      }
      
      if (!(object instanceof Choice1)) {
        return false;
      }
      
      Choice1 typed = (Choice1)object;
      
      if (validField != typed.validField) {
        return false;
      }
      
      switch (validField) {
        case 1:
          if (sequenceGroup1 != null) {
            if (typed.sequenceGroup1 == null) {
              return false;
            }
            if (!sequenceGroup1.equals(typed.sequenceGroup1)) {
              return false;
            }
          }
          else if (typed.sequenceGroup1 != null) {
            return false;
          }
          break;
        case 2:
          if (fragment != null) {
            if (typed.fragment == null) {
              return false;
            }
            if (!fragment.equals(typed.fragment)) {
              return false;
            }
          }
          else if (typed.fragment != null) {
            return false;
          }
          break;
      }
      
      return true;
    }

    /**
     * The live field's hash is multiplied by validField, so the same hash h gives h under
     * sequenceGroup1 and 2h under fragment; for example, a live fragment hashing to 7 gives 14.
     * Nothing set, or a live null, gives 0.
     */
    public int hashCode() {
      int result = 0;
      
      switch (validField) {
        case 1:
          if (sequenceGroup1 != null) {
            result += sequenceGroup1.hashCode();
          }
          result *= validField;
          break;
        case 2:
          if (fragment != null) {
            result += fragment.hashCode();
          }
          result *= validField;
          break;
      }
      
      return result;
    }

    public String get__ID() {
      return String.valueOf(super.hashCode());
    }

  } // end of Choice1


  /**
   * Null here means there is no holder at all; equals treats that as different from a holder with
   * nothing set, and hashCode adds 0 for both.
   */
  private Choice1 choiceGroup1;

  public void setChoiceGroup1(Choice1 choiceGroup1) {
    this.choiceGroup1 = choiceGroup1;
  }
  public Choice1 getChoiceGroup1() {
    return choiceGroup1;
  }
  

  /**
   * Checks id, the ordered description group, name, required and then choiceGroup1, and returns
   * false at the first difference; description elements must match position by position.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    
    if (!(object instanceof TldAttributeType)) {
      return false;
    }
    
    TldAttributeType typed = (TldAttributeType)object;
    
    if (id != null) {
      if (typed.id == null) {
        return false;
      }
      if (!id.equals(typed.id)) {
        return false;
      }
    }
    else if (typed.id != null) {
      return false;
    }
    
    DescriptionType[] ownDescription = getDescription();
    DescriptionType[] otherDescription = typed.getDescription();
    if (ownDescription != null) {
      if (otherDescription == null) {
        return false;
      }
      if (ownDescription.length != otherDescription.length) {
        return false;
      }
      for (int i = 0; i < ownDescription.length; i++) {
        if (ownDescription[i] != null) {
          if (otherDescription[i] == null) {
            return false;
          }
          if (!ownDescription[i].equals(otherDescription[i])) {
            return false;
          }
        }
        else if (otherDescription[i] != null) {
          return false;
        }
      }
    }
    else if (otherDescription != null) {
      return false;
    }

    if (name != null) {
      if (typed.name == null) {
        return false;
      }
      if (!name.equals(typed.name)) {
        return false;
      }
    }
    else if (typed.name != null) {
      return false;
    }
    
    if (required != null) {
      if (typed.required == null) {
        return false;
      }
      if (!required.equals(typed.required)) {
        return false;
      }
    }
    else if (typed.required != null) {
      return false;
    }
    
    if (choiceGroup1 != null) {
      if (typed.choiceGroup1 == null) {
        return false;
      }
      if (!choiceGroup1.equals(typed.choiceGroup1)) {
        return false;
      }
    }
    else if (typed.choiceGroup1 != null) {
      return false;
    }
    
    return true;
  }

  /**
   * Sums the non-null field hashes and the description element hashes, so reordering descriptions
   * leaves the result unchanged. choiceGroup1 adds its already weighted value.
   */
  public int hashCode() {
    int result = 0;
    
    if (id != null) {
      result += id.hashCode();
    }
    
    DescriptionType[] ownDescription = getDescription();
    if (ownDescription != null) {
      for (int i = 0; i < ownDescription.length; i++) {
        if (ownDescription[i] != null) {
          result += ownDescription[i].hashCode();
        }
      }
    }

    if (name != null) {
      result += name.hashCode();
    }
    
    if (required != null) {
      result += required.hashCode();
    }
    
    if (choiceGroup1 != null) {
      result += choiceGroup1.hashCode();
    }
    
    return result;
  }

  /**
   * Identity-based like the other get__ID methods, so it differs between equal TldAttributeType
   * instances.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
