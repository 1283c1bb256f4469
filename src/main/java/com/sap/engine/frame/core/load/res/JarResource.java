package com.sap.engine.frame.core.load.res;

import com.sap.engine.boot.JarFilter;
import com.sap.engine.boot.loader.LoggingFactory;
import com.sap.engine.boot.loader.ProtectionDomainFactory;
import com.sap.engine.boot.loader.URLEscaper;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * JarResource manages one JAR or ZIP file.
 */
public class JarResource implements Resource {
  /**
   * Close policies: IMMEDIATE_CLOSE closes when the last user releases the jar, NO_CLOSE keeps it
   * open, TIMEOUT_CLOSE hands it to the JarThread to close after a quiet period.
   */
  private static final byte IMMEDIATE_CLOSE = 0; // Zipfile closed in every operation;
  private static final byte NO_CLOSE = 1;					   // Zipfile never closed
  private static final byte TIMEOUT_CLOSE = 2; 		 // Zipfile closed after defined timeout interval passes without any operation with it.
  
  /**
   * One JarThread shared by all instances, created lazily in useTimeoutClose; volatile so the
   * double-checked creation publishes it correctly.
   */
  private static volatile JarThread jarThread;
  /**
   * The absolute path of the jar this resource manages.
   */
  protected final String jarName;
  /**
   * The JarFilter of this jar.
   */
  protected JarFilter jarFilter;
  /**
   * The URL of the jar this resource manages, as a string.
   */
  protected final String jarNameURL;
  /**
   * The file for this Jar.
   */
  protected final File jarFile;
  /**
   * The protection domain.
   */
  protected volatile ProtectionDomain protectionDomain;
  /**
   * Indicates that the protection domain is temporary.
   */
  protected boolean tempProtectionDomain;
  /**
   * The URL of this jar
   */
  private final URL jarURL;
  /**
   * Indicator whether the jar access will "wake up" the JarThread
   * or not.
   */
  protected static boolean useTimeoutClose = true;
  /**
   * Indicator whether URLs of contained resources are wrapped so that their content
   * is read into memory through this resource.
   */
  protected static boolean forceResourceClose = true;
  /**
   * Max Size of resource content in memory
   */
  protected static int maxResourceSizeInMemory = 10485760;  //10MB
  /**
   * Indicator that jar attributes are loaded in memory
   */
  private boolean mainAttributesLoaded;
  /**
   * Title of the jar specification.
   */
  private String jarSpecTitle;
  /**
   * Version of the jar specification.
   */
  private String jarSpecVersion;
  /**
   * Vendor of the jar specification.
   */
  private String jarSpecVendor;
  /**
   * Title of the jar implementation.
   */
  private String jarImplTitle;
  /**
   * Version of the jar implementation.
   */
  private String jarImplVersion;
  /**
   * Vendor of the jar implementation.
   */
  private String jarImplVendor;
  /**
   * Flag passed to the JarFilter when the jar is opened.
   */
  private boolean useJarFiler = true;
  /**
   * Indicator which is used to dump only once the open exception.
   */
  private boolean dumpedOpenException = false;
  /**
   * This indicator will help JarThread to loop through list of open jar resources and close only those which are eligible.
   */
  private byte closeType = NO_CLOSE;
  /**
   * The variable shows how many threads have called
   * open jar but have not called close jar.
   */
  private int workingThreads = 0;
  /**
   * Indicator whether Jar is physically closed.
   */
  private boolean jarClosed = true;
  /**
   * Indicates time when jar is closed by all threads when timeout closing is enabled.
   */
  private long timeoutTime = 0;

  /**
   * Construct a JarResource.
   * 
   * @param jar A String, representing the name of the jar/zip file.
   */
  public JarResource(String jar) {
    if (jar == null) {
      throw new NullPointerException();
    }
    // Enable loading jar thread if timeout closing is desired.
    if (useTimeoutClose) {
      useTimeoutClose();
    }
    try {
      // Canonical form gives one jarName and jarNameURL per physical file regardless of how the
      // path was spelled.
      jarFile = new File(jar).getCanonicalFile();
    } catch (IOException e) {
      throw new IllegalArgumentException("\""+jar+"\" "+e.getMessage());
    }
    jarName = jarFile.getAbsolutePath();
    try {
      jarURL = URLEscaper.fileToURL(jarFile);
      jarNameURL = jarURL.toString();
    } catch (MalformedURLException e) {
      throw new IllegalArgumentException(e.getMessage());
    }
  }

