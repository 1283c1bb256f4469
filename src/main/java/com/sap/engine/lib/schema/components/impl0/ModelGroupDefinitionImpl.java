/*
 * Names a top-level model group; its type code 8 is the one ParticleImpl.accept checks to swap a
 * reference to this definition for its model group.
 */
package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.ModelGroup;
import com.sap.engine.lib.schema.components.ModelGroupDefinition;

/**
 * Implementation of the <b>ModelGroupDefinition</b> component.
 */
public final class ModelGroupDefinitionImpl extends QualifiedBaseImpl implements ModelGroupDefinition
{
  protected ModelGroupDefinitionImpl()
  {
  }

  protected ModelGroup modelGroup;

  public ModelGroup getModelGroup()
  {
    return modelGroup;
  }

  public int getTypeOfComponent()
  {
    return 8;
  }

  /**
   * Takes no references, so a resolved component is ignored.
   */
  protected void accept(Base component, int toWhat, String prop, LoaderImpl loader)
  {
  }

}
