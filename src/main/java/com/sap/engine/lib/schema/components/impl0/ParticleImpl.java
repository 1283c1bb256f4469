/*
 * Pairs occurrence bounds with a term, which accept fills in from a resolved reference.
 */
package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.ModelGroupDefinition;
import com.sap.engine.lib.schema.components.Particle;

/**
 * Implementation of the <b>Particle</b> component.
 */
public final class ParticleImpl extends BaseImpl implements Particle
{
  protected int minOccurs;
  protected int maxOccurs;
  protected Base term;

  public int getMinOccurs()
  {
    return minOccurs;
  }

  public boolean isMaxOccursUnbounded()
  {
    // Integer.MAX_VALUE serves as the unbounded marker, so getMaxOccurs returns that value itself
    // when the bound is unbounded.
    return maxOccurs == Integer.MAX_VALUE;
  }

  public int getMaxOccurs()
  {
    return maxOccurs;
  }

  public Base getTerm()
  {
    return term;
  }

  public int getTypeOfComponent()
  {
    return 9;
  }

  protected void accept(Base component, int toWhat, String prop, LoaderImpl loader)
  {
    // a reference to a model group definition resolves to its model group
    if (toWhat == 8)
    {
      // Code 8 is what ModelGroupDefinitionImpl reports. If that definition's modelGroup is still
      // null, term becomes null.
      term = ((ModelGroupDefinition)component).getModelGroup();
    }
    else
    {
      term = component;
    }
  }

}
