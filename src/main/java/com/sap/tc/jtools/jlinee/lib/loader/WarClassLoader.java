package com.sap.tc.jtools.jlinee.lib.loader;

import static com.sap.tc.jtools.jlinee.lib.AbstractJ2EETest.LOCATION;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Class loader for a Web module. In addition to the capabilities of its base
 * class, this provides access to the WAR archive.
 */
public class WarClassLoader extends FileClassLoader {
  
  /**
   * Root directory of resources in a WAR file.
   */
  private static final String WEB_INF_ROOT = "WEB-INF/classes/";

  
  /**
   * WAR archive.
   */
  private ZipFile warFile;
  
  /**
   * Constructs a new classloader for a module.
   * 
   * @param warFile
   *          WAR file of this module.
   * @param libs
   *          List of balanced classpath elements. To start with, they include
   *          the original classes of this module.
   * @throws IOException
   *           for files that cannot be opened.
   */
  public WarClassLoader(File warFile, File[] libs, String origin) 
    throws IOException {
    super(libs, origin);
    
    // With a null WAR file only the base classpath is used.
    if (warFile != null) {
      this.warFile = new ZipFile(warFile);
    }
    if (LOCATION.beDebug()) {
      LOCATION.debugT("[JLinEE] created war classloader " 
                        + this + this.hashCode());
    }
  }

  /**
   * Constructs a new file class loader with a given list of classpath elements
   * and remapping information. A new class loader is constructed for each
   * isolated module.
   * 
   * @param warFile
   *          WAR file of this module.
   * @param libs
   *          Balanced classpath elements that contain the original names of
   *          classes and other resources.
   * @param renamedResourceMap
   *          Map that contains newly-assigned file/resource names (as indicated
   *          by customer alternate deployments). Key = old name, value = list
   *          of new names.
   * @param renamedResourceClassPath
   *          The customer classpath elements that contain the new names of the
   *          isolating classes and other resources; this classpath is available
   *          only for those classes that are indicated in the customer
   *          alternate deployment descriptors.
   * @param moduleHasAltDD
   *          Set to true if this module has a customer alternate deployment
   *          descriptor.
   * @throws IOException
   *           for files that cannot be retrieved.
   */
  public WarClassLoader(File warFile, File[] libs, Map renamedResourceMap,
                        File[] renamedResourceClassPath, boolean moduleHasAltDD,
                        String origin)
                        throws IOException {
    super(libs, renamedResourceMap, renamedResourceClassPath, moduleHasAltDD, 
          origin);
    
    if (warFile != null) {
      this.warFile = new ZipFile(warFile);
    }
    if (LOCATION.beDebug()) {
      LOCATION.debugT("[JLinEE] created war classloader " 
                        + this + this.hashCode());
    }
  }


