package com.sap.engine.library.bytecode.cf;

import java.util.ArrayList;
import java.util.List;

/**
 * One bytecode instruction of a method's code, with the source line it belongs to. Branches
 * and switches point at their target instructions, so the code can be moved and encoded again.
 */
public final class Instruction implements CFNode {
  static final String[] MNEMONICS = ("nop aconst_null iconst_m1 iconst_0 iconst_1 iconst_2 iconst_3 iconst_4 iconst_5"
      + " lconst_0 lconst_1 fconst_0 fconst_1 fconst_2 dconst_0 dconst_1 bipush sipush ldc ldc_w ldc2_w"
      + " iload lload fload dload aload iload_0 iload_1 iload_2 iload_3 lload_0 lload_1 lload_2 lload_3"
      + " fload_0 fload_1 fload_2 fload_3 dload_0 dload_1 dload_2 dload_3 aload_0 aload_1 aload_2 aload_3"
      + " iaload laload faload daload aaload baload caload saload istore lstore fstore dstore astore"
      + " istore_0 istore_1 istore_2 istore_3 lstore_0 lstore_1 lstore_2 lstore_3 fstore_0 fstore_1"
      + " fstore_2 fstore_3 dstore_0 dstore_1 dstore_2 dstore_3 astore_0 astore_1 astore_2 astore_3"
      + " iastore lastore fastore dastore aastore bastore castore sastore pop pop2 dup dup_x1 dup_x2"
      + " dup2 dup2_x1 dup2_x2 swap iadd ladd fadd dadd isub lsub fsub dsub imul lmul fmul dmul idiv"
      + " ldiv fdiv ddiv irem lrem frem drem ineg lneg fneg dneg ishl lshl ishr lshr iushr lushr iand"
      + " land ior lor ixor lxor iinc i2l i2f i2d l2i l2f l2d f2i f2l f2d d2i d2l d2f i2b i2c i2s lcmp"
      + " fcmpl fcmpg dcmpl dcmpg ifeq ifne iflt ifge ifgt ifle if_icmpeq if_icmpne if_icmplt if_icmpge"
      + " if_icmpgt if_icmple if_acmpeq if_acmpne goto jsr ret tableswitch lookupswitch ireturn lreturn"
      + " freturn dreturn areturn return getstatic putstatic getfield putfield invokevirtual"
      + " invokespecial invokestatic invokeinterface invokedynamic new newarray anewarray arraylength"
      + " athrow checkcast instanceof monitorenter monitorexit wide multianewarray ifnull ifnonnull"
      + " goto_w jsr_w").split(" ");

  final int opcode;
  /**
   * The encoded instruction; for branches and switches only the opcode counts, the offsets are
   * taken from the targets when encoding.
   */
  final byte[] bytes;
  /**
   * The offset in the code as parsed, -1 for an instruction created later; then the offset in the
   * code as last encoded.
   */
  int offset = -1;
  int newOffset;
  /**
   * The offset in the parsed class file of the first byte of the code the instruction was
   * parsed from, -1 if unknown.
   */
  int base = -1;
  /**
   * The target of a branch, the default target of a switch.
   */
  Instruction target;
  /**
   * The targets of a switch, and the keys of a lookupswitch (low and high for a tableswitch).
   */
  Instruction[] targets;
  int[] keys;
  private int lineNumber = -1;
  /**
   * Set when the line was set from outside, so the line number table gets an entry for it.
   */
  boolean lineSet;
  /**
   * The names by which exception handlers and local variable entries added to the code refer to
   * the instruction; null if it has none.
   */
  List<String> labels;

  Instruction(int opcode, byte[] bytes) {
    this.opcode = opcode;
    this.bytes = bytes;
  }

  /**
   * The source line of the instruction, -1 if unknown.
   */
  public int getLineNumber() {
    return lineNumber;
  }

  public void setLineNumber(int lineNumber) {
    this.lineNumber = lineNumber;
    lineSet = true;
  }

  /**
   * Gives the instruction a label, by which the code attribute's added exception handlers and
   * local variable entries find it.
   *
   * @return this instruction
   */
  public Instruction addLabel(String label) {
    if (labels == null) {
      labels = new ArrayList<String>();
    }
    labels.add(label);
    return this;
  }

  boolean hasLabel(String label) {
    return labels != null && labels.contains(label);
  }

  /**
   * The offset of the instruction in the code as parsed, -1 for one created later.
   */
  public int getOriginalOffset() {
    return offset;
  }

  public int getOffsetStart() {
    return (base < 0 || offset < 0) ? -1 : base + offset;
  }

  public int getOffsetEnd() {
    return (base < 0 || offset < 0) ? -1 : base + offset + length(offset);
  }

  /**
   * Whether the instruction returns from the method (ireturn ... return).
   */
  public boolean isReturn() {
    return opcode >= 0xac && opcode <= 0xb1;
  }

  void initLineNumber(int lineNumber) {
    this.lineNumber = lineNumber;
  }

  boolean isBranch() {
    return (opcode >= 0x99 && opcode <= 0xa8) || opcode == 0xc6 || opcode == 0xc7 || opcode == 0xc8 || opcode == 0xc9;
  }

  boolean isSwitch() {
    return opcode == 0xaa || opcode == 0xab;
  }

  /**
   * The length of the instruction when it starts at the given offset.
   */
  int length(int at) {
    int padding = 3 - (at % 4);
    if (opcode == 0xaa) {
      return 1 + padding + 12 + 4 * targets.length;
    } else if (opcode == 0xab) {
      return 1 + padding + 8 + 8 * targets.length;
    }
    return bytes.length;
  }

  public String toString() {
    return MNEMONICS[opcode];
  }
}
