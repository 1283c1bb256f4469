package com.sap.tc.jtools.jlinee.lib.loader;

import static com.sap.tc.jtools.jlinee.lib.AbstractJ2EETest.LOCATION;

import com.sap.tc.jtools.util.io.URLStreamTool;
import com.sap.tc.logging.Category;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Class loader that gets files and classes from a directory hierarchy and/or a
 * set of zip files. It is not a generic class loader to be build upon, but
 * meant to be used with default settings.
 */
public class FileClassLoader extends ClassLoader {

  /** CLASS_SUFFIX */
  private static final String CLASS_SUFFIX = ".class";
  /** BUFFER_SIZE */
  private static final int BUFFER_SIZE = 1024;

  /** FILE_URL_PREFIX */
  static final protected String FILE_URL_PREFIX = "file:";
  /** JAR_URL_PREFIX */
  static final protected String JAR_URL_PREFIX = "jar:" + FILE_URL_PREFIX;
  /** JAR_URL_SEPARATOR */
  static final protected String JAR_URL_SEPARATOR = "!/";

  /** SLASH */
  static final protected char SLASH = '/';
  /** DOT */
  static final protected char DOT = '.';

  /**
   * The parent class loader.
   */
  private ClassLoader parent;

  /**
   * Indicates whether this module has a customer alternate deployment
   * descriptor or not.
   */
  private boolean moduleHasAltDD = false;

  /**
   * List of the directories that contain classes. List elements are
   * <code>File</code>s.
   */
  private List cpDirs = new ArrayList();

  /**
   * List of archive files in the module archive. List elements are
   * <code>ZipFile</code>s or ClassLoaders
   */
  private List cpZipFiles = new ArrayList();

  /**
   * Map of renamed resources, key is the module internal name, value is the
   * list of customer names.
   */
  private Map renamedResourceMap;

  /**
   * List of renamed archive files in the module archive in the customer's view.
   * List elements are <code>ZipFile</code>s or ClassLoaders
   */
  private List renamedCpZipFiles;

  /**
   * List of the renamed directories that contain classes in the customer's
   * view. List elements are <code>File</code>s.
   */
  private List renamedCpDirs;

  /**
   * Opened status of this class loader
   */
  protected boolean opened = true;

  /**
   * For printing 
   */
  private String origin;

  /**
   * Parent class loaders.
   */
  private ClassLoader[] parents;

  /**
   * Constructs a new file class loader with a given list of classpath elements.
   * 
   * @param libs
   *          Classpath elements that provide classes and resources.
   * @throws IOException
   *           for files that cannot be opened.
   */
  public FileClassLoader(File[] libs, String origin) throws IOException {
    // The no-argument super uses the system class loader as parent. The parent field stays null.
    super();
    this.origin = origin;

    // Directories go to cpDirs and readable zip files to cpZipFiles. Elements that are neither a
    // directory nor a file are dropped.
    fillClassPathLists( libs, cpZipFiles, cpDirs );
    if (LOCATION.beDebug()) {
      LOCATION.debugT("[JLinEE] created file classloader" + this + this.hashCode());
    }
  }

  /**
   * Constructs a new file class loader with a given list of classpath elements.
   * The parent class loader is also set.
   * 
   * @param libs
   *          Classpath elements that provide classes and resources.
   * @param parent
   *          The parent class loader.
   * @throws IOException
   *           for files that cannot be opened.
   */
  public FileClassLoader(File[] libs, ClassLoader parent, String origin) throws IOException {
    super(parent);
    this.parent = parent;
    this.origin = origin;

    fillClassPathLists( libs, cpZipFiles, cpDirs );
    if (LOCATION.beDebug()) {
      LOCATION.debugT("[JLinEE] created file classloader " + this + this.hashCode());
    }
  }

  /**
   * Constructs a new file class loader with a given list of classpath elements.
   * 
   * @param libs
   *          Classpath elements that provide classes and resources; each is
   *          either a <code>File</code> or a <code>ClassLoader</code>.
   * @throws IOException
   *           for files that cannot be opened.
   */
 public FileClassLoader(Object[] libs, String origin) throws IOException {
    super();
    this.parents = parents;
    this.origin = origin;

    // The Object[] overload accepts ClassLoader elements mixed with files.
    fillClassPathLists( libs, cpZipFiles, cpDirs );
    if( LOCATION.beDebug() ) {
        LOCATION.debugT("[JLinEE] created file classloader " + this + this.hashCode() );
    }
  }

