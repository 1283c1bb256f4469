package com.sap.engine.lib.schema.components;

import java.util.Vector;

/**
 * A complex type definition.
 */
public interface ComplexTypeDefinition extends TypeDefinitionBase {

  boolean isDerivationMethodExtension();

  boolean isDerivationMethodRestriction();

  boolean isProhibitedSubstitutionExtension();

  boolean isProhibitedSubstitutionRestriction();

  boolean isAbstract();

  Wildcard getAttributeWildcard();

  void getAttributeUses(Vector v);

  AttributeUse[] getAttributeUsesArray();

  /** The simple type of a simple content, or null. */
  SimpleTypeDefinition getContentTypeSimpleTypeDefinition();

  /** The particle of an element content, or null. */
  Particle getContentTypeContentModel();

  boolean isContentTypeEmpty();

  boolean isMixed();

}
