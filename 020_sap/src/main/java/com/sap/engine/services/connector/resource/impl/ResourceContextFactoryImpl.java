package com.sap.engine.services.connector.resource.impl;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextFactory;
import com.sap.tc.logging.Location;

/**
 * This realization implements the interface ResourceContextFactory. Its createContext and
 * createRestrictedContext methods return instances of the class ResourceContextImpl.
 */

public class ResourceContextFactoryImpl implements ResourceContextFactory {
 /**
  * Class literal resolved by name once and cached in resourceContextFactoryImplClass for the
  * logging location.
  */
 private static Location location = Location.getLocation(ResourceContextFactoryImpl.resourceContextFactoryImplClass == null ? (resourceContextFactoryImplClass = classForName("com.sap.engine.services.connector.resource.impl.ResourceContextFactoryImpl")) : ResourceContextFactoryImpl.resourceContextFactoryImplClass);
 private static int severityDebug = 100;
 /**
  * Static slot that holds the most recently constructed factory; it stays null until a constructor
  * runs.
  */
 private static ResourceContextFactory instance = null;

 public ResourceContextFactoryImpl() {
  // Each new factory replaces the shared instance, so getInstance returns whichever was created
  // last.
  instance = this;
 }

 /**
  * Returns null if no factory has been constructed yet.
  */
 public static ResourceContextFactory getInstance() {
  return instance;
 }
  /**
   * Method creates a context that can be used from an OSI layer or the component itself. It means from the container of the component.
   * @param appName - The registered name of the deployed application in SAP Now. Could be null.
   * @param moduleName - The registered name of the deployed module in SAP Now. Could be null.
   * @return ResourceContext object
   */
 public ResourceContext createContext(String appName, String moduleName, boolean isStateless) {
  if (location.beLogged(severityDebug)) {
   location.logT(severityDebug, "--> " + this + ".createContext(" + appName + ", " + moduleName + ", " + isStateless + ")"); 
  }
  // -1 is passed as the default isolation level when the caller gives none.
  return new ResourceContextImpl(appName, moduleName, isStateless, -1);
 }

  /**
   * Method creates a context that can be used from an OSI layer or the component itself. It means from the container of the component.
   * @param appName - The registered name of the deployed application in SAP Now. Could be null.
   * @param moduleName - The registered name of the deployed module in SAP Now. Could be null.
   * @param defaultIsolationLevel - default isolation level for all enlisted connections in the context
   * @return ResourceContext object
   */
public ResourceContext createContext(String appName, String moduleName, boolean isStateless, int defaultIsolationLevel) {
 if (location.beLogged(severityDebug)) {
  location.logT(severityDebug, "--> " + this + ".createContext(" + appName + ", " + moduleName + ", " + isStateless + ", " + defaultIsolationLevel + ")"); 
 }   
 return new ResourceContextImpl(appName, moduleName, isStateless, defaultIsolationLevel);
}

  /**
   * Method creates a context that can be used from an OSI layer or the component itself. It means from the container of the component.
   * This is restricted context that does not affect the stateless bean-managed transactionality
   * @param appName - The registered name of the deployed application in SAP Now. Could be null.
   * @param moduleName - The registered name of the deployed module in SAP Now. Could be null.
   * @return ResourceContext object
   */
 public ResourceContext createRestrictedContext(String appName, String moduleName) {
  if (location.beLogged(severityDebug)) {
   location.logT(severityDebug, "--> " + this + ".createContext(" + appName + ", " + moduleName + ")"); 
  }
  // Restricted contexts are always stateless and use a RestrictedResourceSetImpl.
  return new ResourceContextImpl(appName, moduleName);
 }

  /**
   * Method creates a context that can be used from an OSI layer or the component itself. It means from the container of the component
   * with parameter ClassLoader. If the ClassLoader is not null then ContexClassLoader will be replaced with that classLoader on method entering
   * and returned back on method exiting.
   * @param appName - The registered name of the deployed application in SAP Now. Could be null.
   * @param moduleName - The registered name of the deployed module in SAP Now. Could be null.
   * @return ResourceContext object
   */
 public ResourceContext createContext(String appName, String moduleName, boolean isStateless, ClassLoader contextClassLaoder) {
  if (location.beLogged(severityDebug)) {
   location.logT(severityDebug, "--> " + this + ".createContext(" + appName + ", " + moduleName + ", " + isStateless + ")"); 
  }
  // A null class loader means enter and exit leave the thread context class loader untouched.
  return new ResourceContextImpl(appName, moduleName, isStateless, -1, contextClassLaoder);
 }

  /**
   * Method creates a context that can be used from an OSI layer or the component itself. It means from the container of the component
   * with parameter ClassLoader. If the ClassLoader is not null then ContexClassLoader will be replaced with that classLoader on method entering
   * and returned back on method exiting.
   * @param appName - The registered name of the deployed application in SAP Now. Could be null.
   * @param moduleName - The registered name of the deployed module in SAP Now. Could be null.
   * @param defaultIsolationLevel - default isolation level for all enlisted connections in the context
   * @return ResourceContext object
   */
public ResourceContext createContext(String appName, String moduleName, boolean isStateless, int defaultIsolationLevel, ClassLoader contextClassLaoder) {
 if (location.beLogged(severityDebug)) {
  location.logT(severityDebug, "--> " + this + ".createContext(" + appName + ", " + moduleName + ", " + isStateless + ", " + defaultIsolationLevel + ")"); 
 }   
 return new ResourceContextImpl(appName, moduleName, isStateless, defaultIsolationLevel, contextClassLaoder);
}

  /**
   * Method creates a context that can be used from an OSI layer or the component itself. It means from the container of the component.
   * with parameter ClassLoader. If the ClassLoader is not null then ContexClassLoader will be replaced with that classLoader on method entering
   * and returned back on method exiting. This created context always behaves as stateless beans context. DO NOT USE IT if you are affecting
   * the stateless bean-managed transaction management.
   * @param appName - The registered name of the deployed application in SAP Now. Could be null.
   * @param moduleName - The registered name of the deployed module in SAP Now. Could be null.
   * @return ResourceContext object
   */
 public ResourceContext createRestrictedContext(String appName, String moduleName, ClassLoader contextClassLaoder) {
  if (location.beLogged(severityDebug)) {
   location.logT(severityDebug, "--> " + this + ".createContext(" + appName + ", " + moduleName + ")"); 
  }
  // Restricted variant with class loader swapping; it still always behaves as stateless.
  return new ResourceContextImpl(appName, moduleName, contextClassLaoder);
 } 
 /**
  * Cache for the class literal resolved by classForName.
  */
 static Class resourceContextFactoryImplClass;

 /**
  * Wraps the checked lookup failure as NoClassDefFoundError for use in the static initializer.
  */
 static Class classForName(String className) {
  try {
   return Class.forName(className) ;
  } catch ( ClassNotFoundException ex ) {
   throw new NoClassDefFoundError(ex.getMessage());
  }
 }
}
