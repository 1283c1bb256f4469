package com.sap.engine.services.deploy.server;

import static org.junit.Assert.assertEquals;

import com.sap.engine.frame.core.load.res.DirResource;
import com.sap.engine.frame.core.load.res.JarResource;
import com.sap.engine.frame.core.load.res.MultipleResource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Test;

/**
 * An application component's loader over its classes and jars, with the loading interceptor the
 * application tracing installs: each class the loader defines passes the interceptor, whose bytes
 * replace the class's.
 */
public class ApplicationLoaderTest {

  private static File compile(File dir, String greeting) throws Exception {
    File src = new File(dir, "demo/Hello.java");
    src.getParentFile().mkdirs();
    Files.write(src.toPath(), ("package demo; public class Hello { public String toString() { return \""
        + greeting + "\"; } }").getBytes("UTF-8"));
    File classes = new File(dir, "classes");
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
        "-proc:none", "-d", classes.getPath(), src.getPath()));
    return new File(classes, "demo/Hello.class");
  }

  @After
  public void removeInterceptor() {
    ApplicationLoader.setInterceptor(null);
  }

  @Test
  public void definesTheInterceptorsBytesAndListsItsResources() throws Exception {
    File app = Files.createTempDirectory("app").toFile();
    File classes = compile(app, "hello").getParentFile().getParentFile();
    byte[] traced = Files.readAllBytes(compile(Files.createTempDirectory("traced").toFile(), "traced hello").toPath());
    File jar = new File(app, "lib.jar");
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
      out.putNextEntry(new JarEntry("demo/labels.properties"));
      out.write("title=Demo".getBytes("UTF-8"));
    }
    MultipleResource resource = new MultipleResource();
    resource.addResource(new DirResource(classes.getPath()));
    resource.addResource(new JarResource(jar.getPath()));

    final List<String> seen = new ArrayList<String>();
    ApplicationLoader.setInterceptor(new ApplicationLoadingInterceptor() {
      public byte[] intercept(String applicationName, String className, ClassLoader loader, byte[] data, int offset, int length) {
        seen.add(applicationName + " " + className);
        return traced;
      }
    });
    ApplicationLoader loader = new ApplicationLoader(resource, getClass().getClassLoader(), "demo_app", null);
    Class<?> hello = loader.loadClass("demo.Hello");

    assertEquals(loader, hello.getClassLoader());
    assertEquals("traced hello", hello.getDeclaredConstructor().newInstance().toString());
    assertEquals("[demo_app demo.Hello]", seen.toString());
    assertEquals("title=Demo", new String(loader.getResourceAsStream("demo/labels.properties").readAllBytes(), "UTF-8"));
    assertEquals(classes.getPath() + File.pathSeparator + jar.getPath() + File.pathSeparator, loader.getClassPath());
  }
}
