package com.sap.engine.services.deploy.ear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import javax.tools.ToolProvider;

import org.junit.Test;

/**
 * The deploy tools' loader over an EAR: the archive is extracted, and its modules, with the
 * archives of a connector module extracted in turn, are the loader's resources.
 */
public class EARClassLoaderTest {

  private static byte[] archive(String name, byte[] content) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (JarOutputStream out = new JarOutputStream(bytes)) {
      out.putNextEntry(new JarEntry(name));
      out.write(content);
    }
    return bytes.toByteArray();
  }

  @Test
  public void loadsTheClassesOfTheModulesAndOfTheConnectorsArchives() throws Exception {
    File dir = Files.createTempDirectory("ear").toFile();
    File src = new File(dir, "demo/Bean.java");
    src.getParentFile().mkdirs();
    Files.write(src.toPath(), "package demo; public class Bean {} class Adapter {}".getBytes("UTF-8"));
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
        "-proc:none", "-d", dir.getPath(), src.getPath()));
    File ear = new File(dir, "shop.ear");
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(ear))) {
      out.putNextEntry(new JarEntry("ejb.jar"));
      out.write(archive("demo/Bean.class", Files.readAllBytes(new File(dir, "demo/Bean.class").toPath())));
      out.putNextEntry(new JarEntry("ra.rar"));
      out.write(archive("adapter.jar", archive("demo/Adapter.class", Files.readAllBytes(new File(dir, "demo/Adapter.class").toPath()))));
      out.putNextEntry(new JarEntry("META-INF/application.xml"));
      out.write("<application/>".getBytes("UTF-8"));
    }

    EARClassLoader loader = new EARClassLoader("shop", ear.getPath(), new File(dir, "out").getPath(), "1", getClass().getClassLoader());
    File extracted = new File(dir, "out/1");
    assertEquals(loader, loader.loadClass("demo.Bean").getClassLoader());
    assertEquals(loader, loader.loadClass("demo.Adapter").getClassLoader());
    assertEquals("<application/>", new String(loader.getResourceAsStream("META-INF/application.xml").readAllBytes(), "UTF-8"));
    String classPath = loader.getClassPath();
    assertTrue(classPath, classPath.startsWith(extracted.getAbsolutePath() + File.pathSeparator));
    assertTrue(classPath, classPath.contains(new File(extracted, "ejb.jar").getAbsolutePath() + File.pathSeparator));
    assertTrue(classPath, classPath.matches(".*ra\\.rar\\d+" + File.separator + "adapter\\.jar" + File.pathSeparator + ".*"));

    loader.clear();
    assertFalse(extracted.exists());
  }

  @Test
  public void anEarThatCannotBeExtractedIsReported() throws Exception {
    File dir = Files.createTempDirectory("ear").toFile();
    try {
      new EARClassLoader("shop", new File(dir, "missing.ear").getPath(), new File(dir, "out").getPath(), "1", getClass().getClassLoader());
      fail();
    } catch (IOException e) {
      // the caller learns that the loader has nothing to load
    }
  }
}
