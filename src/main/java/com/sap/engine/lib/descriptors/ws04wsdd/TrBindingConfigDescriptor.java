package com.sap.engine.lib.descriptors.ws04wsdd;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Transport binding settings of an operation: the properties of its input, of its output and
 * the settings of each fault.
 */
public class TrBindingConfigDescriptor implements Serializable, Cloneable {

  private ArrayList input = new ArrayList();
  private ArrayList output = new ArrayList();
  private ArrayList fault = new ArrayList();

  /**
   * Replaces the whole list; a null array empties it and null elements are dropped.
   */
  public void setInput(PropertyDescriptor[] value) {
    input.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          input.add(value[i]);
        }
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public PropertyDescriptor[] getInput() {
    PropertyDescriptor[] result = new PropertyDescriptor[input.size()];
    input.toArray(result);
    return result;
  }

  /**
   * Replaces the whole list; a null array empties it and null elements are dropped.
   */
  public void setOutput(PropertyDescriptor[] value) {
    output.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          output.add(value[i]);
        }
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public PropertyDescriptor[] getOutput() {
    PropertyDescriptor[] result = new PropertyDescriptor[output.size()];
    output.toArray(result);
    return result;
  }

  /**
   * Replaces the whole list; a null array empties it and null elements are dropped.
   */
  public void setFault(FaultConfigDescriptor[] value) {
    fault.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          fault.add(value[i]);
        }
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public FaultConfigDescriptor[] getFault() {
    FaultConfigDescriptor[] result = new FaultConfigDescriptor[fault.size()];
    fault.toArray(result);
    return result;
  }

  /**
   * Field by field; two nulls count as equal.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof TrBindingConfigDescriptor)) {
      return false;
    }
    TrBindingConfigDescriptor typed = (TrBindingConfigDescriptor) object;
    if (!this.input.equals(typed.input)) {
      return false;
    }
    if (!this.output.equals(typed.output)) {
      return false;
    }
    if (!this.fault.equals(typed.fault)) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = 0;
    result += input.hashCode();
    result += output.hashCode();
    result += fault.hashCode();
    return result;
  }

}
