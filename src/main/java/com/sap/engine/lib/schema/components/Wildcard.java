package com.sap.engine.lib.schema.components;

import java.util.Vector;

/**
 * A wildcard (any, anyAttribute).
 */
public interface Wildcard extends Base {

  boolean isProcessContentsSkip();

  boolean isProcessContentsLax();

  boolean isProcessContentsStrict();

  boolean isNamespaceConstraintAny();

  /** The namespace of a not-constraint, or null. */
  String getNamespaceConstraintNegated();

  boolean isAttribWildcard();

  boolean namespaceConstraintMembersContain(String uri);

  String[] getNamespaceConstraintMembersAsArray();

  void getNamespaceConstraintMembers(Vector v);

}
