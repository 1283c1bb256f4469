package com.sap.engine.boot.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.ModificationFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import javax.tools.ToolProvider;

import org.junit.Test;

/**
 * The start's coverage switch: once the start has read the coverage filter into
 * ModificationFactory and switched tracing on (StartFrame), the boot class loaders the start then
 * builds through the class loader factory rewrite the filter's classes, so their calls are counted.
 */
public class TracingBootLoaderTest {

  @Test
  public void bootLoaderCountsTheCallsOfFilteredClasses() throws Exception {
    File dir = Files.createTempDirectory("system").toFile();
    File src = new File(dir, "demo/Frame.java");
    src.getParentFile().mkdirs();
    Files.write(src.toPath(), "package demo; public class Frame { public int id() { return 7; } }".getBytes("UTF-8"));
    File classes = new File(dir, "classes");
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
        "-proc:none", "-d", classes.getPath(), src.getPath()));

    Properties filter = new Properties();
    filter.setProperty("include.1", "demo.*");
    ModificationFactory.init(filter);
    ClassLoaderFactory.setUseTracing();

    ClassLoaderFactory.init();
    ClassLoaderFactory factory = ClassLoaderFactory.getClassLoaderFactory();
    ClassLoader frameLoader = factory.create(new ClassLoader[] {ClassLoader.getSystemClassLoader()},
        new File[] {classes}, ClassLoaderFactory.FRAME_LOADER);
    ClassLoaderFactory.release(factory);

    Class<?> frame = frameLoader.loadClass("demo.Frame");
    assertEquals(7, frame.getMethod("id").invoke(frame.getDeclaredConstructor().newInstance()));
    ByteArrayOutputStream report = new ByteArrayOutputStream();
    ModificationFactory.nameTree.toTxtFormat(report);
    String counts = report.toString("UTF-8");
    assertTrue(counts, counts.contains("demo.Frame:id()I:1\n"));
    assertTrue(counts, counts.contains("demo.Frame:<init>()V:1\n"));
  }
}
