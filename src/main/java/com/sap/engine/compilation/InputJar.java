package com.sap.engine.compilation;

import java.io.InputStream;

/**
 * A jar given as a stream, stored under its name in a compiler's class path folder.
 */
public class InputJar {

  private final String name;
  private final InputStream stream;

  public InputJar(String name, InputStream stream) {
    this.name = name;
    this.stream = stream;
  }

  public String getName() {
    return name;
  }

  public InputStream getStream() {
    return stream;
  }
}
