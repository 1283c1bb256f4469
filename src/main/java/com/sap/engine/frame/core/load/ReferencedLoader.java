package com.sap.engine.frame.core.load;

import com.sap.engine.boot.FileClassLoader;
import com.sap.engine.boot.SystemProperties;
import com.sap.engine.frame.core.load.res.CompoundEnumeration;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.security.ProtectionDomain;
import java.security.SecureClassLoader;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.Attributes;

/**
 * Class loader that asks its parent first, then the referenced loaders, and finally loads locally.
 * Names of classes that could not be found are kept in a negative cache.
 */
public abstract class ReferencedLoader extends SecureClassLoader {
  private String name;
  protected final ClassLoader parentLoader;
  protected ProtectionDomain domain;
  protected NegativeCache negativeCache;
  protected boolean useNegativeCache;
  
  private boolean isRegistered = false;
  private ReferencedLockMonitor loaderInfo;
  protected boolean debugMode;
  protected Vector classes;
  
  /**
   * The strict resource order flag can be set once only; every later call to
   * setStrictResourceOrder is ignored, even one that passes a different value.
   */
  private static boolean strictResourceOrderInitialized = false;
  private static boolean strictResourceOrder = false;
  
  /**
   * A single shared exception instance is thrown for misses inside the reference chain, so its
   * stack trace shows where it was created and not where it was thrown.
   */
  public static final ClassNotFoundException CLASS_NOT_FOUND_EXCEPTION = new ClassNotFoundException();
  public static final String DEBUG_PROPERTY = "classload.info";
  protected static boolean globalDebugMode;
  
  
  static {
    // See if we're in debug mode.
    String debug = SystemProperties.getProperty(DEBUG_PROPERTY);
    // Only the exact text "true", in any letter case, turns on debug mode for all loaders; any
    // other value or a missing property leaves it off.
    if(debug != null)
      globalDebugMode = debug.equalsIgnoreCase("true");
  }
  
  
  /**
   * The first call fixes the value; a caller who needs to change it later has no way to do so.
   */
  public static final void setStrictResourceOrder (boolean state) {
    if(!strictResourceOrderInitialized) {
      strictResourceOrderInitialized = true;
      strictResourceOrder = state;
    }
  }
  
  
  public static final boolean isStrictResourceOrder () {
    return strictResourceOrder;
  }
  
  
  public ReferencedLoader (ClassLoader parent) {
    this(null, parent, null);
  }
  
  
  public ReferencedLoader (String name, ClassLoader parent, ProtectionDomain domain) throws SAPLoadingIllegalArgumentException {
    // A null parent falls back to the system class loader, so parentLoader is never null and the
    // lookup methods call it without a check.
    super((parent!=null) ? parent : getSystemClassLoader());
    
    if(name == null) // create default name
      this.name = getClass().getName()+'@'+Integer.toHexString(hashCode());
    else
      this.name = name;
    
    // the parent loader is the equal to the super loader in the SecureClassLoader 
    parentLoader = getParent();
    this.domain = domain;
    // A size of -1 is passed straight to NegativeCache; this call also creates the cache, so
    // negativeCache is non-null from here on.
    setUseNegativeCache(true, -1);
    setDebugMode(globalDebugMode);
  }
  
  
  public final String getName () {
    return name;
  }
  
  
  public final void setName (String name) {
    this.name = name;
  }
  
  
  public void setDebugMode (boolean state) {
    // The vector is created on first enabling and kept afterwards, so turning debug mode off and
    // on again keeps the classes recorded before.
    if(state && (classes == null))
      classes = new Vector();
    
    debugMode = state;
  }
  
  
  /**
   * Gets list with all loaded classes by that loader.
   * @return	Array with the loaded classes. If no classes loaded,
   *			returns zero-length array.
   * @exception	java.lang.UnsupportedOperationException	If loader not in debug mode
   */
  public Vector getLoadedClasses (String startStr) throws UnsupportedOperationException {
    // In debug mode only classes that went through loadClass(String) or loadClass0(String) are
    // listed; classes loaded through loadRefClass or by a direct call to loadClass(String,
    // boolean) are not recorded.
    if(debugMode) {
      Vector array = new Vector();
      Class cls;
      
      for(int i=0; i < classes.size(); i++) {
        cls = (Class) classes.get(i);
        if(cls.getName().startsWith(startStr))
          array.add(cls);
      }//end for
      
      return array;
    } //end if
    
    // not in debug mode - read the ClassLoader.classes field
    try {
      // get the declaring class of the field
      Class classLoaderClass = ClassLoader.class;
      // get the field classes
      Field f = classLoaderClass.getDeclaredField("classes");
      f.setAccessible(true);
      // then get the classes vector of this loader
      Vector array = (Vector) f.get(this);
      Vector result = new Vector();
      Class cls;
      
      for(int i=0; i < array.size(); i++) {
        cls = (Class) array.get(i);
        if(cls.getName().startsWith(startStr))
          result.add(cls);
      }
      f.setAccessible(false);
      
      return result;
    } catch(NoSuchFieldException e) {
      throw new UnsupportedOperationException("Loader not in debug mode !" + e.getMessage());
    } catch(SecurityException e) {
      throw new UnsupportedOperationException("Loader not in debug mode !" + e.getMessage());
    } catch(IllegalArgumentException e) {
      throw new UnsupportedOperationException("Loader not in debug mode !" + e.getMessage());
    } catch(IllegalAccessException e) {
      throw new UnsupportedOperationException("Loader not in debug mode !" + e.getMessage());
    }
  }
  
  
  /**
   * Gets the name of loader's parent.
   * @return	The loader's parent name if the parent is not BOOTSTRAP.
   * 			If the parent is BOOTSTRAP loader returns "BOOTSRAP" string.
   */
  public String getParentName () {
    ClassLoader parentLoader = getParentLoader();
    String parentLoaderName = null;
    // The parent can only be null here if a subclass overrides getParentLoader, because the
    // constructor always sets a non-null parent.
    if(parentLoader != null)
      if(parentLoader instanceof ReferencedLoader) {
        parentLoaderName = ((ReferencedLoader)parentLoader).getName();
      } else if (parentLoader instanceof FileClassLoader) {
        parentLoaderName = ((FileClassLoader)parentLoader).getName();
      } else parentLoaderName = parentLoader.toString();
    else
      parentLoaderName = "BOOTSRAP";
    
    return parentLoaderName;
  }
  
  
  public ClassLoader getParentLoader () {
    return parentLoader;
  }
  
  
  /**
   * Gets the loader's info. Includes loader's name, parent's name, loaded resources, etc.
   * @return	The info about this loader.
   */
  public final String getInfo () {   
    final StringBuffer buffer = new StringBuffer(228);
    
    buffer.append("\r\n------------------------- Loader Info -------------------------");
    buffer.append("\r\nClassLoader name: [").append(name).append("]");//get the name of the loader
    buffer.append("\r\n Parent loader name: [").append(getParentName()).append("]");//get the name of the parent
    
    String[] references = null;
    // Unregistered loaders report a single "not registered!" entry and do not consult loaderInfo,
    // which may be null or stale after invalidate().
    if(!isRegistered)
      references = new String[] {"not registered!"};
    else 
      references = loaderInfo.getReferencesTo();
    
    if((references == null) || (references.length == 0))//get all classloader current referenes
      buffer.append("\r\n No references !");
    else {
      buffer.append("\r\n References:");
      for (int i = 0; i < references.length; i++)
        buffer.append("\r\n   ").append(references[i]); //fill them in the StringBuffer
    }
    String[] resources = getResourceNames();
    if((resources == null) || (resources.length == 0))//get all resources
      buffer.append("\r\n No resources !");
    else {
      buffer.append("\r\n Resources:");
      for (int i = 0; i < resources.length; i++)
        buffer.append("\r\n   ").append(resources[i]); //fill them in the StringBuffer
    }
    String additionalInfo = getAdditionalInfo();
    if(additionalInfo != null)
      buffer.append("\r\n ").append(additionalInfo);
    
    buffer.append("\r\n---------------------------------------------------------------");
    
    return buffer.toString();//get the complete detail's info for this classloader as a String
  }
  
  
  /**
   * Gets some additional info for the loader (like server node names, interface names, etc.).
   * This method is called from getInfo method, and the info returned from this method is
   * appended to the information, returned from the getInfo.
   * @return additional info about the loader. If this method returns null, nothing is appended to the
   * 			info, returned from getInfo().
   */
  public String getAdditionalInfo () {
    return null;
  }
  
  
  public void prepareForRemove () {};
  
  
  /**
   * Causes the loader not to use/use negative caching
   * @param	use			True if the negative cache should be used. False otherwise.
   * @param	cacheSize	Sets size for the negative cache.
   */
  public void setUseNegativeCache (boolean use, int cacheSize) {
    // Only the first call creates the cache, with cacheSize; later calls with use set to false
    // leave the capacity unchanged.
    if(negativeCache == null)
      negativeCache = new NegativeCache(cacheSize);
    else {
      // When switching from off to on, entries collected before disabling are dropped so stale
      // misses are not reported.
      if(use) {// now use cahing, so cler old values (if they were not used)
        if(!useNegativeCache)
          negativeCache.clearCache(); // clear if old state not used
        negativeCache.setCapacity(cacheSize);
      } else { // now don't use cache, but if old state used, clear
        // When the cache is turned off its contents are cleared, so turning it on again starts
        // empty.
        if(useNegativeCache)
          negativeCache.clearCache();
      }
    }
    useNegativeCache = use;
  }
  
  
  /*
   * checks the negative cache
   */
  public boolean negativeCacheContains (String className) {
    if(useNegativeCache)
      return negativeCache.contains(className);
    return false;
  }
  
  
  /**
   * Defines a new package. An IllegalArgumentException (package already defined) is ignored.
   * @param	packageName				Name of the package
   * @param	attributes				Manifest attributes with the specification and implementation data, may be null
   */
  protected final void definePackage (final String packageName, Attributes attributes) {
    if(packageName != null) {// package name is OK
      // A package that is already defined makes definePackage throw IllegalArgumentException; this
      // is swallowed, so the first definition wins and repeat calls are harmless.
      try {
        if(attributes == null)
          definePackage(packageName, null, null, null, null, null, null, null);
        else {// attributes are not empty
          final String specTitle = attributes.getValue(Attributes.Name.SPECIFICATION_TITLE);
          final String specVersion = attributes.getValue(Attributes.Name.SPECIFICATION_VERSION);
          final String specVendor = attributes.getValue(Attributes.Name.SPECIFICATION_VENDOR);
          
          final String implTitle = attributes.getValue(Attributes.Name.IMPLEMENTATION_TITLE);
          final String implVersion = attributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
          final String implVendor = attributes.getValue(Attributes.Name.IMPLEMENTATION_VENDOR);
          
          // the package is defined without a seal base
          definePackage(packageName, specTitle, specVersion, specVendor, implTitle, implVersion, implVendor, null);
        } // end if
        
      } catch(IllegalArgumentException e) {
        // ignore
      }
    } // endif
  }
  
  
  /**
   * Clears the negative cache.
   */
  public void clearNegativeCache () {
    // With caching turned off the cache was already cleared when it was disabled, so nothing is
    // done here.
    if(useNegativeCache)
      negativeCache.clearCache();
  }
  
  
  /**
   * Sets the loader info.
   *
   */
  public final void setLockMonitor (ReferencedLockMonitor lock) {
    loaderInfo = lock;
    isRegistered = (loaderInfo != null);
  }
  
  
  /**
   * Marks the loader as no longer registered.
   */
  public final void invalidate () {
    // The monitor reference is kept, but every reference lookup now behaves as if no monitor were
    // set.
    isRegistered = false;
  }
  
  
  /**
   * Gets all application loaders' names, where this loader is refered. <br>
   * 
   * @return	Array with the names of applications where this loader is refered.
   */
  public final String[] getReferencesTo () {
    if(isRegistered)
      return loaderInfo.getReferencesTo();
    
    return new String[0];
  }
  
  
  /**
   * Gets all application loaders' names, where this loader refers. <br>
   * 
   * @return	Array with the names of applications where this loader refers.
   */
  public final String[] getReferencesFrom () {
    if(isRegistered)
      return loaderInfo.getReferencesFrom();
    
    return new String[0];
  }
  
  
  public final void clearNegativeCacheInReferees () {
    if(isRegistered)
      loaderInfo.clearNegativeCacheInReferees();
  }
  
  
  protected final Class loadClassByReference (String name, String fileName) throws ClassNotFoundException, NoClassDefFoundError {
    if(isRegistered)
      return loaderInfo.loadClassByReference(name, fileName);
    
    // An unregistered loader makes loadClass(String, boolean) fall through to a local load.
    throw CLASS_NOT_FOUND_EXCEPTION;
  }
  
  
  /**
   * Same as loadClassByReference, but a miss gives null instead of an exception;
   * NoClassDefFoundError still passes through.
   */
  protected final Class loadClassByReference0 (String name, String fileName) throws NoClassDefFoundError {
    if(isRegistered)
      try {
        return loaderInfo.loadClassByReference(name, fileName);
      } catch(ClassNotFoundException e) {/* ignore */}
    
    return null;
  }
  
  
  protected final URL getResourceByReference (String name) {
    if(isRegistered)
      return loaderInfo.getResourceByReference(name);
    
    return null;
  }
  
  
  protected final InputStream getResourceAsStreamByReference (String name) {
    if(isRegistered)
      return loaderInfo.getResourceAsStreamByReference(name);
    
    return null;
  }
  
  
  protected final Enumeration findResourcesByReference (String name) throws IOException {
    if(isRegistered)
      return loaderInfo.findResourcesByReference(name);
    
    return null;
  }
  
  
  /**
   * 
   * Loads the class with given name.
   * 
   * @param name Full name of the class
   */
  public final Class loadClass (String name) throws ClassNotFoundException {
    // The answer from findLoadedClass comes before the negative cache, so a class defined after
    // its name was cached as missing is still returned.
    Class result = findLoadedClass(name);
    if(result != null) {  // The class was already loaded by this loader.
      return result;      // Early quick return; synchronization in findLoadedClass
    }
    
    // A cached miss fails at once without asking the parent or the referenced loaders; the last
    // constructor argument marks the error as coming from the cache.
    if(useNegativeCache && negativeCache.contains(name)) { //check for a negative cache reference
      String[] refs = null;
      if(!isRegistered)
        refs = new String[] {"not registered!"};
      else
        refs = loaderInfo.getReferencesTo();
      throw new SAPClassNotFoundException(name, this.name, getParentName(), refs, getResourceNames(), getAdditionalInfo(), true);
    } //end if
    
    try {
      Class cls = loadClass(name, false);
      if(debugMode)
        classes.add(cls);
      
      return cls;
    } catch(ClassNotFoundException cnfException) {
      // Only ClassNotFoundException fills the negative cache; a NoClassDefFoundError does not, so
      // the next call tries the full load again.
      if(useNegativeCache)
        negativeCache.add(name);
      String[] refs = null;
      if(!isRegistered)
        refs = new String[] {"not registered!"};
      else
        refs = loaderInfo.getReferencesTo();
      throw
      new SAPClassNotFoundException(name, this.name, getParentName(), refs, getResourceNames(), getAdditionalInfo(), false);
    } catch(NoClassDefFoundError ncdfError) {
      String[] refs = null;
      if(!isRegistered)
        refs = new String[] {"not registered!"};
      else
        refs = loaderInfo.getReferencesTo();
      throw
      new SAPNoClassDefFoundError(ncdfError, this.name, getParentName(), refs, getResourceNames(), getAdditionalInfo(), name);
    }
  }
  
  
  /**
   * 
   * checks the caches in the process of loading a class.
   * Returns null if the class cannot be found.
   * 
   * @param name Full name of the class
   */
  public final Class loadClass0 (String name) {
    Class result = findLoadedClass(name);
    if(result != null) {  // The class was already loaded by this loader.
      return result;      // Early quick return; synchronization in findLoadedClass
    }
    
    // The negative cache is checked here as in loadClass(String), but the miss is reported as null
    // instead of an exception.
    if(useNegativeCache && negativeCache.contains(name)) { //check for a negative cache reference
      String[] refs = null;
      if(!isRegistered)
        refs = new String[] {"not registered!"};
      else
        refs = loaderInfo.getReferencesTo();
      return null;
    } //end if
    
    try {
      // Returns null on a miss instead of throwing, so the negative cache is filled below without
      // the cost of building an exception.
      final Class cls = loadClass0(name, false);//load the sought class twith no res.
      if(cls != null) {
        if(debugMode)
          classes.add(cls);
        return cls;
      } //end if
      
      if(useNegativeCache)
        negativeCache.add(name);
      
      String[] refs = null;
      if(!isRegistered)
        refs = new String[] {"not registered!"};
      else
        refs = loaderInfo.getReferencesTo();
      return null;
    } catch(NoClassDefFoundError ncdfError) {
      String[] refs = null;
      if(!isRegistered)
        refs = new String[] {"not registered!"};
      else
        refs = loaderInfo.getReferencesTo();
      throw
      new SAPNoClassDefFoundError(ncdfError, this.name, getParentName(), refs, getResourceNames(), getAdditionalInfo(), name);
    }
  }
  
  
  /**
   * 
   * Loads the class with given name. Also resolves the class if resolve parameter is true.
   * 
   * @param name Full name of the class
   */
  protected Class loadClass (String name, boolean resolve) throws ClassNotFoundException {
    Class result = null;
    
    try {
      // Any exception from the parent other than ClassNotFoundException, such as
      // NoClassDefFoundError, skips the referenced loaders and the local load.
      result = parentLoader.loadClass(name);
    } catch(ClassNotFoundException e) {
      // Converts a binary class name to a resource path, for example "a.b.C" gives "a/b/C.class".
      // Nested classes keep their '$', as in "a/b/C$D.class".
      String fileName = name.replace('.', '/')+".class";
      
      // if file not found in the parent -> lock references
      try {
        result = loadClassByReference(name, fileName);
      } catch(ClassNotFoundException e1) {
        // A ClassNotFoundException thrown by the local load goes to the caller; loadClass(String)
        // turns it into a negative cache entry.
        result = loadLocalClass(name, fileName);
      }
    } //end catch
    
    if(resolve)
      resolveClass(result);
    
    return result;
  }
  
  
  /**
   * 
   * Loads the class with given name. Also resolves the class if resolve parameter is true.
   * returns null if the class cannot be found.
   * 
   * @param name Full name of the class
   */
  protected Class loadClass0 (String name, boolean resolve) {
    Class result = null;
    
    try {
      result = parentLoader.loadClass(name);
    } catch(ClassNotFoundException e) {
      String fileName = name.replace('.', '/')+".class";
      // if file not found in the parent -> lock references
      result = loadClassByReference0(name, fileName);
      if(result == null) // not found by reference -> try a local load
        try {
          result = loadLocalClass(name, fileName);
        } catch(ClassNotFoundException e1) {
          return null;
        }
    }
    if(resolve)
      resolveClass(result);
    
    return result;
  }
  
