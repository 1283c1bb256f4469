package com.sap.engine.deploy.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.ear.xml.ApplicationJ2EEEngineDocument;

import com.sap.engine.lib.jar.InfoObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The deploy manager's helper for an EAR's environment: the users and groups mapped to the security
 * roles written into the server descriptors of its EJB and web modules, and its reading of references: those an EAR declares in its
 * META-INF/application-j2ee-engine.xml (through ApplicationJ2EEEngineDocument, which also writes that
 * descriptor back for the EAR updaters) and those a library jar declares in its provider descriptors.
 */
public class EnvironmentXMLHelperTest {

  private static final String APP_XML = "<application-j2ee-engine>"
      + "<reference reference-type=\"weak\"><reference-target target-type=\"library\">sap.com/jdbc</reference-target></reference>"
      + "<reference><reference-target target-type=\"application\" provider-name=\"acme.com\">shop</reference-target></reference>"
      + "<provider-name>acme.com</provider-name>"
      + "<modules-additional><module><entry-name>orders.jar</entry-name><container-type>EJBContainer</container-type></module></modules-additional>"
      + "<fail-over-enable mode=\"on_request\" scope=\"cluster_wide\" delta=\"off\"/>"
      + "<start-up mode=\"lazy\"/>"
      + "</application-j2ee-engine>";

  private static File zip(String name, String[] entries) throws Exception {
    File file = new File(Files.createTempDirectory("dm").toFile(), name);
    try (OutputStream out = new FileOutputStream(file)) {
      out.write(zip(entries));
    }
    return file;
  }

