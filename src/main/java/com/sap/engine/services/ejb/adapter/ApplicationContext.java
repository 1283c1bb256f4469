package com.sap.engine.services.ejb.adapter;

class ApplicationContext implements ApplicationLoader {
  private String appName;
  private ClassLoader loader;
  private String workDir;

  /**
   * Constructor ApplicationContext .
   * @param appName
   * @param loader
   * @param workDir */
  ApplicationContext(String appName, ClassLoader loader, String workDir) {
    this.appName = appName;
    this.loader = loader;
    this.workDir = workDir;
  }

  /**
   * Method getApplicationName .
   * @return String */
  public String getApplicationName() {
    return appName;
  }

  /**
   * Method getLoader .
   * @return ClassLoader */
  public ClassLoader getLoader() {
    return loader;
  }

  public String getWorkDir() {
    return workDir;
  }
}
