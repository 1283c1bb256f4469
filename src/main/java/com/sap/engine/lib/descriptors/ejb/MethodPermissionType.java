/*
 * Holds one method-permission entry as a mutable bean: an optional id, a list of descriptions, a
 * Choice1 group that holds either a role-name list or an unchecked marker, and a list of methods.
 * The list setters replace the whole content with the non-null entries of the given array. The
 * list getters build fresh arrays from the stored lists, so replacing slots in a returned array
 * does not touch the bean. Choice1 keeps its two alternatives exclusive through _validField, and
 * the outer equals and hashCode fold in the id, each list and the choice group, delegating to
 * Choice1's own methods.
 */
package com.sap.engine.lib.descriptors.ejb;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.lib.descriptors.j2ee.EmptyType;
import com.sap.engine.lib.descriptors.j2ee.RoleNameType;

import java.io.Serializable;

public class MethodPermissionType implements Serializable, Cloneable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject {
  
  public MethodPermissionType() {
  }

  private java.lang.String id;

  public void setId(java.lang.String id) {
    this.id = id;
  }

  public java.lang.String getId() {
    return this.id;
  }

	/**
	 * Never null, because setDescription clears and refills this list instead of replacing it.
	 */
	private java.util.ArrayList description = new java.util.ArrayList();

  /**
   * Clears first, so a null array or one holding only nulls leaves the list empty; for example
   * [d1, null, d2] stores d1 and d2 in that order.
   */
  public void setDescription(DescriptionType[] description) {
    this.description.clear();
    if (description != null) {
      for (int i=0; i<description.length; i++) {
        if (description[i] != null) {
          this.description.add(description[i]);
        }
      }
    }
  }

  /**
   * Copies into a new array sized to the list, so an empty list yields a zero-length array, not
   * null.
   */
  public DescriptionType[] getDescription() {
    DescriptionType[] array = new DescriptionType[this.description.size()];
		this.description.toArray(array);
    return array;
  }
  
  /**
   * Holds at most one of two alternatives, a role-name list or an unchecked marker; setting either
   * one first clears the other through unsetContent.
   */
  public static class Choice1 implements Serializable, Cloneable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject {


    public Choice1() {
    }

    // which alternative is set: 0 = none, 1 = roleName, 2 = unchecked
    private int _validField = 0;
  
		/**
		 * Meaningful only while _validField is 1; when the other alternative takes over, the list
		 * is emptied but stays allocated.
		 */
		private java.util.ArrayList roleName = new java.util.ArrayList();

    /**
     * Switching away from the unchecked alternative clears it first. _validField then becomes 1
     * even for a null array, so an empty role-name choice still counts as set.
     */
    public void setRoleName(RoleNameType[] roleName) {
      if (_validField != 0 && _validField != 1) {
        unsetContent();
      }
      this.roleName.clear();
      if (roleName != null) {
        for (int i=0; i<roleName.length; i++) {
          if (roleName[i] != null) {
            this.roleName.add(roleName[i]);
          }
        }
      }
      _validField = 1;
    }

    /**
     * Null means another alternative or none is active; an active but empty list gives a
     * zero-length array instead.
     */
    public RoleNameType[] getRoleName() {
      if (_validField != 1) {
        return null;
      }
      RoleNameType[] array = new RoleNameType[this.roleName.size()];
			this.roleName.toArray(array);
      return array;
    }
    
    public boolean isSetRoleName() {
      return (_validField==1 ? true : false);
    }
		
    private EmptyType unchecked;

    /**
     * Passing null still marks this alternative as active, so isSetUnchecked can be true while
     * getUnchecked returns null.
     */
    public void setUnchecked(EmptyType unchecked) {
      if (_validField != 0 && _validField != 2) {
        unsetContent();
      }
      this.unchecked = unchecked;
      _validField = 2;
    }

    public EmptyType getUnchecked() {
      if (_validField != 2) {
        return null;
      }
      return this.unchecked;
    }
    
    public boolean isSetUnchecked() {
      return (_validField==2 ? true : false);
    }

      /**
       * For alternative 1 this returns the stored ArrayList itself rather than a copied array, so
       * changes made through it reach this choice.
       */
      public Object getContent() {
        switch(_validField) {
        case 1: return (this.roleName);
        case 2: return (this.unchecked);
        default: return null;
        }
      }
      
      /**
       * Returns true when an alternative is set (_validField is not 0), matching what
       * isSetRoleName and isSetUnchecked report for their fields.
       */
      public boolean isSetContent() {
        return (_validField==0 ? false : true);
      }
      
      /**
       * Clears only the field of the active alternative, then resets _validField to 0; both
       * setters rely on it before switching alternatives.
       */
      public void unsetContent() {
        switch(_validField) {
        case 1: roleName.clear(); break;
        case 2: unchecked=null; break;
        default: break;
        }
        _validField = 0;
      }
      
