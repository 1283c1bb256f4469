package com.sap.engine.library.bytecode.cf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The coverage instrumentation of the boot class loader: a class is parsed, every method with
 * code gets "ldc index; invokestatic methodStart" in front, and the class written back still
 * loads, runs as before and reports each method it enters.
 */
public class CoverageInstrumentationTest {

  public static final List<Integer> STARTED = new ArrayList<Integer>();

  public static void methodStart(int index) {
    STARTED.add(index);
  }

  public static class Sample {
    public static int score(int[] values) {
      int score = 0;
      for (int i = 0; i < values.length; i++) {
        switch (values[i]) {
          case 1: score += 10; break;
          case 2: score += 20; break;
          case 7: score += 70; break;
          default: score += values[i];
        }
      }
      return score;
    }
  }

  private static byte[] bytesOf(Class<?> c) throws Exception {
    try (InputStream in = c.getResourceAsStream(c.getName().substring(c.getName().lastIndexOf('.') + 1) + ".class")) {
      return in.readAllBytes();
    }
  }

  @Test
  public void instrumentedClassRunsAndReportsMethodStarts() throws Exception {
    CFFactory factory = CFFactory.getThreadLocalInstance();
    byte[] original = bytesOf(Sample.class);
    ClassFile cf = factory.createCFParser().parse(original, null);
    assertArrayEquals(original, factory.createCFSerializer().serializeToByteArray(cf, null));

    CPInfo tracer = cf.createCPInfoClass(CoverageInstrumentationTest.class.getName().replace('.', '/'));
    CPInfo methodStart = cf.createCPInfoMemberRef(10, tracer, "methodStart", "(I)V");
    MethodInfo[] methods = cf.getMethodsArray();
    for (int i = 0; i < methods.length; i++) {
      CodeAttribute code = methods[i].getCodeAttribute();
      Instruction[] prefix = {code.createLDC(100 + i), code.createInvokeStatic(methodStart)};
      for (Instruction instruction : prefix) {
        instruction.setLineNumber(code.getInstructionsArray()[0].getLineNumber());
      }
      code.insert(prefix, 0, prefix.length, 0);
    }
    final byte[] modified = factory.createCFSerializer().serializeToByteArray(cf, null);

    Class<?> c = new ClassLoader(getClass().getClassLoader()) {
      Class<?> define() {
        return defineClass(Sample.class.getName(), modified, 0, modified.length);
      }
    }.define();
    STARTED.clear();
    Object score = c.getMethod("score", int[].class).invoke(null, new Object[] {new int[] {1, 2, 7, 5}});
    assertEquals(105, score);
    int scoreIndex = methods[0].getName().equals("score") ? 0 : 1;
    assertEquals(List.of(100 + scoreIndex), STARTED);
  }
}
