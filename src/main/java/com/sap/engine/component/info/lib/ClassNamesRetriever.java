/*
 * Collects fully qualified class names either from a set of content files or from one archive,
 * trying allowed sources in order until one yields a result. Source 1 is a plain index file with
 * one name per line. Source 3 is a source zip whose .java entries give the names, with nested
 * "_srcarchive.zip" entries read in place. Source 2 scans .jar and .war archives recursively for
 * .class entries. The constructors do all the reading. The names are left in classNames and the
 * source used in classListSource, which is 0 when no allowed source applied. Nested
 * ZipInputStreams are queued in toBeFinallyClosed and closed once the outer read is finished.
 */
package com.sap.engine.component.info.lib;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ClassNamesRetriever {

  private static final String CLASS_LIST_FILE_NAME = "src.zip.index";
  private static final String SRC_ZIP_FILE_NAME = "src.zip";
  private static final String[] ARCHIVE_SUFFIXES =  { ".jar", ".war" };

  // class list sources: 0 none, 1 class list file, 2 scan zip archives, 3 src.zip
  public static final int[] DEFAULT_ALLOWED_CLASS_LIST_SOURCES = {
    1,
    3,
  };
  
  
  private static final Location LOCATION = Location.getLocation(ClassNamesRetriever.class.getName(),
      "tc~je~bootstrap_core_lib", "BC-JAS-COR");

  
  /**
   * Cursor into allowedClassListSources. It only moves forward, so each instance walks the list
   * once.
   */
  private int currentScanStrategyIndex = 0;
  private int[] allowedClassListSources;
  
  private final Set<String> classNames = new HashSet<String>(70);
  /**
   * Also the loop variable of the read methods, so after a read it holds the source that ended the
   * loop.
   */
  private int classListSource = 0;
  
  /**
   * Cleared by safelyCloseAllOnFinally after each outer stream has been read.
   */
  private final List<InputStream> toBeFinallyClosed = new ArrayList<InputStream>();

  public ClassNamesRetriever(File[] contentFiles) throws IOException {
    this(contentFiles, null);
  }
  
  /**
   * Sources are checked before any reading; an unknown value throws IllegalArgumentException and
   * nothing is read.
   */
  public ClassNamesRetriever(File[] contentFiles, int[] allowedClassListSources) throws IOException {
    setAllowedClassListSources(allowedClassListSources);
    readContentFiles(contentFiles);
  }

  public ClassNamesRetriever(ZipFile sda) throws IOException {
    this(sda, null);
  }
  
  public ClassNamesRetriever(ZipFile sda, int[] allowedClassListSources) throws IOException {
    setAllowedClassListSources(allowedClassListSources);
    readSDA(sda);
  }
  
  public Set<String> getClassNames() {
    return classNames;
  }
  
  public int getClassListSource() {
    return classListSource;
  }
  
  
  /**
   * Accepts exactly 0 to 3. 0 is valid but ends the source loop as soon as it is fetched.
   */
  public static void ensureValidClassListSource(int scanStrategy) {
    switch(scanStrategy)
    {
      case 1:
      case 2:
      case 3:
      case 0:
        return;
      default:
        throw new IllegalArgumentException(
            String.format("Unknown class list source [%d]", scanStrategy));
    }
  }
  
  /**
   * Close failures are traced rather than thrown, so a finally block still goes on to close its
   * other streams.
   */
  private static void safelyCloseStream(InputStream in) {
    if(in != null) {
      try {
        in.close();
      } catch(IOException e) {
        SimpleLogger.traceThrowable(400,
            LOCATION, "ASJ.boostrp.003001", "Error while closing input stream", e);
      }
    }
  }
  
  private static boolean isArchiveName(String name) {
    for(String suffix : ARCHIVE_SUFFIXES) {
      if(name.endsWith(suffix)) {
        return true;
      }
    }
    
    return false;
  }
  
  private static String slashesToDots(String slashed) {
    return slashed.replace('/', '.');
  }
  
  private void setAllowedClassListSources(int[] allowedClassListSources) {
    if(allowedClassListSources == null) {
      this.allowedClassListSources = DEFAULT_ALLOWED_CLASS_LIST_SOURCES;
    } else {
      for(int allowedClassListSource : allowedClassListSources) {
        ensureValidClassListSource(allowedClassListSource);
      }
      this.allowedClassListSources = allowedClassListSources;
    }
  }
  
  /**
   * Returns 0 once the list is used up. The callers' loops stop on 0, so a 0 inside the list also
   * cuts the list short.
   */
  private int fetchNextAllowedClassListSource() {
    if(currentScanStrategyIndex >= allowedClassListSources.length) {
      return 0;
    }
    
    return allowedClassListSources[currentScanStrategyIndex++];
  }
  
  
  /**
   * If several files share a name, the last one wins. Sources 1 and 3 only end the search when
   * their file is present; otherwise the loop moves to the next source. For example, with {1, 3}
   * and only src.zip present, source 1 is skipped and classListSource ends as 3. Source 2 always
   * ends the search, even when no archive is found and the set stays empty.
   */
  private void readContentFiles(File[] contentFiles) throws IOException {
    File srcClasslist = null;
    File srcZip = null;
    
    for(File f : contentFiles) {
      String fileName = f.getName();
      if(CLASS_LIST_FILE_NAME.equals(fileName)) {
        srcClasslist = f;
      }
      else if(SRC_ZIP_FILE_NAME.equals(fileName)) {
        srcZip = f;
      }
    }

    while((classListSource = fetchNextAllowedClassListSource()) != 0) {
      switch(classListSource) {
      case 1:
        if(srcClasslist != null) {
          FileInputStream fin = null;
          
          try {
            fin = new FileInputStream(srcClasslist);
            readSrcClasslist(fin);
          } finally {
            safelyCloseStream(fin);
          }
          
          return;
        }
        
        break;
        
      case 3:
        if(srcZip != null) {
          FileInputStream fin = null;
          ZipInputStream zin = null;
          
          try {
            fin = new FileInputStream(srcZip);
            zin = new ZipInputStream(new BufferedInputStream(fin));
            readSrcZip(zin);
          } finally {
            safelyCloseAllOnFinally();
            safelyCloseStream(zin);
            safelyCloseStream(fin);
          }
          
          return;
        }
        
        break;
        
      case 2:
        classListSource = 2;
        for(File f : contentFiles) {
          String fileName = f.getName();
          if(isArchiveName(fileName)) {
            FileInputStream fin = null;
            ZipInputStream zin = null;
            
            try {
              fin = new FileInputStream(f);
              zin = new ZipInputStream(new BufferedInputStream(fin));
              recursiveScanClassNames(zin);
            } finally {
              safelyCloseAllOnFinally();
              safelyCloseStream(zin);
              safelyCloseStream(fin);
            }
          }
        }

        return;
        
      default:
        classListSource = 0;
        return;
        
      }
    }
  }
  
  /**
   * Same order rules as for content files. Entries are matched by their exact name, so the index
   * and src.zip must sit at the archive root.
   */
  private void readSDA(ZipFile sda) throws IOException {
    while((classListSource = fetchNextAllowedClassListSource()) != 0) {
      switch(classListSource)
      {
        case 1:
          if(readSrcClasslist(sda)) {
            return;
          }
          
          break;
          
        case 3:
          if(readSrcZip(sda)) {
            return;
          }
          
          break;
          
        case 2:
          recursiveScanClassNames(sda);
          return;
          
        default:
          classListSource = 0;
          return;
      }
    }
  }

  
  private boolean readSrcClasslist(ZipFile sda) throws IOException {
    ZipEntry srcClasslist = sda.getEntry(CLASS_LIST_FILE_NAME);
    if(srcClasslist == null) return false;

    InputStream in = null;
    
    try {
      in = sda.getInputStream(srcClasslist);
      readSrcClasslist(in);
    } finally {
      safelyCloseStream(in);
    }
    
    return true;
  }
  
  /**
   * Lines are decoded as UTF-8. Closing the reader also closes the given stream, so the caller's
   * later close has nothing left to do.
   */
  private void readSrcClasslist(InputStream in) throws IOException {
    BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));

    String line;
    while((line = r.readLine()) != null) {
      addEnlistedClassName(line);
    }
    
    r.close();
  }
  
  private boolean readSrcZip(ZipFile sda) throws IOException {
    ZipEntry srcZip = sda.getEntry(SRC_ZIP_FILE_NAME);
    if(srcZip == null) return false;
    
    InputStream in = null;
    ZipInputStream zin = null;
    
    try {
      in = sda.getInputStream(srcZip);
      zin = new ZipInputStream(in);
      
      readSrcZip(zin);
    } finally {
      safelyCloseAllOnFinally();
      
      safelyCloseStream(zin);
      safelyCloseStream(in);
    }
    
    return true;
  }
  
  /**
   * An entry ending in "_srcarchive.zip" is read as a zip nested in the current stream and is not
   * closed here. Other entries go to addSrcZipClassName, which drops anything that is not .java.
   */
  private void readSrcZip(ZipInputStream zin) throws IOException {
    ZipEntry e;
    while((e = zin.getNextEntry()) != null) {
      String entryName = e.getName();
      
      if(entryName.endsWith("_srcarchive.zip")) {
        ZipInputStream innerZin = null;        
        try {
          innerZin = new ZipInputStream(zin);
          readSrcZip(innerZin);
        } finally {
          // do not close here
          toBeFinallyClosed.add(innerZin);
        }
      } else {
        addSrcZipClassName(entryName);
      }
    }
  }

  
  /**
   * Top-level entries are read by random access from the ZipFile. Nested archives can only be read
   * as streams, so they go to the stream overload.
   */
  private void recursiveScanClassNames(ZipFile zipFile) throws IOException {
    Enumeration<? extends ZipEntry> en = zipFile.entries();
    while(en.hasMoreElements()) {
      ZipEntry zipEntry = en.nextElement();

      String entryName = zipEntry.getName();
      if(isArchiveName(entryName)) {
        InputStream in = null;
        ZipInputStream zin = null;
        
        try {
          in = zipFile.getInputStream(zipEntry);
          zin = new ZipInputStream(in);
          recursiveScanClassNames(zin);
        } finally {
          safelyCloseAllOnFinally();
          safelyCloseStream(zin);
          safelyCloseStream(in);
        }
      } else {
        addZipEntryClassName(entryName);
      }
    }
  }

  private void recursiveScanClassNames(ZipInputStream zin) throws IOException {
    ZipEntry zipEntry;
    while((zipEntry = zin.getNextEntry()) != null) {
      String entryName = zipEntry.getName();
      if(isArchiveName(entryName)) {
        ZipInputStream innerZin = null;
        
        try {
          innerZin = new ZipInputStream(zin);
          recursiveScanClassNames(innerZin);
        } finally {
          // closing the inner stream would close the outer one, so close it later
          toBeFinallyClosed.add(innerZin);
        }

      } else {
        addZipEntryClassName(entryName);
      }
    }
  }
  
  
  private void safelyCloseAllOnFinally() {
    for(InputStream in : toBeFinallyClosed) {
      safelyCloseStream(in);
    }
    toBeFinallyClosed.clear();
  }
  
  
  /**
   * Skips blank lines and lines whose first character cannot start a Java identifier, such as "#"
   * lines. "com/x/A.class" becomes "com.x.A", and a name already in dotted form is kept as it is.
   */
  private void addEnlistedClassName(String s) {
    if(s == null) return;

    s = s.trim();
    if(s.length() <= 0) return;
    if(!Character.isJavaIdentifierStart(s.charAt(0))) return;
    
    if(s.endsWith(".class")) {
      // remove .class suffix
      s = s.substring(0, s.length() - 6);
    }
    
    s = slashesToDots(s);
    classNames.add(s);
  }
  
  /**
   * "com/x/A.java" becomes "com.x.A"; entries that are not .java, including directories, are
   * ignored.
   */
  private void addSrcZipClassName(String s) {
    if(s == null) return;
    
    s = s.trim();
    if(!s.endsWith(".java")) return;
    
    // remove .java suffix
    s = s.substring(0, s.length() - 5);
    
    s = slashesToDots(s);
    classNames.add(s);
  }
  
  /**
   * "WEB-INF/classes/com/x/A.class" loses its 6-character suffix and 16-character prefix and
   * becomes "com.x.A". Nested class names keep their "$", as in "com.x.A$B".
   */
  private void addZipEntryClassName(String s) {
    if(s == null) return;
    
    s = s.trim();
    if(!s.endsWith(".class")) return;
    
    // remove .class suffix
    s = s.substring(0, s.length() - 6);
    
    if(s.startsWith("WEB-INF/classes/")) {
      // remove leading WEB-INF/classes
      s = s.substring(16);
    }
    
    s = slashesToDots(s);
    classNames.add(s);
  }
  
}
