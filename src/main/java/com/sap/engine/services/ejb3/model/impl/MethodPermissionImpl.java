/*
 * A method-permission entry that belongs to a bean. It records whether access is unchecked, which
 * roles may call the method, and the business method it covers. Its identity is named by the
 * security-policy string under the parent's identity.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BusinessMethod;
import com.sap.engine.services.ejb3.model.MethodPermission;
import com.sap.engine.services.ejb3.model.ModelElement;

import java.util.Collections;
import java.util.Set;

public class MethodPermissionImpl extends LowLevelAndBrieflyDescribedImpl
    implements
    MethodPermission
{
  private static final long serialVersionUID = -4309881485770525682L;

  private boolean isUnchecked;
  private Set roles;
  private BusinessMethodImpl businessMethod;

  public MethodPermissionImpl(ModelElement _parent, String securityPolicy)
  {
    // The parent must be non-null because its identity becomes the parent of this permission's
    // identity.
    super(_parent, new LowLevelModelElementIdentityImpl(
        _parent.getModelElementIdentity(), securityPolicy));
  }

  public Bean getBean()
  {
    // The cast assumes the parent passed to the constructor is a Bean.
    return (Bean)getParentElement();
  }

  public void setIsUnchecked(boolean _isUnchecked)
  {
    this.isUnchecked = _isUnchecked;
  }

  public boolean isUnchecked()
  {
    return this.isUnchecked;
  }

  public void setRoles(Set _roles)
  {
    this.roles = _roles;
  }

  public Set getRoles()
  {
    // Callers never receive null: with no roles they get the shared empty set. Otherwise they get
    // a read-only view, through which later changes to the set passed to setRoles still appear.
    if (this.roles == null)
    {
      return Collections.EMPTY_SET;
    }
    else
    {
      return Collections.unmodifiableSet(this.roles);
    }
  }

  public BusinessMethod getBusinessMethod()
  {
    return this.businessMethod;
  }

  public void setBusinessMethod(BusinessMethodImpl businessMethod)
  {
    this.businessMethod = businessMethod;
  }

  void shrink()
  {
    // Dropping an empty set leaves getRoles unchanged, because a null set also yields the empty
    // set.
    if (this.roles != null && this.roles.size() == 0)
    {
      this.roles = null;
    }

    super.shrink();
  }
}
