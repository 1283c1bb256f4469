package com.sap.engine.configtool.data;

/**
 * One Java VM parameter of a configuration level: its name, the value set there and the value with
 * the profile's parameters substituted, the configuration path it comes from, whether it is a
 * memory parameter, whether it is enabled, and its description. Inherited marks a parameter taken
 * from a higher level; a custom value marks one that the custom level sets as well.
 */
public class JavaParameter {

  private String name;
  private String value;
  private String substitutedValue;
  private String calculatedValue;
  private String path;
  private boolean memory;
  private boolean enabled;
  private String description;
  private boolean inherited;
  private boolean customValueExist;

  /** A parameter given without its configuration path, as a batch task reads it. */
  public JavaParameter(String name, String value, String substitutedValue, boolean memory,
      boolean enabled, String description) {
    this(name, value, substitutedValue, null, memory, enabled, description);
  }

  public JavaParameter(String name, String value, String substitutedValue, String path,
      boolean memory, boolean enabled, String description) {
    this(name, value, substitutedValue, path, memory, enabled, description, false, false);
  }

  public JavaParameter(String name, String value, String substitutedValue, String path,
      boolean memory, boolean enabled, String description, boolean inherited, boolean customValueExist) {
    this.name = name;
    this.value = value;
    this.substitutedValue = substitutedValue;
    this.path = path;
    this.memory = memory;
    this.enabled = enabled;
    this.description = description;
    this.inherited = inherited;
    this.customValueExist = customValueExist;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getSubstitutedValue() {
    return substitutedValue;
  }

  public void setCalculatedValue(String calculatedValue) {
    this.calculatedValue = calculatedValue;
  }

  public String getPath() {
    return path;
  }

  public boolean isMemory() {
    return memory;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public String getDescription() {
    return description;
  }

  public boolean isInherited() {
    return inherited;
  }

  public void setInherited(boolean inherited) {
    this.inherited = inherited;
  }

  public boolean isCustomValueExist() {
    return customValueExist;
  }

  public void setCustomValueExist(boolean customValueExist) {
    this.customValueExist = customValueExist;
  }
}