  /**
   * Constructs a JarResource whose protection domain can be temporary, as DirResource's.
   */
  public JarResource(String jar, boolean tempProtectionDomain) {
    this(jar);
    this.tempProtectionDomain = tempProtectionDomain;
  }

  /**
   * Set the timeout interval and max number of open jar parameters.
   * timeout == 0		->	no timeout close
   */
  public static void setTimeoutInterval(long timeout, long maxJarResourcesOpen) {
    // A timeout of 0 disables timeout closing for instances constructed afterwards; existing
    // instances keep their close type.
    useTimeoutClose = timeout != 0;
    JarThread.setParams(timeout, maxJarResourcesOpen);
  }

  public static void setForceResourceClose(boolean isForced) {
    forceResourceClose = isForced;
  }

  public static void setMaxResourceSizeInMemory(int maxSize) {
    maxResourceSizeInMemory = maxSize;
  }

  public void setUseJarFilter(boolean value) {
    useJarFiler = value;
  }

  /**
   * Get a reference to the Jar.
   * 
   * @return The opened Jar.
   */
  public JarFile getJar() {
    // Each successful openJar must be paired with releaseJar, or workingThreads never drops and
    // the jar is never closed.
    if (!openJar()) {
      return null;
    }
    return jarFilter.getJar();
  }

  /**
   * Release a reference to the Jar.
   */
  public void releaseJar() {
    closeJar();
  }

  /**
   * Returns ClassInfo for the class with name className and path fileName.
   * 
   * @param className The full name of the class.
   * @param fileName The path of the file containing the class.
   * @return The loaded info about the class.
   */
  public ClassInfo getClassInfo(String className, String fileName) {
    // Filtered-out names are rejected before the jar is opened, so no open/close cycle is spent on
    // them.
    if ((jarFilter!= null) && (!jarFilter.accept(fileName))) {
      return null;
    }
    byte[] bytes = null;
    if (openJar()) {
      bytes = readResourceFromJar(fileName);
      // Closed right after reading so workingThreads returns to its previous value even when the
      // entry is missing.
      closeJar();
    }
    if (bytes == null) {
      return null;
    }
    return new ClassInfo(className, bytes, protectionDomain, this);
  }

  private URL wrapURL(final URL url, final String fileName, final int entrySize) {
    final JarResource res = this;
    try {
      // The URL keeps the jar: spec but uses its own handler, so reading it goes back through this
      // resource and does not leave a cached JarFile open.
      return new URL(url, "", new URLStreamHandler() {
        protected URLConnection openConnection(URL u) throws IOException {
          // Only the exact wrapped URL is served from memory; any derived URL falls back to the
          // default handler via its external form.
          if (url.equals(u)) {
            return new JarURLConnection(u) {
              JarFile jarFile;
              // Nothing to connect; content is read on demand in getInputStream.
              public void connect() throws IOException { }
              public InputStream getInputStream() {
                return res.getInputStream(fileName);
              }
              public JarFile getJarFile() throws IOException {
                if (jarFile == null) {
                  // Opened only if a caller asks for the JarFile; this instance is separate from
                  // the one this resource manages.
                  jarFile = new JarFile(jarName);
                }
                return jarFile;
              }
              public String getContentType() {
                String type = guessContentTypeFromName(fileName);
                if (type == null) {
                  type = "content/unknown";
                }
                return type;
              }
              public int getContentLength() {
                return entrySize;
              }
            };
          }
          return new URL(u.toExternalForm()).openConnection();
        }
      });
    } catch (MalformedURLException e) {
      return null;
    }
  }

  /**
   * Returns the URL of a file from the Jar.
   * 
   * @param fileName The path of the file.
   * @return The URL of the file.
   */
  public URL getURL(String fileName) {
    // The second argument to accept differs from the class and stream lookups, so URL lookups may
    // be filtered differently.
    if ((jarFilter!= null) && (!jarFilter.accept(fileName, true))) {
      return null;
    }
    boolean hasIt = false;
    // -1 marks "do not wrap": no size known, force close disabled, or a directory entry.
    long jarEntrySize = -1;
    if (openJar()) {
      JarEntry jarEntry = jarFilter.getJar().getJarEntry(fileName);
      hasIt = jarEntry != null;
      if (hasIt && forceResourceClose) {
        jarEntrySize = jarEntry.getSize();
        if (jarEntry.isDirectory()) {
          jarEntrySize = -1;
        }
      }
      closeJar();
    }
    if (hasIt) {
      try {
        URL url = new URL("jar", "", jarNameURL+"!/"+URLEscaper.escapePath(fileName));
        // Only entries with a known size up to maxResourceSizeInMemory are wrapped; larger or
        // unknown entries get a plain jar URL that reads the file directly.
        if (forceResourceClose && jarEntrySize >= 0 && jarEntrySize <= maxResourceSizeInMemory) {
          return wrapURL(url, fileName, (int)jarEntrySize);
        } else {
          return url;
        }
      } catch(MalformedURLException murlException) {
        LoggingFactory.logThrowable(getClass(),
            "getURL(String fileName)", murlException);
        return null;
      }
    }
    return null;
  }

