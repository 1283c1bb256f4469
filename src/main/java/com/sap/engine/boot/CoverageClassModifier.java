/*
 * Parses class bytes with a per-thread bytecode library factory and rewrites each method that has
 * code so it first calls CoverageTracer.methodStart with an int index. The index comes from
 * ModificationFactory.nameTree, keyed by the dotted class name and the method name plus
 * descriptor. CoverageMethodModifier does the insertion for each method. Public methods
 * synchronize on the instance because the parser, serializer and scratch buffer are reused across
 * calls.
 */
package com.sap.engine.boot;

import com.sap.engine.library.bytecode.cf.CFFactory;
import com.sap.engine.library.bytecode.cf.CFParser;
import com.sap.engine.library.bytecode.cf.CFSerializer;
import com.sap.engine.library.bytecode.cf.CPInfo;
import com.sap.engine.library.bytecode.cf.ClassFile;
import com.sap.engine.library.bytecode.cf.CodeAttribute;
import com.sap.engine.library.bytecode.cf.Instruction;
import com.sap.engine.library.bytecode.cf.LocalVariable;
import com.sap.engine.library.bytecode.cf.MethodInfo;

import java.io.IOException;

public class CoverageClassModifier {
  /**
   * Internal slash-separated name of the class whose static methodStart(I)V the inserted code
   * calls.
   */
  protected static String S_TRACER = "com/sap/engine/boot/CoverageTracer"; 

  private final CFFactory factory;
  private final CFParser parser;
  private final CFSerializer serializer;
  private final CoverageMethodModifier methodModifier = new CoverageMethodModifier();
  
  /**
   * Scratch buffer handed to the method modifier for the instructions it prepends; it is shared by
   * all modified methods, so modification must stay under the instance lock.
   */
  private Instruction[] instruction = new Instruction[65536];
  private LocalVariable[] localVariables;
  
  public CoverageClassModifier() {
    factory = CFFactory.getThreadLocalInstance();
    parser = factory.createCFParser();
    serializer = factory.createCFSerializer();
    
    localVariables = new LocalVariable[5];
    for (int i = 0; i < localVariables.length; i++) {
      localVariables[i] = factory.createLocalVariable(i);
    }
  }
  
  /**
   * Returns the dotted class name in res[0][0] and one name-plus-descriptor string per method in
   * res[1], or null for an interface; e.g. a method run with descriptor ()V gives "run()V".
   */
  public synchronized String[][] getInfoFor(byte[] classData) throws IOException {
    String[][] res = new String[2][];
    ClassFile cf = parser.parse(classData, null);
    if (cf.isInterface()) return null;
    
    MethodInfo[] methods = cf.getMethodsArray();
    String className = cf.getName().replace('/', '.');
    
    res[0] = new String[1];
    res[0][0] = className;
    
    res[1] = new String[methods.length];
    for (int i = 0; i < methods.length; i++) {
      MethodInfo m = methods[i];
      res[1][i] = m.getName() + m.getDescriptor();
    }
    
    return res;
  }
  
  public synchronized String getClassName(byte[] classData) throws IOException {
    ClassFile cf = parser.parse(classData, null);
    return cf.getName().replace('/', '.');
  }
  
  /**
   * Instruments every method with code so that it reports its start to the coverage tracer.
   * Interfaces and classes not accepted by the modification factory are returned unchanged.
   * @param classData the class in bytes to modify
   * @param className the class name, or null to read it from the class data
   */
  public byte[] modify(byte[] classData, String className) throws IOException {
    if (className == null) className = this.getClassName(classData);
    // Class names rejected by ModificationFactory skip parsing and come back as the same array.
    if (!ModificationFactory.accept(className)) return classData;
    
    synchronized (this) {
      ClassFile cf = parser.parse(classData, null);
      if (cf.isInterface()) return classData;
      modifyClass(cf);
      return serializer.serializeToByteArray(cf, null);
    }
  }

  private void modifyClass(ClassFile cf) {
    MethodInfo[] methods = cf.getMethodsArray();
    String className = cf.getName().replace('/', '.');

    CPInfo cpcTracer = cf.createCPInfoClass(S_TRACER);
    CPInfo cpmMethodStart = cf.createCPInfoMemberRef(10, cpcTracer, "methodStart", "(I)V");
    
    int nMethods = methods.length;
    MethodInfo[] modifiedMethods = new MethodInfo[methods.length];
    int nModifiedMethods = 0;
    for (int i = 0; i < nMethods; i++) {
      MethodInfo m = methods[i];
      
      CodeAttribute ca = m.getCodeAttribute();
      // Abstract and native methods have no code attribute and are left unchanged.
      boolean mustModify = (ca == null) ? false : true;
      if (mustModify) {
        int index = 0;
        
        // nameTree is static and shared across modifier instances, so the add is guarded by its
        // own lock rather than this one.
        synchronized(ModificationFactory.nameTree) {
          index = ModificationFactory.nameTree.add(className, m.getName() + m.getDescriptor());  
        }
        
        methodModifier.modifyMethod(cf, m, index, instruction, cpmMethodStart);
        modifiedMethods[nModifiedMethods] = methods[i];
        nModifiedMethods++;  
      }
    }
    
  }
}
