package com.sap.engine.frame.core.load.res;

import com.sap.engine.boot.loader.LoggingFactory;
import com.sap.engine.boot.loader.ProtectionDomainFactory;
import com.sap.engine.boot.loader.URLEscaper;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.jar.Attributes;

/**
 * This resource defines directory in file system.
 *
 */
public class DirResource implements Resource {

  /**
   * Creates resource for the directory with a protection domain from the factory.
   * @param dir specifies full directory name.
   */
  public DirResource(String dir) {
    this(dir, false, null);
  } // end of DirResource(String)


  /**
   * Create DirResource with a protection domain from the factory.
   */
  public DirResource(String dir, boolean tempProtectionDomain) {
    this(dir, tempProtectionDomain, null);
  } // end of DirResource


  /**
   * Create DirResource with specified protectionDomain; if it is null, one is taken from the factory.
   */
  public DirResource(String dir, boolean tempProtectionDomain, ProtectionDomain protectionDomain) {
    // Checked explicitly so a null directory fails at once rather than inside File.
    if (dir == null) {
      throw new NullPointerException();
    }

    try {
      // Convert to the canonical path.
      dirFile = new File(dir).getCanonicalFile();
    } catch (IOException e) {
      throw new IllegalArgumentException("\"" + dir + "\" " + e.getMessage()); 
    }

    dirName = dirFile.getAbsolutePath();

    try {
      // Code source has no certificates; it identifies the directory by URL only.
      codeSource = new CodeSource(URLEscaper.fileToURL(dirFile), (Certificate[]) null);
    } catch (MalformedURLException e) {
      throw new IllegalArgumentException(e.getMessage());
    }

    this.tempProtectionDomain = tempProtectionDomain;
    // A caller-supplied domain is used as is, and the factory is then not asked, whatever
    // tempProtectionDomain says.
    if (protectionDomain == null) {
      this.protectionDomain = ProtectionDomainFactory.getFactory().getProtectionDomain(codeSource, dirName, tempProtectionDomain);
    } else {
      this.protectionDomain = protectionDomain;
    }
  } // end of DirResource
  
  
  public ClassInfo getClassInfo(String className, String resourceName) {
    byte[] data = readResourceData(resourceName);

    // A missing or unreadable file yields null, so the caller can try other resources.
    if (data != null) {
      return new ClassInfo(className, data, protectionDomain, this);
    } else {
      return null;
    }
  } // end of getClassInfo


  public URL getURL(String resourceName) {
    // The resource name is resolved against the directory as a relative child path.
    File file = new File(dirFile, resourceName);

    // Only existing files give a URL; an escaping failure is logged and treated as not found.
    if (file.exists()) {
      try {
        return URLEscaper.fileToURL(file);
      } catch (MalformedURLException murlException) {
        LoggingFactory.logThrowable(getClass(), "getURL(String fileName)", murlException);

        return null;
      }
    } else {
      return null;
    }
  } // end of getURL


  /**
   * Zero or one URL, never more, since a directory holds one entry per name.
   */
  public URL[] getURLs(String resourceName) {
    URL result = getURL(resourceName);

    if (result != null) {
      return new URL[] {result};
    } else {
      return new URL[0];
    }
  } // end of getURL


  /**
   * Data is read fully into memory first, so the stream needs no closing on the file side.
   */
  public InputStream getInputStream(String resourceName) {
    byte[] result = readResourceData(resourceName);

    if (result == null) {
      return null;
    } else {
      return new ByteArrayInputStream(result);
    }
  } // end of getInputStream


  public String[] getResourceNames() {
    return new String[] {dirName};
  } // end of getResourceNames
  
  
  public URL[] getURLs() throws MalformedURLException {
    return new URL[] {getURL()};
  } // end of getURLs
  
  
  public URL getURL() throws MalformedURLException {
    return URLEscaper.fileToURL(dirFile);
  } // end of getURL
 
  
  /**
   * A plain directory has no manifest, so there are never package attributes.
   */
  public Attributes getAttributes(String packageName, boolean filterCheck) {
  	return null;
  } // end of getAttributes
  
  
  public Resource[] getSimpleResources() {
    return new Resource[] {this};
  } // end of getSimpleResources


  // ----------- Protected section ---------------------

  /**
   * Reads data for the specified fileName. If such does not exists
   * or cannot be read then null is returned.
   */
  protected byte[] readResourceData(String fileName) {
    File file = new File(dirFile, fileName);

    if (!file.exists()) {
      return null;
    } else {

      InputStream in = null;

      try {

        // A directory has no file stream, so its contents are read through its file URL.
        if (file.isDirectory()) {
          in = URLEscaper.fileToURL(file).openStream();
        } else {
          in = new FileInputStream(file);
        }

        // The size comes from available(), which is taken as the full length; the loop reads
        // exactly that many bytes.
        int len = in.available();
        byte[] result = new byte[len];

        for (int n = 0, count; n < len; n += count) {
          count = in.read(result, n, len - n);
          // An early end of stream is reported as EOFException and then logged, returning null.
          if (count < 0) {
            throw new EOFException();
          }
        }

        return result;
      } catch (IOException ioException) {
        LoggingFactory.logThrowable(getClass(), "readResourceData(String fileName)", ioException);

        return null;
      } finally {
        if (in != null) {
          try {
            in.close();
          } catch (IOException ioe) {
            in = null;
          }
        }
      }

    }
  } // end of readResourceData


  // --------------------------------------------------


  protected String dirName;

  
  protected File dirFile;


  /**
   * Code source for the resource.
   */
  protected CodeSource codeSource;


  /**
   * Protection domain for loading classes from this resource.
   */
  protected ProtectionDomain protectionDomain;


  /**
   * If true the protection domain is requested from the factory as temporary.
   */
  protected boolean tempProtectionDomain;


  public CodeSource getCodeSource() {
    return codeSource;
  } // end of getCodeSource


  public String getName() {
    return dirName;
  } // end of getName

  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }

    // Compares only the canonical directory; protection domain and temp flag are ignored,
    // consistent with hashCode.
    if (obj instanceof DirResource) {
      DirResource tempResource = (DirResource) obj;
      return dirFile.equals(tempResource.dirFile);
    }

    return false;
  } // end of equals


  public int hashCode() {
    return dirFile.hashCode();
  } // end of hashCode

} // end of DirResource
