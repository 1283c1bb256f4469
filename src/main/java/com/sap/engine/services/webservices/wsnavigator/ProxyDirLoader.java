package com.sap.engine.services.webservices.wsnavigator;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads the classes of a generated proxy from the directory it was compiled into, with this
 * class's loader as parent.
 */
public class ProxyDirLoader extends URLClassLoader {

  /**
   * @param proxyDir the directory the proxy classes were compiled into
   */
  public ProxyDirLoader(String proxyDir) throws MalformedURLException {
    super(new URL[] {new File(proxyDir).toURI().toURL()}, ProxyDirLoader.class.getClassLoader());
  }
}
