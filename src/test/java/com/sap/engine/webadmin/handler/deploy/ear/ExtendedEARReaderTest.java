package com.sap.engine.webadmin.handler.deploy.ear;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The web administration's EAR reader as the deploy wizard's EAR page (EARViewHandler.initEARTree) uses it
 * on an uploaded EAR: a J2EE 1.3 application.xml and an application-j2ee-engine.xml naming the provider
 * only are read offline, and the EJB jars and WARs are extracted for the editor's tree.
 */
public class ExtendedEARReaderTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void uploadedJ2ee13EarIsReadWithItsModules() throws Exception {
    File ear = tmp.newFile("shop.ear");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ear))) {
      zip.putNextEntry(new ZipEntry("META-INF/application.xml"));
      zip.write(("<!DOCTYPE application PUBLIC \"-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN\""
          + " \"http://java.sun.com/dtd/application_1_3.dtd\">\n<application><display-name>shop</display-name>"
          + "<module><web><web-uri>shop-web.war</web-uri><context-root>store</context-root></web></module>"
          + "<module><ejb>shop-ejb.jar</ejb></module></application>").getBytes(StandardCharsets.UTF_8));
      zip.putNextEntry(new ZipEntry("META-INF/application-j2ee-engine.xml"));
      zip.write("<application-j2ee-engine><provider-name>example.org</provider-name></application-j2ee-engine>".getBytes(StandardCharsets.UTF_8));
      zip.putNextEntry(new ZipEntry("shop-web.war"));
      zip.write(new byte[] {1, 2});
      zip.putNextEntry(new ZipEntry("shop-ejb.jar"));
      zip.write(new byte[] {3});
    }
    ExtendedEARReader reader = new ExtendedEARReader(ear.getPath());
    try {
      EARDescriptor descriptor = reader.getEARDescriptor();
      assertEquals("example.org/shop", descriptor.getApplicationID());
      assertEquals("disable", descriptor.getFailOverValue());
      J2EEModule[] modules = descriptor.getModules();
      assertEquals("web shop-web.war store, ejb shop-ejb.jar null",
          modules[0].getType(true) + " " + modules[0].getUri() + " " + modules[0].getContextRoot() + ", "
          + modules[1].getType(true) + " " + modules[1].getUri() + " " + modules[1].getContextRoot());
      assertArrayEquals(new byte[] {3}, Files.readAllBytes(reader.getEJBJars()[0].toPath()));
      assertArrayEquals(new byte[] {1, 2}, Files.readAllBytes(reader.getWarFiles()[0].toPath()));
    } finally {
      reader.clear();
    }
  }
}
