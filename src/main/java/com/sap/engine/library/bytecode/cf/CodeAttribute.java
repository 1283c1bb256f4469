package com.sap.engine.library.bytecode.cf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Code attribute of a method: its instructions, exception handlers and the tables that
 * point into the code (line numbers, local variables, stack map frames). Once instructions are
 * inserted the code is encoded anew, with every offset in these tables moved along.
 */
public final class CodeAttribute extends AttributeInfo implements Attributed {
  private final ClassFile owner;
  private final byte[] data;
  private int maxStack;
  private int maxLocals;
  private int codeLength;
  /**
   * The instructions in the order of the code; null until first needed.
   */
  private List<Instruction> instructions;
  /**
   * The instruction at each offset of the parsed code (and at codeLength, none: the end).
   */
  private Instruction[] atOffset;
  private boolean modified;
  private int insertedCount;
  /**
   * The number of local slots the created load and store instructions need.
   */
  private int localsNeeded;
  /**
   * The exception handlers added, by labels: {start, end, end inclusive, handler, catch type}.
   */
  private final List<Object[]> addedHandlers = new ArrayList<Object[]>();
  /**
   * The local variable entries added; null until first asked for.
   */
  private LocalVariableTableAttribute addedVariables;

  CodeAttribute(ClassFile owner, byte[] data) {
    this.owner = owner;
    this.data = data;
  }

  /**
   * The bytes of an empty Code attribute (no instructions, handlers or attributes) with room for
   * the given number of locals.
   */
  static byte[] empty(int maxLocals) {
    return new byte[] {0, 0, (byte) (maxLocals >> 8), (byte) maxLocals, 0, 0, 0, 0, 0, 0, 0, 0};
  }

  private DataInputStream input(int from) {
    return new DataInputStream(new ByteArrayInputStream(data, from, data.length - from));
  }

  private void parse() {
    if (instructions != null) {
      return;
    }
    maxStack = Member.u2(data, 0);
    maxLocals = Member.u2(data, 2);
    codeLength = ((data[4] & 0xff) << 24) | ((data[5] & 0xff) << 16) | ((data[6] & 0xff) << 8) | (data[7] & 0xff);
    instructions = new ArrayList<Instruction>();
    atOffset = new Instruction[codeLength + 1];
    int pc = 0;
    while (pc < codeLength) {
      Instruction instruction = decode(pc);
      instruction.offset = pc;
      instruction.base = (offsetStart < 0) ? -1 : offsetStart + 6 + 8;
      atOffset[pc] = instruction;
      instructions.add(instruction);
      pc += instruction.length(pc);
    }
    for (Instruction instruction : instructions) {
      int pcOf = instruction.offset;
      if (instruction.isBranch()) {
        int delta = (instruction.opcode >= 0xc8) ? s4(8 + pcOf + 1) : (short) Member.u2(data, 8 + pcOf + 1);
        instruction.target = atOffset[pcOf + delta];
      } else if (instruction.isSwitch()) {
        int at = 8 + pcOf + 1 + (3 - pcOf % 4);
        instruction.target = atOffset[pcOf + s4(at)];
        if (instruction.opcode == 0xaa) {
          int low = s4(at + 4);
          int high = s4(at + 8);
          instruction.keys = new int[] {low, high};
          instruction.targets = new Instruction[high - low + 1];
          for (int i = 0; i < instruction.targets.length; i++) {
            instruction.targets[i] = atOffset[pcOf + s4(at + 12 + 4 * i)];
          }
        } else {
          int n = s4(at + 4);
          instruction.keys = new int[n];
          instruction.targets = new Instruction[n];
          for (int i = 0; i < n; i++) {
            instruction.keys[i] = s4(at + 8 + 8 * i);
            instruction.targets[i] = atOffset[pcOf + s4(at + 12 + 8 * i)];
          }
        }
      }
    }
    int[][] lines = lineNumbers();
    Arrays.sort(lines, (a, b) -> a[0] - b[0]);
    int next = 0;
    int line = -1;
    for (Instruction instruction : instructions) {
      while (next < lines.length && lines[next][0] <= instruction.offset) {
        line = lines[next++][1];
      }
      instruction.initLineNumber(line);
    }
  }

