package com.sap.engine.services.rmi_p4;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Stream to which a stub writes the arguments of a call, and a skeleton the result.
 */
public class P4ObjectOutput extends ObjectOutputStream {

  public P4ObjectOutput(OutputStream out) throws IOException {
    super(out);
  }

}
