package com.sap.engine.services.webservices.server.deploy.ws;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The web services of a module archive as their deploy reads them: the deployment descriptor in
 * the archive's META-INF, and the virtual interface and web service definition it names, each
 * extracted into the deploy's working folder and recorded in the deployment info.
 */
public class WSArchiveFilesLocationHandlerTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private static String read(InputStream in) throws Exception {
    try {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    } finally {
      in.close();
    }
  }

  @Test
  public void descriptorAndDefinitionsAreReadAndExtractedForTheDeploy() throws Exception {
    File jar = tmp.newFile("orders_ejb.jar");
    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar));
    for (String entry : new String[] {"meta-inf/ws-deployment-descriptor.xml", "vi/Orders.videf", "wsd/Orders.wsdef"}) {
      out.putNextEntry(new ZipEntry(entry));
      out.write(entry.getBytes(StandardCharsets.UTF_8));
      out.closeEntry();
    }
    out.close();
    String working = tmp.newFolder("work").getPath();
    WSDeploymentInfo info = new WSDeploymentInfo();

    WSArchiveFilesLocationHandler handler = new WSArchiveFilesLocationHandler(jar, working, info);
    try {
      assertTrue(handler.hasWSDeploymentDesctiptor());
      assertEquals("meta-inf/ws-deployment-descriptor.xml", read(handler.getWSDeploymentDescriptorInputStream()));
      assertEquals("vi/Orders.videf", read(handler.getViInputStream("vi/Orders.videf")));
      assertEquals("wsd/Orders.wsdef", read(handler.getWsdInputStream("wsd/Orders.wsdef")));
      assertEquals("type: zip entry, zip file location: " + jar.getAbsolutePath() + ", entry: vi/Orders.videf ",
          handler.getViLocationMsg("vi/Orders.videf"));
    } finally {
      handler.close();
    }
    assertArrayEquals(new String[] {"vi/Orders.videf"}, info.getVirtualInterfaceEntries());
    assertArrayEquals(new String[] {working + "/vi/Orders.videf"}, info.getVirtualInterfaces());
    assertEquals(working + "/wsd/Orders.wsdef", info.getWsdRef());
    assertEquals("wsd/Orders.wsdef", new String(Files.readAllBytes(new File(info.getWsdRef()).toPath()), StandardCharsets.UTF_8));
  }
}
