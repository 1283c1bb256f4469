/*
 * Loads class bytes, resources, URLs and manifest package attributes from one jar file, opening it
 * on demand and releasing it by one of three close policies. Each lookup brackets its work between
 * openJar and closeJar, which count active users under the object's lock. When that count drops to
 * zero, the jar either stays open, closes at once, or is handed to a shared JarThread that closes
 * it after an idle period. Entries are read fully into byte arrays, so returned streams and
 * ClassInfo objects don't keep the jar open. The first successful read fixes the protection domain
 * for all later classes.
 */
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

public class JarResource implements Resource {
  private static final byte IMMEDIATE_CLOSE = 0;
  private static final byte NO_CLOSE = 1;
  private static final byte TIMEOUT_CLOSE = 2;

  /**
   * A single daemon thread shared by all instances, started lazily by useTimeoutClose; it is
   * volatile for the double-checked start.
   */
  private static volatile JarThread jarThread;

  /**
   * Created by the first successful openJar and reused afterwards; while it is still null, the
   * filter checks in the lookup methods are skipped.
   */
  protected JarFilter jarFilter;

  protected final String jarName;
  protected final String jarNameURL;
  protected final File jarFile;
  protected volatile ProtectionDomain protectionDomain;
  
  private final URL jarURL;

  /**
   * Read by each constructor: when true, the new instance starts in timeout-close mode; otherwise
   * it keeps NO_CLOSE.
   */
  protected static boolean useTimeoutClose = true;
  /**
   * When set, getURL wraps small entries so that reading them goes through getInputStream instead
   * of holding the jar through a jar: connection.
   */
  protected static boolean forceResourceClose = true;
  /**
   * Byte limit for wrapping: entries of at most 10 MiB (10 * 1024 * 1024) get a wrapped URL, and
   * larger ones get a plain jar: URL.
   */
  protected static int maxResourceSizeInMemory = 10485760;

  /**
   * Set once the manifest's main attributes have been copied into the six fields below; they are
   * then reused for every package.
   */
  private boolean mainAttributesLoaded; 
  private String jarSpecTitle;
  private String jarSpecVersion;
  private String jarSpecVendor;
  private String jarImplTitle;
  private String jarImplVersion;
  private String jarImplVendor;
  private boolean useJarFiler = true;
  /**
   * Limits logging of a failed first open to a single message; later failures of that kind return
   * false without logging.
   */
  private boolean dumpedOpenException = false;
  /**
   * The close policy; only the use*Close methods change it.
   */
  private byte closeType = NO_CLOSE;
  /**
   * Number of callers between a successful openJar and its matching closeJar; the jar is not
   * closed by closeJar or closeTimeout while this is above zero.
   */
  private int workingThreads = 0;
  /**
   * True until the first successful openJar and again after closeFinal; openJar reopens through
   * the filter only when this is true and nobody is using the jar.
   */
  private boolean jarClosed = true;
  /**
   * Time of the last release in timeout mode; closeTimeout measures idleness from here.
   */
  private long timeoutTime = 0;

