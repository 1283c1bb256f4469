package com.sap.engine.services.deploy.gui.mapping.dependancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.lib.jar.event.AnalyzeProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The deploy tool's dependency analysis, as its mapping panel runs it: the class files of an
 * application are read for the classes they use, which are looked up in the class path (folders and
 * jars); platform packages are left out and a class found nowhere is reported.
 */
public class DependencyAnalyzerTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private final List<String> notFound = new ArrayList<String>();
  private final Map<String, String> found = new HashMap<String, String>();
  private final List<String> unreadable = new ArrayList<String>();

  private File classes;
  private File libJar;

  private void write(String path, String source) throws Exception {
    File file = new File(tmp.getRoot(), "src/" + path);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), source.getBytes(StandardCharsets.UTF_8));
  }

  /** app.Main uses app.Helper and lib.Util (packed in lib.jar); app.Helper uses gone.Missing (deleted). */
  private void compileApplication(String helperBody) throws Exception {
    write("app/Main.java", "package app; public class Main { public int run() { return new Helper().twice(lib.Util.one()); } }");
    write("app/Helper.java", "package app; public class Helper { public int twice(int v) { return v * 2; } " + helperBody + " }");
    write("lib/Util.java", "package lib; public class Util { public static int one() { return 1; } }");
    write("gone/Missing.java", "package gone; public class Missing { }");
    classes = tmp.newFolder("classes");
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    String src = new File(tmp.getRoot(), "src").getPath();
    assertEquals(0, javac.run(null, null, null, "-proc:none", "-d", classes.getPath(), src + "/app/Main.java",
        src + "/app/Helper.java", src + "/lib/Util.java", src + "/gone/Missing.java"));
    libJar = new File(tmp.getRoot(), "lib.jar");
    JarOutputStream jar = new JarOutputStream(new FileOutputStream(libJar));
    jar.putNextEntry(new JarEntry("lib/Util.class"));
    jar.write(Files.readAllBytes(new File(classes, "lib/Util.class").toPath()));
    jar.close();
    assertTrue(new File(classes, "lib/Util.class").delete());
    assertTrue(new File(classes, "gone/Missing.class").delete());
  }

  private Vector analyze() {
    DependencyAnalyzer analyzer = new DependencyAnalyzer();
    analyzer.addProgressListener(new AnalyzeProgressListener() {
      public void currentFileFinished(String name, String location) {
        if (name.length() > 0) found.put(name, location);
      }
      public void newFilesFound(int count) {}
      public void processFinished() {}
      public void fileNotFound(String name) { notFound.add(name); }
      public void fileNotReadProperly(String name) { unreadable.add(name); }
      public void groupStarted(String group) {}
    });
    Vector classFiles = new Vector(Arrays.asList(new File(classes, "app/Main.class").getAbsolutePath()));
    Vector excluded = new Vector(Arrays.asList("java/", "javax/"));
    Vector classPath = new Vector(Arrays.asList(classes.getPath(), libJar.getPath()));
    return analyzer.findDependancies(classFiles, excluded, false, classPath);
  }

  @Test
  public void findsTheClassesAnApplicationUsesAndWhereTheyAre() throws Exception {
    compileApplication("public Object make() { return new gone.Missing(); }");
    Vector result = analyze();

    assertTrue(result.toString(), result.containsAll(Arrays.asList("app/Main", "app/Helper", "lib/Util", "gone/Missing")));
    assertFalse(result.toString(), result.contains("java/lang/Object"));
    assertEquals(libJar.getPath(), found.get("lib/Util"));
    assertEquals(new File(classes, "app/Helper.class").getAbsolutePath(), found.get("app/Helper"));
    assertEquals(Arrays.asList("gone/Missing"), notFound);
    assertEquals(new ArrayList<String>(), unreadable);
  }

  /** Class files of Java 7 and later hold method handles and dynamic call sites (here, a string concatenation). */
  @Test
  public void readsClassFilesWithDynamicCallSites() throws Exception {
    compileApplication("public Object make() { return new gone.Missing(); } public String label(int v) { return \"v\" + v; }");
    Vector result = analyze();

    assertTrue(result.toString(), result.containsAll(Arrays.asList("app/Helper", "lib/Util", "gone/Missing")));
    assertEquals(Arrays.asList("gone/Missing"), notFound);
    assertEquals(new ArrayList<String>(), unreadable);
  }

  /** Without inserting the requested classes, the classes they use are still followed and reported. */
  @Test
  public void followsTheDependenciesOfAClassThatIsLeftOut() throws Exception {
    compileApplication("public Object make() { return new gone.Missing(); }");
    Vector result = new DependencyAnalyzer().findDependancies(new Vector(Arrays.asList("app.Main")), classes.getPath(), null);

    assertTrue(result.toString(), result.containsAll(Arrays.asList("app/Helper", "gone/Missing")));
    assertFalse(result.toString(), result.contains("app/Main"));
  }

  /** The dialog's table of found names keeps a name given with spaces around it, trimmed. */
  @Test
  public void aNameWithSpacesAroundItStaysInTheTable() {
    DependancyTableModel model = new DependancyTableModel();
    model.updateData(new String[] {"app/Main", " lib/Util "});

    assertEquals(2, model.getRowCount());
    assertEquals("lib/Util", model.getValueAt(1, 1));
    assertEquals(Boolean.TRUE, model.getValueAt(1, 0));
  }
}
