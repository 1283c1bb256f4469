package com.sap.engine.services.deploy.ear.modules;

import com.sap.engine.services.deploy.ear.J2EEModule;

import java.io.File;

/**
 * Represents a Java module.
 */
public class Java extends J2EEModule {
  
  /**
   * Serial version id.
   */
  private static final long serialVersionUID = -1565575994835707790L;

  /**
   * Creates Java module.
   * 
   * @param parentTmpDir Path to a resource, where the java module is located.
   * @param aUri Relative path and name of the java module inside the parentTmpDir.
   */
  public Java(File parentTmpDir, String aUri) {
    // Only fixes the module type to java; everything else comes from J2EEModule.
    super(Type.java, parentTmpDir, aUri);
  }
  
}
