package com.sap.engine.services.servlets_jsp.server.jsp.eclipse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.DebugInfo;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.Position;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The line numbers of a compiled JSP servlet rewritten to the JSP's own lines, as JSPParser runs
 * ClassMapper after the compiler when the Eclipse support is on.
 */
public class ClassMapperTest {

  private static final int INST_OK = 0;
  private static final int NO_JSP_FILE = 2;
  private static final int NO_LINE_INFO = 3;
  private static final int UNABLE = 6;

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * The generated servlet's source: the scriptlet from JSP lines 7-8 (0-based 6-7) sits between the
   * markers the generator writes; it concatenates strings and calls a lambda, so the class file
   * holds method handle, method type and invokedynamic constants.
   */
  private File writeServletSource() throws Exception {
    StringBuffer code = new StringBuffer();
    code.append("public class hello_jsp {\r\n");
    code.append("  public static String run(String who) {\r\n");
    code.append("    java.util.function.Supplier<String> greeting = () -> \"Hi \" + who;\r\n");
    DebugInfo scriptlet = new DebugInfo(new Position(6, 2), new Position(7, 30), "hello.jsp");
    scriptlet.writeStart(code, false);
    code.append("    String text = greeting.get();\r\n");
    code.append("    if (who == null) throw new IllegalStateException(text + \"?\");\r\n");
    scriptlet.writeEnd(code);
    code.append("    return greeting.get();\r\n");
    code.append("  }\r\n");
    code.append("}\r\n");
    File java = new File(tmp.getRoot(), "hello_jsp.java");
    Files.write(java.toPath(), code.toString().getBytes(StandardCharsets.UTF_8));
    return java;
  }

  private File compile(File java, String debug) throws Exception {
    File out = tmp.newFolder();
    int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null, debug, "-proc:none", "-d", out.getPath(), java.getPath());
    assertEquals(0, rc);
    return new File(out, "hello_jsp.class");
  }

  /** The line the servlet's exception is thrown from, as the JVM reports it. */
  private int lineOfThrow(File classFile) throws Exception {
    try (URLClassLoader loader = new URLClassLoader(new URL[] {classFile.getParentFile().toURI().toURL()}, null)) {
      Class servlet = Class.forName("hello_jsp", true, loader);
      servlet.getMethod("run", String.class).invoke(null, new Object[] {null});
      fail("the servlet did not throw");
      return -1;
    } catch (InvocationTargetException e) {
      assertEquals("Hi null?", e.getCause().getMessage());
      return e.getCause().getStackTrace()[0].getLineNumber();
    }
  }

  @Test
  public void mapsTheServletLinesOfACurrentClassFileToTheJspLines() throws Exception {
    File java = writeServletSource();
    File jsp = tmp.newFile("hello.jsp");
    File classFile = compile(java, "-g");
    int javaLine = Arrays.asList(new String(Files.readAllBytes(java.toPath()), StandardCharsets.UTF_8).split("\r\n"))
        .indexOf("    if (who == null) throw new IllegalStateException(text + \"?\");") + 1;
    assertEquals(javaLine, lineOfThrow(classFile));

    int status = new ClassMapper().runMain(classFile.getPath(), java.getPath(), jsp.getPath());

    assertEquals(INST_OK, status);
    // the second line of the scriptlet, JSP line 8
    assertEquals(8, lineOfThrow(classFile));
    assertNotEquals(javaLine, 8);
  }

  @Test
  public void leavesTheClassAsItIsWhenItCannotMapIt() throws Exception {
    File java = writeServletSource();
    File jsp = tmp.newFile("hello.jsp");

    // compiled without line numbers: nothing to map
    File bare = compile(java, "-g:none");
    byte[] bareBytes = Files.readAllBytes(bare.toPath());
    assertEquals(NO_LINE_INFO, new ClassMapper().runMain(bare.getPath(), java.getPath(), jsp.getPath()));
    assertArrayEquals(bareBytes, Files.readAllBytes(bare.toPath()));

    File classFile = compile(java, "-g");
    byte[] classBytes = Files.readAllBytes(classFile.toPath());
    // an empty generated source gives no mapping
    File empty = tmp.newFile("empty.java");
    assertEquals(NO_JSP_FILE, new ClassMapper().runMain(classFile.getPath(), empty.getPath(), jsp.getPath()));
    // a generated source that is gone
    assertEquals(UNABLE, new ClassMapper().runMain(classFile.getPath(), new File(tmp.getRoot(), "gone.java").getPath(), jsp.getPath()));
    assertArrayEquals(classBytes, Files.readAllBytes(classFile.toPath()));

    // a class file cut short is a class format error, and is not overwritten
    byte[] cut = Arrays.copyOf(classBytes, classBytes.length / 2);
    Files.write(classFile.toPath(), cut);
    try {
      new ClassMapper().runMain(classFile.getPath(), java.getPath(), jsp.getPath());
      fail("a truncated class file was taken");
    } catch (ClassFormatError e) {
      assertTrue(e.getMessage().endsWith("hello_jsp.class"));
    }
    assertArrayEquals(cut, Files.readAllBytes(classFile.toPath()));
  }
}
