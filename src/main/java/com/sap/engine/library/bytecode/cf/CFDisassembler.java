package com.sap.engine.library.bytecode.cf;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Writes a class file as Jasmin assembler source: the class and its fields, and each method
 * with its limits, instructions (branch targets as labels), line numbers, exception handlers and
 * local variables.
 */
public final class CFDisassembler {

  CFDisassembler() {
  }

  /**
   * Prints the Jasmin source of the class; the buffer, if given, is emptied and used to collect
   * the text.
   */
  public void disassemble(PrintStream out, ClassFile cf, StringBuffer buffer) {
    out.print(disassembleToString(cf, buffer));
    out.flush();
  }

  /**
   * The Jasmin source of the class; the buffer, if given, is emptied and used to collect it.
   */
  public String disassembleToString(ClassFile cf, StringBuffer buffer) {
    StringBuffer sb = (buffer != null) ? buffer : new StringBuffer(4096);
    sb.setLength(0);
    if (cf.getSourceFile() != null) {
      sb.append(".source ").append(cf.getSourceFile()).append('\n');
    }
    int flags = cf.getAccessFlags();
    sb.append(cf.isInterface() ? ".interface" : ".class").append(flags(flags & ~0x0020 & ~0x0200 & (cf.isInterface() ? ~0x0400 : ~0)))
        .append(' ').append(cf.getName()).append('\n');
    sb.append(".super ").append(cf.getSuperClassName() == null ? "java/lang/Object" : cf.getSuperClassName()).append('\n');
    String[] interfaces = cf.getInterfaceNames();
    for (int i = 0; i < interfaces.length; i++) {
      sb.append(".implements ").append(interfaces[i]).append('\n');
    }
    sb.append('\n');
    FieldInfo[] fields = cf.getFieldsArray();
    for (int i = 0; i < fields.length; i++) {
      FieldInfo f = fields[i];
      sb.append(".field").append(flags(f.getAccessFlags())).append(' ').append(f.getName()).append(' ').append(f.getDescriptor());
      CPInfo value = f.getConstantValue();
      if (value != null) {
        sb.append(" = ").append(constant(value));
      }
      sb.append('\n');
    }
    MethodInfo[] methods = cf.getMethodsArray();
    for (int i = 0; i < methods.length; i++) {
      sb.append('\n');
      method(sb, methods[i]);
    }
    return sb.toString();
  }

  private void method(StringBuffer sb, MethodInfo m) {
    sb.append(".method").append(flags(m.getAccessFlags() & ~0x00c0)).append(' ').append(m.getName()).append(m.getDescriptor()).append('\n');
    ExceptionsAttribute exceptions = m.getExceptionsAttribute();
    if (exceptions != null) {
      CPInfo[] classes = exceptions.getExceptionsArray();
      for (int j = 0; j < classes.length; j++) {
        sb.append("  .throws ").append(classes[j].toPlainString()).append('\n');
      }
    }
    CodeAttribute code = m.getCodeAttribute();
    if (code != null) {
      code(sb, code);
    }
    sb.append(".end method\n");
  }

  private void code(StringBuffer sb, CodeAttribute code) {
    List<Instruction> instructions = code.layOut();
    int length = instructions.isEmpty() ? 0 : instructions.get(instructions.size() - 1).newOffset
        + instructions.get(instructions.size() - 1).length(instructions.get(instructions.size() - 1).newOffset);
    sb.append("  .limit stack ").append(code.getMaxStack()).append('\n');
    sb.append("  .limit locals ").append(code.getOriginalMaxLocals()).append('\n');
    Set<Integer> labels = new HashSet<Integer>();
    for (Instruction instruction : instructions) {
      if (instruction.target != null) {
        labels.add(instruction.target.newOffset);
      }
      if (instruction.targets != null) {
        for (int i = 0; i < instruction.targets.length; i++) {
          labels.add(instruction.targets[i].newOffset);
        }
      }
    }
    List<String> tail = new ArrayList<String>();
    ExceptionHandler[] handlers = code.getExceptionHandlersArray();
    for (int i = 0; i < handlers.length; i++) {
      int start = code.laidOut(handlers[i].getStartPC(), length);
      Instruction last = code.instructionAt(handlers[i].getEndPCInclusive());
      int end = last.newOffset + last.length(last.newOffset);
      int handler = code.laidOut(handlers[i].getHandlerPC(), length);
      labels.add(start);
      labels.add(end);
      labels.add(handler);
      CPInfo type = handlers[i].getCatchType();
      tail.add("  .catch " + (type.getTag() == Constants.CONSTANT_NONE ? "all" : type.toPlainString()) + " from L" + start + " to L" + end + " using L" + handler);
    }
    for (int i = 0; i < code.getNAttributes(); i++) {
      AttributeInfo attribute = code.getAttribute(i);
      if (attribute instanceof LocalVariableTableAttribute) {
        LocalVariableTableEntry[] entries = ((LocalVariableTableAttribute) attribute).getEntriesArray();
        for (int j = 0; j < entries.length; j++) {
          if (entries[j].getStartPC() < 0) {
            continue;
          }
          int start = code.laidOut(entries[j].getStartPC(), length);
          int end = code.laidOut(entries[j].getEndPC(), length);
          labels.add(start);
          labels.add(end);
          tail.add("  .var " + entries[j].getLocalVariable().getIndex() + " is " + entries[j].getName().toPlainString() + ' '
              + entries[j].getDescriptor().toPlainString() + " from L" + start + " to L" + end);
        }
      }
    }
    int line = -1;
    for (Instruction instruction : instructions) {
      if (labels.contains(instruction.newOffset)) {
        sb.append("L").append(instruction.newOffset).append(":\n");
      }
      if (instruction.getLineNumber() > 0 && instruction.getLineNumber() != line) {
        line = instruction.getLineNumber();
        sb.append("  .line ").append(line).append('\n');
      }
      sb.append("  ");
      instruction(sb, code.owner(), instruction);
      sb.append('\n');
    }
    if (labels.contains(length)) {
      sb.append("L").append(length).append(":\n");
    }
    for (String entry : tail) {
      sb.append(entry).append('\n');
    }
  }

