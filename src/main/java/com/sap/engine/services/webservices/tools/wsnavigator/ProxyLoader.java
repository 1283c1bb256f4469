package com.sap.engine.services.webservices.tools.wsnavigator;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads the classes of a web service's test proxy, compiled into its proxy directory, with the
 * given loader as parent.
 */
public class ProxyLoader extends URLClassLoader {

  /**
   * @param parent the parent loader
   * @param proxyDir the directory the proxy classes were compiled into
   */
  public ProxyLoader(ClassLoader parent, File proxyDir) throws IOException {
    super(new URL[] {proxyDir.toURI().toURL()}, parent);
  }
}
