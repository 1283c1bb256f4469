package com.sap.engine.frame.core.load;

import com.sap.engine.boot.ModificationFactory;
import com.sap.engine.boot.loader.ClassLoaderFactory;
import com.sap.engine.boot.loader.CompoundEnumeration;
import com.sap.engine.frame.core.load.res.JarResource;
import com.sap.engine.frame.core.load.res.MultipleResource;
import com.sap.engine.frame.core.load.res.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Enumeration;

/**
 * This is the implementation of the resource loader.
 * Classes and resources are searched in up to three places, in the order given by the load model:
 * <ul> <li> <b>Parent</b> - the parent loader.</li>
 * 	    <li> <b>Local</b> - the resource associated with this loader.</li>
 * 	    <li> <b>References</b> - the referenced loaders.</li>
 * </ul>
 *
 * @see ReferencedLoader
 */
public class ResourceLoader extends ReferencedLoader {

  /**
   * Indicates no load model;
   */
  public final static byte NONE = -1;

  /**
   * Indicates parent delegation model;
   */
  public final static byte PARENT = 0;

  /**
   * Indicates local delegation model;
   */
  public final static byte LOCAL = 1;

  /**
   * Indicates referenced delegation model;
   */
  public final static byte REFERENCES = 2;

  /**
   * Distinct delegation models in search order, 1 to 3 entries, built by setLoadModel.
   */
  protected byte[] sequence;
  protected Resource resource;

  private static boolean useTrace = false;

  static {
    if (ClassLoaderFactory.useTracing()) {
      useTrace = true;
    }
  }

  /**
   * Instantiates a new resource Loader.
   *
   * @param name         The name of the new loader.
   *
   * @param resource     The resource associated with this loader.
   *
   * @param parent       The parent loader of this loader.
   *
   * @param domain        The default protection domain.
   *
   * @throws IllegalArgumentException    if the load model is invalid.
   */
  public ResourceLoader(String name, Resource resource, ClassLoader parent,
      ProtectionDomain domain) throws IllegalArgumentException {
    // Default order is parent first, then references, then the loader's own resource.
    this (name, resource, parent, domain,
        PARENT, REFERENCES, LOCAL);
  }

  /**
   * Instantiates a new resource Loader.
   *
   * @param name         The name of the new loader.
   *
   * @param resource     The resource associated with this loader.
   *
   * @param parent       The parent loader of this loader.
   *
   * @param domain        The default protection domain.
   *
   * @param first       The first delegation model used by this loader.
   *
   * @param second       The second delegation model used by this loader.
   *
   * @param third       The third delegation model used by this loader.
   *
   * @throws IllegalArgumentException    if none of the delegation models is valid.
   */
  public ResourceLoader(String name, Resource resource,
      ClassLoader parent, ProtectionDomain domain,
      byte first, byte second, byte third)
      throws IllegalArgumentException {
    super(name, parent, domain);

    // Resource must be set before the load model. setResource rejects null with
    // NullPointerException.
    setResource(resource);
    setLoadModel(first, second, third);
  }


  /**
   * adds one more resource to be searched
   * @param newResource
   */
  public final void addResource(Resource newResource){
    // Ignores null, so callers need not check it.
    if (newResource == null){
      return;
    }
    MultipleResource tempResource = null;
    // A single resource is wrapped into a MultipleResource that keeps the old one first, so
    // earlier entries still win lookups.
    if (!(resource instanceof MultipleResource)){
      tempResource = new MultipleResource();
      tempResource.addResource(resource);
    } else {
      tempResource = (MultipleResource)resource;
    }
    tempResource.addResource(newResource);
    resource = tempResource;
    // Classes that failed to load before may now be found, so negative caches here and in loaders
    // that reference this one are cleared.
    super.clearNegativeCache();
    clearNegativeCacheInReferees();
  }

  public String[] getResourceNames() {
    return resource.getResourceNames();
  }

  public String getAdditionalInfo(){
    StringBuffer buffer = new StringBuffer("Loading model: {");

    for (int i = 0; i < sequence.length; i ++) {
      if(sequence[i] == PARENT){
        buffer.append("parent");
      } else if(sequence[i] == LOCAL){
        buffer.append("local");
      } else {
        buffer.append("references");
      }
      if(i != sequence.length - 1){
        buffer.append(',');
      }
    }
    buffer.append("}");

    return buffer.toString();
  }

  public void prepareForRemove() {
    super.prepareForRemove();
    // Jar resources are switched to immediate close so their files are released when the loader is
    // removed.
    Resource[] allResources = resource.getSimpleResources();
    if (allResources !=null) {
      for (int i = 0; i < allResources.length; i++) {
        if (allResources[i] instanceof JarResource) {
          JarResource jarResource = (JarResource) allResources[i];
          jarResource.useImmediateClose();
        }
      }
    }
  }

