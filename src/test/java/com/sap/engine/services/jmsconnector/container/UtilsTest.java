package com.sap.engine.services.jmsconnector.container;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reading the JMS resources descriptor of a stand-alone .sda archive.
 */
public class UtilsTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void readsTheDescriptorOfAStreamedDeflatedEntry() throws Exception {
    byte[] xml = "<jms-resources><application-name>orders</application-name></jms-resources>".getBytes("UTF-8");
    File sda = folder.newFile("orders.sda");
    // a streamed deflated entry records its size only after the data, so the reader sees -1
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(sda))) {
      out.putNextEntry(new ZipEntry("META-INF/SAP_MANIFEST.MF"));
      out.write("keyname: orders\n".getBytes("UTF-8"));
      out.putNextEntry(new ZipEntry("META-INF/jms-resources.xml"));
      out.write(xml);
    }
    assertArrayEquals(xml, Utils.extractXmlFromSda(sda));
  }
}
