package com.sap.engine.lib.xml.parser;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Turns the locations the parser is given (URLs or file names, absolute or relative) into URLs.
 */
public class URLLoaderBase {

  /**
   * The URL of a location: a URL with a scheme stays as it is; otherwise it is resolved against
   * the base, or, without a base, taken as a file name (relative to the working directory).
   * A null location gives null.
   */
  public static URL fileOrURLToURL(URL base, String location) throws IOException {
    if (location == null) {
      return null;
    }
    int colon = location.indexOf(':');
    // a one-letter scheme is a drive letter, not a URL scheme
    if (colon > 1) {
      try {
        return new URL(location);
      } catch (MalformedURLException e) {
        // not a URL, resolved below
      }
    }
    if (base != null && colon <= 1 && !new File(location).isAbsolute()) {
      return new URL(base, location.replace(File.separatorChar, '/'));
    }
    return new File(location).getAbsoluteFile().toURI().toURL();
  }
}
