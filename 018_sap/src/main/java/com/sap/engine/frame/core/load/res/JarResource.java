/*
 * Serves class bytes, resource streams, URLs and manifest package attributes from one jar file on
 * disk. Every read goes through openJar, which creates the JarFilter on first use or reopens a
 * closed jar, and counts active users in workingThreads. The matching closeJar applies this
 * instance's close policy: keep open, close at once, or register with the shared JarThread for a
 * delayed close. The first successful read builds the protection domain from that entry's
 * certificates. The static settings are shared by all instances.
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

  /**
   * Canonicalizes the path, so equal jars reached through different relative paths get the same
   * jarName and URL. A null path throws NullPointerException, and an unresolvable path throws
   * IllegalArgumentException. Because of the static flag, new instances default to timeout close.
   * This may start the shared JarThread, but nothing is registered yet because jarClosed starts
   * true.
   */
  public JarResource(String jar) {
    if (jar == null) throw new NullPointerException();
    if (useTimeoutClose) useTimeoutClose();
    try {
      jarFile = (new File(jar)).getCanonicalFile();
    } catch (IOException ioException) {
      throw new IllegalArgumentException("\"" + jar + "\" " + ioException.getMessage());
    }
    jarName = jarFile.getAbsolutePath();
    try {
      jarURL = URLEscaper.fileToURL(jarFile);
      jarNameURL = jarURL.toString();
    } catch (MalformedURLException malformedURLException) {
      throw new IllegalArgumentException(malformedURLException.getMessage());
    }
  }

  /**
   * useTimeoutClose is read only in the constructor, so a change affects instances created
   * afterwards; existing instances keep their close type.
   */
  public static void setTimeoutInterval(long timeout, long maxJarResourcesOpen) {
    /*timeout - time in mseconds before jar will be closed after last access to it; 0 - no timeout close
      maxJarResourcesOpen - maximum number of jars which will be open simultaneously
    */
    useTimeoutClose = timeout != 0;
    JarThread.setParams(timeout, maxJarResourcesOpen);
  } // end of setTimeoutInterval(long, long)

  public static void setForceResourceClose(boolean isForced) {
    /*this indicates whether a resource URL returned by getURL(String) method will be served from memory or it will refer original jar location*/
    forceResourceClose = isForced;
  } // end of setForceResourceClose(boolean)

  public static void setMaxResourceSizeInMemory(int maxSize) {
    /*indicates maximum resource size that is allowed to caching into memory*/
    maxResourceSizeInMemory = maxSize;
  } // end of setMaxResourceSizeInMemory(int)

  public void setUseJarFilter(boolean value) {
    /*set the flag passed to the JarFilter of this jar*/
    useJarFiler = value;
  } // end of setUseJarFilter(boolean)

  /**
   * Opens the jar without closing it, which leaves workingThreads raised. Each non-null result
   * must be balanced by releaseJar, or a timeout or immediate close can never happen. Returns null
   * when the file is missing or cannot be opened.
   */
  public JarFile getJar() {
    if (!openJar()) return null;
    return jarFilter.getJar();
  } // end of getJar()

  public void releaseJar() {
    closeJar();
  } // end of releaseJar()

  /**
   * The filter is consulted only once an earlier open has created jarFilter. The entry is copied
   * fully into memory before closeJar runs, so the returned ClassInfo holds no reference to the
   * open jar.
   */
  public ClassInfo getClassInfo(String className, String fileName) {
    if (jarFilter != null) if (!jarFilter.accept(fileName)) return null;
    byte[] bytes = null;
    if (openJar()) {
      bytes = readResourceFromJar(fileName);
      closeJar();
    }
    if (bytes == null) return null;
    return new ClassInfo(className, bytes, protectionDomain, this);
  } // end of getClassInfo(String, String)


  /**
   * Builds a URL with the same spec but a private handler. Opening this exact URL yields a
   * connection whose stream comes from getInputStream, which is an in-memory copy, so the reader
   * never keeps this jar open. Any other URL goes through its external form to the default
   * handler. Returns null if the URL cannot be built.
   */
  private URL wrapURL(final URL url, final String fileName, final int entrySize) {
    final JarResource res = this;

    try {
      return new URL(url, "", new URLStreamHandler() {
        protected URLConnection openConnection(URL u) throws IOException {
          if (url.equals(u))
            return new JarURLConnection(u) {
              JarFile jarFile;

              public void connect() throws IOException {
              }

              public InputStream getInputStream() {
                return res.getInputStream(fileName);
              }

              public JarFile getJarFile() throws IOException {
                if (jarFile == null)
                  jarFile = new JarFile(JarResource.this.jarName);
                return jarFile;
              }

              public String getContentType() {
                String type = guessContentTypeFromName(fileName);
                if (type == null)
                  type = "content/unknown";
                return type;
              }

              public int getContentLength() {
                return entrySize;
              }
            };
          else
            return new URL(u.toExternalForm()).openConnection();
        }
      });

    } catch (MalformedURLException e) {
    }
    return null;
  }

  /**
   * Size stays -1 for directories and unknown sizes, which forces a plain URL. With the default
   * limit, a 5 MB entry is returned as a wrapped in-memory URL; a 20 MB entry exceeds 10485760 and
   * gets the plain jar: URL.
   */
  public URL getURL(String fileName) {
    if (jarFilter != null) if (!jarFilter.accept(fileName)) return null;
    boolean hasIt = false;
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
        // Produces the form jar:<jar file URL>!/<escaped entry name>.
        URL url = new URL("jar", "", jarNameURL + "!/" + URLEscaper.escapePath(fileName));
        if (!forceResourceClose || jarEntrySize < 0 || jarEntrySize > maxResourceSizeInMemory)
          return url;
        // The int cast cannot overflow here, because the size was just checked against the int
        // limit maxResourceSizeInMemory.
        return wrapURL(url, fileName, (int) jarEntrySize);
      } catch (MalformedURLException murlException) {
        LoggingFactory.logThrowable(this.getClass(), "getURL(String fileName)", murlException);
        return null;
      }
    }
    return null;
  } // end of getURL(String)

  /**
   * Returns an empty array, never null, when the entry is filtered out or absent.
   */
  public URL[] getURLs(String fileName) {
    URL result = getURL(fileName);
    if (result != null) {
      return new URL[]{result};
    } else {
      return new URL[0];
    }
  } // end of getURLs(String)

  /**
   * Reads the whole entry and closes the jar before returning, so the caller's stream stays usable
   * after a timeout or immediate close.
   */
  public InputStream getInputStream(String fileName) {
    if (jarFilter != null) if (!jarFilter.accept(fileName)) return null;
    byte[] result = null;
    if (openJar()) {
      result = readResourceFromJar(fileName);
      closeJar();
    }
    if (result != null) {
      return new ByteArrayInputStream(result);
    }
    return null;
  } // end of getInputStream(String)

  public String[] getResourceNames() {
    return new String[]{jarName};
  } // end of getResourceNames()


  public URL[] getURLs() throws MalformedURLException {
    return new URL[]{getURL()};
  }


  public URL getURL() throws MalformedURLException {
    return URLEscaper.fileToURL(jarFile);
  }

  public Attributes getAttributes(String packageName, boolean filterCheck) {
    String fileName;
    if (packageName == null) return null;
    // Package name "a.b" is looked up as the manifest section and directory entry "a/b"; manifest
    // package sections usually carry a trailing slash, so "a/b/" is tried first.
    fileName = packageName.replace('.', '/');
    if (filterCheck) {
      boolean hasIt = false;
      if (openJar()) {
        JarEntry entry = jarFilter.getJar().getJarEntry(fileName);
        if ((entry != null) && (entry.isDirectory())) hasIt = true;
        closeJar();
      }
      if (!hasIt) return null;
    }
    Manifest manifest = jarFilter.getManifest();
    if (manifest == null) return null;
    //Load main attributes;
    if (!mainAttributesLoaded) {
      Attributes mainAttributes = manifest.getMainAttributes();
      jarSpecTitle = mainAttributes.getValue(Attributes.Name.SPECIFICATION_TITLE);
      jarSpecVersion = mainAttributes.getValue(Attributes.Name.SPECIFICATION_VERSION);
      jarSpecVendor = mainAttributes.getValue(Attributes.Name.SPECIFICATION_VENDOR);
      jarImplTitle = mainAttributes.getValue(Attributes.Name.IMPLEMENTATION_TITLE);
      jarImplVersion = mainAttributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
      jarImplVendor = mainAttributes.getValue(Attributes.Name.IMPLEMENTATION_VENDOR);
      mainAttributesLoaded = true;
    }
    //Let me check package level attributes.
    Attributes packageAttributes = manifest.getAttributes(fileName + "/");
    if (packageAttributes == null) packageAttributes = manifest.getAttributes(fileName);
    // Once a manifest exists the result is never null; a package with no section still inherits
    // the jar-wide values.
    if (packageAttributes == null) packageAttributes = new Attributes();
    //If main attributes have attributes not specified in the package level
    //we add them to the result.
    if ((jarSpecTitle != null) && (packageAttributes.getValue(Attributes.Name.SPECIFICATION_TITLE) == null))
      packageAttributes.put(Attributes.Name.SPECIFICATION_TITLE, jarSpecTitle);
    if ((jarSpecVersion != null) && (packageAttributes.getValue(Attributes.Name.SPECIFICATION_VERSION) == null))
      packageAttributes.put(Attributes.Name.SPECIFICATION_VERSION, jarSpecVersion);
    if ((jarSpecVendor != null) && (packageAttributes.getValue(Attributes.Name.SPECIFICATION_VENDOR) == null))
      packageAttributes.put(Attributes.Name.SPECIFICATION_VENDOR, jarSpecVendor);
    if ((jarImplTitle != null) && (packageAttributes.getValue(Attributes.Name.IMPLEMENTATION_TITLE) == null))
      packageAttributes.put(Attributes.Name.IMPLEMENTATION_TITLE, jarImplTitle);
    if ((jarImplVersion != null) && (packageAttributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION) == null))
      packageAttributes.put(Attributes.Name.IMPLEMENTATION_VERSION, jarImplVersion);
    if ((jarImplVendor != null) && (packageAttributes.getValue(Attributes.Name.IMPLEMENTATION_VENDOR) == null))
      packageAttributes.put(Attributes.Name.IMPLEMENTATION_VENDOR, jarImplVendor);
    return packageAttributes;
  } // end of getAttributes(String, boolean)


  public Resource[] getSimpleResources() {
    return new Resource[]{this};
  }


  /**
   * Unregistering keeps the timeout thread from closing this jar later.
   */
  public synchronized void useNoClose() {
    closeType = NO_CLOSE;
    if (jarThread != null) jarThread.unregister(this);
  }

  /**
   * jarThread is checked again under the class lock, so concurrent callers start only one thread.
   * An idle jar that is still open is registered at once, and its timeout is counted from now.
   */
  public synchronized void useTimeoutClose() {
    closeType = TIMEOUT_CLOSE;
    if (jarThread == null) synchronized (getClass()) {
      if (jarThread == null) {
        jarThread = new JarThread();
        jarThread.start();
      }
    }
    if (workingThreads < 1 && !jarClosed) {
      timeoutTime = System.currentTimeMillis();
      jarThread.register(this);
    }
  }

  /**
   * An idle jar that is open is closed immediately; one in use closes when its last user calls
   * closeJar.
   */
  public synchronized void useImmediateClose() {
    closeType = IMMEDIATE_CLOSE;
    if (jarThread != null) jarThread.unregister(this);
    if (workingThreads < 1 && !jarClosed) closeFinal();
  }

  /**
   * Before any entry has been read, the code source has the jar URL and no certificates.
   */
  public CodeSource getCodeSource() {
    if (protectionDomain == null) return new CodeSource(jarURL, (Certificate[])null);
    return protectionDomain.getCodeSource();
  } // end of getCodeSource()

  //------------------------------ Private

  private byte[] readResourceFromJar(String fileName) {
    // Precondition: openJar has succeeded, so jarFilter is set.
    JarFile jar = jarFilter.getJar();
    JarEntry entry = jar.getJarEntry(fileName);
    if (entry == null) return null;
    InputStream in = null;
    byte[] result;
    int len;

    try {
      len = (int)entry.getSize();
      result = new byte[len];
      in = jar.getInputStream(entry);
      // A single read may return fewer bytes than asked, so the loop repeats until len bytes are
      // filled. An early end throws EOFException, which is logged and turns into a null result.
      for (int n = 0, count; n < len; n += count) {
        count = in.read(result, n, len - n);
        if (count < 0) throw new EOFException();
      }
      //----- Create the protection domain on the first read.
      if (protectionDomain == null) {
        CodeSource codeSource = new CodeSource(jarURL, entry.getCertificates());
        protectionDomain = ProtectionDomainFactory.getFactory().getProtectionDomain(codeSource, jarName, false);
      }
      return result;
    } catch (IOException ioException) {
      LoggingFactory.logThrowable(this.getClass(), "readResourceFromJar(String fileName)", ioException);
    } finally {
      if (in != null) try {
        in.close();
      } catch (IOException ioException) {
        LoggingFactory.logThrowable(this.getClass(), "readResourceFromJar(String fileName)", ioException);
      }
    }
    return null;
  } // end of readResourceFromJar(String)

  /**
   * workingThreads counts callers between openJar and closeJar. The jar is reopened only when it
   * is closed and nobody holds it. The first creation failure is logged once per instance, so a
   * missing jar does not flood the log.
   */
  private synchronized boolean openJar() {
    if (jarFilter == null) {
      try {
        if (!jarFile.exists()) throw new FileNotFoundException(jarFile.getAbsolutePath());
        jarFilter = new JarFilter(jarName, useJarFiler);
      } catch (IOException ioException) {
        if (!dumpedOpenException) {
          LoggingFactory.logThrowable(this.getClass(), "openJar() " + jarName, ioException);
          dumpedOpenException = true;
        }
        return false;
      }
    } else try {
      if (workingThreads < 1 && jarClosed) jarFilter.open();
    } catch (IOException ioException) {
      LoggingFactory.logThrowable(this.getClass(), "openJar()", ioException);
      return false;
    }
    workingThreads++;
    jarClosed = false;
    return true;
  } // end of openJar()

  /**
   * Only the last user triggers the close policy. Under timeout close, the release time is stamped
   * and the jar is handed to JarThread.
   */
  private synchronized void closeJar() {
    workingThreads--;
    if (closeType == NO_CLOSE || workingThreads >= 1) return;
    if (closeType == IMMEDIATE_CLOSE) closeFinal();
    else {
      timeoutTime = System.currentTimeMillis();
      jarThread.register(this);
    }
  } // end of closeJar()

  /**
   * Returns without closing if the jar was taken again or its policy changed. Otherwise it closes
   * only once at least SLEEP_TIME has passed since the last release: a check made SLEEP_TIME minus
   * 1 ms after the release leaves the jar open.
   */
  synchronized void closeTimeout() {
    if (workingThreads >= 1 || closeType != TIMEOUT_CLOSE) return;
    long currentTime = System.currentTimeMillis();
    if (currentTime - timeoutTime < JarThread.SLEEP_TIME) return;
    closeFinal();
    jarThread.unregister(this);
  }

  /**
   * Runs only under this object's lock. A missing filter or jar is logged, and jarClosed is set in
   * every case so that openJar will reopen the jar next time.
   */
  private synchronized void closeFinal(){
    try {
      jarFilter.getJar().close();
    } catch (IOException ioException) {
      LoggingFactory.logThrowable(this.getClass(), "closeJar()", ioException);
    } catch (NullPointerException npException) {
      LoggingFactory.logThrowable(this.getClass(), "closeJar()", npException);
    } finally {
      jarClosed = true;
    }
  }

  public synchronized boolean isClosed() {
    return jarClosed;
  } // end of isClosed()

  /**
   * Returns 0 until some instance in timeout mode has started the shared thread.
   */
  public static int getNumOfOpenJars() {
    if (jarThread == null) return 0;
    return jarThread.getNumOfOpenJars();
  } // end of getNumOfOpenJars()

  protected final String jarName;
  protected JarFilter jarFilter;
  protected final String jarNameURL;
  protected final File jarFile;
  /**
   * Volatile because readResourceFromJar sets this field without holding the lock.
   */
  protected volatile ProtectionDomain protectionDomain;
  private final URL jarURL;

  private static final byte IMMEDIATE_CLOSE = 0;
  private static final byte NO_CLOSE = 1;
  private static final byte TIMEOUT_CLOSE = 2;

  /**
   * Volatile so the double-checked creation in useTimeoutClose publishes a fully started thread.
   */
  private static volatile JarThread jarThread;
  protected static boolean useTimeoutClose = true;
  protected static boolean forceResourceClose = true;
  /**
   * The default is 10 * 1024 * 1024 = 10485760 bytes.
   */
  protected static int maxResourceSizeInMemory = 10*1024*1024; //in bytes

  private boolean useJarFiler = true;
  private boolean dumpedOpenException = false;
  /**
   * Protected by this object's lock, together with workingThreads, jarClosed and timeoutTime.
   */
  private byte closeType = NO_CLOSE;
  private int workingThreads = 0;
  /**
   * Starts true so that close requests made before the first open do nothing.
   */
  private boolean jarClosed = true;
  /**
   * The time of the last release, compared with JarThread.SLEEP_TIME in closeTimeout.
   */
  private long timeoutTime = 0;

  /**
   * Set once by getAttributes, after which the six cached main-attribute values below are reused.
   */
  private boolean mainAttributesLoaded;
  private String jarSpecTitle;
  private String jarSpecVersion;
  private String jarSpecVendor;
  private String jarImplTitle;
  private String jarImplVersion;
  private String jarImplVendor;

  public String getName() {
    return jarName;
  }
}
