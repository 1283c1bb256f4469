package com.sap.engine.rmic;

import com.sap.engine.compilation.CompilationFactory;
import com.sap.engine.compilation.CompilerException;
import com.sap.engine.rmic.log.RMICLogger;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * This class is a compiler which can be used to compile any number of files with one invocation of javac.
 *
 */
public class JavaCompiler {

  /**
   * Whether output should be printed on the console. Default not.
   */
  public static boolean printOnConsole = false;
  /**
   * The files which are to be compiled.
   */
  private Vector files = new Vector();
  /**
   * The names of all added classes
   */
  private Vector classes = new Vector();
  /**
   * The class path are given as string
   */
  private String classPath;
  /**
   * Where the generated code should be written
   */
  private String destination = null;
  /**
   * The error directory path.
   */
  private String path_error_dir = ".";
  /**
   * If it should compile in debug mode
   */
  private boolean debug_compile = false;
  /**
   * If the compilation should be verbose
   */
  private boolean verbose = false;

  /**
   * If it should generate with -deprecation (deprecation switch)
   */
  private boolean deprecate = false;

  /**
   * Creates a new compiler with the given class path.
   */
  public JavaCompiler(String classpath) {
    classPath = classpath;
  }

  /**
   * return all added classes
   */
  public String[] getClasses() {
    String[] result = new String[classes.size()];
    classes.copyInto(result);
    return result;
  }

  /**
   * Return all added file names (full path)
   */
  public String[] getClassFileNames() {
    String[] result = new String[files.size()];
    files.copyInto(result);
    return result;
  }

  /**
   * For given destDir and className make a full path like the next example
   * destDir=d:\temp / className=pack1.pack2.someclass ->
   * result = d:\temp\pack1\pack2\someclass.java
   */
  public void addClass(String destDir, String className) {
    // A trailing ".java" is dropped so "a.b.C" and "a.b.C.java" count as the same class.
    String classN = null;

    if (className.endsWith(".java")) {
      classN = className.substring(0, className.length() - ".java".length());
    } else {
      classN = className;
    }

    String fileName = null;
    // A name that already starts with destDir is treated as a path; otherwise dots become
    // separators, e.g. destDir "d:\temp" and "p.C" give "d:\temp\p\C.java".
    if (!classN.startsWith(destDir)) {
      fileName = destDir + File.separatorChar + classN.replace('.', File.separatorChar) + ".java";
    } else {
      fileName = classN + ".java";
    }

    // Duplicates are skipped, so each class is compiled once.
    if (classes.contains(classN)) {
      return;
    }

    files.addElement(fileName);
    classes.addElement(classN);
  }

  /**
   * Sets the class path.
   */
  public void setClassPath(String classpath) {
    classPath = classpath;
  }

  /**
   * Sets whether the compilation should be verbose.
   */
  public void setVerbose(boolean verbose) {
    this.verbose = verbose;
  }

  /**
   * Runs the compiler on the added files. Returns false if there is
   * nothing to compile or the compilation fails.
   */
  public boolean compile() throws IOException {
    // The time suffix gives each call its own compiler name, since FileStructure refuses a name
    // whose directory already exists.
    com.sap.engine.compilation.Compiler comp = CompilationFactory.getCompiler("RMIC_COMPILER" + System.currentTimeMillis());

    // The compiler is created before this check and is not released when there is nothing to
    // compile.
    if (files.size() == 0) {
      return false;
    }
    comp.setEncoding(System.getProperty("file.encoding"));
    // The JVM class path is appended so the generated code can see the classes this program runs
    // with.
    comp.addClasspath(classPath + File.pathSeparator + System.getProperty("java.class.path"));
    comp.setDirectory(destination != null ? destination : ".");
    comp.setDeprecation(deprecate);
    if (debug_compile) {
      comp.setGenerate("");
      // This is a static flag, so it stays on for all later compilers in this JVM.
      com.sap.engine.compilation.Compiler.debug = true;
    }
    if (verbose) {
      comp.setVerbose(true);
    }
    for (int i = 0; i < files.size(); i++) {
      comp.addJavaFileToCompile((String) files.elementAt(i));
    }

    try {
      comp.compile();
    } catch (CompilerException e) {
      RMICLogger.throwing(e);
      RMICLogger.logMSG(">ERROR MESSAGE FROM COMPILATION : " + comp.getErrorMessage());
      RMICLogger.logMSG(">OUTPUT MESSAGE FROM COMPILATION : " + comp.getOutputMessage());
      // On failure the compiler is not released and its files stay on disk for inspection.
      return false;
    }
    RMICLogger.logMSG("The compilation finish without compiler exception.");
    RMICLogger.logMSG("error messages from compilation : " + comp.getErrorMessage());
    RMICLogger.logMSG("output messages from compilation : " + comp.getOutputMessage());
    comp.release();
    if (!debug_compile) {
      // In debug mode the work directories are kept.
      comp.deleteFileStructure();
    }
    comp.close();

    return true;
  }

  /**
   * Deletes the added java files.
   */
  public void delete() {
    // Only files are removed; directories made for packages stay.
    for (int i = 0; i < files.size(); i++) {
      RMICLogger.logMSG("JavaCompiler.delete : " + files.elementAt(i));
      new File((String) files.elementAt(i)).delete();
    }
  }

  /**
   * Test whether className has already been added to compilation.
   */
  public boolean contains(String className) {
    return classes.contains(className);
  }

  /**
   * Clears the added files, classes and the class path.
   */
  public void clear() {
    files = new Vector();
    classes = new Vector();
    // classPath becomes empty rather than null, so compile would then start the class path with a
    // bare separator.
    classPath = "";
  }

  /**
   * Sets the destination ,where the java file should be generated and compiled.
   */
  public void setDestination(String des) {
    destination = des;
  }

  /**
   * Sets whether compilation should run in debug mode
   */
  public void setDebug(boolean debug) {
    debug_compile = debug;
  }

  /**
   * Returns the error directory path
   */
  public String getPath_error_dir() {
    return path_error_dir;
  }

  /**
   * Sets the error directory path
   */
  public void setPath_error_dir(String path_error_dir) {
    this.path_error_dir = path_error_dir;
  }

  /**
   * Sets whether compilation should generate with -deprecation switch
   */
  public void setDeprecate(boolean deprecate) {
    this.deprecate = deprecate;
  }
}
