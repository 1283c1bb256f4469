package org.omg.cwm.foundation.softwaredeployment;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.Dependency;

/**
 * CWM software-deployment dependency that carries a package alias in addition to the Dependency
 * features.
 */
public interface PackageUsage extends Dependency {
  /**
   * Returns the value of attribute packageAlias.
   * @return Value of attribute packageAlias.
   */
  String getPackageAlias() throws JmiException;

  /**
   * Sets new value for attribute packageAlias.
   * @param newValue New value for attribute packageAlias.
   */
  void setPackageAlias(String newValue) throws JmiException;
}
