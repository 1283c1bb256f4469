/*
 * Prepends two instructions to a method's code: one loads the given int index and one invokes the
 * tracer's methodStart. Both take the line number of the original first instruction, so they map
 * to the method's first line, and that line number is returned.
 */
package com.sap.engine.boot;

import com.sap.engine.library.bytecode.cf.CPInfo;
import com.sap.engine.library.bytecode.cf.ClassFile;
import com.sap.engine.library.bytecode.cf.CodeAttribute;
import com.sap.engine.library.bytecode.cf.Instruction;
import com.sap.engine.library.bytecode.cf.MethodInfo;

/**
 * Inserts a call to the coverage tracer at the start of a method.
 */
public class CoverageMethodModifier {
  public int modifyMethod(ClassFile cf, MethodInfo m, int index, Instruction[] newInstructions, CPInfo cpmMethodStart) {
    CodeAttribute ca = m.getCodeAttribute();
    Instruction[] instructions = ca.getInstructionsArray();

    int count = 0;

    // LDC pushes the index as a constant, and count ends at 2.
    newInstructions[count++] = ca.createLDC(index);
    newInstructions[count++] = ca.createInvokeStatic(cpmMethodStart);

    int lineNumber = instructions[0].getLineNumber();
    
    for (int i = 0; i < count; i++) {
      newInstructions[i].setLineNumber(lineNumber);
    }
    
    ca.insert(newInstructions, 0, count, 0);
    
    return lineNumber;
  }
}
