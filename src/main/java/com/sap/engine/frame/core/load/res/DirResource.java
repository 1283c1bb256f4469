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
 * DirResource manages one directory.
 */
public class DirResource implements Resource {
  /**
   * The absolute path of the directory this resource manages.
   */
  protected String dirName;
  /**
   * The directory this resource manages.
   */
  protected File dirFile;
  /**
   * The code source of the directory.
   */
  protected CodeSource codeSource;
  /**
   * The protection domain.
   */
  protected ProtectionDomain protectionDomain;
  /**
   * Indicates that the protection domain is temporary.
   */
  protected boolean tempProtectionDomain;


  /**
   * Construct a DirResource.
   * 
   * @param dir The path of the directory this resource manages.
   */
  public DirResource(String dir) {
    this(dir, false);
  }

  /**
   * Constructs an instance of the <code>DirResource</code>
   * 
   * @param dir The path to the directory this resource will manage
   * @param tempProtectionDomain A boolean indication can the protection domain be used only in a temporary way or not
   */
  public DirResource(String dir, boolean tempProtectionDomain) {
    this(dir, tempProtectionDomain, null);
  }

  /**
   * Constructs an instance of the <code>DirResource</code>
   * 
   * @param dir The path to the directory this resource will manage
   * @param tempProtectionDomain A boolean indication can the protection domain be used only in a temporary way or not
   * @param protectionDomain The protection domain to be assigned to the current resource
   */
  public DirResource(String dir, boolean tempProtectionDomain, ProtectionDomain protectionDomain) {
    // Rejected up front because File would otherwise throw a less specific exception deeper in.
    if (dir == null) throw new NullPointerException();
    try {
      // Canonical form makes equals and hashCode treat different spellings of the same directory
      // as one resource.
      dirFile = new File(dir).getCanonicalFile();
    } catch (IOException e) {
      // The path is quoted in the message so an empty or whitespace path stays visible.
      throw new IllegalArgumentException("\""+dir+"\" "+e.getMessage());
    }
    dirName = dirFile.getAbsolutePath();
    try {
      codeSource = new CodeSource(URLEscaper.fileToURL(dirFile), (Certificate[])null);
    } catch (MalformedURLException e) {
      throw new IllegalArgumentException(e.getMessage());
    }
    this.tempProtectionDomain = tempProtectionDomain;
    // A supplied protection domain wins; otherwise one is built from the directory's code source,
    // which carries no certificates.
    if (protectionDomain == null) {
      this.protectionDomain = ProtectionDomainFactory.getFactory().getProtectionDomain(codeSource, dirName, tempProtectionDomain);
    } else {
      this.protectionDomain = protectionDomain;
    }
  }

  /**
   * Returns ClassInfo for the class with name className and path fileName.
   * 
   * @param className The full name of the class.
   * @param fileName The path of the file containing the class.
   * @return The loaded info about the class.
   */
  public ClassInfo getClassInfo(String className, String fileName) {
    byte[] bytes = readResourceData(fileName);
    if (bytes != null) {
      return new ClassInfo(className, bytes, protectionDomain, this);
    }
    return null;
  }

  /**
   * Returns the URL of a file from the directory.
   * 
   * @param fileName The path of the file.
   * @return The URL of the file.
   */
  public URL getURL(String fileName) {
    File file = new File(dirFile, fileName);
    // A missing file yields null rather than a URL to a nonexistent path.
    if (file.exists()){
      try {
        return URLEscaper.fileToURL(file);
      } catch(MalformedURLException murlException) {
        LoggingFactory.logThrowable(getClass(),
            "getURL(String fileName)", murlException);
        return null;
      }
    }
    return null;
  }

  /**
   * Returns an array of URL's of a file from the directory.
   * The result is an array because this resource can be a search resource.
   * 
   * @param fileName The path of the file.
   * @return The URL's of the file.
   */
  public URL[] getURLs(String fileName) {
    URL result = getURL(fileName);
    if (result != null) {
      return new URL[] {result};
    }
    // An empty array, never null, when the file is absent.
    return new URL[0];
  }

  /**
   * Returns the inputStream for a file from the directory.
   * 
   * @param fileName The path of the file.
   * @return The inputStream for reading data.
   */
  public InputStream getInputStream(String fileName) {
    byte[] result = readResourceData(fileName);
    if (result == null) {
      return null;
    }
    return new ByteArrayInputStream(result);
  }

  /**
   * Returns the absolute path of the directory.
   * 
   * @return The absolute path of the directory.
   */
  public String[] getResourceNames() {
    return new String[] {dirName};
  }

  /**
   * Returns the URL of the directory.
   * 
   * @return An array containing the URL of the directory.
   */
  public URL[] getURLs() throws MalformedURLException {
    return new URL[] {getURL()};
  }

  /**
   * Returns the URL of the directory.
   * 
   * @return The URL as a single object of the directory.
   */
  public URL getURL() throws MalformedURLException{
    return URLEscaper.fileToURL(dirFile);
  }

  /**
   * This method exists for all the implementations of we need to return
   * an Attributes object when searching for classes
   * but in this class has no logic so null is returned.
   *
   * @param packageName The name of the package to search for
   * @param filterCheck Boolean for doing a check whether property exists before retrieving
   *                    null is returned in this type of resources.
   *
   * @return The appropriate Attributes object from the resource.
   */
  public Attributes getAttributes(String packageName, boolean filterCheck){
    // Plain directories have no manifest, so no package attributes are ever available.
    return null;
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
   * Read the data from the file.
   * 
   * @param fileName The path of the file to read.
   * @return The file's content
   */
  protected byte[] readResourceData(String fileName) {
    File file = new File(dirFile, fileName);
    if (!file.exists()){
      return null;
    }
    InputStream in = null;
    try {
      // A directory entry is read through its URL stream instead of FileInputStream, which cannot
      // open directories.
      if (file.isDirectory()) {
        in = URLEscaper.fileToURL(file).openStream();
      } else {
        in = new FileInputStream(file);
      }
      // available() is taken as the full length; for a regular file this is the remaining file
      // size, and the loop then fills exactly that many bytes.
      int len = in.available();
      int n = 0;
      byte[] result = new byte[len];
      for (n = 0; n < len;) {
        int count = in.read(result, n, len - n);
        // A stream that ends before len bytes is treated as a read failure and reported as null
        // via the catch.
        if (count < 0) throw new EOFException();
        n += count;
      }
      return result;
    } catch (IOException ioException) {
      LoggingFactory.logThrowable(getClass(),
          "readResourceData(String fileName)", ioException);
      return null;
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          in = null;
        }
      }
    }
  }

  /**
   * Gets the code source for this resource
   * 
   * @return An instance of the <code>CodeSource</code> which will determine the protection domain for this resource
   */
  public CodeSource getCodeSource() {
    return codeSource;
  }

  /**
   * Gets the name of the resource.
   * 
   * @return The full path of this directory
   */
  public String getName() {
    return dirName;
  }
  
  /**
   * Simple Resources with the same names are equal even if they are initialized with different protection domains.
   */
  @Override
  public boolean equals(Object obj) {
    // Equality rests on the canonical directory only; the protection domain is deliberately
    // ignored.
    if(obj == null) {
      return false;
    }
    
    if(obj instanceof DirResource) {
      DirResource tempResource = (DirResource)obj;
      return dirFile.equals(tempResource.dirFile);
    }
    
    return false;
  }

  @Override
  public int hashCode() {
    return dirFile.hashCode();
  }
  
}
