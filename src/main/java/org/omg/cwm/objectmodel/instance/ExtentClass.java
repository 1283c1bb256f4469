package org.omg.cwm.objectmodel.instance;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * @stereotype  mmr_generated MDRClassIfIH
 * @xxxxxxxxx_stereotype    java_class
 * @xxxxxxxxx_stereotype    mmr_repository org.omg.cwm.objectmodel.Instance.Extent
 */
public interface ExtentClass
   extends RefClass
{

  // (1) CreateInstance operations

  /**
   * @stereotype    mmr_createInstance_defaultValues
   */
  public Extent createExtent();

  /**
   * @stereotype    mmr_createInstance
   * @xxxxxxxxx_stereotype multipleMethodsOneArgument
   * @exceptions javax.jmi.reflect.JmiException
   */
  public Extent createExtent(String name, VisibilityKind visibility)
    throws JmiException;

}
