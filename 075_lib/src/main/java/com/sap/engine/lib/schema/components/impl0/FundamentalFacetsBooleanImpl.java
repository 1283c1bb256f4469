package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.FundamentalFacets;
import com.sap.engine.lib.schema.components.SchemaComponentException;

/**
 * Fundamental facets of xs:boolean: the lexical forms true, false, 1 and 0 (surrounding
 * whitespace collapsed); anything else is not in the lexical space and parses to null.
 */
public final class FundamentalFacetsBooleanImpl extends BaseImpl implements FundamentalFacets {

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

  public boolean less(Object a, Object b) {
    return false;
  }

  public boolean equal(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }


  public int getTypeOfComponent() {
    return 12;
  }

  public boolean isOrdered() {
    return false;
  }

  public boolean isBounded() {
    return false;
  }

  public boolean isCardinalityCountablyInfinite() {
    return false;
  }

  public boolean isNumeric() {
    return false;
  }

  /**
   * Fundamental facets refer to no other component, so any reference is rejected.
   */
  protected void accept(Base x, int toWhat, String prop, LoaderImpl loader) throws SchemaComponentException {
    throw new SchemaComponentException();
  }
}
