package com.sap.engine.services.deploy.extended.ear;

import static org.junit.Assert.assertEquals;

import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.modules.EJB;
import com.sap.engine.services.deploy.ear.modules.Web;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/**
 * An EAR assembled as the deploy tool's EAR generator does it (EarGeneratorImpl: an EARDescriptor with
 * the display name and the modules, MakeEar with the archives as info objects): the archive holds the
 * modules and an application.xml naming them, with the web module's context root.
 */
public class MakeEarTest {

  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  private static String text(Element element, String tag) {
    return element.getElementsByTagName(tag).item(0).getTextContent().trim();
  }

  @Test
  public void earHoldsModulesAndApplicationXml() throws Exception {
    File cart = dir.newFile("cart.jar");
    File shop = dir.newFile("shop.war");
    Files.write(cart.toPath(), new byte[] {1});
    Files.write(shop.toPath(), new byte[] {2});
    Vector infos = new Vector();
    infos.add(new InfoObject("cart.jar", cart.getPath()));
    infos.add(new InfoObject("shop.war", shop.getPath()));
    EARDescriptor ear = new EARDescriptor("Shop");
    ear.setDescription("the shop");
    ear.setModules(new J2EEModule[] {new EJB(dir.getRoot(), "cart.jar"), new Web(dir.getRoot(), "shop.war", "/shop")});
    MakeEar maker = new MakeEar();
    maker.setDescriptor(ear);
    maker.setInfoObjects(infos);
    String earName = new File(dir.getRoot(), "shop.ear").getPath();
    maker.makeEar(earName, infos);

    try (ZipFile zip = new ZipFile(earName)) {
      List<String> entries = new ArrayList<String>();
      zip.stream().forEach(e -> entries.add(e.getName()));
      Collections.sort(entries);
      assertEquals("[META-INF/, META-INF/MANIFEST.MF, META-INF/application.xml, cart.jar, shop.war]", entries.toString());
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      Element application = factory.newDocumentBuilder().parse(zip.getInputStream(zip.getEntry("META-INF/application.xml"))).getDocumentElement();
      assertEquals("Shop|the shop|cart.jar|shop.war|shop", text(application, "display-name") + "|" + text(application, "description")
          + "|" + text(application, "ejb") + "|" + text(application, "web-uri") + "|" + text(application, "context-root"));
    }
  }
}
