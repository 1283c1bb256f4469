package com.sap.engine.services.webservices.server.deploy.common;

import com.sap.engine.frame.core.configuration.Configuration;

import java.util.Hashtable;

/**
 * What the deploy of an application's web services or ws clients is given by the container: the
 * application name, its configuration, its class loader and the web mappings (module name to the
 * name of its web component, from which the ws clients of a web module get their components).
 */
public class AppDeployInfo {

  private String applicationName = null;

  private Configuration appConfiguration = null;

  private ClassLoader loader = null;

  private Hashtable webMappings = null;

  public String getApplicationName() {
    return applicationName;
  }

  public void setApplicationName(String applicationName) {
    this.applicationName = applicationName;
  }

  public Configuration getAppConfiguration() {
    return appConfiguration;
  }

  public void setAppConfiguration(Configuration appConfiguration) {
    this.appConfiguration = appConfiguration;
  }

  public ClassLoader getLoader() {
    return loader;
  }

  public void setLoader(ClassLoader loader) {
    this.loader = loader;
  }

  public Hashtable getWebMappings() {
    return webMappings;
  }

  public void setWebMappings(Hashtable webMappings) {
    this.webMappings = webMappings;
  }
}
