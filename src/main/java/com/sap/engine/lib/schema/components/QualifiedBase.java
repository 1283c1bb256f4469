package com.sap.engine.lib.schema.components;

import org.w3c.dom.Node;

/**
 * A schema component with a name in a target namespace.
 */
public interface QualifiedBase extends Base {

  String getName();

  String getTargetNamespace();

  /** Whether the component has no name (an anonymous type). */
  default boolean isAnonymous() {
    String name = getName();
    return name == null || name.length() == 0;
  }

  /**
   * Whether the component is declared at the top level of its schema, that is its schema element
   * is a child of the schema (or redefine) element.
   */
  default boolean isTopLevel() {
    Node node = getAssociatedDOMNode();
    if (node == null) {
      return false;
    }
    Node parent = node.getParentNode();
    if (parent == null || parent.getNodeType() != Node.ELEMENT_NODE) {
      return false;
    }
    String local = parent.getLocalName() == null ? parent.getNodeName() : parent.getLocalName();
    int colon = local.indexOf(':');
    if (colon >= 0) {
      local = local.substring(colon + 1);
    }
    return "schema".equals(local) || "redefine".equals(local);
  }

}
