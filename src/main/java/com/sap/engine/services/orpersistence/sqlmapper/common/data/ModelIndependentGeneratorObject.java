package com.sap.engine.services.orpersistence.sqlmapper.common.data;

import com.sap.engine.services.orpersistence.sqlmapper.model.TableGeneratorDescriptor;

/**
 * GeneratorObject descriptor, independent of a model.
 */
public class ModelIndependentGeneratorObject extends GeneratorObject {
  //The TableGenerator settings.
  private TableGeneratorDescriptor genDescr;

  public ModelIndependentGeneratorObject(TableGeneratorDescriptor tableGen,
                                         String accessKey) {
    //Initialize the variables.
    super(3, accessKey, null);
    genDescr = tableGen;
  }

  public TableGeneratorDescriptor getDescriptor() {
    //Return TableGenerator descriptor
    return genDescr;
  }

  public String toString() {
    //Get a text buffer where the text will be stored.
    StringBuilder strBuf = new StringBuilder();

    strBuf.append("{ access key = ");
    strBuf.append(getAccessKey());
    strBuf.append(", select key = ");
    strBuf.append(getSelectKey());
    strBuf.append(", type = ");
    strBuf.append(getType());
    strBuf.append(", descriptor = ");
    strBuf.append(genDescr);

    strBuf.append(", hascode = ");
    // The identity-based hash code is printed so that distinct instances with equal fields can be
    // told apart in logs.
    strBuf.append(hashCode());

    strBuf.append(" }");

    return strBuf.toString();
  }
}
