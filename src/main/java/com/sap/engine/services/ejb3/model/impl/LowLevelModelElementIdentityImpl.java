/*
 * Identifies a model element that sits below an application, jar or bean, and locates it through
 * its parent identity. The constructor picks one of the four init overloads by the parent's
 * runtime type, and that overload copies the bean, jar and application identities down from the
 * parent. An element's identity is its unique name, its parent and an ordered list of wrapped
 * identities. equals, hashCode and toString all read that list, so wrapped identities must be
 * added before the identity is hashed, compared or shrunk.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.ApplicationIdentity;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.JarIdentity;
import com.sap.engine.services.ejb3.model.LowLevelModelElementIdentity;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LowLevelModelElementIdentityImpl extends ModelElementIdentityImpl implements LowLevelModelElementIdentity
{
  private static final long serialVersionUID = -254883917601536583L;

  /**
   * The ancestors are resolved once during construction, so the getters return cached values and
   * never walk the parent chain.
   */
  private ApplicationIdentity applicationIdentity;
  private JarIdentity jarIdentity;
  private BeanIdentity beanIdentity;
  /**
   * Set only when the parent is itself a low-level identity; it is null for a bean, jar or
   * application parent.
   */
  private LowLevelModelElementIdentity lowLevelParentElementIdentity;
  private ModelElementIdentity parentElementIdentity;
  /**
   * The order matters: equals compares wrapped identities by position, while hashCode only sums
   * them.
   */
  private List wrappedIdentities = new ArrayList();

  public LowLevelModelElementIdentityImpl(ModelElementIdentity _parentElementIdentity,
      String _elementUniqueName)
  {
    // The parent must be a non-null ModelElementIdentityImpl; the cast and the superclass's read
    // of the parent's metadata source depend on it.
    super((ModelElementIdentityImpl)_parentElementIdentity, _elementUniqueName);
    // The checks run in this order and the first matching type wins, so a low-level parent is
    // handled before the bean, jar and application cases.
    if (_parentElementIdentity instanceof LowLevelModelElementIdentity)
    {
      init((LowLevelModelElementIdentity)_parentElementIdentity, _elementUniqueName);
    }
    else if (_parentElementIdentity instanceof BeanIdentity)
    {
      init((BeanIdentity)_parentElementIdentity, _elementUniqueName);
    }
    else if (_parentElementIdentity instanceof JarIdentity)
    {
      init((JarIdentity)_parentElementIdentity, _elementUniqueName);
    }
    else if (_parentElementIdentity instanceof ApplicationIdentity)
    {
      init((ApplicationIdentity)_parentElementIdentity, _elementUniqueName);
    }
  }

  /**
   * A low-level parent already holds its own bean, jar and application, so they are copied from it
   * and the chain is not walked again.
   */
  void init(LowLevelModelElementIdentity _parentElementIdentity, String _elementUniqueName)
  {
    this.parentElementIdentity = _parentElementIdentity;
    this.lowLevelParentElementIdentity = _parentElementIdentity;
    this.beanIdentity = this.lowLevelParentElementIdentity.getBeanIdentity();
    this.jarIdentity = this.lowLevelParentElementIdentity.getJarIdentity();
    this.applicationIdentity = this.lowLevelParentElementIdentity.getApplicationIdentity();
  }

  /**
   * The jar and application are derived from the bean: the bean gives the jar, and the jar gives
   * the application.
   */
  void init(BeanIdentity _beanIdentity, String _elementUniqueName)
  {
    this.parentElementIdentity = _beanIdentity;
    this.lowLevelParentElementIdentity = null;
    this.beanIdentity = _beanIdentity;
    this.jarIdentity = this.beanIdentity.getJarIdentity();
    this.applicationIdentity = this.jarIdentity.getApplicationIdentity();
  }

  /**
   * A jar parent has no bean, so only the jar and its application are set.
   */
  void init(JarIdentity _jarIdentity, String _elementUniqueName)
  {
    this.parentElementIdentity = _jarIdentity;
    this.lowLevelParentElementIdentity = null;
    this.beanIdentity = null;
    this.jarIdentity = _jarIdentity;
    this.applicationIdentity = this.jarIdentity.getApplicationIdentity();
  }

  /**
   * An application parent is the top of the chain, so the bean and jar stay null.
   */
  void init(ApplicationIdentity _applicationIdentity, String _elementUniqueName)
  {
    this.parentElementIdentity = _applicationIdentity;
    this.lowLevelParentElementIdentity = null;
    this.beanIdentity = null;
    this.jarIdentity = null;
    this.applicationIdentity = _applicationIdentity;
  }

  public BeanIdentity getBeanIdentity()
  {
    return this.beanIdentity;
  }

  public JarIdentity getJarIdentity()
  {
    return this.jarIdentity;
  }

  public ApplicationIdentity getApplicationIdentity()
  {
    return this.applicationIdentity;
  }

  public ModelElementIdentity getParentElementIdentity()
  {
    return this.parentElementIdentity;
  }

  public String toString()
  {
    // The result nests the parent's text in front of this level's text. For example, a parent
    // printing "P" with source "S", name "m" and one wrapped identity printing "W" gives
    // "P*S|m*W".
    return getParentElementIdentity() + getMyName();
  }

  String getMyName()
  {
    return "*" + getMetadataSource() + "|" + getElementUniqueName() + wrappedIdentitiesToString();
  }

  private String wrappedIdentitiesToString()
  {
    String result = "";
    int size = this.wrappedIdentities.size();
    for (int i = 0; i < size; i++)
    {
      Object wrappedIdentity = this.wrappedIdentities.get(i);
      result += ("*" + wrappedIdentity.toString());
    }
    return result;
  }

  /**
   * The metadata source is not compared here; equalsIncludingSourceType in the base class adds
   * that check.
   */
  public boolean equals(Object obj)
  {
    boolean result = false;
    if (obj instanceof LowLevelModelElementIdentityImpl)
    {
      LowLevelModelElementIdentityImpl other = (LowLevelModelElementIdentityImpl)obj;
      result = getElementUniqueName().equals(other.getElementUniqueName())
          && getParentElementIdentity().equals(other.getParentElementIdentity())
          && checkWrappedIdentities(getWrappedIdentities(), other.getWrappedIdentities());
    }
    return result;
  }

  private boolean checkWrappedIdentities(List wrappedIdentities1, List wrappedIdentities2)
  {
    // A length check comes first, so a list that is a prefix of the other never counts as equal.
    if (wrappedIdentities1.size() != wrappedIdentities2.size())
      return false;
    for (int i = 0; i < wrappedIdentities1.size(); i++)
    {
      Object wrappedIdentity1 = wrappedIdentities1.get(i);
      Object wrappedIdentity2 = wrappedIdentities2.get(i);
      if (!wrappedIdentity1.equals(wrappedIdentity2))
        return false;
    }
    return true;
  }

  public int hashCode()
  {
    // This is a plain sum of the parent, name and wrapped hashes. It stays consistent with equals
    // because equal identities have equal parts, and swapping two wrapped identities keeps the
    // same hash even though equals then fails.
    return this.parentElementIdentity.hashCode()
        + getElementUniqueName().hashCode()
        + getWrappedIdentitiesHashCode();
  }

  private int getWrappedIdentitiesHashCode()
  {
    int result = 0;
    int size = this.wrappedIdentities.size();
    for (int i = 0; i < size; i++)
    {
      Object wrappedIdentity = this.wrappedIdentities.get(i);
      result += wrappedIdentity.hashCode();
    }
    return result;
  }

  /**
   * If shrink has already replaced an empty list with Collections.EMPTY_LIST, adding throws
   * UnsupportedOperationException, so additions must come before shrink.
   */
  public void addWrappedIdentity(ModelElementIdentity wrappedIdentity)
  {
    this.wrappedIdentities.add(wrappedIdentity);
  }

  private List getWrappedIdentities()
  {
    return wrappedIdentities;
  }

  // Releases unused list capacity; an empty list is replaced by the shared empty list.
  void shrink()
  {
    if (this.wrappedIdentities.size() == 0)
    {
      this.wrappedIdentities = Collections.EMPTY_LIST;
    }
    else if (this.wrappedIdentities instanceof ArrayList)
    {
      ((ArrayList)this.wrappedIdentities).trimToSize();
    }
  }
}
