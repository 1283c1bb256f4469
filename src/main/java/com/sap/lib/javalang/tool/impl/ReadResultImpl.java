/*
 * Collects the outcome of one read: processed files, classes keyed by name, class-level annotation
 * records grouped by type name, and problem messages. Readers fill it through the add and set
 * methods. addClass keeps the first version of each class and records a problem when a later one
 * differs. getClass answers from the map and, on a miss, asks the factory's class finder for a
 * stream, which ClassInfoReaderImpl.traverseClassStream parses into this same result.
 */
package com.sap.lib.javalang.tool.impl;

import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.impl.ClassInfoImpl;
import com.sap.lib.javalang.file.FileInfo;
import com.sap.lib.javalang.tool.ClassFinder;
import com.sap.lib.javalang.tool.Filter;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.lib.javalang.tool.ReaderFactory;
import com.sap.lib.javalang.tool.exception.ReadingException;
import com.sap.lib.javalang.util.ComparisonUtils;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class provides implementation of com.sap.lib.javalang.tool.
 * ReadResult interface
 *
 */
public class ReadResultImpl implements ReadResult {
  private static final Location logger = Location.getLocation (ReadResultImpl.class.getName ());

  /**
   * @param rf factory whose class finder is used for classes not read yet
   */
  public ReadResultImpl (ReaderFactory rf) {
    // The factory is used on every getClass miss, so it must be non-null before a lookup fails.
    readerFactory = rf;
  }

  /**
   * List of files (jars, wars, or .class files) that are used for searching
   */
  private List <FileInfo> files = new ArrayList <FileInfo> ();

  public FileInfo[] getProcessedFiles () {
    // The returned array is a copy, so changing it does not alter the stored list.
    return files.toArray (new FileInfo[files.size ()]);
  }

  public void addProcessedFile (FileInfo fi) {
    files.add (fi);
  }

  public void setProcessedFiles (FileInfo[] files) {
    // This replaces the previous contents; a null argument only clears them.
    this.files.clear ();

    if (files != null) {
      for (FileInfo fi : files) {
        addProcessedFile (fi);
      }
    }
  }

  private Map <String, List <AnnotationRecord>> classLevelAnnotations = new HashMap <String, List <AnnotationRecord>> ();

  private Map <String, ClassInfo>         classes = new HashMap <String, ClassInfo> ();

  /**
   * @return the classLevelAnnotations filtered by incoming filter
   */
  public Map <String, List <AnnotationRecord>> getClassLevelAnnotations (Filter filter) {
    return ComparisonUtils.applyAnnotationsFilter (classLevelAnnotations, filter);
  }

  public Map <String, List <AnnotationRecord>> getClassLevelAnnotations () {
    // The map view is read-only, but the lists inside it are the live, modifiable ones.
    return Collections.unmodifiableMap (classLevelAnnotations);
  }

  public void addClassLevelAnnotation (AnnotationRecord a) {
    // Records are grouped by type name, so two records of the same type share one key whose list
    // holds both.
    List <AnnotationRecord> list = classLevelAnnotations.get (a.getTypeName ());
    if (list == null) {
      list = new ArrayList <AnnotationRecord> ();
      classLevelAnnotations.put (a.getTypeName (), list);
    }
    list.add (a);
  }

  public void addClassLevelAnnotations (AnnotationRecord[] anns) {
    for (AnnotationRecord a : anns) {
      addClassLevelAnnotation (a);
    }
  }

  public void setClassLevelAnnotations (AnnotationRecord[] anns) {
    classLevelAnnotations.clear ();

    if (anns != null) {
      for (AnnotationRecord a : anns) {
        addClassLevelAnnotation (a);
      }
    }
  }

  public Map <String, ClassInfo> getClasses () {
    return Collections.unmodifiableMap (classes);
  }

  public ClassInfo getClass (String className) {
    ClassInfo ci = classes.get (className);
    // Only a miss triggers the class finder; without a finder the method returns null.
    if (ci == null) {
      ClassFinder cf = readerFactory.getClassFinder ();

      if (cf != null) {
        InputStream is = null;

        try {
          is = cf.getClassAsStream (className);
          if (is != null) {
            // The stream is parsed with this result as its target, and the parsed class is
            // returned.
            ci = ClassInfoReaderImpl.traverseClassStream (is, this, readerFactory);
          }
        } catch (ReadingException re) {
          // A parse failure is only logged, so the caller receives null.
          logger.traceThrowableT (500, "Error during parsing of an external class: " + className, re);
        } finally {
          // The stream is closed in every case, and a failure to close is only logged.
          if (is != null) {
            try {
              is.close ();
            } catch (IOException e) {
              logger.traceThrowableT (500, "Can not close an external file InputStream! ", e);
            }
          }
        }
      }
    }

    return ci;
  }

  public void addClass (ClassInfo ci) throws ReadingException {
    // The cast assumes that every stored class is a ClassInfoImpl.
    ClassInfoImpl old = (ClassInfoImpl) classes.get (ci.getName ());
    if (old != null) {
      // A class with this name was already read: record the new containing
      // file and report a problem if the two versions differ.
      FileInfo[] fi = old.getContainingFiles ();
      String files = "";
      if (fi != null) {
        for (FileInfo f : fi) {
          // The containing files are joined into one message, for example "a.jar , b.jar , ".
          files += f.getName () + " , ";
        }
      }

      String newFile = "class stream";
      FileInfo[] cfs = ci.getContainingFiles ();
      // Only the first file of the new class is added to the stored one; with no files, the
      // message names "class stream".
      if ((cfs != null) && (cfs.length > 0)) {
        old.addContainingFile (cfs[0]);
        newFile = cfs[0].getName ();
      }

      // The stored first version stays in the map, and a differing version only adds a problem
      // message.
      if (!old.equals (ci)) {
        problems.add ("There are different versions of the class [" + ci.getName () + "]! "
            + " One version can be found in: " + files + " And the other in: " + newFile);
      }
    } else {
      // The first class read under a name becomes the one that getClass returns.
      classes.put (ci.getName (), ci);
    }
  }

  public void addClasses (ClassInfo[] cs) throws ReadingException {
    for (ClassInfo ci : cs)
      addClass (ci);
  }

  public void setClasses (ClassInfo[] cis) throws ReadingException {
    classes.clear ();

    if (cis != null) {
      for (ClassInfo ci : cis) {
        addClass (ci);
      }
    }
  }

  /**
   * List of problems noticed during parsing process.
   */
  private List <String>   problems             = new ArrayList <String> ();

  public String[] getProcessingProblems () {
    // The problems are returned as a new array.
    return problems.toArray (new String[problems.size ()]);
  }

  /**
   * Factory whose class finder is used to look up classes not read yet
   */
  private ReaderFactory                                readerFactory;

}
