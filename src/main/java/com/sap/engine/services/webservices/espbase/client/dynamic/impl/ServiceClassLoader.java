package com.sap.engine.services.webservices.espbase.client.dynamic.impl;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads the classes of a dynamic client's proxy, compiled into its generation directory, with the
 * given loader as parent.
 */
public class ServiceClassLoader extends URLClassLoader {

  /**
   * @param parent the parent loader
   * @param classDir the directory the generated classes were compiled into
   */
  public ServiceClassLoader(ClassLoader parent, String classDir) throws MalformedURLException {
    super(new URL[] {new File(classDir).toURI().toURL()}, parent);
  }
}