  /**
   * Constructs a new file class loader with a given list of classpath elements
   * and remapping information. A new class loader is constructed for each
   * isolated module. Its parent class loader may possibly refer to the standard
   * runtime containing all implementation-specific classes as well as shared
   * libraries.
   * 
   * @param libs
   *          Classpath elements that contain the original names of classes and
   *          other resources.
   * @param renamedResources
   *          Map that contains newly-assigned file/resource names (as indicated
   *          by customer alternate deployments). Key = old name, value = list
   *          of new names.
   * @param libsForRenamedResources
   *          The customer classpath elements that contain the new names of the
   *          isolating classes and other resources; this classpath is available
   *          only for those classes that are indicated in the customer
   *          alternate deployment descriptors.
   * @param moduleHasAltDD
   *          Set to true if this module has a customer alternative deployment
   *          descriptor.
   * @throws IOException
   *           for files that cannot be opened.
   */
  public FileClassLoader(File[] libs, Map renamedResources, File[] libsForRenamedResources,
                         boolean moduleHasAltDD, String origin) throws IOException {
    super();
    this.moduleHasAltDD = moduleHasAltDD;
    this.renamedResourceMap = renamedResources;
    this.origin = origin;

    fillClassPathLists( libs, cpZipFiles, cpDirs );

    // The renamed lists exist only with this constructor; the others leave them null.
    this.renamedCpDirs = new ArrayList();
    this.renamedCpZipFiles = new ArrayList();
    fillClassPathLists( libsForRenamedResources, renamedCpZipFiles, renamedCpDirs );
    if (LOCATION.beDebug())
      LOCATION.debugT("[JLinEE] created file classloader " + this + this.hashCode());
  }
  
  /**
   * Fills the provided lists with <code>File</code>s and <code>ZipFile</code>s from
   * the provided ClassPath array
   * @param classPath
   * @param zipFiles
   * @param dirs
   * @throws IOException
   */
  private static void fillClassPathLists(File[] classPath, List zipFiles, List dirs)
         throws IOException {
    for (int i = 0; i < classPath.length; ++i) {
      if (classPath[i].isDirectory()) {
        dirs.add(classPath[i]);
      } else if (classPath[i].isFile()) {
        try {
          // Each ZipFile stays open until close. A ZipException skips the element, but any other
          // IOException propagates out of the constructor.
          zipFiles.add(new ZipFile(classPath[i]));
        } catch (ZipException ze) {
          // the classpath element is not zip file
          LOCATION.pathT("Invalid Zip file " + classPath[i]);
          LOCATION.catching(Category.SYS_SERVER, ze);
          continue;
        }
      }
    }//for
  }


  private static void fillClassPathLists(Object[] classPath, List zipFiles, List dirs)
      throws IOException {
    for (int i = 0; i < classPath.length; ++i) {
      if( classPath[i] instanceof File) {
          File f = (File)classPath[i];
          if( f.isDirectory() ) {
            dirs.add( f );
          } else if( f.isFile() ) {
            try {
              zipFiles.add( new ZipFile( f ) );
            } catch( ZipException ze ) {
              // the classpath element is not zip file
        	  LOCATION.pathT("Invalid Zip file " + classPath[i]);
              LOCATION.catching(Category.SYS_SERVER, ze);
              continue;
            }
          }
      } else { // loader is class loader
          // Every non-File element is cast. Anything that is not a ClassLoader fails with
          // ClassCastException.
          zipFiles.add( (ClassLoader)classPath[i] );
      }
    }
  }
  
