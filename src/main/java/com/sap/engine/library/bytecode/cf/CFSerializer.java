package com.sap.engine.library.bytecode.cf;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes class files.
 */
public final class CFSerializer {

  CFSerializer() {
  }

  /**
   * The bytes of the class file; the buffer, if given, is emptied and used to collect them.
   */
  public byte[] serializeToByteArray(ClassFile cf, ByteArrayOutputStream buffer) throws IOException {
    if (buffer == null) {
      buffer = new ByteArrayOutputStream(4096);
    } else {
      buffer.reset();
    }
    cf.write(new DataOutputStream(buffer));
    return buffer.toByteArray();
  }
}
