package com.sap.engine.services.rmi_p4;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Stream from which a skeleton reads the arguments of a call, and a stub the result.
 */
public class P4ObjectInput extends ObjectInputStream {

  public P4ObjectInput(InputStream in) throws IOException {
    super(in);
  }

}
