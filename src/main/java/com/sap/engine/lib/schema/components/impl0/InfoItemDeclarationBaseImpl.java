/*
 * Shared base for declarations that carry a type definition, a complex-type scope and a default or
 * fixed value constraint, with final getters so subclasses cannot change how these are read.
 */
package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.ComplexTypeDefinition;
import com.sap.engine.lib.schema.components.InfoItemDeclarationBase;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;

/**
 * Implementation of the <b>InfoItemDeclarationBase</b> component.
 */
public abstract class InfoItemDeclarationBaseImpl extends QualifiedBaseImpl implements InfoItemDeclarationBase
{
  protected InfoItemDeclarationBaseImpl()
  {
  }

  protected TypeDefinitionBase typeDefinition;
  protected ComplexTypeDefinition scope;
  /**
   * Both value constraints start as null and are returned as stored, without parsing.
   */
  protected String defaultValue;
  protected String fixedValue;

  public final TypeDefinitionBase getTypeDefinition()
  {
    return typeDefinition;
  }

  public final ComplexTypeDefinition getScope()
  {
    return scope;
  }

  public final String getValueConstraintDefault()
  {
    return defaultValue;
  }

  public final String getValueConstraintFixed()
  {
    return fixedValue;
  }

}
