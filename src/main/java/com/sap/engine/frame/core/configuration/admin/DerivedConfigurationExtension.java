/*
 * Extends DerivedConfiguration to list subconfiguration info separately for locally defined and
 * inherited children; both calls may throw InconsistentReadException.
 */
package com.sap.engine.frame.core.configuration.admin;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;
import com.sap.engine.frame.core.configuration.InconsistentReadException;

public interface DerivedConfigurationExtension extends DerivedConfiguration {

  public ConfigurationInfo[] getAllLocalSubConfigurationInfo() throws ConfigurationException, InconsistentReadException;

  public ConfigurationInfo[] getAllInheritedSubConfigurationInfo() throws ConfigurationException, InconsistentReadException;
}
