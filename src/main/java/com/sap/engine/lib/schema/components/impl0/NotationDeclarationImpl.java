/*
 * Holds a notation's system and public identifiers alongside the inherited name and namespace; it
 * reports type code 14 and ignores any component passed to accept.
 */
package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.NotationDeclaration;

/**
 * Implementation of the <b>NotationDeclaration</b> component.
 */
public final class NotationDeclarationImpl extends QualifiedBaseImpl implements NotationDeclaration
{
  protected String systemIdentifier;
  protected String publicIdentifier;

  public String getSystemIdentifier()
  {
    return systemIdentifier;
  }

  public String getPublicIdentifier()
  {
    return publicIdentifier;
  }

  public int getTypeOfComponent()
  {
    return 14;
  }

  protected void accept(Base component, int toWhat, String prop, LoaderImpl loader)
  {
  }

}
