package com.sap.engine.compilation;

/**
 * Resolves the class path a compilation needs for a component of the server (the classpath
 * resolver service implements it). Each method gives the class path entries of the named
 * component, separated by the path separator, or null.
 */
public interface ClasspathResolverInterface {

  public String setDependancyFromService(String serviceName) throws Exception;

  public String setDependancyFromInterface(String interfaceName) throws Exception;

  public String setDependancyFromLibrary(String libraryName) throws Exception;

  public String setDependancyFromApplication(String applicationName) throws Exception;
}
