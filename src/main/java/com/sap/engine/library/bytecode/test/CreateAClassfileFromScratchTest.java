package com.sap.engine.library.bytecode.test;

import com.sap.engine.library.bytecode.cf.CFFactory;
import com.sap.engine.library.bytecode.cf.ClassFile;
import com.sap.engine.library.bytecode.cf.CodeAttribute;
import com.sap.engine.library.bytecode.cf.Instruction;
import com.sap.engine.library.bytecode.cf.MethodInfo;

import java.lang.reflect.Method;

import junit.framework.TestCase;

/**
  * Test creation of a Java program (more precisely, of a classfile)
  * containing a method whose bytecodes are assembled one by one.
  */
public final class CreateAClassfileFromScratchTest extends TestCase {

  public CreateAClassfileFromScratchTest () {
    super("test");
  }

  public void test() throws Exception {
    System.out.println("\n\nRunning " + getClass().getName());
    // Create a CFFactory and a ClassFile.
    CFFactory factory = CFFactory.getThreadLocalInstance();
    ClassFile cf = factory.createClassFile();
    // Internal names use slashes; a class in the default package keeps the same name in both
    // forms, so the same string works for defineClass below.
    final String MY_CLASS = "MyClass";
    cf.setThisClass(MY_CLASS);
    cf.setSuperClass("java/lang/Object");
    MethodInfo m = cf.createMethod("main", "([Ljava/lang/String;)V");
    m.setStatic(true);
    CodeAttribute ca = m.createCodeAttribute();
    // Assemble an array with a size sufficient
    // for all possible bytecodes, and then fill it.
    Instruction[] x = new Instruction[65536];
    int nx = 0;
    // getstatic
    x[nx++] = ca.createGetStatic("java/lang/System", "out",
       "Ljava/io/PrintStream;");
    // ldc
    x[nx++] = ca.createLDC(
      "Hello from a class that does not exist as a file");
    // invokevirtual
    x[nx++] = ca.createInvokeVirtual("java/io/PrintStream",
      "println", "(Ljava/lang/String;)V");
    // new
    x[nx++] = ca.createNEW("java/util/Hashtable");
    // dup
    x[nx++] = ca.createDUP();
    // invokespecial
    x[nx++] = ca.createInvokeSpecial("java/util/Hashtable",
      "<init>", "()V");
    // Add some innocent bytecodes that actually do not do anything:
    // i) invokeinterface
    x[nx++] = ca.createInvokeInterface("java/util/Map",
      "size", "()I");
    // ii) pop
    x[nx++] = ca.createPOP();
    // return
    x[nx++] = ca.createRETURN();
    // Insert the contents of the array into the code attribute.
    ca.insert(x, 0, nx, 0);
    // Serialize the ClassFile to a byte array.
    byte[] data = cf.serializeToByteArray();
    // Now instantiate the created class and verify that it runs.
    ClassLoader loader = new ClassLoader() {
      public Class loadClass(String name) throws ClassNotFoundException {
        if (name.equals(MY_CLASS)) {
          return defineClass(name, data, 0, data.length);
        }
        else {
          return ClassLoader.getSystemClassLoader().loadClass(name);
        }
      }
    };
    Class c = loader.loadClass(MY_CLASS);
    Method method = c.getDeclaredMethod("main", new Class[] { String[].class });
    method.setAccessible(true);
    // Passes an empty String[] for main's argument; the receiver is null because main is static.
    method.invoke(null, new Object[] { new String[0] });
  }
}