  /*
   * (non-Javadoc)
   * 
   * @see FileClassLoader#getBytes(java.lang.String)
   */
  protected byte[] getBytes(String fileName) throws IOException {
    // The WAR archive is searched before any directory or archive of the base class.
    if (warFile != null) {
      byte[] resultBytes = null;
      String normalizedName = fileName.replace(File.separatorChar, '/');
      ZipFile warZipFile = null;
      warZipFile = warFile;
      ZipEntry entry = warZipFile.getEntry(normalizedName);
      // A miss on the exact name retries under WEB-INF/classes/. For example, "a/B.class" becomes
      // "WEB-INF/classes/a/B.class", and "/a/B.class" is stripped to the same.
      if (entry == null) {
        // The search for resources inside a WAR file is done differently
        String strippedName = normalizedName;

        if (strippedName.startsWith("/")) {
          strippedName = strippedName.substring(1);
        }
        entry = warZipFile.getEntry(WarClassLoader.WEB_INF_ROOT + strippedName);
      }
      if (entry != null) {
        InputStream is = null;

        try {
          is = warZipFile.getInputStream(entry);
          resultBytes = getEntryBytes(is);
        } finally {
          if (is!=null) {
              is.close();
          }
        }
        return resultBytes;
      }
    }
    return super.getBytes(fileName);
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.ClassLoader#findResource(java.lang.String)
   */
  protected URL findResource(String name) {
    // Renamed resources skip the WAR and go only to the renamed classpath.
    if( !isRenamedResource( name )) {
        if( warFile != null ) {
          ZipEntry entry = null;
          ZipFile warZipFile = null;
          warZipFile = warFile;
          String normalizedName = name.replace(File.separatorChar, '/');
          entry = warZipFile.getEntry( normalizedName );
          boolean inWebInf = false;
          String trimmedName = normalizedName;
          
          if( trimmedName.startsWith("/") ) {
            trimmedName = trimmedName.substring(1);
          }
          
          // The search for resources inside a WAR file is done differently.
          if ( entry == null ) {
            inWebInf = true;
            entry = warZipFile.getEntry( WarClassLoader.WEB_INF_ROOT + trimmedName );
          }
          if (entry != null) {
            try {
              // The URL names the entry actually found, either the top-level name or the
              // WEB-INF/classes/ path.
              return new URL( JAR_URL_PREFIX.concat(
                                     warFile.getName()).concat(
                                     JAR_URL_SEPARATOR).concat(
                                     inWebInf ?
                                      (WEB_INF_ROOT + trimmedName):
                                      normalizedName) );
            } catch (MalformedURLException ex) {
              // A malformed URL yields null without falling back to the superclass.
              return null;
            }
          } 
        }  
    } // else use customer deployment descriptor
    
    return super.findResource(name);
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.ClassLoader#findResources(java.lang.String)
   */
  protected Enumeration findResources(String name) throws IOException {
    if( warFile != null ) {
      // Base class results come first, and at most one WAR URL is appended at the end.
      List urlList = Collections.list( super.findResources( name ));

      String normalizedName = name.replace(File.separatorChar, '/');
      ZipFile warZipFile = null;
      warZipFile = warFile;
      ZipEntry entry = warZipFile.getEntry( normalizedName );
      boolean inWebInf = false;
      String trimmedName = normalizedName;
      
      if( trimmedName.startsWith("/") ) {
        trimmedName = trimmedName.substring(1);
      }
      
      // The search for resources inside a WAR file is done differently.
      if ( entry == null ) {
        inWebInf = true;
        entry = warZipFile.getEntry( WarClassLoader.WEB_INF_ROOT + trimmedName );
      }
      
      if( entry != null ) {
        urlList.add( new URL(JAR_URL_PREFIX.concat(
                             warFile.getName()).concat(
                             JAR_URL_SEPARATOR).concat(
                             inWebInf ? (WEB_INF_ROOT 
                                         + trimmedName):
                                         normalizedName) ) );
      }
      return Collections.enumeration( urlList );
    }
    
    return super.findResources( name );
  }


  /*
   * (non-Javadoc)
   * 
   * @see FileClassLoader#getResourceAsStream(java.lang.String)
   */
  public InputStream getResourceAsStream(String name) {
    if (!isRenamedResource(name)) {
      
      if (warFile != null) {
        ZipFile warZipFile = null;
        warZipFile = warFile;
        ZipEntry entry = null;
        // As in getBytes and findResource, the name is normalized and a leading '/' is
        // stripped for the WEB-INF/classes/ lookup.
        String normalizedName = name.replace(File.separatorChar, '/');
        entry = warZipFile.getEntry(normalizedName);
        // The search for resources inside a WAR file is done differently
        if (entry == null) {
          entry = warZipFile.getEntry( WarClassLoader.WEB_INF_ROOT
              + (normalizedName.startsWith("/") ? normalizedName.substring(1) : normalizedName));
        }
        
        if (entry != null) {
          try {
            // Buffered so the returned stream is independent of the WAR file staying open.
            return getByteArrayInputStream(warZipFile.getInputStream(entry));
          } catch (IOException ex) {
            /* ignore */
          }
        }
      }
    }
    // Also reached when reading the WAR entry failed.
    return super.getResourceAsStream(name);
  }

  /*
   * (non-Javadoc)
   * 
   * @see FileClassLoader#close()
   */
  public void close() {
    if (opened) {
      // super.close clears opened, so a later call on this loader skips the whole block.
      super.close();
      
      if (warFile != null) {
        try {
          warFile.close();
        } catch (IOException ex) {
          /* ignore */
        }
      }
      
      if (LOCATION.beDebug()) {
        LOCATION.debugT("[JLinEE] close war classloader " 
                        + this + this.hashCode());
      }
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see FileClassLoader#finalize()
   */
  protected void finalize() throws Throwable {
    if (LOCATION.beDebug()) {
      if (opened) {
        // Reports a loader that is still open when it is finalized.
        LOCATION.debugT("JLinEE Fatal error: War CL not closed explicitly " 
                        + this + this.hashCode() + " " + warFile);
      }
    } 

    try {
      // close dispatches to this class and releases the WAR as well. The super.finalize call then
      // invokes close again, which is a no-op because opened is already false.
      close();
    } finally {
      super.finalize();
    }
  }
}
