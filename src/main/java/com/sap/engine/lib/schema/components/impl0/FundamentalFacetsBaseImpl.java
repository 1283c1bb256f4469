package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.FundamentalFacets;
import com.sap.engine.lib.schema.components.SchemaComponentException;

/**
 * Common root for the fundamental facets of the built-in types: by default every lexical form is
 * its own value, values are compared by equals and not ordered, and the value space is countably
 * infinite, unbounded and not numeric. Each subclass overrides what its types read otherwise.
 */
public abstract class FundamentalFacetsBaseImpl extends BaseImpl implements FundamentalFacets {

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
