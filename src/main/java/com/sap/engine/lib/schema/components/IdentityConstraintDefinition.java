package com.sap.engine.lib.schema.components;

import com.sap.engine.lib.schema.util.SchemaPrefixesMapping;

import java.util.Vector;

/**
 * An identity-constraint definition (key, keyref, unique).
 */
public interface IdentityConstraintDefinition extends QualifiedBase {

  boolean isIdentityConstraintCategoryKey();

  boolean isIdentityConstraintCategoryKeyref();

  boolean isIdentityConstraintCategoryUnique();

  String getSelector();

  void getFields(Vector vector);

  IdentityConstraintDefinition getReferencedKey();

  /** The namespace prefixes in scope of the selector and field expressions. */
  SchemaPrefixesMapping getPrefixesMapping();

}
