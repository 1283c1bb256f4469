/*
 * Process-wide singleton that gives the EJB container access to framework class loading, the
 * container object registry and cluster data. initializeSingleton must run before getSingleton,
 * which otherwise throws IllegalStateException. FRMWFacadeModule calls initializeSingleton in its
 * constructor, and FacadesServerImpl reads the instance through getSingleton. Loader queries go
 * through the LoadContext taken from the service context at construction, and registry and cluster
 * queries go through that service context.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.load.ClassInfo;
import com.sap.engine.frame.core.load.ClassWithLoaderInfo;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.services.ejb3.facades.internal.FRMWFacade;
import com.sap.engine.services.ejb3.svc.ServiceStartupContext;

public class FRMWFacadeImpl implements FRMWFacade {

  private ApplicationServiceContext ctx;

  private LoadContext loadCtx;
  
  /**
   * Shared instance, set once by initializeSingleton.
   */
  private static FRMWFacade singleton;
  
  /**
   * Double-checked creation. The outer check skips locking once the instance exists, and the inner
   * check under the class lock ensures racing threads create only one instance. Later calls ignore
   * their startupContext and return the existing instance.
   */
  public static FRMWFacade initializeSingleton(ServiceStartupContext startupContext){
    if(singleton == null){
      synchronized (FRMWFacadeImpl.class){
        if(singleton == null){
          singleton = new FRMWFacadeImpl(startupContext);
        }
      }
    }
    return singleton;
  }
  
  /**
   * Reads the instance only and never creates it.
   */
  public static FRMWFacade getSingleton(){
    if(singleton == null){
      throw new IllegalStateException("The EJB internal service module FRMWFacade is not yet initialized.");
    }
    return singleton;
  }

  private FRMWFacadeImpl(ServiceStartupContext startupContext) {
    ctx = startupContext.getServiceContext();
    loadCtx = ctx.getCoreContext().getLoadContext();
  }

  public ClassLoader getClassLoader(String componentName) {
    return loadCtx.getClassLoader(componentName);
  }

  public Object getRuntimeComponent_ProvidedInterface(String componentName) {
    return ctx.getContainerContext().getObjectRegistry().getProvidedInterface(
        componentName);
  }

  public Object getRuntimeComponent_ServiceInterface(String componentName) {
    return ctx.getContainerContext().getObjectRegistry().getServiceInterface(
        componentName);
  }

  public int getClusterId() {
    return ctx.getClusterContext().getClusterMonitor().getCurrentParticipant()
        .getClusterId();
  }

  /**
   * Returns null when the loader has no component info or when that info is not a
   * ClassWithLoaderInfo.
   */
  public String getComponentCsnComponent(String componentName) {
    String appCSS = null;

    ClassInfo appCI = loadCtx.getLoaderComponentInfo(componentName);

    if (appCI != null && appCI instanceof ClassWithLoaderInfo) {
      appCSS = ((ClassWithLoaderInfo) appCI).getComponentCsnComponent();
    }

    return appCSS;
  }

  public String getApplicationName(ClassLoader applicationLoader) {
    return loadCtx.getName(applicationLoader);
  }

  public boolean isApplicationLoader(String loaderName) {
    ClassInfo info = loadCtx.getLoaderComponentInfo(loaderName);
    return isApp(info);
  }

  public boolean isApplicationLoader(ClassLoader applicationLoader) {
    ClassInfo info = loadCtx.getLoaderComponentInfo(applicationLoader);
    return isApp(info);
  }

  /**
   * Returns true only for a ClassWithLoaderInfo whose component type is 4. Null info and every
   * other info type give false.
   */
  private boolean isApp(ClassInfo info) {
    boolean result = false;
    if (info != null && info instanceof ClassWithLoaderInfo) {
      // component type 4 marks an application loader
      if (((ClassWithLoaderInfo) info).getComponentType() == 4) {
        result = true;
      }
    }
    return result;
  }

  /**
   * Resolves the loader's name first and then asks the load context for the loaders referenced
   * under that name.
   */
  public String[] getReferencedApplicationLoadersNames(
      ClassLoader applicationLoader) {
    return loadCtx.getReferences(loadCtx.getName(applicationLoader));
  }

}
