package com.sap.engine.services.jmx;

import com.sap.engine.services.rmi_p4.MarshalOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * P4 marshal output stream writing into a byte array.
 */
public class JmxServiceObjectOutputStreamP4 extends MarshalOutputStream {

  /**
   * Only fixes the target to a byte array so the marshalled bytes can be taken out afterwards.
   */
  public JmxServiceObjectOutputStreamP4(ByteArrayOutputStream barr) throws
      IOException {
    super(barr);

  }
}