  /**
   * Tries each model in sequence order. A ClassNotFoundException moves on to the next one, and the
   * first hit wins.
   */
  protected final Class loadClass(String name, boolean resolve)
      throws ClassNotFoundException
  {
    Class result = null;
    String fileName = null;

    for (int i = 0; i < sequence.length; i ++) {
      try {
        switch (sequence[i]) {
          case PARENT:
            result = Class.forName(name, false, parentLoader);
            break;

          case LOCAL:
            // The file name is computed once and shared by LOCAL and REFERENCES, e.g. "a.b.C"
            // becomes "a/b/C.class".
            if(fileName == null) {
              fileName = name.replace('.', '/') + ".class";
            }

            result = loadLocalClass(name, fileName);
            break;

          case REFERENCES:
            if(fileName == null) {
              fileName = name.replace('.', '/') + ".class";
            }
            result = super.loadClassByReference(name, fileName);
            break;
        }

        if (resolve) {
          resolveClass(result);
        }

        return result;
      } catch (ClassNotFoundException e) {
        // not found here, try the next delegation model
      }
    }
    // A preallocated exception is reused, so it carries no stack trace of this call.
    throw CLASS_NOT_FOUND_EXCEPTION;
  }

  /**
   * Returns the first non-null URL in sequence order, or null if no model finds one.
   */
  public URL getResource(String name) {
    URL result = null;
    for (int i = 0; i < sequence.length; i ++) {
      switch (sequence[i]) {
        case PARENT:
          result = parentLoader.getResource(name);
          break;

        case LOCAL:
          result = getLocalResource(name);
          break;

        case REFERENCES:
          result = super.getResourceByReference(name);
          break;
      }

      if (result != null) {
        break;
      }
    }

    return result;
  }

  public InputStream getResourceAsStream(String name) {
    InputStream result = null;
    for (int i = 0; i < sequence.length; i ++) {
      switch (sequence[i]) {
        case PARENT:
          result = parentLoader.getResourceAsStream(name);
          break;

        case LOCAL:
          result = getLocalResourceAsStream(name);
          break;

        case REFERENCES:
          result = super.getResourceAsStreamByReference(name);
          break;
      }
      if (result != null) {
        break;
      }
    }

    return result;
  }

  /**
   * The parent is skipped here. ClassLoader.getResources queries the parent itself before calling
   * findResources.
   */
  protected Enumeration findResources(String name) throws IOException {
    CompoundEnumeration enumeration = new CompoundEnumeration();
    for (int i = 0; i < sequence.length; i ++) {
      switch (sequence[i]) {
        case LOCAL:
          enumeration.add(findLocalResources(name));
          break;

        case REFERENCES:
          enumeration.add(super.findResourcesByReference(name));
          break;

      }
    }

    return enumeration;
  }

  protected Class findClass(String name) throws ClassNotFoundException {
    return loadLocalClass(name, name.replace('.', '/') + ".class");
  }

  protected Class loadLocalClass(String name, String fileName) throws ClassNotFoundException {
    com.sap.engine.frame.core.load.res.ClassInfo classInfo = resource.getClassInfo(name, fileName);
    Class result = null;

    if (classInfo == null) {
      throw CLASS_NOT_FOUND_EXCEPTION;
    }

    // Locked on this loader so two threads cannot define the same class twice. The loaded check
    // runs inside the lock.
    synchronized(this) {
      result = findLoadedClass(name);

      if(result != null){
        return result;
      }

      String pkgName = classInfo.getPackageName();

      // Defines the package once with the manifest attributes from the class info.
      if(pkgName != null && getPackage(pkgName) == null) {
        definePackage(pkgName, classInfo.getAttributes());
      }

      if (useTrace) {
        // With tracing on, the bytes are rewritten before defineClass. On failure the stack is
        // printed and the original bytes are used.
        try {
          classInfo.setBytes(ModificationFactory.getModificator(this).modify(classInfo.getBytes(), name));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      result = defineClass(name, classInfo.getBytes(), 0,  classInfo.getBytes().length,
          classInfo.getProtectionDomain() == null
          ? domain
          : classInfo.getProtectionDomain()
      );

      return result;
    }
  }

  protected InputStream getLocalResourceAsStream(String resourceName) {
    return resource.getInputStream(resourceName);
  }

  protected URL getLocalResource(String resourceName) {
    return resource.getURL(resourceName);
  }

  protected Enumeration findLocalResources(String resourceName) throws IOException {
    CompoundEnumeration enumeration = new CompoundEnumeration();
    enumeration.add(resource.getURLs(resourceName));
    return enumeration;
  }


  /**
   * Keeps valid models in order and drops duplicates and invalid values. For example (PARENT,
   * PARENT, LOCAL) gives [PARENT, LOCAL]. Throws only when all three are invalid.
   */
  private final void setLoadModel(byte first, byte second, byte third)
      throws IllegalArgumentException {
    int index = 0;
    byte[] temp = new byte[3];

    if (first == PARENT || first == LOCAL || first == REFERENCES) {
      temp[index ++] = first;
    }

    if ((second == PARENT || second == LOCAL || second == REFERENCES) &&
        second != first) {
      temp[index ++] = second;
    }

    if ((third == PARENT || third == LOCAL || third == REFERENCES) &&
        third != first && third != second) {
      temp[index ++] = third;
    }

    if (index == 0) {
      throw new IllegalArgumentException("wrong load model");
    }

    sequence = new byte[index];
    for (int i = 0; i < index; i ++) {
      sequence[i] = temp[i];
    }
  }


  private final void setResource(Resource newResource)
      throws IllegalArgumentException {
    // Throws NullPointerException, not the declared IllegalArgumentException.
    if (newResource == null) {
      throw new NullPointerException();
    }

    resource = newResource;
    super.clearNegativeCache();
    clearNegativeCacheInReferees();
  }
}
