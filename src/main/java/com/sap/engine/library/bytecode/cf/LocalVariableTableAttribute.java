package com.sap.engine.library.bytecode.cf;

import java.util.ArrayList;
import java.util.List;

/**
 * The LocalVariableTable attribute of a code attribute: the names and types of local variables
 * over ranges of the code. As parsed, its entries give their range by offsets; entries added to
 * the code give it by the labels of instructions, and are written, after the entries parsed with
 * the code, when the code is encoded.
 */
public class LocalVariableTableAttribute extends AttributeInfo {
  private final CodeAttribute codeAttribute;
  private final List<LocalVariableTableEntry> entries = new ArrayList<LocalVariableTableEntry>();
  /**
   * Set by the LocalVariableTypeTable subclass, whose entries carry a signature where this table
   * has a descriptor.
   */
  protected boolean signatureTable;

  protected LocalVariableTableAttribute(CFFactory factory, CodeAttribute codeAttribute) {
    this.codeAttribute = codeAttribute;
  }

  /**
   * The table as parsed from its bytes, which start at the offset of the class file given
   * (-1 if unknown).
   */
  LocalVariableTableAttribute(CodeAttribute codeAttribute, byte[] data, int offset) {
    this.codeAttribute = codeAttribute;
    ClassFile owner = codeAttribute.owner();
    int n = Member.u2(data, 0);
    for (int i = 0; i < n; i++) {
      int at = 2 + 10 * i;
      int start = Member.u2(data, at);
      entries.add(new LocalVariableTableEntry(start, start + Member.u2(data, at + 2), owner.constant(Member.u2(data, at + 4)),
          owner.constant(Member.u2(data, at + 6)), new LocalVariable(Member.u2(data, at + 8)), (offset < 0) ? -1 : offset + 6 + at));
    }
  }

  /**
   * Adds the variable, live from the instruction labelled startLabel up to (not including) the
   * one labelled endLabel.
   *
   * @param name         the Utf8 constant of the variable's name
   * @param descriptor   the Utf8 constant of its descriptor (its signature in a type table)
   */
  public void addEntry(String startLabel, String endLabel, CPInfo name, CPInfo descriptor, LocalVariable variable) {
    entries.add(new LocalVariableTableEntry(startLabel, endLabel, name, descriptor, variable));
  }

  public LocalVariableTableEntry[] getEntriesArray() {
    return entries.toArray(new LocalVariableTableEntry[entries.size()]);
  }

  /**
   * The number of entries added by label.
   */
  int size() {
    int n = 0;
    for (LocalVariableTableEntry entry : entries) {
      if (entry.getStartLabel() != null) {
        n++;
      }
    }
    return n;
  }

  /**
   * The table with the entries added here after those of the encoded table given.
   */
  byte[] append(byte[] table) {
    int n = Member.u2(table, 0) + size();
    byte[] result = new byte[2 + 10 * n];
    System.arraycopy(table, 0, result, 0, table.length);
    result[0] = (byte) (n >> 8);
    result[1] = (byte) n;
    int at = table.length;
    for (LocalVariableTableEntry entry : entries) {
      if (entry.getStartLabel() == null) {
        continue;
      }
      int start = codeAttribute.offsetOf(entry.getStartLabel());
      int length = codeAttribute.offsetOf(entry.getEndLabel()) - start;
      int[] values = {start, length, entry.getName().index, entry.getDescriptor().index, entry.getLocalVariable().getIndex()};
      for (int value : values) {
        result[at++] = (byte) (value >> 8);
        result[at++] = (byte) value;
      }
    }
    return result;
  }

  public String getName() {
    return "LocalVariableTable";
  }
}
