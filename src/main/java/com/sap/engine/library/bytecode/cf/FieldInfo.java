package com.sap.engine.library.bytecode.cf;

/**
 * A field of a class file.
 */
public final class FieldInfo extends Member {

  FieldInfo(ClassFile owner) {
    super(owner);
  }

  /**
   * The constant of the field's ConstantValue attribute, or null if it has none.
   */
  public CPInfo getConstantValue() {
    ClassFile.Attribute attribute = attribute("ConstantValue");
    return (attribute == null) ? null : owner.constant(u2(attribute.data, 0));
  }
}
