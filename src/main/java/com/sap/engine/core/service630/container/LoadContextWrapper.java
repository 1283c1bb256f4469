package com.sap.engine.core.service630.container;

import com.sap.engine.frame.core.load.ClassInfo;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.ReferencedLoader;
import com.sap.engine.frame.core.load.UnknownClassLoaderException;
import com.sap.engine.frame.core.load.gui.ComponentInfo;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;

/**
 * The load context the container hands to the services (CoreContext.getLoadContext): the class
 * loader manager's, reached through the container, so that the services do not hold the manager
 * itself.
 */
public class LoadContextWrapper implements LoadContext {

  private AbstractServiceContainer container;

  LoadContextWrapper(AbstractServiceContainer container) {
    this.container = container;
  }

  private LoadContext context() {
    return container.getClassLoaderManager();
  }

  public boolean register(ReferencedLoader loader) throws Exception {
    return context().register(loader);
  }

  public boolean unregister(ReferencedLoader loader) throws Exception {
    return context().unregister(loader);
  }

  public boolean unregister(ClassLoader loader) throws Exception {
    return context().unregister(loader);
  }

  /** A loader the manager knows, else that of a service of the container by its name service:&lt;name&gt; (its resource loader). */
  public ClassLoader getClassLoader(String component) {
    ClassLoader loader = context().getClassLoader(component);
    if (loader == null && component != null && component.startsWith("service:")) {
      ServiceWrapper service = (ServiceWrapper) container.getMemoryContainer().getServices().get(component.substring("service:".length()));
      loader = service == null ? null : service.getResourceLoader();
    }
    return loader;
  }

  public Enumeration listLoaders() {
    return context().listLoaders();
  }

  public boolean registerReference(String from, String to) {
    return context().registerReference(from, to);
  }

  public boolean unregisterReference(String from, String to) {
    return context().unregisterReference(from, to);
  }

  public boolean isNewCycle(String from, String to) {
    return context().isNewCycle(from, to);
  }

  public String[] getReferences(String referencer) {
    return context().getReferences(referencer);
  }

  public String[] getReferencesFrom(String referenced) {
    return context().getReferencesFrom(referenced);
  }

  public String[] getResourceNames(String referenced) {
    return context().getResourceNames(referenced);
  }

  public Enumeration findResources(String resource) throws IOException {
    return context().findResources(resource);
  }

  public Enumeration findResources(String ignoredReferencer, String name) throws IOException {
    return context().findResources(ignoredReferencer, name);
  }

  public void clearUnloadableContainer() {
    context().clearUnloadableContainer();
  }

  public void clearUnloadableContainer(String referencer) {
    context().clearUnloadableContainer(referencer);
  }

  public ComponentInfo getLoaderWrapper(String component) {
    return context().getLoaderWrapper(component);
  }

  public ComponentInfo[] getLoaderWrappers() {
    return context().getLoaderWrappers();
  }


  public String getName(ClassLoader loader) {
    return context().getName(loader);
  }

  public ClassLoader[] getClassLoaderParents(ClassLoader loader) {
    return context().getClassLoaderParents(loader);
  }

  public URL[] getClassLoaderURLs(ClassLoader loader) throws MalformedURLException {
    return context().getClassLoaderURLs(loader);
  }

  public ClassInfo getLoaderComponentInfo(ClassLoader loader) {
    return context().getLoaderComponentInfo(loader);
  }

  public ClassInfo getLoaderComponentInfo(String loaderName) {
    return context().getLoaderComponentInfo(loaderName);
  }

  public String getLoaderDetailedInfo(ClassLoader loader) {
    return context().getLoaderDetailedInfo(loader);
  }

  public ClassLoader createClassLoader(ClassLoader[] parents, URL[] urls, String name, String componentName,
      int componentType) throws UnknownClassLoaderException {
    return context().createClassLoader(parents, urls, name, componentName, componentType);
  }
}
