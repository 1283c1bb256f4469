package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A function (operation) of the virtual interface: besides the inherited name and mapped name,
 * its original name, whether it is exposed, its incoming and outgoing parameters, its faults
 * and its SOAP extension.
 */
public class FunctionState extends MappableItemState implements Serializable, Cloneable {

  private String originalName;
  private boolean isExposed;
  private ArrayList functionIncomingParameters = new ArrayList();
  private ArrayList functionOutgoingParameters = new ArrayList();
  private ArrayList functionFaults = new ArrayList();
  private FunctionSoapExtensionFunction functionSoapExtensionFunction;

  public void setOriginalName(String originalName) {
    this.originalName = originalName;
  }

  public String getOriginalName() {
    return originalName;
  }

  public void setIsExposed(boolean isExposed) {
    this.isExposed = isExposed;
  }

  public boolean isIsExposed() {
    return isExposed;
  }

  /**
   * Replaces the whole list; a null array empties it and null elements are dropped.
   */
  public void setFunctionIncomingParameters(ParameterState[] value) {
    functionIncomingParameters.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          functionIncomingParameters.add(value[i]);
        }
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public ParameterState[] getFunctionIncomingParameters() {
    ParameterState[] result = new ParameterState[functionIncomingParameters.size()];
    functionIncomingParameters.toArray(result);
    return result;
  }

  /**
   * Replaces the whole list; a null array empties it and null elements are dropped.
   */
  public void setFunctionOutgoingParameters(ParameterState[] value) {
    functionOutgoingParameters.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          functionOutgoingParameters.add(value[i]);
        }
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public ParameterState[] getFunctionOutgoingParameters() {
    ParameterState[] result = new ParameterState[functionOutgoingParameters.size()];
    functionOutgoingParameters.toArray(result);
    return result;
  }

  /**
   * Replaces the whole list; a null array empties it and null elements are dropped.
   */
  public void setFunctionFaults(FaultState[] value) {
    functionFaults.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          functionFaults.add(value[i]);
        }
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public FaultState[] getFunctionFaults() {
    FaultState[] result = new FaultState[functionFaults.size()];
    functionFaults.toArray(result);
    return result;
  }

  public void setFunctionSoapExtensionFunction(FunctionSoapExtensionFunction functionSoapExtensionFunction) {
    this.functionSoapExtensionFunction = functionSoapExtensionFunction;
  }

  public FunctionSoapExtensionFunction getFunctionSoapExtensionFunction() {
    return functionSoapExtensionFunction;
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
    if (!(object instanceof FunctionState)) {
      return false;
    }
    FunctionState typed = (FunctionState) object;
    if (this.originalName != null) {
      if (!this.originalName.equals(typed.originalName)) {
        return false;
      }
    } else if (typed.originalName != null) {
      return false;
    }
    if (this.isExposed != typed.isExposed) {
      return false;
    }
    if (!this.functionIncomingParameters.equals(typed.functionIncomingParameters)) {
      return false;
    }
    if (!this.functionOutgoingParameters.equals(typed.functionOutgoingParameters)) {
      return false;
    }
    if (!this.functionFaults.equals(typed.functionFaults)) {
      return false;
    }
    if (this.functionSoapExtensionFunction != null) {
      if (!this.functionSoapExtensionFunction.equals(typed.functionSoapExtensionFunction)) {
        return false;
      }
    } else if (typed.functionSoapExtensionFunction != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = super.hashCode();
    if (this.originalName != null) {
      result += this.originalName.hashCode();
    }
    result += isExposed ? 1 : 0;
    result += functionIncomingParameters.hashCode();
    result += functionOutgoingParameters.hashCode();
    result += functionFaults.hashCode();
    if (this.functionSoapExtensionFunction != null) {
      result += this.functionSoapExtensionFunction.hashCode();
    }
    return result;
  }

}
