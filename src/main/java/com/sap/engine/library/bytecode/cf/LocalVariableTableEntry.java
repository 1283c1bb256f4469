package com.sap.engine.library.bytecode.cf;

/**
 * An entry of a local variable table: a variable's name and descriptor (or signature) over the
 * range of the code between two labelled instructions.
 */
public final class LocalVariableTableEntry {
  private final String startLabel;
  private final String endLabel;
  private final CPInfo name;
  private final CPInfo descriptor;
  private final LocalVariable variable;

  LocalVariableTableEntry(String startLabel, String endLabel, CPInfo name, CPInfo descriptor, LocalVariable variable) {
    this.startLabel = startLabel;
    this.endLabel = endLabel;
    this.name = name;
    this.descriptor = descriptor;
    this.variable = variable;
  }

  public String getStartLabel() {
    return startLabel;
  }

  public String getEndLabel() {
    return endLabel;
  }

  public CPInfo getName() {
    return name;
  }

  public CPInfo getDescriptor() {
    return descriptor;
  }

  public LocalVariable getLocalVariable() {
    return variable;
  }
}
