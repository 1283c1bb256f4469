package com.sap.engine.webadmin.handler.deploy.ear.appclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.appclient.descriptor.ClientJar;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.webadmin.WebMock;
import com.sap.engine.webadmin.control.Mappings;
import com.sap.engine.webadmin.control.RequestProcessor;
import com.sap.engine.webadmin.control.ViewController;
import com.sap.engine.webadmin.handler.deploy.ear.common.EnvironmentEntriesRequestHandler;
import com.sap.engine.webadmin.handler.deploy.ear.common.ReferencesRequestHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The deploy pages' view of an application's client jar: the view reads the jar's
 * application-client.xml once into the session with the adapters of the shared reference and
 * environment forms, which then edit that descriptor by name (set, add, remove); later visits of
 * the tabs list the edited entries, and the descriptor written out carries them.
 */
public class AppClientPagesTest {

  private static final String MAPPINGS = "<webadmin-mappings><components><core><component name=\"appclient\">"
      + "<view-handler key=\"service:runtime:deploy:appclient\" class=\"" + AppClientViewHandler.class.getName() + "\"/></component>"
      + "<component name=\"references\"><request-handler key=\"references\" class=\"" + ReferencesRequestHandler.class.getName() + "\"/></component>"
      + "<component name=\"environment\"><request-handler key=\"environment\" class=\"" + EnvironmentEntriesRequestHandler.class.getName() + "\"/>"
      + "</component></core></components></webadmin-mappings>";
  private static final String CLIENT_XML = "<?xml version=\"1.0\"?><application-client><display-name>shop client</display-name>"
      + "<env-entry><env-entry-name>greeting</env-entry-name><env-entry-type>java.lang.String</env-entry-type><env-entry-value>hello</env-entry-value></env-entry>"
      + "<env-entry><env-entry-name>retries</env-entry-name><env-entry-type>java.lang.Integer</env-entry-type><env-entry-value>3</env-entry-value></env-entry>"
      + "<ejb-ref><ejb-ref-name>ejb/Cart</ejb-ref-name><ejb-ref-type>Session</ejb-ref-type><home>shop.CartHome</home><remote>shop.Cart</remote></ejb-ref>"
      + "<resource-ref><res-ref-name>jdbc/Orders</res-ref-name><res-type>javax.sql.DataSource</res-type><res-auth>Container</res-auth><res-sharing-scope>Shareable</res-sharing-scope></resource-ref>"
      + "<resource-env-ref><resource-env-ref-name>jms/Queue</resource-env-ref-name><resource-env-ref-type>javax.jms.Queue</resource-env-ref-type></resource-env-ref>"
      + "</application-client>";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private final Map<String, Object> session = new HashMap<String, Object>();
  private final RequestProcessor processor = new RequestProcessor();
  private final ViewController views = new ViewController();

