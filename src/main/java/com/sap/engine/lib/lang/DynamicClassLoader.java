/*
 * Loads classes and resources from a list of directories and zip archives, after first asking a
 * parent loader. A class lookup checks classes already defined here, then delegates to the parent,
 * and only when the parent throws ClassNotFoundException does it read bytes with
 * readFileFromClassPath and define the class. Failures are rethrown as the framework's not-found
 * types, which carry the class path text. The path string can be replaced or extended at runtime
 * and affects only later lookups, while classes already defined stay cached.
 */
package com.sap.engine.lib.lang;

import com.sap.engine.frame.core.load.SAPClassNotFoundException;
import com.sap.engine.frame.core.load.SAPNoClassDefFoundError;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A class loader that reads class files from a class path that may be
 * modified at runtime.
 */
public class DynamicClassLoader extends ClassLoader {

  /**
   * Entries are separated by File.pathSeparator and are scanned again on every lookup.
   */
  private String classPath;
  
  /**
   * This field is kept apart from ClassLoader's own parent. The implicit super() call sets that
   * parent, and that is what getParent() in the error messages reports.
   */
  private ClassLoader parent;

  public DynamicClassLoader(String classPath) {
    this(classPath, null);
  }

  public DynamicClassLoader(String classPath, ClassLoader parent) {
    this.classPath = classPath;
    this.parent = parent;
    // A null parent becomes the loader of this class, so the delegation step always has a target.
    if (this.parent == null){
    	this.parent = getClass().getClassLoader();
    }
  }
  
  public synchronized Class loadClass(String name) throws ClassNotFoundException {
    return loadClass(name, false);
  }

  /**
   * Any failure gives null, including a missing resource: readFileFromClassPath then returns null,
   * and ByteArrayInputStream throws NullPointerException on it, which the catch swallows.
   */
  public InputStream getResourceAsStream(String name) {
    try {
      byte[] arr = readFileFromClassPath(name, false);
      return new ByteArrayInputStream(arr);
    } catch (Exception e) {
    }
    return null;
  }

  protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
    Class res = null;
    // first, try to look in loaded classes within this CL
    res = findLoadedClass(name);
    if (res == null) {
      // second, try to load from parent CL
      try {
        // Parent-first delegation. Only ClassNotFoundException falls through to the local path,
        // while a NoClassDefFoundError from the parent is handled by the outer catch.
        res = parent.loadClass(name);
      } catch (ClassNotFoundException e) {
        // third, try to load from classpath of this CL
        byte[] classData = null;
        try {
          classData = readFileFromClassPath(name, true);
        } catch (Exception ioEx) {
          // An I/O error and a plain miss both end in the same not-found exception.
          throw new SAPClassNotFoundException(name, toString(), getParent().toString(), new String[] {},
              new String[] {}, "Class path: " + classPath, false);
        }
        //File not found or class not found
        if (classData == null) {
          throw new SAPClassNotFoundException(name, toString(), getParent().toString(), new String[] {},
              new String[] {}, "Class path: " + classPath, false);
        }
        try {
          // A NoClassDefFoundError raised while the class is being defined, such as a missing
          // superclass, is wrapped with the class path.
          res = defineClass(name, classData, 0, classData.length);
        } catch (NoClassDefFoundError err) {
          throw new SAPNoClassDefFoundError(err, toString(), getParent().toString(), new String[] {}, new String[] {},
              "Class path: " + classPath, name);
        }
      } catch (NoClassDefFoundError err) {
        // Errors already of the wrapping type are rethrown as they are, so they are not wrapped
        // twice.
        throw (err instanceof SAPNoClassDefFoundError) ? err : new SAPNoClassDefFoundError(err, toString(),
            getParent().toString(), new String[] {}, new String[] {}, "Class path: " + classPath, name);
      }
    }

