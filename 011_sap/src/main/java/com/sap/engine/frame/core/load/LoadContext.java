package com.sap.engine.frame.core.load;

import com.sap.engine.boot.loader.BytecodeModifier;
import com.sap.engine.frame.core.load.gui.ComponentInfo;
import com.sap.engine.lib.util.HashMapObjectInt;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

/**
 * Factory and registry for named class loaders, their references, and their component metadata.
 */
public interface LoadContext {

  //component types
  public static final int COMP_TYPE_INVALID = -1;
  public static final int COMP_TYPE_SYSTEM = 5;
  public static final int COMP_TYPE_LIBRARY = 2;
  public static final int COMP_TYPE_INTERFACE = 1;
  public static final int COMP_TYPE_SERVICE = 3;
  public static final int COMP_TYPE_APPLICATION = 4;
  public static final int COMP_TYPE_HEAVY = 6;

  //classloader names for internal classloaders
  public static final String LDR_NAME_SYSTEM_FRAME = "system:Frame";
  public static final String LDR_NAME_CORE = "system:Kernel";
  public static final String LDR_NAME_CORE_LIB = "library:core_lib";

  //classloader types
  public static final int LDR_TYPE_COMMON = 20;

  /**
   * Overloads taking URL[] build a loader from a classpath under the given name. Overloads taking
   * String[] names build it from other registered loaders with the given type.
   */
  public ClassLoader createClassLoader(ClassLoader[] parents, URL[] urls,
      String name) throws UnknownClassLoaderException, MalformedURLException;

  /**
   * The Local variants also take a BytecodeModifier, which is applied to the loader's classes.
   */
  public ClassLoader createLocalClassLoader(ClassLoader[] parents, URL[] urls,
      String name, BytecodeModifier modifier) throws UnknownClassLoaderException, MalformedURLException;

  public ClassLoader createClassLoader(ClassLoader[] parents, String[] names,
      String type) throws UnknownClassLoaderException, MalformedURLException;

  public ClassLoader createLocalClassLoader(ClassLoader[] parents, String[] names,
      String type, BytecodeModifier modifier) throws UnknownClassLoaderException, MalformedURLException;

  public ClassLoader createClassLoader(ClassLoader[] parents, URL[] urls,
      String name, String componentName, int componentType) throws
      UnknownClassLoaderException, MalformedURLException;

  public ClassLoader createLocalClassLoader(ClassLoader[] parents, URL[] urls,
      String name, String componentName, int componentType, BytecodeModifier modifier) throws
      UnknownClassLoaderException, MalformedURLException;

  public ClassLoader createClassLoader(ClassLoader[] parents, String[] names,
      String type, String componentName, int componentType) throws
      UnknownClassLoaderException, MalformedURLException;

  public ClassLoader createLocalClassLoader(ClassLoader[] parents, String[] names,
      String type, String componentName, int componentType, BytecodeModifier modifier) throws
      UnknownClassLoaderException, MalformedURLException;
  /** Create Classloader.
   *
   * @param parents All items will be used to get the parent of the loadert to be instantiated.
   *                   If an item is null, then we will use the item in all the rest of the array.
   *                   The last item cannot be null!
   */
  public ClassLoader createClassLoader(ClassLoader[] parents, URL[] urls,
      String name, String componentName, String vendor, int componentType) throws
      UnknownClassLoaderException, MalformedURLException;

  public ClassLoader createLocalClassLoader(ClassLoader[] parents, URL[] urls,
          String name, String componentName, String vendor, int componentType,
          BytecodeModifier modifier) throws UnknownClassLoaderException, MalformedURLException;



  /** Create Classloader.
   *
   * @param parents All items will be used to get the parent of the loadert to be instantiated.
   *                   If an item is null, then we will use the item in all the rest of the array.
   *                   The last item cannot be null!
   */
  public ClassLoader createClassLoader(ClassLoader[] parents, String[] names,
      String type, String componentName, String vendor, int componentType) throws
      UnknownClassLoaderException, MalformedURLException;

  public ClassLoader createLocalClassLoader(ClassLoader[] parents,
          String[] names, String type, String componentName, String vendor,
          int componentType, BytecodeModifier modifier) throws
          UnknownClassLoaderException, MalformedURLException;

  public String getName(ClassLoader classLoader);

