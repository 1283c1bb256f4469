package com.sap.engine.lib.schema.components;

import org.w3c.dom.Node;

/**
 * A component of an XML schema. getTypeOfComponent tells which one it is; the number indexes
 * NAMES_OF_COMPONENTS and SHORT_NAMES_OF_COMPONENTS.
 */
public interface Base {

  String[] NAMES_OF_COMPONENTS = {
    "Schema",
    "Complex Type Definition",
    "Simple Type Definition",
    "Element Declaration",
    "Attribute Declaration",
    "Attribute Group Definition",
    "Attribute Use",
    "Model Group",
    "Model Group Definition",
    "Particle",
    "Wildcard",
    "Facet",
    "Fundamental Facets",
    "Identity-constraint Definition",
    "Notation Declaration",
    "Annotation"
  };

  String[] SHORT_NAMES_OF_COMPONENTS = {
    "schema",
    "complexType",
    "simpleType",
    "element",
    "attribute",
    "attributeGroup",
    "attributeUse",
    "modelGroup",
    "group",
    "particle",
    "wildcard",
    "facet",
    "fundamentalFacets",
    "identityConstraint",
    "notation",
    "annotation"
  };

  int getTypeOfComponent();

  String getNameOfComponent();

  Schema getOwnerSchema();

  /** The schema element this component was read from. */
  Node getAssociatedDOMNode();

  boolean isBuiltIn();

  Annotation getAnnotation();

  String getId();

}