  /**
   * Finds a named class from the archive.
   * 
   * @param name
   *          Name of the class to be found.
   * @return The requested class. If not found in file archive, then the find is
   *         then delegated to the parent class loader by the
   *         <code>findClass</code> method.
   * @exception ClassNotFoundException
   *              If no class file is found.
   */
  protected Class findClass(String name) throws ClassNotFoundException {
    // After close, every lookup throws IllegalStateException.
    ensureOpen();
    Class c = null;

    // A missing class surfaces as FileNotFoundException, an IOException, so it falls through to
    // super.findClass, which throws ClassNotFoundException. Errors from defineClass are not caught
    // here.
    try {
      // Maps "a.b.C" to "a/b/C.class" on Unix or "a\b\C.class" on Windows. The archive lookup
      // turns the separator back into '/'.
      byte[] f = getBytes(name.replace(DOT, File.separatorChar).concat(
          CLASS_SUFFIX));
      c = defineClass(name, f, 0, f.length);
      
    } catch (IOException ex) {
      // Since this is a class loader, it makes sense to delegate if not found
      c = super.findClass(name);
    }
    
    return c;
  }

  /**
   * Gets the bytes of a file. If the source file is not found, then an
   * IOException will be thrown.
   * 
   * @param fileName
   *          Name of the file.
   * @exception IOException
   *              If the file is not found or cannot be read.
   */
  protected byte[] getBytes(String fileName) throws IOException {
    // A null name yields null rather than an exception.
    if (fileName == null) {
      return null;
    }
      
    byte[] resultBytes = null;
    InputStream is = null;
    File file = null;
    File classDir = null;
    Iterator iter = cpDirs.iterator();

    // Directories are always searched before archives and delegate loaders, whatever their order
    // in the constructor argument. Within each list the first match wins.
    while( iter.hasNext() ) {
      classDir = (File)iter.next();
      file = new File(classDir, fileName);
        
      // isFile rather than exists, so a subdirectory with the same relative name does not count as
      // a hit.
      if (file.isFile()) {
        try {
          is = new FileInputStream(file);
          resultBytes = getEntryBytes(is);
        } finally {
          if( is != null ) {
              is.close();
          }
        }
        return resultBytes;
      }
    }

    ZipEntry entry = null;
    Iterator iter1 = cpZipFiles.iterator();
    while( iter1.hasNext() ) {
        Object nextEntry = iter1.next();
        if( nextEntry instanceof ZipFile ) {
            ZipFile zip = null;
            zip = (ZipFile)nextEntry;
            // Zip entry names always use '/', whatever the platform separator.
            entry = zip.getEntry(fileName.replace(File.separatorChar, '/'));
            if ( entry != null ) {
                try {
                    is = zip.getInputStream(entry);
                    resultBytes = getEntryBytes(is);
                } finally {
                    if( is != null ) {
                        is.close();
                    }
                }
                return resultBytes;
            }
        }  else {  // Class loader instance
            ClassLoader resourceLoader = (ClassLoader)nextEntry;
            // Delegate loaders receive the name with '/' as separator.
            InputStream entryStream = resourceLoader.getResourceAsStream( fileName.replace(File.separatorChar, '/') );
            if( entryStream != null ) {
                if( LOCATION.beDebug() )
                    LOCATION.debugT("FileClassLoader: getBytes from CL " + resourceLoader);
                // The delegate's stream is fully read and closed here.
                try {
                    return getEntryBytes( entryStream);
                } finally {
                    entryStream.close();
                }
            }
        }
    }
    
    
    // Signals "not found" to findClass, which then falls back to the superclass.
    throw new FileNotFoundException(fileName);
  }

  /**
   * Reads all bytes of a stream.
   * 
   * @param in
   *          The stream from which the bytes are to be read.
   * @exception IOException
   *              If reading fails.
   */
  protected static byte[] getEntryBytes(InputStream in) 
  throws IOException {
    // Reads until end of stream. The caller owns and closes the stream.
    byte[] buffer = new byte[BUFFER_SIZE];
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    int length = 0;

    while ((length = in.read(buffer)) != -1) {
      baos.write(buffer, 0, length);
    }
    return baos.toByteArray();
  }

