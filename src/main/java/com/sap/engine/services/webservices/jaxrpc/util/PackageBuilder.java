package com.sap.engine.services.webservices.jaxrpc.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Compiles generated sources with the platform's Java compiler. The class files are written next
 * to their sources, so the package root is also the class root. The classpath is the one of this
 * JVM plus the additional classpath.
 */
public class PackageBuilder implements PackageBuilderInterface {

  private File packageRoot;
  private String packageName = "";
  private String additionalClassPath = null;

  public PackageBuilder() {
  }

  public void setPackageRoot(File root) {
    this.packageRoot = root;
  }

  public void setPackageName(String pckgName) {
    this.packageName = pckgName == null ? "" : pckgName;
  }

  public void setAditionalClassPath(String classpath) {
    this.additionalClassPath = classpath;
  }

  /**
   * Compiles the .java files of the package directory (not its subpackages) under the package root.
   */
  public void compilePackage() throws Exception {
    File dir = packageName.length() == 0 ? packageRoot : new File(packageRoot, packageName.replace('.', File.separatorChar));
    List files = new ArrayList();
    File[] list = dir.listFiles();
    if (list != null) {
      for (int i = 0; i < list.length; i++) {
        if (list[i].isFile() && list[i].getName().endsWith(".java")) {
          files.add(list[i].getPath());
        }
      }
    }
    String classPath = System.getProperty("java.class.path") + File.pathSeparator + packageRoot.getPath();
    if (additionalClassPath != null && additionalClassPath.length() != 0) {
      classPath = classPath + File.pathSeparator + additionalClassPath;
    }
    run(classPath, packageRoot, files);
  }

  /**
   * Compiles every .java file under the source directory, subdirectories included, with the given
   * classpath.
   */
  public void compile(String classPath, File sourceDir) throws Exception {
    List files = new ArrayList();
    collect(sourceDir, files);
    run(classPath, sourceDir, files);
  }

  private static void collect(File dir, List files) {
    File[] list = dir.listFiles();
    if (list == null) return;
    for (int i = 0; i < list.length; i++) {
      if (list[i].isDirectory()) {
        collect(list[i], files);
      } else if (list[i].getName().endsWith(".java")) {
        files.add(list[i].getPath());
      }
    }
  }

  private static void run(String classPath, File outputDir, List files) throws Exception {
    // Nothing to compile is no error.
    if (files.isEmpty()) return;
    JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    if (compiler == null) {
      throw new Exception("No Java compiler is available in this runtime.");
    }
    List args = new ArrayList();
    args.add("-nowarn");
    args.add("-encoding");
    args.add("UTF-8");
    args.add("-classpath");
    args.add(classPath);
    args.add("-d");
    args.add(outputDir.getPath());
    args.addAll(files);
    // The compiler's messages are kept for the exception.
    ByteArrayOutputStream messages = new ByteArrayOutputStream();
    int rc = compiler.run(null, messages, messages, (String[]) args.toArray(new String[args.size()]));
    if (rc != 0) {
      throw new Exception("Compilation of " + files.size() + " file(s) in " + outputDir + " failed: " + messages.toString("UTF-8"));
    }
  }
}
