package com.sap.engine.services.servlets_jsp.descriptor.jar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebContainerSAXException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebIOException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A web archive read by the deploy tools (JarHelper, EarObject, the EAR reader): its web.xml
 * completed by its web-j2ee-engine.xml, and the files the archive holds.
 */
public class WebWarTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** A war as the deploy tool's component generator makes it (web.xml names its DTD by web address). */
  private String makeWar() throws Exception {
    WebDeploymentDescriptor web = new WebDeploymentDescriptor();
    web.setDisplayName("shop");
    web.addServlet("cart", "shop.CartServlet", null);
    web.setMaxSessions(100);
    File page = tmp.newFile("index.jsp");
    Files.write(page.toPath(), "<html>shop</html>".getBytes(StandardCharsets.UTF_8));
    Vector infos = new Vector();
    infos.add(new InfoObject("index.jsp", page.getPath()));
    File war = new File(tmp.getRoot(), "shop.war");
    MakeWar makeWar = new MakeWar(web);
    makeWar.switchSimple(true);
    makeWar.setInfoObjects(infos);
    makeWar.makeJar(war.getPath(), infos);
    return war.getPath();
  }

  private String zip(String... entries) throws Exception {
    File war = tmp.newFile();
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(war))) {
      for (int i = 0; i < entries.length; i += 2) {
        out.putNextEntry(new ZipEntry(entries[i]));
        out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
      }
    }
    return war.getPath();
  }

  @Test
  public void readsTheDescriptorsAndFilesOfAWar() throws Exception {
    WebWar war = new WebWar(makeWar());
    WebDeploymentDescriptor web = war.getWebDescriptor();
    assertEquals("shop", web.getDisplayName());
    assertEquals("shop.CartServlet", web.getServlets()[0].getServletClass());
    assertEquals(100, web.getMaxSessions());

    Vector files = war.getAllWebFiles();
    Vector names = new Vector();
    for (Object info : files) {
      names.add(((InfoObject) info).getEntryName());
    }
    assertTrue(names.toString(), names.contains("index.jsp"));
    assertTrue(names.toString(), !names.contains("WEB-INF/web.xml") && !names.contains("WEB-INF/"));
  }

  @Test
  public void readsAnotherWebXmlAfterTheArchivesOwnAsTheEarReaderDoes() throws Exception {
    WebWar war = new WebWar(makeWar());
    war.getWebDescriptor();
    String alternative = "<web-app><display-name>shop-alt</display-name></web-app>";
    WebDeploymentDescriptor web = war.getWebDescriptor(
        new BufferedInputStream(new ByteArrayInputStream(alternative.getBytes(StandardCharsets.UTF_8))), "alt/web.xml");
    assertEquals("shop-alt", web.getDisplayName());
    assertEquals(100, web.getMaxSessions());
  }

  @Test
  public void refusesWarsWithoutAWebApplication() throws Exception {
    String webXml = "<web-app><display-name>shop</display-name></web-app>";
    try {
      new WebWar(zip("WEB-INF/web.xml", webXml, "META-INF/MANIFEST.MF", "Manifest-Version: 1.0\n")).getWebDescriptor();
      fail("a war of nothing but descriptors is read");
    } catch (WebIOException e) {
      assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof WebIOException);
    }
    try {
      new WebWar(zip("index.jsp", "<html/>")).getWebDescriptor();
      fail("a war without web.xml is read");
    } catch (WebIOException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("web.xml"));
    }
    try {
      new WebWar(zip("WEB-INF/web.xml", "<web-app>", "index.jsp", "<html/>")).getWebDescriptor();
      fail("a broken web.xml is read");
    } catch (WebIOException e) {
      assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof WebContainerSAXException);
    }
  }
}
