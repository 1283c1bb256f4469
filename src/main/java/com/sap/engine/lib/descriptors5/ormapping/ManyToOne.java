/*
 * Holds three optional strings, a tri-state Boolean and a CascadeType, plus a nested Choice1 that
 * carries either a list of JoinColumn values or one JoinTable but not both. Choice1 records the
 * active member in an int tag and clears the old member when a setter switches to the other one.
 * Both classes use value-based equals and hashCode that reach into the active member, while
 * get__ID gives a per-instance identity string.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class ManyToOne implements Serializable, Cloneable, IdenticObject {

  /**
   * The tag validField, not the fields' contents, decides which member counts as set, so the join
   * table slot can be active yet hold null.
   */
  public static class Choice1 implements Serializable, IdenticObject {

    // 0 = nothing set, 1 = join columns set, 2 = join table set
    private int validField = 0;
    private ArrayList joinColumns;
    private JoinTable joinTable;

    public Choice1() {
      joinColumns = new ArrayList();
    }

    /**
     * Clears the join table first when that member is active, then replaces the list with the
     * non-null entries of the argument, so [a, null, b] is stored as [a, b]. A null or empty array
     * still marks join columns as set, with an empty list.
     */
    public void setJoinColumn(JoinColumn[] value) {
      if(this.validField != 0) {
        if(this.validField != 1) this.unsetContent();
      }
      this.joinColumns.clear();
      if(value != null) {
        for(int j = 0; j < value.length; j++) {
          if(value[j] != null) this.joinColumns.add(value[j]);
        }
      }
      this.validField = 1;
    }

    /**
     * Copies the list into a new array on each call, so changing the returned array leaves the
     * stored list as it was. Returns null unless join columns are the active member.
     */
    public JoinColumn[] getJoinColumn() {
      if(this.validField != 1) return null;
      JoinColumn[] result = new JoinColumn[joinColumns.size()];
      joinColumns.toArray(result);
      return result;
    }

    public boolean isSetJoinColumn() {
      return this.validField == 1;
    }

    /**
     * Passing null still makes the join table the active member, so isSetJoinTable and
     * isSetContent report true while getJoinTable and getContent return null.
     */
    public void setJoinTable(JoinTable value) {
      if(this.validField != 0) {
        if(this.validField != 2) this.unsetContent();
      }
      this.joinTable = value;
      this.validField = 2;
    }

    public JoinTable getJoinTable() {
      if(this.validField != 2) return null;
      return this.joinTable;
    }

    public boolean isSetJoinTable() {
      return this.validField == 2;
    }

    public Object getContent() {
      switch(this.validField) {
        case 1: return this.getJoinColumn();
        case 2: return this.getJoinTable();
      }
      return null;
    }

    /**
     * Returns true only when a member is set.
     */
    public boolean isSetContent() {
      return this.validField != 0;
    }

    /**
     * Only the active member is reset, and the setters call this before switching, which keeps the
     * inactive member empty.
     */
    public void unsetContent() {
      switch(this.validField) {
        case 1: this.joinColumns.clear();break;
        case 2: this.joinTable = null;break;
      }
      this.validField = 0;
    }

    public boolean equals(Object other) {
      if(other == null) return false;
      if(!(other instanceof Choice1)) return false;
      Choice1 obj = (Choice1) other;
      // Differing tags mean unequal even when both active members are empty, and two unset choices
      // fall through the switch and compare equal.
      if(this.validField != obj.validField) return false;
      switch(this.validField) {
        case 1:
          // These arrays come from getJoinColumn and so hold no null entries, since the setter
          // drops them.
          JoinColumn[] array1 = this.getJoinColumn();
          JoinColumn[] array2 = obj.getJoinColumn();
          if(array1 != null) {
            if(array2 == null) return false;
            if(array1.length != array2.length) return false;
            for(int i = 0; i < array1.length; i++) {
              if(array1[i] != null) {
                if(array2[i] == null) return false;
                if(!array1[i].equals(array2[i])) return false;
              }
              else if(array2[i] != null) return false;
            }
          }
          else if(array2 != null) return false;
          break;
        case 2:
          if(this.joinTable != null) {
            if(obj.joinTable == null) return false;
            if(!this.joinTable.equals(obj.joinTable)) return false;
          }
          else if(obj.joinTable != null) return false;
          break;
      }
      return true;
    }

    public int hashCode() {
      int result = 0;
      switch(this.validField) {
        case 1:
          JoinColumn[] array = this.getJoinColumn();
          if(array != null) {
            for(int i = 0; i < array.length; i++) {
              if(array[i] != null) result += array[i].hashCode();
            }
          }
          // Multiplying by the tag separates the two members: join columns whose hashes sum to 10
          // give 10, a join table hashing to 10 gives 20, and an unset choice gives 0.
          result *= this.validField;
          break;
        case 2:
          if(this.joinTable != null) result += this.joinTable.hashCode();
          result *= this.validField;
          break;
      }
      return result;
    }

    public String get__ID() {
      return String.valueOf(super.hashCode());
    }

  }

  private String name;
  private String targetEntity;
  private String fetch;
  /**
   * Boolean rather than boolean, so null stands for not given, distinct from false.
   */
  private Boolean optional;
  private Choice1 choiceGroup1;
  private CascadeType cascade;

  public void setName(String value) {
    this.name = value;
  }

  public String getName() {
    return name;
  }

  public void setTargetEntity(String value) {
    this.targetEntity = value;
  }

  public String getTargetEntity() {
    return targetEntity;
  }

  public void setFetch(String value) {
    this.fetch = value;
  }

  public String getFetch() {
    return fetch;
  }

  public void setOptional(Boolean value) {
    this.optional = value;
  }

  public Boolean getOptional() {
    return optional;
  }

  /**
   * Stores the caller's Choice1 reference, so later changes made through either reference show up
   * in both.
   */
  public void setChoiceGroup1(Choice1 value) {
    this.choiceGroup1 = value;
  }

  public Choice1 getChoiceGroup1() {
    return choiceGroup1;
  }

  public void setCascade(CascadeType value) {
    this.cascade = value;
  }

  public CascadeType getCascade() {
    return cascade;
  }

  /**
   * The choice group is compared through Choice1.equals, so its tag and active contents must both
   * match.
   */
  public boolean equals(Object other) {
    if(other == null) return false;
    if(!(other instanceof ManyToOne)) return false;
    ManyToOne obj = (ManyToOne) other;
    if(this.name != null) {
      if(obj.name == null) return false;
      if(!this.name.equals(obj.name)) return false;
    }
    else if(obj.name != null) return false;
    if(this.targetEntity != null) {
      if(obj.targetEntity == null) return false;
      if(!this.targetEntity.equals(obj.targetEntity)) return false;
    }
    else if(obj.targetEntity != null) return false;
    if(this.fetch != null) {
      if(obj.fetch == null) return false;
      if(!this.fetch.equals(obj.fetch)) return false;
    }
    else if(obj.fetch != null) return false;
    if(this.optional != null) {
      if(obj.optional == null) return false;
      if(!this.optional.equals(obj.optional)) return false;
    }
    else if(obj.optional != null) return false;
    if(this.choiceGroup1 != null) {
      if(obj.choiceGroup1 == null) return false;
      if(!this.choiceGroup1.equals(obj.choiceGroup1)) return false;
    }
    else if(obj.choiceGroup1 != null) return false;
    if(this.cascade != null) {
      if(obj.cascade == null) return false;
      if(!this.cascade.equals(obj.cascade)) return false;
    }
    else if(obj.cascade != null) return false;
    return true;
  }

  public int hashCode() {
    int result = 0;
    if(this.name != null) result += this.name.hashCode();
    if(this.targetEntity != null) result += this.targetEntity.hashCode();
    if(this.fetch != null) result += this.fetch.hashCode();
    if(this.optional != null) result += this.optional.hashCode();
    if(this.choiceGroup1 != null) result += this.choiceGroup1.hashCode();
    if(this.cascade != null) result += this.cascade.hashCode();
    return result;
  }

  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
