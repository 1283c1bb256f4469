package com.sap.engine.library.bytecode.cf;

/**
 * An entry of a local variable table: a variable's name and descriptor (or signature) over a
 * range of the code, given by offsets (as parsed) or by two labelled instructions (as added).
 */
public final class LocalVariableTableEntry implements CFNode {
  private final String startLabel;
  private final String endLabel;
  private final CPInfo name;
  private final CPInfo descriptor;
  private final LocalVariable variable;
  private final int startPC;
  private final int endPC;
  private final int offsetStart;

  LocalVariableTableEntry(String startLabel, String endLabel, CPInfo name, CPInfo descriptor, LocalVariable variable) {
    this.startLabel = startLabel;
    this.endLabel = endLabel;
    this.name = name;
    this.descriptor = descriptor;
    this.variable = variable;
    this.startPC = -1;
    this.endPC = -1;
    this.offsetStart = -1;
  }

  LocalVariableTableEntry(int startPC, int endPC, CPInfo name, CPInfo descriptor, LocalVariable variable, int offsetStart) {
    this.startLabel = null;
    this.endLabel = null;
    this.name = name;
    this.descriptor = descriptor;
    this.variable = variable;
    this.startPC = startPC;
    this.endPC = endPC;
    this.offsetStart = offsetStart;
  }

  /**
   * The offset where the variable's range starts, in the code as parsed; -1 for an added entry.
   */
  public int getStartPC() {
    return startPC;
  }

  /**
   * The offset just after the variable's range, in the code as parsed; -1 for an added entry.
   */
  public int getEndPC() {
    return endPC;
  }

  public int getOffsetStart() {
    return offsetStart;
  }

  public int getOffsetEnd() {
    return (offsetStart < 0) ? -1 : offsetStart + 10;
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
