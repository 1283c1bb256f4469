/*
 * Wraps a single optional SoapExtensionTableState, stored by reference through its setter, with
 * equals and hashCode based on that one field.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

public class TableSoapExtensionTable implements Serializable, Cloneable {

  /**
   * SoapExtensionTable
   */
  private SoapExtensionTableState soapExtensionTable;

  /**
   * @param soapExtensionTable The soapExtensionTable to set.
   */
  public void setSoapExtensionTable(SoapExtensionTableState soapExtensionTable) {
    this.soapExtensionTable = soapExtensionTable;
  }
  public SoapExtensionTableState getSoapExtensionTable() {
    return soapExtensionTable;
  }

  /**
   * @return boolean
   * @param object
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof TableSoapExtensionTable)) {
      return false;
    }
    TableSoapExtensionTable typedObject = (TableSoapExtensionTable)object;

    // Equal when both wrapped values are null, or when they are equal by
    // SoapExtensionTableState.equals.
    if (soapExtensionTable != null) {
      if (typedObject.soapExtensionTable == null) {
        return false;
      }
      if (!soapExtensionTable.equals(typedObject.soapExtensionTable)) {
        return false;
      }
    } else {
      if (typedObject.soapExtensionTable != null) {
        return false;
      }
    }
    return true;
  }

  /**
   * @return int
   */
  public int hashCode() {
    // An empty wrapper hashes to 0; otherwise the hash is that of the wrapped value, which matches
    // equals.
    int hashCode = 0;
    if (soapExtensionTable != null) {
      hashCode += soapExtensionTable.hashCode();
    }
    return hashCode;
  }

}
