/*
 * Adds a name and target namespace to BaseImpl, with final getters so every qualified component
 * reads them the same way.
 */
package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.QualifiedBase;

/**
 * Implementation of the <b>QualifiedBase</b> component.
 */
public abstract class QualifiedBaseImpl extends BaseImpl implements QualifiedBase
{
  protected QualifiedBaseImpl()
  {
  }

  protected String name;
  protected String targetNamespace;

  public final String getName()
  {
    return name;
  }

  public final String getTargetNamespace()
  {
    return targetNamespace;
  }

}