  /**
   * Converts an InputStream to one in ByteArrayInputStream.
   * 
   * @param in
   *          Original InputStream.
   * @return The converted ByteArrayInputStream.
   */
  protected static InputStream getByteArrayInputStream(InputStream in)
      throws IOException {
    if (in == null) {
      return null;
    }
    try {
      // The source stream is always closed, even when reading fails.
      return new ByteArrayInputStream(getEntryBytes(in));
    } finally {
      in.close();
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.ClassLoader#getResourceAsStream(java.lang.String)
   */
  public InputStream getResourceAsStream(String name) {
    ensureOpen();

    // A renamed resource skips all parent delegation. It is looked up only on the renamed
    // classpath, under its first new name.
    boolean isRenamed = isRenamedResource(name);
    InputStream in = null;

    if (isRenamed) {
      name = getRenamedResourceName(name);
    } else {
      // ClassLoader.getResource asks the parent chain first and then this loader's findResource. A
      // URL may therefore already come from this loader's own classpath.
      URL url = super.getResource(name);

      if (url != null) {
        try {
          in = URLStreamTool.openStream(url);
        } catch (IOException ex) {
          /* ignore */
        }
      }

      if (in != null) {
        return in;
      }

      // parent is set only by the constructor that takes a parent, so the other constructors skip
      // this second lookup.
      if (parent != null) {
        url = parent.getResource(name);

        if (url != null) {
          try {
            in = URLStreamTool.openStream(url);
          } catch (IOException ex) {
            /* ignore */
          }

          if (in != null) {
            return in;
          }
        }
      }
    }

    // Reached for renamed names, or when no URL could be opened. Searches the chosen directory and
    // archive lists directly.
    return getInputStream( name, (isRenamed ? renamedCpZipFiles : cpZipFiles),
                           (isRenamed ? renamedCpDirs : cpDirs));

  }

  /**
   * get file InputStream from a directory, a ZipFile or a class loader
   */
  private static InputStream getInputStream( String name, List zipFiles, List dirs) {

    File classDir = null;
    File file = null;

    try {
      Iterator iter = dirs.iterator();
      while( iter.hasNext() ) {
        classDir = (File)iter.next();
        file = new File( classDir, name );

        if( file.exists() ) {
          return getByteArrayInputStream( new FileInputStream( file ) );
        }
      }

      ZipEntry entry = null;
      Iterator iter1 = zipFiles.iterator();
      String normalizedName = name.replace(File.separatorChar, '/');

      while( iter1.hasNext() ) {
          Object nextEntry = iter1.next();
          if( nextEntry instanceof ZipFile ) {
            ZipFile zip = null;
            zip = (ZipFile)nextEntry;
            entry = zip.getEntry( normalizedName );
            if ( entry != null ) {
              // The entry is buffered into memory, so the returned stream does not depend on the
              // archive staying open.
              return getByteArrayInputStream( zip.getInputStream( entry ) );
            }
          } else {
              ClassLoader resourceLoader = (ClassLoader)nextEntry;
              InputStream resourceStream = resourceLoader.getResourceAsStream( name );
              if( resourceStream != null ) {
                  if( LOCATION.beDebug() )
                      LOCATION.debugT("FileClassLoader: getInputStream from CL " + resourceLoader);
                  // A delegate loader's stream is returned as is, without buffering.
                  return resourceStream;
              }
          }
      }
    } catch (IOException ex) {
      /* ignore */
    }

    return null;
  }
  
  /**
   * parameter <code>List zipFiles</code> and <code>List dirs</code>
   * can be <code>cpZipFiles</code> and <code>cpDirs</code> separately (OR) <code>renamedCpZipFiles</code> and <code>renamedCpDirs</code> separately
   * parameter <code>String resourceName</code> can be the actual(original) file name (OR) the renamed file name
   * @param resourceName
   * @param zipFiles
   * @param dirs
   * @return Returns the URL of the resource
   */
  private static URL getURL(String resourceName, List zipFiles, List dirs) {

    File classDir = null;
    File file = null;

    try {
      Iterator iter = dirs.iterator();
      while( iter.hasNext() ) {
        classDir = (File)iter.next();
        file = new File( classDir, resourceName );
        if( file.exists() ) {          
          // For example, "/tmp/cls" plus "p/r.txt" gives "file:/tmp/cls/p/r.txt" on Unix.
          return new URL(FileClassLoader.FILE_URL_PREFIX + file.getCanonicalPath());
        }
      }
      ZipEntry entry = null;
      Iterator iter1 = zipFiles.iterator();
      while( iter1.hasNext() ) {
          Object nextEntry = iter1.next();
          if( nextEntry instanceof ZipFile ) {
            ZipFile zip = null;
            zip = (ZipFile)nextEntry;
            entry = zip.getEntry( resourceName.replace(File.separatorChar, '/') );
            if ( entry != null ) {
              // For example, "/lib/a.jar" and "p/r.txt" give "jar:file:/lib/a.jar!/p/r.txt". The
              // URL uses resourceName as passed, not the normalized name.
              return new URL( JAR_URL_PREFIX.concat( 
                                    zip.getName()    ).concat(
                                    JAR_URL_SEPARATOR ).concat( 
                                    resourceName) );
            }
          } else { // class loader instance
              ClassLoader resourceLoader = (ClassLoader)nextEntry;
              URL resourceUrl = resourceLoader.getResource( resourceName );
              if( resourceUrl != null ) {
                  if( LOCATION.beDebug() )
                      LOCATION.debugT("FileClassLoader: getURL from CL " + resourceLoader);
                  return resourceUrl;
              }
          }
      }
    } catch (IOException ex) {
      /* ignore */
    }

    return null;
  }

  /**
   * parameter <code>List zipFiles</code> and <code>List dirs</code>
   * can be <code>cpZipFiles</code> and <code>cpDirs</code> separately (OR) <code>renamedCpZipFiles</code> and <code>renamedCpDirs</code> separately
   * parameter <code>String resourceName</code> can be the actual(original) file name (OR) the renamed file name
   * @param resourceName
   * @param zipFiles
   * @param dirs
   * @return Returns the URLs of all matching resources
   */
  private static List getURLList( String resourceName, List zipFiles, List dirs ) 
    throws MalformedURLException, IOException {

    File classDir = null;
    File file = null;

    // Collects every match, directories first, then archives and loaders in list order. getURL
    // stops at the first match.
    List urlList = new ArrayList();

    Iterator dirIter = dirs.iterator();
    while( dirIter.hasNext() ) {
      classDir = (File)dirIter.next();
      file = new File( classDir, resourceName );
      if( file.exists()) {
        urlList.add( new URL(FileClassLoader.FILE_URL_PREFIX+file.getCanonicalPath()) );
      }
    }

    ZipEntry entry = null;
    String normalizedName = resourceName.replace(File.separatorChar, '/');
    Iterator zipIter = zipFiles.iterator();
    while( zipIter.hasNext() ) {
      Object nextEntry = zipIter.next();
      if( nextEntry instanceof ZipFile ) {
          ZipFile zip = (ZipFile)nextEntry;
          entry = zip.getEntry( normalizedName );
          if ( entry != null ) {
            urlList.add( new URL( JAR_URL_PREFIX.concat( zip.getName()     )
                                                .concat( JAR_URL_SEPARATOR )
                                                .concat( resourceName      ) ));
          }
      } else {
          ClassLoader resourceLoader = (ClassLoader)nextEntry;
          URL entryUrl = resourceLoader.getResource( resourceName);
          if( entryUrl != null ) {
              if( LOCATION.beDebug() )
                  LOCATION.debugT("FileClassLoader: getURLList from CL " + resourceLoader);
              urlList.add( entryUrl );
          }
      }
    }

    return urlList;
  }

  /*
   * returns the first renamed name of the resource
   */
  private String getRenamedResourceName( String name ) {
    // Callers check isRenamedResource first, so the key is present. An empty list of new names is
    // rejected.
    List newNames = (List)renamedResourceMap.get( name );

    if( newNames == null || newNames.size() == 0) {
      throw new IllegalStateException( "renamed resource list must not be null or empty" );
    }

    String entryName = (String)newNames.get( 0 );
    //because this name must not contain prepending /
    if( entryName!=null && entryName.charAt(0) == '/' ) {
        entryName = entryName.substring(1);
    }
    return entryName;
  }


  /*
   * (non-Javadoc)
   * 
   * @see java.lang.ClassLoader#findResource(java.lang.String)
   */
  protected URL findResource(String name) {
    ensureOpen();
    boolean isRenamedResource = isRenamedResource(name);

    if (isRenamedResource) {
      name = getRenamedResourceName(name);
    } else {
      // ClassLoader.findResource returns null by default, so the lookup normally continues in
      // getURL.
      URL result = super.findResource(name);
      if (result != null) {
        return result;
      }
    }

    return getURL( name, (isRenamedResource ? renamedCpZipFiles : cpZipFiles),
                         (isRenamedResource ? renamedCpDirs : cpDirs));
    
  }

  /**
   * Checks if this is a renamed resource.
   * 
   * @param name
   *          Name of the resource.
   * @return True if it is a renamed resource.
   */
  protected boolean isRenamedResource(String name) {
    if (renamedResourceMap == null) {
      return false;
    }

    // Both the flag and a map entry are required. A map without the flag means nothing is treated
    // as renamed.
    return (this.moduleHasAltDD && renamedResourceMap.containsKey(name));
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.ClassLoader#findResources(java.lang.String)
   */
  protected Enumeration findResources(String name) throws IOException {
    ensureOpen();
    boolean isRenamed;
    
    // Unlike isRenamedResource, this ignores moduleHasAltDD. Renamed URLs are listed whenever the
    // map holds the name.
    isRenamed = ( (renamedResourceMap != null) 
                  && renamedResourceMap.containsKey(name));

    List urlList = new ArrayList();

    if ( isRenamed ) {
       List names = (List)renamedResourceMap.get( name );
       Iterator iter = names.iterator();
       while( iter.hasNext() ) {
          String renamedResourceName = (String)iter.next();
          // Every new name contributes its URLs, not only the first as in single lookups.
          urlList.addAll( getURLList( renamedResourceName, renamedCpZipFiles, renamedCpDirs ));
       }
    } else {
       URL url = super.findResource( name );
       if( url != null ) {
         urlList.add( url );
       }
   }

    // Matches under the original name are appended in both cases, after any renamed ones.
    urlList.addAll( getURLList( name, cpZipFiles, cpDirs ));

    return Collections.enumeration( urlList );
 }

  /**
   * Gets the name of the deployment descriptor.
   * 
   * @param standardDescriptorName
   *          Standard name of the descriptor.
   * @return The customized name, if any, of the descriptor.
   */
  public String getDescriptorName(String standardDescriptorName) {
    // Returns the first alternate name verbatim. A leading '/' is kept here, unlike in
    // getRenamedResourceName.
    if (this.moduleHasAltDD && (this.renamedResourceMap != null)) {
      List altDDList = (List)(this.renamedResourceMap.get(standardDescriptorName));

      if ((altDDList == null) || (altDDList.size() == 0)) {
        return standardDescriptorName;
      }

      return (String)altDDList.get(0);
    }

    return standardDescriptorName;
  }

  /**
   * Closes this class loader.
   */
  public void close() {
    // A second call is a no-op, and afterwards every lookup fails in ensureOpen.
    if (opened) {
      closeZipFiles(cpZipFiles);
      closeZipFiles(renamedCpZipFiles);

      opened = false;
      if (LOCATION.beDebug()) {
        LOCATION.debugT("[JLinEE] close file classloader " 
                          + this + this.hashCode());
      }
    }
  }

  /**
   * Clean up helper method for <code>close</code>
   * @param zipFiles
   */
  private void closeZipFiles(List zipFiles) {
    // The renamed list is null unless the constructor with renaming information was used.
    if (zipFiles == null) {
      return;
    }

    Iterator iter = zipFiles.iterator();
    while( iter.hasNext() ) {
        Object nextEntry = iter.next();
        // Delegate class loaders are not closed here; only ZipFiles opened by this loader are.
        if( nextEntry instanceof ZipFile ) {
          ZipFile zipFile = (ZipFile)nextEntry;
          try {
              zipFile.close();
          } catch (IOException ex) {
              /* ignore */
          }
        }
    }
  }

  /**
   * Checks whether this is open.
   */
  private void ensureOpen() {
    if (!opened) {
      throw new IllegalStateException("Classpath archives not opened");
    }
  }

  /** for printing */
  public String toString() {
    return origin;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#finalize()
   */
  protected void finalize() throws Throwable {
    // Releases the archive handles if close was never called.
    try {
      // automatically release file handles
      close();
    } finally {
      super.finalize();
    }
  }

}
