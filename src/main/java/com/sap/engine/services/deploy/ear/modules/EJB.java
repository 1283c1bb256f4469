package com.sap.engine.services.deploy.ear.modules;

import com.sap.engine.services.deploy.ear.J2EEModule;

import java.io.File;

/**
 * Represents an EJB module.
 */
public class EJB extends J2EEModule {

  /**
   * Serial version id.
   */
  private static final long serialVersionUID = 9122831492976073782L;

  /**
   * Creates EJB module.
   * 
   * @param parenturiDir Path to a resource, where the ejb module is located.
   * @param aUri Relative path and name of the ejb module inside the parenturiDir.
   */
  public EJB(File parenturiDir, String aUri) {
    // Only fixes the module type to ejb; everything else comes from J2EEModule.
    super(Type.ejb, parenturiDir, aUri);
  }
  
}