  private Instruction decode(int pc) {
    int at = 8 + pc;
    int opcode = data[at] & 0xff;
    int length;
    if (opcode == 0xaa || opcode == 0xab) {
      Instruction instruction = new Instruction(opcode, new byte[] {(byte) opcode});
      int table = at + 1 + (3 - pc % 4);
      int n = (opcode == 0xaa) ? s4(table + 8) - s4(table + 4) + 1 : s4(table + 4);
      instruction.targets = new Instruction[n];
      return instruction;
    } else if (opcode == 0xc4) {
      length = ((data[at + 1] & 0xff) == 0x84) ? 6 : 4;
    } else {
      length = LENGTHS[opcode];
      if (length == 0) {
        throw new IllegalArgumentException("Unknown opcode " + opcode + " at offset " + pc);
      }
    }
    return new Instruction(opcode, Arrays.copyOfRange(data, at, at + length));
  }

  private int s4(int at) {
    return ((data[at] & 0xff) << 24) | ((data[at + 1] & 0xff) << 16) | ((data[at + 2] & 0xff) << 8) | (data[at + 3] & 0xff);
  }

  /**
   * The pairs (start, line) of all line number tables.
   */
  private int[][] lineNumbers() {
    List<int[]> lines = new ArrayList<int[]>();
    for (ClassFile.Attribute attribute : attributes()) {
      if (owner.utf8(attribute.nameIndex).equals("LineNumberTable")) {
        int n = Member.u2(attribute.data, 0);
        for (int i = 0; i < n; i++) {
          lines.add(new int[] {Member.u2(attribute.data, 2 + 4 * i), Member.u2(attribute.data, 4 + 4 * i)});
        }
      }
    }
    return lines.toArray(new int[lines.size()][]);
  }

  private int exceptionTableAt() {
    return 8 + codeLength;
  }

  private ClassFile.Attribute[] attributes() {
    try {
      int at = exceptionTableAt() + 2 + 8 * Member.u2(data, exceptionTableAt());
      return ClassFile.Attribute.readAll(input(at), (offsetStart < 0) ? -1 : offsetStart + 6 + at);
    } catch (IOException e) {
      throw new IllegalStateException("Malformed Code attribute");
    }
  }

  public String getName() {
    return "Code";
  }

  ClassFile owner() {
    return owner;
  }

  public int getNAttributes() {
    parse();
    return attributes().length;
  }

  public AttributeInfo getAttribute(int index) {
    parse();
    return owner.typed(attributes()[index], null, this);
  }

  /**
   * The instruction at the offset of the code as parsed, null if none starts there.
   */
  Instruction instructionAt(int offset) {
    parse();
    return (offset >= 0 && offset < atOffset.length) ? atOffset[offset] : null;
  }

  /**
   * Sets each instruction's new offset to its offset in the code as it is now.
   *
   * @return the instructions, in order
   */
  List<Instruction> layOut() {
    parse();
    int pc = 0;
    for (Instruction instruction : instructions) {
      instruction.newOffset = pc;
      pc += instruction.length(pc);
    }
    return instructions;
  }

  /**
   * The offset, in the code as last laid out, of what was at the offset of the code as parsed
   * (the end of the code for its old length).
   */
  int laidOut(int oldOffset, int newLength) {
    return newOffset(oldOffset, newLength);
  }

  int getMaxStack() {
    parse();
    return maxStack;
  }

