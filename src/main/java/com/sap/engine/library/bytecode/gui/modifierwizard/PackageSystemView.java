package com.sap.engine.library.bytecode.gui.modifierwizard;

import java.io.IOException;
import java.io.InputStream;

/*
getBaseURL() - returns the URL prefix for the class files inside the view.
For ex. for class files that reside within some directory, the class file should
be retrievable by openStream(<class-file-path-relative-to-dir>) and the URL
to that class file would be <getBaseURL()>/<class-file-path-relative-to-dir>
*/

interface PackageSystemView {
  /**
   * Paths given to list and openStream are relative to this view; directory paths end with '/' and
   * the empty path is the root.
   */
  String getBaseURL();
  String[] list(String path);
  InputStream openStream(String path) throws IOException;
}
