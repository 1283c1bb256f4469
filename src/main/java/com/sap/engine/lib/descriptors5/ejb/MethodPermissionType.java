/*
 * Holds an optional id, an ordered description list, an optional Choice1 value and an ordered list
 * of MethodType entries. Choice1 keeps at most one of two alternatives at a time, either a
 * role-name list or a single unchecked marker, and its validField records which one is active. The
 * list setters replace their contents and drop nulls, and the list getters return new arrays.
 * equals and hashCode cover every field, and they reach into Choice1 through its own equals and
 * hashCode.
 */
package com.sap.engine.lib.descriptors5.ejb;

import java.io.Serializable;
import java.util.ArrayList;

public class MethodPermissionType implements Serializable {
  public MethodPermissionType() {
  }

  private static final long serialVersionUID = -6743694579734690542L;
  private String id;
  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  /**
   * Filled only by setDescription, which skips null entries, so every stored element is non-null.
   */
  private ArrayList descriptions = new ArrayList();

  /**
   * Replaces the list on each call; a null array leaves it empty, and [a, null, b] keeps [a, b].
   */
  public void setDescription(com.sap.engine.lib.descriptors5.javaee.DescriptionType[] description) {
    descriptions.clear();
    if (description != null) {
      for (int i = 0; i < description.length; i++) {
        if (description[i] != null) {
          descriptions.add(description[i]);
        }
      }
    }
  }

