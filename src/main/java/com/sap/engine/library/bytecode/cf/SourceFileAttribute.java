/*
 * Holds a constant pool entry for the source file, null until package code calls setSourceFile;
 * outside code can only read it.
 */
package com.sap.engine.library.bytecode.cf;

public final class SourceFileAttribute extends AttributeInfo {
  private CPInfo sourceFile;

  SourceFileAttribute() {
    // nothing...
  }

  public CPInfo getSourceFile() {
    return sourceFile;
  }

  void setSourceFile(CPInfo sourceFile) {
    this.sourceFile = sourceFile;
  }

  public String getName() {
    return "SourceFile";
  }
}