  /**
   * Canonicalizes the path so that two spellings of the same file give equal names and URLs. A
   * path that cannot be canonicalized or turned into a URL becomes an IllegalArgumentException,
   * and a null path gives a NullPointerException.
   */
  public JarResource(String jar) {
    if (jar == null) {
      throw new NullPointerException();
    }
    if (useTimeoutClose) {
      useTimeoutClose();
    }
    try {
      jarFile = new File(jar).getCanonicalFile();
    } catch (IOException e) {
      throw new IllegalArgumentException("\"" + jar + "\" " + e.getMessage());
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
   * A timeout of 0 turns timeout close off for instances built afterwards; a nonzero value sets
   * how long the shared thread sleeps and how long a jar must be idle before it is closed.
   */
  public static void setTimeoutInterval(long timeout, long maxJarResourcesOpen) {
    useTimeoutClose = (timeout != 0) ? true : false;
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
   * Returns the open JarFile and leaves one user counted; each non-null result must be matched by
   * releaseJar, or the count never returns to zero.
   */
  public JarFile getJar() {
    if (!openJar()) {
      return null;
    }

    return jarFilter.getJar();
  }

  public void releaseJar() {
    closeJar();
  }

  @Override
  public ClassInfo getClassInfo(String className, String fileName) {
    if (jarFilter != null && !jarFilter.accept(fileName)) {
      return null;
    }
    byte[] bytes = null;

    if (openJar()) {
      bytes = readResourceFromJar(fileName);
      closeJar();
    }

    if (bytes == null) {
      return null;
    }

    return new ClassInfo(className, bytes, protectionDomain, this);
  }
  
  /**
   * Builds a URL with its own handler. Opening that exact URL yields a connection whose stream
   * comes from getInputStream, so the bytes are read into memory and the jar is released right
   * away. Any other URL handled here is reopened through the default handler, and a malformed URL
   * gives null.
   */
  private URL wrapURL(final URL url, final String fileName, final int entrySize) {
    final JarResource res = this;
    try {
      return new URL(url, "", new URLStreamHandler() {
        @Override
        protected URLConnection openConnection(URL u) throws IOException {
          if (url.equals(u)) {
            return new JarURLConnection(u) {
              JarFile jarFile = null;
              @Override
              public void connect() throws IOException {
              }

              @Override
              public InputStream getInputStream() {
                return res.getInputStream(fileName);
              }

              @Override
              public JarFile getJarFile() throws IOException {
                if (jarFile == null) {
                  // Opens a separate JarFile on the same path, independent of this resource's user
                  // count.
                  jarFile = new JarFile(jarName);
                }
                return jarFile;
              }
              
              @Override
              public String getContentType() {
                String type = guessContentTypeFromName(fileName);
                if (type == null) {
                  // Fallback when the file name gives no known type.
                  type = "content/unknown";
                }
                return type;
              }
              
              @Override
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

  @Override
  public URL getURL(String fileName) {
    if (jarFilter != null && !jarFilter.accept(fileName, true)) {
      return null;
    }

    boolean hasIt = false;
    long jarEntrySize = -1;
    if(openJar()) {
      JarEntry jarEntry = jarFilter.getJar().getJarEntry(fileName);
      hasIt = (jarEntry != null);
      if (hasIt) { 
        if (forceResourceClose) {  // if we set this option get the size of jar entry
          jarEntrySize = jarEntry.getSize();
          if (jarEntry.isDirectory()) {
            jarEntrySize = -1;
          }
        }
      }
      closeJar();
    }

    if (hasIt) {
      try {
        // Standard jar URL form: the escaped jar URL, then "!/", then the escaped entry path.
        URL url = new URL("jar", "", jarNameURL + "!/" + URLEscaper.escapePath(fileName));
        if (forceResourceClose && jarEntrySize >= 0 && jarEntrySize <= maxResourceSizeInMemory) {
          return wrapURL(url, fileName, (int) jarEntrySize); 
        }
        return url;
      } catch (MalformedURLException murlException) {
        LoggingFactory.logThrowable(getClass(), "getURL(String fileName)", murlException);
      }
    }

    return null;
  }

  @Override
  public URL[] getURLs(String fileName) {
    URL result = getURL(fileName);
    if (result != null) {
      return new URL[] { result };
    }

    return new URL[0];
  }

  @Override
  public InputStream getInputStream(String fileName) {
    if (jarFilter != null && !jarFilter.accept(fileName)) {
      return null;
    }
    byte[] result = null;

    if (openJar()) {
      result = readResourceFromJar(fileName);
      closeJar();
    }

    if (result != null) {
      return new ByteArrayInputStream(result);
    }

    return null;
  }

  @Override
  public String[] getResourceNames() {
    return new String[] { jarName };
  }

  @Override
  public URL[] getURLs() throws MalformedURLException {
    return new URL[] { getURL() };
  }

  /**
   * Builds a new URL from the file on each call rather than returning the stored jarURL.
   */
  public URL getURL() throws MalformedURLException {
    return URLEscaper.fileToURL(jarFile);
  }

  @Override
  public Attributes getAttributes(final String packageName, final boolean filterCheck) {
    if (packageName == null) {
      return null;
    }
    
    String fileName = packageName.replace('.', '/');
    
    if (filterCheck) {
      boolean hasIt = false;
      if (openJar()) {
        JarEntry entry = jarFilter.getJar().getJarEntry(fileName);
        if (entry != null && entry.isDirectory()) {
          hasIt = true;
        }
        closeJar();
      }

      if (!hasIt) {
        return null;
      }
    }

    // jarFilter is only created by the first successful openJar; the jar stays open while the
    // manifest is read.
    if (!openJar()) {
      return null;
    }
    final Manifest manifest = jarFilter.getManifest();
    closeJar();
    if (manifest == null) {
      return null;
    }

    if (!mainAttributesLoaded) {
      final Attributes mainAttributes = manifest.getMainAttributes();
      jarSpecTitle = mainAttributes.getValue(Attributes.Name.SPECIFICATION_TITLE);
      jarSpecVersion = mainAttributes.getValue(Attributes.Name.SPECIFICATION_VERSION);
      jarSpecVendor = mainAttributes.getValue(Attributes.Name.SPECIFICATION_VENDOR);
      jarImplTitle = mainAttributes.getValue(Attributes.Name.IMPLEMENTATION_TITLE);
      jarImplVersion = mainAttributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
      jarImplVendor = mainAttributes.getValue(Attributes.Name.IMPLEMENTATION_VENDOR);
      mainAttributesLoaded = true;
    }

    // Package sections are looked up first with a trailing slash, then without.
    Attributes packageAttributes = manifest.getAttributes(fileName + "/");
    if (packageAttributes == null) {
      packageAttributes = manifest.getAttributes(fileName);
    }
    if (packageAttributes == null) {
      // An empty set, so the main-section defaults below still apply to packages with no section.
      packageAttributes = new Attributes();
    }

    if (jarSpecTitle != null && packageAttributes.getValue(Attributes.Name.SPECIFICATION_TITLE) == null) {
      packageAttributes.put(Attributes.Name.SPECIFICATION_TITLE, jarSpecTitle);
    }
    if (jarSpecVersion != null && packageAttributes.getValue(Attributes.Name.SPECIFICATION_VERSION) == null) {
      packageAttributes.put(Attributes.Name.SPECIFICATION_VERSION, jarSpecVersion);
    }
    if (jarSpecVendor != null && packageAttributes.getValue(Attributes.Name.SPECIFICATION_VENDOR) == null) {
      packageAttributes.put(Attributes.Name.SPECIFICATION_VENDOR, jarSpecVendor);
    }
    if (jarImplTitle != null && packageAttributes.getValue(Attributes.Name.IMPLEMENTATION_TITLE) == null) {
      packageAttributes.put(Attributes.Name.IMPLEMENTATION_TITLE, jarImplTitle);
    }
    if (jarImplVersion != null && packageAttributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION) == null) {
      packageAttributes.put(Attributes.Name.IMPLEMENTATION_VERSION, jarImplVersion);
    }
    if (jarImplVendor != null && packageAttributes.getValue(Attributes.Name.IMPLEMENTATION_VENDOR) == null) {
      packageAttributes.put(Attributes.Name.IMPLEMENTATION_VENDOR, jarImplVendor);
    }

    return packageAttributes;
  }

  @Override
  public Resource[] getSimpleResources() {
    return new Resource[] { this };
  }

  /**
   * Keeps the jar open once it has been opened, and removes it from the timeout thread.
   */
  public synchronized void useNoClose() {
    closeType = NO_CLOSE;
    if (jarThread != null) {
      jarThread.unregister(this);
    }
  }

  /**
   * Starts the shared thread once, using double-checked locking on the class. If the jar is
   * already open and idle, it is registered straight away with the current time, so it closes
   * after one full idle period.
   */
  public synchronized void useTimeoutClose() {
    closeType = TIMEOUT_CLOSE;
    if (jarThread == null) {
      synchronized (this.getClass()) {
        if (jarThread == null) {
          jarThread = new JarThread();
          jarThread.start();
        }
      }
    }
    if (workingThreads < 1 && !jarClosed) {
      timeoutTime = System.currentTimeMillis();
      jarThread.register(this);
    }
  }

  /**
   * Closes the jar at once if it is open and idle; otherwise the last closeJar closes it.
   */
  public synchronized void useImmediateClose() {
    closeType = IMMEDIATE_CLOSE;
    if (jarThread != null) {
      jarThread.unregister(this);
    }    
   
    if (workingThreads < 1 && !jarClosed) {
      closeFinal();
    }
  }

  /**
   * Before any entry has been read there is no protection domain, so a code source with no
   * certificates is made from the jar URL.
   */
  public CodeSource getCodeSource() {
    if (protectionDomain == null) {
      return new CodeSource(jarURL, (Certificate[]) null);
    }
    return protectionDomain.getCodeSource();
  }

  /**
   * The caller must hold an openJar. The loop repeats read because one call may return fewer bytes
   * than asked for; a stream that ends early raises EOFException, which is logged and yields null.
   */
  private byte[] readResourceFromJar(String fileName) {
    JarFile jar = jarFilter.getJar();
    JarEntry entry = jar.getJarEntry(fileName);

    if (entry == null) {
      return null;
    }

    InputStream in = null;
    try {
      int len = (int) entry.getSize();
      byte[] result = new byte[len];
      in = jar.getInputStream(entry);

      for (int n = 0; n < len;) {
        int count = in.read(result, n, len - n);
        if (count < 0) {
          throw new EOFException();
        }
        n += count;
      }
      
      // Only the first successfully read entry supplies the certificates for the shared protection
      // domain.
      if (protectionDomain == null) {
        CodeSource codeSource = new CodeSource(jarURL, entry.getCertificates());
        protectionDomain = ProtectionDomainFactory.getFactory().getProtectionDomain(codeSource, jarName, false); 
      }
      return result;
    } catch (IOException e) {
      LoggingFactory.logThrowable(getClass(), "readResourceFromJar(String fileName)", e);
      return null;
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          LoggingFactory.logThrowable(getClass(), "readResourceFromJar(String fileName)", e);
        }
      }
    }
  }

  /**
   * Each true result counts one user and must be followed by exactly one closeJar. The first call
   * creates the filter after checking that the file exists. Later calls reopen through the filter
   * only when the jar was closed and nobody is using it.
   */
  private synchronized boolean openJar() {
    if (jarFilter == null) {
      try {
        if (!jarFile.exists()) {
          throw new FileNotFoundException(jarFile.getAbsolutePath());
        }
        jarFilter = new JarFilter(jarName, useJarFiler);
      } catch (IOException ioException) {
        if (!dumpedOpenException) {
          LoggingFactory.logThrowable(getClass(), "openJar() " + jarName, ioException);
          dumpedOpenException = true;
        }
        return false;
      }
    } else {
      try {
        if (workingThreads < 1 && jarClosed) {
          jarFilter.open();
        }
      } catch (IOException ioException) {
        LoggingFactory.logThrowable(getClass(), "openJar()", ioException);
        return false;
      }
    }
    workingThreads++;
    jarClosed = false;
    return true;
  }

  /**
   * In timeout mode, two lookups open the jar; the first closeJar leaves one user and does
   * nothing. The second drops the count to 0, records the time and registers the jar with the
   * shared thread.
   */
  private synchronized void closeJar() {
    workingThreads--;
    if (closeType != NO_CLOSE) {
      if (workingThreads < 1) {
        if (closeType == IMMEDIATE_CLOSE) {
          closeFinal();
        } else {
          timeoutTime = System.currentTimeMillis();
          jarThread.register(this);
        }
      }
    }
  }

  /**
   * Called by the shared thread each time it wakes. With SLEEP_TIME 2000, a jar released at 1000
   * and checked at 2500 has been idle for 1500 ms and stays open. At the next check, 4500, it is
   * closed and unregistered. A jar that is in use again or out of timeout mode is skipped.
   */
  synchronized void closeTimeout() {
    if (workingThreads < 1 && closeType == TIMEOUT_CLOSE) {
      long currentTime = System.currentTimeMillis();
      if (currentTime - timeoutTime >= JarThread.SLEEP_TIME) {
        closeFinal();
        jarThread.unregister(this);
      }
    }
  }

  /**
   * jarClosed is set in finally, so even a failed close lets the next openJar reopen through the
   * filter.
   */
  private synchronized void closeFinal() {
    try {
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
   * Reports how many resources are registered with the shared thread, or 0 before the thread has
   * started.
   */
  public static int getNumOfOpenJars() {
    if (jarThread == null) {
      return 0;
    }
    return jarThread.getNumOfOpenJars();
  }

  public String getName() {
    return this.jarName;
  }

}
