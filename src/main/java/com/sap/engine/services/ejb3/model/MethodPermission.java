package com.sap.engine.services.ejb3.model;

import java.util.Set;

/**
 * Interface representing <code>method-permission</code>
 * element defined in deployment descriptor or annotation.
 *
 *
 */
public interface MethodPermission extends BrieflyDescribedMetadata, LowLevelModelElement
{

  /**
   * The bean the permission belongs to.
   */
  public Bean getBean();

  /**
   *  The <code>unchecked</code> element specifies that a method is not
   *  checked for authorization by the container prior to invocation
   *  of the method.
   * @return    True if <code>unchecked</code> element is set for this MethodPermission.
   */
  public boolean isUnchecked();

  /**
   *  The <code>role-name</code> elements contain the name of the role which is allowed to call the method.
   * @return   set of all role names extracted from <code>method-permission</code> elements.
   */
  public Set getRoles();

  /**
   * The method this permission applies to.
   */
  public BusinessMethod getBusinessMethod();

}
