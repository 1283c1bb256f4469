/*
 * Reuses the local variable table attribute unchanged except for its name, its type code and the
 * signatureTable flag set at construction.
 */
package com.sap.engine.library.bytecode.cf;

public class LocalVariableTypeTableAttribute extends LocalVariableTableAttribute {
  protected LocalVariableTypeTableAttribute(CFFactory factory, CodeAttribute codeAttribute) {
    super(factory, codeAttribute);
    signatureTable = true;
  }

  public String getName() {
    return "LocalVariableTypeTable";
  }

  public int getAttributeType() {
    return 17;
  }
}