  /**
   * Returns an array of URL's of a file from the Jar.
   * The result is an array because this resource can be a search resource.
   * 
   * @param fileName The path of the file.
   * @return The URL's of the file.
   */
  public URL[] getURLs(String fileName) {
    URL result = getURL(fileName);
    if(result != null) {
      return new URL[] {result};
    }
    return new URL[0];
  }

  /**
   * Returns the inputStream for a file from the Jar.
   * 
   * @param fileName The path of the file.
   * @return The inputStream for reading data.
   */
  public InputStream getInputStream(String fileName) {
    if ((jarFilter != null) && (!jarFilter.accept(fileName))) {
      return null;
    }
    byte[] result = null;
    if (openJar()) {
      result = readResourceFromJar(fileName);
      closeJar();
    }
    if (result != null) {
      return new ByteArrayInputStream(result);
    } else {
      return null;
    }
  }

  /**
   * Returns the absolute path of the Jar.
   * 
   * @return The absolute path of the Jar.
   */
  public String[] getResourceNames() {
    return new String[] {jarName};
  }

  /**
   * Returns the URL of the Jar.
   * 
   * @return The URL of the Jar.
   */
  public URL[] getURLs() throws MalformedURLException {
    return new URL[] {getURL()};
  }

  /**
   * Returns the URL of this jar.
   * 
   * @return The URL as a single object of this jar.
   */
  public URL getURL() throws MalformedURLException{
    return URLEscaper.fileToURL(jarFile);
  }

