package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.FundamentalFacets;
import com.sap.engine.lib.schema.components.SchemaComponentException;

/**
 * Fundamental facets of the string-like built-in types: every lexical form is a value, the value
 * being the text itself; the values are not ordered.
 */
public final class FundamentalFacetsStringImpl extends BaseImpl implements FundamentalFacets {

  public Object parse(String lexical) {
    return lexical;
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
    return true;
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
