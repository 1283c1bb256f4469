/*
 * Holds one identity constraint from a schema: its category, selector, field list, prefix mapping
 * and, for a key reference, the key it points to. The referenced key arrives either through
 * setReferencedKey or through accept, which a Ref calls once it finds the named top-level
 * component.
 */
package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.IdentityConstraintDefinition;
import com.sap.engine.lib.schema.util.SchemaPrefixesMapping;

import java.util.Vector;

/**
 * Implementation of the <b>IdentityConstraintDefinition</b> component.
 */
public final class IdentityConstraintDefinitionImpl extends QualifiedBaseImpl implements IdentityConstraintDefinition
{
  protected IdentityConstraintDefinitionImpl()
  {
  }

  /**
   * Category codes. Category starts at 0, so until it is assigned none of the three category
   * predicates returns true.
   */
  public static final int KEY    = 1;
  public static final int KEYREF = 2;
  public static final int UNIQUE = 3;

  protected int category;
  protected String selector;
  protected Vector fields = new Vector();
  protected IdentityConstraintDefinition referencedKey;
  private SchemaPrefixesMapping prefixesMapping;

  public boolean isIdentityConstraintCategoryKey()
  {
    return category == KEY;
  }

  public boolean isIdentityConstraintCategoryKeyref()
  {
    return category == KEYREF;
  }

  public boolean isIdentityConstraintCategoryUnique()
  {
    return category == UNIQUE;
  }

  public String getSelector()
  {
    return selector;
  }

  /**
   * Appends to the caller's vector without clearing it, so a non-empty vector keeps its old
   * entries ahead of the fields.
   */
  public void getFields(Vector vector)
  {
    vector.addAll(fields);
  }

  public IdentityConstraintDefinition getReferencedKey()
  {
    return referencedKey;
  }

  public int getTypeOfComponent()
  {
    return 13;
  }

  public void setPrefixesMapping(SchemaPrefixesMapping schemaPrefixesMapping) {
    prefixesMapping = schemaPrefixesMapping;
  }

  public SchemaPrefixesMapping getPrefixesMapping() {
    return prefixesMapping;
  }

  /**
   * The cast throws ClassCastException when the resolved component is not an identity constraint;
   * Ref.resolve and postResolve catch that and report R_NOT_FOUND.
   */
  protected void accept(Base component, int toWhat, String prop, LoaderImpl loader)
  {
    referencedKey = (IdentityConstraintDefinition)component;
  }

  protected void setReferencedKey(IdentityConstraintDefinition referencedKey)
  {
    this.referencedKey = referencedKey;
  }

}