  /**
   * Returns the manifest attributes of the package, completed with the
   * main specification and implementation attributes of the jar where
   * the package declares no value for them.
   *
   * @param packageName The name of the package to search for
   * @param filterCheck Boolean for doing a check whether the package directory exists in the jar
   *                    before retrieving; null is returned if it does not.
   *
   * @return The appropriate Attributes object from the resource.
   */
  public Attributes getAttributes(String packageName, boolean filterCheck){
    if(packageName == null) {
      return null;
    }
  
    // Manifest package sections and directory entries use slashes, so "a.b" is looked up as "a/b".
    String fileName = packageName.replace('.', '/');
    if(filterCheck){
      boolean hasIt = false;
      if(openJar()){
        JarEntry entry = jarFilter.getJar().getJarEntry(fileName);
        // With filterCheck the package must exist as a directory entry in the jar; a jar without
        // explicit directory entries returns null here.
        if(entry != null && entry.isDirectory()) {
          hasIt = true;
        }
        closeJar();
      }
      if(!hasIt) {
        return null;
      }
    }
    // jarFilter is only non-null after a successful openJar; the jar stays open while the
    // manifest is read.
    if (!openJar()) {
      return null;
    }
    Manifest manifest = jarFilter.getManifest();
    closeJar();
    if (manifest == null){
      return null;
    }
    
    // Cache the SPEC_ and IMPL properties because they will not change.
    if(!mainAttributesLoaded) {
      Attributes mainAttributes = manifest.getMainAttributes();
      jarSpecTitle = mainAttributes.getValue(Attributes.Name.SPECIFICATION_TITLE);
      jarSpecVersion = mainAttributes.getValue(Attributes.Name.SPECIFICATION_VERSION);
      jarSpecVendor = mainAttributes.getValue(Attributes.Name.SPECIFICATION_VENDOR);
      jarImplTitle = mainAttributes.getValue(Attributes.Name.IMPLEMENTATION_TITLE);
      jarImplVersion = mainAttributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
      jarImplVendor = mainAttributes.getValue(Attributes.Name.IMPLEMENTATION_VENDOR);
      mainAttributesLoaded = true;
    }
    
    Attributes packageAttributes = manifest.getAttributes(fileName + "/");
    if (packageAttributes == null) {
      packageAttributes = manifest.getAttributes(fileName);
    }
    // The jar-wide values below are copied into a fresh set when the package has no section of its
    // own.
    if(packageAttributes == null) {
      // If no attributes are declared for the package
      // and the main attributes contain, create new
      // attributes based on the main ones
      packageAttributes = new Attributes();
    }

    // Package-level values take precedence; jar-wide values only fill gaps.
    if(jarSpecTitle != null && packageAttributes.getValue(Attributes.Name.SPECIFICATION_TITLE) == null) {
     packageAttributes.put(Attributes.Name.SPECIFICATION_TITLE, jarSpecTitle);
    }
    if (jarSpecVersion != null && packageAttributes.getValue(Attributes.Name.SPECIFICATION_VERSION) == null) {
      packageAttributes.put(Attributes.Name.SPECIFICATION_VERSION, jarSpecVersion);
     }
    if(jarSpecVendor != null && packageAttributes.getValue(Attributes.Name.SPECIFICATION_VENDOR) == null) {
     packageAttributes.put(Attributes.Name.SPECIFICATION_VENDOR, jarSpecVendor);
    }
    if(jarImplTitle != null && packageAttributes.getValue(Attributes.Name.IMPLEMENTATION_TITLE) == null) {
     packageAttributes.put(Attributes.Name.IMPLEMENTATION_TITLE, jarImplTitle);
    }
    if (jarImplVersion != null && packageAttributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION) == null) {
      packageAttributes.put(Attributes.Name.IMPLEMENTATION_VERSION, jarImplVersion);
    }
    if(jarImplVendor != null && packageAttributes.getValue(Attributes.Name.IMPLEMENTATION_VENDOR) == null) {
     packageAttributes.put(Attributes.Name.IMPLEMENTATION_VENDOR, jarImplVendor);
    }
    return packageAttributes;  
  }

  /**
   * This method returns an array containing only itself.
   * 
   * @return Array containing itself.
   */
  public Resource[] getSimpleResources() {
    return new Resource[] {this};
  }

  /**
   * If NO_CLOSE before, this operations does not change the JarFile,
   * but if JarThread is active, this JarResource will be unregistered.
   */
  public synchronized void useNoClose() {
    closeType = NO_CLOSE;
    if (jarThread != null) {
      jarThread.unregister(this);
    }
  }

  /**
   * Sets the timeout close type, creates and starts the JarThread if there is none yet
   * and registers itself to it if the jar is open and not in use.
   */
  public synchronized void useTimeoutClose() {
    closeType = TIMEOUT_CLOSE;
    // If used the first time, then create thread.
    if (jarThread == null) {
      // Double check under the class lock so that only one thread is created.
      synchronized (getClass()) {
        if (jarThread == null) {
          jarThread = new JarThread();
          jarThread.start();
        }
      }
    }
    // Register if needed.
    if (workingThreads< 1 && !jarClosed) {
      timeoutTime = System.currentTimeMillis();
      jarThread.register(this);
    }
  }

  /**
   * Sets the immediate close type and unregisters from the JarThread.
   * Closes the jar if it is open and there are no working threads.
   */
  public synchronized void useImmediateClose() {
    closeType = IMMEDIATE_CLOSE;
    // If NO_CLOSE used before.
    if (jarThread != null) {
      // Unregister from jarThread, does nothing if already unregistered.
      jarThread.unregister(this);
    }
    // Closes an idle open jar at once; a jar in use is closed by the last closeJar.
    if (workingThreads< 1 && !jarClosed) {
      closeFinal();
    }
  }

  /**
   * Gets the code source for this resource
   * 
   * @return An instance of the <code>CodeSource</code> which will determine the protection domain for this resource
   */
  public CodeSource getCodeSource() {
    // Before the first entry is read no signer certificates are known, so a certificate-less code
    // source is returned.
    if (protectionDomain == null) {
      // No entry has been read yet, so the code source is built without certificates.
      return new CodeSource(jarURL, (Certificate[])null);
    } else {
      return protectionDomain.getCodeSource();
    }
  }

  /**
   * Read the data from the Jar.
   * 
   * @param fileName The path of the file to read.
   * @return The file's content
   */
  private byte[] readResourceFromJar(String fileName) {
    JarFile jar = jarFilter.getJar();
    JarEntry entry = jar.getJarEntry(fileName);
    if (entry == null) {
      return null;
    }
    InputStream in = null;
    try {
      // The entry size drives the buffer; the read loop then requires exactly that many bytes or
      // fails with EOFException.
      int len = (int)entry.getSize();
      byte[] result = new byte[len];
      in = jar.getInputStream(entry);
      int n = 0;
      while (n < len) {
        int count = in.read(result, n, len - n);
        if (count < 0) throw new EOFException();
        n += count;
      }
      // The protection domain is fixed from the certificates of the first entry successfully read
      // and reused for every later class.
      if (protectionDomain == null) {
        // Get the protection domain first time here
        CodeSource codeSource = new CodeSource(jarURL, entry.getCertificates());
        protectionDomain = ProtectionDomainFactory.getFactory().getProtectionDomain(codeSource, jarName, tempProtectionDomain);
      }
      return result;
    } catch (IOException e) {
      LoggingFactory.logThrowable(getClass(),
          "readResourceFromJar(String fileName)", e);
      return null;
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch(IOException e) {
          LoggingFactory.logThrowable(getClass(),
              "readResourceFromJar(String fileName)", e);
        }
      }
    }
  }

  /**
   * Opens the jar, creating the JarFilter on first use or reopening a closed jar,
   * and increments the number of working threads.
   * 
   * @return True if OK or false if any problems occur.
   */
  private synchronized boolean openJar() {
    if (jarFilter == null) {
      try {
        if(!jarFile.exists()) {
          throw new FileNotFoundException(jarFile.getAbsolutePath());
        }
        // On failure jarFilter stays null, so every later call retries opening; the error is
        // logged only the first time.
        jarFilter = new JarFilter(jarName, useJarFiler);
      } catch (IOException ioException) {
        if (!dumpedOpenException) {
          LoggingFactory.logThrowable(getClass(), "openJar() "+jarName, ioException);
          dumpedOpenException = true;
        }
        return false;
      }
    } else {
      try {
        // The jar is reopened only when nobody is using it and it was physically closed, such as
        // after a timeout close.
        if (workingThreads< 1 && jarClosed) {
          jarFilter.open();
        }
      } catch (IOException ioException) {
        LoggingFactory.logThrowable(getClass(), "openJar()", ioException);
        return false;
      }
    }
    // Counted only on success, so callers must call closeJar only when openJar returned true.
    workingThreads++;
    jarClosed = false;
    return true;
  }

  /**
   * Close jar if there are no working threads and close type is not NO_CLOSE.
   * With TIMEOUT_CLOSE the JarResource is registered in the JarThread instead.
   */
  private synchronized void closeJar() {
    workingThreads--;
    // NO_CLOSE keeps the jar open even when the count reaches zero.
    if (closeType != NO_CLOSE && workingThreads< 1) {
      // Decision on what to do here is based on the CloseType.
      if (closeType == IMMEDIATE_CLOSE) {
        closeFinal();
      } else {
        // If TIMEOUT_CLOSE, register in JarThread and do not touch the actual jar!
        timeoutTime = System.currentTimeMillis();
        jarThread.register(this);
      }
    }
  }

  /**
   * Method called from JarThread that needs to be carefull not to close something which is already closed.
   */
  synchronized void closeTimeout() {
    // Close the jar only if there are still no working threads
    // and the timeout has passed.
    if (workingThreads< 1 && closeType == TIMEOUT_CLOSE) {
      long currentTime = System.currentTimeMillis();
      // Close if timeout has passed
      if ((currentTime - timeoutTime) >= JarThread.SLEEP_TIME) {
        closeFinal();
        jarThread.unregister(this);
      }
    }
  }

  /**
   * Private final close Jar method.
   * Actually closes the jar and logs the exception if one occurs.
   */
  private synchronized void closeFinal() {
    try {
      // A null jarFilter or jar surfaces as NullPointerException and is logged; jarClosed is set
      // regardless so openJar will reopen next time.
      jarFilter.getJar().close();
    } catch (IOException ioException) {
      LoggingFactory.logThrowable(getClass(), "closeJar()", ioException);
    } catch (NullPointerException npException) {
      LoggingFactory.logThrowable(getClass(), "closeJar()", npException);
    } finally {
      jarClosed = true;
    }
  }
  
  public synchronized boolean isClosed() {
    return jarClosed;
  }

  /**
   * Returns the number of jars open.
   * @return number of openened jars at the moment
   */
  public static int getNumOfOpenJars(){
    // Zero when timeout closing never started the thread, since only the JarThread tracks open
    // jars.
    if (jarThread == null) {
      return 0;
    }
    return jarThread.getNumOfOpenJars();
  }

  /**
   * @return The full path to this JAR or ZIP file.
   */
  public String getName() {
    return jarName;
  }

}