  private static byte[] zip(Object[] entries) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream out = new ZipOutputStream(bytes)) {
      for (int i = 0; i < entries.length; i += 2) {
        out.putNextEntry(new ZipEntry((String) entries[i]));
        out.write(entries[i + 1] instanceof byte[] ? (byte[]) entries[i + 1] : ((String) entries[i + 1]).getBytes("UTF-8"));
      }
    }
    return bytes.toByteArray();
  }

  private static String written(Hashtable altXmls, String module) throws Exception {
    InfoObject info = ((InfoObject[]) altXmls.get(module))[0];
    StandardDOMParser parser = new StandardDOMParser();
    parser.setReadDTD(false);
    Document doc = parser.parse(new File(info.getFilePath()));
    return info.getEntryName() + " " + doc.getDocumentElement().getTextContent().replaceAll("\\s+", " ").trim();
  }

  @Test
  public void writesRoleMappingsIntoTheModulesServerDescriptors() throws Exception {
    String role = "<security-role><role-name>Admin</role-name></security-role>";
    String ref = "<resource-ref><res-ref-name>jdbc/shop</res-ref-name></resource-ref>";
    File ear = new File(Files.createTempDirectory("ear").toFile(), "shop.ear");
    try (OutputStream out = new FileOutputStream(ear)) {
      out.write(zip(new Object[] {
          "META-INF/application.xml", "<application><module><ejb>orders.jar</ejb></module>"
              + "<module><web><web-uri>shop.war</web-uri></web></module>"
              + "<module><web><web-uri>admin.war</web-uri></web></module></application>",
          "orders.jar", zip(new String[] {"META-INF/ejb-jar.xml", "<ejb-jar>" + role + "</ejb-jar>"}),
          "shop.war", zip(new String[] {"WEB-INF/web.xml", "<web-app>" + role + "</web-app>",
              "WEB-INF/web-j2ee-engine.xml", "<web-j2ee-engine>" + ref + "<response-status>on</response-status></web-j2ee-engine>"}),
          "admin.war", zip(new String[] {"WEB-INF/web.xml", "<web-app>" + role + "</web-app>",
              "WEB-INF/web-j2ee-engine.xml", "<web-j2ee-engine>" + ref + "</web-j2ee-engine>"})}));
    }
    EnvironmentXMLHelper helper = new EnvironmentXMLHelper();
    helper.setEar(ear.getPath());
    UserRoleMappings map = new UserRoleMappings();
    map.addUserToRole("admin", new UserInfo("bob", true));
    map.addUserToRole("admin", new UserInfo("operators", false));
    Hashtable altXmls = helper.makeSecurityRoles(map, new File(ear.getParentFile(), "work").getPath(), null);

    assertEquals("META-INF/ejb-j2ee-engine.xml admin bob operators", written(altXmls, "orders.jar"));
    assertEquals("WEB-INF/web-j2ee-engine.xml jdbc/shop admin bob operators on", written(altXmls, "shop.war"));
    assertEquals("WEB-INF/web-j2ee-engine.xml jdbc/shop admin bob operators", written(altXmls, "admin.war"));
  }

  private static String provider(String refs) {
    return "<provider-descriptor><component-name>lib</component-name><references>" + refs
        + "</references><jars><jar-name>lib.jar</jar-name></jars></provider-descriptor>";
  }

  @Test
  public void readsEarReferencesAndWritesTheEngineDescriptorBack() throws Exception {
    EnvironmentXMLHelper helper = new EnvironmentXMLHelper();
    helper.setEar(zip("shop.ear", new String[] {"META-INF/application-j2ee-engine.xml", APP_XML}).getPath());
    ReferenceObject[] refs = helper.getEarReferences();
    assertEquals(2, refs.length);
    assertEquals("weak library sap.com~jdbc", refs[0].getReferenceType() + " " + refs[0].getReferenceTargetType()
        + " " + refs[0].getReferenceTarget());
    assertEquals("hard application shop acme.com", refs[1].getReferenceType() + " " + refs[1].getReferenceTargetType()
        + " " + refs[1].getReferenceTarget() + " " + refs[1].getReferenceProviderName());

    // read, written out with its DTD as the EAR updater writes it, and read again
    StandardDOMParser parser = new StandardDOMParser();
    parser.setReadDTD(false);
    ApplicationJ2EEEngineDocument doc = new ApplicationJ2EEEngineDocument();
    doc.loadFieldsFromDocument(parser.parse(new java.io.ByteArrayInputStream(APP_XML.getBytes("UTF-8"))));
    File written = new File(Files.createTempDirectory("app").toFile(), "application-j2ee-engine.xml");
    new StandardDOMWriter().write(doc.loadDocumentFromFields(), written.getPath(), doc.getDTD(), "UTF-8");
    ApplicationJ2EEEngineDocument again = new ApplicationJ2EEEngineDocument();
    again.loadFieldsFromDocument(parser.parse(written));
    assertEquals(2, again.getReferences().length);
    assertEquals("acme.com", again.getReferences()[1].getReferenceProviderName());
    assertEquals("acme.com", again.getProviderName());
    assertNull(again.getClassPath());
    assertEquals("EJBContainer", again.getModules().get("orders.jar"));
    assertEquals("on_request->cluster_wide->off", again.getFailOverValue());
    assertEquals("lazy", again.getStartUpMode());
  }

  @Test
  public void readsLibraryReferencesOfServerAndDispatcherDescriptors() throws Exception {
    EnvironmentXMLHelper helper = new EnvironmentXMLHelper();
    ReferenceObject[] refs = helper.getLibraryReferences(zip("lib.jar", new String[] {
        "server/provider.xml", provider("<reference type=\"library\" strength=\"weak\">jdbc</reference>"),
        "lib.jar", "x",
        "dispatcher/provider.xml", provider("<reference type=\"service\" strength=\"weak\">naming</reference>")}));
    assertEquals(2, refs.length);
    assertEquals("library jdbc", refs[0].getReferenceTargetType() + " " + refs[0].getReferenceTarget());
    assertEquals("service naming", refs[1].getReferenceTargetType() + " " + refs[1].getReferenceTarget());

    refs = helper.getLibraryReferences(zip("disp.jar", new String[] {
        "dispatcher/provider.xml", provider("<reference type=\"interface\" strength=\"weak\">security</reference>")}));
    assertEquals(1, refs.length);
    assertEquals("interface security", refs[0].getReferenceTargetType() + " " + refs[0].getReferenceTarget());
  }
}
