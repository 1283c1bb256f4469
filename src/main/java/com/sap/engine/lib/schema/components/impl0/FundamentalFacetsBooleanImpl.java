package com.sap.engine.lib.schema.components.impl0;

/**
 * Fundamental facets of xs:boolean: the lexical forms true, false, 1 and 0 (surrounding
 * whitespace collapsed); anything else is not in the lexical space and parses to null.
 */
public final class FundamentalFacetsBooleanImpl extends FundamentalFacetsBaseImpl {

  public Object parse(String lexical) {
    if (lexical == null) {
      return null;
    }
    String s = lexical.trim();
    if (s.equals("true") || s.equals("1")) {
      return Boolean.TRUE;
    }
    if (s.equals("false") || s.equals("0")) {
      return Boolean.FALSE;
    }
    return null;
  }

  public boolean isCardinalityCountablyInfinite() {
    return false;
  }
}
