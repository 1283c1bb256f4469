/*
 * Base class for model elements that have a low-level identity. The String and String[]
 * constructors build a LowLevelModelElementIdentityImpl under the parent's identity, while the
 * other constructor accepts a ready-made identity.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.LowLevelModelElement;
import com.sap.engine.services.ejb3.model.LowLevelModelElementIdentity;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;

public class LowLevelModelElementImpl extends ModelElementImpl
implements
    LowLevelModelElement
{
  private static final long serialVersionUID = 6810013107669421212L;

  protected LowLevelModelElementImpl(ModelElement _parent, ModelElementIdentity _elementIdentity)
  {
    super(_parent, _elementIdentity);
  }

  /**
   * The parent must be non-null because its identity becomes the parent of the new identity.
   */
  protected LowLevelModelElementImpl(ModelElement _parent, String elementUniqueName)
  {
    super(_parent, new LowLevelModelElementIdentityImpl(_parent.getModelElementIdentity(), elementUniqueName));
  }

  LowLevelModelElementImpl(ModelElement _parent, String[] elementUniqueCompositeName)
  {
    // The composite name is first collapsed into one string by getSingleStringIdentifier and then
    // used as the unique name.
    super(_parent, new LowLevelModelElementIdentityImpl(_parent.getModelElementIdentity(), getSingleStringIdentifier(elementUniqueCompositeName)));
  }

  public LowLevelModelElementIdentity getLowLevelModelElementIdentity()
  {
    // The cast succeeds only when the identity given at construction is a
    // LowLevelModelElementIdentity.
    return (LowLevelModelElementIdentity)getModelElementIdentity();
  }
}
