/*
 * Compares the serialVersionUID the JVM reports for A with the one computed by parsing A's class
 * file through the library's class-file parser, and passes only if the two are equal.
 */
package com.sap.engine.library.bytecode.test;

import com.sap.engine.library.bytecode.cf.CFFactory;
import com.sap.engine.library.bytecode.cf.CFParser;
import com.sap.engine.library.bytecode.misc.ArrayUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectStreamClass;

import junit.framework.Assert;
import junit.framework.TestCase;

public final class SerialVersionUIDCalculatorTest extends TestCase {

  private static final String BASE_DIR_NAME = "D:/Perforce/ZalmeFen/AppServer/dev/src/server";

  private CFFactory factory = new CFFactory();
  /**
   * The parser is created from the factory field initialized just above, so the order of these
   * field declarations matters.
   */
  private CFParser parser = factory.createCFParser();
  private ClassLoader customClassLoader = new ClassLoader() {
    public Class loadClass(String name) throws ClassNotFoundException {
      File f = new File(BASE_DIR_NAME, name.replace('.', '/') + ".class");
      if (!f.exists()) {
        throw new ClassNotFoundException(name);
      }

      byte[] data;
      try {
        data = ArrayUtils.readFully(new FileInputStream(f));
      } catch (IOException e) {
        e.printStackTrace();
        throw new ClassNotFoundException(name);
      }

      return defineClass(name, data, 0, data.length);
    }
  };

  public SerialVersionUIDCalculatorTest() {
    super("test");
  }

  public void test() throws Exception {
    System.out.println("\n\nRunning " + getClass().getName());

    // ObjectStreamClass.lookup returns null for a class that is not Serializable, so this line
    // needs A to be serializable. It yields the declared value or the JVM's default computation.
    long originalSUID = ObjectStreamClass.lookup(A.class).getSerialVersionUID();
    // A's class file is read as a resource, with the dotted class name turned into a slash path
    // ending in .class.
    long computedSUID = parser.parse(A.class.getClassLoader().getResourceAsStream(A.class.getName().replace('.', '/') + ".class"), null).computeSerialVersionUID();

    System.out.println("DUMP original serialVersionUID = " + originalSUID);
    System.out.println("DUMP computed serialVersionUID = " + computedSUID);
    Assert.assertTrue(originalSUID == computedSUID);
  }
}
