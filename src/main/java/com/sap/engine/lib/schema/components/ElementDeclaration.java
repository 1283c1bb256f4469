package com.sap.engine.lib.schema.components;

import java.util.Vector;

/**
 * An element declaration.
 */
public interface ElementDeclaration extends InfoItemDeclarationBase {

  boolean isNillable();

  boolean isAbstract();

  /** Fills the vector with the identity-constraint definitions of the element. */
  void getIdentityConstraintDefinitions(Vector v);

  IdentityConstraintDefinition[] getIdentityConstraintDefinitionsArray();

  /** The head of the substitution group the element belongs to, or null. */
  ElementDeclaration getSubstitutionGroupAffiliation();

  boolean isSubstitutionGroupExclusionExtension();

  boolean isSubstitutionGroupExclusionRestriction();

  boolean isDisallowedSubstitutionSubstitution();

  boolean isDisallowedSubstitutionExtension();

  boolean isDisallowedSubstitutionRestriction();

}
