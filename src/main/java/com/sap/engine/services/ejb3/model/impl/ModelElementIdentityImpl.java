/*
 * Base identity for model elements, holding a unique name and an optional metadata source. A
 * constructor that takes a parent copies the parent's source unless the parent is an application
 * identity. Subclasses define equals, and equalsIncludingSourceType adds a source comparison on
 * top of it.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.MetadataSourceType;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;

public abstract class ModelElementIdentityImpl implements ModelElementIdentity
{
  private static final long serialVersionUID = -3083967291715631442L;

  private MetadataSourceType metadataSourceType;
  private String elementUniqueName;

  ModelElementIdentityImpl(String _elementUniqueName)
  {
    this.elementUniqueName = _elementUniqueName;
  }

  ModelElementIdentityImpl(MetadataSourceType _metadataSourceType, String _elementUniqueName)
  {
    this(_elementUniqueName);
    this.metadataSourceType = _metadataSourceType;
  }

  ModelElementIdentityImpl(ModelElementIdentityImpl _parentElementIdentity, String _elementUniqueName)
  {
    // A null parent fails the instanceof test and then fails when its metadata source is read, so
    // the parent must be non-null.
    this(_elementUniqueName);
    // The metadata source is inherited from every parent except an application identity.
    if ( ! (_parentElementIdentity instanceof ApplicationIdentityImpl))
    {
      setMetadataSource(_parentElementIdentity.getMetadataSource());
    }
  }

  MetadataSourceType getMetadataSource()
  {
    return this.metadataSourceType;
  }

  public void setMetadataSource(MetadataSourceType _metadataSourceType)
  {
    this.metadataSourceType = _metadataSourceType;
  }

  public String getElementUniqueName()
  {
    return this.elementUniqueName;
  }

  /**
   * Checks identity equality and the metadata source, with null matching null.
   */
  public boolean equalsIncludingSourceType(Object obj)
  {
    boolean result = false;
    // equals here is the subclass's own comparison, which ignores the source. The source check
    // below runs only after that comparison has passed.
    if (obj instanceof ModelElementIdentityImpl && equals(obj))
    {
      ModelElementIdentityImpl other = (ModelElementIdentityImpl)obj;
      MetadataSourceType thisMDS = getMetadataSource();
      MetadataSourceType otherMDS = other.getMetadataSource();
      result = (thisMDS == null && otherMDS == null)
      || (thisMDS != null && otherMDS != null && thisMDS.equals(otherMDS));
    }
    return result;
  }

  public String toString()
  {
    // The metadata source must be set first, because a null source makes this throw
    // NullPointerException.
    return getMetadataSource().toString();
  }
}
