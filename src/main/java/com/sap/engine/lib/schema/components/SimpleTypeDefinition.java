package com.sap.engine.lib.schema.components;

import java.util.Vector;

/**
 * A simple type definition.
 */
public interface SimpleTypeDefinition extends TypeDefinitionBase {

  SimpleTypeDefinition getBaseTypeDefinitionSimple();

  boolean isFinalList();

  boolean isFinalUnion();

  boolean isVarietyAtomic();

  boolean isVarietyList();

  boolean isVarietyUnion();

  SimpleTypeDefinition getPrimitiveTypeDefinition();

  SimpleTypeDefinition getItemTypeDefinition();

  void getMemberTypeDefinitions(Vector v);

  void getFacets(Vector v);

  /** The facets of the type, in a new vector. */
  default Vector getFacets() {
    Vector v = new Vector();
    getFacets(v);
    return v;
  }

  /**
   * The value of the whiteSpace facet in force for the type (preserve, replace or collapse): its
   * own, or else the one of the nearest base type that has one; null when none has.
   */
  default String getWhiteSpaceNormalizationValue() {
    for (SimpleTypeDefinition t = this; t != null; ) {
      Facet[] facets = t.getFacetsArray();
      if (facets != null) {
        for (int i = 0; i < facets.length; i++) {
          if ("whiteSpace".equals(facets[i].getName())) {
            return facets[i].getValue();
          }
        }
      }
      SimpleTypeDefinition base = t.getBaseTypeDefinitionSimple();
      if (base == t) {
        break;
      }
      t = base;
    }
    return null;
  }

  Facet[] getFacetsArray();

  boolean hasPatternFacets();

  FundamentalFacets getFundamentalFacets();

  boolean isPrimitive();

}
