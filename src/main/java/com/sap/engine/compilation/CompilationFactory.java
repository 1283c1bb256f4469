package com.sap.engine.compilation;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * Makes the compilers of the server: each works in its own folder (named after it) under the
 * system's temporary folder and runs the JDK's javac as a process (see ExternalCompiler).
 */
public class CompilationFactory {

  /** The java executable of the JDK (startup parameter jdk/exePath), set by the classpath resolver service. */
  public static String JAVA_HOME;

  /** The root folder of the JDK (startup parameter jdk/home), set by the classpath resolver service. */
  public static String JDK_HOME;

  private static int counter;

  /**
   * A compiler with the given name; a folder of that name must not exist yet.
   */
  public static Compiler getCompiler(String name) throws IOException {
    return new ExternalCompiler(root(), name);
  }

  /**
   * A compiler with a name of its own. The properties are not read (null is allowed).
   */
  public static Compiler getCompiler(Properties properties) throws IOException {
    String name;
    synchronized (CompilationFactory.class) {
      name = "compiler_" + System.currentTimeMillis() + "_" + (counter++);
    }
    return getCompiler(name);
  }

  private static String root() {
    String tmp = System.getProperty("java.io.tmpdir");
    return tmp.endsWith(File.separator) ? tmp : tmp + File.separator;
  }
}
