package com.sap.engine.services.servlets_jsp.descriptor.jar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.xml.AdditionalWebDescrDocument;
import com.sap.engine.services.servlets_jsp.descriptor.xml.WebDescriptorDocument;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;
import java.util.jar.JarFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A web archive made from its deployment descriptor and files, as the deploy tool's component
 * generator makes it.
 */
public class MakeWarTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private WebDeploymentDescriptor descriptor() {
    WebDeploymentDescriptor web = new WebDeploymentDescriptor();
    web.setDisplayName("shop");
    web.addServlet("cart", "shop.CartServlet", null);
    return web;
  }

  private Vector files() throws Exception {
    File page = tmp.newFile("index.jsp");
    Files.write(page.toPath(), "<html>shop</html>".getBytes(StandardCharsets.UTF_8));
    Vector infos = new Vector();
    infos.add(new InfoObject("index.jsp", page.getPath()));
    return infos;
  }

  private File make(WebDeploymentDescriptor web, Vector infos) throws Exception {
    File war = new File(tmp.getRoot(), "shop.war");
    MakeWar makeWar = new MakeWar(web);
    makeWar.switchSimple(true);
    makeWar.setInfoObjects(infos);
    makeWar.makeJar(war.getPath(), infos);
    return war;
  }

  private static org.w3c.dom.Document read(JarFile war, String entry) throws Exception {
    StandardDOMParser parser = new StandardDOMParser();
    parser.setReadDTD(false);
    try (InputStream in = war.getInputStream(war.getEntry(entry))) {
      return parser.parse(in);
    }
  }

  @Test
  public void makesAWarOfTheDescriptorsAndFiles() throws Exception {
    WebDeploymentDescriptor web = descriptor();
    web.setMaxSessions(100);

    try (JarFile war = new JarFile(make(web, files()))) {
      WebDeploymentDescriptor inWar = new WebDescriptorDocument().loadDescriptorFromDocument(read(war, "WEB-INF/web.xml"));
      assertEquals("shop", inWar.getDisplayName());
      assertEquals("shop.CartServlet", inWar.getServlets()[0].getServletClass());
      new AdditionalWebDescrDocument().loadDescriptorFromDocument(read(war, "WEB-INF/web-j2ee-engine.xml"), inWar);
      assertEquals(100, inWar.getMaxSessions());
      assertNotNull(war.getEntry("WEB-INF/"));
      assertNotNull(war.getEntry("META-INF/MANIFEST.MF"));
      try (InputStream in = war.getInputStream(war.getEntry("index.jsp"))) {
        assertEquals("<html>shop</html>", new String(in.readAllBytes(), StandardCharsets.UTF_8));
      }
    }
  }

  @Test
  public void keepsTheGivenManifestAndWritesNoEmptyEngineDescriptor() throws Exception {
    Vector infos = files();
    File manifest = tmp.newFile("MANIFEST.MF");
    Files.write(manifest.toPath(), "Manifest-Version: 1.0\r\nImplementation-Title: shop\r\n\r\n".getBytes(StandardCharsets.UTF_8));
    infos.add(new InfoObject("META-INF/MANIFEST.MF", manifest.getPath()));

    try (JarFile war = new JarFile(make(descriptor(), infos))) {
      assertNull(war.getEntry("WEB-INF/web-j2ee-engine.xml"));
      assertEquals("shop", war.getManifest().getMainAttributes().getValue("Implementation-Title"));
    }
  }
}
