/*
 * Declares a view of a component's properties. It offers a PropertySheet, named nested property
 * containers that form a tree below it, and value resolution under an int mode. The applyChanges
 * and discardChanges pair closes an editing session on the view.
 */
package com.sap.engine.lib.config.api.component;

import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.lib.config.api.ValueEvaluation;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;

public interface ComponentProperties {

  public PropertySheet getPropertySheet()
      throws ClusterConfigurationException;

  /**
   * Descends one level into the tree. An unknown container name is reported through
   * NameNotFoundException.
   */
  public ComponentProperties getNestedProperties(String containerName)
      throws NameNotFoundException, ClusterConfigurationException;

  public String[] getAllNestedPropertiesNames()
      throws ClusterConfigurationException;

  public String resolveValue(String key, int resolutionMode)
      throws ClusterConfigurationException;

  /**
   * Unlike resolveValue, declares no checked exception and returns a ValueEvaluation rather than a
   * String.
   */
  public ValueEvaluation evaluateValue(String key, int resolutionMode);

  public String resolveValueLinks(String value, String key, int evaluationMode)
      throws ClusterConfigurationException;

  public String partialResolveValue(String key, int evaluationMode)
      throws ClusterConfigurationException;

  public boolean isValueConfigurationLevelIndependent(String key, int resolutionMode)
      throws ClusterConfigurationException;

  public void applyChanges()
      throws ClusterConfigurationException;

  public void discardChanges()
      throws ClusterConfigurationException;

}
