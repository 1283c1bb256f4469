/*
 * Holds a debug extension string and a reference to its owning Attributed element; the string is
 * set only in the constructor and is read-only afterwards.
 */
package com.sap.engine.library.bytecode.cf;

public class SourceDebugExtensionAttribute extends AttributeInfo {
  private String debugExtension;

  protected Attributed owner;
  
  public SourceDebugExtensionAttribute(Attributed owner, String extension) {
    this.owner = owner;
    debugExtension = extension;
  }

  public String getName() {
    return "SourceDebugExtension";
  }

  public int getAttributeType() {
    return 18;
  }

  public String getDebugExtension() {
    return debugExtension;
  }
}
