package com.sap.engine.lib.schema.components;

/**
 * An element or attribute declaration.
 */
public interface InfoItemDeclarationBase extends QualifiedBase {

  TypeDefinitionBase getTypeDefinition();

  /** The complex type the declaration is local to, or null for a top level one. */
  ComplexTypeDefinition getScope();

  String getValueConstraintDefault();

  String getValueConstraintFixed();

}
