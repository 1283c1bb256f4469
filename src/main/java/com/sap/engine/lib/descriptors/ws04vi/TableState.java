/*
 * Holds the state of a table type on top of TypeState: two flags, a parent type name, a name, a
 * TableLineType that carries the line content as a one-of-six choice, and a
 * TableSoapExtensionTable wrapper. The setters store references as given, so later changes to a
 * passed TableLineType show through here. equals and hashCode start from TypeState's versions and
 * then cover all six fields declared here. The comparison therefore reaches down into the line
 * type's selected alternative.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

public class TableState extends TypeState implements Serializable, Cloneable {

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
   * TableLineType
   */
  private TableLineType tableLineType;

  /**
   * TableSoapExtensionTable
   */
  private TableSoapExtensionTable tableSoapExtensionTable;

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
   * @param tableLineType The tableLineType to set.
   */
  public void setTableLineType(TableLineType tableLineType) {
    this.tableLineType = tableLineType;
  }
  public TableLineType getTableLineType() {
    return tableLineType;
  }

  /**
   * @param tableSoapExtensionTable The tableSoapExtensionTable to set.
   */
  public void setTableSoapExtensionTable(TableSoapExtensionTable tableSoapExtensionTable) {
    this.tableSoapExtensionTable = tableSoapExtensionTable;
  }
  public TableSoapExtensionTable getTableSoapExtensionTable() {
    return tableSoapExtensionTable;
  }

  /**
   * @return boolean
   * @param object
   */
  public boolean equals(Object object) {
    // TypeState's equality is checked first. When it holds, the flags are compared directly and
    // each reference field null-safely, with two nulls counting as equal.
    if (!super.equals(object)) {
      return false;
    }
    if (object == null) {
      return false;
    }
    if (!(object instanceof TableState)) {
      return false;
    }
    TableState typedObject = (TableState)object;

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
    // TableLineType.equals compares the selected alternative and its value, so two tables whose
    // line types select the same kind but hold different states differ here.
    if (tableLineType != null) {
      if (typedObject.tableLineType == null) {
        return false;
      }
      if (!tableLineType.equals(typedObject.tableLineType)) {
        return false;
      }
    } else {
      if (typedObject.tableLineType != null) {
        return false;
      }
    }
    if (tableSoapExtensionTable != null) {
      if (typedObject.tableSoapExtensionTable == null) {
        return false;
      }
      if (!tableSoapExtensionTable.equals(typedObject.tableSoapExtensionTable)) {
        return false;
      }
    } else {
      if (typedObject.tableSoapExtensionTable != null) {
        return false;
      }
    }
    return true;
  }

  /**
   * @return int
   */
  public int hashCode() {
    // Sums TypeState's hash, 1 for each true flag and the hashes of the non-null fields. For
    // example, with isInterface true and only tableLineType set to a fault of hash 10, the result
    // is super.hashCode() + 1 + 40, because TableLineType multiplies by its selector 4.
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
    if (tableLineType != null) {
      hashCode += tableLineType.hashCode();
    }
    if (tableSoapExtensionTable != null) {
      hashCode += tableSoapExtensionTable.hashCode();
    }
    return hashCode;
  }

}
