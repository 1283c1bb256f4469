package com.sap.engine.services.orpersistence.sqlmapper.common.data;

import com.sap.engine.services.orpersistence.sqlmapper.common.CommonInputDescriptor;

/**
 * Class represents a descriptor which maps occurrences of a parameter , send
 * to SQL map with those positions in PreparedStatement in which you must set
 * their values.
 */
public class InputParameterOccurrence {
  /**
   * Each entry is a position in the PreparedStatement where this parameter's value must be set, so
   * one parameter can fill several placeholders.
   */
  private int[] occurrences; //The occurrences of the input parameter
  private CommonInputDescriptor[] inputDescriptors; //The descriptor of the input parameters

  /**
   * Both arrays are stored as passed, not copied, so later changes by the caller show through the
   * getters.
   */
  public InputParameterOccurrence(int[] occurrences,
                                  CommonInputDescriptor[] inputDescriptors) {
    //Initialize the variables.
    this.occurrences = occurrences;
    this.inputDescriptors = inputDescriptors;
  }

  public int[] getOccurrences() {
    //Return the positions in the PreparedStatement at which the input parameter occurs in the SQL query.
    return occurrences;
  }

  public CommonInputDescriptor[] getInputDescriptors() {
    //Return descriptor.
    return inputDescriptors;
  }

  /**
   * Returns null when there are no descriptors, otherwise one JDBC type per descriptor in the same
   * order, e.g. three descriptors give a three-element array.
   */
  public int[] getJdbcTypes() {
    //Check if any descriptor is present.
    if (inputDescriptors == null) {
      return null;
    }

    //Get the JDBC type for each descriptor.
    int[] jdbcTypes = new int[inputDescriptors.length];
    for (int i = 0; i < inputDescriptors.length; i++) {
      // A null element in the descriptor array makes this throw a NullPointerException.
      jdbcTypes[i] = inputDescriptors[i].getJdbcType();
    }

    return jdbcTypes;
  }

  public String toString() {
    //Create the text buffer where the text will be stored.
    StringBuilder strBuf = new StringBuilder();
    strBuf.append("{ inputParameter = ");
    strBuf.append(", occurrence = { ");

    //Output the occurrences.
    for (int i = 0; i < occurrences.length; i++) {
      if (i != 0) {
        strBuf.append(", ");
      }
      strBuf.append(occurrences[i]);
    }

    //Output descriptors.
    strBuf.append(" }, descr = ");
    if (inputDescriptors == null) {
      strBuf.append("null");
    } else {
      strBuf.append("{ ");
      for (int i = 0; i < inputDescriptors.length; i++) {
        if (i > 0) {
          strBuf.append(", ");
        }
        strBuf.append(inputDescriptors[i]);
      }
      strBuf.append(" }");
    }
    strBuf.append(" }");

    return strBuf.toString();
  }

}