  /**
   * The exception handlers of the code as parsed, in the order of the table.
   */
  public ExceptionHandler[] getExceptionHandlersArray() {
    parse();
    int n = Member.u2(data, exceptionTableAt());
    ExceptionHandler[] handlers = new ExceptionHandler[n];
    for (int i = 0; i < n; i++) {
      int at = exceptionTableAt() + 2 + 8 * i;
      int end = Member.u2(data, at + 2);
      // The last instruction that starts before the end.
      int last = end - 1;
      while (last > 0 && atOffset[last] == null) {
        last--;
      }
      handlers[i] = new ExceptionHandler(Member.u2(data, at), last, Member.u2(data, at + 4), owner.getCPInfo(Member.u2(data, at + 6)));
    }
    return handlers;
  }

  /**
   * The instructions of the code, in order.
   */
  public Instruction[] getInstructionsArray() {
    parse();
    return instructions.toArray(new Instruction[instructions.size()]);
  }

  /**
   * The max_stack of the code as parsed.
   */
  public int getOriginalMaxStack() {
    parse();
    return maxStack;
  }

  /**
   * The max_locals of the code as parsed.
   */
  public int getOriginalMaxLocals() {
    parse();
    return maxLocals;
  }

  private static Instruction simple(int opcode) {
    return new Instruction(opcode, new byte[] {(byte) opcode});
  }

  private static Instruction withIndex(int opcode, CPInfo cp) {
    return new Instruction(opcode, new byte[] {(byte) opcode, (byte) (cp.index >> 8), (byte) cp.index});
  }

  /**
   * A load or store of the local: the short form for slots 0 to 3, else the form with an index
   * byte, else wide.
   */
  private Instruction local(int opcode, int shortOpcode, LocalVariable variable, int size) {
    int index = variable.getIndex();
    localsNeeded = Math.max(localsNeeded, index + size);
    if (index < 4) {
      return simple(shortOpcode + index);
    } else if (index < 256) {
      return new Instruction(opcode, new byte[] {(byte) opcode, (byte) index});
    }
    return new Instruction(0xc4, new byte[] {(byte) 0xc4, (byte) opcode, (byte) (index >> 8), (byte) index});
  }

  public Instruction createACONST_NULL() {
    return simple(0x01);
  }

  public Instruction createDUP() {
    return simple(0x59);
  }

  public Instruction createDUP2() {
    return simple(0x5c);
  }

  public Instruction createPOP() {
    return simple(0x57);
  }

  public Instruction createAASTORE() {
    return simple(0x53);
  }

  public Instruction createATHROW() {
    return simple(0xbf);
  }

  public Instruction createRETURN() {
    return simple(0xb1);
  }

  public Instruction createILOAD(LocalVariable variable) {
    return local(0x15, 0x1a, variable, 1);
  }

  public Instruction createLLOAD(LocalVariable variable) {
    return local(0x16, 0x1e, variable, 2);
  }

  public Instruction createFLOAD(LocalVariable variable) {
    return local(0x17, 0x22, variable, 1);
  }

  public Instruction createDLOAD(LocalVariable variable) {
    return local(0x18, 0x26, variable, 2);
  }

  public Instruction createALOAD(LocalVariable variable) {
    return local(0x19, 0x2a, variable, 1);
  }

  public Instruction createASTORE(LocalVariable variable) {
    return local(0x3a, 0x4b, variable, 1);
  }

  /**
   * A new of the class given by its internal name.
   */
  public Instruction createNEW(String className) {
    return withIndex(0xbb, owner.createCPInfoClass(className));
  }

  /**
   * An anewarray of the class given by its Class constant.
   */
  public Instruction createANEWARRAY(CPInfo classInfo) {
    return withIndex(0xbd, classInfo);
  }

  /**
   * An anewarray of the class given by its internal name.
   */
  public Instruction createANEWARRAY(String className) {
    return createANEWARRAY(owner.createCPInfoClass(className));
  }

  /**
   * A getstatic of the field the Fieldref constant names.
   */
  public Instruction createGetStatic(CPInfo field) {
    return withIndex(0xb2, field);
  }

  public Instruction createGetStatic(String className, String name, String descriptor) {
    return createGetStatic(owner.createCPInfoMemberRef(9, className, name, descriptor));
  }