      /**
       * Equal only when the same alternative is active; role names are then compared pairwise in
       * stored order, unchecked values with equals, and two choices with nothing set are always
       * equal.
       */
      public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof Choice1)) return false;
        Choice1 other = (Choice1) obj;
        if (_validField != other._validField) return false;
        switch(_validField) {
          case 1:  {
            RoleNameType[] thisArray = getRoleName();
            RoleNameType[] otherArray = other.getRoleName();
            if (thisArray != null) {
              if (otherArray == null) {
                return false;
              }
              if (thisArray.length != otherArray.length) {
                    return false;
              }
              for (int i=0; i<thisArray.length; i++) {
                if (thisArray[i] != null) {
                  if (otherArray[i] == null) {
                    return false;
                  }
                  if (!thisArray[i].equals(otherArray[i])) {
                    return false;
                  }
                } else if (otherArray[i] != null) {
                  return false;
                }
              }
            } else if (otherArray != null) {
              return false;
            }
            break;
          }
          case 2:  {
            if (this.unchecked != null) {
              if (other.unchecked == null) {
                return false;
              }
              if (!this.unchecked.equals(other.unchecked)) {
                return false;
              }
            } else if (other.unchecked != null) {
              return false;
            }
            break;
          }
          default: break;
        }
        return true;
      }
      
      /**
       * Sums the hashes of the active content, then multiplies by the alternative number: role
       * names hashing 3 and 4 give 7, an unchecked value hashing 5 gives 10, and a choice with
       * nothing set gives 0.
       */
      public int hashCode() {
        int result=0;
        switch(_validField) {
          case 1:  {
            RoleNameType[] tmp = getRoleName();
            if (tmp != null) {
              for (int i=0; i<tmp.length; i++) {
                if (tmp[i] != null) {
                  result += tmp[i].hashCode();
                }
              }
            }
            result *= _validField;
            break;
          }
          case 2:  {
            if (this.unchecked != null) {
            result += this.unchecked.hashCode();
            }
            result *= _validField;
            break;
          }
          default: break;
        }
        return result;
      }
  /**
   * Built from Object's identity hash rather than the overridden hashCode, so the ID follows the
   * instance, not its content.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

  }
  

  /**
   * May be null; equals treats a null group as different from any non-null one, even a group with
   * nothing set.
   */
  private Choice1 choiceGroup1;

  public void setChoiceGroup1(Choice1 choiceGroup1) {
    this.choiceGroup1 = choiceGroup1;
  }

  public Choice1 getChoiceGroup1() {
    return this.choiceGroup1;
  }
  

	private java.util.ArrayList method = new java.util.ArrayList();

  public void setMethod(MethodType[] method) {
    this.method.clear();
    if (method != null) {
      for (int i=0; i<method.length; i++) {
        if (method[i] != null) {
          this.method.add(method[i]);
        }
      }
    }
  }

  public MethodType[] getMethod() {
    MethodType[] array = new MethodType[this.method.size()];
		this.method.toArray(array);
    return array;
  }
  

  /**
   * Checks id, then descriptions pairwise in stored order, then the choice group through
   * Choice1.equals, then methods pairwise; the first mismatch returns false.
   */
  public boolean equals(Object obj) {
    if (obj == null) return false;
    if (!(obj instanceof MethodPermissionType)) return false;
    MethodPermissionType other = (MethodPermissionType) obj;
    if (this.id != null) {
      if (other.id == null) {
        return false;
      }
      if (!this.id.equals(other.id)) {
        return false;
      }
    } else if (other.id != null) {
      return false;
    }

    DescriptionType[] thisArray = getDescription();
    DescriptionType[] otherArray = other.getDescription();
    if (thisArray != null) {
      if (otherArray == null) {
        return false;
      }
      if (thisArray.length != otherArray.length) {
        return false;
      }
      for (int i=0; i<thisArray.length; i++) {
        if (thisArray[i] != null) {
          if (otherArray[i] == null) {
            return false;
          }
          if (!thisArray[i].equals(otherArray[i])) {
            return false;
          }
        } else if (otherArray[i] != null) {
          return false;
        }
      }
    } else if (otherArray != null) {
      return false;
    }
    if (this.choiceGroup1 != null) {
      if (other.choiceGroup1 == null) {
        return false;
      }
      if (!this.choiceGroup1.equals(other.choiceGroup1)) {
        return false;
      }
    } else if (other.choiceGroup1 != null) {
      return false;
    }

    MethodType[] thisArray2 = getMethod();
    MethodType[] otherArray2 = other.getMethod();
    if (thisArray2 != null) {
      if (otherArray2 == null) {
        return false;
      }
      if (thisArray2.length != otherArray2.length) {
        return false;
      }
      for (int i=0; i<thisArray2.length; i++) {
        if (thisArray2[i] != null) {
          if (otherArray2[i] == null) {
            return false;
          }
          if (!thisArray2[i].equals(otherArray2[i])) {
            return false;
          }
        } else if (otherArray2[i] != null) {
          return false;
        }
      }
    } else if (otherArray2 != null) {
      return false;
    }
    
    return true;
  } 

  /**
   * Adds up the hashes of the id, each description, the choice group and each method, with int
   * overflow wrapping. Because addition ignores order, lists with the same elements in another
   * order hash alike, while equals still tells them apart.
   */
  public int hashCode() {
    int result=0;
    if (this.id != null) {
      result += this.id.hashCode();
    }
    DescriptionType[] array = getDescription();
    if (array != null) {
      for (int i=0; i<array.length; i++) {
        if (array[i] != null) {
          result += array[i].hashCode();
        }
      }
    }
    if (this.choiceGroup1 != null) {
      result += this.choiceGroup1.hashCode();
    }
    MethodType[] array2 = getMethod();
    if (array2 != null) {
      for (int i=0; i<array2.length; i++) {
        if (array2[i] != null) {
          result += array2[i].hashCode();
        }
      }
    }
    return result;
  } 
  		
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
