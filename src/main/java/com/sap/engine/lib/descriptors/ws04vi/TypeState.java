package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

public class TypeState extends DevelopmentObjectState implements Serializable, Cloneable {

  /**
   * Both flags start false, so an unset flag and an explicit false cannot be told apart by equals
   * or hashCode.
   */
  private boolean _a_IsAbstract = false;

  public void setIsAbstract(boolean value) {
    _a_IsAbstract = value;
  }

  public boolean isIsAbstract() {
    return _a_IsAbstract;
  }

  private boolean _a_IsInterface = false;

  public void setIsInterface(boolean value) {
    _a_IsInterface = value;
  }

  public boolean isIsInterface() {
    return _a_IsInterface;
  }

  /**
   * Kept as a plain string, separate from the TypeParentTypes element; equals compares the two
   * independently.
   */
  private String _a_ParentTypeName;

  public void setParentTypeName(String value) {
    _a_ParentTypeName = value;
  }

  public String getParentTypeName() {
    return _a_ParentTypeName;
  }

  private String _a_Name;

  public void setName(String value) {
    _a_Name = value;
  }

  public String getName() {
    return _a_Name;
  }

  private TypeOriginal _f_TypeOriginal;

  public void setTypeOriginal(TypeOriginal value) {
    _f_TypeOriginal = value;
  }

  public TypeOriginal getTypeOriginal() {
    return _f_TypeOriginal;
  }

  private TypeSoapExtensionType _f_TypeSoapExtensionType;

  public void setTypeSoapExtensionType(TypeSoapExtensionType value) {
    _f_TypeSoapExtensionType = value;
  }

  public TypeSoapExtensionType getTypeSoapExtensionType() {
    return _f_TypeSoapExtensionType;
  }

  private TypeParentTypes _f_TypeParentTypes;

  public void setTypeParentTypes(TypeParentTypes value) {
    _f_TypeParentTypes = value;
  }

  public TypeParentTypes getTypeParentTypes() {
    return _f_TypeParentTypes;
  }

  public boolean equals(Object obj) {
    // The inherited comparison runs first and gates everything below, so the later null and
    // instanceof checks only matter if that comparison lets such an argument through.
    if (!super.equals(obj)) {
      return false;
    }
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof TypeState)) {
      return false;
    }
    TypeState other = (TypeState) obj;
    if (_a_IsAbstract != other._a_IsAbstract) {
      return false;
    }
    if (_a_IsInterface != other._a_IsInterface) {
      return false;
    }
    // Each reference field follows the same pattern: both null counts as equal, exactly one null
    // fails, and otherwise the value's own equals decides.
    if (_a_ParentTypeName != null) {
      if (other._a_ParentTypeName == null) {
        return false;
      }
      if (!_a_ParentTypeName.equals(other._a_ParentTypeName)) {
        return false;
      }
    }
    else if (other._a_ParentTypeName != null) {
      return false;
    }
    if (_a_Name != null) {
      if (other._a_Name == null) {
        return false;
      }
      if (!_a_Name.equals(other._a_Name)) {
        return false;
      }
    }
    else if (other._a_Name != null) {
      return false;
    }
    if (_f_TypeOriginal != null) {
      if (other._f_TypeOriginal == null) {
        return false;
      }
      if (!_f_TypeOriginal.equals(other._f_TypeOriginal)) {
        return false;
      }
    }
    else if (other._f_TypeOriginal != null) {
      return false;
    }
    if (_f_TypeSoapExtensionType != null) {
      if (other._f_TypeSoapExtensionType == null) {
        return false;
      }
      if (!_f_TypeSoapExtensionType.equals(other._f_TypeSoapExtensionType)) {
        return false;
      }
    }
    else if (other._f_TypeSoapExtensionType != null) {
      return false;
    }
    if (_f_TypeParentTypes != null) {
      if (other._f_TypeParentTypes == null) {
        return false;
      }
      if (!_f_TypeParentTypes.equals(other._f_TypeParentTypes)) {
        return false;
      }
    }
    else if (other._f_TypeParentTypes != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    // Starts from the inherited hash and adds each field's contribution; each true flag adds 1, so
    // a state with both flags true hashes 2 above the same state with both false.
    int result = super.hashCode();
    if (_a_IsAbstract) {
      result++;
    }
    if (_a_IsInterface) {
      result++;
    }
    // Null fields add nothing, which matches equals, where null only equals null; two equal states
    // therefore add the same amount here.
    if (_a_ParentTypeName != null) {
      result = result + _a_ParentTypeName.hashCode();
    }
    if (_a_Name != null) {
      result = result + _a_Name.hashCode();
    }
    if (_f_TypeOriginal != null) {
      result = result + _f_TypeOriginal.hashCode();
    }
    if (_f_TypeSoapExtensionType != null) {
      result = result + _f_TypeSoapExtensionType.hashCode();
    }
    if (_f_TypeParentTypes != null) {
      result = result + _f_TypeParentTypes.hashCode();
    }
    return result;
  }

}
