package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

/**
 * The Structure.SoapExtensionStructure element: the SOAP settings of a structure.
 */
public class StructureSoapExtensionStructure implements Serializable, Cloneable {

  private SoapExtensionStructureState soapExtensionStructure;

  public void setSoapExtensionStructure(SoapExtensionStructureState soapExtensionStructure) {
    this.soapExtensionStructure = soapExtensionStructure;
  }

  public SoapExtensionStructureState getSoapExtensionStructure() {
    return soapExtensionStructure;
  }

  /**
   * Field by field; two nulls count as equal.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof StructureSoapExtensionStructure)) {
      return false;
    }
    StructureSoapExtensionStructure typed = (StructureSoapExtensionStructure) object;
    if (this.soapExtensionStructure != null) {
      if (!this.soapExtensionStructure.equals(typed.soapExtensionStructure)) {
        return false;
      }
    } else if (typed.soapExtensionStructure != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = 0;
    if (this.soapExtensionStructure != null) {
      result += this.soapExtensionStructure.hashCode();
    }
    return result;
  }

}