  /**
   * A putstatic of the field the Fieldref constant names.
   */
  public Instruction createPutStatic(CPInfo field) {
    return withIndex(0xb3, field);
  }

  public Instruction createInvokeStatic(String className, String name, String descriptor) {
    return createInvokeStatic(owner.createCPInfoMemberRef(10, className, name, descriptor));
  }

  public Instruction createInvokeVirtual(String className, String name, String descriptor) {
    return withIndex(0xb6, owner.createCPInfoMemberRef(10, className, name, descriptor));
  }

  public Instruction createInvokeSpecial(String className, String name, String descriptor) {
    return withIndex(0xb7, owner.createCPInfoMemberRef(10, className, name, descriptor));
  }

  /**
   * An invokeinterface, with the count of argument slots (the receiver included) it carries.
   */
  public Instruction createInvokeInterface(String className, String name, String descriptor) {
    CPInfo method = owner.createCPInfoMemberRef(11, className, name, descriptor);
    int slots = 1;
    for (String argument : MethodInfo.arguments(descriptor)) {
      slots += (argument.equals("J") || argument.equals("D")) ? 2 : 1;
    }
    return new Instruction(0xb9, new byte[] {(byte) 0xb9, (byte) (method.index >> 8), (byte) method.index, (byte) slots, 0});
  }

  /**
   * An instruction that pushes the string: ldc (or ldc_w) of a String constant.
   */
  public Instruction createLDC(String value) {
    CPInfo cp = new CPInfo(owner, 0, 8);
    cp.ref1 = owner.createUtf8(value).index;
    int index = owner.addConstant(cp).index;
    if (index < 256) {
      return new Instruction(0x12, new byte[] {0x12, (byte) index});
    }
    return new Instruction(0x13, new byte[] {0x13, (byte) (index >> 8), (byte) index});
  }

  /**
   * An instruction that pushes the int value: ldc (or ldc_w) of an Integer constant.
   */
  public Instruction createLDC(int value) {
    int index = owner.createInteger(value).index;
    if (index < 256) {
      return new Instruction(0x12, new byte[] {0x12, (byte) index});
    }
    return new Instruction(0x13, new byte[] {0x13, (byte) (index >> 8), (byte) index});
  }

  /**
   * An invokestatic of the method the Methodref (or InterfaceMethodref) constant names.
   */
  public Instruction createInvokeStatic(CPInfo method) {
    return new Instruction(0xb8, new byte[] {(byte) 0xb8, (byte) (method.index >> 8), (byte) method.index});
  }

  /**
   * Inserts count instructions of source, from sourceOffset on, before the instruction at
   * index (at the end if index is the number of instructions). Branches to the instruction at
   * index still go to it, not to the inserted ones.
   */
  public void insert(Instruction[] source, int sourceOffset, int count, int index) {
    parse();
    instructions.addAll(index, Arrays.asList(source).subList(sourceOffset, sourceOffset + count));
    insertedCount += count;
    modified = true;
  }

  /**
   * Inserts count instructions of source, from sourceOffset on, just before the given instruction
   * of the code. Branches to it still go to it.
   */
  public void insertBefore(Instruction[] source, int sourceOffset, int count, Instruction before) {
    insert(source, sourceOffset, count, indexOf(before));
  }

  /**
   * Inserts count instructions of source, from sourceOffset on, just after the given instruction
   * of the code.
   */
  public void insertAfter(Instruction[] source, int sourceOffset, int count, Instruction after) {
    insert(source, sourceOffset, count, indexOf(after) + 1);
  }

  private int indexOf(Instruction instruction) {
    parse();
    for (int i = 0; i < instructions.size(); i++) {
      if (instructions.get(i) == instruction) {
        return i;
      }
    }
    throw new IllegalArgumentException("Instruction " + instruction + " is not in the code");
  }

