package com.sap.engine.services.servlets_jsp.descriptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;
import com.sap.engine.services.servlets_jsp.descriptor.xml.AdditionalWebDescrDocument;
import com.sap.engine.services.servlets_jsp.descriptor.xml.WebDescriptorDocument;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebIllegalArgumentException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebWrongDescriptorException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebWrongStructureException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/**
 * A web application's deployment descriptor read from its web.xml, as the web container reads it
 * at deployment, and written back to a document.
 */
public class WebDeploymentDescriptorTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static final String WEB_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
      + "<web-app>\n"
      + "  <display-name>shop</display-name>\n"
      + "  <context-param><param-name>currency</param-name><param-value>EUR</param-value></context-param>\n"
      + "  <servlet>\n"
      + "    <servlet-name>cart</servlet-name>\n"
      + "    <servlet-class>shop.CartServlet</servlet-class>\n"
      + "    <init-param><param-name>size</param-name><param-value>20</param-value></init-param>\n"
      + "    <load-on-startup>2</load-on-startup>\n"
      + "  </servlet>\n"
      + "  <servlet-mapping><servlet-name>cart</servlet-name><url-pattern>/cart/*</url-pattern></servlet-mapping>\n"
      + "  <session-config><session-timeout>%s</session-timeout></session-config>\n"
      + "  <welcome-file-list><welcome-file>index.jsp</welcome-file><welcome-file>index.html</welcome-file></welcome-file-list>\n"
      + "</web-app>\n";

  private String webXml(String timeout) throws Exception {
    File file = folder.newFile();
    FileOutputStream out = new FileOutputStream(file);
    out.write(String.format(WEB_XML, timeout).getBytes("UTF-8"));
    out.close();
    return file.getPath();
  }

  private static final String APP_WEB_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
      + "<!DOCTYPE web-app PUBLIC '-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN' 'http://java.sun.com/dtd/web-app_2_3.dtd'>\n"
      + "<web-app>\n"
      + "  <display-name>shop</display-name>\n"
      + "  <filter><filter-name>zip</filter-name><filter-class>shop.ZipFilter</filter-class>\n"
      + "    <init-param><param-name>level</param-name><param-value>9</param-value></init-param></filter>\n"
      + "  <filter-mapping><filter-name>zip</filter-name><url-pattern>/cart/*</url-pattern></filter-mapping>\n"
      + "  <filter-mapping><filter-name>zip</filter-name><servlet-name>cart</servlet-name></filter-mapping>\n"
      + "  <listener><listener-class>shop.StartListener</listener-class></listener>\n"
      + "  <servlet><servlet-name>cart</servlet-name><servlet-class>shop.CartServlet</servlet-class></servlet>\n"
      + "  <servlet><servlet-name>help</servlet-name><jsp-file>/help.jsp</jsp-file><load-on-startup>-4</load-on-startup></servlet>\n"
      + "  <servlet-mapping><servlet-name>cart</servlet-name><url-pattern>/cart/*</url-pattern></servlet-mapping>\n"
      + "  <servlet-mapping><servlet-name>help</servlet-name><url-pattern>/help</url-pattern></servlet-mapping>\n"
      + "  <resource-ref><res-ref-name>jdbc/shop</res-ref-name><res-type>javax.sql.DataSource</res-type><res-auth>Container</res-auth></resource-ref>\n"
      + "  <security-role><role-name>buyer</role-name></security-role>\n"
      + "</web-app>\n";

  private static final String APP_ENGINE_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
      + "<!DOCTYPE web-j2ee-engine SYSTEM 'web-j2ee-engine.dtd'>\n"
      + "<web-j2ee-engine>\n"
      + "  <resource-ref><res-ref-name>jdbc/shop</res-ref-name><res-link>SHOP_DS</res-link><non-transactional/></resource-ref>\n"
      + "  <security-role-map><role-name>buyer</role-name><server-role-name>customers</server-role-name></security-role-map>\n"
      + "  <response-status><code>404</code><description>Not in the shop</description></response-status>\n"
      + "  <fail-over-alert><message>Moved</message><message-timeout>5</message-timeout></fail-over-alert>\n"
      + "  <max-sessions>200</max-sessions>\n"
      + "  <url-session-tracking/>\n"
      + "</web-j2ee-engine>\n";

  private File write(String name, String text) throws Exception {
    File file = new File(folder.getRoot(), name);
    FileOutputStream out = new FileOutputStream(file);
    out.write(text.getBytes("UTF-8"));
    out.close();
    return file;
  }

  /** The two descriptors of a web application read as the web container reads them at deployment. */
  private WebDeploymentDescriptor deploy(File webXml, File engineXml) throws Exception {
    StandardDOMParser parser = new StandardDOMParser();
    parser.setValidation(false);
    parser.setReadDTD(false);
    WebDeploymentDescriptor web;
    try (InputStream in = new FileInputStream(webXml)) {
      web = new WebDescriptorDocument().loadDescriptorFromDocument(parser.parse(in));
    }
    try (InputStream in = new FileInputStream(engineXml)) {
      new AdditionalWebDescrDocument().loadDescriptorFromDocument(parser.parse(in), web);
    }
    return web;
  }

  @Test
  public void deploysAWebApplicationChangesItAndWritesItsDescriptorsBack() throws Exception {
    WebDeploymentDescriptor web = deploy(write("web.xml", APP_WEB_XML), write("web-j2ee-engine.xml", APP_ENGINE_XML));

    assertEquals("shop.ZipFilter", web.getFilters()[0].getFilterClass());
    assertEquals("9", web.getFilters()[0].getInitParams()[0].getParamValue());
    FilterMapping[] filterMappings = web.getFilterMappings();
    assertEquals("/cart/*", filterMappings[0].getURLPattern());
    assertEquals("cart", filterMappings[1].getServletName());
    assertArrayEquals(new String[] {"shop.StartListener"}, web.getListeners());
    assertEquals("/help.jsp", web.getServlets()[1].getJspFile());
    assertEquals(-1, web.getServlets()[1].getLoadOnStartUp());
    // the engine's descriptor completes what web.xml declares
    assertEquals("SHOP_DS", web.getResReferences()[0].getResourceLink());
    assertEquals(false, web.getResReferences()[0].isTransactional());
    assertEquals("customers", web.getSecRoles()[0].getServerRoleName());
    assertEquals("Not in the shop", web.getResponseStatus().get(404));
    assertEquals("Moved", web.getFailOverMessage());
    assertEquals(5, web.getFailOverMessageTimeout());
    assertEquals(200, web.getMaxSessions());
    assertTrue(web.getURLSessionTracking());

    // changed as the deploy tools change it
    FilterDescriptor audit = new FilterDescriptor();
    audit.setName("audit");
    audit.setFilterClass("shop.AuditFilter");
    web.addFilter(audit);
    FilterMapping auditAll = new FilterMapping();
    auditAll.setFilterName("audit");
    auditAll.setType(1);
    auditAll.setURLPattern("/*");
    web.addFilterMapping(auditAll);
    web.addListener("shop.StartListener");
    web.addListener("shop.StopListener");
    web.removeServlet("help");
    web.addServlet("cart", "shop.NewCartServlet", null);
    web.setMaxSessions(50);

    // written back as the deploy service writes an application's descriptors
    File webXml = new File(folder.getRoot(), "out-web.xml");
    File engineXml = new File(folder.getRoot(), "out-web-j2ee-engine.xml");
    new StandardDOMWriter().write(new WebDescriptorDocument().loadDocumentFromDescriptor(web), webXml.getPath(), WebDescriptorDocument.dtd, "UTF-8");
    AdditionalWebDescrDocument engineDoc = new AdditionalWebDescrDocument();
    new StandardDOMWriter().write(engineDoc.loadDocumentFromDescriptor(web), engineXml.getPath(), AdditionalWebDescrDocument.dtd, "UTF-8");
    assertTrue(engineDoc.needsLoad());

    WebDeploymentDescriptor again = deploy(webXml, engineXml);
    assertEquals(2, again.getFilters().length);
    assertEquals("shop.AuditFilter", again.getFilters()[1].getFilterClass());
    assertEquals(3, again.getFilterMappings().length);
    assertEquals("/*", again.getFilterMappings()[2].getURLPattern());
    assertEquals("cart", again.getFilterMappings()[1].getServletName());
    assertArrayEquals(new String[] {"shop.StartListener", "shop.StopListener"}, again.getListeners());
    assertEquals(1, again.getServlets().length);
    assertEquals("shop.NewCartServlet", again.getServlets()[0].getServletClass());
    assertEquals(2, again.getServletMapping().length);
    assertEquals("SHOP_DS", again.getResReferences()[0].getResourceLink());
    assertEquals(false, again.getResReferences()[0].isTransactional());
    assertEquals("customers", again.getSecRoles()[0].getServerRoleName());
    assertEquals("Not in the shop", again.getResponseStatus().get(404));
    assertEquals(5, again.getFailOverMessageTimeout());
    assertEquals(50, again.getMaxSessions());
    assertTrue(again.getURLSessionTracking());
  }

  @Test
  public void aReferenceThatIsOnlyNonTransactionalIsStillWritten() throws Exception {
    WebDeploymentDescriptor web = deploy(write("web.xml", webApp("")), write("web-j2ee-engine.xml",
        "<web-j2ee-engine><resource-ref><res-ref-name>jdbc/shop</res-ref-name><non-transactional/></resource-ref></web-j2ee-engine>"));
    assertEquals(false, web.getResReferences()[0].isTransactional());

    AdditionalWebDescrDocument engineDoc = new AdditionalWebDescrDocument();
    engineDoc.loadDocumentFromDescriptor(web);
    assertTrue(engineDoc.needsLoad());
  }

  @Test
  public void readsWebXmlAndWritesItBack() throws Exception {
    WebDeploymentDescriptor web = new WebDeploymentDescriptor();
    web.loadFromFile(webXml("15"));

    assertEquals("shop", web.getDisplayName());
    ContextParam[] params = web.getContextParams();
    assertEquals(1, params.length);
    assertEquals("currency", params[0].getParamName());
    assertEquals("EUR", params[0].getParamValue());
    ServletDescriptor servlet = web.getServlets()[0];
    assertEquals("cart", servlet.getServletName());
    assertEquals("shop.CartServlet", servlet.getServletClass());
    assertEquals(2, servlet.getLoadOnStartUp());
    assertEquals("20", servlet.getInitParams()[0].getParamValue());
    assertEquals("/cart/*", web.getServletMapping()[0].getURLPattern());
    assertEquals(15, web.getSessionTimeout());
    assertArrayEquals(new String[] {"index.jsp", "index.html"}, web.getWelcomeFileList());

    // written back, the document reads as the same application
    Document doc = new WebDescriptorDocument().loadDocumentFromDescriptor(web);
    assertEquals("shop.CartServlet", doc.getElementsByTagName("servlet-class").item(0).getTextContent());
    WebDeploymentDescriptor again = new WebDescriptorDocument().loadDescriptorFromDocument(doc);
    assertEquals("cart", again.getServletMapping()[0].getServletName());
    assertEquals(15, again.getSessionTimeout());
  }

  @Test
  public void aSessionTimeoutThatIsNoNumberRejectsTheDescriptor() throws Exception {
    WebDeploymentDescriptor web = new WebDeploymentDescriptor();
    try {
      web.loadFromFile(webXml("soon"));
      fail("a descriptor with a non-numeric session-timeout was taken");
    } catch (WebIllegalArgumentException e) {
      assertTrue(e.getCause() instanceof WebWrongDescriptorException);
    }
    // the failed load leaves the descriptor as it was
    assertEquals(null, web.getServlets());
  }

  private void assertRefused(String webXml, String engineXml, Class refusal, String named) throws Exception {
    try {
      deploy(write("web.xml", webXml), write("web-j2ee-engine.xml",
          "<web-j2ee-engine>" + engineXml + "</web-j2ee-engine>"));
      fail("taken: " + webXml + engineXml);
    } catch (Exception e) {
      assertEquals(refusal, e.getClass());
      assertTrue(e.getMessage(), e.getMessage().contains(named));
    }
  }

  private static String webApp(String body) {
    return "<web-app><servlet><servlet-name>cart</servlet-name><servlet-class>shop.CartServlet</servlet-class></servlet>"
        + "<resource-ref><res-ref-name>jdbc/shop</res-ref-name><res-type>javax.sql.DataSource</res-type></resource-ref>"
        + "<security-role><role-name>buyer</role-name></security-role>" + body + "</web-app>";
  }

  @Test
  public void anEngineDescriptorThatDoesNotFitItsWebXmlIsRefused() throws Exception {
    String webXml = webApp("");
    // a reference or role that web.xml does not declare
    assertRefused(webXml, "<resource-ref><res-ref-name>jdbc/other</res-ref-name><res-link>X</res-link></resource-ref>",
        WebIllegalArgumentException.class, "jdbc/other");
    assertRefused(webXml, "<security-role-map><role-name>seller</role-name><server-role-name>x</server-role-name></security-role-map>",
        WebIllegalArgumentException.class, "seller");
    // a link given before the name of its reference
    assertRefused(webXml, "<resource-ref><res-link>X</res-link><res-ref-name>jdbc/shop</res-ref-name></resource-ref>",
        WebWrongStructureException.class, "<res-ref-name>");
    // values out of their range
    assertRefused(webXml, "<response-status><code>1000</code><description>x</description></response-status>",
        WebIllegalArgumentException.class, "1000");
    assertRefused(webXml, "<fail-over-alert><message>m</message><message-timeout>-1</message-timeout></fail-over-alert>",
        WebIllegalArgumentException.class, "-1");
    assertRefused(webXml, "<max-sessions>many</max-sessions>", WebIllegalArgumentException.class, "many");
  }

  @Test
  public void aWebXmlWithAWrongValueIsRefused() throws Exception {
    assertRefused("<web-app><servlet><servlet-name>cart</servlet-name><servlet-class>shop/CartServlet</servlet-class></servlet></web-app>",
        "", WebIllegalArgumentException.class, "shop/CartServlet");
    assertRefused(webApp("<error-page><error-code>lost</error-code><location>/404.jsp</location></error-page>"),
        "", WebIllegalArgumentException.class, "lost");
    assertRefused(webApp("<error-page><error-code>404</error-code><location>404.jsp</location></error-page>"),
        "", WebIllegalArgumentException.class, "");
    assertRefused(webApp("<env-entry><env-entry-name>rate</env-entry-name><env-entry-type>java.util.Date</env-entry-type></env-entry>"),
        "", WebIllegalArgumentException.class, "<env-entry-type>");
    assertRefused(webApp("<env-entry><env-entry-name>rate</env-entry-name><env-entry-value>high</env-entry-value>"
        + "<env-entry-type>java.lang.Integer</env-entry-type></env-entry>"), "", WebIllegalArgumentException.class, "high");
  }

  @Test
  public void savingLeavesOutWhatCannotBeWrittenAndSaysSo() throws Exception {
    WebDeploymentDescriptor web = new WebDeploymentDescriptor();
    web.addServlet("cart", "shop.CartServlet", null);
    web.getServlets()[0].setRoleReferences(new SecurityRoleReference[] {new SecurityRoleReference("")});
    web.addEnvEntry(new EnvironmentEntry("rate", "java.util.Date"));
    web.addEnvEntry(new EnvironmentEntry("limit", "java.lang.Integer", Integer.valueOf(3)));
    File xml = new File(folder.getRoot(), "saved-web.xml");

    String errors = web.saveToFile(xml.getPath());

    assertTrue(errors, errors.contains("java.util.Date"));
    assertTrue(errors, errors.contains("security-role-ref"));
    String written = new String(Files.readAllBytes(xml.toPath()), "UTF-8");
    assertTrue(written, written.contains("limit"));
    assertTrue(written, !written.contains("rate") && !written.contains("security-role-ref"));
  }

  @Test
  public void aCloneEqualsItsDescriptorUntilAComponentChanges() throws Exception {
    WebDeploymentDescriptor web = deploy(write("web.xml", APP_WEB_XML), write("web-j2ee-engine.xml", APP_ENGINE_XML));
    assertTrue(web.equals(web.clone()));

    WebDeploymentDescriptor changed = (WebDeploymentDescriptor) web.clone();
    changed.addListener("shop.StopListener");
    assertTrue(!web.equals(changed) && !changed.equals(web));
    changed = (WebDeploymentDescriptor) web.clone();
    changed.addServlet("cart", "shop.NewCartServlet", null);
    assertTrue(!web.equals(changed) && !changed.equals(web));
    changed = (WebDeploymentDescriptor) web.clone();
    changed.addResponseStatus(500, "Closed");
    assertTrue(!web.equals(changed) && !changed.equals(web));
  }

  @Test
  public void aDescriptorSavedByTheDeployToolsLoadsBackFromItsFile() throws Exception {
    WebDeploymentDescriptor web = new WebDeploymentDescriptor();
    web.loadFromFile(webXml("15"));
    File saved = new File(folder.getRoot(), "saved-web.xml");
    assertEquals(null, web.saveToFile(saved.getPath()));

    // the file starts with the web-app DOCTYPE, whose DTD is not fetched
    WebDeploymentDescriptor again = new WebDeploymentDescriptor();
    again.loadFromFile(saved.getPath());
    assertEquals("shop.CartServlet", again.getServlets()[0].getServletClass());
    assertEquals(15, again.getSessionTimeout());

    // one servlet saved as a component and loaded by its name
    File servletXml = new File(folder.getRoot(), "cart.xml");
    web.getServlets()[0].saveToFile(servletXml.getPath());
    ServletDescriptor cart = new ServletDescriptor();
    cart.loadFromFile(servletXml.getPath(), "cart");
    assertEquals(web.getServlets()[0], cart);
    assertEquals(2, cart.getLoadOnStartUp());
  }
}
