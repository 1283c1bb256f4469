package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.ElementDeclaration;
import com.sap.engine.lib.schema.components.IdentityConstraintDefinition;
import com.sap.engine.lib.schema.components.SchemaComponentException;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;

import java.util.Vector;

/**
 * Implementation of the <b>ElementDeclaration</b> component. The loader fills the fields directly;
 * it records no substitution group, block or final values, so those properties stay unset.
 */
public final class ElementDeclarationImpl extends InfoItemDeclarationBaseImpl implements ElementDeclaration {

  protected boolean isNillable;
  protected boolean isAbstract;
  protected Vector identityConstraintDefinitions = new Vector(); // IdentityConstraintDefinition
  protected ElementDeclaration substitutionGroupAffiliation;
  protected boolean isSubstitutionGroupExclusionExtension;
  protected boolean isSubstitutionGroupExclusionRestriction;
  protected boolean isDisallowedSubstitutionSubstitution;
  protected boolean isDisallowedSubstitutionExtension;
  protected boolean isDisallowedSubstitutionRestriction;

  protected ElementDeclarationImpl() {
  }

  public int getTypeOfComponent() {
    return 3;
  }

  public boolean isNillable() {
    return isNillable;
  }

  public boolean isAbstract() {
    return isAbstract;
  }

  public void getIdentityConstraintDefinitions(Vector v) {
    v.addAll(identityConstraintDefinitions);
  }

  public IdentityConstraintDefinition[] getIdentityConstraintDefinitionsArray() {
    IdentityConstraintDefinition[] result = new IdentityConstraintDefinition[identityConstraintDefinitions.size()];
    identityConstraintDefinitions.copyInto(result);
    return result;
  }

  public ElementDeclaration getSubstitutionGroupAffiliation() {
    return substitutionGroupAffiliation;
  }

  public boolean isSubstitutionGroupExclusionExtension() {
    return isSubstitutionGroupExclusionExtension;
  }

  public boolean isSubstitutionGroupExclusionRestriction() {
    return isSubstitutionGroupExclusionRestriction;
  }

  public boolean isDisallowedSubstitutionSubstitution() {
    return isDisallowedSubstitutionSubstitution;
  }

  public boolean isDisallowedSubstitutionExtension() {
    return isDisallowedSubstitutionExtension;
  }

  public boolean isDisallowedSubstitutionRestriction() {
    return isDisallowedSubstitutionRestriction;
  }

  /**
   * Only a type definition reference (toWhat 1) is accepted.
   */
  protected void accept(Base x, int toWhat, String prop, LoaderImpl loader) throws SchemaComponentException {
    if (toWhat == 1) {
      typeDefinition = (TypeDefinitionBase) x;
    } else {
      throw new SchemaComponentException();
    }
  }
}
