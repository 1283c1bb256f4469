package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

/**
 * The ConvertedTableReference.SoapExtensionTable element: the SOAP settings of a converted
 * table.
 */
public class ConvertedTableReferenceSoapExtensionTable implements Serializable, Cloneable {

  private SoapExtensionTableState soapExtensionTable;

  public void setSoapExtensionTable(SoapExtensionTableState soapExtensionTable) {
    this.soapExtensionTable = soapExtensionTable;
  }

  public SoapExtensionTableState getSoapExtensionTable() {
    return soapExtensionTable;
  }

  /**
   * Field by field; two nulls count as equal.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof ConvertedTableReferenceSoapExtensionTable)) {
      return false;
    }
    ConvertedTableReferenceSoapExtensionTable typed = (ConvertedTableReferenceSoapExtensionTable) object;
    if (this.soapExtensionTable != null) {
      if (!this.soapExtensionTable.equals(typed.soapExtensionTable)) {
        return false;
      }
    } else if (typed.soapExtensionTable != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = 0;
    if (this.soapExtensionTable != null) {
      result += this.soapExtensionTable.hashCode();
    }
    return result;
  }

}
