package com.sap.engine.library.bytecode.cf;

/**
 * The ConstantValue attribute of a field: the constant a static final field is set to.
 */
public final class ConstantValueAttribute extends AttributeInfo {
  private final CPInfo constantValue;

  ConstantValueAttribute(CPInfo constantValue) {
    this.constantValue = constantValue;
  }

  /**
   * The Integer, Long, Float, Double or String constant.
   */
  public CPInfo getConstantValue() {
    return constantValue;
  }

  public String getName() {
    return "ConstantValue";
  }
}