  /**
   * Moves the labels of one instruction to another, and makes the branches and switches that go
   * to the first go to the other.
   */
  public void transferLabels(Instruction from, Instruction to) {
    parse();
    if (from.labels != null) {
      for (String label : from.labels) {
        to.addLabel(label);
      }
      from.labels = null;
    }
    for (Instruction instruction : instructions) {
      if (instruction.target == from) {
        instruction.target = to;
      }
      if (instruction.targets != null) {
        for (int i = 0; i < instruction.targets.length; i++) {
          if (instruction.targets[i] == from) {
            instruction.targets[i] = to;
          }
        }
      }
    }
    modified = true;
  }

  /**
   * Adds an exception handler after those of the code, given by the labels of its instructions:
   * the range from the start label to the end label (the labelled instruction itself in the
   * range only if endInclusive), and the handler's first instruction; catchType is the Class
   * constant of the exception caught, null for any.
   */
  public void addExceptionHandler(String startLabel, String endLabel, boolean endInclusive, String handlerLabel, CPInfo catchType) {
    parse();
    addedHandlers.add(new Object[] {startLabel, endLabel, Boolean.valueOf(endInclusive), handlerLabel, catchType});
    modified = true;
  }

  /**
   * The table to which local variable entries are added; they are written with the local
   * variable table of the code when it is encoded.
   */
  public LocalVariableTableAttribute createLocalVariableTableAttribute() {
    parse();
    if (addedVariables == null) {
      addedVariables = new LocalVariableTableAttribute(CFFactory.getThreadLocalInstance(), this);
    }
    modified = true;
    return addedVariables;
  }

  /**
   * The instruction with the label; the offsets are those of the code as last encoded.
   */
  private Instruction labelled(String label) {
    for (Instruction instruction : instructions) {
      if (instruction.hasLabel(label)) {
        return instruction;
      }
    }
    throw new IllegalStateException("No instruction has the label " + label);
  }

  int offsetOf(String label) {
    return labelled(label).newOffset;
  }

  boolean isModified() {
    return modified;
  }

  /**
   * Encodes the attribute with the current instructions; offsets in the exception table and in
   * the line number, local variable and stack map tables are moved to the new code.
   */
  byte[] encode() throws IOException {
    int pc = 0;
    for (Instruction instruction : instructions) {
      instruction.newOffset = pc;
      pc += instruction.length(pc);
    }
    int newLength = pc;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream(data.length + 64);
    DataOutputStream out = new DataOutputStream(buffer);
    // Each inserted instruction pushes at most two slots.
    out.writeShort(Math.min(65535, maxStack + 2 * insertedCount));
    out.writeShort(Math.max(maxLocals, localsNeeded));
    out.writeInt(newLength);
    for (Instruction instruction : instructions) {
      writeInstruction(out, instruction);
    }
    DataInputStream in = input(exceptionTableAt());
    int handlers = in.readUnsignedShort();
    out.writeShort(handlers + addedHandlers.size());
    for (int i = 0; i < handlers; i++) {
      int start = in.readUnsignedShort();
      int end = in.readUnsignedShort();
      int handler = in.readUnsignedShort();
      out.writeShort(atOffset[start].newOffset);
      out.writeShort(newOffset(end, newLength));
      out.writeShort(atOffset[handler].newOffset);
      out.writeShort(in.readUnsignedShort());
    }
    for (Object[] added : addedHandlers) {
      Instruction end = labelled((String) added[1]);
      out.writeShort(offsetOf((String) added[0]));
      out.writeShort(((Boolean) added[2]).booleanValue() ? end.newOffset + end.length(end.newOffset) : end.newOffset);
      out.writeShort(offsetOf((String) added[3]));
      out.writeShort((added[4] == null) ? 0 : ((CPInfo) added[4]).index);
    }
    List<ClassFile.Attribute> attributes = new ArrayList<ClassFile.Attribute>();
    boolean lines = false;
    boolean variables = (addedVariables == null || addedVariables.size() == 0);
    for (ClassFile.Attribute attribute : ClassFile.Attribute.readAll(in)) {
      String name = owner.utf8(attribute.nameIndex);
      if (name.equals("LineNumberTable")) {
        if (!lines) {
          attributes.add(new ClassFile.Attribute(attribute.nameIndex, encodeLineNumbers()));
          lines = true;
        }
      } else if (name.equals("LocalVariableTable") && !variables) {
        // The added entries go into the first local variable table.
        attributes.add(new ClassFile.Attribute(attribute.nameIndex, addedVariables.append(encodeLocalVariables(attribute.data, newLength))));
        variables = true;
      } else if (name.equals("LocalVariableTable") || name.equals("LocalVariableTypeTable")) {
        attributes.add(new ClassFile.Attribute(attribute.nameIndex, encodeLocalVariables(attribute.data, newLength)));
      } else if (name.equals("StackMapTable")) {
        attributes.add(new ClassFile.Attribute(attribute.nameIndex, encodeStackMap(attribute.data)));
      } else {
        attributes.add(attribute);
      }
    }
    if (!lines) {
      byte[] table = encodeLineNumbers();
      if (table.length > 2) {
        attributes.add(new ClassFile.Attribute(owner.createUtf8("LineNumberTable").index, table));
      }
    }
    if (!variables) {
      attributes.add(new ClassFile.Attribute(owner.createUtf8("LocalVariableTable").index, addedVariables.append(new byte[2])));
    }
    ClassFile.Attribute.writeAll(out, attributes.toArray(new ClassFile.Attribute[attributes.size()]));
    return buffer.toByteArray();
  }