  /**
   * Finds and loads the class with given name.
   * 
   * @param name Full name of the class
   */
  protected Class findClass (String name) throws ClassNotFoundException {
    // Only the local resources are searched here; the parent and the referenced loaders are not
    // asked.
    return loadLocalClass(name, name.replace('.', '/')+".class");
  }
  
  
  public URL getResource (String name) {
    URL result = parentLoader.getResource(name);
    if(result != null)
      return result;
    
    // if the parent loader has no such resource
    result = getResourceByReference(name);
    if(result != null)
      return result;
    
    // if no such referenced resource found
    return getLocalResource(name);
  }
  
  
  public InputStream getResourceAsStream (String name) {
    InputStream result = parentLoader.getResourceAsStream(name);
    if(result != null)
      return result;
    
    // if the parent loader has no such resource
    result = getResourceAsStreamByReference(name);
    if(result != null)
      return result;
    
    // if no such referenced resource found
    return getLocalResourceAsStream(name);
  }
  
  
  protected Enumeration findResources (String name) throws IOException {
    CompoundEnumeration result = new CompoundEnumeration();
    
    // Either part may be null, for example findResourcesByReference returns null when the loader
    // is not registered; CompoundEnumeration.add is given these nulls as they are.
    result.add(findResourcesByReference(name));
    result.add(findLocalResources(name));
    
    return result;
  }
  
  
  /** 
   * This method is only to be called from {@link com.sap.engine.frame.core.load.ReferencedLockMonitor#loadClassByReference(String, String) getLockMonitor().loadClassByReference}, when it has been determined that the source loader's parent
   * doesn't have the desired class, and APPLICATION visibility is expected. Therefore, parentLoader is not notified.
   * Classes, loded by this method, are not put in the negative cache of the source loader, they are loaded and added to the internal ClassLoader registry, but are not added to debugMode Vector</br>
   * If the class is already loaded by this classloader, i.e. findLoadedClass(name) returns a class defined by this loader, this class is returned</br>
   * If the class is not loaded yet and its name is in the negative cache of this loader, ClassNotFoundException is thrown</br>
   * Otherwise make a local load of the given class</br>
   * @param            name String - required class name
   * @param            fileName String - name of binary file containing required class
   * @return           Class
   * @exception        ClassNotFoundException - if the class is in the negative cache or the local load fails
   */
  public final Class loadRefClass (String name, String fileName) throws ClassNotFoundException {
    // findLoadedClass can return a class defined by another loader; that class is not returned
    // here, and the name is loaded locally instead.
    Class result = findLoadedClass(name); // synchronized
    if(result != null) {                  // found it, but is it from this loader?
      if(result.getClassLoader() == this) // yes, return it
        return result;                    // otherwise, make a local load
    }
    else if(useNegativeCache && negativeCache.contains(name))       //check for a negative cache reference
      throw CLASS_NOT_FOUND_EXCEPTION;
    return loadLocalClass(name, fileName);
  }
  
  
  /**
   This method is only to be called from {@link com.sap.engine.frame.core.load.ReferencedLockMonitor#getResourceByReference(String) getLockMonitor().getResourceByReference},
   when it has been determined that the source loader's parent doesn't have the desired resource, and APPLICATION visibility
   is expected. Therefore, parentLoader is not notified.
   @param            name String - required resource name
   @return           URL
   */
  public final URL getRefResource (String name) {
    URL result = getLocalResource(name);  // no authority checks
    return result;                        // <-- null or good one
  }
  
  
  /**
   This method is only to be called from {@link com.sap.engine.frame.core.load.ReferencedLockMonitor#getResourceAsStreamByReference(String) getLockMonitor().getResourceAsStreamByReference},
   when it has been determined that the source loader's parent doesn't have the desired resource, and APPLICATION visibility
   is expected. Therefore, parentLoader is not notified.
   @param            name String - required resource name
   @return           InputStream
   */
  public final InputStream getRefResourceAsStream (String name) {
    InputStream result = getLocalResourceAsStream(name);  // no authority checks
    return result;                                        // <-- null or not
  }
  
  
  /** 
   * This method is only to be called from {@link com.sap.engine.frame.core.load.ReferencedLockMonitor#findResourcesByReference(String) getLockMonitor().findResourcesByReference},
   * when it has been determined that the source loader's parent doesn't have the desired resource, and APPLICATION visibility
   * is expected. Therefore, parentLoader is not notified.
   * @param            name String - required resource name
   * @return           Enumeration - the list of found resources
   * @exception        IOException - passed through from findLocalResources
   */
  public final Enumeration findRefResources (String name) throws IOException {
    Enumeration result = findLocalResources(name);  // no authority checks
    return result;                                  // <-- null or not
  }
  
  
  public String toString () {
    return
    getClass().getName()+'@'+Integer.toHexString(hashCode())+'@'+getName();
  }
  
  
  /** 
   * Actually loads the class with given name from the loader's own resources.
   * @param       className String - the full name of the class
   * @param       fileName String - the name of the according bytecode file, used for loading the class
   * @return      Class
   * @exception   ClassNotFoundException
   */
  protected abstract Class loadLocalClass (String className, String fileName) throws ClassNotFoundException;
  
  /** 
   * Loads the resurce with given name, but without checking the referenced loaders. This method is called from getResource or getRefResource
   * @param       name String
   * @return      URL 
   */
  protected abstract URL getLocalResource (String name);
  
  /** 
   * Opens the resource with given name, but without checking the referenced loaders.
   * @param       name String
   * @return      InputStream   */
  protected abstract InputStream getLocalResourceAsStream (String name);
  
  /** 
   * Finds all the resources with given path from the URLs of the class loader.
   * @param        name String
   * @return       Enumeration
   * @exception    IOException
   */
  protected abstract Enumeration findLocalResources (String name) throws IOException;
  
  
  // ========================== DUMP HELP =========================================
  
  /**
   * Gets names of all the resources that the loader can load
   * @return	The name of the resources
   */
  public abstract String[] getResourceNames ();
} //endclass
