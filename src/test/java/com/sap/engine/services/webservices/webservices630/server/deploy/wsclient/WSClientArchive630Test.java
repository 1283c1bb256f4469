package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.webservices.webservices630.server.deploy.wsclient.update.WSClientArchiveLocationWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The ws clients of a 6.30 module archive as the 6.30 clients' deploy and update read them: the
 * numbered deployment descriptors of META-INF/ws-clients-descriptors (or meta-inf, as older
 * archives name it), or the one descriptor directly in META-INF, with the logical ports, WSDL and
 * mappings named relative to that folder, through the handler a client's archive wrapper carries.
 */
public class WSClientArchive630Test {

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

  private static String read(InputStream in) throws Exception {
    try {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    } finally {
      in.close();
    }
  }

  @Test
  public void clientsOfA630ArchiveAreReadFromItsDescriptorsFolder() throws Exception {
    String dir = "meta-inf/ws-clients-descriptors/";
    File jar = archive("stock_ejb.jar", "META-INF/MANIFEST.MF", dir, dir + "ws-clients-deployment-descriptor_1.xml",
        dir + "ws-clients-deployment-descriptor_2.xml", dir + "wsdl/stock.wsdl", dir + "lp/logical-ports.xml");

    WSClientArchiveLocationWrapper client = new WSClientArchiveLocationWrapper();
    client.setWsClientName("StockClient");
    client.setVersion("630");
    client.setWsClientArchiveFilesLocationHandler(new WSClientArchiveLocationHandlerMultipleMode(jar));
    WSClientArchiveLocationHandlerMultipleMode handler = (WSClientArchiveLocationHandlerMultipleMode) client.getWsClientArchiveFilesLocationHandler();
    try {
      assertEquals("meta-inf/ws-clients-descriptors", handler.getWSClientsDescriptorsDir());
      assertTrue(handler.existsWSClientsDeploymentDescriptorMultipleMode());
      String[] descriptors = handler.getWSClientsDeploymentDescriptorPathsMultipleMode();
      Arrays.sort(descriptors);
      assertArrayEquals(new String[] {dir + "ws-clients-deployment-descriptor_1.xml", dir + "ws-clients-deployment-descriptor_2.xml"}, descriptors);
      InputStream[] streams = handler.getWSClientsDeploymentDescriptorInputStreamMultipleMode();
      assertEquals(2, streams.length);
      for (InputStream stream : streams) {
        assertTrue(read(stream).startsWith(dir + "ws-clients-deployment-descriptor_"));
      }
      assertEquals(dir + "lp/logical-ports.xml", read(handler.getLogPortsInputStream("lp/logical-ports.xml")));
      assertEquals(dir + "wsdl/stock.wsdl", read(handler.getWsdlInputStream(new String[] {"wsdl/stock.wsdl"})[0]));
      assertEquals("type: zip entry, type: jar file, location: " + jar.getAbsolutePath() + " , entry: " + dir + "wsdl/stock.wsdl ",
          handler.getWsdlLocationMsg(new String[] {"wsdl/stock.wsdl"})[0]);
    } finally {
      handler.close();
    }
  }

  /** A jar written without directory entries still has its numbered descriptors read. */
  @Test
  public void descriptorsOfAJarWithoutDirectoryEntriesAreRead() throws Exception {
    String dir = "META-INF/ws-clients-descriptors/";
    File jar = archive("quotes_ejb.jar", dir + "ws-clients-deployment-descriptor_1.xml", dir + "ws-clients-deployment-descriptor_2.xml");
    WSClientArchiveLocationHandlerMultipleMode handler = new WSClientArchiveLocationHandlerMultipleMode(jar);
    try {
      assertTrue(handler.existsWSClientsDeploymentDescriptorMultipleMode());
      String[] descriptors = handler.getWSClientsDeploymentDescriptorPathsMultipleMode();
      Arrays.sort(descriptors);
      assertArrayEquals(new String[] {dir + "ws-clients-deployment-descriptor_1.xml", dir + "ws-clients-deployment-descriptor_2.xml"}, descriptors);
    } finally {
      handler.close();
    }
  }

  /** An archive of one client has its descriptor in META-INF itself; the multiple mode finds none in it. */
  @Test
  public void singleDescriptorArchive() throws Exception {
    File jar = archive("orders_ejb.jar", "META-INF/ws-clients-deployment-descriptor.xml", "META-INF/mappings/uri.properties");
    WSClientArchiveFilesLocationHandler single = new WSClientArchiveFilesLocationHandler(jar);
    WSClientArchiveLocationHandlerMultipleMode multiple = new WSClientArchiveLocationHandlerMultipleMode(jar);
    try {
      assertEquals("META-INF", single.getMetaInfDir());
      assertTrue(single.existsWSClientsDeploymentDescriptor());
      assertEquals("META-INF/ws-clients-deployment-descriptor.xml", read(single.getWSClientsDeploymentDescriptorInputStream()));
      assertEquals("META-INF/mappings/uri.properties", read(single.getUriMappingInputStream(new String[] {"mappings/uri.properties"})[0]));
      assertFalse(multiple.existsWSClientsDeploymentDescriptorMultipleMode());
      assertEquals(0, multiple.getWSClientsDeploymentDescriptorPathsMultipleMode().length);
    } finally {
      single.close();
      multiple.close();
    }
  }
}
