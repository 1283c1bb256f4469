/*
 * A named, described measurement with an optional upper bound; subclasses supply the current
 * reading through getValue. The two-argument constructor leaves maxValue at zero.
 */
package com.sap.engine.core;

public abstract class ManagerQuantity {
  protected String name;
  protected String description;
  protected long maxValue;

  public ManagerQuantity (String name, String description) {
    this.name = name;
    this.description = description;
  }

  public ManagerQuantity (String name, String description, long maxValue) {
    this.name = name;
    this.description = description;
    this.maxValue = maxValue;
  }

  public String getName() {
    return name;
  }

  public String getTextDescription() {
    return description;
  }

  public long getMaxValue() {
    return maxValue;
  }

  abstract public long getValue();
}
