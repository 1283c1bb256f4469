package com.sap.engine.boot;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * A named class loader over a list of jar files and folders. The names of classes that none of
 * these loaders could load are kept in one container shared by all of them, so a second request
 * for such a class fails at once until the container is cleared.
 */
public class FileClassLoader extends URLClassLoader {

  private static final Set inloadable = new HashSet();

  private final String name;
  private final String[] resourceNames;

  public FileClassLoader(ClassLoader parent, String[] files, String name) throws MalformedURLException {
    super(toURLs(files), parent);
    this.name = name;
    this.resourceNames = files.clone();
  }

  private static URL[] toURLs(String[] files) throws MalformedURLException {
    URL[] urls = new URL[files.length];
    for (int i = 0; i < files.length; i++) {
      urls[i] = new File(files[i]).toURI().toURL();
    }
    return urls;
  }

  public String getName() {
    return name;
  }

  /**
   * The jar files and folders this loader reads, as it was given them.
   */
  public String[] getResourceNames() {
    return resourceNames.clone();
  }

  protected Class findClass(String className) throws ClassNotFoundException {
    synchronized (inloadable) {
      if (inloadable.contains(className)) {
        throw new ClassNotFoundException(className);
      }
    }
    try {
      return super.findClass(className);
    } catch (ClassNotFoundException e) {
      synchronized (inloadable) {
        inloadable.add(className);
      }
      throw e;
    }
  }

  /**
   * The resources of the given name in this loader's own jar files and folders, without its
   * parents'.
   */
  public Enumeration findLocalResources(String name) throws IOException {
    return findResources(name);
  }

  public static void clearInloadableContainer() {
    synchronized (inloadable) {
      inloadable.clear();
    }
  }

  public String toString() {
    return name;
  }
}
