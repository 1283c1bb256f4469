package com.sap.engine.core.classload.impl0;

import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.ReferencedLoader;
import com.sap.engine.frame.core.load.ReferencedLockMonitor;
import com.sap.engine.frame.core.load.res.CompoundEnumeration;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

/**
 * One registry entry per loader name. It holds the loader, which may be null, and the references
 * in both directions, and serves as that loader's lock monitor.
 */
final class LoaderInfo implements ReferencedLockMonitor {

  private String name;
  private ReferencedLoader loader;
  private ReferenceSet references;
  private LoadContext loadContext;

  LoaderInfo(String name, ReferencedLoader loader) {
    this.name = name;
    this.loader = loader;
    references = new ReferenceSet();
  }

  /**
   * Loads class with given name through the referenced loaders.
   * @param className the name of the class
   * @param fileName the name of the .class file, which holds the class to be loaded.
   * @return the loaded class.
   * Otherwise - throws CLASS_NOT_FOUND_EXCEPTION
   */
  public Class loadClassByReference(String className, String fileName) throws ClassNotFoundException {
    // Referenced loaders are tried in the order of the reference set; the first one that loads the
    // class wins, and a ClassNotFoundException from one just moves on to the next.
    for (ReferenceInfo reference = references.get(null); reference != null; reference = references.get(reference)) {
      try {
        if (reference.getLoaderInfo().getLoader() != null) {
          return reference.getLoaderInfo().getLoader().loadRefClass(className, fileName);
        }
      } catch (ClassNotFoundException cnfException) {}
    }
    // A shared exception instance is thrown, so its stack trace does not reflect this call.
    throw ReferencedLoader.CLASS_NOT_FOUND_EXCEPTION;
  }

  /**
   * Returns an URL on the resource with given name. This URL points to the first resource with given name, which belongs to some of the resource objects from referenced loaders.
   * @param fileName the name of the resource.
   * @return null if there is no such a resource.
   */
  public URL getResourceByReference(String fileName) {
    URL url = null;
    for (ReferenceInfo reference = references.get(null); reference != null; reference = references.get(reference)) {
      if (reference.getLoaderInfo().getLoader() != null) {
        // The first non-null URL found in reference order is returned.
        url = reference.getLoaderInfo().getLoader().getRefResource(fileName);
      }
      if (url != null) {
        return url;
      }
    }
    return null;
  }

  public InputStream getResourceAsStreamByReference(String fileName) {
    InputStream is = null;
    for (ReferenceInfo reference = references.get(null); reference != null; reference = references.get(reference)) {
      if (reference.getLoaderInfo().getLoader() != null) {
        is = reference.getLoaderInfo().getLoader().getRefResourceAsStream(fileName);
      }
      if (is != null) {
        return is;
      }
    }
    return null;
  }

  /**
   * Finds the resources with the given name and returns an enumeration of the URLs of these resources.
   * @param fileName the name of the resource.
   * @return and emty enumeration in case there is no loader whith a resource with such name. An enumeration with the URLs pointing to these resources, loaded by he refernced loader objects.
   */
  public Enumeration findResourcesByReference(String fileName) throws IOException {
    CompoundEnumeration resources = new CompoundEnumeration();
    for (ReferenceInfo reference = references.get(null); reference != null; reference = references.get(reference)) {
      if (reference.getLoaderInfo().getLoader() != null) {
        resources.add(reference.getLoaderInfo().getLoader().findRefResources(fileName));
      }
    }
    return resources;
  }

  /**
   * Returns the names of the loaders referenced by this loader.
   */
  public String[] getReferencesTo() {
    ReferenceInfo reference = references.get(null);
    Vector set = new Vector();
    while (reference != null) {
      set.add(reference.getReferenceName());
      reference = references.get(reference);
    }
    String[] refNames = new String[set.size()];
    for (int i = 0; i < set.size(); i++){
      refNames[i] = (String)set.get(i);
    }
    return refNames;
  }

  int getReferencesFromSize(){
    return references.getReferencesFromSize();
  }

  public String[] getReferencesFrom(){
    return references.getReferencesFrom();
  }

  public void clearNegativeCacheInReferees() {
    String[] referencesFrom = references.getReferencesFrom();

    for (int i = 0; i < referencesFrom.length; i++) {
      // Each clear holds the load context's lock, matching the synchronized methods of
      // LoadContextImpl.
      synchronized(loadContext) {
        loadContext.clearUnloadableContainer(referencesFrom[i]);
      }
    }

  }

  void setLoadContext(LoadContext loadContext) {
    this.loadContext = loadContext;
  }

  void setReferenceTo(LoaderInfo loaderInfo) {
    // A loader never records a reference to itself.
    if (name.equals(loaderInfo.getName())) {
      return;
    }
    boolean added = references.addTo(loaderInfo);
    // Only a newly added reference clears this loader's negative cache, since classes it could not
    // find before may now be reachable.
    if (loader != null && added) {
      loader.clearNegativeCache();
    }
  }

  void setReferenceFrom(LoaderInfo loaderInfo) {
    references.addFrom(loaderInfo);
  }

  void removeReferenceTo(LoaderInfo loaderInfo) {
    references.removeTo(loaderInfo);
  }

  void removeReferenceFrom(LoaderInfo loaderInfo) {
    references.removeFrom(loaderInfo);
  }

  ReferencedLoader getLoader() {
    return loader;
  }

  void setLoader(ReferencedLoader newLoader) {
    // Setting the same loader again does nothing; in particular it does not clear any caches.
    if(loader == newLoader){
      return;
    }
    loader = newLoader;
    if (loader != null) {
      // A newly attached loader clears its own negative cache and its referrers' caches, because
      // misses cached while it was absent may now resolve.
      loader.clearNegativeCache();
      loader.clearNegativeCacheInReferees();
    }
  }

  boolean isEmpty() {
    return (loader == null && references.isEmpty());
  }

  String getName() {
    return name;
  }

}
