/*
 * Re-exports the four J2EEModule.Type values ejb, java, web and connector as upper-case constants;
 * the class has no state or methods of its own.
 */
package com.sap.engine.services.deploy.container.op.util;

import com.sap.engine.services.deploy.ear.J2EEModule;

import java.io.Serializable;

/**
 * <p>
 * Title: J2EEModuleType
 * </p>
 */

public class J2EEModuleType implements Serializable {

  private static final long serialVersionUID = 8402833286901098559L;

  public static final J2EEModule.Type EJB = J2EEModule.Type.ejb;
  public static final J2EEModule.Type JAVA = J2EEModule.Type.java;
  public static final J2EEModule.Type WEB = J2EEModule.Type.web;
  public static final J2EEModule.Type CONNECTOR = J2EEModule.Type.connector;

}
