package com.sap.engine.services.appclient.descriptor;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.appclient.exceptions.IOException;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClientJarTest {

  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  /** A client jar: the main class from its manifest and the descriptor from its application-client.xml. */
  @Test
  public void readsMainClassAndDescriptorOfAClientJar() throws Exception {
    File jar = new File(dir.getRoot(), "shop-client.jar");
    Manifest manifest = new Manifest();
    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "shop.ClientMain");
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
      out.putNextEntry(new ZipEntry("META-INF/application-client.xml"));
      out.write(("<application-client><display-name>Shop client</display-name>"
          + "<resource-env-ref><resource-env-ref-name>jms/Orders</resource-env-ref-name>"
          + "<resource-env-ref-type>javax.jms.Queue</resource-env-ref-type></resource-env-ref>"
          + "</application-client>").getBytes(StandardCharsets.UTF_8));
    }

    ClientJar client = new ClientJar(jar.getPath());
    ApplicationClientDescriptor descriptor = client.getClientJarDescriptor();

    assertEquals("shop.ClientMain", client.getClientAppMainClass());
    assertEquals("Shop client", descriptor.getDisplayName());
    assertEquals("javax.jms.Queue", descriptor.getResourceEnvReference()[0].getType());
  }

  /** A client jar whose manifest names no main class: the appclient IOException, no NullPointerException. */
  @Test(expected = IOException.class)
  public void aManifestWithoutMainClassIsAnIOException() throws Exception {
    File jar = new File(dir.getRoot(), "no-main.jar");
    Manifest manifest = new Manifest();
    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    new JarOutputStream(new FileOutputStream(jar), manifest).close();

    new ClientJar(jar.getPath()).getClientAppMainClass();
  }
}
