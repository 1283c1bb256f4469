package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

/**
 * Endpoint reference to an ABAP function module, by the module's name.
 */
public class AbapFunctionModuleReferenceState extends EndpointReferenceState implements Serializable, Cloneable {

  private String functionModuleName;

  public void setFunctionModuleName(String functionModuleName) {
    this.functionModuleName = functionModuleName;
  }

  public String getFunctionModuleName() {
    return functionModuleName;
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
    if (!(object instanceof AbapFunctionModuleReferenceState)) {
      return false;
    }
    AbapFunctionModuleReferenceState typed = (AbapFunctionModuleReferenceState) object;
    if (this.functionModuleName != null) {
      if (!this.functionModuleName.equals(typed.functionModuleName)) {
        return false;
      }
    } else if (typed.functionModuleName != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = super.hashCode();
    if (this.functionModuleName != null) {
      result += this.functionModuleName.hashCode();
    }
    return result;
  }

}
