package com.sap.engine.services.rmi_p4;

import java.io.DataOutputStream;
import java.io.OutputStream;

/**
 * Plain data stream of the optimized operations ("4_p4_..."): primitives and byte arrays are
 * written without object serialization.
 */
public class DataOptOutputStream extends DataOutputStream {

  public DataOptOutputStream(OutputStream out) {
    super(out);
  }

}