  private int newOffset(int oldOffset, int newLength) {
    return (oldOffset == codeLength) ? newLength : atOffset[oldOffset].newOffset;
  }

  private void writeInstruction(DataOutputStream out, Instruction instruction) throws IOException {
    int pc = instruction.newOffset;
    if (instruction.isBranch()) {
      int delta = instruction.target.newOffset - pc;
      out.writeByte(instruction.opcode);
      if (instruction.opcode >= 0xc8) {
        out.writeInt(delta);
      } else if (delta < Short.MIN_VALUE || delta > Short.MAX_VALUE) {
        throw new IOException("Branch at offset " + pc + " is out of range after the code was modified");
      } else {
        out.writeShort(delta);
      }
    } else if (instruction.isSwitch()) {
      out.writeByte(instruction.opcode);
      for (int i = 0; i < 3 - pc % 4; i++) {
        out.writeByte(0);
      }
      out.writeInt(instruction.target.newOffset - pc);
      if (instruction.opcode == 0xaa) {
        out.writeInt(instruction.keys[0]);
        out.writeInt(instruction.keys[1]);
      } else {
        out.writeInt(instruction.targets.length);
      }
      for (int i = 0; i < instruction.targets.length; i++) {
        if (instruction.opcode == 0xab) {
          out.writeInt(instruction.keys[i]);
        }
        out.writeInt(instruction.targets[i].newOffset - pc);
      }
    } else {
      out.write(instruction.bytes);
    }
  }

  /**
   * The parsed entries, moved to their instructions, and one for each run of instructions whose
   * line was set, where the line changes.
   */
  private byte[] encodeLineNumbers() throws IOException {
    List<int[]> entries = new ArrayList<int[]>();
    int[][] old = lineNumbers();
    int previousLine = -1;
    boolean previousInserted = false;
    for (Instruction instruction : instructions) {
      boolean own = false;
      if (instruction.offset >= 0) {
        for (int i = 0; i < old.length; i++) {
          if (old[i][0] == instruction.offset) {
            entries.add(new int[] {instruction.newOffset, old[i][1]});
            own = true;
          }
        }
      }
      int line = instruction.getLineNumber();
      boolean inserted = instruction.offset < 0;
      if (!own && line > 0 && line != previousLine && (inserted ? instruction.lineSet : previousInserted)) {
        entries.add(new int[] {instruction.newOffset, line});
      }
      previousLine = line;
      previousInserted = inserted;
    }
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(buffer);
    out.writeShort(entries.size());
    for (int[] entry : entries) {
      out.writeShort(entry[0]);
      out.writeShort(entry[1]);
    }
    return buffer.toByteArray();
  }

