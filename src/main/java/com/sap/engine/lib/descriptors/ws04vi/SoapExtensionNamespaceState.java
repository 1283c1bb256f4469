package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

/**
 * A SOAP extension that gives an XML local name and namespace to the item it extends.
 */
public class SoapExtensionNamespaceState extends AbstractExtensionState implements Serializable, Cloneable {

  private String localname;
  private String namespace;

  public void setLocalname(String localname) {
    this.localname = localname;
  }

  public String getLocalname() {
    return localname;
  }

  public void setNamespace(String namespace) {
    this.namespace = namespace;
  }

  public String getNamespace() {
    return namespace;
  }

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
    if (!(object instanceof SoapExtensionNamespaceState)) {
      return false;
    }
    SoapExtensionNamespaceState typed = (SoapExtensionNamespaceState) object;
    if (this.localname != null) {
      if (!this.localname.equals(typed.localname)) {
        return false;
      }
    } else if (typed.localname != null) {
      return false;
    }
    if (this.namespace != null) {
      if (!this.namespace.equals(typed.namespace)) {
        return false;
      }
    } else if (typed.namespace != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = super.hashCode();
    if (this.localname != null) {
      result += this.localname.hashCode();
    }
    if (this.namespace != null) {
      result += this.namespace.hashCode();
    }
    return result;
  }

}
