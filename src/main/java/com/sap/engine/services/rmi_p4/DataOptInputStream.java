package com.sap.engine.services.rmi_p4;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Reads what a DataOptOutputStream wrote.
 */
public class DataOptInputStream extends DataInputStream {

  public DataOptInputStream(InputStream in) {
    super(in);
  }

}
