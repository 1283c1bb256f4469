package org.omg.cwm.foundation.softwaredeployment;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy for PackageUsage; its factory methods create instances that belong to this proxy's
 * extent.
 */
public interface PackageUsageClass extends RefClass {
  /**
   * Creates an instance of this class and initializes it with given values.
   * @param name Initialization value for attribute name.
   * @param visibility Initialization value for attribute visibility.
   * @param kind Initialization value for attribute kind.
   * @param packageAlias Initialization value for attribute packageAlias.
   */
  PackageUsage createPackageUsage(String name, VisibilityKind visibility, String kind, String packageAlias) throws JmiException;

  /**
   * Creates an instance of this class and initializes it with default values.
   */
  PackageUsage createPackageUsage();
}
