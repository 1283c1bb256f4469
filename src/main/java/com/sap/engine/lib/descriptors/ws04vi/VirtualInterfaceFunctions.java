/*
 * Holds an ordered list of FunctionState entries, filled from an array and read back as a new
 * array, with equality that depends on order.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;
import java.util.ArrayList;

public class VirtualInterfaceFunctions implements Serializable, Cloneable {

  private ArrayList _f_Function = new ArrayList();

  /**
   * Replaces the whole list: a null array leaves it empty and null elements are skipped, so {a,
   * null, b} is stored as two entries.
   */
  public void setFunction(FunctionState[] value) {
    _f_Function.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) 
          _f_Function.add(value[i]);
      }
    }
  }

  /**
   * Copies into a new array on each call, so changing the returned array does not alter the stored
   * list.
   */
  public FunctionState[] getFunction() {
    FunctionState[] result = new FunctionState[_f_Function.size()];
    _f_Function.toArray(result);
    return result;
  }

  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof VirtualInterfaceFunctions)) {
      return false;
    }
    VirtualInterfaceFunctions other = (VirtualInterfaceFunctions) obj;
    // Compares the entries one by one in stored order, so [a, b] and [b, a] are not equal even
    // though hashCode gives them the same sum.
    FunctionState[] _f_Function_1 = getFunction();
    FunctionState[] _f_Function_2 = other.getFunction();
    if (_f_Function_1 != null) {
      if (_f_Function_2 == null) {
        return false;
      }
      if (_f_Function_1.length != _f_Function_2.length) {
        return false;
      }
      for (int i = 0; i < _f_Function_1.length; i++) {
        if (_f_Function_1[i] != null) {
          if (_f_Function_2[i] == null) {
            return false;
          }
          if (!_f_Function_1[i].equals(_f_Function_2[i])) {
            return false;
          }
        }
        else if (_f_Function_2[i] != null) {
          return false;
        }
      }
    }
    else if (_f_Function_2 != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = 0;
    FunctionState[] _f_Function_local = getFunction();
    if (_f_Function_local != null) {
      for (int i = 0; i < _f_Function_local.length; i++) {
        if (_f_Function_local[i] != null) {
          result = result + _f_Function_local[i].hashCode();
        }
      }
    }
    return result;
  }

}
