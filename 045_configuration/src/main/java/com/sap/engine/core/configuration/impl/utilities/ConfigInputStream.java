package com.sap.engine.core.configuration.impl.utilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Input stream used for deserialization.
 *
 */
public class ConfigInputStream extends ObjectInputStream {

  private String m_lastClassName;

  /**
   * Create an ConfigInputStream for reading from the specified underlying Input Stream.
   *
   * @param in The input stream to read from.
   * @see java.io.ObjectInputStream#ObjectInputStream(InputStream)
   */
  public ConfigInputStream(InputStream in) throws IOException {
    super(in);
  }

  /**
   * Overrides ObjectInputStream to resolve a class.
   *
   * @param osc an instance of class ObjectStreamClass
   * @return the resolved class
   * @exception IOException Any of the usual Input/Output exceptions.
   * @exception ClassNotFoundException Class of a serialized object cannot be found.
   * @see java.io.ObjectStreamClass
   */
  protected Class resolveClass(ObjectStreamClass osc) throws IOException, ClassNotFoundException {
    // The name is recorded before loading, so getLastClassName reports the class that failed when
    // resolution throws.
    this.m_lastClassName = osc.getName();

    try {
      // Classes resolve through the thread's context loader rather than the loader
      // ObjectInputStream picks by default. If that loader is null, this line throws
      // NullPointerException.
      return Thread.currentThread().getContextClassLoader().loadClass(osc.getName());
    } catch (ClassNotFoundException cnfe) {
      // The retry goes through Class.forName with the same loader and initialize=true. This covers
      // array class names such as "[Ljava.lang.String;", which loadClass cannot resolve.
      return Class.forName(osc.getName(), true, Thread.currentThread().getContextClassLoader());
    }
  }

  /**
   * Gets the fully-qualified name of the last class resolved
   * by this stream.
   *
   * @return the name of the last class resolved
   */
  public String getLastClassName() {
    return this.m_lastClassName;
  }

}
