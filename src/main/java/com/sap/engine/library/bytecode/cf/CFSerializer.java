package com.sap.engine.library.bytecode.cf;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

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

  /**
   * Writes the class file to the stream, which is left open; the buffer, if given, is used to
   * collect the bytes first.
   */
  public void serialize(OutputStream out, ClassFile cf, ByteArrayOutputStream buffer) throws IOException {
    out.write(serializeToByteArray(cf, buffer));
  }

  /**
   * Writes the class file to the file.
   */
  public void serialize(File file, ClassFile cf, ByteArrayOutputStream buffer) throws IOException {
    OutputStream out = new FileOutputStream(file);
    try {
      serialize(out, cf, buffer);
    } finally {
      out.close();
    }
  }
}
