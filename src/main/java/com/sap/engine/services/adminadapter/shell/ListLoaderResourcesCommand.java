/*
 * Implements the LLR shell command, which reports on the server's class loaders. It lists each
 * loader's references and resource files, searches loaders for resources or for classes they have
 * already loaded, and tries to load or resolve classes to find missing or conflicting
 * dependencies. exec reads the parameter array and sends each option combination to one private
 * routine. Every routine reads loader data through the LoadContext kept at construction, writes
 * results to a PrintWriter over the shell output, and writes errors to the environment's error
 * stream. The -L paths load classes and what they reference through shared sets and a
 * name-to-loader table, the -P paths look up referenced class files across registered loaders, and
 * checkSameEntries chains Node cells to report name collisions.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.boot.FileClassLoader;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.ReferencedLoader;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Provides commands to get information for the cluster loaders.
 */
public class ListLoaderResourcesCommand implements Command {

  /**
   * Registry of cluster loaders queried by every subcommand; it is set once in the constructor, so
   * all later calls depend on the ServiceContext passed there.
   */
  private LoadContext lc = null;
  /**
   * Compared with the first four bytes of class data in both constant pool parsers; any other
   * value makes them throw an IOException, and the callers then skip that class file with a
   * warning.
   */
  private static final int MAGIC_NUMBER = 0xCAFEBABE;
  /**
   * Constant pool tag values as read by the two class file parsers; each tag decides how many
   * bytes the parser consumes for its entry, and a tag not in this list stops parsing with an
   * IOException.
   */
  private static final int CONSTANT_Utf8 = 1;
  private static final int CONSTANT_Integer = 3;
  private static final int CONSTANT_Float = 4;
  /**
   * Long and Double entries take two pool slots, so the parsers advance the slot index one extra
   * step after reading either of them.
   */
  private static final int CONSTANT_Long = 5;
  private static final int CONSTANT_Double = 6;
  private static final int CONSTANT_Class = 7;
  private static final int CONSTANT_String = 8;
  private static final int CONSTANT_Fieldref = 9;
  private static final int CONSTANT_Methodref = 10;
  private static final int CONSTANT_InterfaceMethodref = 11;
  private static final int CONSTANT_NameAndType = 12;

  /**
   * Constructor.
   * @param sc the ServiceContext
   */
  public ListLoaderResourcesCommand(ServiceContext sc) {
    // Only the LoadContext is kept from the ServiceContext; nothing else from it is used later.
    lc = sc.getCoreContext().getLoadContext();
  }

