/*
 * Instruments one method's bytecode with trace callbacks. A prologue inserted before the first
 * instruction calls the method-start callback with the class id, the method index, the receiver or
 * null, and optionally the arguments boxed into an Object array. A Throwable handler appended
 * after the last original instruction passes the caught exception to the method-end callback and
 * rethrows it. A block inserted before each return boxes a copy of the returned value and passes
 * it to the same callback. All sequences are built in the shared scratch array from reusableData
 * and spliced in through the CodeAttribute, with labels tying together handler ranges and
 * debug-table ranges.
 */
package com.sap.engine.library.bytecode.modifier;

import com.sap.engine.library.bytecode.cf.CFException;
import com.sap.engine.library.bytecode.cf.CPInfo;
import com.sap.engine.library.bytecode.cf.ClassFile;
import com.sap.engine.library.bytecode.cf.CodeAttribute;
import com.sap.engine.library.bytecode.cf.Instruction;
import com.sap.engine.library.bytecode.cf.LocalVariable;
import com.sap.engine.library.bytecode.cf.MethodInfo;

final class MethodModifierImpl4 implements MethodModifier {


  private static final String L_MODIFIED_START = "MODIFIED_START";
  private static final String L_MODIFIED_END = "MODIFIED_END";
  private static final String L_MODIFIED_HANDLER = "MODIFIED_HANDLER";

  private static final String L_SKIP_METHOD_THROW = "L_SKIP_METHOD_THROW";
  private static final String L_SKIP_METHOD_RETURN = "L_SKIP_METHOD_RETURN";