  @Before
  public void clientJarSelected() throws Exception {
    File jar = folder.newFile("shop-client.jar");
    Manifest manifest = new Manifest();
    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "shop.ClientMain");
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
      out.putNextEntry(new ZipEntry("META-INF/application-client.xml"));
      out.write(CLIENT_XML.getBytes(StandardCharsets.UTF_8));
    }
    processor.init(new Mappings(new ByteArrayInputStream(MAPPINGS.getBytes(StandardCharsets.UTF_8))));
    processor.setServletContext(WebMock.servletContext());
    views.init(new Mappings(new ByteArrayInputStream(MAPPINGS.getBytes(StandardCharsets.UTF_8))));
    session.put("com.sap.engine.webadmin.CLUSTER_INFO", "cluster");
    session.put("current.app.client.jar", new ClientJar(jar.getPath()));
  }

  private HttpServletRequest view(String tab) throws Exception {
    Map<String, String> params = new HashMap<String, String>();
    params.put("tab_appclient_descriptor", tab);
    HttpServletRequest request = WebMock.request(session, "/appclient_view", params, null);
    assertEquals("/administrator/deploy/appclient/appclient_info.jsp",
        views.getViewHandler("service:runtime:deploy:appclient").getCurrentView(request, null));
    return request;
  }

  private void send(String form, String... nameValues) throws Exception {
    Map<String, String> params = new HashMap<String, String>();
    for (int i = 0; i < nameValues.length; i += 2) {
      params.put(nameValues[i], nameValues[i + 1]);
    }
    processor.processRequest(WebMock.request(session, "/deploy_" + form, params, null), null);
  }

  @Test
  public void referencesAndEnvironmentEntriesEditedByName() throws Exception {
    assertEquals("shop.ClientMain", view("General").getAttribute("main.appclient.class"));
    ApplicationClientDescriptor descriptor = (ApplicationClientDescriptor) session.get("deploy.ear.appclient.current-descriptor");
    assertSame(descriptor, session.get("deploy.ear.archive-descriptor.current"));

    send("environment", "actions", "environment.set", "names", "greeting", "type", "java.lang.String", "value", "hi");
    send("environment", "actions", "environment.add", "names", "mode", "type", "java.lang.String", "value", "test");
    // a name already there is not added twice
    send("environment", "actions", "environment.add", "names", "greeting", "type", "java.lang.String", "value", "again");
    send("environment", "actions", "environment.remove", "names", "retries", "type", "java.lang.Integer", "value", "3");

    send("references", "actions", "ejbrefs.add", "names", "ejb/Billing", "type", "1", "intf", "shop.Billing",
        "home", "shop.BillingHome", "link", "billing.jar#Billing");
    send("references", "actions", "ejbrefs.set", "names", "ejb/Cart", "type", "0", "intf", "shop.Cart",
        "home", "shop.CartHome", "link", "cart.jar#Cart", "description", "the cart");
    send("references", "actions", "resrefs.set", "names", "jdbc/Orders", "type", "javax.sql.DataSource",
        "link", "OrdersPool", "authentication", "3", "scope", "1");
    send("references", "actions", "envform.add", "names", "jms/Topic", "type", "javax.jms.Topic", "jndiname", "jms/ShopTopic");
    send("references", "actions", "envform.remove", "names", "jms/Queue", "type", "javax.jms.Queue", "jndiname", "jms/Queue");

    // the view keeps the descriptor it edited, and its tabs list the entries
    StringBuilder shown = new StringBuilder();
    for (EnvironmentEntry entry : (EnvironmentEntry[]) view("Environment Entries").getAttribute("bean.envEntries")) {
      shown.append(entry.getEntryName()).append('=').append(entry.getEntryValue()).append(';');
    }
    for (EJBeanReference ref : (EJBeanReference[]) view("EjbRefs").getAttribute("deploy.ear.common.ejb-remote-references")) {
      shown.append(ref.getReferenceName()).append("->").append(ref.getReferenceEjbLink()).append(';');
    }
    assertEquals("greeting=hi;mode=test;ejb/Cart->cart.jar#Cart;ejb/Billing->billing.jar#Billing;", shown.toString());
    assertSame(descriptor, session.get("deploy.ear.appclient.current-descriptor"));

    File saved = new File(folder.getRoot(), "application-client.xml");
    assertEquals(null, descriptor.saveToFile(saved.getPath()));
    String xml = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).replaceAll("\\s*(<|>)\\s*", "$1");
    xml = xml.substring(xml.indexOf("<application-client>"));
    assertEquals("<application-client><display-name>shop client</display-name>"
        + "<env-entry><env-entry-name>greeting</env-entry-name><env-entry-type>java.lang.String</env-entry-type><env-entry-value>hi</env-entry-value></env-entry>"
        + "<env-entry><env-entry-name>mode</env-entry-name><env-entry-type>java.lang.String</env-entry-type><env-entry-value>test</env-entry-value></env-entry>"
        + "<ejb-ref><description>the cart</description><ejb-ref-name>ejb/Cart</ejb-ref-name><ejb-ref-type>Session</ejb-ref-type><home>shop.CartHome</home><remote>shop.Cart</remote><ejb-link>cart.jar#Cart</ejb-link></ejb-ref>"
        + "<ejb-ref><ejb-ref-name>ejb/Billing</ejb-ref-name><ejb-ref-type>Entity</ejb-ref-type><home>shop.BillingHome</home><remote>shop.Billing</remote><ejb-link>billing.jar#Billing</ejb-link></ejb-ref>"
        + "<resource-ref><res-ref-name>jdbc/Orders</res-ref-name><res-type>javax.sql.DataSource</res-type><res-auth>Application</res-auth><res-sharing-scope>Unshareable</res-sharing-scope></resource-ref>"
        + "<resource-env-ref><resource-env-ref-name>jms/Topic</resource-env-ref-name><resource-env-ref-type>javax.jms.Topic</resource-env-ref-type></resource-env-ref>"
        + "</application-client>", xml.trim());
  }

  @Test
  public void aResourceReferenceAddedKeepsItsAuthorization() throws Exception {
    view("General");
    ApplicationClientDescriptor descriptor = (ApplicationClientDescriptor) session.get("deploy.ear.appclient.current-descriptor");
    send("references", "actions", "resrefs.add", "names", "jdbc/Audit", "type", "javax.sql.DataSource",
        "link", "AuditPool", "authentication", "2", "scope", "0");
    ResourceReference[] refs = descriptor.getResourceReferences();
    assertEquals("jdbc/Audit", refs[refs.length - 1].getResourceName());
    assertEquals(ResourceReference.CONTAINER_AUTHORIZATION, refs[refs.length - 1].getResourceAuthorization());
  }
}
