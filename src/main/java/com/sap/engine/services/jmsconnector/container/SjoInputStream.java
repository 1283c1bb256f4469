package com.sap.engine.services.jmsconnector.container;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads a serialized JMS object (a vendor connection factory or destination kept as an
 * <code>.sjo</code> file of a JMS resource) with the classes of the given class loader, the
 * loader of the application or library that holds the vendor's classes.
 */
public class SjoInputStream extends ObjectInputStream {

  private final ClassLoader classLoader;

  /**
   * @param in the serialized object
   * @param classLoader the loader of the object's classes
   * @throws IOException if the stream header cannot be read
   */
  public SjoInputStream(InputStream in, ClassLoader classLoader) throws IOException {
    super(in);
    this.classLoader = classLoader;
  }

  protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
    return Class.forName(desc.getName(), false, classLoader);
  }
}
