/*
 * Holds one enterprise bean's descriptor data as a mutable bean. The strings and the run-as map
 * are stored as given. Each reference list is rebuilt by its setter from an array and handed back
 * by its getter as a fresh array. The nested Choice1 keeps at most one of session, entity or
 * message props, switched by an integer tag that its setters, getters, unsetContent, equals and
 * hashCode all read. No call order is required, because every list starts empty and every other
 * field starts null, and equals and hashCode accept both states.
 */
package com.sap.engine.lib.descriptors.ejbj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Descriptor entry for one enterprise bean: three plain string fields, several ordered reference
 * lists, an optional run-as map and a Choice1 holding at most one of session, entity or message
 * props. Equality and hash cover every field except the identity returned by get__ID.
 */
public class EnterpriseBeanType implements Serializable, Cloneable, IdenticObject
{
  /**
   * Leaves the three strings, the run-as map and choiceGroup1 null and every reference list empty,
   * so a fresh instance equals another fresh instance and hashes to 0.
   */
  public EnterpriseBeanType()
  { 
  }
  /**
   * Stores the value as given, null included. equals treats two nulls as a match, and hashCode
   * adds nothing for a null name.
   */
  public void setEjbName(String ejbName1)
  { 
    this.ejbName = ejbName1;
  }
  public String getEjbName()
  { 
    return this.ejbName;
  }
  private String ejbName;
  public void setJndiName(String jndiName1)
  { 
    this.jndiName = jndiName1;
  }
  public String getJndiName()
  { 
    return this.jndiName;
  }
  private String jndiName;
  /**
   * Kept as text that nothing here parses or checks, so equals compares it character by character;
   * for example "10" and "010" are different values.
   */
  public void setContainerSize(String containerSize1)
  { 
    this.containerSize = containerSize1;
  }
  public String getContainerSize()
  { 
    return this.containerSize;
  }
  private String containerSize;
  /**
   * Replaces the whole list, not appends. A null array leaves it empty, and null elements are
   * dropped, so the list never holds nulls and its order follows the input.
   */
  public void setEjbRef(EjbRefType[] ejbRef1)
    { 
      // Clearing first makes this a replace: calling it with {a} after {a, b} leaves one element,
      // not three.
      ejbRef.clear();
      if (ejbRef1 != null) {
        for(int i = 0; i < ejbRef1.length; i++) { 
          // Skipping nulls shifts later elements down, so {a, null, b} is stored as {a, b} with
          // size 2, and index positions from the input are not kept.
          if (ejbRef1[i] != null) { 
            ejbRef.add(ejbRef1[i]);
          }
        }
      }
    }
    /**
     * Returns a fresh array sized to the list, never null; an empty list gives a zero-length
     * array. Changing the array does not change the list, but the element objects are shared.
     */
    public EjbRefType[] getEjbRef()
    { 
      // The array is sized exactly to the list, so toArray fills this array in place instead of
      // allocating a second one.
      EjbRefType[] tmpArray = new EjbRefType[ejbRef.size()];
      ejbRef.toArray(tmpArray);
      return tmpArray;
    } 
    /**
     * Raw list that only the setter fills, so it holds just non-null EjbRefType values.
     */
    private ArrayList ejbRef = new ArrayList();
  /**
   * Follows the same replace-and-drop-nulls rule as setEjbRef, for the local reference list; a
   * null argument simply empties it.
   */
  public void setEjbLocalRef(EjbLocalRefType[] ejbLocalRef1)
    { 
      ejbLocalRef.clear();
      if (ejbLocalRef1 != null) {
        for(int i = 0; i < ejbLocalRef1.length; i++) { 
          if (ejbLocalRef1[i] != null) { 
            ejbLocalRef.add(ejbLocalRef1[i]);
          }
        }
      }
    }
    /**
     * Builds a new array on every call, and equals and hashCode both call it, so each comparison
     * or hash copies this list.
     */
    public EjbLocalRefType[] getEjbLocalRef()
    { 
      EjbLocalRefType[] tmpArray = new EjbLocalRefType[ejbLocalRef.size()];
      ejbLocalRef.toArray(tmpArray);
      return tmpArray;
    } 
    /**
     * Filled only by setEjbLocalRef, so every element is a non-null EjbLocalRefType in input
     * order.
     */
    private ArrayList ejbLocalRef = new ArrayList();
  /**
   * Replaces the resource reference list. Order is kept after nulls are dropped, and equals
   * depends on that order.
   */
  public void setResourceRef(ResourceRefType[] resourceRef1)
    { 
      resourceRef.clear();
      if (resourceRef1 != null) {
        for(int i = 0; i < resourceRef1.length; i++) { 
          if (resourceRef1[i] != null) { 
            resourceRef.add(resourceRef1[i]);
          }
        }
      }
    }
    /**
     * Never returns null; with no entries it gives a zero-length array.
     */
    public ResourceRefType[] getResourceRef()
    { 
      ResourceRefType[] tmpArray = new ResourceRefType[resourceRef.size()];
      resourceRef.toArray(tmpArray);
      return tmpArray;
    } 
    private ArrayList resourceRef = new ArrayList();
  /**
   * Same clear-then-copy rule: {null} as input leaves the list empty, exactly like passing null.
   */
  public void setResourceEnvRef(ResourceEnvRefType[] resourceEnvRef1)
    { 
      resourceEnvRef.clear();
      if (resourceEnvRef1 != null) {
        for(int i = 0; i < resourceEnvRef1.length; i++) { 
          if (resourceEnvRef1[i] != null) { 
            resourceEnvRef.add(resourceEnvRef1[i]);
          }
        }
      }
    }
    /**
     * Copy of the list, so changing the returned array leaves this bean unchanged, while the
     * elements themselves are shared.
     */
    public ResourceEnvRefType[] getResourceEnvRef()
    { 
      ResourceEnvRefType[] tmpArray = new ResourceEnvRefType[resourceEnvRef.size()];
      resourceEnvRef.toArray(tmpArray);
      return tmpArray;
    } 
    private ArrayList resourceEnvRef = new ArrayList();
  /**
   * Replaces the server component references and drops null entries. Calling it again discards the
   * previous contents.
   */
  public void setServerComponentRef(ServerComponentRefType[] serverComponentRef1)
    { 
      serverComponentRef.clear();
      if (serverComponentRef1 != null) {
        for(int i = 0; i < serverComponentRef1.length; i++) { 
          if (serverComponentRef1[i] != null) { 
            serverComponentRef.add(serverComponentRef1[i]);
          }
        }
      }
    }
    /**
     * Returns a zero-length array rather than null when nothing was set, so callers can loop
     * without a null check.
     */
    public ServerComponentRefType[] getServerComponentRef()
    { 
      ServerComponentRefType[] tmpArray = new ServerComponentRefType[serverComponentRef.size()];
      serverComponentRef.toArray(tmpArray);
      return tmpArray;
    } 
    private ArrayList serverComponentRef = new ArrayList();
  /**
   * Stores the reference without copying. If the passed object is mutable, later changes to it
   * show up in this bean's equals and hashCode.
   */
  public void setRunAsIdentityMap(RunAsIdentityMapType runAsIdentityMap1)
  { 
    this.runAsIdentityMap = runAsIdentityMap1;
  }
  public RunAsIdentityMapType getRunAsIdentityMap()
  { 
    return this.runAsIdentityMap;
  }
  private RunAsIdentityMapType runAsIdentityMap;
  /**
   * Unlike the single run-as map, this is a list, and it gets the same rule: the order is kept,
   * nulls are dropped and the old contents are replaced.
   */
  public void setIorSecurityConfig(IorSecurityConfigType[] iorSecurityConfig1)
    { 
      iorSecurityConfig.clear();
      if (iorSecurityConfig1 != null) {
        for(int i = 0; i < iorSecurityConfig1.length; i++) { 
          if (iorSecurityConfig1[i] != null) { 
            iorSecurityConfig.add(iorSecurityConfig1[i]);
          }
        }
      }
    }
    /**
     * Fresh array each call; equals compares these copies element by element.
     */
    public IorSecurityConfigType[] getIorSecurityConfig()
    { 
      IorSecurityConfigType[] tmpArray = new IorSecurityConfigType[iorSecurityConfig.size()];
      iorSecurityConfig.toArray(tmpArray);
      return tmpArray;
    } 
    private ArrayList iorSecurityConfig = new ArrayList();
  /**
   * Tagged union in which validField picks the live member: 0 means none, 1 session, 2 entity, 3
   * message. Only the field named by validField is read; the others are cleared when the tag
   * moves.
   */
  public static class Choice1 implements Serializable, Cloneable, IdenticObject
  { 
    public Choice1()
    { 
    }
    /**
     * Setting a different member first clears the old one. Setting null still marks slot 1 as set,
     * so isSetSessionProps is true while getSessionProps returns null.
     */
    public void setSessionProps(SessionPropsType sessionProps1)
    { 
      // The tag is kept when it is 0 or already 1, so repeated calls just overwrite the field. If
      // the tag is 2, unsetContent nulls entityProps and resets the tag to 0 before sessionProps
      // is written.
      if (this.validField != 0 && this.validField!= 1) { 
          this.unsetContent();
      }
      this.sessionProps = sessionProps1;
      // The tag is set after the field, and getSessionProps, getContent and equals read it to
      // decide whether this field counts.
      this.validField = 1;
    }
    public SessionPropsType getSessionProps()
    { 
      // A value left over under another tag is never returned; the tag decides.
      if (this.validField != 1)  {
        return null;
      }
      return this.sessionProps;
    }
    public boolean isSetSessionProps() 
    { 
      return this.validField == 1;
    }
    private SessionPropsType sessionProps;
    public void setEntityProps(EntityPropsType entityProps1)
    { 
      // Moving from tag 3 to 2 first nulls messageProps through unsetContent; from tag 0 or 2
      // nothing is cleared.
      if (this.validField != 0 && this.validField!= 2) { 
          this.unsetContent();
      }
      this.entityProps = entityProps1;
      this.validField = 2;
    }
    public EntityPropsType getEntityProps()
    { 
      // Returns null for any other tag, including 0, so null here does not tell an empty choice
      // from an entity slot set to null.
      if (this.validField != 2)  {
        return null;
      }
      return this.entityProps;
    }
    public boolean isSetEntityProps() 
    { 
      return this.validField == 2;
    }
    private EntityPropsType entityProps;
    public void setMessageProps(MessagePropsType messageProps1)
    { 
      // Like the other setters, passing null still picks slot 3, so isSetMessageProps becomes true
      // and getMessageProps returns null.
      if (this.validField != 0 && this.validField!= 3) { 
          this.unsetContent();
      }
      this.messageProps = messageProps1;
      this.validField = 3;
    }
    public MessagePropsType getMessageProps()
    { 
      if (this.validField != 3)  {
        return null;
      }
      return this.messageProps;
    }
    public boolean isSetMessageProps() 
    { 
      return this.validField == 3;
    }
    private MessagePropsType messageProps;
    /**
     * Starts at 0, so a new instance holds no member until a setter runs.
     */
    private int validField;
    /**
     * Returns the live member as a plain Object chosen by the tag, so callers need the isSetXxx
     * methods or a type check to know which kind it is. Tag 0 and a chosen slot holding null both
     * give null here; isSetContent tells them apart.
     */
    public Object getContent()
    { 
      switch(this.validField) { 
        case 1:
          return this.sessionProps;
        case 2:
          return this.entityProps;
        case 3:
          return this.messageProps;
        default:
          return null;
      }
    }
    /**
     * True only when a member is chosen (tag not 0), in line with the isSetXxx methods.
     */
    public boolean isSetContent() 
    { 
      return this.validField != 0;
    }
    /**
     * Clears just the field the tag names, then resets the tag to 0. The other fields are already
     * null, because every setter goes through here when it changes the tag.
     */
    public void unsetContent()
    { 
      // Tag 0 matches no case, so on an empty instance this only writes 0 again and nothing else
      // changes.
      switch(this.validField) { 
        case 1:
          this.sessionProps = null;
          break;
        case 2:
          this.entityProps = null;
          break;
        case 3:
          this.messageProps = null;
          break;
      }
      this.validField= 0;
    }
    /**
     * Two instances that both have tag 0 pass the tag check, match no case in the switch and
     * return true, so empty choices are equal.
     */
    public boolean equals(Object object) { 
        if (object == null) { 
            return false;
        } 
        if (!(object instanceof Choice1)) {
            return false;
        }
        Choice1 typed = (Choice1) object;
        // Instances whose tags differ are never equal, even if both hold null in their chosen
        // slot.
        if (this.validField != typed.validField) {
            return false;
        }
        // Only the slot named by the shared tag is compared. The other slots are null on both
        // sides because the setters clear them when the tag changes.
        switch(this.validField) { 
            case 1:
                if (this.sessionProps != null) { 
                    if (typed.sessionProps == null) {
                        return false;
                    }
                    if (!this.sessionProps.equals(typed.sessionProps)) {
                        return false;
                    }
                } else if (typed.sessionProps != null) {
                    return false;
                }
                break;
            case 2:
                if (this.entityProps != null) { 
                    if (typed.entityProps == null) {
                        return false;
                    }
                    if (!this.entityProps.equals(typed.entityProps)) {
                        return false;
                    }
                } else if (typed.entityProps != null) {
                    return false;
                }
                break;
            case 3:
                if (this.messageProps != null) { 
                    if (typed.messageProps == null) {
                        return false;
                    }
                    if (!this.messageProps.equals(typed.messageProps)) {
                        return false;
                    }
                } else if (typed.messageProps != null) {
                    return false;
                }
                break;
        }
        return true;
    }
    /**
     * The member hash is multiplied by the tag. For example, a member hash of 10 gives 10 in slot
     * 1 and 30 in slot 3. A null member or tag 0 gives 0.
     */
    public int hashCode()  { 
        // Stays consistent with equals: equal instances share the tag and an equal member, so they
        // produce the same product.
        int result = 0;
        switch(this.validField) { 
            case 1:
                if (this.sessionProps != null) { 
                    result += this.sessionProps.hashCode();
                }
                // Tag 1 leaves the member hash unchanged, so a session member hashing to 7 gives
                // 7.
                result *= this.validField;
                break;
            case 2:
                if (this.entityProps != null) { 
                    result += this.entityProps.hashCode();
                }
                result *= this.validField;
                break;
            case 3:
                if (this.messageProps != null) { 
                    result += this.messageProps.hashCode();
                }
                result *= this.validField;
                break;
        }
        return result;
    }
    /**
     * Built from the identity hash, not from content, so two equal instances still have different
     * IDs.
     */
    public String get__ID()
    { 
        return String.valueOf(super.hashCode());
    }
}
  /**
   * Stores the Choice1 instance itself, so a later tag change made through another reference to it
   * also changes this bean's equals and hashCode. Null is allowed, and equals treats it as
   * different from an empty Choice1, although both add 0 to hashCode.
   */
  public void setChoiceGroup1(Choice1 choiceGroup11)
  { 
    this.choiceGroup1 = choiceGroup11;
  }
  public Choice1 getChoiceGroup1()
  { 
    return this.choiceGroup1;
  }
  private Choice1 choiceGroup1;
  /**
   * Checks the fields in declaration order and returns at the first difference. The instanceof
   * test lets an instance of a subclass get past the type check.
   */
  public boolean equals(Object object) { 
    if (object == null) { 
        return false;
    } 
    if (!(object instanceof EnterpriseBeanType)) {
        return false;
    }
    EnterpriseBeanType typed = (EnterpriseBeanType) object;
    // Null-safe comparison: both null match, exactly one null fails, and otherwise String.equals
    // decides, which is case-sensitive, so "Bean" and "bean" differ.
    if (this.ejbName != null) { 
        if (typed.ejbName == null) {
            return false;
        }
        if (!this.ejbName.equals(typed.ejbName)) {
            return false;
        }
    } else if (typed.ejbName != null) {
        return false;
    }
    if (this.jndiName != null) { 
        if (typed.jndiName == null) {
            return false;
        }
        if (!this.jndiName.equals(typed.jndiName)) {
            return false;
        }
    } else if (typed.jndiName != null) {
        return false;
    }
    if (this.containerSize != null) { 
        if (typed.containerSize == null) {
            return false;
        }
        if (!this.containerSize.equals(typed.containerSize)) {
            return false;
        }
    } else if (typed.containerSize != null) {
        return false;
    }
    // The getters never return null, so the null branches here never run. In practice the check
    // compares lengths and then elements in order, and order matters.
    EjbRefType[] ejbRef1 = this.getEjbRef();
    EjbRefType[] ejbRef2 = typed.getEjbRef();
    if (ejbRef1 != null) { 
        if (ejbRef2 == null) {
            return false;
        }
        if (ejbRef1.length != ejbRef2.length) {
            return false;
        }
        // Compares by index, so {a, b} against {b, a} fails at index 0, even though hashCode gives
        // both the same sum.
        for(int i=0; i<ejbRef1.length; i++) { 
            if (ejbRef1[i] != null) { 
                if (ejbRef2[i] == null) {
                    return false;
                }
                if (!ejbRef1[i].equals(ejbRef2[i])) {
                    return false;
                }
            } else if (ejbRef2[i] != null) {
                return false;
            }
        }
    } else if (ejbRef2 != null) {
        return false;
    }
    EjbLocalRefType[] ejbLocalRef1 = this.getEjbLocalRef();
    EjbLocalRefType[] ejbLocalRef2 = typed.getEjbLocalRef();
    if (ejbLocalRef1 != null) { 
        if (ejbLocalRef2 == null) {
            return false;
        }
        if (ejbLocalRef1.length != ejbLocalRef2.length) {
            return false;
        }
        for(int i=0; i<ejbLocalRef1.length; i++) { 
            if (ejbLocalRef1[i] != null) { 
                if (ejbLocalRef2[i] == null) {
                    return false;
                }
                if (!ejbLocalRef1[i].equals(ejbLocalRef2[i])) {
                    return false;
                }
            } else if (ejbLocalRef2[i] != null) {
                return false;
            }
        }
    } else if (ejbLocalRef2 != null) {
        return false;
    }
    ResourceRefType[] resourceRef1 = this.getResourceRef();
    ResourceRefType[] resourceRef2 = typed.getResourceRef();
    if (resourceRef1 != null) { 
        if (resourceRef2 == null) {
            return false;
        }
        if (resourceRef1.length != resourceRef2.length) {
            return false;
        }
        for(int i=0; i<resourceRef1.length; i++) { 
            if (resourceRef1[i] != null) { 
                if (resourceRef2[i] == null) {
                    return false;
                }
                if (!resourceRef1[i].equals(resourceRef2[i])) {
                    return false;
                }
            } else if (resourceRef2[i] != null) {
                return false;
            }
        }
    } else if (resourceRef2 != null) {
        return false;
    }
    ResourceEnvRefType[] resourceEnvRef1 = this.getResourceEnvRef();
    ResourceEnvRefType[] resourceEnvRef2 = typed.getResourceEnvRef();
    if (resourceEnvRef1 != null) { 
        if (resourceEnvRef2 == null) {
            return false;
        }
        if (resourceEnvRef1.length != resourceEnvRef2.length) {
            return false;
        }
        for(int i=0; i<resourceEnvRef1.length; i++) { 
            if (resourceEnvRef1[i] != null) { 
                if (resourceEnvRef2[i] == null) {
                    return false;
                }
                if (!resourceEnvRef1[i].equals(resourceEnvRef2[i])) {
                    return false;
                }
            } else if (resourceEnvRef2[i] != null) {
                return false;
            }
        }
    } else if (resourceEnvRef2 != null) {
        return false;
    }
    ServerComponentRefType[] serverComponentRef1 = this.getServerComponentRef();
    ServerComponentRefType[] serverComponentRef2 = typed.getServerComponentRef();
    if (serverComponentRef1 != null) { 
        if (serverComponentRef2 == null) {
            return false;
        }
        if (serverComponentRef1.length != serverComponentRef2.length) {
            return false;
        }
        for(int i=0; i<serverComponentRef1.length; i++) { 
            if (serverComponentRef1[i] != null) { 
                if (serverComponentRef2[i] == null) {
                    return false;
                }
                if (!serverComponentRef1[i].equals(serverComponentRef2[i])) {
                    return false;
                }
            } else if (serverComponentRef2[i] != null) {
                return false;
            }
        }
    } else if (serverComponentRef2 != null) {
        return false;
    }
    // The run-as map is a single object, so it is compared directly rather than through a getter
    // copy.
    if (this.runAsIdentityMap != null) { 
        if (typed.runAsIdentityMap == null) {
            return false;
        }
        if (!this.runAsIdentityMap.equals(typed.runAsIdentityMap)) {
            return false;
        }
    } else if (typed.runAsIdentityMap != null) {
        return false;
    }
    // Same length-then-order check as the reference lists; two beans with the same security
    // entries in a different order are unequal.
    IorSecurityConfigType[] iorSecurityConfig1 = this.getIorSecurityConfig();
    IorSecurityConfigType[] iorSecurityConfig2 = typed.getIorSecurityConfig();
    if (iorSecurityConfig1 != null) { 
        if (iorSecurityConfig2 == null) {
            return false;
        }
        if (iorSecurityConfig1.length != iorSecurityConfig2.length) {
            return false;
        }
        for(int i=0; i<iorSecurityConfig1.length; i++) { 
            if (iorSecurityConfig1[i] != null) { 
                if (iorSecurityConfig2[i] == null) {
                    return false;
                }
                if (!iorSecurityConfig1[i].equals(iorSecurityConfig2[i])) {
                    return false;
                }
            } else if (iorSecurityConfig2[i] != null) {
                return false;
            }
        }
    } else if (iorSecurityConfig2 != null) {
        return false;
    }
    // Delegates to Choice1.equals, which compares tags before members; a bean with a null group
    // never equals one holding a Choice1 with tag 0.
    if (this.choiceGroup1 != null) { 
        if (typed.choiceGroup1 == null) {
            return false;
        }
        if (!this.choiceGroup1.equals(typed.choiceGroup1)) {
            return false;
        }
    } else if (typed.choiceGroup1 != null) {
        return false;
    }
    return true;
  }
  /**
   * A plain sum of field and element hashes, so reordering a list, or moving a value between
   * fields, leaves the result unchanged. It stays consistent with equals, which is stricter.
   * Overflow wraps silently.
   */
  public int hashCode()  { 
        // Worked case: with ejbName "a", whose String hash is 97, and everything else null or
        // empty, the result is 97.
        int result = 0;
        if (this.ejbName != null) { 
            result += this.ejbName.hashCode();
        }
        if (this.jndiName != null) { 
            result += this.jndiName.hashCode();
        }
        if (this.containerSize != null) { 
            result += this.containerSize.hashCode();
        }
        // Scans the getter's copy. Its elements are never null because the setter drops nulls, so
        // the inner check always passes.
        EjbRefType[] ejbRef1 = this.getEjbRef();
        if (ejbRef1 != null) { 
            for(int i=0; i<ejbRef1.length; i++) { 
                if (ejbRef1[i] != null) { 
                    result += ejbRef1[i].hashCode();
                }
            }
        }
        EjbLocalRefType[] ejbLocalRef1 = this.getEjbLocalRef();
        if (ejbLocalRef1 != null) { 
            for(int i=0; i<ejbLocalRef1.length; i++) { 
                if (ejbLocalRef1[i] != null) { 
                    result += ejbLocalRef1[i].hashCode();
                }
            }
        }
        ResourceRefType[] resourceRef1 = this.getResourceRef();
        if (resourceRef1 != null) { 
            for(int i=0; i<resourceRef1.length; i++) { 
                if (resourceRef1[i] != null) { 
                    result += resourceRef1[i].hashCode();
                }
            }
        }
        ResourceEnvRefType[] resourceEnvRef1 = this.getResourceEnvRef();
        if (resourceEnvRef1 != null) { 
            for(int i=0; i<resourceEnvRef1.length; i++) { 
                if (resourceEnvRef1[i] != null) { 
                    result += resourceEnvRef1[i].hashCode();
                }
            }
        }
        ServerComponentRefType[] serverComponentRef1 = this.getServerComponentRef();
        if (serverComponentRef1 != null) { 
            for(int i=0; i<serverComponentRef1.length; i++) { 
                if (serverComponentRef1[i] != null) { 
                    result += serverComponentRef1[i].hashCode();
                }
            }
        }
        // A null map adds nothing, the same as a map whose hash is 0, which equals still tells
        // apart.
        if (this.runAsIdentityMap != null) { 
            result += this.runAsIdentityMap.hashCode();
        }
        IorSecurityConfigType[] iorSecurityConfig1 = this.getIorSecurityConfig();
        if (iorSecurityConfig1 != null) { 
            for(int i=0; i<iorSecurityConfig1.length; i++) { 
                if (iorSecurityConfig1[i] != null) { 
                    result += iorSecurityConfig1[i].hashCode();
                }
            }
        }
        // Adds the Choice1 hash, already scaled by its tag; for example, entity props hashing to 5
        // add 10, and message props hashing to 5 add 15.
        if (this.choiceGroup1 != null) { 
            result += this.choiceGroup1.hashCode();
        }
        return result;
    }
    /**
     * Identity-based, so it differs between instances that equals treats as equal.
     */
    public String get__ID()
    { 
        return String.valueOf(super.hashCode());
    }
}
