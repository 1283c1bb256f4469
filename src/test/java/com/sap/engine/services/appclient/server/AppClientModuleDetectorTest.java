package com.sap.engine.services.appclient.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.rtgen.GenerationException;
import com.sap.engine.services.deploy.container.rtgen.ModuleDetector;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.Module;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The application client container's module detector, as the deploy service reaches it for each
 * .jar of an application: through the container's info (AppClientContainerInfo), which names the
 * files it takes. A jar with META-INF/application-client.xml or a manifest Main-Class is the
 * container's java module; other jars and files are left to the other containers.
 */
public class AppClientModuleDetectorTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private void jar(String name, String descriptor, String mainClass) throws Exception {
    Manifest mf = new Manifest();
    mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    if (mainClass != null) {
      mf.getMainAttributes().put(Attributes.Name.MAIN_CLASS, mainClass);
    }
    File f = new File(tmp.getRoot(), name);
    f.getParentFile().mkdirs();
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(f), mf)) {
      out.putNextEntry(new JarEntry(descriptor != null ? descriptor : "app/Util.class"));
      out.write("<application-client/>".getBytes("UTF-8"));
    }
  }

  @Test
  public void aClientJarOfAnApplicationIsTheContainersJavaModule() throws Exception {
    ContainerInfo info = new AppClientContainerInfo("appclient");
    assertEquals("appclient", info.getName());
    assertArrayEquals(new String[] {".jar"}, info.getFileExtensions());
    ModuleDetector detector = info.getModuleDetector();

    jar("client/orders.jar", "META-INF/application-client.xml", null);
    Module module = detector.detectModule(tmp.getRoot(), "client/orders.jar");
    assertEquals(J2EEModule.Type.java, ((J2EEModule) module).getType());
    assertEquals("client/orders.jar", module.getUri());
    assertEquals(new File(tmp.getRoot(), "client/orders.jar").getAbsolutePath(), module.getAbsolutePath());

    jar("launch.jar", null, "app.Main");
    assertEquals("launch.jar", detector.detectModule(tmp.getRoot(), "launch.jar").getUri());

    jar("util.jar", "META-INF/ejb-jar.xml", null);
    assertNull(detector.detectModule(tmp.getRoot(), "util.jar"));
    assertNull(detector.detectModule(tmp.getRoot(), "META-INF/application.xml"));
  }

  @Test
  public void aJarThatCannotBeReadStopsTheGeneration() throws Exception {
    Files.write(new File(tmp.getRoot(), "bad.jar").toPath(), "no zip".getBytes("UTF-8"));
    try {
      new AppClientContainerInfo().getModuleDetector().detectModule(tmp.getRoot(), "bad.jar");
      fail();
    } catch (GenerationException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("'bad.jar'"));
    }
  }
}
