package com.sap.engine.lib.schema.components.impl0;

import java.util.Arrays;
import java.util.Base64;

/**
 * Fundamental facets of xs:base64Binary: the value is the decoded octets (their count is what
 * the length facets measure); text that is not base64 parses to null.
 */
public final class FundamentalFacetsBase64BinaryImpl extends FundamentalFacetsBaseImpl {

  public Object parse(String lexical) {
    if (lexical == null) {
      return null;
    }
    StringBuffer b = new StringBuffer(lexical.length());
    for (int i = 0; i < lexical.length(); i++) {
      char ch = lexical.charAt(i);
      if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
        b.append(ch);
      }
    }
    if (b.length() % 4 != 0) {
      return null;
    }
    try {
      return Base64.getDecoder().decode(b.toString());
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  public boolean equal(Object a, Object b) {
    return Arrays.equals((byte[]) a, (byte[]) b);
  }
}