  /**
   * A variable live from the start of the code stays live from the new start.
   */
  private byte[] encodeLocalVariables(byte[] table, int newLength) throws IOException {
    byte[] result = table.clone();
    int n = Member.u2(table, 0);
    for (int i = 0; i < n; i++) {
      int at = 2 + 10 * i;
      int start = Member.u2(table, at);
      int end = start + Member.u2(table, at + 2);
      int newStart = (start == 0) ? 0 : atOffset[start].newOffset;
      int newEnd = newOffset(end, newLength);
      result[at] = (byte) (newStart >> 8);
      result[at + 1] = (byte) newStart;
      result[at + 2] = (byte) ((newEnd - newStart) >> 8);
      result[at + 3] = (byte) (newEnd - newStart);
    }
    return result;
  }

  /**
   * Re-encodes the frames with the deltas between their new offsets; an uninitialized type
   * gets the new offset of its new instruction.
   */
  private byte[] encodeStackMap(byte[] table) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(table));
    ByteArrayOutputStream buffer = new ByteArrayOutputStream(table.length + 16);
    DataOutputStream out = new DataOutputStream(buffer);
    int n = in.readUnsignedShort();
    out.writeShort(n);
    int oldOffset = -1;
    int newPrevious = -1;
    for (int i = 0; i < n; i++) {
      int type = in.readUnsignedByte();
      int delta = (type < 128) ? type % 64 : in.readUnsignedShort();
      oldOffset += delta + 1;
      int newOffset = atOffset[oldOffset].newOffset;
      int newDelta = newOffset - newPrevious - 1;
      newPrevious = newOffset;
      if (type < 64) {
        if (newDelta < 64) {
          out.writeByte(newDelta);
        } else {
          out.writeByte(251);
          out.writeShort(newDelta);
        }
      } else if (type < 128) {
        if (newDelta < 64) {
          out.writeByte(64 + newDelta);
        } else {
          out.writeByte(247);
          out.writeShort(newDelta);
        }
        copyTypes(in, out, 1);
      } else {
        out.writeByte(type);
        out.writeShort(newDelta);
        if (type == 247) {
          copyTypes(in, out, 1);
        } else if (type >= 252 && type <= 254) {
          copyTypes(in, out, type - 251);
        } else if (type == 255) {
          int locals = in.readUnsignedShort();
          out.writeShort(locals);
          copyTypes(in, out, locals);
          int stack = in.readUnsignedShort();
          out.writeShort(stack);
          copyTypes(in, out, stack);
        }
      }
    }
    return buffer.toByteArray();
  }

  private void copyTypes(DataInputStream in, DataOutputStream out, int count) throws IOException {
    for (int i = 0; i < count; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      if (tag == 7) {
        out.writeShort(in.readUnsignedShort());
      } else if (tag == 8) {
        out.writeShort(atOffset[in.readUnsignedShort()].newOffset);
      }
    }
  }

  void disassemble(StringBuffer sb) {
    parse();
    sb.append("    // max stack ").append(maxStack).append(", max locals ").append(maxLocals).append('\n');
    int pc = 0;
    for (Instruction instruction : instructions) {
      instruction.newOffset = pc;
      pc += instruction.length(pc);
    }
    int line = -1;
    for (Instruction instruction : instructions) {
      if (instruction.getLineNumber() != line && instruction.getLineNumber() > 0) {
        line = instruction.getLineNumber();
        sb.append("    // line ").append(line).append('\n');
      }
      sb.append("    ").append(instruction.newOffset).append(": ").append(instruction);
      appendOperands(sb, instruction);
      sb.append('\n');
    }
    try {
      DataInputStream in = input(exceptionTableAt());
      int handlers = in.readUnsignedShort();
      for (int i = 0; i < handlers; i++) {
        int start = in.readUnsignedShort();
        int end = in.readUnsignedShort();
        int handler = in.readUnsignedShort();
        int type = in.readUnsignedShort();
        sb.append("    // try ").append(start).append(" to ").append(end).append(" catch ")
            .append(type == 0 ? "any" : owner.constant(type).toPlainString()).append(" at ").append(handler).append('\n');
      }
    } catch (IOException e) {
      throw new IllegalStateException("Malformed Code attribute");
    }
  }

  private void appendOperands(StringBuffer sb, Instruction instruction) {
    byte[] b = instruction.bytes;
    int opcode = instruction.opcode;
    if (instruction.isBranch()) {
      sb.append(' ').append(instruction.target.newOffset);
    } else if (instruction.isSwitch()) {
      sb.append(" {");
      for (int i = 0; i < instruction.targets.length; i++) {
        int key = (opcode == 0xaa) ? instruction.keys[0] + i : instruction.keys[i];
        sb.append(' ').append(key).append(": ").append(instruction.targets[i].newOffset).append(';');
      }
      sb.append(" default: ").append(instruction.target.newOffset).append(" }");
    } else if (opcode == 0x10) {
      sb.append(' ').append(b[1]);
    } else if (opcode == 0x11) {
      sb.append(' ').append((short) Member.u2(b, 1));
    } else if (opcode == 0x12) {
      sb.append(" #").append(b[1] & 0xff).append(' ').append(owner.constant(b[1] & 0xff).toPlainString());
    } else if ((opcode >= 0x15 && opcode <= 0x19) || (opcode >= 0x36 && opcode <= 0x3a) || opcode == 0xa9) {
      sb.append(' ').append(b[1] & 0xff);
    } else if (opcode == 0x84) {
      sb.append(' ').append(b[1] & 0xff).append(' ').append(b[2]);
    } else if (opcode == 0xbc) {
      sb.append(' ').append(b[1]);
    } else if (opcode == 0xc4) {
      sb.append(' ').append(Instruction.MNEMONICS[b[1] & 0xff]).append(' ').append(Member.u2(b, 2));
      if (b.length == 6) {
        sb.append(' ').append((short) Member.u2(b, 4));
      }
    } else if (b.length >= 3) {
      int index = Member.u2(b, 1);
      sb.append(" #").append(index).append(' ').append(owner.constant(index).toPlainString());
      if (opcode == 0xc5) {
        sb.append(' ').append(b[3] & 0xff);
      }
    }
  }

  /**
   * The length of each instruction by opcode; 0 for the unknown ones and those of variable length.
   */
  private static final int[] LENGTHS = new int[256];

  static {
    Arrays.fill(LENGTHS, 0, 0xca, 1);
    LENGTHS[0x10] = 2;
    LENGTHS[0x11] = 3;
    LENGTHS[0x12] = 2;
    LENGTHS[0x13] = 3;
    LENGTHS[0x14] = 3;
    Arrays.fill(LENGTHS, 0x15, 0x1a, 2);
    Arrays.fill(LENGTHS, 0x36, 0x3b, 2);
    LENGTHS[0x84] = 3;
    Arrays.fill(LENGTHS, 0x99, 0xa9, 3);
    LENGTHS[0xa9] = 2;
    LENGTHS[0xaa] = 0;
    LENGTHS[0xab] = 0;
    Arrays.fill(LENGTHS, 0xb2, 0xb9, 3);
    LENGTHS[0xb9] = 5;
    LENGTHS[0xba] = 5;
    LENGTHS[0xbb] = 3;
    LENGTHS[0xbc] = 2;
    LENGTHS[0xbd] = 3;
    LENGTHS[0xc0] = 3;
    LENGTHS[0xc1] = 3;
    LENGTHS[0xc4] = 0;
    LENGTHS[0xc5] = 4;
    LENGTHS[0xc6] = 3;
    LENGTHS[0xc7] = 3;
    LENGTHS[0xc8] = 5;
    LENGTHS[0xc9] = 5;
  }
}
