/*
 * Serves classes and resources from an ordered array of jar files, reopening and closing each jar
 * on every lookup. Single lookups return the first jar in array order that contains the entry.
 * Resource enumeration collects a URL from every jar that has it. Class bytes are read fully into
 * memory and defined with the loader's protection domain, and read errors are logged and turned
 * into null results.
 */
package com.sap.engine.services.ejb.deploy;

import com.sap.engine.frame.core.load.ReferencedLoader;
import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.engine.services.ejb.exceptions.BaseClassNotFoundException;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Class loader that loads classes and resources from a set of JAR files.
 */
public class EJBLoader extends ReferencedLoader {

  private final static Location LOCATION = Location.getLocation(EJBLoader.class);

  /**
   * The array order is the search order for every lookup.
   */
  private File[] source = null;

  public EJBLoader(File[] _source, String _name, ClassLoader _parent, ProtectionDomain _domain) {
    super(_name, _parent, _domain);
    source = _source;
  }

  /**
   * Builds a jar: URL from the jar's canonical file path plus the entry name, for example
   * jar:file:/apps/a.jar!/META-INF/x.xml. The ZipFile is closed before returning, so opening the
   * URL reads the jar again. Any exception is logged and yields null.
   */
  public URL getLocalResource(String resourceName) {
    ZipEntry entry = null;
    ZipFile jar = null;

    try{
      for ( int i = 0; i < source.length; i++ ){
        jar = new ZipFile(source[i]);
        entry = jar.getEntry(resourceName);
        if ( entry != null ){
          jar.close();
          return new URL("jar:"+source[i].getCanonicalFile().toURI().toURL()+"!/"+resourceName);
        }
        jar.close();
      }
    } catch(Exception e){
      EJBResourceAccessor.location.pathT("Exception in EJBLoader.getLocalResource() : "+e.toString());
      closeJar(jar);
    }

    return null;
  }

  /**
   * The whole entry is copied into memory, so the returned stream does not depend on the jar
   * staying open.
   */
  public InputStream getLocalResourceAsStream(String resourceName) {
    byte[] byteBuffer = getSourceBytes(resourceName);
    if ( byteBuffer == null ){
      return null;
    }
    return new ByteArrayInputStream(byteBuffer);
  }

  protected Enumeration findLocalResources(String fileName) throws IOException {
  	
	return getLocalResources(fileName);
  }

  /**
   * Collects one URL per jar that contains the entry, in array order. An exception stops the scan
   * and returns the URLs gathered so far.
   */
  public Enumeration getLocalResources(String resourceName) throws IOException {

    ZipEntry entry = null;
    ZipFile jar = null;

    Vector result = new Vector();
    try{
      for ( int i = 0; i < source.length; i++ ){
        jar = new ZipFile(source[i]);
        entry = jar.getEntry(resourceName);
        if ( entry != null )
          result.add(new URL("jar:"+source[i].getCanonicalFile().toURI().toURL()+"!/"+resourceName));
        jar.close();
      }
    } catch(Exception e){
   	   EJBResourceAccessor.location.pathT("Exception in EJBLoader.getLocalResources() : "+e.toString());
   	   closeJar(jar);
    }

    return result.elements();
  }

  /**
   * Synchronized, with findLoadedClass checked first, so a class is defined at most once.
   * className is the binary name (com.x.A), while findName is the entry path looked up in the
   * jars. Missing bytes raise ejb_9036.
   */
  public synchronized Class loadLocalClass(String className, String findName) throws ClassNotFoundException {
    Class result = findLoadedClass(className);
    if (result != null) {
      return result;
    }

    byte[] byteBuffer = getSourceBytes(findName);

    if ( byteBuffer == null ){
      BaseClassNotFoundException toThrow = new BaseClassNotFoundException("ejb_9036" , new Object[] {findName}, 200);
      toThrow.trace(EJBLoader.LOCATION);
      throw toThrow;
    }

    int index = className.lastIndexOf('.');
    if ( index != -1 ){
      // For com.x.A the package is com.x. A class in the default package has no dot, so no package
      // is defined.
      String packageName = className.substring(0, index);
      definePackage(packageName, null);
    }

    return defineClass(className, byteBuffer, 0, byteBuffer.length, domain);
  }

  /**
   * Copies the first matching entry in 1024-byte chunks. An IOException is logged and null is
   * returned. The finally block may close a ZipFile that is already closed, and ZipFile.close has
   * no effect on a closed file.
   */
  private synchronized byte[] getSourceBytes(String entryName) {

    ZipEntry entry = null;
    ZipFile jar = null;

    byte[] result = null;
    InputStream in = null;

    try{
      for ( int i = 0; i < source.length; i++ ){

        jar = new ZipFile(source[i]);
        entry = jar.getEntry(entryName);

        if ( entry != null ){
          in = jar.getInputStream(entry);
          byte[] byteBuffer = new byte[1024];
          ByteArrayOutputStream buffer = new ByteArrayOutputStream();
          int length = in.read(byteBuffer,0,1024);
          while(length != -1){
            buffer.write(byteBuffer,0,length);
            length = in.read(byteBuffer,0,1024);
          }
          in.close();
          jar.close();
          result = buffer.toByteArray();
          buffer.close();
          return result;

        }
        jar.close();
      }
    } catch(IOException ioe){
      LOCATION.traceThrowableT(500, null, ioe);
    } finally{
      closeJar(jar);
    }
    return null;
  }

  /**
   * Tolerates null and logs close failures instead of throwing them.
   */
  private void closeJar(ZipFile jar){
    try{
      if ( jar != null ){
        jar.close();
      }
    } catch(IOException ioe){
      LOCATION.traceThrowableT(500, null, ioe);
    }
  }

  /**
   * Returns one path per jar in search order, using the canonical path when it can be resolved and
   * the absolute path otherwise.
   */
  public String[] getResourceNames() {
    String[] result = new String[source.length];
    for ( int i=0;i<source.length;i++){
      try{
        result[i] = source[i].getCanonicalPath();
      } catch(IOException e){
        result[i] = source[i].getAbsolutePath();
      }
    }
    return result;
  }
}
