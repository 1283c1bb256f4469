package com.sap.engine.services.webservices.server.deploy.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientDirsHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The module files the deploy of an application's ws clients makes, as the clients' deploy
 * generator asks for them: each module archive becomes a jar of its classes (no META-INF) in the
 * clients' app jars folder, with the module mappings saved beside it, the archives' CRCs and the
 * jar paths for the application's class loader.
 */
public class ModuleDeployGeneratorTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private File archive(String name, String... entries) throws Exception {
    File file = tmp.newFile(name);
    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
    for (String entry : entries) {
      out.putNextEntry(new ZipEntry(entry));
      out.write(entry.getBytes(StandardCharsets.UTF_8));
      out.closeEntry();
    }
    out.close();
    return file;
  }

  @Test
  public void moduleArchivesBecomeJarsOfTheClientsWithTheirMappings() throws Exception {
    File orders = archive("orders_web.war", "META-INF/MANIFEST.MF",
        "META-INF/ws-clients-descriptors/ws-clients-deployment-descriptor.xml", "com/acme/OrderClient.class", "com/acme/orders.wsdl");
    String wsClientsDir = WSClientDirsHandler.getWSClientsDir(tmp.newFolder("container").getPath());

    ModuleDeployResult result = new ModuleDeployGenerator().generateAndSaveModuleDeployFiles("orders", wsClientsDir, new File[] {orders});

    File jar = new File(new File(new File(tmp.getRoot(), "container/wsclients"), "app_jars"), "orders_web.jar");
    assertArrayEquals(new String[] {jar.getPath()}, result.getFilesForClassLoader());
    List<String> names = new ArrayList<String>();
    JarFile made = new JarFile(jar);
    try {
      for (ZipEntry entry : Collections.list(made.entries())) {
        names.add(entry.getName());
      }
    } finally {
      made.close();
    }
    assertEquals("[com/acme/OrderClient.class, com/acme/orders.wsdl]", names.toString());
    Properties mappings = new Properties();
    InputStream in = new FileInputStream(new File(jar.getParentFile(), "module_mappings.properties"));
    try {
      mappings.load(in);
    } finally {
      in.close();
    }
    assertEquals("{orders_web.war=orders_web.jar}", mappings.toString());
    assertEquals(mappings, result.getModuleMappings());
    assertTrue(HashUtils.compareHash(HashUtils.generateFileHash(orders), (byte[]) result.getModuleCrcTable().get("orders_web.war")));
  }
}