    // Resolution applies to classes from every source, including the parent and the cache.
    if (resolve) {
      try {
        resolveClass(res);
      } catch (NoClassDefFoundError err) {
        throw new SAPNoClassDefFoundError(err, toString(), getParent().toString(), new String[] {}, new String[] {},
            "Class path: " + classPath, name);
      }
    }
    return res;
  }

  /**
   * reads a File into a byte array from the classpath given as a string.
   */
  public byte[] readFileFromClassPath(String name, boolean isClass) throws IOException {
    // One buffer is shared across entries; a failed directory read resets it before the next
    // entry.
    ByteArrayOutputStream buff = new ByteArrayOutputStream();

    InputStream is = null;
    // Entries are tried in order, and the first one that holds the name wins.
    StringTokenizer token = new StringTokenizer(classPath, File.pathSeparator);
    while (token.hasMoreTokens()) {
      File cpFile = new File(token.nextToken());
      if (!cpFile.exists()) {
        continue;
      }
      // Any existing non-directory is opened as a zip. If it is not a readable archive, the
      // ZipFile constructor throws an IOException that leaves the method, and loadClass turns it
      // into a not-found error.
      if (!cpFile.isDirectory()) {
        // zip file
        ZipFile zip = null;
        try {
          zip = new ZipFile(cpFile);
          ZipEntry zipEntry = null;
          if (isClass) {
            // Zip entry names always use '/', whatever the platform.
            zipEntry = zip.getEntry(name.replace('.', '/') + ".class");
          } else {
            zipEntry = zip.getEntry(name);
          }
          if (zipEntry == null) {
            // The continue runs the finally block, so the archive is closed before the next entry
            // is tried.
            continue;
          }
          is = new BufferedInputStream(zip.getInputStream(zipEntry));
          int read;
          try {
            // Bytes are copied one at a time through the buffered stream, and an EOFException is
            // treated as end of data.
            while ((read = is.read()) != -1) {
              buff.write(read);
            }
          } catch (EOFException eof) {
          }
          buff.close();
          is.close();
          return buff.toByteArray();
        } finally {
          if (zip != null) {
            zip.close();
          }
        }
      } else {
        // regular file
        try {
          // In a directory, a class name is mapped with the platform separator, so a.b.C becomes
          // a/b/C.class under the entry.
          if (isClass) {
            is = new BufferedInputStream(new FileInputStream(new File(cpFile, name.replace('.', File.separatorChar)
                + ".class")));
          } else {
            is = new BufferedInputStream(new FileInputStream(new File(cpFile, name)));
          }
          int read;
          while ((read = is.read()) != -1) {
            buff.write(read);
          }
          buff.close();
          is.close();
          return buff.toByteArray();
        } catch (IOException ioEx) {
          // try the other entries in the cp
          buff.reset();
          if (is != null) {
            try {
              is.close();
            } catch (IOException closeEx) {
            }
            is = null;
          }
        }
      }
    }
    // Null means no entry held the name.
    return null;
  }

  /**
   * Replacing the path does not unload classes already defined, because findLoadedClass still
   * returns them.
   */
  public void setClasspath(String classpath) {
    this.classPath = classpath;
  }

  public String getClasspath() {
    return classPath;
  }

  /**
   * Only tokens that are not already present are appended. Presence is a substring test on the
   * whole string, so with "/lib/a.jar:" set, adding "a.jar" is skipped.
   */
  public void addClasspath(String classpath) {
    if (classpath == null) {
      return;
    }
    StringTokenizer tokenizer = new StringTokenizer(classpath, File.pathSeparator);
    String token = null;
    // A trailing separator is ensured before appending, so after this call the path always ends
    // with one.
    if (!classPath.endsWith(File.pathSeparator)) {
      classPath = classPath + File.pathSeparator;
    }
    while (tokenizer.hasMoreTokens()) {
      token = tokenizer.nextToken();
      if (classPath.indexOf(token) == -1) {
        classPath = classPath + token + File.pathSeparator;
      }
    }
  }
}
