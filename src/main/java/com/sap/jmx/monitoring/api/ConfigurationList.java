package com.sap.jmx.monitoring.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The configuration a resource reports to a configuration monitor: named parameters with their
 * values, in the order they were first set.
 */
public class ConfigurationList implements Serializable {

  private final List names = new ArrayList();
  private final List values = new ArrayList();

  /** Sets the value of a parameter; a parameter set again keeps its place. */
  public void setConfigurationParameter(String name, String value) {
    int i = names.indexOf(name);
    if (i < 0) {
      names.add(name);
      values.add(value);
    } else {
      values.set(i, value);
    }
  }

  /** One row per parameter: its name and its value. */
  public String[][] getParameters() {
    String[][] parameters = new String[names.size()][];
    for (int i = 0; i < parameters.length; i++) {
      parameters[i] = new String[] {(String) names.get(i), (String) values.get(i)};
    }
    return parameters;
  }
}
