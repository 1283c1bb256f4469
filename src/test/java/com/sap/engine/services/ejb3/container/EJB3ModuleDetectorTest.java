package com.sap.engine.services.ejb3.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sap.engine.services.deploy.container.rtgen.DirAnnotation;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.Module;
import com.sap.lib.javalang.tool.ReaderFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.ejb.Stateless;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The EJB container's module detector, as the deploy service calls it for each file of an
 * application (through the container info's module detector, with the annotations read from the
 * application's files).
 */
public class EJB3ModuleDetectorTest {

  @Stateless
  public static class Bean {
  }

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private File jar(String name, boolean descriptor, boolean bean, String mainClass) throws Exception {
    File f = new File(tmp.getRoot(), name);
    Manifest mf = new Manifest();
    mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    if (mainClass != null) {
      mf.getMainAttributes().put(Attributes.Name.MAIN_CLASS, mainClass);
    }
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(f), mf)) {
      if (descriptor) {
        out.putNextEntry(new JarEntry("META-INF/ejb-jar.xml"));
        out.write("<ejb-jar/>".getBytes("UTF-8"));
      }
      if (bean) {
        String cls = Bean.class.getName().replace('.', '/') + ".class";
        out.putNextEntry(new JarEntry(cls));
        try (InputStream in = Bean.class.getClassLoader().getResourceAsStream(cls)) {
          out.write(in.readAllBytes());
        }
      }
    }
    return f;
  }

  private Module detect(File jar) throws Exception {
    DirAnnotation dir = new DirAnnotation(tmp.getRoot(), new ReaderFactory().getReader().read(new File[] {jar}));
    return new EJB3ModuleDetector().detectModule(dir, jar.getName());
  }

  @Test
  public void annotatedBeansOrDescriptorMakeAnEjbModule() throws Exception {
    Module m = detect(jar("beans.jar", false, true, null));
    assertEquals(J2EEModule.Type.ejb, ((J2EEModule) m).getType());
    assertEquals("beans.jar", m.getUri());
    assertNotNull(detect(jar("dd.jar", true, false, null)));
  }

  @Test
  public void clientJarsPlainJarsAndOtherFilesAreNot() throws Exception {
    // annotated beans in a jar with a Main-Class are an application client, not EJBs
    assertNull(detect(jar("client.jar", false, true, "app.Main")));
    assertNull(detect(jar("lib.jar", false, false, null)));
    assertNull(new EJB3ModuleDetector().detectModule(tmp.getRoot(), "web.war", null));
  }
}