  public com.sap.engine.lib.descriptors5.javaee.DescriptionType[] getDescription() {
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] result = new com.sap.engine.lib.descriptors5.javaee.DescriptionType[descriptions.size()];
    descriptions.toArray(result);
    return result;
  }

  /**
   * The role-name list and the unchecked field share one slot: setting either alternative first
   * clears the other through unsetContent, so at most one of them holds data.
   */
  public static class Choice1 implements Serializable {
	private static final long serialVersionUID = -6091858631085392106L;
	// 0 = nothing set, 1 = role names, 2 = unchecked
	private int validField = 0;
    /**
     * Meaningful only while validField is 1; unsetContent clears it when another alternative is
     * chosen.
     */
    private ArrayList roleNames = new ArrayList();

    /**
     * Marks role names as the active alternative even when the array is null or all null, so
     * getRoleName then returns a zero-length array, not null. If unchecked was active, it is
     * cleared first.
     */
    public void setRoleName(com.sap.engine.lib.descriptors5.javaee.RoleNameType[] roleName) {
      if (validField != 0 && validField != 1) {
        unsetContent();
      }
      roleNames.clear();
      if (roleName != null) {
        for (int i = 0; i < roleName.length; i++) {
          if (roleName[i] != null) {
            roleNames.add(roleName[i]);
          }
        }
      }
      validField = 1;
    }

    /**
     * Returns null unless role names are the active alternative; otherwise it returns a new array
     * copy of the list.
     */
    public com.sap.engine.lib.descriptors5.javaee.RoleNameType[] getRoleName() {
      if (validField != 1) {
        return null;
      }
      com.sap.engine.lib.descriptors5.javaee.RoleNameType[] result = new com.sap.engine.lib.descriptors5.javaee.RoleNameType[roleNames.size()];
      roleNames.toArray(result);
      return result;
    }

    public boolean isSetRoleName() {
      if (validField == 1) {
        return true;
      }
      return false;
    }
    /**
     * Read back only while validField is 2.
     */
    private com.sap.engine.lib.descriptors5.javaee.EmptyType unchecked;

    /**
     * Selects the unchecked alternative even for a null argument, so isSetUnchecked is then true
     * while getUnchecked returns null. An active role-name list is cleared first.
     */
    public void setUnchecked(com.sap.engine.lib.descriptors5.javaee.EmptyType unchecked) {
      if (validField != 0 && validField != 2) {
        unsetContent();
      }
      this.unchecked = unchecked;
      validField = 2;
    }

    public com.sap.engine.lib.descriptors5.javaee.EmptyType getUnchecked() {
      if (validField != 2) {
        return null;
      }
      return unchecked;
    }

    public boolean isSetUnchecked() {
      if (validField == 2) {
        return true;
      }
      return false;
    }

    /**
     * The result's type depends on the active alternative: a RoleNameType array for 1, an
     * EmptyType for 2, and null when nothing is set.
     */
    public Object getContent() {
      switch (validField) {
        case 1: return getRoleName();
        case 2: return getUnchecked();
        default: return null;
      }
    }

    /**
     * Returns true only while an alternative is set.
     */
    public boolean isSetContent() {
      if (validField != 0) {
        return true;
      }
      return false;
    }

    /**
     * Clears only the storage of the active alternative and then returns to the unset state 0.
     * When nothing is set, no case matches and only the reset happens.
     */
    public void unsetContent() {
      switch (validField) {
        case 1: this.roleNames.clear();break;
        case 2: this.unchecked = null;break;
      }
      validField = 0;
    }

    /**
     * Choices with different active alternatives are never equal, even when both hold no data. Two
     * unset choices are equal. Role names are compared in order, and unchecked values are compared
     * with equals, where two nulls count as equal.
     */
    public boolean equals(Object o) {
      if (o == null) {
        return false;
      }
      if (!(o instanceof Choice1)) {
        return false;
      }
      Choice1 c = (Choice1) o;
      if (this.validField != c.validField) {
        return false;
      }
      switch (validField) {
        case 1: {
          com.sap.engine.lib.descriptors5.javaee.RoleNameType[] t1 = this.getRoleName();
          com.sap.engine.lib.descriptors5.javaee.RoleNameType[] t2 = c.getRoleName();
          if (t1 != null) {
            if (t2 == null) {
              return false;
            }
            if (t1.length != t2.length) {
              return false;
            }
            for (int i = 0; i < t1.length; i++) {
              if (t1[i] != null) {
                if (t2[i] == null) {
                  return false;
                }
                if (!t1[i].equals(t2[i])) {
                  return false;
                }
              } else {
                if (t2[i] != null) {
                  return false;
                }
              }
            }
          } else {
            if (t2 != null) {
              return false;
            }
          }
          break;
        }
        case 2: {
          if (this.unchecked != null) {
            if (c.unchecked == null) {
              return false;
            } else if (!this.unchecked.equals(c.unchecked)) {
              return false;
            }
          } else {
            if (c.unchecked != null) {
              return false;
            }
          }
          break;
        }
      }
      return true;
    }

    /**
     * Multiplies by validField so the same content hashes differently for each alternative. For
     * example, a content hash of 5 gives 5 for role names and 10 for unchecked. An unset choice
     * hashes to 0.
     */
    public int hashCode() {
      int result = 0;
      switch (validField) {
        case 1: {
          com.sap.engine.lib.descriptors5.javaee.RoleNameType[] t1 = this.getRoleName();
          if (t1 != null) {
            for (int i = 0; i < t1.length; i++) {
              if (t1[i] != null) {
                result += t1[i].hashCode();
              }
            }
          }
          result *= validField;
          break;
        }
        case 2: {
          if (this.unchecked != null) {
            result += this.unchecked.hashCode();
          }
          result *= validField;
          break;
        }
      }
      return result;
    }
  }

  /**
   * May be null. The setter stores the given reference, so later changes made through that same
   * Choice1 object show up here.
   */
  private Choice1 choiceGroup;

  public void setChoiceGroup1(Choice1 choiceGroup) {
    this.choiceGroup = choiceGroup;
  }

  public Choice1 getChoiceGroup1() {
    return choiceGroup;
  }

  /**
   * Filled only by setMethod, which never stores null, and kept in the given order.
   */
  private ArrayList methods = new ArrayList();

  /**
   * Replaces any earlier methods; a null array leaves the list empty, and null elements are
   * skipped.
   */
  public void setMethod(MethodType[] method) {
    methods.clear();
    if (method != null) {
      for (int i = 0; i < method.length; i++) {
        if (method[i] != null) {
          methods.add(method[i]);
        }
      }
    }
  }

  /**
   * Never returns null; each call returns a new array with the methods in their stored order.
   */
  public MethodType[] getMethod() {
    MethodType[] result = new MethodType[methods.size()];
    methods.toArray(result);
    return result;
  }

  /**
   * Compares id, descriptions, the choice group and methods in that order. A null choice group
   * differs from a non-null Choice1 even when that Choice1 has nothing set, while two null choice
   * groups count as equal.
   */
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (!(o instanceof MethodPermissionType)) {
      return false;
    }
    MethodPermissionType c = (MethodPermissionType) o;
    if (this.id != null) {
      if (c.id == null) {
        return false;
      } else if (!this.id.equals(c.id)) {
        return false;
      }
    } else {
      if (c.id != null) {
        return false;
      }
    }
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] t1 = this.getDescription();
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] t2 = c.getDescription();
    if (t1 != null) {
      if (t2 == null) {
        return false;
      }
      if (t1.length != t2.length) {
        return false;
      }
      for (int i = 0; i < t1.length; i++) {
        if (t1[i] != null) {
          if (t2[i] == null) {
            return false;
          }
          if (!t1[i].equals(t2[i])) {
            return false;
          }
        } else {
          if (t2[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (t2 != null) {
        return false;
      }
    }
    if (this.choiceGroup != null) {
      if (c.choiceGroup == null) {
        return false;
      } else if (!this.choiceGroup.equals(c.choiceGroup)) {
        return false;
      }
    } else {
      if (c.choiceGroup != null) {
        return false;
      }
    }
    MethodType[] t4 = this.getMethod();
    MethodType[] t5 = c.getMethod();
    if (t4 != null) {
      if (t5 == null) {
        return false;
      }
      if (t4.length != t5.length) {
        return false;
      }
      for (int i = 0; i < t4.length; i++) {
        if (t4[i] != null) {
          if (t5[i] == null) {
            return false;
          }
          if (!t4[i].equals(t5[i])) {
            return false;
          }
        } else {
          if (t5[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (t5 != null) {
        return false;
      }
    }
    return true;
  }

  /**
   * Sums the hashes of all parts; a null choice group and an unset Choice1 both add 0.
   */
  public int hashCode() {
    int result = 0;
    if (this.id != null) {
      result += this.id.hashCode();
    }
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] t1 = this.getDescription();
    if (t1 != null) {
      for (int i = 0; i < t1.length; i++) {
        if (t1[i] != null) {
          result += t1[i].hashCode();
        }
      }
    }
    if (this.choiceGroup != null) {
      result += this.choiceGroup.hashCode();
    }
    MethodType[] t3 = this.getMethod();
    if (t3 != null) {
      for (int i = 0; i < t3.length; i++) {
        if (t3[i] != null) {
          result += t3[i].hashCode();
        }
      }
    }
    return result;
  }
}
