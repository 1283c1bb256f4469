/*
 * Holds the state of a structure type on top of TypeState: two flags, a parent type name, a name,
 * a StructureFields value and a StructureSoapExtensionStructure value, each read and written
 * through plain accessors. The setters store the reference they are given, so a caller that later
 * changes a passed StructureFields object also changes this state. equals and hashCode both start
 * from TypeState's versions and then cover all six fields declared here. Two states therefore
 * match only when the inherited part and every one of these fields match.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

public class StructureState extends TypeState implements Serializable, Cloneable {

  /**
   * IsAbstract
   */
  private boolean isAbstract = false;

  /**
   * IsInterface
   */
  private boolean isInterface = false;

  /**
   * ParentTypeName
   */
  private String parentTypeName;

  /**
   * Name
   */
  private String name;

  /**
   * StructureFields
   */
  private StructureFields structureFields;

  /**
   * StructureSoapExtensionStructure
   */
  private StructureSoapExtensionStructure structureSoapExtensionStructure;

  /**
   * @param isAbstract The isAbstract to set.
   */
  public void setIsAbstract(boolean isAbstract) {
    this.isAbstract = isAbstract;
  }
  public boolean isIsAbstract() {
    return isAbstract;
  }

  /**
   * @param isInterface The isInterface to set.
   */
  public void setIsInterface(boolean isInterface) {
    this.isInterface = isInterface;
  }
  public boolean isIsInterface() {
    return isInterface;
  }

  /**
   * @param parentTypeName The parentTypeName to set.
   */
  public void setParentTypeName(String parentTypeName) {
    this.parentTypeName = parentTypeName;
  }
  public String getParentTypeName() {
    return parentTypeName;
  }

  /**
   * @param name The name to set.
   */
  public void setName(String name) {
    this.name = name;
  }
  public String getName() {
    return name;
  }

  /**
   * @param structureFields The structureFields to set.
   */
  public void setStructureFields(StructureFields structureFields) {
    this.structureFields = structureFields;
  }
  public StructureFields getStructureFields() {
    return structureFields;
  }

  /**
   * @param structureSoapExtensionStructure The structureSoapExtensionStructure to set.
   */
  public void setStructureSoapExtensionStructure(StructureSoapExtensionStructure structureSoapExtensionStructure) {
    this.structureSoapExtensionStructure = structureSoapExtensionStructure;
  }
  public StructureSoapExtensionStructure getStructureSoapExtensionStructure() {
    return structureSoapExtensionStructure;
  }

  /**
   * @return boolean
   * @param object
   */
  public boolean equals(Object object) {
    // TypeState decides first, and the fields here are compared only when it agrees. The two flags
    // are compared directly and each reference field with a null-safe check, in which two nulls
    // count as equal and null never equals a value.
    if (!super.equals(object)) {
      return false;
    }
    if (object == null) {
      return false;
    }
    if (!(object instanceof StructureState)) {
      return false;
    }
    StructureState typedObject = (StructureState)object;

    if (isAbstract != typedObject.isAbstract) {
      return false;
    }
    if (isInterface != typedObject.isInterface) {
      return false;
    }
    if (parentTypeName != null) {
      if (typedObject.parentTypeName == null) {
        return false;
      }
      if (!parentTypeName.equals(typedObject.parentTypeName)) {
        return false;
      }
    } else {
      if (typedObject.parentTypeName != null) {
        return false;
      }
    }
    if (name != null) {
      if (typedObject.name == null) {
        return false;
      }
      if (!name.equals(typedObject.name)) {
        return false;
      }
    } else {
      if (typedObject.name != null) {
        return false;
      }
    }
    if (structureFields != null) {
      if (typedObject.structureFields == null) {
        return false;
      }
      if (!structureFields.equals(typedObject.structureFields)) {
        return false;
      }
    } else {
      if (typedObject.structureFields != null) {
        return false;
      }
    }
    if (structureSoapExtensionStructure != null) {
      if (typedObject.structureSoapExtensionStructure == null) {
        return false;
      }
      if (!structureSoapExtensionStructure.equals(typedObject.structureSoapExtensionStructure)) {
        return false;
      }
    } else {
      if (typedObject.structureSoapExtensionStructure != null) {
        return false;
      }
    }
    // Reached only when every field compared above matched.
    return true;
  }

  /**
   * @return int
   */
  public int hashCode() {
    // Starts from TypeState's hash, then adds 1 for each true flag and the hash of each non-null
    // field, so null fields add nothing. For example, with both flags true and only name set, the
    // result is super.hashCode() + 2 + name.hashCode(). It uses the same fields as equals, and int
    // overflow simply wraps.
    int hashCode = super.hashCode();
    if (isAbstract) {
      hashCode++;
    }
    if (isInterface) {
      hashCode++;
    }
    if (parentTypeName != null) {
      hashCode += parentTypeName.hashCode();
    }
    if (name != null) {
      hashCode += name.hashCode();
    }
    if (structureFields != null) {
      hashCode += structureFields.hashCode();
    }
    if (structureSoapExtensionStructure != null) {
      hashCode += structureSoapExtensionStructure.hashCode();
    }
    return hashCode;
  }

}
