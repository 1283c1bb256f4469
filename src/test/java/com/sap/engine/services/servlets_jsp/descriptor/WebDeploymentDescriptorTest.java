package com.sap.engine.services.servlets_jsp.descriptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.servlets_jsp.descriptor.xml.WebDescriptorDocument;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebIllegalArgumentException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebWrongDescriptorException;

import java.io.File;
import java.io.FileOutputStream;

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
}
