/*
 * Round-trips every .class file below a base directory through CFParser and CFSerializer, and
 * counts each file whose serialized bytes differ in length or content from the file. The recursive
 * walk in test0 updates the shared counters; test resets them, reports them and finally requires
 * zero failures. The parser, the serializer and a read buffer are created once per test object and
 * reused for every file.
 */
package com.sap.engine.library.bytecode.test;

import com.sap.engine.library.bytecode.cf.CFFactory;
import com.sap.engine.library.bytecode.cf.CFParser;
import com.sap.engine.library.bytecode.cf.CFSerializer;
import com.sap.engine.library.bytecode.cf.ClassFile;
import com.sap.engine.library.bytecode.misc.ArrayUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;

import junit.framework.TestCase;

/**
  * Test the parser and the serializer  by parsing classfiles from the file system,
  * and then serializing the classfiles back to memory. The resulting data are
  * compared bytewise with the original data from the file system.
  */
public final class ParserAndSerializerTest extends TestCase {

  // Switches for debugging.
  private static int FILES_PER_DOT = 20;
  /**
   * These switches control only console output; they never change which files count as failures.
   */
  private static boolean PRINT_CURRENT_TESTED_DIR = false;
  private static boolean PRINT_EXCEPTIONS = true;
  private static boolean PRINT_DIFFERENCES = true;
  private static boolean PRINT_EXCEPTION_STACKTRACES = true;

  // Constant attributes during a test.
  private CFFactory factory;
  /**
   * Built once in the constructor and reused for every file in a run.
   */
  private CFParser parser;
  private CFSerializer serializer;

  // Variable attributes used during a test.
  private int nTestedClassfiles = 0;
  private int nFailedTests = 0;
  /**
   * Scratch array handed to every ArrayUtils.readFully call during the walk.
   */
  private byte[] buffer = new byte[65536];

  public ParserAndSerializerTest() {
    super("test");
    factory = new CFFactory();
    parser = factory.createCFParser();
    serializer = factory.createCFSerializer();
  }

  /**
   * Descends into directories depth first; a directory whose listing is null or empty is skipped,
   * and files not ending in .class are ignored.
   */
  private void test0(File file) throws Exception {
    if (file.isDirectory()) {
      File[] children = file.listFiles();
      if ((children != null) && (children.length > 0)) {
        if (PRINT_CURRENT_TESTED_DIR) {
          System.out.println("Testing " + file + " ...");
        }
        for (int i = 0; i < children.length; i++) {
          test0(children[i]);
        }
      }
    }
    else if (file.getName().endsWith(".class")) {
      nTestedClassfiles++;
      // Prints a progress dot every FILES_PER_DOT files, for example after the 20th and the 40th.
      if (nTestedClassfiles % FILES_PER_DOT == 0) {
        System.out.print('.');
      }
      try {
        byte[] originalData = ArrayUtils.readFully(new FileInputStream(file), buffer);
        ClassFile cf = parser.parse(originalData, null);
        byte[] serializedData = serializer.serializeToByteArray(cf, null);
        // Equal lengths lead to a bytewise compare. Every differing position is counted but only
        // the last one is kept, and its two values are printed only when it is the sole
        // difference.
        if (originalData.length == serializedData.length) {
          int l = originalData.length;
          int numberOfDifferences = 0;
          int indexOfLastDifference = -1;
          for (int i = 0; i < l; i++) {
            if (originalData[i] != serializedData[i]) {
              numberOfDifferences++;
              indexOfLastDifference = i;
            }
          }
          if (numberOfDifferences > 0) {
            if (numberOfDifferences == 1 ) {
              if (PRINT_DIFFERENCES) {
                System.out.println("" + file + " --> One difference found at index "
                  + indexOfLastDifference + ", originalData[" + indexOfLastDifference + "] = "
                  + originalData[indexOfLastDifference] + ", serializedData[" + indexOfLastDifference + "] = "
                  + serializedData[indexOfLastDifference] + ".");
              }
            }
            else if (PRINT_DIFFERENCES) {
              System.out.println("" + file + " --> " + numberOfDifferences + " differences found.");
            }
            nFailedTests++;
          }
        }
        else {
          // A length mismatch counts as one failure without any bytewise comparison.
          if (PRINT_DIFFERENCES) {
            System.out.println("" + file + " --> originalData.length == " + originalData.length + ", serializedData.length = " + serializedData.length);
          }
          nFailedTests++;
        }
      }
      catch (IOException e) {
        // Only IOException is caught here; any other exception leaves test0 and ends the whole
        // test.
        if (PRINT_EXCEPTIONS) {
          System.out.println("" + file + " --> " + e);
        }
        if (PRINT_EXCEPTION_STACKTRACES) {
          e.printStackTrace(System.out);
        }
        nFailedTests++;
      }
    }
  }

  public void test() throws Exception {
    System.out.println("\n\nRunning " + getClass().getName());

    URL url;

    // Determine a base directory.
    url = new File("D:/Perforce/ZalmeFen/Bytecode/dev/classes/com/sap/engine/library/bytecode/").toURL();
    if (!url.getProtocol().equals("file")) {
      System.out.println("Cannot perform test. The base url's scheme is not 'file:'.");
      return;
    }
    // Drops the leading slash of the URL path and goes one directory up, so the walk starts at the
    // parent of the given directory.
    File baseDir = new File(url.getFile().substring(1)).getParentFile();
    System.out.println("baseDir = " + baseDir);

    // Perform a recursive test.
    nTestedClassfiles = 0;
    // The counters are reset so that each call of test starts from zero.
    nFailedTests = 0;
    long time = System.currentTimeMillis();
    System.out.println("'.' = " + FILES_PER_DOT + " classes");
    test0(baseDir);
    System.out.println();
    System.out.println("DUMP nTestedClassfiles = " + nTestedClassfiles);
    System.out.println("DUMP nFailedTests = " + nFailedTests);
    time = System.currentTimeMillis() - time;
    System.out.println("DUMP time: " + time);
    System.out.println();

    // Passes when nothing failed, including the case where no class files were found at all.
    Assert.assertTrue(nFailedTests == 0);
  }

  /**
   * Lets the round trip run on its own, outside any test runner.
   */
  public static void main(String[] args) throws Exception {
    new ParserAndSerializerTest().test();
  }
}