  /**
   * @see com.sap.engine.interfaces.shell.Command#exec(com.sap.engine.interfaces.shell.Environment, java.io.InputStream, java.io.OutputStream, java.lang.String[])
   */
  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    // Autoflush is on, so each println reaches the shell output as soon as it is written, even if
    // a later step fails.
    PrintWriter pw = new PrintWriter(os, true);
    if (params.length >= 1) {
      // A help switch anywhere in the array wins over every other combination and prints the usage
      // text instead of running anything.
      for (int i = 0; i < params.length; i++) {
        if (params[i].startsWith("-")) {
          if (params[i].equals("-?") ||
              params[i].equalsIgnoreCase("-h") ||
              params[i].equalsIgnoreCase("-help")) {
            pw.println(getHelpMessage());
            return;
          }
        }
      }
      // Dispatch goes by parameter count first, then by the switch in the second place; switch
      // matching ignores case except for '-?'. A combination that reaches no return falls through
      // to the wrong-parameters message at the end.
      if (params.length == 1) { //LLR <loader>
        listLoaderResources(env, pw, params);
        return;
      } else if (params.length == 2) {
        if (params[1].equalsIgnoreCase("-r")) {   //LLR <loader> -R
          listLoaderReferees(env, pw, params);
          return;
        } else if (params[1].equalsIgnoreCase("-l")) { //LLR <loader> -L
          // Maps a class name to the loader that actually defined it, so the same name loaded
          // through different loaders can be compared; for a single loader it starts empty.
          Hashtable resolvedClasses = new Hashtable();
          // -all covers the kernel loader, then the frame loader (parent of this class's loader),
          // then every loader registered in the LoadContext, in that order.
          if (params[0].equalsIgnoreCase("-all")) {
            int notLoadedClassesCount = 0;
            int resolvedClassesCount = 0;
            // Kernel
            FileClassLoader kernelClassLoader
                = (FileClassLoader) lc.getClass().getClassLoader();
            notLoadedClassesCount += loadAllClasses(
                env,
                pw,
                kernelClassLoader,
                kernelClassLoader.getName(),
                kernelClassLoader.getResourceNames(),
                true,
                false,
                resolvedClasses);
            // The kernel's distinct names are counted and the table is cleared before the frame
            // loader runs, so frame classes are never compared with kernel entries; frame and
            // registered loaders then share one table. Example: kernel resolves 100 names, frame
            // and registered loaders 400 distinct names, so 500 is printed.
            resolvedClassesCount += resolvedClasses.size();
            resolvedClasses.clear();
            // Frame
            FileClassLoader frameClassLoader
                = (FileClassLoader) getClass().getClassLoader().getParent();
            notLoadedClassesCount += loadAllClasses(
                env,
                pw,
                frameClassLoader,
                frameClassLoader.getName(),
                frameClassLoader.getResourceNames(),
                true,
                false,
                resolvedClasses);
            //ClassLoaderManager
            Enumeration enumeration = lc.listLoaders();
            while (enumeration.hasMoreElements()) {
              // Each registered name goes through the name-based overload, which prints an error
              // and adds 0 for a name with no loader object, so the loop carries on.
              notLoadedClassesCount += loadAllClasses(
                  env,
                  pw,
                  (String) enumeration.nextElement(),
                  true,       // fullResolve
                  false,      // not additional info
                  resolvedClasses);
            }
            // The resolved total counts distinct names per table, while the erroneous total is the
            // sum of each loader's own failed set, so one bad class can be counted once per
            // loader.
            resolvedClassesCount += resolvedClasses.size();
            pw.println
            ("   [info] totally resolved classes   "
                + resolvedClassesCount);
            pw.println
            ("   [info] totally errorneous classes "
                + notLoadedClassesCount);
            pw.println();
            return;
          } else {
            // For a single loader the returned failure count is dropped; loadAllClasses has
            // already printed that loader's own resolved and erroneous totals.
            loadAllClasses(
                env,
                pw,
                params[0], //param is loader name
                true,      // fullResolve
                false,     // no additional info
                resolvedClasses);
            return;
          }
        } else if (params[0].equalsIgnoreCase("-all") && params[1].equalsIgnoreCase("-s")) {
          // LLR -all -S
          listLoadersToString(env, pw);
          return;
        } else if (params[1].equalsIgnoreCase("-p")) {
          // LLR <loader> -P
          if (params[0].equalsIgnoreCase("-all")) {
            // -all with -P resolves each registered loader in turn; a name without a loader object
            // prints an error but does not stop the loop.
            Enumeration enumeration = lc.listLoaders();
            while (enumeration.hasMoreElements()) {
              resolveLoader(env, pw, (String) enumeration.nextElement(), false);
            }
            return;
          } else if (params[0].equalsIgnoreCase("-system")) {
            // called to find collisions
            checkSameEntries(pw);
          } else {
            // A single name is resolved without per-class messages; the -P -I branch with three
            // parameters is the one that turns logAll on.
            resolveLoader(env, pw, params[0], false); //param is loader name
          }
          return;
        }
      } else if (params.length == 3) {
        // The third parameter is the resource name; the first may be -all to search every loader.
        if (params[1].equalsIgnoreCase("-f")) { //LLR <loader> -F <filename>
          searchLoaderForResource(env, pw, params);
          return;
        } else if (params[1].equalsIgnoreCase("-c")) { //LLR <loader> -C <filterstring>
          searchLoaderForClass(env, pw, params, false, false);
          return;
        } else if (params[1].equalsIgnoreCase("-l") && params[2].equalsIgnoreCase("-i")) { //LLR <loader> -L -I
          // Same sequence as the two-parameter -L branch, but additionalInfo is true, so each
          // failed load and each class defined by two different loaders is printed as it happens.
          Hashtable resolvedClasses = new Hashtable();
          if (params[0].equalsIgnoreCase("-all")) {
            int notLoadedClassesCount = 0;
            int resolvedClassesCount = 0;
            // Kernel
            FileClassLoader kernelClassLoader
                = (FileClassLoader) lc.getClass().getClassLoader();
            notLoadedClassesCount += loadAllClasses(
                env,
                pw,
                kernelClassLoader,
                kernelClassLoader.getName(),
                kernelClassLoader.getResourceNames(),
                true,
                true,     // with additional info
                resolvedClasses);
            resolvedClassesCount += resolvedClasses.size();
            resolvedClasses.clear();
            // Frame
            FileClassLoader frameClassLoader
                = (FileClassLoader) getClass().getClassLoader().getParent();
            notLoadedClassesCount += loadAllClasses(
                env,
                pw,
                frameClassLoader,
                frameClassLoader.getName(),
                frameClassLoader.getResourceNames(),
                true,
                true,    // with additional info
                resolvedClasses);
            //ClassLoaderManager
            Enumeration enumeration = lc.listLoaders();
            while (enumeration.hasMoreElements()) {
              notLoadedClassesCount += loadAllClasses(
                  env,
                  pw,
                  (String) enumeration.nextElement(),
                  true,       // fullResolve
                  true,
                  resolvedClasses);
            }
            resolvedClassesCount += resolvedClasses.size();
            pw.println
            ("   [info] totally resolved classes   "
                + resolvedClassesCount);
            pw.println
            ("   [info] totally errorneous classes "
                + notLoadedClassesCount);
            pw.println();
            return;
          } else {
            loadAllClasses(
                env,
                pw,
                params[0], //param is loader name
                true,      // fullResolve
                true,      // additional info
                resolvedClasses);
            return;
          }
        } else if (params[1].equalsIgnoreCase("-l")) { //LLR <loader> -L <classname>
          // This branch comes after the -L -I test, so any third parameter other than -i in any
          // case is taken as the class name to load.
          loadClass(env, pw, params);
          return;

        } else if (params[1].equalsIgnoreCase("-p") && params[2].equalsIgnoreCase("-i")) {
          // LLR <loader> -P -I
          if (params[0].equalsIgnoreCase("-all")) {
            // Same loop as the plain -P -all branch, but with logAll on so each missing file is
            // printed with its dependent class.
            Enumeration enumeration = lc.listLoaders();
            while (enumeration.hasMoreElements()) {
              resolveLoader(env, pw, (String) enumeration.nextElement(), true);
            }
            return;
          } else if (params[0].equalsIgnoreCase("-system")) {
            // called to find collisions
            checkSameEntries(pw);
          } else {
            resolveLoader(env, pw, params[0], true); //param is loader name
          }
          return;
        }
      } else if (params.length == 4) {
        // With four parameters the fourth switch picks the mode: -l keeps only classes defined by
        // the named loader and adds their code source; -a lists every matching class known to the
        // loader, grouped by defining loader.
        if (params[1].equalsIgnoreCase("-c")) { //LLR <loader> -C <classnamefilter> -L
          if (params[3].equalsIgnoreCase("-l")) {
            searchLoaderForClass(
                env,
                pw,
                params,
                false,       // all
                true);       // with code source
            return;
          } else if (params[3].equalsIgnoreCase("-a")) { //LLR <loader> -C <classnamefilter> -A
            searchLoaderForClass(
                env,
                pw,
                params,
                true,        // all
                false);      // without code source
            return;
          }
        }
      } else if (params.length == 5) {
        // Five parameters need -a and -l in the last two places, in either order, and turn both
        // options on.
        if (params[1].equalsIgnoreCase("-c")
            && (params[3].equalsIgnoreCase("-a") || params[3].equalsIgnoreCase("-l")) //LLR <loader> -C <classnamefilter> -L -A
            && (params[4].equalsIgnoreCase("-a") || params[4].equalsIgnoreCase("-l"))) {
          searchLoaderForClass(
              env,
              pw,
              params,
              true,        // all
              true);       // with code source
          return;
        }
      }
    }
    // Reached with an empty parameter array and with every combination that no branch above
    // matched.
    new PrintWriter(env.getErrorStream(), true).println
    ("\r\n[Shell -> LLR] Wrong parameters!\r\n");
  }

  /**
   * Lists the referee loaders for the specified loader.
   */
  private void listLoaderReferees(Environment env, PrintWriter pw, String[] params) {
    // A null result means the name has no loader object; the cast relies on the LoadContext
    // returning ReferencedLoader instances.
    ReferencedLoader loader = (ReferencedLoader) lc.getClassLoader(params[0]);
    // Referees are the names returned by getReferencesFrom; a name can have referees while its
    // loader is not created, so a name is reported unknown only when both are missing.
    String[] referees = lc.getReferencesFrom(params[0]);

    if ((referees == null || referees.length == 0) && loader == null) {
      (new PrintWriter(env.getErrorStream(), true)).println
      ("\r\n[Shell -> LLR] Such loader not registered!\r\n");
    } else {
      pw.println("  Loader name:");
      if (loader == null) {
        pw.println("    [" + params[0] + "] not initialized !");
      } else {
        pw.println("    [" + loader.getName() + "]");
      }

      if (referees == null || referees.length == 0) {
        pw.println("  No referees !");
      } else {
        pw.println("  Referees:");
        for (int i = 0; i < referees.length; i++) {
          pw.println("    " + referees[i]);
        }
      }
      pw.println();
    }
  }

  /**
   * Tries to load the given class with the specified loader.
   * Dumps the exception if not successful.
   */
  private void loadClass(Environment env, PrintWriter pw, String[] params) {
    // A name with no loader object is reported on the error stream and nothing is loaded.
    ReferencedLoader loader = (ReferencedLoader) lc.getClassLoader(params[0]);
    if (loader == null) {
      (new PrintWriter(env.getErrorStream(), true)).println
      ("\r\n[Shell -> LLR] Such loader not registered!\r\n");
      return;
    }
    pw.println("  Class loader : " + loader.getName());
    pw.println("  Class  name  : " + params[2]);
    try {
      // Passing false loads the class without initialising it, so its static initialisers do not
      // run during the check.
      Class cls = Class.forName(params[2], false, loader);
      // Shows the loader that actually defined the class, which can be a parent or a referenced
      // loader rather than the one asked.
      pw.println("  Loaded from  : " + getLoaderName(cls.getClassLoader()));
      pw.println("  Class Hash   : " + Integer.toHexString(cls.hashCode()));
      // A bootstrap-defined class has a null loader, so BOOTSTRAP is printed in place of a hash
      // code.
      pw.println("  Loader Hash  : " + ((cls.getClassLoader() == null) ?
          getLoaderName(cls.getClassLoader())
          : "" + Integer.toHexString(cls.getClassLoader().hashCode())));
      pw.println("  Code Source  : " + getLocation(cls));
    } catch (Throwable t) {
      // Every Throwable, linkage errors included, is caught; its full stack trace is buffered and
      // written to the shell output rather than the error stream.
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      PrintStream out = new PrintStream(buffer);
      t.printStackTrace(out);
      pw.print(new String(buffer.toByteArray()));
      out.close();
    }
    pw.println();
  }

  /**
   * Lists recursively all not null classloaders up to the bootstrap classloader.
   */
  private void listLoaderHierarchy(PrintWriter pw, ClassLoader loader) {
    // Recursing before printing puts the loader nearest the root first, so the output runs from
    // the top of the chain down to the given loader; the bootstrap loader (null) ends the
    // recursion and is not printed.
    if (loader != null) {
      listLoaderHierarchy(pw, loader.getParent());
      pw.println("  [" + getLoaderName(loader) + "] " + loader.toString());
    }
  }

  /**
   * Loads all classes for the given classloader.
   * @return the number of failed classes
   */
  private int loadAllClasses(Environment env, PrintWriter pw,
      String loaderNameParam,
      boolean fullResolve,
      boolean additionalInfo,
      Hashtable resolvedClasses) {
    // Returns 0 for an unknown name so an -all total is not changed by it.
    ReferencedLoader loader = (ReferencedLoader) lc.getClassLoader(loaderNameParam);
    if (loader == null) {
      (new PrintWriter(env.getErrorStream(), true)).println
      ("\r\n[Shell -> LLR] Such loader not registered!\r\n");
      return 0;
    }
    // The loader's own name and resource list are handed on, so both overloads print the same
    // per-loader header and totals.
    return loadAllClasses(
        env,
        pw,
        loader,
        loader.getName(),
        loader.getResourceNames(),
        fullResolve,
        additionalInfo,
        resolvedClasses);
  }

  /**
   * Loads all classes for the given classloader.
   * @return the number of failed classes
   */
  private int loadAllClasses(Environment env, PrintWriter pw,
      ClassLoader loader,
      String loaderName,
      String[] loaderResources,
      boolean fullResolve,
      boolean additionalInfo,
      Hashtable resolvedClasses) {
    pw.println("  Loader name:");
    pw.println("   [" + loaderName + "]");
    // Per-loader sets of names loaded and names that failed; both also keep loadClass from trying
    // a name twice within this loader, while resolvedClasses is shared across loaders.
    HashSet locallyResolvedClasses = new HashSet();
    HashSet notFoundClasses = new HashSet();

    for (int i = 0; i < loaderResources.length; i++) {
      // Each resource is handled by kind: a directory is walked, a jar is opened, anything else or
      // a missing path is only warned about.
      File file = new File(loaderResources[i]);
      // the file exists
      if (file.exists()) {
        // the file is directory - add the classes from every file under it
        if (file.isDirectory()) {
          int rootIndex = 0;
          try {
            // rootIndex is the root's canonical path length plus one for the separator, so cutting
            // it off a class file's path leaves the package-relative name. Example: root
            // /app/classes (12 chars) gives 13, and /app/classes/a/B.class becomes a/B.class.
            rootIndex = file.getCanonicalPath().length() + 1;
          } catch (IOException e) {
            // If canonicalising fails, the absolute path length is used instead.
            rootIndex = file.getAbsolutePath().length() + 1;
          }
          loadDirClasses(
              rootIndex,
              pw,
              file,
              loader,
              resolvedClasses,
              locallyResolvedClasses,
              notFoundClasses,
              fullResolve,
              additionalInfo);
        } else {
          // the file is not a directory - load all classes if it is a jar
          String fileName = file.getName().toLowerCase();
          // Only names ending in .jar, in any case, are opened as archives; other existing files
          // are reported and skipped.
          if (fileName.endsWith(".jar")) {
            loadJarClasses(
                pw,
                file,
                loader,
                resolvedClasses,
                locallyResolvedClasses,
                notFoundClasses,
                fullResolve,
                additionalInfo);
          } else {
            try {
              pw.println(" [warning] file is of not known type " + file.getCanonicalPath());
            } catch (IOException e) {
              pw.println(" [warning] file is of not known type " + file.getAbsolutePath());
            }
            //ignore it
          }
        } //else
      } //if (file.exists())
      else {
        try {
          pw.println(" [warning] resource doesn't exist " + file.getCanonicalPath());
        } catch (IOException e) {
          pw.println(" [warning] resource doesn't exist " + file.getAbsolutePath());
        }
      }
    } //for (int i = 0; ...
    pw.println
    ("   [info] resolved classes " + locallyResolvedClasses.size());
    pw.println
    ("   [info] errorneous classes " + notFoundClasses.size());
    pw.println();
    // Only the failure count is returned; callers sum it across loaders, while the resolved total
    // comes from the shared table.
    return notFoundClasses.size();
  }

  /**
   * Lists all loaders related with LoadContext class.
   */
  private void listLoadersToString(Environment env, PrintWriter pw) {
    // Names are copied out of the enumeration and sorted, so registered loaders always print in
    // alphabetical order.
    Enumeration loaders = lc.listLoaders();
    Vector array = new Vector();
    String[] names;
    while (loaders.hasMoreElements()) {
      Object key = loaders.nextElement();
      array.add(key);
    }
    names = (String[]) array.toArray(new String[array.size()]);
    Arrays.sort(names);
    // Prints the frame loader and its ancestors top-down, then the kernel loader, then each
    // registered loader; a name with no loader object is marked not initialized.
    listLoaderHierarchy(pw, (getClass()).getClassLoader().getParent());
    pw.println("  [" + getLoaderName(lc.getClass().getClassLoader()) + "] "
        + lc.getClass().getClassLoader().toString());
    for (int i = 0; i < names.length; i++) {
      ReferencedLoader loader = (ReferencedLoader) lc.getClassLoader(names[i]);
      if (loader != null) {
        pw.println("  [" + loader.getName() + "] " + loader.toString());
      } else {
        pw.println("  [" + names[i] + "] not initialized !");
      }
    }
    pw.println();
  }

  /**
   * Searches the loader for already loaded classes or interfaces.
   */
  private void searchLoaderForClass(Environment env, PrintWriter pw,
      String[] params, boolean all, boolean location) {
    // The filter is the third parameter; getLoadedClasses matches class names by this prefix.
    ReferencedLoader loader = (ReferencedLoader) lc.getClassLoader(params[0]);
    String filterString = params[2];
    if (loader == null) {
      (new PrintWriter(env.getErrorStream(), true)).println
      ("\r\n[Shell -> LLR] Such loader not registered!\r\n");
      return;
    }
    Vector array = null;
    try {
      // getLoadedClasses throws UnsupportedOperationException when the loader does not record its
      // classes; the message names the system property that enables this.
      array = loader.getLoadedClasses(filterString);
    } catch (UnsupportedOperationException e) {
      (new PrintWriter(env.getErrorStream(), true)).println
      ("\r\n[Shell -> LLR] Loader not in debug mode!\r\n" +
          "Restart cluster node with system property -Dclassload.info=true !\r\n");
      return;
    }
    if (array.size() != 0) {
      Class[] classes = new Class[array.size()];
      array.toArray(classes);
      // Sorting before grouping leaves each group's classes in comparator order, because each
      // Vector is filled from the sorted array; the groups themselves print in Hashtable key
      // order.
      Arrays.sort(classes, ClassComparator.getClassComparator());
      Hashtable hash = new Hashtable();
      for (int i = 0; i < classes.length; i++) {
        Class cls = classes[i];
        ClassLoader classLoader = classes[i].getClassLoader();
        // Without -a only classes whose defining loader is this very loader are kept, so classes
        // it gets through parents or references are left out.
        if (all || (classLoader == loader)) {
          String classLoaderName = getName(classLoader);
          Vector tempArray = (Vector) hash.get(classLoaderName);
          if (tempArray == null) {
            tempArray = new Vector();
            hash.put(classLoaderName, tempArray);
          }
          tempArray.add(cls);
        }
      }
      for (Enumeration enumeration = hash.keys(); enumeration.hasMoreElements(); ) {
        String classLoaderName = (String) enumeration.nextElement();
        Vector tempArray = (Vector) hash.get(classLoaderName);
        pw.println("[" + classLoaderName + "]");
        for (int i = 0; i < tempArray.size(); i++) {
          Class cls = (Class) tempArray.get(i);
          pw.println("  " + cls.getName());
          if (location) {
            String locationString = getLocation(cls);
            // A class without a protection domain, code source or location prints only its name.
            if (locationString != null) {
              pw.println("    " + locationString);
            }
          }
        }
      }
      pw.println();
    } else {
      (new PrintWriter(env.getErrorStream(), true)).println
      ("\r\n[Shell -> LLR] Such classes are not loaded!\r\n");
    }
  }

  /**
   * Returns the specified cluster loader name.
   */
  private String getName(ClassLoader loader) {
    // Null stands for the bootstrap loader, as Class.getClassLoader returns it; the two cluster
    // loader types are named by their own getName, any other loader by toString.
    if (loader != null) {
      if (loader instanceof ReferencedLoader) {
        return (((ReferencedLoader) loader).getName());
      } else if (loader instanceof FileClassLoader) {
        return (((FileClassLoader) loader).getName());
      } else {
        return (loader.toString());
      }
    }
    return ("BOOTSTRAP");
  }

  /**
   * Returns the location of the specified class.
   */
  private String getLocation(Class cls) {
    // Each link of the chain may be null, for example for classes from the bootstrap loader; then
    // null is returned and callers that check for it skip the line.
    ProtectionDomain domain = cls.getProtectionDomain();
    if (domain != null) {
      CodeSource cs = domain.getCodeSource();
      if (cs != null) {
        URL url = cs.getLocation();
        if (url != null) {
          return (url.toString());
        }
      }
    }
    return null;
  }

  /**
   * Dumps full loader enumeration.
   * The enumeration includes all parent loaders.
   */
  private boolean dumpFullEnumeration(ClassLoader loader, String fileName, PrintWriter pw, boolean dumped) throws IOException {
    // getResources searches the loader's parents too under the standard ClassLoader behaviour, so
    // the list covers every ancestor and prints under this one loader's label.
    Enumeration resources = loader.getResources(fileName);
    if (resources.hasMoreElements()) {
      pw.println("[" + getLoaderName(loader) + "]");
      do {
        pw.println("   " + resources.nextElement());
      } while (resources.hasMoreElements());
      // The incoming flag is returned unchanged when nothing is found, so once any loader lists
      // the resource the flag stays true across the caller's chain of calls.
      dumped = true;
    }
    return dumped;
  }

  /**
   * Dumps local loader enumeration.
   * The enumeration does not include parent loaders.
   */
  private boolean dumpLocalEnumeration(ClassLoader loader, String fileName, PrintWriter pw, boolean dumped) throws IOException {
    Enumeration enumeration = null;
    // The two cluster loader types are asked through their own lookup methods; any other loader
    // falls back to getResources, which also returns its parents' resources.
    if (loader instanceof FileClassLoader) {
      enumeration = ((FileClassLoader) loader).findLocalResources(fileName);
    } else if (loader instanceof ReferencedLoader) {
      enumeration = ((ReferencedLoader) loader).findRefResources(fileName);
    } else {
      // will not return loader specific resources, it is not a cluster loader.
      enumeration = loader.getResources(fileName);
    }
    // A loader's label is printed only when it holds the resource, so loaders without it add no
    // output.
    if (enumeration.hasMoreElements()) {
      pw.println("[" + getLoaderName(loader) + "]");
      do {
        pw.println("   " + enumeration.nextElement());
      } while (enumeration.hasMoreElements());
      return true;
    }
    return dumped;
  }

  /**
   * Searches the loader for a resource file.
   */
  private void searchLoaderForResource(Environment env, PrintWriter pw, String[] params) {
    Exception exception = null;
    ClassLoader loader = null;
    boolean dumped = false;

    // -all goes through the system, frame and kernel loaders, then the registered loaders sorted
    // by name, each through dumpLocalEnumeration, so a resource is listed under every loader that
    // the lookup finds it in.
    if (params[0].equalsIgnoreCase("-all")) {
      // Dump all Loader resources
      try {
        // System
        loader = ClassLoader.getSystemClassLoader();
        dumped = dumpLocalEnumeration(loader, params[2], pw, dumped);
        // Frame
        loader = (getClass().getClassLoader()).getParent();
        dumped = dumpLocalEnumeration(loader, params[2], pw, dumped);
        // Kernel
        loader = lc.getClass().getClassLoader();
        dumped = dumpLocalEnumeration(loader, params[2], pw, dumped);
        // Cluster
        Enumeration loaders = lc.listLoaders();
        Vector array = new Vector();
        String[] names;
        while (loaders.hasMoreElements()) {
          Object key = loaders.nextElement();
          array.add(key);
        }
        names = (String[]) array.toArray(new String[array.size()]);
        Arrays.sort(names);
        for (int i = 0; i < names.length; i++) {
          String nextName = names[i];
          loader = lc.getClassLoader(nextName);
          if (loader != null) {
            dumped = dumpLocalEnumeration(loader, params[2], pw, dumped);
          }
        }
      } catch (IOException e) {
        exception = e;
      }
    } else {
      // Dump only this Loader resources
      loader = lc.getClassLoader(params[0]);
      String loaderName = null;
      // A null loader is either a registered name whose loader is not created yet or an unknown
      // name; the two get different messages, and both end without searching.
      if (loader == null) {
        loaderName = params[0];
        boolean registered = false;
        for (Enumeration enumeration = lc.listLoaders();
            enumeration.hasMoreElements(); ) {
          if (enumeration.nextElement().equals(loaderName)) {
            registered = true;
            break;
          }
        }
        if (!registered) {
          (new PrintWriter(env.getErrorStream(), true)).println
          ("\r\n[Shell -> LLR] Such loader not registered!\r\n");
          return;
        }
        (new PrintWriter(env.getErrorStream(), true)).println("\r\n[Shell -> LLR] [" + loaderName + "] not initialized !\r\n");
        return;
      }
      try {
        // For a ReferencedLoader the search covers the parent chain in full, then each referenced
        // loader's own resources, then the loader's own resources, each printed under its own
        // label.
        if (loader instanceof ReferencedLoader) {
          ClassLoader parent = loader.getParent();
          // dump the parent's resources
          dumped = dumpFullEnumeration(parent, params[2], pw, dumped);
          String[] references = lc.getReferences(params[0]);
          for (int i = 0; i < references.length; i++) {
            ClassLoader nextReference = lc.getClassLoader(references[i]);
            // References whose loader object is not created are skipped without a message.
            if (nextReference != null) {
              dumped = dumpLocalEnumeration(nextReference, params[2], pw, dumped);
            }
          }
          // dump local resource
          dumped = dumpLocalEnumeration(loader, params[2], pw, dumped);
        } else {
          // get full enumeration
          dumped = dumpFullEnumeration(loader, params[2], pw, dumped);
        }
      } catch (IOException e) {
        exception = e;
      }
    }

    // The not-found message appears only when no exception occurred and no loader listed the
    // resource.
    if (exception == null) {
      if (!dumped) {
        pw.println("\r\n[Shell -> LLR] Such resource cannot be found in the registered loaders!");
      }
    } else {
      pw.println("\r\n[Shell -> LLR] Exception occurred " + exception.toString());
    }
    pw.println();
  }

  /**
   * Lists the resources for the specified loader.
   */
  private void listLoaderResources(Environment env, PrintWriter pw, String[] params) {
    // -system is matched here with case, unlike the switch checks in exec.
    if (params[0].equals("-system")) {
      listSystemResources(pw);
      return;
    }

    String[] resources;
    ClassLoader loader = lc.getClassLoader(params[0]);
    // the class loader manager's loaders have their parents as references
    ReferencedLoader refLoader = (loader instanceof ReferencedLoader) ? (ReferencedLoader) loader : null;
    String loaderName = null;

    // A registered name without a loader object still gets its references and resource names
    // listed, since the LoadContext is asked by name.
    if (loader == null) {
      loaderName = params[0];
      boolean registered = false;
      for (Enumeration enumeration = lc.listLoaders();
          enumeration.hasMoreElements(); ) {
        if (enumeration.nextElement().equals(loaderName)) {
          registered = true;
          break;
        }
      }
      if (!registered) {
        (new PrintWriter(env.getErrorStream(), true)).println
        ("\r\n[Shell -> LLR] Such loader not registered!\r\n");
        return;
      } else {
        pw.println("[" + loaderName + "] not initialized !");
      }
    } else {
      loaderName = params[0];
      pw.println("  Loader name:");
      pw.println("    [" + loaderName + "]");
      if (refLoader != null) {
        pw.println("  Parent loader:");
        // Only a ReferencedLoader reports a parent name; other loader types show no parent line.
        pw.println("    [" + refLoader.getParentName() + "]");
      }
    }

    resources = lc.getReferences(loaderName);
    if (resources == null || resources.length == 0) {
      pw.println("  No references !");
    } else {
      pw.println("  References:");
      for (int i = 0; i < resources.length; i++) {
        pw.println("    " + resources[i]);
      }
    }

    resources = lc.getResourceNames(loaderName);
    if (resources == null || resources.length == 0) {
      pw.println("  No resources !");
    } else {
      pw.println("  Resources:");
      for (int i = 0; i < resources.length; i++) {
        File file = new File(resources[i]);
        Exception exception = null;
        int dotPos = resources[i].lastIndexOf(".");
        // The suffix test ignores case; a file ending in .jar is opened and closed to check it is
        // a readable archive, and the exception message is shown next to it. Example: lib/x.JAR
        // gives the substring .JAR, which matches.
        if (dotPos >= 0 && ".JAR".equals(resources[i].substring(dotPos).toUpperCase())) {
          // verify if it is jar at all
          JarFile jarFile;
          try {
            jarFile = new JarFile(resources[i]);
            jarFile.close();
          } catch (Exception e) {
            exception = e;
          }
        }
        // A missing file prints doesn't exist, which takes precedence over any jar error for that
        // path.
        pw.println("    " + resources[i] +
            (file.exists() ? (exception == null ? "" : " - " + exception.getMessage()) : "  doesn't exist !"));
      }
    }

    // Additional info is only asked of a ReferencedLoader, and a null result prints nothing.
    if (refLoader != null) {
      String additionalInfo = refLoader.getAdditionalInfo();
      if (additionalInfo != null) {
        pw.println("  " + additionalInfo);
      }
    }
    pw.println();
  }

  /** This function lists the system classloaders and their resources */
  private void listSystemResources(PrintWriter pw) {

    try {
      // Loaders are listed bootstrap first, then extension (parent of the system loader),
      // application, frame and kernel.
      ClassLoader applicationLoader = ClassLoader.getSystemClassLoader();
      ClassLoader extensionLoader = applicationLoader.getParent();
      FileClassLoader frameClassLoader =
        (FileClassLoader) getClass().getClassLoader().getParent();
      FileClassLoader kernelClassLoader =
        (FileClassLoader) lc.getClass().getClassLoader();
      listResources(
          getLoaderName(null),
          getBootstrapLoaderPath(),
          pw);
      // A URLClassLoader reports its URLs as paths; otherwise the paths come from system
      // properties.
      listResources(
          getLoaderName(extensionLoader),
          (extensionLoader instanceof URLClassLoader) ?
              getURLClassLoaderPaths((URLClassLoader) extensionLoader)
              : getExtensionLoaderPath(),
              pw);
      listResources(
          getLoaderName(applicationLoader),
          (applicationLoader instanceof URLClassLoader) ?
              getURLClassLoaderPaths((URLClassLoader) applicationLoader)
              : getApplicationLoaderPath(),
              pw);
      listResources(
          getLoaderName(frameClassLoader),
          frameClassLoader.getResourceNames(),
          pw);
      listResources(
          getLoaderName(kernelClassLoader),
          kernelClassLoader.getResourceNames(),
          pw);
    } catch (Throwable e) {
      // Any failure, including a ClassCastException when the frame or kernel loader is not a
      // FileClassLoader, ends the rest of the listing with this one line.
      pw.println("Cannot get system loaders " + e.getClass() + ":" + e.getMessage());
    }
  }

  /** This function lists the resources of the specified loader.  */
  private void listResources(String loaderName, String[] resources, PrintWriter pw) {
    pw.println("Loader name:");
    pw.println("  [" + loaderName + "]");

    // Same per-resource checks as listLoaderResources: missing files and jars that cannot be
    // opened are marked.
    if (resources == null || resources.length == 0) {
      pw.println("  No resources !");
      return;
    } else {
      pw.println("  Resources:");
      for (int i = 0; i < resources.length; i++) {
        File file = new File(resources[i]);
        Exception exception = null;
        int dotPos = resources[i].lastIndexOf(".");
        if (dotPos >= 0 && ".JAR".equals(resources[i].substring(dotPos).toUpperCase())) {
          // verify if it is jar at all
          JarFile jarFile;
          try {
            jarFile = new JarFile(resources[i]);
            jarFile.close();
          } catch (Exception e) {
            exception = e;
          }
        }
        pw.println("    " + resources[i] +
            (file.exists() ? (exception == null ? "" : " - " + exception.getMessage()) : "  doesn't exist !"));
      }
    }
  }

  /** Returns help for the command. */
  public String getHelpMessage() {
    // Lines end with CRLF, matching the other messages of this command.
    return "Usage:\r\n" +
        "  LLR <loadername>|<-system>\r\n" +
        "     Lists detailed information for the specified loader.\r\n" +
        "  LLR <loadername> -R\r\n" +
        "     Lists referee loaders for the specified loader.\r\n" +
        "  LLR <loadername> -L <classname>\r\n" +
        "     Tries to load the class with the specified loader.\r\n" +
        "     Dumps the exception if not successful.\r\n" +
        "  LLR <loadername> -P [-i]\r\n" +
        "     Tries to find missing dependancy(class or reference) in loader resources.\r\n" +
        "  LLR <loadername>|<-all> -F <filename>\r\n" +
        "     Searches for a resource file with the specified loader.\r\n" +
        "  LLR <loadername> -C <classnamefilter> [-a] [-l]\r\n" +
        "     Searches the loaded classes with possible package filtering.\r\n" +
        "Parameters:\r\n" +
        "  <loadername> - the name of the loader\r\n" +
        "  <-system> - the system classloaders\r\n" +
        "  <-all> - system loaders and the registered in ClassLoaderManager\r\n" +
        "  <classname> - the name of the class to be loaded\r\n" +
        "  <filename> - the name of the resource file to be searched\r\n" +
        "  <classnamefilter> - class names starting with this filter prefix are listed\r\n" +
        "  <-a> - defined and imported classes matching the filter\r\n" +
        "  <-l> - code source of the classes\r\n" +
        "  <-i> - gives additional info.\r\n";
  }

  /** Returns command group. */
  public String getGroup() {
    return "ADMIN";
  }

  /** Returns command name. */
  public String getName() {
    return "LLR";
  }

  /** Returns an array with the supported shell provider names. */
  public String[] getSupportedShellProviderNames() {
    // The command is offered only to the one shell provider named here.
    return new String[] {"ZalmeFenShell"};
  }

  /**
   * Returns the specified cluster loader name.
   */
  private String getLoaderName(ClassLoader loader) {
    // Maps loaders to labels the same way as getName: null to BOOTSTRAP, cluster loaders to their
    // own names, others to toString.
    if (loader == null) {
      return ("BOOTSTRAP");
    } else if (loader instanceof ReferencedLoader) {
      return (((ReferencedLoader) loader).getName());
    } else if (loader instanceof FileClassLoader) {
      return (((FileClassLoader) loader).getName());
    } else {
      return (loader.toString());
    }
  }

  /** Get the classes in the bootstrap loader classpath */
  private String[] getBootstrapLoaderPath() {
    // When the boot class path property is unset, the application class path is listed under the
    // bootstrap label instead.
    if (System.getProperty("sun.boot.class.path") == null) {
      // no sun.boot.class.path - use the application loader path instead
      return getClassLoaderPath("java.class.path");
    }
    return getClassLoaderPath("sun.boot.class.path");
  }

  /** Get the classes in the extension loader classpath */
  private static String[] getExtensionLoaderPath() {
    return getClassLoaderPath("java.ext.dirs");
  }

  /** Get the classes in the system application loader classpath */
  private static String[] getApplicationLoaderPath() {
    return getClassLoaderPath("java.class.path");
  }

  /** Gets the classpath for the specified loader. */
  private static String[] getClassLoaderPath(String property) {
    // An unset property gives an empty array, which listResources prints as No resources.
    String path = System.getProperty(property);

    if (path == null) {
      return new String[0];
    }

    File[] filePath = getClassPath(path);
    String[] result = new String[filePath.length];

    for (int i = 0; i < filePath.length; i++) {
      try {
        // Each entry is canonicalised where possible, with the absolute path as fallback.
        result[i] = filePath[i].getCanonicalPath();
      } catch (IOException e) {
        result[i] = filePath[i].getAbsolutePath();
      }
    }
    return result;
  }

  /** Gets the classpath. */
  private static File[] getClassPath(String classpath) {
    if (classpath == null) {
      return new File[0];
    }

    // The first pass counts separators to size the array: n separators give n + 1 entries.
    int count = 0;
    int maxCount = 1;
    int pos = 0;
    int lastPos = 0;

    while ((pos = classpath.indexOf(File.pathSeparator, lastPos)) != -1) {
      maxCount++;
      lastPos = pos + 1;
    }

    File[] result = new File[maxCount];
    pos = 0;
    lastPos = 0;
    while ((pos = classpath.indexOf(File.pathSeparator, lastPos)) != -1) {
      // An empty entry between two separators becomes the current directory. Example with ':' as
      // separator: a::b yields a, then ., then b.
      if (pos - lastPos > 0) {
        result[count++] = new File(classpath.substring(lastPos, pos));
      } else {
        result[count++] = new File(".");
      }
      lastPos = pos + 1;
    }

    // A trailing separator, or an empty string, also yields the current directory; so an empty
    // string gives the single entry '.'.
    if (lastPos < classpath.length()) {
      result[count++] = new File(classpath.substring(lastPos));
    } else {
      result[count++] = new File(".");
    }

    if (count != maxCount) {
      File[] tmp = new File[count];
      System.arraycopy(result, 0, tmp, 0, count);
      result = tmp;
    }

    return result;
  }

  /** Returns the specified loader paths. */
  private static String[] getURLClassLoaderPaths(URLClassLoader urlClassLoader) {
    URL[] urlPaths = urlClassLoader.getURLs();
    String[] result = new String[urlPaths.length];

    for (int i = 0; i < urlPaths.length; i++) {
      // Only the path part of each URL is used to build the File; protocol and host are dropped.
      File file = new File(urlPaths[i].getFile());
      try {
        result[i] = file.getCanonicalPath();
      } catch (IOException e) {
        result[i] = file.getAbsolutePath();
      }
    }

    return result;
  }

  /**
   * Checks where a loader's classes find the class files they refer to: every class file in its
   * resources is parsed, each referenced file is looked up locally, in the parent, in referenced
   * loaders and then in other candidate loaders, and unused references, missing references and
   * files found nowhere are reported.
   */
  private void resolveLoader(Environment env, PrintWriter pw, String loaderNameParam, boolean logAll) {
    ReferencedLoader loader = (ReferencedLoader) lc.getClassLoader(loaderNameParam);
    if (loader == null) {
      (new PrintWriter(env.getErrorStream(), true)).println
      ("\r\n[Shell -> LLR] Such loader not registered!\r\n");
      return;
    }
    pw.println("  Loader name:");
    pw.println("    [" + loader.getName() + "]");
    //get loader references
    String[] loaderReferences = loader.getReferencesTo();
    HashSet neededExtraReferences = new HashSet();
    HashSet notFoundClasses = new HashSet();
    HashSet notNeededReferences = new HashSet();

    // keep all references in notNeededReferences HashSet -
    // so the not used references can be established
    for (int i = 0; i < loaderReferences.length; i++) {
      notNeededReferences.add(loaderReferences[i]);
    }

    Vector referencedLoaders = new Vector();
    Vector notReferencedLoaders = new Vector();
    // try to establish the all loaders that could contain resources
    for (Enumeration enumeration = lc.listLoaders(); enumeration.hasMoreElements(); ) {
      String name = (String) enumeration.nextElement();
      ReferencedLoader classLoader = (ReferencedLoader) lc.getClassLoader(name);
      // Identity comparison leaves the loader itself out of both lists.
      if (classLoader != loader) { //loader is not self
        if (classLoader != null) {
          if (notNeededReferences.contains(name)) {
            referencedLoaders.add(classLoader);
          } else {
            if (name.startsWith("interface:") ||
                name.startsWith("library:") ||
                name.startsWith("service:") ||
                name.startsWith("common:")
                ) {
              notReferencedLoaders.add(classLoader);
            }
          }
        } else {
          // A reference with no loader object is warned about and stays in notNeededReferences, so
          // it is also reported as not needed.
          if (notNeededReferences.contains(name)) {
            pw.println(" [warning] reference stated but no loader found for " + name);
          }
        }
      }
    }
    String[] loaderResources = loader.getResourceNames();

    // Shared across all resources of this loader, so each referenced file name is looked up at
    // most once.
    HashSet resolved = new HashSet();

    for (int i = 0; i < loaderResources.length; i++) {
      File file = new File(loaderResources[i]);
      // the file exists
      if (file.exists()) {
        // the file is directory - add the classes from every file under it
        if (file.isDirectory()) {
          getDirClasses(pw, file, loader, referencedLoaders, notReferencedLoaders,
              notNeededReferences, resolved, neededExtraReferences, logAll, notFoundClasses);
        } else {
          // the file is not a directory - resolve all classes if it is a jar
          String fileName = file.getName().toLowerCase();
          if (fileName.endsWith(".jar")) {
            getJarClasses(pw, file, loader, referencedLoaders, notReferencedLoaders,
                notNeededReferences, resolved, neededExtraReferences, logAll, notFoundClasses);
          } else {
            try {
              pw.println(" [warning] file is of not known type " + file.getCanonicalPath());
            } catch (IOException e) {
              pw.println(" [warning] file is of not known type " + file.getAbsolutePath());
            }
            //ignore it
          }
        } //else
      } //if (file.exists())
      else {
        try {
          pw.println(" [warning] resource doesn't exist " + file.getCanonicalPath());
        } catch (IOException e) {
          pw.println(" [warning] resource doesn't exist " + file.getAbsolutePath());
        }
      }
    } //for (int i = 0; ...
    pw.println(" [info] resolved classes " + resolved.size());
    if (notNeededReferences.size() > 0) {
      for (Iterator iter = notNeededReferences.iterator(); iter.hasNext(); ) {
        pw.println(" [info] not needed reference " + iter.next());
      }
    } else {
      if (loaderReferences.length != 0) {
        // Printed only when the loader has references and every one of them supplied a file.
        pw.println(" [info] every reference is used !");
      }
    }
    if (neededExtraReferences.size() > 0) {
      for (Iterator iter = neededExtraReferences.iterator(); iter.hasNext(); ) {
        pw.println(" [info] missing reference " + iter.next());
      }
    }
    // notFoundClasses is filled only when logAll is off; with -i the same misses are printed
    // inline instead.
    for (Iterator iter = notFoundClasses.iterator(); iter.hasNext(); ) {
      pw.println(" [info] missing class " + iter.next());
    }

    pw.println();
  }

  /**
   * Walks a directory tree; each .class file path becomes a class name relative to rootIndex, and
   * with fullResolve the file is first read and parsed for the class names it refers to.
   */
  private void loadDirClasses(int rootIndex, PrintWriter pw, File dir, ClassLoader loader,
      Hashtable resolvedClasses, HashSet locallyResolvedClasses, HashSet notFoundClasses,
      boolean fullResolve, boolean logAll) {
    File[] files = dir.listFiles();
    for (int i = 0; i < files.length; i++) {
      if (files[i].isDirectory()) {
        loadDirClasses(rootIndex, pw, files[i], loader, resolvedClasses,
            locallyResolvedClasses, notFoundClasses, fullResolve, logAll);
      } else {
        String fileName = files[i].getName();
        if (fileName.endsWith(".class")) {
          String[] refs = null;
          if (fullResolve) {
            byte[] bytecode = null;
            try {
              InputStream in = new FileInputStream(files[i]);
              // available() gives the file length here, and readSource then reads exactly that
              // many bytes.
              int len = in.available();
              bytecode = readSource(in, len);
            } catch (IOException e) {
              try { // skip this file - report to admin and continue with other files
                pw.println(" [warning] " + e.getClass() + " : " + e.getMessage() + " : " + files[i].getCanonicalPath());
              } catch (IOException e1) {
                pw.println(" [warning] " + e.getClass() + " : " + e.getMessage() + " : " + files[i].getAbsolutePath());
              }
              // A file that cannot be read or parsed is skipped entirely, so its own class is not
              // loaded either.
              continue;
            }
            try {
              refs = getClassReferences(bytecode);
            } catch (IOException e) {
              pw.println(" [warning] error in reading constant pool "
                  + fileName + " : " + e.getClass() + " : " + e.getMessage());
              continue;
            }
          }
          String className = null;
          try {
            className = files[i].getCanonicalPath().substring(rootIndex);
          } catch (IOException e) {
            className = files[i].getAbsolutePath().substring(rootIndex);
          }
          // Strips the .class suffix and turns path separators into dots. Example: a/b/C.class
          // becomes a.b.C.
          className = className.substring(
              0,
              (className.length() - ".class".length())).replace(File.separatorChar, '.');
          loadClass(
              className,
              refs,
              pw,
              loader,
              resolvedClasses,
              locallyResolvedClasses,
              notFoundClasses,
              fullResolve,
              logAll);
        }
      }
    }
  }

  /**
   * Same steps as loadDirClasses for each .class entry of one jar; a jar that cannot be opened is
   * reported and skipped.
   */
  private void loadJarClasses(PrintWriter pw, File jar, ClassLoader loader,
      Hashtable resolvedClasses, HashSet locallyResolvedClasses, HashSet notFoundClasses,
      boolean fullResolve, boolean logAll) {
    JarFile jarFile = null;
    try {
      jarFile = new JarFile(jar);
    } catch (IOException e) {
      try {
        pw.println(" [warning] " + e.getClass() + " : " + e.getMessage()
            + " : " + jar.getCanonicalPath());
      } catch (IOException e1) {
        pw.println(" [warning] " + e.getClass() + " : " + e.getMessage()
            + " : " + jar.getAbsolutePath());
      }
      return;
    }
    for (Enumeration enumeration = jarFile.entries();
        enumeration.hasMoreElements(); ) {
      JarEntry entry = (JarEntry) enumeration.nextElement();
      if (!entry.isDirectory()) {
        String entryName = entry.getName();
        if (entryName.endsWith(".class")) {
          String[] refs = null;
          if (fullResolve) {
            byte[] bytecode = null;
            try {
              // The entry's declared size sizes the read buffer.
              bytecode = readSource(jarFile.getInputStream(entry), (int) entry.getSize());
            } catch (IOException e) {
              try { // skip this entry - report to admin and continue with other files
                pw.println(" [warning] " + e.getClass() + " : " + e.getMessage()
                    + " : " + jar.getCanonicalPath() + " : " + entryName);
              } catch (IOException e1) {
                pw.println(" [warning] " + e.getClass() + " : " + e.getMessage()
                    + " : " + jar.getAbsolutePath() + " : " + entryName);
              }
              continue;
            }
            try {
              refs = getClassReferences(bytecode);
            } catch (IOException e) {
              pw.println(" [warning] error in reading constant pool "
                  + entryName + " : " + e.getClass() + " : " + e.getMessage());
              continue;
            }
          }
          // Jar entry names use '/', so only that is replaced. Example: a/b/C.class becomes a.b.C.
          String className =
            entryName.substring(
                0, entryName.length() - ".class".length()).replace('/', '.');
          loadClass(
              className,
              refs,
              pw,
              loader,
              resolvedClasses,
              locallyResolvedClasses,
              notFoundClasses,
              fullResolve,
              logAll);
        }
      }
    }
    // Close errors are ignored; all entries have been handled by then.
    try {
      jarFile.close();
    } catch (IOException e) {
    }
    jarFile = null;
  }

  /**
   * Loads the class itself with no referrer, then, with fullResolve, each referenced name with
   * this class given as the referrer in messages.
   */
  private void loadClass(String className, String[] refs, PrintWriter pw,
      ClassLoader loader,
      Hashtable resolvedClasses,
      HashSet locallyResolvedClasses, HashSet notFoundClasses,
      boolean fullResolve, boolean logAll) {
    loadClass(
        className,
        null,
        pw,
        loader,
        resolvedClasses,
        locallyResolvedClasses,
        notFoundClasses,
        logAll);
    if (fullResolve) {
      // refs is null when fullResolve is false, so this loop must stay inside the fullResolve
      // branch.
      for (int i = 0; i < refs.length; i++) {
        loadClass(
            refs[i],
            className,
            pw,
            loader,
            resolvedClasses,
            locallyResolvedClasses,
            notFoundClasses,
            logAll);
      }
    } else {
      return;
    }
  }

  /**
   * Tries one name through the loader and records the outcome: success goes into the local set
   * and, for non-bootstrap classes, the shared name-to-loader table; each failure kind is printed
   * when logAll is on, and the name goes into notFoundClasses.
   */
  private void loadClass(String className, String fromClass, PrintWriter pw,
      ClassLoader loader,
      Hashtable resolvedClasses,
      HashSet locallyResolvedClasses, HashSet notFoundClasses,
      boolean logAll) {
    // A name already tried in this loader, with either result, is skipped, which also stops
    // repeated messages for a class referenced from many others.
    if (locallyResolvedClasses.contains(className)
        || notFoundClasses.contains(className)) {
      return;
    }
    try {
      // Passing false loads without initialising, so no static initialisers run while scanning.
      Class cls = Class.forName(className, false, loader);
      locallyResolvedClasses.add(className);
      // Bootstrap classes have a null loader and are not entered in the shared table, so they
      // never produce a different-loader warning.
      if (cls.getClassLoader() != null) {
        Object previousLoader = resolvedClasses.get(className);
        if (previousLoader != null) {
          // Compared by reference: the same name defined by two loader objects within one shared
          // table is reported as loaded from different loaders, naming both.
          if ((previousLoader != cls.getClassLoader())) {
            if (logAll) {
              pw.println(" [warning] " + className);
              if (fromClass != null) {
                pw.println("       used from " + fromClass);
              }
              pw.println("         is loaded from different loaders on the system");
              pw.println("                  " + getName((ClassLoader)previousLoader));
              pw.println("                  " + getName(cls.getClassLoader()));
            }
          } // else it is loaded from the same loader
        } else {
          // The first defining loader seen for a name is kept; later different loaders are
          // compared with it.
          resolvedClasses.put(className, cls.getClassLoader());
        }
      }
      return;
    } catch (ClassNotFoundException e) {
      if (logAll) {
        pw.println
        (" [" + ClassNotFoundException.class.getName() + "] " + e.getMessage());
        if (fromClass != null) {
          pw.println("        used from " + fromClass);
        }
      }
    } catch (NoClassDefFoundError err) {
      if (logAll) {
        pw.println
        (" [" + NoClassDefFoundError.class.getName() + "] "
            + err.getMessage());
        pw.println
        ("        while loading  " + className);
        if (fromClass != null) {
          pw.println("        used from      " + fromClass);
        }
      }
    } catch (LinkageError linkErr) {
      if (logAll) {
        pw.println
        (" [" + linkErr.getClass().getName() + "] " + className);
        if (fromClass != null) {
          pw.println("       used from " + fromClass);
        }
        pw.println(linkErr);
      }
    }
    // Reached only from the catch blocks; a successful load returns above.
    notFoundClasses.add(className);
  }

  /**
   * Recursive walk for the -P check: each readable .class file is parsed for referenced class file
   * names, which resolveClass then looks up.
   */
  private void getDirClasses(PrintWriter pw, File dir, ReferencedLoader loader, Vector referencedLoaders, Vector notReferencedLoaders,
      HashSet notNeededReferences, HashSet resolved, HashSet neededExtraReferences,
      boolean logAll, HashSet notFoundClasses) {
    File[] files = dir.listFiles();
    for (int i = 0; i < files.length; i++) {
      if (files[i].isDirectory()) {
        getDirClasses(pw, files[i], loader, referencedLoaders, notReferencedLoaders, notNeededReferences, resolved, neededExtraReferences, logAll, notFoundClasses);
      } else {
        String fileName = files[i].getName();
        if (fileName.endsWith(".class")) {
          byte[] bytecode = null;
          InputStream in = null;
          try {
            in = new FileInputStream(files[i]);
            int len = in.available();
            bytecode = readSource(in, len);
          } catch (IOException e) {
            try { // skip this file - report to admin and continue with other files
              pw.println(" [warning] " + e.getClass() + " : " + e.getMessage()
                  + " : " + files[i].getCanonicalPath());
            } catch (IOException e1) {
              pw.println(" [warning] " + e.getClass() + " : " + e.getMessage()
                  + " : " + files[i].getAbsolutePath());
            }
            continue;
          }
          String[] refs = null;
          try {
            // These names are slash-separated and end in .class, the form the resource lookups
            // take.
            refs = getFileReferences(bytecode);
          } catch (IOException e) {
            pw.println(" [warning] error in reading constant pool "
                + fileName + " : " + e.getClass() + " : " + e.getMessage());
            continue;
          }
          // The file's absolute path is what resolveClass prints as the dependent in messages.
          resolveClass(
              pw,
              refs,
              loader,
              referencedLoaders,
              notReferencedLoaders,
              notNeededReferences,
              files[i].getAbsolutePath(),
              resolved,
              neededExtraReferences,
              logAll,
              notFoundClasses);
        }
      }
    }
  }

  /**
   * Same steps as getDirClasses for each .class entry of one jar; a jar that cannot be opened is
   * reported and skipped.
   */
  private void getJarClasses(PrintWriter pw, File jar, ReferencedLoader loader, Vector referencedLoaders, Vector notReferencedLoaders,
      HashSet notNeededReferences, HashSet resolved, HashSet neededExtraReferences,
      boolean logAll, HashSet notFoundClasses) {
    JarFile jarFile = null;
    try {
      jarFile = new JarFile(jar);
    } catch (IOException e) {
      try {
        pw.println(" [warning] " + e.getClass() + " : " + e.getMessage()
            + " : " + jar.getCanonicalPath());
      } catch (IOException e1) {
        pw.println(" [warning] " + e.getClass() + " : " + e.getMessage()
            + " : " + jar.getAbsolutePath());
      }
      return;
    }
    for (Enumeration enumeration = jarFile.entries();
        enumeration.hasMoreElements(); ) {
      JarEntry entry = (JarEntry) enumeration.nextElement();
      if (entry.isDirectory()) {
        continue;
      }

      String entryName = entry.getName();
      if (entryName.endsWith(".class")) {
        byte[] bytecode = null;
        try {
          bytecode = readSource(jarFile.getInputStream(entry), (int) entry.getSize());
        } catch (IOException e) {
          try { // skip this entry - report to admin and continue with other files
            pw.println(" [warning] " + e.getClass() + " : " + e.getMessage()
                + " : " + jar.getCanonicalPath() + " : " + entryName);
          } catch (IOException e1) {
            pw.println(" [warning] " + e.getClass() + " : " + e.getMessage()
                + " : " + jar.getAbsolutePath() + " : " + entryName);
          }
          continue;
        }
        String[] refs = null;
        try {
          refs = getFileReferences(bytecode);
        } catch (IOException e) {
          pw.println(" [warning] error in reading constant pool "
              + entryName + " : " + e.getClass() + " : " + e.getMessage());
          continue;
        }
        // The entry name is what resolveClass prints as the dependent in messages.
        resolveClass(
            pw,
            refs,
            loader,
            referencedLoaders,
            notReferencedLoaders,
            notNeededReferences,
            entryName,
            resolved,
            neededExtraReferences,
            logAll,
            notFoundClasses);
      }
    }
    try {
      jarFile.close();
    } catch (IOException e) {
    }
    jarFile = null;
  }

  /**
   * Read bytecode.
   * @param in the inputstream to read from.
   * @param len the length of the data to read
   * @return the data in byte[]
   * @throws IOException
   */
  private byte[] readSource(InputStream in, int len) throws IOException {
    // Reads until exactly len bytes have arrived, since one read may return fewer; an early end of
    // stream raises EOFException. Example: len 1000 with reads of 600 and 400 finishes after two
    // calls; len 0 returns an empty array.
    byte[] result = new byte[len];
    int n = 0, count;
    while (n < len) {
      count = in.read(result, n, len - n);
      if (count < 0) {
        throw new EOFException();
      }
      n += count;
    }
    try {
      // The stream is closed here, so callers must not use it afterwards.
      in.close();
    } catch (IOException e) {
    }
    in = null;
    return result;
  }

  /**
   * Finds each referenced class file for one dependent and records where it came from: a hit in a
   * referenced loader marks that reference used, a hit in a candidate loader adds it as a missing
   * reference, and a file found nowhere is printed or collected.
   */
  private void resolveClass(PrintWriter pw, String[] refs,
      ReferencedLoader loader,
      Vector references,
      Vector notReferenced,
      HashSet notNeeded,
      String className,
      HashSet resolved,
      HashSet neededExtraReferences,
      boolean logAll,
      HashSet notFoundClasses) {
    for (int i = 0; i < refs.length; i++) {
      String fileName = refs[i];
      // resolved is shared across the loader's whole scan, so a file settled for an earlier class
      // is not looked up again.
      if (!resolved.contains(fileName)) {
        // Lookup order: the loader's own resources, then the parent through getResource, then
        // referenced loaders, then candidate loaders not referenced.
        Object o = loader.getRefResource(fileName);
        if (o == null) {
          // not found locally - look in the parent loader.
          ClassLoader parent = loader.getParent();
          o = parent.getResource(fileName);
          if (o == null) {
            // ok, nothing in the parent loader. Lets look trough the referenced loaders.
            int j = 0;
            for (j = 0; j < references.size(); j++) {
              ReferencedLoader refLoader = (ReferencedLoader) references.get(j);
              o = refLoader.getRefResource(fileName);
              if (o != null) {
                // A hit in a referenced loader marks that reference as used.
                notNeeded.remove(refLoader.getName());
                break;
              } //o != null
            } //for j
            if (o == null) {
              // ok, not found in the referenced loaders.
              // lets find if it is in one of not referenced loaders
              for (j = 0; j < notReferenced.size(); j++) {
                ReferencedLoader refLoader = (ReferencedLoader) notReferenced.get(j);
                o = refLoader.getRefResource(fileName);
                if (o != null) {
                  if (logAll) {
                    pw.println(" [warning] missing " + fileName);
                    pw.println("              dependant " + className);
                    pw.println("                 found in " + refLoader.getName());
                  }
                  if (!neededExtraReferences.contains(refLoader.getName())) {
                    neededExtraReferences.add(refLoader.getName());
                  }
                  // Only the first candidate loader that has the file is suggested.
                  break;
                } //o != null
              } //for j
              if (o == null) {
                // not found anywhere in the system
                if (logAll) {
                  pw.println(" [warning] missing " + fileName);
                  pw.println("              dependant " + className);
                  pw.println("                 not found in any loader");
                } else {
                  notFoundClasses.add(fileName);
                }
              }
            } //o == null
          } //o == null
        } //o == null
        // With logAll a file found nowhere stays out of resolved, so it is printed again for each
        // later dependent; without logAll every checked name is marked resolved and misses are
        // collected once in notFoundClasses.
        if (logAll) {
          if (o != null) {
            resolved.add(fileName);
          }
        } else {
          resolved.add(fileName);
        }
      } //if (!resolved.contains(...
    }
  }

  /**
   * Reads the class file names referenced by the given bytecode.
   */
  private String[] getFileReferences(byte[] bytecode) throws IOException {
    // Parses a class file just far enough to collect the class files it names, from Class entries
    // of the constant pool and from every L...; type in field and method descriptors, as
    // slash-separated names ending in .class.
    InputStream inStream = new ByteArrayInputStream(bytecode);
    DataInputStream in = new DataInputStream(inStream);
    // Test if it is class model.
    int magic = in.readInt();
    if (magic != MAGIC_NUMBER) {
      throw new IOException("Bad magic number : " + Integer.toHexString(magic));
    }
    // Skip version numbers.
    in.readUnsignedShort(); // minor_version
    in.readUnsignedShort(); // major_version
    // Read constant pool entries.
    int constantPoolCount = in.readUnsignedShort();
    // Slot 0 is not used by the format, so entries are read from index 1 and the array is sized by
    // the count as given.
    Entry[] constantPool = new Entry[constantPoolCount];
    for (int i = 1; i < constantPoolCount; ++i) {
      int tag = in.readUnsignedByte();
      switch (tag) {
      // Only Class and Utf8 entries are stored; others are read past by their fixed sizes so the
      // stream stays aligned with the next tag.
      case CONSTANT_Class: {
        int value = in.readUnsignedShort();
        constantPool[i] = new Entry(CONSTANT_Class, value, null);
        break;
      }
      case CONSTANT_Fieldref:
      case CONSTANT_Methodref:
      case CONSTANT_InterfaceMethodref: {
        in.readUnsignedShort();
        in.readUnsignedShort();
        break;
      }
      case CONSTANT_String: {
        in.readUnsignedShort(); //index
        break;
      }
      case CONSTANT_Integer: {
        in.readInt(); //value
        break;
      }
      case CONSTANT_Float: {
        in.readInt(); //value
        break;
      }
      case CONSTANT_Long: {
        in.readInt(); //long_hi_bytes
        in.readInt(); //long_lo_bytes
        // The slot after a Long or Double is skipped and stays null.
        i++; // double slot.
        break;
      }
      case CONSTANT_Double: {
        in.readInt(); //long_hi_bytes
        in.readInt(); //long_lo_bytes
        i++; // double slot.
        break;
      }
      case CONSTANT_NameAndType: {
        in.readUnsignedShort(); //name_index
        in.readUnsignedShort(); //descriptor_index
        break;
      }
      case CONSTANT_Utf8: {
        // readUTF reads a two-byte length followed by modified UTF-8 bytes, the same layout as a
        // Utf8 entry.
        String s = in.readUTF();
        constantPool[i] = new Entry(CONSTANT_Utf8, 0, s);
        break;
      }
      default:
        // Any tag outside the listed ones ends parsing, and the caller skips this class with a
        // warning.
        throw new IOException("Invalid constant pool tag : " + new Integer(tag));
      }
    }
    Set result = new HashSet();
    for (int i = 0; i < constantPool.length; ++i) {
      if (constantPool[i] != null
          && constantPool[i].type == CONSTANT_Class) {
        // The Class entry's index points at the Utf8 slot holding its name.
        Entry e = constantPool[constantPool[i].index];
        // Array class names are descriptors ending in ';'; the element type between 'L' and ';' is
        // taken. Example: [Ljava/lang/String; gives java/lang/String.class.
        if (e.entryName.endsWith(";")) {
          int separatorIndex = e.entryName.indexOf(';');
          int leftIndex = e.entryName.indexOf('L');
          if (leftIndex != -1) {
            result.add(
                e.entryName.substring(leftIndex + 1, separatorIndex).
                replace('.', '/') + ".class"
              );
          } else {
            result.add(e.entryName);
          }
        } else {
          // Arrays of primitives start with '[' and have no ';', so they are dropped; plain names
          // get .class appended. Example: a/b/C gives a/b/C.class.
          if (!e.entryName.startsWith("[")) {
            result.add(e.entryName + ".class");
          }
        }
      }
    }
    // read access_flag
    in.skipBytes(2);
    // read this name_index
    in.readUnsignedShort();
    // read super_class reference
    in.skipBytes(2);
    // read implemented interfaces
    in.skipBytes(in.readUnsignedShort()*2);
    // read fields
    int[] fieldDescriptors = new int[in.readUnsignedShort()];
    // After the pool come access flags, this and super class and the interface list, all skipped;
    // each field then holds 4 bytes of access flags and name index, the descriptor index kept
    // here, and its attributes.
    for (int i = 0; i < fieldDescriptors.length; i++) {
      //read access
      in.skipBytes(4);
      // read descriptor
      fieldDescriptors[i] = in.readUnsignedShort();
      // read attributes
      int attributeCount = in.readUnsignedShort();
      for (int j = 0; j < attributeCount; j++) {
        //read attribute info
        in.skipBytes(2);
        // Each attribute is a 2-byte name index, then a 4-byte length followed by that many bytes,
        // which are skipped.
        in.skipBytes(in.readInt());
      }
    }
    // read methods
    int[] methodDescriptors = new int[in.readUnsignedShort()];
    for (int i = 0; i < methodDescriptors.length; i++) {
      //read access
      in.skipBytes(4);
      // read descriptor
      methodDescriptors[i] = in.readUnsignedShort();
      // read attributes
      int attributeCount = in.readUnsignedShort();
      for (int j = 0; j < attributeCount; j++) {
        //read attribute info
        in.skipBytes(2);
        in.skipBytes(in.readInt());
      }
    }
    // Descriptor indexes are resolved through the pool only once all fields and methods are read.
    // Example: (Ljava/util/List;I)Ljava/lang/String; adds java/util/List.class and
    // java/lang/String.class.
    for (int i = 0; i < fieldDescriptors.length; i++) {
      parseFileDescriptor(constantPool[fieldDescriptors[i]].entryName, result);
    }
    for (int i = 0; i < methodDescriptors.length; i++) {
      parseFileDescriptor(constantPool[methodDescriptors[i]].entryName, result);
    }
    in.close();
    return (String[]) result.toArray(new String[result.size()]);
  }

  /**
   * Read a class file and return an array with the references.
   */
  private String[] getClassReferences(byte[] bytecode) throws IOException {
    // Same parse as getFileReferences, but names come out dot-separated with no suffix, the form
    // Class.forName takes.
    InputStream inStream = new ByteArrayInputStream(bytecode);
    DataInputStream in = new DataInputStream(inStream);
    // Test if it is class model.
    int magic = in.readInt();
    if (magic != MAGIC_NUMBER) {
      throw new IOException("Bad magic number : " + Integer.toHexString(magic));
    }
    // Skip version numbers.
    in.readUnsignedShort(); // minor_version
    in.readUnsignedShort(); // major_version
    // Read constant pool entries.
    int constantPoolCount = in.readUnsignedShort();
    Entry[] constantPool = new Entry[constantPoolCount];
    for (int i = 1; i < constantPoolCount; ++i) {
      int tag = in.readUnsignedByte();
      switch (tag) {
      case CONSTANT_Class: {
        int value = in.readUnsignedShort();
        constantPool[i] = new Entry(CONSTANT_Class, value, null);
        break;
      }
      case CONSTANT_Fieldref:
      case CONSTANT_Methodref:
      case CONSTANT_InterfaceMethodref: {
        in.readUnsignedShort();
        in.readUnsignedShort();
        break;
      }
      case CONSTANT_String: {
        in.readUnsignedShort(); //index
        break;
      }
      case CONSTANT_Integer: {
        in.readInt(); //value
        break;
      }
      case CONSTANT_Float: {
        in.readInt(); //value
        break;
      }
      case CONSTANT_Long: {
        in.readInt(); //long_hi_bytes
        in.readInt(); //long_lo_bytes
        i++; // double slot.
        break;
      }
      case CONSTANT_Double: {
        in.readInt(); //long_hi_bytes
        in.readInt(); //long_lo_bytes
        i++; // double slot.
        break;
      }
      case CONSTANT_NameAndType: {
        in.readUnsignedShort(); //name_index
        in.readUnsignedShort(); //descriptor_index
        break;
      }
      case CONSTANT_Utf8: {
        String s = in.readUTF();
        constantPool[i] = new Entry(CONSTANT_Utf8, 0, s);
        break;
      }
      default:
        throw new IOException("Invalid constant pool tag : " + new Integer(tag));
      }
    }
    Set result = new HashSet();
    for (int i = 0; i < constantPool.length; ++i) {
      if (constantPool[i] != null
          && constantPool[i].type == CONSTANT_Class) {
        Entry e = constantPool[constantPool[i].index];
        if (e.entryName.endsWith(";")) {
          int separatorIndex = e.entryName.indexOf(';');
          int leftIndex = e.entryName.indexOf('L');
          if (leftIndex != -1) {
            // Example: [La/b/C; gives a.b.C.
            String ss = e.entryName.substring(leftIndex + 1, separatorIndex).
            replace('/', '.');
            result.add(ss);
          } else {
            // Without an 'L' the text before the first ';' is kept as written.
            String ss = e.entryName.substring(leftIndex + 1, separatorIndex);
            result.add(ss);
          }
        } else {
          if (!e.entryName.startsWith("[")) {
            // Example: a/b/C gives a.b.C; primitive arrays starting with '[' are dropped.
            result.add(e.entryName.replace('/', '.'));
          }
        }
      }

    }

    // read access_flag
    in.skipBytes(2);
    // read this name_index
    in.readUnsignedShort();
    // read super_class reference
    in.skipBytes(2);
    // read implemented interfaces
    in.skipBytes(in.readUnsignedShort()*2);
    // read fields
    int[] fieldDescriptors = new int[in.readUnsignedShort()];
    for (int i = 0; i < fieldDescriptors.length; i++) {
      //read access
      in.skipBytes(4);
      // read descriptor
      fieldDescriptors[i] = in.readUnsignedShort();
      // read attributes
      int attributeCount = in.readUnsignedShort();
      for (int j = 0; j < attributeCount; j++) {
        //read attribute info
        in.skipBytes(2);
        in.skipBytes(in.readInt());
      }
    }
    // read methods
    int[] methodDescriptors = new int[in.readUnsignedShort()];
    for (int i = 0; i < methodDescriptors.length; i++) {
      //read access
      in.skipBytes(4);
      // read descriptor
      methodDescriptors[i] = in.readUnsignedShort();
      // read attributes
      int attributeCount = in.readUnsignedShort();
      for (int j = 0; j < attributeCount; j++) {
        //read attribute info
        in.skipBytes(2);
        in.skipBytes(in.readInt());
      }
    }

    for (int i = 0; i < fieldDescriptors.length; i++) {
      parseClassDescriptor(constantPool[fieldDescriptors[i]].entryName, result);
    }
    for (int i = 0; i < methodDescriptors.length; i++) {
      parseClassDescriptor(constantPool[methodDescriptors[i]].entryName, result);
    }
    in.close();
    return (String[]) result.toArray(new String[result.size()]);
  }

  /**
   * Takes the text between each 'L' and the next ';' and adds .class. Example: (La/B;[Lc/D;)V
   * yields a/B.class and c/D.class. The search resumes at the ';', so an 'L' inside a name already
   * read is never taken as a new start.
   */
  private final void parseFileDescriptor(String descriptor, Set set) {
    for (int index = 0; (index = descriptor.indexOf('L', index)) != -1; ) {
      int end = descriptor.indexOf(';', index);
      if (end == -1) {
        break;
      }
      String name = descriptor.substring(index + 1, end) + ".class";
      set.add(name);
      index = end;
    }
  }

  /**
   * Same scan as parseFileDescriptor, but names are dot-separated without a suffix. Example:
   * (La/B;)V yields a.B.
   */
  private final void parseClassDescriptor(String descriptor, Set set) {
    for (int index = 0; (index = descriptor.indexOf('L', index)) != -1; ) {
      int end = descriptor.indexOf(';', index);
      if (end == -1) {
        break;
      }
      String name = descriptor.substring(index + 1, end).replace('/', '.');
      set.add(name);
      index = end;
    }
  }

  /**
   * Reports jar file names held by more than one registered loader, then class entries found in
   * more than one jar, using Node chains keyed by name; a chain with a second node is a collision.
   */
  private void checkSameEntries(PrintWriter pw) {
    Hashtable jarHashtable = new Hashtable();
    for (Enumeration enumeration = lc.listLoaders(); enumeration.hasMoreElements(); ) {
      String loaderName = (String) enumeration.nextElement();
      ReferencedLoader loader = (ReferencedLoader) lc.getClassLoader(loaderName);
      if (loader != null) {
        String[] jars = loader.getResourceNames();
        for (int i = 0; i < jars.length; i++) {
          // Jars are grouped by file name only, so the same name in two directories counts as a
          // collision. Example: lib/a/x.jar and lib/b/x.jar both go under x.jar.
          String jarName = new File(jars[i]).getName();
          Node root = (Node) jarHashtable.get(jarName);
          if (root == null) {
            root = new Node(loaderName, null, jars[i]);
            jarHashtable.put(jarName, root);
          } else {
            // New nodes are linked right after the head, so the head stays the first path found
            // and the rest follow in reverse order of discovery.
            Node newNode = new Node(loaderName, root.next, jars[i]);
            root.next = newNode;
          }
        }
      }
    }
    boolean firstTime = true;
    for (Enumeration enumeration = jarHashtable.keys(); enumeration.hasMoreElements(); ) {
      String jarName = (String) enumeration.nextElement();
      Node node = (Node) jarHashtable.get(jarName);
      if (node.next != null) {
        if (firstTime) {
          pw.println("Jar collision : ");
          firstTime = false;
        }
        pw.println(" " + jarName);
        do {
          pw.println("  component : " + node.name);
          pw.println("   path : " + node.desc);
          node = node.next;
        } while (node != null);
        pw.println();
      }
    }
    Hashtable classHashtable = new Hashtable();
    // Only the head node of each jar name is read, so for duplicated jar names the classes of the
    // first path found are collected.
    for (Enumeration enumeration = jarHashtable.elements(); enumeration.hasMoreElements(); ) {
      Node node = (Node) enumeration.nextElement();
      String fileName = node.desc;
      // The suffix test here is case-sensitive, so a name ending in .JAR is not scanned for
      // classes.
      if (fileName.endsWith(".jar")) {
        getFilesFromJar(pw, node.desc, node.name, classHashtable);
      }
    }
    firstTime = true;
    for (Enumeration enumeration = classHashtable.keys(); enumeration.hasMoreElements(); ) {
      String className = (String) enumeration.nextElement();
      Node node = (Node) classHashtable.get(className);
      // A class entry is reported once its chain holds entries from two or more scanned jars.
      if (node.next != null) {
        if (firstTime) {
          pw.println("Class collision : ");
          firstTime = false;
        }
        pw.println(" " + className);
        do {
          pw.println("  component : " + node.name);
          pw.println("   path : " + node.desc);
          node = node.next;
        } while (node != null);
        pw.println();
      }
    }
  }

  /**
   * Adds every .class entry of one jar to the class table keyed by entry name, each node holding
   * the loader name and the jar's short file name.
   */
  private void getFilesFromJar(PrintWriter pw, String jarName, String componentName, Hashtable classHashtable) {
    JarFile jarFile = null;
    File jar = new File(jarName);
    try {
      jarFile = new JarFile(jar);
    } catch (IOException e) {
      try {
        pw.println(" [warning] " + e.getClass() + " : " + e.getMessage()
            + " : " + jar.getCanonicalPath());
      } catch (IOException e1) {
        pw.println(" [warning] " + e.getClass() + " : " + e.getMessage()
            + " : " + jar.getAbsolutePath());
      }
      return;
    }
    // From here jarName holds only the file name, which is what class collisions print as the
    // path.
    jarName = jar.getName(); // a short jar name
    for (Enumeration enumeration = jarFile.entries();
        enumeration.hasMoreElements(); ) {
      JarEntry entry = (JarEntry) enumeration.nextElement();
      if (entry.isDirectory()) {
        continue;
      }
      String entryName = entry.getName();
      if (entryName.endsWith(".class")) {
        // Same head-then-insert chaining as for jar names in checkSameEntries.
        Node root = (Node) classHashtable.get(entryName);
        if (root == null) {
          classHashtable.put(entryName, new Node(componentName, null, jarName));
        } else {
          Node newNode = new Node(componentName, root.next, jarName);
          root.next = newNode;
        }
      }
    }
    try {
      jarFile.close();
    } catch (IOException e) {
    }
    jarFile = null;
  }

  /**
   * Linked list cell for collisions: name holds a loader name, desc a jar path or short jar file
   * name, and next the other entries with the same key.
   */
  class Node {
    String name;
    String desc;
    Node next;
    public Node(String name, Node next, String desc) {
      this.name = name;
      this.next = next;
      this.desc = desc;
    }
  }

  /**
   * Constant pool slot: a Class entry keeps in index the Utf8 slot of its name, and a Utf8 entry
   * keeps its text in entryName.
   */
  static class Entry {
    int type;
    int index;
    String entryName;
    public Entry(int type, int index, String entryName) {
      this.type = type;
      this.index = index;
      this.entryName = entryName;
    }
    public String toString() {
      return entryName;
    }
  }

  private static class ClassComparator implements Comparator {

    /**
     * Created on first use and reused for every later sort.
     */
    static ClassComparator singleton = null;

    private static ClassComparator getClassComparator() {
      if (singleton == null) {
        singleton = new ClassComparator();
      }
      return singleton;
    }

    /**
     * Orders classes by package name length, then package name, then class name length, then class
     * name. Example: a.Z sorts before ab.A because package a is shorter than ab.
     */
    public int compare(Object o1, Object o2) {
      Class cls1 = (Class) o1;
      Class cls2 = (Class) o2;
      String package1 = cls1.getPackage().getName();
      String package2 = cls2.getPackage().getName();
      if (package1.length() == package2.length()) {
        int result = package1.compareTo(package2);
        if (result == 0) {
          String className1 = cls1.getName();
          String className2 = cls2.getName();
          if (className1.length() != className2.length()) {
            return (className1.length() - className2.length());
          }
          return className1.compareTo(className2);
        }
        return result;
      }
      return package1.length() - package2.length();
    }
  }
}
