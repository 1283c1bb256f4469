package com.sap.engine.library.bytecode.cf;

/**
 * Creates the parsers and serializers of class files.
 */
public final class CFFactory {
  private static final ThreadLocal<CFFactory> INSTANCES = ThreadLocal.withInitial(CFFactory::new);

  public CFFactory() {
  }

  /**
   * The factory of the current thread.
   */
  public static CFFactory getThreadLocalInstance() {
    return INSTANCES.get();
  }

  public CFParser createCFParser() {
    return new CFParser();
  }

  public CFSerializer createCFSerializer() {
    return new CFSerializer();
  }

  /**
   * A new, empty class (see ClassFile's setThisClass, setSuperClass, createMethod).
   */
  public ClassFile createClassFile() {
    ClassFile cf = new ClassFile();
    cf.initEmpty();
    return cf;
  }

  public CFDisassembler createCFDisassembler() {
    return new CFDisassembler();
  }

  public LocalVariable createLocalVariable(int index) {
    return new LocalVariable(index);
  }
}
