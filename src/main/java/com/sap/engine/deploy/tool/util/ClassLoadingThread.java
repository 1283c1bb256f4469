/*
 * Scans class directories, loads each newly found class through a dynamic class loader and reports
 * it to registered listeners under category keys such as the EJB interface types, PrimaryKey, the
 * servlet filter type, LISTENER, SERVLET and BeanClass. Each scan compares the names found with
 * the names loaded earlier: vanished names are reported as removals for each key of the bean class
 * table that lists them, and names already loaded are not loaded again. Run as a thread, it reads
 * a semicolon-separated class path set beforehand, and stopThread asks a running scan to end
 * early.
 */
package com.sap.engine.deploy.tool.util;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.lib.lang.DynamicClassLoader;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ClassLoadingThread extends Thread {
  /**
   * Fully qualified class names found by the current scan, rebuilt at the start and end of
   * getBeanClasses.
   */
  private Vector classes;
  /**
   * Names loaded successfully in earlier scans, used both to skip reloading and to detect classes
   * that disappeared.
   */
  private Vector alreadyLoadedFiles = new Vector();
  /**
   * Maps a category key to a String array of class names; only read here, to find which keys list
   * a removed class.
   */
  private Hashtable beanClassesTable = new Hashtable();
  private Vector listeners = new Vector();
  private String classPath;
  /**
   * True whenever no run is in progress; run clears it on entry and sets it again once the scan
   * returns.
   */
  private volatile boolean isStopped = true;
  /**
   * Checked while walking directories and after each class load so a scan can end early.
   */
  private volatile boolean stopThread = false;

  /**
   * Lazily filled caches of the marker types, resolved on first use through classForName with the
   * loader of this class.
   */
  static Class ejbHomeClass;
  static Class ejbLocalHomeClass;
  static Class ejbObjectClass;
  static Class ejbLocalObjectClass;
  static Class serializableClass;
  static Class filterClass;
  static Class servletContextAttributeListenerClass;
  static Class servletContextListenerClass;
  static Class httpSessionListenerClass;
  static Class servletClass;
  static Class httpServletClass;

  /**
   * A null table becomes an empty one so simpleRemove can always enumerate it.
   */
  public ClassLoadingThread(Hashtable beanClassesTable) {
    this.beanClassesTable = beanClassesTable;
    if (beanClassesTable == null) {
      this.beanClassesTable = new Hashtable();
    }
  }

  /**
   * Works in three steps: collect class names from each directory in path, compare them with
   * earlier scans, then load and classify each remaining name. Synchronized so two scans never
   * share the classes and alreadyLoadedFiles vectors.
   */
  public synchronized void getBeanClasses(String[] path, String classPath) {

    classes = new Vector();
    // With no path, classes is empty, so every earlier name counts as removed and is reported
    // before the loaded list is reset.
    if (path == null || path.length == 0) {
      classPathCompliance();
      alreadyLoadedFiles = new Vector();
      return;
    }
    for (int j = 0; j < path.length; j++) {
      // Entries that are not directories, such as archives, are not scanned and only serve the
      // loader's class path.
      if (new File(path[j]).isDirectory()) {
        getAllClassFilesInDirectory(new File(path[j]), new File(path[j]).getAbsolutePath());
      }
    }
    // Must come before loading so that classes keeps only names not loaded in an earlier scan.
    classPathCompliance();
    if (classPath == null) {
      // Example: path {a, b} with a semicolon path separator gives a;b.
      classPath = ApplicationInformationProvider.arrayToString(path, File.pathSeparator);
    }
    DynamicClassLoader loader = new DynamicClassLoader(classPath);
    Class myClass = null;
    for (int i = 0; i < classes.size(); i++){
      try {
        // Any load failure skips the class without recording it as loaded, so the next scan tries
        // it again.
        myClass = loader.loadClass((String) classes.elementAt(i));
     } catch (ClassNotFoundException classNotFound) {
       // ignore - seems that i dont need this class
       continue;
     } catch (ClassCircularityError cce) {
       continue;
     } catch (Exception exc) {
       continue;
     } catch (NoClassDefFoundError ncdfe) {
       continue;
     }
     // Checked after the load, so on a stop this class is neither recorded nor reported.
     if (stopThread) return;
     if (!alreadyLoadedFiles.contains(classes.elementAt(i))) {
       alreadyLoadedFiles.add(classes.elementAt(i));
     }
     if (myClass != null) {
       // An interface gets at most one EJB key, the first match in the order home, local home,
       // object, local object.
       if (myClass.isInterface()) {
         if ((ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass).isAssignableFrom(myClass)) {
           fireAddNewValue("javax.ejb.EJBHome", (String) classes.elementAt(i));
         } else
         if ((ejbLocalHomeClass == null ? (ejbLocalHomeClass = classForName("javax.ejb.EJBLocalHome")) : ejbLocalHomeClass).isAssignableFrom(myClass)) {
           fireAddNewValue("javax.ejb.EJBLocalHome", (String) classes.elementAt(i));
         } else
         if ((ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass).isAssignableFrom(myClass)) {
           fireAddNewValue("javax.ejb.EJBObject", (String) classes.elementAt(i));
         } else
         if ((ejbLocalObjectClass == null ? (ejbLocalObjectClass = classForName("javax.ejb.EJBLocalObject")) : ejbLocalObjectClass).isAssignableFrom(myClass))  {
           fireAddNewValue("javax.ejb.EJBLocalObject", (String) classes.elementAt(i));
         }
       } else {
         // A class may match several of these checks, e.g. a serializable servlet is reported
         // under PrimaryKey, SERVLET and BeanClass.
         if ((serializableClass == null ? (serializableClass = classForName("java.io.Serializable")) : serializableClass).isAssignableFrom(myClass)) {
           fireAddNewValue("PrimaryKey", (String) classes.elementAt(i));
         }
         if ((filterClass == null ? (filterClass = classForName("javax.servlet.Filter")) : filterClass).isAssignableFrom(myClass)) {
           fireAddNewValue("javax.servlet.Filter", (String) classes.elementAt(i));
         }
         if ((servletContextAttributeListenerClass == null ? (servletContextAttributeListenerClass = classForName("javax.servlet.ServletContextAttributeListener")) : servletContextAttributeListenerClass).isAssignableFrom(myClass) ||
             (servletContextListenerClass == null ? (servletContextListenerClass = classForName("javax.servlet.ServletContextListener")) : servletContextListenerClass).isAssignableFrom(myClass) ||
             (httpSessionListenerClass == null ? (httpSessionListenerClass = classForName("javax.servlet.http.HttpSessionListener")) : httpSessionListenerClass).isAssignableFrom(myClass)) {
           fireAddNewValue("LISTENER", (String) classes.elementAt(i));
         }
         if ((servletClass == null ? (servletClass= classForName("javax.servlet.Servlet")):servletClass).isAssignableFrom(myClass) ||
             (httpServletClass == null ? (httpServletClass= classForName("javax.servlet.http.HttpServlet")):httpServletClass).isAssignableFrom(myClass)) {
           fireAddNewValue("SERVLET", (String) classes.elementAt(i));
         }
         // Every non-interface class that loaded is reported as BeanClass, whatever else matched.
         fireAddNewValue("BeanClass", (String) classes.elementAt(i));
       }
     }
   }
   // Reached only after a full pass; an early stop returns with the partial list, which the next
   // call rebuilds.
   classes = new Vector();
  }

  /**
   * Drops from classes each name already in alreadyLoadedFiles; removeElementAt(i--) revisits the
   * index the next element shifts into.
   */
  private Vector findingClassesForSkipLoading() {
    Vector result = new Vector();
    for (int i = 0; i < classes.size(); i++) {
      if (alreadyLoadedFiles.contains(classes.elementAt(i)))
        classes.removeElementAt(i--);
    }
    return result;
  }

  /**
   * Removes from alreadyLoadedFiles each name the current scan did not find and reports them
   * through simpleRemove; nothing fires when none are gone.
   */
  private void alreadyLoadFilesCompilance() {
    Vector allForRemove = new Vector();
    for (int i = 0; i < alreadyLoadedFiles.size(); i++) {
      if (!classes.contains(alreadyLoadedFiles.elementAt(i))) {
        allForRemove.addElement(alreadyLoadedFiles.elementAt(i));
        alreadyLoadedFiles.removeElementAt(i--);
      }
    }
    if (allForRemove.size() != 0) {
      simpleRemove(allForRemove);
    }
  }

  /**
   * For each key, collects the removed names its array lists and fires one removal for that key;
   * e.g. SERVLET with {a.S, b.T} and a.S removed fires SERVLET with [a.S]. Null arrays are
   * skipped.
   */
  private void simpleRemove(Vector classFiles) {
    Enumeration en = beanClassesTable.keys();
    String key = null;
    String[] values = null;
    while (en.hasMoreElements()) {
      key = (String) en.nextElement();
      values = (String[]) beanClassesTable.get(key);
      if (values == null) continue;
      Vector forRemove = new Vector();
      for (int i = 0; i < values.length; i++) {
        if (classFiles.contains(values[i]))
          forRemove.addElement(values[i]);
      }
      if (forRemove.size() != 0) {
        fireRemoveValue(key, forRemove);
      }
    }
  }

  /**
   * Order matters: stale names are removed while alreadyLoadedFiles still holds them, then names
   * already loaded are dropped from classes.
   */
  private void classPathCompliance() {
    alreadyLoadFilesCompilance();
    findingClassesForSkipLoading();
  }

  /**
   * Recurses through path and adds class names relative to beginPath, the absolute root of the
   * scan.
   */
  private void getAllClassFilesInDirectory(File path, String beginPath) {
    if (stopThread) return;
    if (path.isFile())
      return;
    // listFiles returns null if the directory cannot be read, and such a directory is skipped.
    File[] files = path.listFiles();
    if (stopThread || files == null) return;
    for (int i = 0; i < files.length; i++) {
      if (files[i].isDirectory())
       getAllClassFilesInDirectory(files[i], beginPath);
      else
        if (files[i].getAbsolutePath().toLowerCase().endsWith(".class")) {
          // Example: root /app/classes and file /app/classes/com/x/Foo.class give com/x/Foo, then
          // com.x.Foo; the suffix test ignores case.
          classes.add(files[i].getAbsolutePath().substring(beginPath.length()+1, files[i].getAbsolutePath().length() - ".class".length()).replace(File.separatorChar, '.'));
        }
    }
  }

  /**
   * A listener already present, judged by equals, is not added twice.
   */
  public void addLoadedFilesListener(LoadedFilesListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void run() {
    isStopped = false;
    stopThread = false;
    if (stopThread) {
      isStopped = true;
      return;
    }
    // The same string serves both as the directories to scan and as the loader's class path.
    getBeanClasses(tokenizertoArray(classPath), classPath);
    isStopped = true;
  }

  public void setClassPath(String classPath) {
    this.classPath = classPath;
  }

  public boolean isStopped() {
    return isStopped;
  }

  /**
   * Only requests a stop; the scan ends at its next check, so poll isStopped to learn when it has
   * finished.
   */
  public void stopThread() {
    stopThread = true;
  }

  /**
   * Splits on semicolons and drops empty tokens, so a;;b gives {a, b}; null input gives null,
   * which getBeanClasses treats as no path.
   */
  private String[] tokenizertoArray(String temp) {
    String[] result = null;
    if (temp == null) return null;
    Vector resultV = new Vector();
    StringTokenizer st = new StringTokenizer(temp, ";");
    while (st.hasMoreTokens()) {
      resultV.add(st.nextToken());
    }
    result = new String[resultV.size()];
    resultV.copyInto(result);
    return result;
  }

  /**
   * Calls each listener in registration order on the calling thread, which is the scan thread
   * during run.
   */
  public void fireAddNewValue(String key, String value) {
    for (int i = 0; i < listeners.size(); i++) {
      ((LoadedFilesListener) listeners.elementAt(i)).addToHashTable(key,
          value);
    }
  }

  /**
   * Passes the whole vector of removed names for one key to each listener in registration order.
   */
  public void fireRemoveValue(String key, Vector value) {
    for (int i = 0; i < listeners.size(); i++) {
      ((LoadedFilesListener) listeners.elementAt(i)).removeFromHashTable(key,
          value);
    }
  }

  public void setBeanClassesTable(Hashtable beanClassesTable) {
    this.beanClassesTable = beanClassesTable;
  }

  /**
   * Returns the live vector held by this object.
   */
  public Vector getAlreadyLoadedFiles() {
    return alreadyLoadedFiles;
  }

  public void setAlreadyLoadedFiles(Vector alreadyLoadedFiles) {
    this.alreadyLoadedFiles = alreadyLoadedFiles;
  }

  /**
   * Turns a missing class into NoClassDefFoundError; in getBeanClasses this is thrown outside the
   * load try block and ends the scan.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
