package com.sap.engine.frame.core.load;

import com.sap.engine.frame.core.load.gui.ComponentInfo;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;

/**
 * Central registry of ReferencedLoaders and the named references between them.
 */
public interface LoadContext {
  /**
   * Registers a <code>ReferencedLoader</code>.
   */
  boolean register(ReferencedLoader loader) throws Exception;

  /**
   * Unregisters a previously registered <code>ReferencedLoader</code>.
   */
  boolean unregister(ReferencedLoader loader) throws Exception;

  /**
   * Unregisters a previously registered class loader.
   */
  boolean unregister(ClassLoader loader) throws Exception;

  /**
   * Returns the class loader registered for the given component.
   */
  ClassLoader getClassLoader(String component);

  /**
   * Enumerator over the list of <code>ReferencedLoader</code>s registered on this moment.
   *
   */
  Enumeration listLoaders();

  //References

  boolean registerReference(String from, String to);

  /**
   * Removes the reference from one loader to another.
   */
  boolean unregisterReference(String from, String to);

  /**
   * Checks whether a reference between the two loaders would create a new cycle.
   */
  boolean isNewCycle(String from, String to);

  /**
   * Returns the names of the loaders referenced by the given referencer.
   */
  String [] getReferences(String referencer);

  /**
   * Reverse lookup: the loaders that reference the given one.
   */
  String [] getReferencesFrom(String referenced);

  //Resources

  /**
   * The yielded names are to be valid getResources() parameters i.e. created in
   * accordance with the <code>ClassLoader</code> spec.
   */
  String [] getResourceNames(String referenced);

  /**
   * The names of the loaders that the given loader references.
   */
  default String [] getReferences(ClassLoader loader) {
    return getReferences(getName(loader));
  }

  /**
   * The resource names of the given loader.
   */
  default String [] getResourceNames(ClassLoader loader) {
    return getResourceNames(getName(loader));
  }

  /**
   * @param resource The name of the searched resource.
   * @return The <code>Enumerator</code> used to acces the retrieved resources.
   */
  Enumeration findResources(String resource) throws IOException;

  /**
   * Finds resources while excluding those coming from the ignored <code>Referencer</code>.
   *
   * @param ignoredReferencer the referencer whose resources are excluded
   * @param name The name of the searched resource.
   * @return the found resources
   */
  Enumeration findResources(String ignoredReferencer, String name) throws IOException;

  //Management

  void clearUnloadableContainer();

  /**
   * Limited to one referencer, unlike the no-argument overload.
   */
  void clearUnloadableContainer(String referencer);

  //GUI getter

  ComponentInfo getLoaderWrapper(String component);

  ComponentInfo [] getLoaderWrappers();


  //Loaders and their components

  /**
   * @return the name the loader is registered under, or <code>null</code> if it is not registered
   */
  String getName(ClassLoader loader);

  /**
   * @return the parents of the loader
   */
  ClassLoader[] getClassLoaderParents(ClassLoader loader);

  /**
   * @return the URL class path of the loader
   */
  URL[] getClassLoaderURLs(ClassLoader loader) throws MalformedURLException;

  /**
   * @return the component(s) of a registered loader
   */
  ClassInfo getLoaderComponentInfo(ClassLoader loader);

  ClassInfo getLoaderComponentInfo(String loaderName);

  /**
   * @return a description of the loader for traces and error messages
   */
  String getLoaderDetailedInfo(ClassLoader loader);

  /**
   * Creates and registers a loader of the given component over a class path.
   *
   * @param parents the parents; the last one must not be <code>null</code>
   */
  ClassLoader createClassLoader(ClassLoader[] parents, URL[] urls, String name, String componentName, int componentType)
      throws UnknownClassLoaderException;
}
