/*
 * Holds the content of one Java/XML type mapping element: an id, the Java type, a choice between a
 * root type QName and an anonymous type QName, a QName scope, and an ordered list of variable
 * mappings. The nested Choice1 keeps at most one of its two alternatives through a selector field,
 * so setting one alternative discards the other. Values are compared field by field in equals and
 * summed in hashCode. The variable mapping list can only be replaced whole through its setter and
 * is read back as a fresh array.
 */
package com.sap.engine.lib.descriptors.jaxrpcmapping;

import com.sap.engine.lib.descriptors.j2ee.JavaTypeType;
import com.sap.engine.lib.descriptors.j2ee.XsdQNameType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class JavaXmlTypeMappingType implements java.io.Serializable, Cloneable, IdenticObject
{
  
  private String id;
  
  public void setId(String id)
  {
    this.id = id;
  }
  
  public String getId()
  {
    return id;
  }
  
  private JavaTypeType javaType;
  
  public void setJavaType(JavaTypeType javaType)
  {
    this.javaType = javaType;
  }
  
  public JavaTypeType getJavaType()
  {
    return javaType;
  }
  
  /**
   * Either-or holder for the two QName alternatives; the selector validField decides which one the
   * getters, equals and hashCode look at.
   */
  public static class Choice1 implements java.io.Serializable, Cloneable, IdenticObject
  {
    
    /**
     * 0 means neither alternative is set, 1 means rootTypeQname, 2 means anonymousTypeQname; only
     * the setters and unsetContent change it.
     */
    private int validField = 0;
    
    private XsdQNameType rootTypeQname;
    
    /**
     * If the anonymous alternative is selected, unsetContent clears it first, so at most one field
     * holds a value. The selector becomes 1 even when the argument is null, so isSetRootTypeQname
     * then returns true while the getter returns null.
     */
    public void setRootTypeQname(XsdQNameType rootTypeQname)
    {
      if (validField != 0 && validField != 1)
      {
        unsetContent();
      }
      this.rootTypeQname = rootTypeQname;
      validField = 1;
    }
    
    /**
     * Returns null unless this alternative is the selected one.
     */
    public XsdQNameType getRootTypeQname()
    {
      if (validField != 1)
      {
        return null;
      }
      return rootTypeQname;
    }
    
    public boolean isSetRootTypeQname()
    {
      return validField == 1;
    }
    
    private com.sap.engine.lib.descriptors.j2ee.String anonymousTypeQname;
    
    /**
     * Mirror of setRootTypeQname: clears a selected root QName, stores the value, and sets the
     * selector to 2.
     */
    public void setAnonymousTypeQname(com.sap.engine.lib.descriptors.j2ee.String anonymousTypeQname)
    {
      if (validField != 0 && validField != 2)
      {
        unsetContent();
      }
      this.anonymousTypeQname = anonymousTypeQname;
      validField = 2;
    }
    
    public com.sap.engine.lib.descriptors.j2ee.String getAnonymousTypeQname()
    {
      if (validField != 2)
      {
        return null;
      }
      return anonymousTypeQname;
    }
    
    public boolean isSetAnonymousTypeQname()
    {
      return validField == 2;
    }
    
    /**
     * Returns the selected alternative as an Object, or null when nothing is selected; a null
     * result can also mean the selected alternative was set to null, which isSetContent tells
     * apart.
     */
    public Object getContent()
    {
      switch (validField)
      {
      case 1:
        return rootTypeQname;
      case 2:
        return anonymousTypeQname;
      default:
        return null;
      }
    }
    
    /**
     * True when validField is not 0, which means an alternative is chosen. That reads the same as
     * isSetRootTypeQname and isSetAnonymousTypeQname.
     */
    public boolean  isSetContent()
    {
      return validField != 0;
    }
    
    /**
     * Nulls only the field of the selected alternative and resets the selector to 0, after which
     * every getter returns null.
     */
    public void unsetContent()
    {
      switch (validField)
      {
      case 1:
        rootTypeQname = null;
        break;
      case 2:
        anonymousTypeQname = null;
        break;
      default:
        break;
      }
      validField = 0;
      
    }
    
    /**
     * Different selectors make two choices unequal right away; with the same selector only the
     * selected field is compared, and two unset choices are always equal.
     */
    public boolean equals(Object object)
    {
      if (object == null)
      {
        return false;
      }
      if (!(object instanceof Choice1))
      {
        return false;
      }
      Choice1 typed = (Choice1)object;
      if (validField != typed.validField)
      {
        return false;
      }
      switch (validField)
      {
      case 1:
        if (rootTypeQname != null)
        {
          if (typed.rootTypeQname == null)
          {
            return false;
          }
          if (!rootTypeQname.equals(typed.rootTypeQname))
          {
            return false;
          }
        }
        else
        {
          if (typed.rootTypeQname != null)
          {
            return false;
          }
        }
        break;
      case 2:
        if (anonymousTypeQname != null)
        {
          if (typed.anonymousTypeQname == null)
          {
            return false;
          }
          if (!anonymousTypeQname.equals(typed.anonymousTypeQname))
          {
            return false;
          }
        }
        else
        {
          if (typed.anonymousTypeQname != null)
          {
            return false;
          }
        }
        break;
      default:
        break;
      }
      return true;
    }
    
    /**
     * Hash of the selected value multiplied by the selector, 0 when unset or when the value is
     * null. For example, a root QName with hash 7 gives 7, and an anonymous one with hash 7 gives
     * 14.
     */
    public int hashCode()
    {
      int result = 0;
      switch (validField)
      {
      case 1:
        if (rootTypeQname != null)
        {
          result = result + rootTypeQname.hashCode();
        }
        result = result * validField;
        break;
      case 2:
        if (anonymousTypeQname != null)
        {
          result = result + anonymousTypeQname.hashCode();
        }
        result = result * validField;
        break;
      default:
        break;
      }
      return result;
    }
    
    public String get__ID()
    {
      return String.valueOf(super.hashCode());
    }
    
  }
  
  /**
   * May be null, which equals treats as different from a Choice1 with nothing selected.
   */
  private Choice1 choiceGroup1;
  
  public void setChoiceGroup1(Choice1 choiceGroup1)
  {
    this.choiceGroup1 = choiceGroup1;
  }
  
  public Choice1 getChoiceGroup1()
  {
    return choiceGroup1;
  }
  
  private QnameScopeType qnameScope;
  
  public void setQnameScope(QnameScopeType qnameScope)
  {
    this.qnameScope = qnameScope;
  }
  
  public QnameScopeType getQnameScope()
  {
    return qnameScope;
  }
  
  /**
   * Backing store for getVariableMapping; holds non-null entries in set order.
   */
  private java.util.ArrayList variableMappingList = new java.util.ArrayList();
  
  /**
   * Clears the list and copies in the non-null entries; a null array leaves it empty, and {a,
   * null} is stored as [a].
   */
  public void setVariableMapping(VariableMappingType[] variableMapping)
  {
    variableMappingList.clear();
    if (variableMapping != null)
    {
      for (int i = 0; i < variableMapping.length; i++)
      {
        if (variableMapping[i] != null)
        {
          variableMappingList.add(variableMapping[i]);
        }
      }
    }
  }
  
  /**
   * New array per call, never null, so changes to it leave the stored list as is.
   */
  public VariableMappingType[] getVariableMapping()
  {
    VariableMappingType[] result = new VariableMappingType[variableMappingList.size()];
    variableMappingList.toArray(result);
    return result;
  }
  
  /**
   * Compares id, java type, choice group, qname scope and then the variable mappings index by
   * index, returning false at the first mismatch.
   */
  public boolean equals(Object object)
  {
    if (object == null)
    {
      return false;
    }
    if (!(object instanceof JavaXmlTypeMappingType))
    {
      return false;
    }
    JavaXmlTypeMappingType typed = (JavaXmlTypeMappingType)object;
    if (id != null)
    {
      if (typed.id == null)
      {
        return false;
      }
      if (!id.equals(typed.id))
      {
        return false;
      }
    }
    else
    {
      if (typed.id != null)
      {
        return false;
      }
    }
    if (javaType != null)
    {
      if (typed.javaType == null)
      {
        return false;
      }
      if (!javaType.equals(typed.javaType))
      {
        return false;
      }
    }
    else
    {
      if (typed.javaType != null)
      {
        return false;
      }
    }
    if (choiceGroup1 != null)
    {
      if (typed.choiceGroup1 == null)
      {
        return false;
      }
      if (!choiceGroup1.equals(typed.choiceGroup1))
      {
        return false;
      }
    }
    else
    {
      if (typed.choiceGroup1 != null)
      {
        return false;
      }
    }
    if (qnameScope != null)
    {
      if (typed.qnameScope == null)
      {
        return false;
      }
      if (!qnameScope.equals(typed.qnameScope))
      {
        return false;
      }
    }
    else
    {
      if (typed.qnameScope != null)
      {
        return false;
      }
    }
    VariableMappingType[] thisVariableMapping = getVariableMapping();
    VariableMappingType[] otherVariableMapping = typed.getVariableMapping();
    if (thisVariableMapping != null)
    {
      if (otherVariableMapping == null)
      {
        return false;
      }
      if (thisVariableMapping.length != otherVariableMapping.length)
      {
        return false;
      }
      for (int i = 0; i < thisVariableMapping.length; i++)
      {
        if (thisVariableMapping[i] != null)
        {
          if (otherVariableMapping[i] == null)
          {
            return false;
          }
          if (!thisVariableMapping[i].equals(otherVariableMapping[i]))
          {
            return false;
          }
        }
        else
        {
          if (otherVariableMapping[i] != null)
          {
            return false;
          }
        }
      }
    }
    else
    {
      if (otherVariableMapping != null)
      {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Sum of the non-null field hashes and the variable mapping hashes, wrapping on overflow;
   * reordering the variable mappings does not change it.
   */
  public int hashCode()
  {
    int result = 0;
    if (id != null)
    {
      result = result + id.hashCode();
    }
    if (javaType != null)
    {
      result = result + javaType.hashCode();
    }
    if (choiceGroup1 != null)
    {
      result = result + choiceGroup1.hashCode();
    }
    if (qnameScope != null)
    {
      result = result + qnameScope.hashCode();
    }
    VariableMappingType[] thisVariableMapping = getVariableMapping();
    if (thisVariableMapping != null)
    {
      for (int i = 0; i < thisVariableMapping.length; i++)
      {
        if (thisVariableMapping[i] != null)
        {
          result = result + thisVariableMapping[i].hashCode();
        }
      }
    }
    return result;
  }
  
  /**
   * Taken from Object.hashCode, so it follows object identity rather than the compared fields.
   */
  public String get__ID()
  {
    return String.valueOf(super.hashCode());
  }
  
}
