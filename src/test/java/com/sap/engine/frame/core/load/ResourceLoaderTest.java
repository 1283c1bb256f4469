package com.sap.engine.frame.core.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.ModificationFactory;
import com.sap.engine.boot.loader.ClassLoaderFactory;
import com.sap.engine.frame.core.load.res.DirResource;
import com.sap.engine.frame.core.load.res.JarResource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An application's private class loader as the web UI container's PApplication builds it: a
 * resource loader over the private classes folder, the private jars added to it, under the coverage
 * filter the start reads from coverage.runtime.filter.properties.
 */
public class ResourceLoaderTest {
  private static File classes;
  private static File jar;

  @BeforeClass
  public static void compileApplication() throws Exception {
    File dir = Files.createTempDirectory("private").toFile();
    File src = new File(dir, "demo/Hello.java");
    src.getParentFile().mkdirs();
    Files.write(src.toPath(), ("package demo; public class Hello {"
        + " public String greet(String who) { return \"hello \" + who; } }").getBytes("UTF-8"));
    classes = new File(dir, "classes");
    classes.mkdirs();
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
        "-proc:none", "-d", classes.getPath(), src.getPath()));
    jar = new File(dir, "lib.jar");
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
      out.putNextEntry(new JarEntry("demo/labels.properties"));
      out.write("title=Demo".getBytes("UTF-8"));
    }
    Properties filter = new Properties();
    filter.setProperty("include.1", "demo.*");
    ModificationFactory.init(filter);
    ClassLoaderFactory.setUseTracing();
  }

  @Test
  public void loadsPrivateClassesAndCountsTheirCalls() throws Exception {
    ResourceLoader loader = new ResourceLoader("demo_private", new DirResource(classes.getPath()),
        getClass().getClassLoader(), null);
    loader.addResource(new JarResource(jar.getPath()));

    Class<?> hello = loader.loadClass("demo.Hello");
    Object o = hello.getDeclaredConstructor().newInstance();
    assertEquals("hello a", hello.getMethod("greet", String.class).invoke(o, "a"));
    hello.getMethod("greet", String.class).invoke(o, "b");
    assertEquals(loader, hello.getClassLoader());
    assertEquals("title=Demo", new String(loader.getResourceAsStream("demo/labels.properties").readAllBytes(), "UTF-8"));

    ByteArrayOutputStream report = new ByteArrayOutputStream();
    ModificationFactory.nameTree.toTxtFormat(report);
    assertTrue(report.toString("UTF-8"), report.toString("UTF-8").contains(
        "demo.Hello:greet(Ljava/lang/String;)Ljava/lang/String;:2\n"));
  }

  @Test
  public void filterTakesPackagesAndNamedClasses() {
    Properties filter = new Properties();
    filter.setProperty("include.1", "demo.*");
    filter.setProperty("exclude.1", "demo.internal.*");
    filter.setProperty("exclude.2", "demo.Secret");
    filter.setProperty("include.2", "other.Only");
    ModificationFactory.init(filter);
    try {
      assertTrue(ModificationFactory.accept("demo.Hello"));
      assertFalse(ModificationFactory.accept("demo.internal.Impl"));
      assertFalse(ModificationFactory.accept("demo.Secret"));
      assertTrue(ModificationFactory.accept("other.Only"));
      assertFalse(ModificationFactory.accept("other.Else"));
      assertFalse(ModificationFactory.accept("Hello"));
    } finally {
      Properties demo = new Properties();
      demo.setProperty("include.1", "demo.*");
      ModificationFactory.init(demo);
    }
  }

  @Test
  public void packageSectionOfTheManifestIsRead() throws Exception {
    Manifest manifest = new Manifest();
    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    manifest.getEntries().put("demo/", new Attributes());
    manifest.getAttributes("demo/").put(Attributes.Name.IMPLEMENTATION_VERSION, "7.5");
    File sealed = new File(jar.getParentFile(), "sealed.jar");
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(sealed), manifest)) {
      out.putNextEntry(new JarEntry("demo/labels.properties"));
    }
    assertEquals("7.5", new JarResource(sealed.getPath()).getAttributes("demo", false)
        .getValue(Attributes.Name.IMPLEMENTATION_VERSION));
  }

  @Test(expected = IllegalArgumentException.class)
  public void rejectsALoadModelWithoutValidEntries() {
    new ResourceLoader("bad", new DirResource(classes.getPath()), null, null,
        ResourceLoader.NONE, (byte) 7, (byte) 9);
  }

  @Test(expected = ClassNotFoundException.class)
  public void classInNoResourceIsNotFound() throws Exception {
    new ResourceLoader("demo_private", new DirResource(classes.getPath()), getClass().getClassLoader(), null)
        .loadClass("demo.Missing");
  }
}
