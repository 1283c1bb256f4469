/*
 * Checks that the class rewritten by ModifyingClassLoader stays serialization-compatible with the
 * unmodified A. An instance is serialized from one version and read back through a stream tied to
 * the other loader, in both directions. The result must be an instance of the class that loader
 * defines.
 */
package com.sap.engine.library.bytecode.test;

import com.sap.engine.library.bytecode.modifier.ModifyingClassLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;

import junit.framework.Assert;
import junit.framework.TestCase;

public final class SerialVersionUIDFixupTest extends TestCase {

  public SerialVersionUIDFixupTest() {
    super("test");
  }

  /**
   * Builds an instance of c with its no-argument constructor, serializes it to memory and
   * deserializes it with loader. It then asserts that the object is an instance of loader's own
   * version of the class.
   */
  private static void testSerializingAndDeserializing(Class c, ClassLoader loader) throws Exception {
    // objects deserialized through the given loader may not be instances of c

    Constructor constructor = c.getDeclaredConstructor(null);
    constructor.setAccessible(true);

    Object x = constructor.newInstance(null);

    // serializing:
    ByteArrayOutputStream out0 = new ByteArrayOutputStream();
    ObjectOutputStream out1 = new ObjectOutputStream(out0);
    out1.writeObject(x);
    out1.close();
    byte[] data = out0.toByteArray();

    // deserializing:
    ByteArrayInputStream in0 = new ByteArrayInputStream(data);
    ObjectInputStream in1 = new ObjectInputStreamWithLoader(in0, loader);
    // Standard deserialization throws InvalidClassException when the stream's serialVersionUID
    // differs from the local class's, so reaching the assertion shows that the two versions agree.
    Object y = in1.readObject();
    in1.close();

    Class cDefinedByLoader = loader.loadClass(c.getName());
    Assert.assertTrue(cDefinedByLoader.isInstance(y));
  }

  public void test() throws Exception {
    System.out.println("\n\nRunning " + getClass().getName());

    String classname = A.class.getName();

    ClassLoader loaderOriginal = A.class.getClassLoader();
    ClassLoader loaderModifying = new ModifyingClassLoader(new String[] { classname });

    Class classAOriginal = A.class;
    Class classAModified = loaderModifying.loadClass(classname);

    System.out.print("Testing original->modified ... ");
    testSerializingAndDeserializing(classAOriginal, loaderModifying);
    System.out.println("ok.");

    System.out.print("Testing modified->original ... ");
    testSerializingAndDeserializing(classAModified, loaderOriginal);
    System.out.println("ok.");
  }

  public static void main(String[] args) throws Exception {
    new SerialVersionUIDFixupTest().run();
  }
}
