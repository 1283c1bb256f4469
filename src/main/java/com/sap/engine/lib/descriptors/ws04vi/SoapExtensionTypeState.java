package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

/**
 * SOAP extension of a type: the XML local name and namespace of the schema type.
 */
public class SoapExtensionTypeState extends SoapExtensionNamespaceState implements Serializable, Cloneable {

  /**
   * Field by field; two nulls count as equal. The inherited part is compared first.
   */
  public boolean equals(Object object) {
    if (!super.equals(object)) {
      return false;
    }
    if (object == null) {
      return false;
    }
    if (!(object instanceof SoapExtensionTypeState)) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    return super.hashCode();
  }

}
