package com.sap.engine.offline;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * The offline tools' named class loader: it starts empty and reads the jar files added to it,
 * after its parent.
 */
public class FileClassLoader extends URLClassLoader {

  public FileClassLoader(ClassLoader parent, String name) {
    super(name, new URL[0], parent);
  }

  /**
   * Adds the jar files (or zip files) in the given order.
   */
  public void addJars(File[] jars) {
    for (int i = 0; i < jars.length; i++) {
      try {
        addURL(jars[i].toURI().toURL());
      } catch (MalformedURLException e) {
        throw new IllegalArgumentException(jars[i].getPath(), e);
      }
    }
  }
}