  /**
   * @return The parents of the specified loader.
   */
  public ClassLoader[] getClassLoaderParents(ClassLoader ldr);

  /**
   * @return The URL classpath of the specified loader.
   */
  public URL[] getClassLoaderURLs(ClassLoader ldr) throws MalformedURLException;

  /**
   * Throws a checked Exception, so callers must handle failure even when the boolean is false.
   */
  public boolean unregister(ClassLoader ldr) throws Exception;

  public ClassLoader getClassLoader(String loaderName);

  /**
   * Lists the names of all classloaders registered in this factory.
   *
   * @return the enumeration of classloader names
   */
  public Enumeration listLoaders();

  /**
   * Get a mapping between classloader names and their types for every registered classloader.
   *
   * @return the HashMapObjectInt holding <classloader> -> <classloader_type_int> mappings.
   */
  public HashMapObjectInt getLoadersCompTypesMapping();

  /**
   * Get a component wrapper holding all information about specified classloader.
   *
   * @param loaderName the name of the classloader
   * @return the component wrapper
   */
  public ComponentInfo getLoaderWrapper(String loaderName);

  /**
   * Get an array of component wrappers for all registered classloaders.
   *
   * @return the component wrappers
   */
  public ComponentInfo[] getLoaderWrappers();

  /**
   * @return the names of the loaders that the loader with the specified name references;
   */
  public String[] getReferences(String refererName);

  /**
   * @return the names of the loaders from which the loader with the specified name references;
   */
  public String[] getParents(String refereeName);

  /**
   * @return the names of the loaders to which the loader with the specified name is referenced;
   */
  public String[] getChildren(String refererName);

  /**
   * @return the names that are in the transitive closure of the 'references' relation
   *         started from the loader with the specified name.
   */
  public String[] getTransitiveReferences(String loaderName);

  /**
   * @return the names that are in the transitive closure of the 'parents' relation
   *         started from the loader with the specified name.
   */
  public String[] getTransitiveParents(String loaderName);

  /**
   * @return direct references of 'classloader'.
   */
  public String[] getReferences(ClassLoader classloader);

  /**
   * @return all transitive references of 'classloader'.
   */
  public String[] getTransitiveReferences(ClassLoader classloader);

  /**
   * @return all transitive parents of 'classloader'.
   */
  public String[] getTransitiveParents(ClassLoader classloader);

  /**
   * Find all loader names that reference specified loader.
   *
   * @param loaderName The name of loader referenced by loaders to be found.
   * @return loader names that reference specified loader.
   */
  public String[] getReferencesFrom(String loaderName);

  /**
   * Find all loader names that reference specified loader.
   *
   * @param loader The loader referenced by loaders to be found.
   * @return loader names that reference specified loader.
   */
  public String[] getReferencesFrom(ClassLoader loader);

  public String[] getResourceNames(ClassLoader loader);

  public String[] getResourceNames(String loaderName);

  public List<ClassLoaderResource> getResources(List<String> loaderNames, String resourceName) throws IOException;

  public List<ClassLoaderResource> getResources(List<String> loaderNames, String resourceName, List<String> additionalClasspath) throws IOException;

  /**
   * Returns the report as one string. The properties control what is inspected.
   */
  public String getLeakedClassLoaders(Properties pr);

  /**
   * Registers a loader created elsewhere. The second form also records its component name and
   * loader type.
   */
  public boolean register(ReferencedLoader loader) throws Exception;

  public boolean register(ReferencedLoader loader, String componentName,
      int ldrType) throws Exception;

  /**
   * Adds the directed edge referenceName -> refereeName. The getReferences and getParents queries
   * read these edges.
   */
  public boolean registerReference(String referenceName, String refereeName);

  /**
   * Removes an edge added by registerReference.
   */
  public boolean unregisterReference(String ref, String refee);

  /**
   * The result is a ClassWithLoaderInfo or a ClassWithCommonLoaderInfo, depending on whether the
   * loader has one component or several.
   */
  public ClassInfo getClassInfo(Class clazz);

  public ClassInfo getLoaderComponentInfo(ClassLoader loader);

  public ClassInfo getLoaderComponentInfo(String ldrName);

  public String getLoaderDetailedInfo(ClassLoader ldr);

}//interface LoadContext
