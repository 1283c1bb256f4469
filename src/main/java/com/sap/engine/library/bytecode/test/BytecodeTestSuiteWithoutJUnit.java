/*
 * Runs each listed test class without JUnit. For each class it creates an instance by reflection,
 * calls its test method and records any Throwable in that class's slot. It then prints the success
 * rate and the elapsed time, followed by either the failures or a success line.
 */
package com.sap.engine.library.bytecode.test;

import com.sap.engine.library.bytecode.misc.StringUtils;

import java.lang.reflect.Method;

/**
 * A manual test suite for the Bytecode framework.
 * This class can be used if JUnit is not available.
 */
public class BytecodeTestSuiteWithoutJUnit {

  /**
   * Holds the same classes in the same order as BytecodeTestSuite; each needs a no-argument
   * constructor and a declared parameterless method named test.
   */
  final static Class[] TEST_CLASSES = {
    JLSNameConversionTest.class,
    CreateAClassfileFromScratchTest.class,
    SerialVersionUIDCalculatorTest.class,
    SerialVersionUIDFixupTest.class,
    VerifiabilityOfModifiedBytecodeTest.class,
    OverlappingPluginsTest.class,
    ParserAndSerializerTest.class,
    PluginMappingsTest1.class,
    PluginMappingsTest2.class,
    PluginMappingsTest3.class,
    PluginMappingsTest4.class,
    PackageSystemIdentifierParserTest.class,
    PropertiesTreeTest.class,
    UnplugTest.class,
    EventFiringTest.class
  };

  public static void main(String[] args) throws Exception {
    long time = System.currentTimeMillis();
    int nTotal = TEST_CLASSES.length;
    int nFailed = 0;
    Throwable[] results = new Throwable[nTotal];
    
    for (int i = 0; i < nTotal; i++) {
      try {
        Object o = TEST_CLASSES[i].newInstance();
        // getDeclaredMethod finds test even if it is not public, and setAccessible then permits
        // calling it.
        Method m = TEST_CLASSES[i].getDeclaredMethod("test", null);
        m.setAccessible(true);
        m.invoke(o, null );
      }
      catch (Throwable e) {
        // An exception thrown inside test arrives wrapped in an InvocationTargetException, so that
        // wrapper is what gets stored and printed.
        results[i] = e;
        nFailed++;
        e.printStackTrace();
      }
    }
    
    System.out.println();
    System.out.println();
    System.out.println("TEST SUMMARY");
    System.out.println("============");
    int nSuccessful = nTotal - nFailed;
    // The percentage uses integer division and rounds down; for example, 14 of 15 gives 1400 / 15
    // = 93%.
    System.out.println("successful/total = " + nSuccessful + "/" + nTotal + " = " + (100 * nSuccessful / nTotal) + "%");
    time = System.currentTimeMillis() - time;
    System.out.println("time: " + time + "ms");

    if (nFailed > 0) {
      System.out.println();
      System.out.println("FAILURES");
      System.out.println("========");
      for (int i = 0; i < nTotal; i++) {
        // Only slots holding a Throwable are printed, each under its class's short name.
        if (results[i] != null) {
          System.out.println(StringUtils.fqNameToShortName(TEST_CLASSES[i]) + ": " + results[i]);
        }
      }
    }
    else {
      System.out.println("All tests completed successfully.");
    }
  }
}
