package com.sap.sdm.ant.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sap.sdm.ant.api.ComponentIF;
import com.sap.sdm.ant.api.JarSAPException;
import com.sap.sdm.ant.api.JarSAPFactory;
import com.sap.sdm.ant.api.JarSAPIF;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;

/**
 * The archive builder as the connector and data source deployers call it (a staging directory
 * packed whole, its deploy descriptor inside it), and the archives it refuses to build.
 */
public class JarSAPImplTest {

  @Test
  public void packsAStagingDirectoryWithItsDescriptorOnce() throws Exception {
    File staging = Files.createTempDirectory("jarsap").toFile();
    new File(staging, "META-INF").mkdirs();
    new File(staging, "server").mkdirs();
    Files.write(new File(staging, "META-INF/sda-dd.xml").toPath(), "<SDA/>".getBytes());
    Files.write(new File(staging, "server/provider.xml").toPath(), "<provider/>".getBytes());
    File sda = new File(staging.getParentFile(), staging.getName() + ".sda");

    JarSAPIF jarsap = JarSAPFactory.getInstance().createJarSAP(null);
    ComponentIF component = jarsap.createComponent();
    jarsap.setSoftwaretype("library");
    component.setCounter("1");
    component.setVendor("example.com");
    component.setLocation("Example Corp");
    component.setName("ds.xml");
    jarsap.setCompress("true");
    jarsap.setDeployfile(new File(staging, "META-INF/sda-dd.xml").getPath());
    jarsap.setJarfile(sda.getAbsolutePath());
    jarsap.createANTFileSet(staging.getPath());
    assertNull(jarsap.execute());

    try (ZipFile zip = new ZipFile(sda)) {
      List<String> names = new ArrayList<String>();
      for (ZipEntry entry : Collections.list(zip.entries())) {
        names.add(entry.getName());
        assertEquals(ZipEntry.DEFLATED, entry.getMethod());
      }
      assertEquals(Arrays.asList("META-INF/MANIFEST.MF", "META-INF/SAP_MANIFEST.MF", "META-INF/sda-dd.xml",
          "server/provider.xml"), names);
      Attributes sap = new Manifest(zip.getInputStream(zip.getEntry("META-INF/SAP_MANIFEST.MF"))).getMainAttributes();
      assertEquals("ds.xml", sap.getValue("keyname"));
      assertEquals("1", sap.getValue("keycounter"));
      assertEquals("library", sap.getValue("softwaretype"));
      assertNull(sap.getValue("dependencies"));
    }
  }

  @Test
  public void refusesAComponentWithoutCounterAndMissingFiles() throws Exception {
    File dir = Files.createTempDirectory("jarsap").toFile();
    JarSAPIF jarsap = JarSAPFactory.getInstance().createJarSAP(dir.getPath());
    ComponentIF component = jarsap.createComponent();
    component.setName("t");
    component.setVendor("example.com");
    jarsap.addFileToArchive(dir.getPath(), "template.xml");
    jarsap.setJarfile("example.com~t.sda");
    try {
      jarsap.execute();
      fail("built without counter and template.xml");
    } catch (JarSAPException e) {
      assertEquals(Arrays.asList("The archive's component has no name, vendor or counter.",
          "The file " + new File(dir, "template.xml") + " to pack as template.xml does not exist."),
          Arrays.asList(e.getDetailedLog()));
    }
    assertFalse(new File(dir, "example.com~t.sda").exists());
  }
}
