package com.sap.engine.examples.filter;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.services.deploy.DeployServiceNodeTest;
import com.sap.engine.services.servlets_jsp.WebApplicationHttpNodeTest;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.install.Installer;
import standin.ms.MessageServer;

/**
 * The servlet filter example as the installer writes it (filter.war: the shipped
 * examples/filter/WEB-INF/web.xml and the example's classes under WEB-INF/classes), deployed on a
 * server node with the web container beside a dispatcher: a GET of ContentServlet passes the
 * security, log and style filters, and the page holds what each of them and the servlet wrote.
 */
public class FilterExampleHttpNodeTest {

  @Rule
  public TemporaryFolder serverFolder = new TemporaryFolder();

  @Rule
  public TemporaryFolder dispatcherFolder = new TemporaryFolder();

  /** What a test does with the started nodes: the dispatcher's HTTP port and the server node. */
  public interface Requests {
    void run(int httpPort, NodeStartTest server, Process node) throws Exception;
  }

  @Test
  public void contentServletAnswersThroughTheFiltersOfTheShippedWebXml() throws Exception {
    serve(serverFolder, dispatcherFolder, "filter", new Object[0], (httpPort, server, s) -> {
      String response = WebApplicationHttpNodeTest.until(httpPort, "/filter/servlet/ContentServlet", "HTTP/1.1 200 ");
      assertTrue(response + server.output(), response.startsWith("HTTP/1.1 200 "));
      String page = response.substring(response.indexOf("\r\n\r\n") + 4).replace("\r\n", "\n");
      assertTrue(page, page.startsWith("<HTML>\n<HEAD>\n<link rel='stylesheet' type='text/css' href='/filter/style.css'>\n<TITLE>\n"
          + "Title from servlet: Content Servlet\n</TITLE>\n"));
      assertTrue(page, page.contains("<A href=\"/filter/sources.jsp?className=com.sap.engine.examples.filter.StyleFilter\">StyleFilter.java</A>"));
      assertTrue(page, page.contains("</TABLE>\n<h1>Servlet Filter</h1>\n"));
      assertTrue(page, page.contains("<TD>Message from security filter:</TD>\n<TD>Successfully authorized.</TD>\n"));
      assertTrue(page, page.endsWith("</TABLE>\n</BODY>\n</HTML>\n"));
      assertTrue(server.output(), server.waitFor(s, "Security check.", 60));
      assertTrue(server.output(), server.waitFor(s, "Request serviced in ", 60));
    });
  }

  /**
   * Has the installer write the examples' archives, starts a server node with the web container and the
   * services given (name, descriptor, properties, as NodeStartTest.addService takes them) beside a
   * dispatcher, has WebApplicationHttpNodeTest's probe deploy &lt;example&gt;.war, runs the requests, and has
   * the probe remove it.
   */
  public static void serve(TemporaryFolder serverFolder, TemporaryFolder dispatcherFolder, String example, Object[] services,
      Requests requests) throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        FilterExampleHttpNodeTest.class.getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    Installer.buildExamples(serverFolder.getRoot());
    File war = new File(serverFolder.getRoot(), example + ".war");
    NodeStartTest server = new NodeStartTest();
    server.folder = serverFolder;
    NodeStartTest dispatcher = new NodeStartTest();
    dispatcher.folder = dispatcherFolder;
    dispatcher.elementType = "dispatcher";
    NodeStartTest.createTables();
    NodeStartTest.removeServices();
    MessageServer messageServer = new MessageServer(0);
    messageServer.start();
    Process s = null;
    Process d = null;
    int httpPort = NodeStartTest.freePort();
    for (int i = 0; i < services.length; i += 3) {
      server.addService((String) services[i], (String) services[i + 1], (Properties) services[i + 2]);
    }
    server.addService("security", "/standin/security/provider.xml", new Properties());
    server.addService("../interfaces/security", "/standin/security/interface.xml", null);
    server.addService("deploy", "/services/deploy/server/provider.xml", new Properties());
    server.addService("../interfaces/container", "/interfaces/container/provider.xml", null);
    server.addService("http", "/services/http/server/provider.xml", WebApplicationHttpNodeTest.properties("server"));
    server.addService("servlet_jsp", "/services/servlet_jsp/server/provider.xml", new Properties());
    server.addService("web_http_probe", "/com/sap/engine/services/servlets_jsp/http-probe-provider.xml", new Properties());
    Properties http = WebApplicationHttpNodeTest.properties("dispatcher");
    http.setProperty("Ports", "(Port:" + httpPort + ",Type:http)");
    dispatcher.addService("http", "/services/http/dispatcher/provider.xml", http);
    try {
      s = server.startNode(150, messageServer.getPort(), "-Djavax.rmi.CORBA.PortableRemoteObjectClass=" + DeployServiceNodeTest.LocalObjects.class.getName(),
          "-Dwebapp.war=" + war.getPath());
      assertTrue("the server node did not start:\n" + server.output(), server.waitFor(s, "on host [localhost] started for [", 180));
      d = dispatcher.startNode(100, messageServer.getPort());
      assertTrue("the dispatcher did not start:\n" + dispatcher.output(), dispatcher.waitFor(d, "on host [localhost] started for [", 180));

      requests.run(httpPort, server, s);

      Files.write(new File(serverFolder.getRoot(), "remove").toPath(), new byte[0]);
      WebApplicationHttpNodeTest.stop(dispatcher, d);
      WebApplicationHttpNodeTest.stop(server, s);
    } finally {
      if (d != null) {
        d.destroyForcibly();
      }
      if (s != null) {
        s.destroyForcibly();
      }
      messageServer.stop();
      NodeStartTest.removeServices();
    }
  }
}
