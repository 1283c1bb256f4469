package com.sap.engine.services.webservices.webservices630.server.deploy.ws;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * The web services of a 6.30 module archive as the 6.30 deploy and update read them: the
 * deployment descriptor in the archive's META-INF (or meta-inf, or the root), the virtual
 * interface, definition, documentation and outside-in WSDL it names, each extracted into the
 * working folder and recorded in the deployment info, and single entries extracted for the update's
 * comparison.
 */
public class WSArchive630Test {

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

  private static String content(String path) throws Exception {
    return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
  }

  @Test
  public void webServicesOfA630ArchiveAreReadAndExtractedForTheDeploy() throws Exception {
    File jar = archive("orders_ejb.jar", "META-INF/ws-deployment-descriptor.xml", "vi/Orders.videf",
        "wsd/Orders.wsdef", "doc/Orders.html", "out/Orders.wsdl", "out/mapping.xml");
    String working = tmp.newFolder("work").getPath();
    WSDeploymentInfo info = new WSDeploymentInfo();

    WSArchiveFilesLocationHandler handler = new WSArchiveFilesLocationHandler(jar, working, info);
    try {
      assertTrue(handler.hasWSDeploymentDesctiptor());
      assertEquals("META-INF/ws-deployment-descriptor.xml", handler.getWSDeploymentDescriptorPath());
      assertEquals("META-INF/ws-deployment-descriptor.xml", read(handler.getWSDeploymentDescriptorInputStream()));
      assertEquals("vi/Orders.videf", read(handler.getViInputStream("vi/Orders.videf")));
      assertEquals("wsd/Orders.wsdef", read(handler.getWsdInputStream("wsd/Orders.wsdef")));
      assertEquals("doc/Orders.html", handler.findDocRelPath(new String[] {"doc/missing.html", "doc/Orders.html"}));
      assertEquals("doc/Orders.html", read(handler.getDocInputStream("doc/Orders.html")));
      assertEquals("out/Orders.wsdl", read(handler.getOutsideInWsdlInputStream("out/Orders.wsdl")));
      assertEquals("out/mapping.xml", read(handler.getOutsideInJavaToQNameMappingStream("out/mapping.xml")));
      assertEquals("type: zip entry, zip file location: " + jar.getAbsolutePath() + ", entry: wsd/Orders.wsdef ",
          handler.getWsdLocationMsg("wsd/Orders.wsdef"));

      // The update compares the new archive's definition with the deployed one: it extracts the
      // entry into the web service's working folder.
      String wsWorking = tmp.newFolder("ws_0").getPath();
      handler.extractEntry(wsWorking, handler.getWsdPath("wsd/Orders.wsdef"));
      assertEquals("wsd/Orders.wsdef", content(wsWorking + "/wsd/Orders.wsdef"));
    } finally {
      handler.close();
    }
    assertArrayEquals(new String[] {"vi/Orders.videf"}, info.getVirtualInterfaceEntries());
    assertArrayEquals(new String[] {working + "/vi/Orders.videf"}, info.getVirtualInterfaces());
    assertEquals("wsd/Orders.wsdef", info.getWsdRefEntry());
    assertEquals("wsd/Orders.wsdef", content(info.getWsdRef()));
    assertEquals("doc/Orders.html", content(info.getWsDocPath()));
    assertEquals(working + "/wsdl/out/Orders.wsdl", info.getWsdlRefPath());
    assertEquals("out/Orders.wsdl", content(info.getWsdlRefPath()));
    assertEquals("out/mapping.xml", content(info.getJavaQNameMappingRefPath()));
  }

  @Test
  public void theDescriptorIsLookedForInMetaInfThenMetaInfLowerCaseThenTheRoot() throws Exception {
    WSArchiveFilesLocationHandler lower = new WSArchiveFilesLocationHandler(
        archive("lower.jar", "meta-inf/ws-deployment-descriptor.xml"));
    WSArchiveFilesLocationHandler root = new WSArchiveFilesLocationHandler(
        archive("root.jar", "ws-deployment-descriptor.xml"));
    WSArchiveFilesLocationHandler none = new WSArchiveFilesLocationHandler(archive("none.jar", "vi/A.videf"));
    try {
      assertEquals("meta-inf/ws-deployment-descriptor.xml", lower.getWSDeploymentDescriptorPath());
      assertEquals("meta-inf/ws-deployment-descriptor.xml", read(lower.getWSDeploymentDescriptorInputStream()));
      assertEquals("ws-deployment-descriptor.xml", root.getWSDeploymentDescriptorPath());
      assertTrue(root.hasWSDeploymentDesctiptor());
      assertFalse(none.hasWSDeploymentDesctiptor());
      assertEquals(null, none.findDocRelPath(new String[] {"doc/A.html"}));
    } finally {
      lower.close();
      root.close();
      none.close();
    }
  }
}
