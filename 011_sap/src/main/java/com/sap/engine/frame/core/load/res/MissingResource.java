/*
 * Stands in for a path that could not be used as a resource. Construction logs a
 * FileNotFoundException carrying the absolute path, and every lookup then yields null or an empty
 * array. Only its name and file URL are still reported.
 */
package com.sap.engine.frame.core.load.res;

import com.sap.engine.boot.loader.LoggingFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.jar.Attributes;

public class MissingResource implements Resource {
  private String fileName = null;

  /**
   * The exception is thrown and caught on the spot, so it is logged with a stack trace and never
   * reaches the caller.
   */
  public MissingResource(String fileName) {
    this.fileName = fileName;
    try {
      throw new FileNotFoundException(new File(fileName).getAbsolutePath());
    } catch (FileNotFoundException e) {
      LoggingFactory.logThrowable(this.getClass(), "init<> " + fileName, e);
    }
  }

  public ClassInfo getClassInfo(String className, String fileName) {
    return null;
  }

  public URL getURL(String fileName) {
    return null;
  }

  public InputStream getInputStream(String fileName) {
    return null;
  }

  public URL[] getURLs(String fileName) {
    return new URL[0];
  }

  public Attributes getAttributes(String packageName, boolean filterCheck) {
    // Gives null, so MultipleResource.getAttributes goes on to the next entry.
    return null;
  }

  public String[] getResourceNames() {
    return new String[] { fileName };
  }

  public URL[] getURLs() throws MalformedURLException {
    // Still reports the file URL even though the file is missing.
    return new URL[] { new File(fileName).toURL() };
  }

  public Resource[] getSimpleResources() {
    return new Resource[] { this };
  }

}
