/*
 * Wraps another class loader and filters the resources it exposes, so that mapping descriptors
 * resolve only to locations that belong to the persistence unit or the deployed application. Class
 * loading and assertion settings are handed straight to the wrapped loader. getResource,
 * getResources and getResourceAsStream all walk the wrapped loader's matches and keep only URLs
 * accepted by isToBeReturned. The default META-INF/orm.xml, when it is not listed as a mapping
 * file, is accepted only from the unit root or its referenced jars. Names listed as mapping files
 * are accepted only from under the work application directory, and every other resource passes
 * unchanged.
 */
package com.sap.engine.services.orpersistence.container;

import com.sap.engine.services.orpersistence.model.persistenceunit.impl.ExtendedPersistenceUnitInfoImpl;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public final class AuditingClassLoader extends ClassLoader {
  /**
   * The loader that does every real lookup; this class only decides which of its resource URLs to
   * expose.
   */
  private ClassLoader innerClassLoader;
  private ExtendedPersistenceUnitInfoImpl puInfo;
  /**
   * Its absolute path, plus a separator, is the prefix a custom mapping file must start with to
   * count as part of the application.
   */
  private File workAppDir;
  
  private static final String DEFAULT_ORM_XML = "META-INF/orm.xml"; //$NON-NLS-1$
  
  private static final Location LOCATION = Location.getLocation(AuditingClassLoader.class);
  
  AuditingClassLoader(ClassLoader aClassLoader, ExtendedPersistenceUnitInfoImpl puInfo, File workAppDir) {
    // The superclass gets the wrapped loader's parent rather than the wrapped loader itself, so
    // this loader does not become a child of the loader it wraps; a null aClassLoader fails here
    // with a NullPointerException.
    super(aClassLoader.getParent()); // NOPMD
    this.innerClassLoader = aClassLoader;    
    this.puInfo = puInfo;
    this.workAppDir = workAppDir;
  }
  
  @Override
  public URL getResource(String resName) { // NOPMD
    if (resName == null) { // NOPMD
      return null; // NOPMD
    }
    try {
      // Walks all matches instead of calling the wrapped getResource, so a rejected first match
      // falls through to the next accepted one in the wrapped loader's order.
      Enumeration<URL> tempEnum = this.innerClassLoader.getResources(resName);
      while (tempEnum.hasMoreElements()) { // NOPMD
        URL currentURL = tempEnum.nextElement(); // NOPMD
        if (this.isToBeReturned(resName, currentURL)) { // NOPMD
          return currentURL; // NOPMD
        }
      }
      return null; // NOPMD
    } catch (IOException ioExc) {
      // getResource cannot throw a checked exception, so the IOException is traced and rethrown as
      // an IllegalStateException.
      throw this.processResourceNotFound(resName, ioExc);
    }
  }
  
  @Override
  public InputStream getResourceAsStream(String resName) { // NOPMD
    // Goes through the filtering getResource, so a stream is opened only for an accepted URL, and
    // null is returned when nothing is accepted.
    URL resourceAsURL = this.getResource(resName);
    if (resourceAsURL == null) { // NOPMD
      return null; // NOPMD
    }
    try {
      return resourceAsURL.openStream();
    } catch (IOException ioExc) {
      throw this.processResourceNotFound(resName, ioExc);
    }
  }
  
  @Override
  public final Enumeration<URL> getResources(String name) throws IOException { // NOPMD
    // Collects eagerly, so the returned enumeration holds only the accepted URLs, in the wrapped
    // loader's order.
    List<URL> resultURLs = new ArrayList<URL>();
    Enumeration<URL> tempEnum = this.innerClassLoader.getResources(name);
    while (tempEnum.hasMoreElements()) { // NOPMD
      URL currentURL = tempEnum.nextElement(); // NOPMD
      if (this.isToBeReturned(name, currentURL)) {
        resultURLs.add(currentURL);
      }
    }
    return Collections.enumeration(resultURLs);
  }
  
  @Override
  public Class<?> loadClass(String name) throws ClassNotFoundException {//NOPMD
    // Classes are not filtered and come directly from the wrapped loader, bypassing this loader's
    // own parent chain.
    return this.innerClassLoader.loadClass(name); // NOPMD
  }
  
  @Override
  public void setDefaultAssertionStatus(boolean enabled) {//NOPMD
    this.innerClassLoader.setDefaultAssertionStatus(enabled); // NOPMD
  }
  
  @Override
  public void setPackageAssertionStatus(String packageName, boolean enabled) {//NOPMD
    this.innerClassLoader.setPackageAssertionStatus(packageName, enabled); // NOPMD
  }
  
  @Override
  public void setClassAssertionStatus(String className, boolean enabled) { // NOPMD
    this.innerClassLoader.setClassAssertionStatus(className, enabled); // NOPMD
  }
  
  @Override
  public void clearAssertionStatus() { // NOPMD
    this.innerClassLoader.clearAssertionStatus(); // NOPMD
  }

  public ClassLoader getOriginalClassLoader() {
    return this.innerClassLoader; // NOPMD
  }

  private boolean isToBeReturned(String resourceName, URL resourceURL) throws IOException { // NOPMD
    if (resourceURL == null) { // NOPMD
      return false;
    }
    // For example "META-INF/orm.xml" takes this branch only when the unit does not list it; if it
    // is listed, the custom branch below applies instead.
    if (this.isDefaultMappingDescriptor(resourceName)) { // NOPMD
      return this.isOrmXmlFromTheRootOrReferencedJars(resourceURL); // NOPMD
    }
    else if (this.isCustomMappingDescriptor(resourceName)) { // NOPMD
      return this.isFromTheApp(resourceURL); // NOPMD
    }
    // Resources that are not mapping descriptors are never filtered out.
    return true;
  }
  
  private boolean isDefaultMappingDescriptor(String name) {
    return DEFAULT_ORM_XML.equals(name) == true && this.puInfo.getMappingFileNames().contains(name) == false; // NOPMD
  }
  
  private boolean isCustomMappingDescriptor(String name) {
    if (name == null) { // NOPMD
      return false;
    }
    return this.puInfo.getMappingFileNames().contains(name); // NOPMD
  }
  
  public boolean isFromTheApp(URL target) { // NOPMD
    // For a jar URL the path compared is that of the jar file itself, taken from the jar
    // connection; file URLs use their own path, and any other protocol is rejected.
    if (target.getProtocol().equals("jar") == true) { //$NON-NLS-1$
      JarURLConnection jarUrlConnection;
      try {
        jarUrlConnection = (JarURLConnection) target.openConnection(); // NOPMD
      } catch (IOException ioExc) {
        throw new IllegalArgumentException(ioExc);
      }
      String targetFSPath = new File(jarUrlConnection.getJarFileURL().getFile()).getAbsolutePath();
      // The appended separator keeps a sibling such as /w/app2/x.xml from matching a work
      // directory /w/app.
      return targetFSPath.startsWith(this.workAppDir.getAbsolutePath() + File.separator) == true;
    }
    else if (target.getProtocol().equals("file") == true) { //$NON-NLS-1$
      String targetFSPath = new File(target.getFile()).getAbsolutePath();
      return targetFSPath.startsWith(this.workAppDir.getAbsolutePath() + File.separator) == true;
    }
    return false;
  }
  
  private boolean isOrmXmlFromTheRootOrReferencedJars(URL resourceUrl) throws IOException {
    URL puRootURL = this.puInfo.getPersistenceUnitRootUrl();
    List<URL> referencedJarUrls = this.puInfo.getJarFileUrls();
    List<URL> allURLs = new ArrayList<URL>(); // NOPMD
    // The unit root is checked first, then each referenced jar.
    allURLs.add(puRootURL);
    allURLs.addAll(referencedJarUrls);
    return this.ormXmlIsPresent(resourceUrl, allURLs);
  }
  
  private boolean ormXmlIsPresent(URL resourceUrl, List<URL> puInfoURLs) throws IOException {
    for (URL rootOrReferedJarUrl : puInfoURLs) {
       // Matching is done per protocol pair; a file resource against a jar root can never match.
       if (resourceUrl.getProtocol().equals("jar") == true) { //$NON-NLS-1$
         if(rootOrReferedJarUrl.getProtocol().equals("jar") == true) { //$NON-NLS-1$
            // Resolves the descriptor against the root jar URL, e.g. jar:file:/w/a.jar!/ gives
            // jar:file:/w/a.jar!/META-INF/orm.xml, and compares it for URL equality.
            URL ormXmUrl = new URL(rootOrReferedJarUrl, DEFAULT_ORM_XML);
            if (resourceUrl.equals(ormXmUrl)) { // NOPMD
              return true;
            }
         }
         else if(rootOrReferedJarUrl.getProtocol().equals("file") == true) { //$NON-NLS-1$
           String rootORRefJARFSPath = new File(rootOrReferedJarUrl.getFile()).getAbsolutePath();
           // A root given as a plain file URL is compared with the name of the jar file that the
           // resource connection opens.
           if (rootORRefJARFSPath.equals(((JarURLConnection) resourceUrl.openConnection()).getJarFile().getName())) {
             return true;
           }
         }
       }
       else if(resourceUrl.getProtocol().equals("file") == true) { //$NON-NLS-1$
         if(rootOrReferedJarUrl.getProtocol().equals("file") == true) { //$NON-NLS-1$
           String rootORRefJARFSPath = new File(rootOrReferedJarUrl.getFile()).getAbsolutePath();
           String resourceFSPath = new File(resourceUrl.getFile()).getAbsolutePath();
           // The resource must sit exactly at root/META-INF/orm.xml, with the slash converted to
           // the platform separator, e.g. /w/root gives /w/root/META-INF/orm.xml.
           if (resourceFSPath.equals(rootORRefJARFSPath + File.separator + DEFAULT_ORM_XML.replace("/", File.separator))) { //$NON-NLS-1$
             	return true;
            }
         }
       }
    }
    return false;
  }

  private IllegalStateException processResourceNotFound(String resName, IOException ioExc) {
    // Builds the exception and traces it with the unit identified as
    // application@parentRelPath@unitName, then returns it so the caller can throw it.
    IllegalStateException illsExc = new IllegalStateException(ioExc);
    LOCATION.traceThrowableT(500, 
    		"Cannot get resource '" + resName + "', for Persistence Unit '" + this.puInfo.getApplicationName() + "@" + this.puInfo.getPersUnitParentRelPath() + "@" + this.puInfo.getPersistenceUnitName() + "'", illsExc); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    return illsExc; // NOPMD - The created error is used before it is thrown
  }
}
