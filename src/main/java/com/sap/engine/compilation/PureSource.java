package com.sap.engine.compilation;

import java.io.InputStream;

/**
 * The text of one Java class given as a stream, with its package (dotted, empty or null for the
 * default package) and its class name, to be written into a compiler's source folder.
 */
public class PureSource {

  private final String _package;
  private final String classname;
  private final InputStream source;

  public PureSource(String _package, String classname, InputStream source) {
    this._package = _package;
    this.classname = classname;
    this.source = source;
  }

  public String get_package() {
    return _package;
  }

  public String get_classname() {
    return classname;
  }

  public InputStream get_source() {
    return source;
  }
}
