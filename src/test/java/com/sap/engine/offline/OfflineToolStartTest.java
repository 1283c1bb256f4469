package com.sap.engine.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.Writer;
import java.security.Security;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The offline tools' launcher: java OfflineToolStart <tool main class> <directories and jars> [<parameters>]
 * loads the tool from the jars of the given path list and runs its main with the parameters, on a
 * thread that uses the SUN cryptography provider while the tool runs.
 */
public class OfflineToolStartTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void runsTheToolFromTheJarsOfItsPathListWithTheSunProvider() throws Exception {
    File lib = folder.newFolder("lib");
    File src = new File(folder.getRoot(), "tool/Echo.java");
    src.getParentFile().mkdirs();
    try (Writer out = new FileWriter(src)) {
      out.write("package tool;\npublic class Echo {\n  public static void main(String[] args) {\n"
          + "    System.out.println(\"ECHO \" + String.join(\",\", args) + \" loader=\" + Echo.class.getClassLoader().getName()\n"
          + "        + \" context=\" + Thread.currentThread().getContextClassLoader().getName()\n"
          + "        + \" md5=\" + java.security.Security.getProviders()[0].getProperty(\"MessageDigest.MD5\"));\n  }\n}\n");
    }
    File classes = folder.newFolder("classes");
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
        "-proc:none", "-d", classes.getPath(), src.getPath()));
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(new File(lib, "TOOL.JAR")))) {
      out.putNextEntry(new JarEntry("tool/Echo.class"));
      try (FileInputStream in = new FileInputStream(new File(classes, "tool/Echo.class"))) {
        in.transferTo(out);
      }
    }
    new File(lib, "notes.txt").createNewFile();
    File missing = new File(folder.getRoot(), "missing.jar");

    String out = run("tool.Echo", lib.getPath() + File.pathSeparator + missing.getPath(), "-a", "b c");
    assertTrue(out, out.contains("Warning : " + missing.getPath() + " file stated but does not exist !"));
    assertTrue(out, out.contains("ECHO -a,b c loader=OfflineClassLoader context=OfflineClassLoader md5=sun.security.provider.MD5\n"));
    // the thread's choice of provider is given back once the tool has run
    assertEquals(null, Security.getProviders()[0].getProperty("MessageDigest.MD5"));
  }

  @Test
  public void withoutToolAndPathListItPrintsItsUsage() throws Exception {
    String out = run("tool.Echo");
    assertTrue(out, out.startsWith("OfflineToolStart error message: [Wrong number of input parameters]"));
    assertTrue(out, out.contains(OfflineToolStart.class.getName() + " <OfflineToolMainClass> <OfflineToolDirPathsJarPaths> [<parameters>]"));
  }

  @Test
  public void withoutAChosenProviderALookupGivesItsDefault() throws Exception {
    run("tool.Echo");
    assertEquals("none", Security.getProviders()[0].getProperty("MessageDigest.MD5", "none"));
  }

  private static String run(String... args) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    PrintStream old = System.out;
    System.setOut(new PrintStream(bytes, true, "UTF-8"));
    try {
      OfflineToolStart.main(args);
    } finally {
      System.setOut(old);
    }
    return bytes.toString("UTF-8").replace("\r\n", "\n");
  }
}
