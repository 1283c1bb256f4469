/*
 * Builds a JUnit suite that holds one new instance of each bytecode test class, in the same order
 * as the list used by the runner that works without JUnit.
 */
package com.sap.engine.library.bytecode.test;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
  * Test suite for the Bytecode framework.
  */
public final class BytecodeTestSuite {

  /**
    * Returns this test suite as a JUnit test.
    * 
    * @return The suite.
    */
  public static Test suite() {
    // Each call creates fresh test objects, so no state carries over between separately built
    // suites.
    TestSuite suite = new TestSuite();
    suite.addTest(new JLSNameConversionTest());
    suite.addTest(new CreateAClassfileFromScratchTest());
    suite.addTest(new SerialVersionUIDCalculatorTest());
    suite.addTest(new SerialVersionUIDFixupTest());
    suite.addTest(new VerifiabilityOfModifiedBytecodeTest());
    suite.addTest(new OverlappingPluginsTest());
    suite.addTest(new ParserAndSerializerTest());
    suite.addTest(new PluginMappingsTest1());
    suite.addTest(new PluginMappingsTest2());
    suite.addTest(new PluginMappingsTest3());
    suite.addTest(new PluginMappingsTest4());
    suite.addTest(new PackageSystemIdentifierParserTest());
    suite.addTest(new PropertiesTreeTest());
    suite.addTest(new UnplugTest());
    suite.addTest(new EventFiringTest());
    return suite;
  }
}
