package com.sap.engine.services.webservices.server.deploy.wsclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.webservices.server.deploy.wsclient.update.WSClientArchiveLocationWrapper;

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
 * The ws clients of a module archive as the clients' deploy and update find them: the deployment
 * descriptors of the clients in META-INF/ws-clients-descriptors (one file a client), the WSDL a
 * descriptor names below that folder, read through the handler a client's archive wrapper carries.
 */
public class WSClientArchiveLocationHandlerMultipleModeTest {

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
  public void clientsOfAnArchiveAreReadFromItsDescriptorsFolder() throws Exception {
    String dir = "META-INF/ws-clients-descriptors/";
    File war = archive("orders_web.war", "META-INF/MANIFEST.MF", dir, dir + "ws-clients-deployment-descriptor-orders.xml",
        dir + "ws-clients-deployment-descriptor-stock.xml", dir + "wsdl/orders.wsdl", "WEB-INF/web.xml");

    WSClientArchiveLocationWrapper client = new WSClientArchiveLocationWrapper();
    client.setWsClientName("OrderClient");
    client.setWsClientArchiveFilesLocationHandler(new WSClientArchiveLocationHandlerMultipleMode(war));
    WSClientArchiveLocationHandlerMultipleMode handler = (WSClientArchiveLocationHandlerMultipleMode) client.getWsClientArchiveFilesLocationHandler();
    try {
      assertTrue(handler.existsWSClientsDeploymentDescriptorMultipleMode());
      assertFalse(handler.existsWSClientsDeploymentDescriptor());
      String[] descriptors = handler.getWSClientsDeploymentDescriptorPathsMultipleMode();
      Arrays.sort(descriptors);
      assertArrayEquals(new String[] {dir + "ws-clients-deployment-descriptor-orders.xml", dir + "ws-clients-deployment-descriptor-stock.xml"}, descriptors);
      InputStream[] streams = handler.getWSClientsDeploymentDescriptorInputStreamMultipleMode();
      assertEquals(2, streams.length);
      for (InputStream stream : streams) {
        assertTrue(read(stream).startsWith(dir + "ws-clients-deployment-descriptor-"));
      }
      assertEquals(dir + "wsdl/orders.wsdl", read(handler.getWsdlInputStream(new String[] {"wsdl/orders.wsdl"})[0]));
      assertEquals("type: zip entry, type: jar file, location: " + war.getAbsolutePath() + " , entry: " + dir + "wsdl/orders.wsdl ",
          handler.getWsdlLocationMsg(new String[] {"wsdl/orders.wsdl"})[0]);
    } finally {
      handler.close();
    }
  }
}
