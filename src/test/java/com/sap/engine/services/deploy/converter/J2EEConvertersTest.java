package com.sap.engine.services.deploy.converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.deploy.exceptions.BaseWrongStructureException;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.xml.AdditionalWebDescrDocument;
import com.sap.engine.services.servlets_jsp.descriptor.xml.WebDescriptorDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/**
 * The J2EE 1.2 converters of the deploy service: an application client jar is rewritten in place
 * in the current form, and a web archive's descriptor of the engine's old form split into the
 * standard web.xml and the engine's web-j2ee-engine.xml, as the EAR converter runs them over the
 * modules of an EAR; an old web.xml is read into the web container's model, as the component
 * generator calls it.
 */
public class J2EEConvertersTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private static final String CLIENT_12 = "<?xml version=\"1.0\"?>\n<application-client>\n"
      + " <display-name>OrderClient</display-name>\n <description>Places orders</description>\n"
      + " <env-entry><env-entry-name>maxItems</env-entry-name><env-entry-type>java.lang.Integer</env-entry-type>"
      + "<env-entry-value>12</env-entry-value></env-entry>\n"
      + " <ejb-ref><ejb-ref-name>ejb/Order</ejb-ref-name><ejb-ref-type>Session</ejb-ref-type>"
      + "<home>shop.OrderHome</home><remote>shop.Order</remote><ejb-link>OrderBean</ejb-link></ejb-ref>\n"
      + " <resource-ref><res-ref-name>jdbc/Shop</res-ref-name><res-type>javax.sql.DataSource</res-type>"
      + "<res-auth>Container</res-auth><res-link>ShopPool</res-link></resource-ref>\n"
      + "</application-client>\n";

  private File jar(String name, String... entries) throws Exception {
    File file = new File(tmp.getRoot(), name);
    JarOutputStream out = new JarOutputStream(new FileOutputStream(file));
    for (int i = 0; i < entries.length; i += 2) {
      out.putNextEntry(new JarEntry(entries[i]));
      out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
    }
    out.close();
    return file;
  }

  private static Map<String, String> read(File file) throws Exception {
    Map<String, String> result = new TreeMap<String, String>();
    JarFile jar = new JarFile(file);
    try {
      for (JarEntry entry : java.util.Collections.list(jar.entries())) {
        InputStream in = jar.getInputStream(entry);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
          bytes.write(buffer, 0, n);
        }
        in.close();
        result.put(entry.getName(), bytes.toString("UTF-8"));
      }
    } finally {
      jar.close();
    }
    return result;
  }

  private ApplicationClientConverter clientConverter(File... clients) throws Exception {
    String[] names = new String[clients.length];
    for (int i = 0; i < clients.length; i++) {
      names[i] = clients[i].getAbsolutePath();
    }
    ApplicationClientConverter converter = new ApplicationClientConverter(names);
    converter.setTempDir(tmp.newFolder().getAbsolutePath());
    converter.setAltDDs(new String[names.length]);
    return converter;
  }

  @Test
  public void aJ2EE12ClientJarIsRewrittenInTheCurrentForm() throws Exception {
    File client = jar("client.jar", "META-INF/application-client.xml", CLIENT_12, "shop/Main.class", "code");
    clientConverter(client).convert();

    Map<String, String> entries = read(client);
    assertEquals("code", entries.get("shop/Main.class"));
    String standard = entries.get("META-INF/application-client.xml");
    assertTrue(standard, standard.contains("<!DOCTYPE application-client ["));
    assertTrue(standard, standard.replaceAll("\\s", "").contains("<env-entry-name>maxItems</env-entry-name>"
        + "<env-entry-type>java.lang.Integer</env-entry-type><env-entry-value>12</env-entry-value>"));
    assertTrue(standard, standard.replaceAll("\\s", "").contains("<ejb-ref-name>ejb/Order</ejb-ref-name>"
        + "<ejb-ref-type>Session</ejb-ref-type><home>shop.OrderHome</home><remote>shop.Order</remote>"
        + "<ejb-link>OrderBean</ejb-link>"));
    // the engine's own setting, the resource's link, moves to the additional descriptor
    assertFalse(standard, standard.contains("ShopPool"));
    String additional = entries.get("META-INF/application-client-additional.xml");
    assertTrue(additional, additional.replaceAll("\\s", "").contains(
        "<resource-ref><res-ref-name>jdbc/Shop</res-ref-name><res-link>ShopPool</res-link></resource-ref>"));
  }

  @Test
  public void clientDescriptorsOutsideTheOldFormAreRefused() throws Exception {
    File stray = jar("stray.jar", "META-INF/application-client.xml",
        "<application-client><display-name>c</display-name><callback-handler>h</callback-handler></application-client>");
    try {
      clientConverter(stray).convert();
      fail();
    } catch (BaseWrongStructureException e) {
      assertEquals("Unknown tag [callback-handler] in the descriptor.", e.getLocalizedMessage());
    }
    File wrongRoot = jar("root.jar", "META-INF/application-client.xml", "<application><display-name>a</display-name></application>");
    try {
      clientConverter(wrongRoot).convert();
      fail();
    } catch (BaseWrongStructureException e) {
      assertEquals("Incorrect root element of the descriptor: [application-client] expected, [application] found.",
          e.getLocalizedMessage());
    }
    // a jar without a client descriptor is left as it is
    File library = jar("lib.jar", "lib/Util.class", "util");
    clientConverter(library).convert();
    assertEquals("{lib/Util.class=util}", read(library).toString());
  }

  @Test
  public void anOldWebArchiveGetsTheStandardDescriptorAndTheEnginesOwn() throws Exception {
    String old = "<?xml version=\"1.0\"?>\n" + WebDocument.dtd + "\n<web-app>\n <display-name>shop</display-name>\n"
        + " <servlet><servlet-name>cart</servlet-name><servlet-class>shop.CartServlet</servlet-class></servlet>\n"
        + " <servlet-mapping><servlet-name>cart</servlet-name><url-pattern>/cart/*</url-pattern></servlet-mapping>\n"
        + " <resource-ref><res-ref-name>jdbc/Shop</res-ref-name><res-type>javax.sql.DataSource</res-type>"
        + "<res-auth>Container</res-auth><res-link>ShopPool</res-link></resource-ref>\n"
        + " <security-role><role-name>buyer</role-name><user-name>Guest</user-name><group-name>customers</group-name></security-role>\n"
        + " <response-status><code>404</code><description>Not in the shop</description></response-status>\n</web-app>\n";
    File war = jar("shop.war", "WEB-INF/web.xml", old, "index.jsp", "shop");
    String standard = "<?xml version=\"1.0\"?>\n<web-app xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.4\">"
        + "<display-name>crm</display-name></web-app>\n";
    File current = jar("crm.war", "WEB-INF/web.xml", standard);
    WebConverter converter = new WebConverter(new String[] {war.getAbsolutePath(), current.getAbsolutePath()});
    converter.setTempDir(tmp.newFolder().getAbsolutePath());
    converter.setAltDDs(new String[2]);
    converter.convert();

    Map<String, String> entries = read(war);
    assertEquals("shop", entries.get("index.jsp"));
    String webXml = entries.get("WEB-INF/web.xml");
    assertTrue(webXml, webXml.contains("\"-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN\""));
    assertFalse(webXml, webXml.contains("ShopPool") || webXml.contains("Guest") || webXml.contains("response-status"));
    // read back as the web container reads the two descriptors at deployment
    StandardDOMParser parser = new StandardDOMParser();
    parser.setValidation(false);
    parser.setReadDTD(false);
    WebDeploymentDescriptor web = new WebDescriptorDocument().loadDescriptorFromDocument(parser.parse(
        new ByteArrayInputStream(webXml.getBytes(StandardCharsets.UTF_8))));
    new AdditionalWebDescrDocument().loadDescriptorFromDocument(parser.parse(new ByteArrayInputStream(
        entries.get("WEB-INF/web-j2ee-engine.xml").getBytes(StandardCharsets.UTF_8))), web);
    assertEquals("shop.CartServlet", web.getServlets()[0].getServletClass());
    assertEquals("ShopPool", web.getResReferences()[0].getResourceLink());
    assertArrayEquals(new String[] {"Guest"}, web.getSecRoles()[0].getUserNames());
    assertArrayEquals(new String[] {"customers"}, web.getSecRoles()[0].getUserGroup());
    assertEquals("Not in the shop", web.getResponseStatus().get(404));
    // a descriptor without an inline DTD is already in a current form
    assertEquals("{WEB-INF/web.xml=" + standard + "}", read(current).toString());
  }

  /**
   * An EAR of the old form is written anew with its modules converted and its application.xml in
   * the J2EE 1.3 form; a target the converter cannot write is refused with its message.
   */
  @Test
  public void anOldEarIsWrittenAsAJ2EE13Ear() throws Exception {
    String application = "<?xml version=\"1.0\"?>\n<!DOCTYPE application [\n"
        + "<!ELEMENT application (icon?, display-name, description?, module+, security-role*)>\n]>\n<application>\n <display-name>crm</display-name>\n"
        + " <module><web><web-uri>crm.war</web-uri><context-root>crm</context-root></web></module>\n</application>\n";
    File war = jar("crm.war", "WEB-INF/web.xml", "<?xml version=\"1.0\"?>\n<web-app><display-name>crm</display-name></web-app>\n");
    File ear = jar("crm.ear", "META-INF/application.xml", application);
    try (java.nio.file.FileSystem zip = java.nio.file.FileSystems.newFileSystem(ear.toPath(), (ClassLoader) null)) {
      java.nio.file.Files.copy(war.toPath(), zip.getPath("crm.war"));
    }
    File converted = new File(tmp.getRoot(), "out/crm13.ear");
    new EARConverter().convert(ear.getAbsolutePath(), converted.getAbsolutePath());

    String descriptor = read(converted).get("META-INF/application.xml");
    assertTrue(descriptor, descriptor.contains("\"-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN\""));
    assertTrue(descriptor, descriptor.replaceAll("\\s", "").contains(
        "<web><web-uri>crm.war</web-uri><context-root>crm</context-root></web>"));
    try {
      new EARConverter().convert(ear.getAbsolutePath(), new File(tmp.getRoot(), "out?.ear").getPath());
      fail();
    } catch (com.sap.engine.services.deploy.exceptions.BaseIllegalArgumentException e) {
      assertEquals("Incorrect path of the new ear file: It contains illegal characters.", e.getLocalizedMessage());
    }
  }

  @Test
  public void anOldWebDescriptorIsReadIntoTheWebModel() throws Exception {
    String web = "<?xml version=\"1.0\"?>\n<web-app>\n <display-name>shop</display-name>\n"
        + " <context-param><param-name>currency</param-name><param-value>EUR</param-value></context-param>\n"
        + " <servlet><servlet-name>cart</servlet-name><servlet-class>shop.CartServlet</servlet-class>"
        + "<load-on-startup>soon</load-on-startup></servlet>\n"
        + " <servlet-mapping><servlet-name>cart</servlet-name><url-pattern>/cart/*</url-pattern></servlet-mapping>\n"
        + " <distributable/>\n</web-app>\n";
    Document document = new StandardDOMParser().parse(new ByteArrayInputStream(web.getBytes(StandardCharsets.UTF_8)));
    WebConverter converter = new WebConverter();
    WebDeploymentDescriptor descriptor = (WebDeploymentDescriptor) converter.parseDocument(document);
    converter.applyChanges(descriptor);

    assertEquals("shop", descriptor.getDisplayName());
    assertTrue(descriptor.getDistributable());
    assertEquals("shop.CartServlet", descriptor.getServlets()[0].getServletClass());
    assertEquals(0, descriptor.getServlets()[0].getLoadOnStartUp());
    assertEquals("/cart/*", descriptor.getServletMapping()[0].getURLPattern());
    assertEquals("EUR", descriptor.getContextParams()[0].getParamValue());
    assertEquals(1, converter.getWarnings().size());
  }

  @Test
  public void anOldWebDescriptorKeepsItsIconsAndAnErrorPageWithoutLocation() throws Exception {
    String web = "<?xml version=\"1.0\"?>\n<web-app>\n <icon><small-icon>small.gif</small-icon><large-icon>large.gif</large-icon></icon>\n"
        + " <display-name>shop</display-name>\n <error-page><error-code>404</error-code><location></location></error-page>\n</web-app>\n";
    Document document = new StandardDOMParser().parse(new ByteArrayInputStream(web.getBytes(StandardCharsets.UTF_8)));
    WebDeploymentDescriptor descriptor = (WebDeploymentDescriptor) new WebConverter().parseDocument(document);

    assertEquals("small.gif", descriptor.getSmallIcon().getFileName());
    assertEquals("large.gif", descriptor.getLargeIcon().getFileName());
    assertEquals(404, descriptor.getErrorPage()[0].getValue());
    assertNull(descriptor.getErrorPage()[0].getLocation());
  }
}
