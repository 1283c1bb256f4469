package com.sap.engine.library.bytecode.test;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Array;

/**
  * An object input stream that resolves the classes of deserialized
  * objects through a given class loader instead of the default lookup.
  */
class ObjectInputStreamWithLoader extends ObjectInputStream {

  private ClassLoader loader;

  ObjectInputStreamWithLoader(InputStream in, ClassLoader loader) throws IOException {
    super(in);
    this.loader = loader;
  }

  /**
   * Returns null for any other letter, which then reaches Array.newInstance below.
   */
  private static Class primitiveType(char type) {
    switch (type) {
      case 'B' : return Byte.TYPE;
      case 'C' : return Character.TYPE;
      case 'D' : return Double.TYPE;
      case 'F' : return Float.TYPE;
      case 'I' : return Integer.TYPE;
      case 'J' : return Long.TYPE;
      case 'S' : return Short.TYPE;
      case 'Z' : return Boolean.TYPE;
    }
    return null;
  }

  protected Class resolveClass(ObjectStreamClass objectStreamClass)
   throws IOException, ClassNotFoundException {
    String name = objectStreamClass.getName();
    if (name.charAt(0) == '[') {
      // Handle array classes.
      // name is [....<type>
      // where type is an object or a primitive. The number of
      // leading brackets gives the number of dimensions.
      int i = 1;
      // After the loop i is both the number of dimensions and the index of the element type: for
      // [[I, i is 2.
      while (name.charAt(i) == '[') {
        i++;
      }
      Class component;
      if (name.charAt(i) == 'L') {
        String newComponentName =
          name.substring(i + 1, name.length() - 1);
        component = loader.loadClass(newComponentName);
      }
      else {
        // A primitive type.
        if (name.length() != i + 1) {
          throw new ClassNotFoundException(name);
        }
        component = primitiveType(name.charAt(i));
      }
      // Builds an array with i zero-length dimensions only to obtain its class.
      return Array.newInstance(component, new int[i]).getClass();
    }
    else {
      // Plain classes are resolved through the given loader, so objects can be read back as
      // instances of classes that only this loader defines.
      return loader.loadClass(name);
    }
  }
}
