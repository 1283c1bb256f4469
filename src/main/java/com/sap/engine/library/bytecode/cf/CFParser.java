package com.sap.engine.library.bytecode.cf;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads class files.
 */
public final class CFParser {

  CFParser() {
  }

  /**
   * Parses the class file; into the given ClassFile if one is passed (its content is replaced),
   * else into a new one.
   */
  public ClassFile parse(byte[] data, ClassFile reuse) throws IOException {
    ClassFile cf = (reuse != null) ? reuse : new ClassFile();
    try {
      cf.read(data);
    } catch (RuntimeException e) {
      throw new IOException("Malformed class file: " + e, e);
    }
    return cf;
  }

  /**
   * Parses the class file read from the stream, which is left open.
   */
  public ClassFile parse(InputStream in, ClassFile reuse) throws IOException {
    return parse(in.readAllBytes(), reuse);
  }

  /**
   * Parses the class file.
   */
  public ClassFile parse(File file, ClassFile reuse) throws IOException {
    InputStream in = new FileInputStream(file);
    try {
      return parse(in, reuse);
    } finally {
      in.close();
    }
  }

  /**
   * Parses the class file of the given name.
   */
  public ClassFile parse(String fileName, ClassFile reuse) throws IOException {
    return parse(new File(fileName), reuse);
  }
}
