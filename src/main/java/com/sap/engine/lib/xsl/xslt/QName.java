package com.sap.engine.lib.xsl.xslt;

import com.sap.engine.lib.xml.parser.helpers.CharArray;

/**
 * A qualified name: the name as written (rawname), its prefix and local part, and the
 * namespace URI the prefix is bound to (empty when in no namespace).
 */
public class QName {

  public CharArray rawname;
  public CharArray prefix;
  public CharArray localname;
  public CharArray uri;

  /**
   * Splits a name as written into prefix and local part.
   */
  public QName(String rawname, String uri) {
    int colon = rawname.indexOf(':');
    this.rawname = new CharArray(rawname);
    this.prefix = new CharArray(colon < 0 ? "" : rawname.substring(0, colon));
    this.localname = new CharArray(rawname.substring(colon + 1));
    this.uri = new CharArray(uri == null ? "" : uri);
  }

}
