package com.sap.engine.library.bytecode.modifier;

import com.sap.engine.library.bytecode.cf.ClassFile;
import com.sap.engine.library.bytecode.cf.MethodInfo;

/**
 * Rewrites the code of one method of a class that CFModifier modifies, so that it reports to
 * the tracer under the given method id.
 */
interface MethodModifier {
  /**
   * Modifies the method if the options say so.
   *
   * @param cf             the class of the method
   * @param m              the method; it has code
   * @param mIndex         the method's id: its index in the names registered with the tracer
   * @param reusableData   the constant pool references and scratch arrays of the class
   * @param options        the options of the method
   *
   * @return whether the method was modified
   */
  boolean modifyMethod(ClassFile cf, MethodInfo m, int mIndex, ClassModificationReusableData reusableData, CFModifierOptions options);
}
