package com.sap.engine.library.bytecode.cf;

/**
 * The LineNumberTable attribute of a code attribute as parsed: for each entry, the instruction
 * at which a source line starts, and the line.
 */
public final class LineNumberTableAttribute extends AttributeInfo {
  private final Instruction[] startPCs;
  private final int[] lineNumbers;

  LineNumberTableAttribute(CodeAttribute code, byte[] data) {
    int n = Member.u2(data, 0);
    startPCs = new Instruction[n];
    lineNumbers = new int[n];
    for (int i = 0; i < n; i++) {
      startPCs[i] = code.instructionAt(Member.u2(data, 2 + 4 * i));
      lineNumbers[i] = Member.u2(data, 4 + 4 * i);
    }
  }

  /**
   * The first instruction of each entry's line, in the order of the table.
   */
  public Instruction[] getStartPCsArray() {
    return startPCs.clone();
  }

  public int[] getLineNumbersArray() {
    return lineNumbers.clone();
  }

  public String getName() {
    return "LineNumberTable";
  }
}