  /**
   * Returns false, leaving the method untouched, only when options.modify is off; otherwise it
   * edits the code attribute in place and returns true, or throws CFException for an unrecognised
   * argument or return descriptor character.
   */
  public boolean modifyMethod(
    ClassFile cf, MethodInfo m, int mIndex,
    ClassModificationReusableData reusableData,
    CFModifierOptions options
  ) {

    int count;
    if (!options.modify) return false;

    // Scratch array reused for each generated sequence; it must hold the longest one, which is the
    // prologue: for a static method taking (int, String) that is getstatic, ldc, aconst_null, ldc
    // 2, anewarray, five instructions for the int, four for the String, and the final
    // invokestatic, 15 in all.
    Instruction[] instrs = reusableData.x;
    CodeAttribute codeAttribute = m.getCodeAttribute();
    boolean isStatic = m.isStatic();
    boolean isConstructor = m.getName().equals("<init>");
    char returnTypeChar = m.getReturnType().charAt(0);
    // The return-value local is created at slot maxLocals + 1, beyond every slot the original code
    // uses, so storing into it cannot overwrite an original local.
    int maxLocals = codeAttribute.getOriginalMaxLocals();


    // local variable holding the (wrapped) value being returned
    LocalVariable lvReturn = reusableData.factory.createLocalVariable(maxLocals + 1);


    // Later steps locate the original first, last and return instructions through this array, so
    // the inserted prologue, handler and return blocks are positioned relative to original code.
    Instruction[] instructions = codeAttribute.getInstructionsArray();


    // modifying method start
    count = 0;

    // invoking the method start callback
    instrs[count++] = codeAttribute.createGetStatic(reusableData.cpfClassId);
    instrs[count++] = codeAttribute.createLDC(mIndex);
    // Static methods have no receiver, and in a constructor the receiver is still uninitialised
    // before the super call, which the JVM verifier forbids passing as an argument, so null is
    // pushed in both cases.
    if (isStatic || isConstructor) instrs[count++] = codeAttribute.createACONST_NULL();
    else instrs[count++] = codeAttribute.createALOAD(reusableData.lv[0]);



    // izchislqvame argumentite v zavisimost ot opciiite
    if (options.args) {

      // create an array consisting of references to objects wrapping
      // parameter values (of primitive types)...
      String[] args = m.getArguments();
      // With no arguments the else branch reads the static field referenced by cpfObjectArray0
      // instead of allocating a new array.
      if (args.length != 0) {

        // if there is at least one argument...
        instrs[count++] = codeAttribute.createLDC(args.length);
        instrs[count++] = codeAttribute.createANEWARRAY(reusableData.cpcObject);

        // zapulvane na maukiviq niz
        int lvCounter = isStatic ? 0 : 1;
        // Slots start at 0 for static methods and at 1 otherwise, because slot 0 holds the
        // receiver; each iteration leaves array, index and boxed value on the stack for the
        // AASTORE below.
        for (int i = 0; i < args.length; i++) {
          instrs[count++] = codeAttribute.createDUP();
          instrs[count++] = codeAttribute.createLDC(i);

          switch (args[i].charAt(0)) {
            case 'Z': case 'C': case 'B': case 'S': case 'I':
              instrs[count++] = codeAttribute.createILOAD(reusableData.factory.createLocalVariable(lvCounter++));
              instrs[count++] = codeAttribute.createInvokeStatic(reusableData.cpmWrapI);
              break;
            case 'F':
              instrs[count++] = codeAttribute.createFLOAD(reusableData.factory.createLocalVariable(lvCounter++));
              instrs[count++] = codeAttribute.createInvokeStatic(reusableData.cpmWrapF);
              break;
            case 'J':
              instrs[count++] = codeAttribute.createLLOAD(reusableData.factory.createLocalVariable(lvCounter++));
              // long and double parameters occupy two local slots, so the counter skips an extra
              // slot; for (long, int) on an instance method the long is read from slot 1 and the
              // int from slot 3.
              lvCounter++;
              instrs[count++] = codeAttribute.createInvokeStatic(reusableData.cpmWrapJ);
              break;
            case 'D':
              instrs[count++] = codeAttribute.createDLOAD(reusableData.factory.createLocalVariable(lvCounter++));
              lvCounter++;
              instrs[count++] = codeAttribute.createInvokeStatic(reusableData.cpmWrapD);
              break;
            case '[': case 'L':
              instrs[count++] = codeAttribute.createALOAD(reusableData.factory.createLocalVariable(lvCounter++));
              break;
            default:
              // Any other leading descriptor character, such as 'V', is rejected with error code
              // 41.
              throw new CFException(41, args[i]);
          }

          instrs[count++] = codeAttribute.createAASTORE();

        }
      } else instrs[count++] = codeAttribute.createGetStatic(reusableData.cpfObjectArray0);
    } else instrs[count++] = codeAttribute.createACONST_NULL();


    instrs[count++] = codeAttribute.createInvokeStatic(reusableData.cpmMethodStart);
    int lineNumber = instructions[0].getLineNumber();
    // Every prologue instruction takes the line number of the original first instruction, so
    // line-number tables attribute the inserted code to the method's first source line.
    for (int i = 0; i < count; i++) instrs[i].setLineNumber(lineNumber);
    codeAttribute.insert(instrs, 0, count, 0);



    // exception handler for the whole method...
    LocalVariable lvCaught = reusableData.lv[1];
    count = 0;

    // The handler's entry instruction stores the caught Throwable; the label added below on
    // instrs[0] marks it as the handler target.
    instrs[count++] = codeAttribute.createASTORE(lvCaught);
    instrs[0].addLabel(L_MODIFIED_HANDLER);


    instrs[count++] = codeAttribute.createGetStatic(reusableData.cpfClassId);
    instrs[count++] = codeAttribute.createLDC(mIndex);
    instrs[count++] = codeAttribute.createACONST_NULL();
    instrs[count++] = codeAttribute.createALOAD(lvCaught);
    // The end callback receives null for the returned value and the caught exception, the opposite
    // of the return blocks, which pass the value and null.
    instrs[count++] = codeAttribute.createInvokeStatic(reusableData.cpmMethodEnd);



    // rethrow exception reference...
    instrs[count++] = codeAttribute.createALOAD(lvCaught).addLabel(L_SKIP_METHOD_THROW);
    // Rethrowing keeps the original exception propagating to the caller after the callback has
    // run.
    instrs[count++] = codeAttribute.createATHROW();

    // The debug entry spans from the handler label to the reloading ALOAD, covering the store and
    // the callback while the caught exception is in its slot.
    codeAttribute.createLocalVariableTableAttribute().addEntry(
      L_MODIFIED_HANDLER, L_SKIP_METHOD_THROW,
      cf.createCPInfoUtf8("t\044throwable"), cf.createCPInfoUtf8("Ljava/lang/Throwable;"),
      lvCaught
    );


    instructions[0].addLabel(L_MODIFIED_START);
    instructions[instructions.length - 1].addLabel(L_MODIFIED_END);
    // The covered range runs from the original first instruction up to the handler's label, so the
    // inserted prologue lies outside it while the original body and the return blocks inserted
    // later lie inside it.
    codeAttribute.addExceptionHandler(
      L_MODIFIED_START, L_MODIFIED_HANDLER, false, L_MODIFIED_HANDLER, cf.createCPInfoClass("java/lang/Throwable")
    );

    lineNumber = instructions[instructions.length - 1].getLineNumber();
    for (int i = 0; i < count; i++) instrs[i].setLineNumber(lineNumber);
    // The handler goes after the last original instruction; nothing falls through into it, since
    // that instruction ends the original code.
    codeAttribute.insertAfter(instrs, 0, count, instructions[instructions.length - 1]);


    // modifying returns
    int returnSectionsCounter = 0;
    // Only original instructions are visited, so the return blocks inserted below are never
    // processed again.
    for (int i = 0; i < instructions.length; i++) {
      if (instructions[i].isReturn()) {
        returnSectionsCounter++;

        String skipLabel = L_SKIP_METHOD_RETURN + i;

        count = 0;


        // If the current processed returning method returns a primitive type,
        // it is wrapped in an object.
        // Otherwise nothing is inserted.
        CPInfo wrapper;

        // dublirane na poslednite 1 ili 2 elementa ot stack-a
        switch (returnTypeChar) {
          // A void method has no value to copy, so null is pushed as the reported returned value.
          case 'V': instrs[count++] = codeAttribute.createACONST_NULL(); wrapper = null; break;
          case 'Z': case 'C': case 'B': case 'S': case 'I': instrs[count++] = codeAttribute.createDUP(); wrapper = reusableData.cpmWrapI; break;
          case 'F': instrs[count++] = codeAttribute.createDUP(); wrapper = reusableData.cpmWrapF; break;
          // long and double take two stack words, so DUP2 is needed; a plain DUP would copy only
          // half of the value.
          case 'J': instrs[count++] = codeAttribute.createDUP2(); wrapper = reusableData.cpmWrapJ; break;
          case 'D': instrs[count++] = codeAttribute.createDUP2(); wrapper = reusableData.cpmWrapD; break;
          case '[': case 'L': instrs[count++] = codeAttribute.createDUP(); wrapper = null; break;
          default: throw new CFException(42, new Character(returnTypeChar));
        }

        // Primitive copies are boxed by the matching wrapper; references and the null for void are
        // stored as they are.
        if (wrapper != null) instrs[count++] = codeAttribute.createInvokeStatic(wrapper);
        // v stack-a se namira referencia kum poslednito vryshtano znachenie

        LocalVariable lvReturned = lvReturn;
        // Storing the boxed copy pops it and leaves the original return value on the stack for the
        // return instruction that follows.
        instrs[count++] = codeAttribute.createASTORE(lvReturned).addLabel("L_RETURN_SECTION_START" + returnSectionsCounter);
        instrs[count++] = codeAttribute.createGetStatic(reusableData.cpfClassId);
        instrs[count++] = codeAttribute.createLDC(mIndex);
        instrs[count++] = codeAttribute.createALOAD(lvReturned);
        instrs[count++] = codeAttribute.createACONST_NULL();
        // The numbered start and end labels give each return block its own debug-table range, so
        // several returns in one method do not clash.
        instrs[count++] = codeAttribute.createInvokeStatic(reusableData.cpmMethodEnd).addLabel("L_RETURN_SECTION_END" + returnSectionsCounter);

        codeAttribute.createLocalVariableTableAttribute().addEntry(
          "L_RETURN_SECTION_START" + returnSectionsCounter, "L_RETURN_SECTION_END" + returnSectionsCounter,
          cf.createCPInfoUtf8("t\044returned"), cf.createCPInfoUtf8("Ljava/lang/Object;"), lvReturned
        );

        // Labels move from the return to the first inserted instruction, so jumps that targeted
        // the return now run the callback block first.
        codeAttribute.transferLabels(instructions[i], instrs[0]);
        instructions[i].addLabel(skipLabel);

        lineNumber = instructions[i].getLineNumber();
        for (int j = 0; j < count; j++) instrs[j].setLineNumber(lineNumber);
        // Each block takes the return's line number, so a stack trace from within it points at the
        // source line of that return.
        codeAttribute.insertBefore(instrs, 0, count, instructions[i]);

      }
    }

    return true;
  }


}
