package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.Facet;
import com.sap.engine.lib.schema.components.SchemaComponentException;

/**
 * Implementation of the <b>Facet</b> component: a constraining facet of a simple type, its
 * element name (such as minInclusive or pattern) and its value.
 */
public final class FacetImpl extends BaseImpl implements Facet {

  protected String name;
  protected String value;
  protected boolean fixed;

  protected FacetImpl(String name, String value, boolean fixed) {
    this.name = name;
    this.value = value;
    this.fixed = fixed;
  }

  public int getTypeOfComponent() {
    return 11;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public boolean isFixed() {
    return fixed;
  }

  /**
   * A facet refers to no other component, so any reference is rejected.
   */
  protected void accept(Base x, int toWhat, String prop, LoaderImpl loader) throws SchemaComponentException {
    throw new SchemaComponentException();
  }
}
