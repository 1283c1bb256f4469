/*
 * Describes the application client container to the deploy service. It is named appclient and
 * handles .jar files as J2EE java modules with priority 70. It detects modules through a new
 * AppClientModuleDetector on each call. It reports support for parallel operations and lazy start,
 * and accepts no software type in either overload.
 */
package com.sap.engine.services.appclient.server;

import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.rtgen.ModuleDetector;
import com.sap.engine.services.deploy.ear.J2EEModule;

/**
 * Container info of the application client container.
 * 
 */
public class AppClientContainerInfo extends ContainerInfo {

  private static final long serialVersionUID = 1L;

  // priority of the application client container
  public static final int APP_PRIORITY = 70;

  public AppClientContainerInfo() {
    super();
  }

  /**
   * The no-argument constructor leaves the service name unset; this one sets it after the
   * superclass constructor runs.
   */
  public AppClientContainerInfo(String serviceName) {
    super();
    this.setServiceName(serviceName);
  }

  public boolean isJ2EEContainer() {
    return true;
  }

  public String getJ2EEModuleName() {
    return J2EEModule.java;
  }

  public String getName() {

    return "appclient";
  }

  public String[] getFileExtensions() {
    return new String[] { ".jar" };
  }

  public int getPriority() {
    return APP_PRIORITY;
  }

  public ModuleDetector getModuleDetector() {
    return new AppClientModuleDetector();
  }

  public boolean isSupportingParallelism() {
    return true;
  }

  public boolean isSoftwareTypeSupported(String typeName) {
    return false;
  }

	public boolean isSoftwareTypeSupported(String softType, String softSubType){
		return false;
	}
  
  public boolean isSupportingLazyStart() {
    return true;
  }

}