  private static final String[] ARRAY_TYPES = {"", "", "", "", "boolean", "char", "float", "double", "byte", "short", "int", "long"};

  private void instruction(StringBuffer sb, ClassFile owner, Instruction instruction) {
    byte[] b = instruction.bytes;
    int opcode = instruction.opcode;
    if (opcode == 0xc4) {
      // wide: Jasmin chooses the wide form itself from the index.
      sb.append(Instruction.MNEMONICS[b[1] & 0xff]).append(' ').append(Member.u2(b, 2));
      if (b.length == 6) {
        sb.append(' ').append((short) Member.u2(b, 4));
      }
      return;
    }
    sb.append(instruction);
    if (instruction.isBranch()) {
      sb.append(" L").append(instruction.target.newOffset);
    } else if (opcode == 0xaa) {
      sb.append(' ').append(instruction.keys[0]).append(' ').append(instruction.keys[1]).append('\n');
      for (int i = 0; i < instruction.targets.length; i++) {
        sb.append("    L").append(instruction.targets[i].newOffset).append('\n');
      }
      sb.append("    default : L").append(instruction.target.newOffset);
    } else if (opcode == 0xab) {
      sb.append('\n');
      for (int i = 0; i < instruction.targets.length; i++) {
        sb.append("    ").append(instruction.keys[i]).append(" : L").append(instruction.targets[i].newOffset).append('\n');
      }
      sb.append("    default : L").append(instruction.target.newOffset);
    } else if (opcode == 0x10) {
      sb.append(' ').append(b[1]);
    } else if (opcode == 0x11) {
      sb.append(' ').append((short) Member.u2(b, 1));
    } else if (opcode == 0x12) {
      sb.append(' ').append(constant(owner.constant(b[1] & 0xff)));
    } else if (opcode == 0x13 || opcode == 0x14) {
      sb.append(' ').append(constant(owner.constant(Member.u2(b, 1))));
    } else if ((opcode >= 0x15 && opcode <= 0x19) || (opcode >= 0x36 && opcode <= 0x3a) || opcode == 0xa9) {
      sb.append(' ').append(b[1] & 0xff);
    } else if (opcode == 0x84) {
      sb.append(' ').append(b[1] & 0xff).append(' ').append(b[2]);
    } else if (opcode == 0xbc) {
      sb.append(' ').append(ARRAY_TYPES[b[1]]);
    } else if (opcode >= 0xb2 && opcode <= 0xb5) {
      CPInfo field = owner.constant(Member.u2(b, 1));
      CPInfo nameAndType = field.getValueNameAndType();
      sb.append(' ').append(field.getValueClass().toPlainString()).append('/').append(nameAndType.getValueName().toPlainString())
          .append(' ').append(nameAndType.getValueDescriptor().toPlainString());
    } else if (opcode >= 0xb6 && opcode <= 0xb9) {
      CPInfo method = owner.constant(Member.u2(b, 1));
      CPInfo nameAndType = method.getValueNameAndType();
      sb.append(' ').append(method.getValueClass().toPlainString()).append('/').append(nameAndType.getValueName().toPlainString())
          .append(nameAndType.getValueDescriptor().toPlainString());
      if (opcode == 0xb9) {
        sb.append(' ').append(b[3] & 0xff);
      }
    } else if (opcode == 0xc5) {
      sb.append(' ').append(owner.constant(Member.u2(b, 1)).toPlainString()).append(' ').append(b[3] & 0xff);
    } else if (b.length >= 3) {
      // new, anewarray, checkcast, instanceof (and invokedynamic, which Jasmin lacks, as its constant)
      sb.append(' ').append(owner.constant(Member.u2(b, 1)).toPlainString());
    }
  }

  /**
   * A constant as Jasmin writes it: a string quoted, a number as such, a class by its name.
   */
  private static String constant(CPInfo cp) {
    if (cp.getTag() == Constants.CONSTANT_STRING) {
      StringBuffer sb = new StringBuffer("\"");
      String text = cp.toPlainString();
      for (int i = 0; i < text.length(); i++) {
        char c = text.charAt(i);
        if (c == '"' || c == '\\') {
          sb.append('\\').append(c);
        } else if (c == '\n') {
          sb.append("\\n");
        } else if (c == '\r') {
          sb.append("\\r");
        } else if (c == '\t') {
          sb.append("\\t");
        } else if (c < ' ' || c > '~') {
          sb.append("\\u").append(String.format("%04x", (int) c));
        } else {
          sb.append(c);
        }
      }
      return sb.append('"').toString();
    }
    return cp.toPlainString();
  }

  private static final String[] FLAGS = {"public", "private", "protected", "static", "final", "synchronized", "volatile",
      "transient", "native", "interface", "abstract", "strict"};

  private static String flags(int accessFlags) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < FLAGS.length; i++) {
      if ((accessFlags & (1 << i)) != 0) {
        sb.append(' ').append(FLAGS[i]);
      }
    }
    return sb.toString();
  }
}
