package com.sap.engine.services.servlets_jsp.server.jsp;

import com.sap.engine.services.servlets_jsp.server.jsp.exceptions.CompilingException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.tools.ToolProvider;

/**
 * Compiles the Java file generated for a JSP page with the JDK's compiler, into the folder given,
 * against the class path of the server and the application's class path entries.
 */
public class JavaCompiler {

  /**
   * @param javaFile the generated Java file
   * @param workDir the folder the class goes to
   * @param applicationName the application of the page
   * @param classPath the application's class path entries (files or folders), as keys
   */
  public void compile(String javaFile, String workDir, String applicationName, Hashtable classPath) throws CompilingException {
    javax.tools.JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    if (compiler == null) {
      throw new CompilingException(CompilingException.ERROR_IN_COMPILING_THE_JSP_FILE, new Object[] {javaFile, "No Java compiler in " + System.getProperty("java.home")});
    }
    StringBuilder path = new StringBuilder(System.getProperty("java.class.path"));
    for (Enumeration entries = classPath.keys(); entries.hasMoreElements(); ) {
      path.append(File.pathSeparatorChar).append(entries.nextElement());
    }
    ByteArrayOutputStream messages = new ByteArrayOutputStream();
    PrintStream out = new PrintStream(messages);
    int result = compiler.run(null, out, out, "-nowarn", "-encoding", "UTF-8", "-proc:none", "-d", workDir, "-cp", path.toString(), javaFile);
    out.flush();
    if (result != 0) {
      throw new CompilingException(CompilingException.ERROR_IN_COMPILING_THE_JSP_FILE, new Object[] {javaFile, messages.toString()});
    }
  }
}
