package com.sap.engine.services.servlets_jsp;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.DeployServiceNodeTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.ms.MessageServer;

/**
 * A dispatcher with the HTTP provider beside a server node with the HTTP provider, the deploy
 * service and the web container: the web archive of WebContainerNodeTest is deployed on the server
 * node, and its servlet (a query's and a form's parameter), filter, static page and session answer
 * requests on the dispatcher's port;
 * a client without cookies keeps its session through the URL encodeURL gives; a servlet behind a security constraint
 * sees the user who signed in (BASIC) and whether the user is in a role of the security service; a page goes gzip compressed where the client
 * accepts it, the HTTP provider's AlwaysCompressed names its type and it is longer than MinimumGZipLength; the deploy service's update of the archive
 * replaces what the alias serves;
 * a missing path and WEB-INF get 404, a servlet's and a JSP page's exception 500 (with their error pages), a JSP page that does not
 * compile 500 (the trace names the compiler's refusal), and after the application is
 * removed its alias gets 404 too.
 */
public class WebApplicationHttpNodeTest {

  @Rule
  public TemporaryFolder serverFolder = new TemporaryFolder();

  @Rule
  public TemporaryFolder dispatcherFolder = new TemporaryFolder();

  /** Deploys the web archive of the property webapp.war, else ../../shop.war (the test's folder, from the node's), updates it from there at ../../update and removes it once ../../remove is there. */
  public static class Probe implements ApplicationServiceFrame {
    public void start(ApplicationServiceContext context) {
      context.getCoreContext().getThreadSystem().startThread(() -> {
        try {
          DeployService deploy = (DeployService) context.getContainerContext().getObjectRegistry().getServiceInterface("deploy");
          File war = new File(System.getProperty("webapp.war", "../../shop.war")).getCanonicalFile();
          String name = war.getName().substring(0, war.getName().length() - ".war".length());
          if (java.util.Arrays.asList(deploy.listApplications(null, null)).contains(name)) {
            // left by an earlier run, loaded from the configuration at the service's start
            deploy.remove(name);
          }
          // the web container registers when the deploy service's interface reaches it, which can be after this start
          for (int i = 0; i < 600 && !java.util.Arrays.asList(deploy.listContainers(null)).contains("servlet_jsp"); i++) {
            Thread.sleep(100);
          }
          deploy.deploy(war.getPath(), null, new Properties());
          deploy.startApplication(name);
          File remove = new File("../../remove");
          File update = new File("../../update");
          for (int i = 0; i < 6000 && !remove.exists(); i++) {
            if (update.exists() && update.delete()) {
              deploy.update(war.getPath(), new Properties());
            }
            Thread.sleep(100);
          }
          deploy.remove(name);
        } catch (Exception e) {
          e.printStackTrace(System.out);
        }
      }, false);
    }

    public void stop() {
    }
  }

  @Test
  public void theWebApplicationAnswersOverHttpUntilItIsRemoved() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    WebContainerNodeTest.makeWar(serverFolder);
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
    Properties security = new Properties();
    security.setProperty("users.file", serverFolder.newFile("users.properties").getPath());
    Files.write(new File(security.getProperty("users.file")).toPath(),
        "user.Administrator = secret, admins\nuser.guest = guest1\nrole.administrators = admins\n".getBytes(StandardCharsets.UTF_8));
    server.addService("security", "/standin/security/provider.xml", security);
    server.addService("../interfaces/security", "/standin/security/interface.xml", null);
    server.addService("deploy", "/services/deploy/server/provider.xml", new Properties());
    server.addService("../interfaces/container", "/interfaces/container/provider.xml", null);
    server.addService("http", "/services/http/server/provider.xml", properties("server"));
    server.addService("timeout", "/services/timeout/server/provider.xml", new Properties());
    server.addService("servlet_jsp", "/services/servlet_jsp/server/provider.xml", new Properties());
    server.addService("web_http_probe", "/com/sap/engine/services/servlets_jsp/http-probe-provider.xml", new Properties());
    Properties configurator = new Properties();
    try (InputStream in = getClass().getResourceAsStream("/services/log_configurator/server/properties")) {
      configurator.load(in);
    }
    server.addService("log_configurator", "/services/log_configurator/server/provider.xml", configurator);
    Properties http = properties("dispatcher");
    http.setProperty("Ports", "(Port:" + httpPort + ",Type:http)");
    dispatcher.addService("http", "/services/http/dispatcher/provider.xml", http);
    try {
      s = server.startNode(150, messageServer.getPort(), "-Djavax.rmi.CORBA.PortableRemoteObjectClass=" + DeployServiceNodeTest.LocalObjects.class.getName());
      assertTrue("the server node did not start:\n" + server.output(), server.waitFor(s, "on host [localhost] started for [", 180));
      d = dispatcher.startNode(100, messageServer.getPort());
      assertTrue("the dispatcher did not start:\n" + dispatcher.output(), dispatcher.waitFor(d, "on host [localhost] started for [", 180));

      // the probe deploys and starts the application once the services are there
      String response = until(httpPort, "/shop/hello?name=Ann", "HTTP/1.1 200 ");
      assertTrue(response + server.output(), response.startsWith("HTTP/1.1 200 "));
      assertTrue(response, response.contains("\r\nContent-Type: text/plain\r\n"));
      assertTrue(response, response.endsWith("\r\n\r\nHello, Ann"));

      response = request(httpPort, "POST", "/shop/hello", "Content-Type: application/x-www-form-urlencoded\r\nContent-Length: 7\r\n", "name=Cy");
      assertTrue(response, response.endsWith("\r\n\r\nHello, Cy"));

      response = get(httpPort, "/shop/hello?name=Bo&visit=1", "");
      assertTrue(response, response.endsWith("\r\n\r\nHello, Bo visit 1"));
      int cookie = response.indexOf("Set-Cookie: JSESSIONID=");
      assertTrue(response, cookie > 0);
      String session = response.substring(cookie + 12, response.indexOf(';', cookie));
      response = get(httpPort, "/shop/hello?name=Bo&visit=1", "Cookie: " + session + "\r\n");
      assertTrue(response, response.endsWith("\r\n\r\nHello, Bo visit 2"));
      // a client without cookies keeps its session through the id encodeURL puts in the path
      response = get(httpPort, "/shop/hello?name=Bo&visit=1&url=hello", "");
      String encoded = response.substring(response.lastIndexOf(' ') + 1);
      assertTrue(response, encoded.startsWith("hello;jsessionid="));
      response = get(httpPort, "/shop/" + encoded + "?name=Bo&visit=1", "");
      assertTrue(response, response.endsWith("\r\n\r\nHello, Bo visit 2"));

      // a path of a security constraint (any user who signs in, BASIC): the servlet sees the user and the user's roles
      response = get(httpPort, "/shop/staff?name=Al", "Authorization: Basic " + java.util.Base64.getEncoder().encodeToString("Administrator:secret".getBytes(StandardCharsets.US_ASCII)) + "\r\n");
      assertTrue(response, response.endsWith("\r\n\r\nHello, Al BASIC Administrator Administrator true"));
      response = get(httpPort, "/shop/staff?name=Al", "Authorization: Basic " + java.util.Base64.getEncoder().encodeToString("guest:guest1".getBytes(StandardCharsets.US_ASCII)) + "\r\n");
      assertTrue(response, response.endsWith("\r\n\r\nHello, Al BASIC guest guest false"));

      response = get(httpPort, "/shop/", "");
      assertTrue(response, response.startsWith("HTTP/1.1 200 "));
      assertTrue(response, response.endsWith("\r\n\r\n<h1>Shop</h1>\n"));

      // a page of a type the HTTP provider's AlwaysCompressed names, longer than its MinimumGZipLength, goes gzip
      // compressed to a client that accepts gzip, plain to one that does not; a shorter page and the servlet's response
      // (no extension, CompressedOthers false) stay plain
      response = get(httpPort, "/shop/catalog.html", "Accept-Encoding: deflate, gzip\r\n");
      assertTrue(response, gunzip(response).equals(WebContainerNodeTest.CATALOG));
      response = get(httpPort, "/shop/catalog.html", "");
      assertTrue(response, !response.contains("Content-Encoding") && response.endsWith("\r\n\r\n" + WebContainerNodeTest.CATALOG));
      response = get(httpPort, "/shop/index.html", "Accept-Encoding: gzip\r\n");
      assertTrue(response, !response.contains("Content-Encoding") && response.endsWith("\r\n\r\n<h1>Shop</h1>\n"));
      response = get(httpPort, "/shop/hello?name=Ann", "Accept-Encoding: gzip\r\n");
      assertTrue(response, !response.contains("Content-Encoding") && response.endsWith("\r\n\r\nHello, Ann"));

      // a JSP page: compiled at its first request, its expressions, the servlet it includes and a tag of the
      // application's tag library (the shop example's iterator) computed from the request
      response = get(httpPort, "/shop/total.jsp?name=Di&item=tea&item=jam", "");
      assertTrue(response + server.output(), response.startsWith("HTTP/1.1 200 "));
      assertTrue(response, response.contains("\r\nContent-Type: text/plain\r\n"));
      assertTrue(response, response.endsWith("\r\n\r\n42 for Di: Hello, Di [TEA] [JAM]\n"));
      // a folder's welcome JSP page
      response = get(httpPort, "/shop/shelf/?name=Fy", "");
      assertTrue(response, response.endsWith("\r\n\r\nFy's shelf\n"));
      // a servlet forwards to a page of the application
      response = get(httpPort, "/shop/hello?name=Ed&to=/index.html", "");
      assertTrue(response + server.output(), response.endsWith("\r\n\r\n<h1>Shop</h1>\n"));
      // its last bytes only, where the client asks for them (the page is 14 bytes long)
      response = get(httpPort, "/shop/hello?name=Ed&to=/index.html", "Range: bytes=-5\r\n");
      assertTrue(response, response.startsWith("HTTP/1.1 206 ") && response.contains("\r\nContent-Range: bytes 9-13/14\r\n")
          && response.endsWith("\r\n\r\n/h1>\n"));

      // a missing page gets 404 with the descriptor's error page for it
      response = get(httpPort, "/shop/missing.html", "");
      assertTrue(response, response.startsWith("HTTP/1.1 404 ") && response.endsWith("\r\n\r\n<h1>Shop</h1>\n"));
      // a servlet's exception gets 500 with the descriptor's error page for its type
      response = get(httpPort, "/shop/hello?name=nobody", "");
      assertTrue(response, response.startsWith("HTTP/1.1 500 ") && response.endsWith("\r\n\r\n<h1>Shop</h1>\n"));
      assertTrue(response, get(httpPort, "/shop/WEB-INF/web.xml", "").startsWith("HTTP/1.1 404 "));
      // a JSP page's exception too (NumberFormatException, an IllegalArgumentException), else the built-in page naming it
      response = get(httpPort, "/shop/number.jsp?x=oops", "");
      assertTrue(response, response.startsWith("HTTP/1.1 500 ") && response.endsWith("\r\n\r\n<h1>Shop</h1>\n"));
      response = get(httpPort, "/shop/number.jsp", "");
      assertTrue(response, response.startsWith("HTTP/1.1 500 ") && response.contains("servlet_jsp_0039: java.lang.NullPointerException"));
      // a JSP page that does not compile: 500, and the node's trace names the compiler's refusal, its id and arguments
      // (the generated Java file and the compiler's messages)
      assertTrue(get(httpPort, "/shop/broken.jsp", "").startsWith("HTTP/1.1 500 "));
      File trace = new File(serverFolder.getRoot(), "cluster/server0/log/defaultTrace_0.0.trc");
      java.util.regex.Pattern refusal = java.util.regex.Pattern.compile("CompilingException: ERROR_IN_COMPILING_THE_JSP_FILE: (\\S+broken\\w*\\.java), \\1:\\d+: error: cannot find symbol");
      String traced = "";
      for (long end = System.currentTimeMillis() + 60000; !refusal.matcher(traced).find() && System.currentTimeMillis() < end && sleep(); ) {
        traced = trace.exists() ? new String(Files.readAllBytes(trace.toPath()), StandardCharsets.UTF_8) : "";
      }
      assertTrue(traced, refusal.matcher(traced).find() && !traced.contains("Localization failed"));

      // the deploy service's update of the archive (its page changed) replaces what the alias serves
      File war = new File(serverFolder.getRoot(), "shop.war");
      File changed = new File(serverFolder.getRoot(), "shop2.war");
      try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(war);
           java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(changed))) {
        for (java.util.zip.ZipEntry entry : java.util.Collections.list(zip.entries())) {
          out.putNextEntry(new java.util.zip.ZipEntry(entry.getName()));
          out.write(entry.getName().equals("index.html") ? "<h1>Shop 2</h1>\n".getBytes(StandardCharsets.UTF_8) : zip.getInputStream(entry).readAllBytes());
        }
      }
      Files.move(changed.toPath(), war.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
      Files.write(new File(serverFolder.getRoot(), "update").toPath(), new byte[0]);
      long end = System.currentTimeMillis() + 180000;
      do {
        response = get(httpPort, "/shop/index.html", "");
      } while (!response.endsWith("<h1>Shop 2</h1>\n") && System.currentTimeMillis() < end && sleep());
      assertTrue(response + server.output(), response.startsWith("HTTP/1.1 200 ") && response.endsWith("\r\n\r\n<h1>Shop 2</h1>\n"));
      response = get(httpPort, "/shop/hello?name=Ann", "");
      assertTrue(response + server.output(), response.endsWith("\r\n\r\nHello, Ann"));

      Files.write(new File(serverFolder.getRoot(), "remove").toPath(), new byte[0]);
      response = until(httpPort, "/shop/hello?name=Ann", "HTTP/1.1 404 ");
      assertTrue(response + server.output(), response.startsWith("HTTP/1.1 404 "));

      stop(dispatcher, d);
      stop(server, s);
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

  public static Properties properties(String type) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = WebApplicationHttpNodeTest.class.getResourceAsStream("/services/http/" + type + "/properties")) {
      properties.load(in);
    }
    return properties;
  }

  /** The body of a response with Content-Encoding gzip, uncompressed. */
  private static String gunzip(String response) throws IOException {
    assertTrue(response, response.contains("\r\nContent-Encoding: gzip\r\n"));
    byte[] body = response.substring(response.indexOf("\r\n\r\n") + 4).getBytes(StandardCharsets.ISO_8859_1);
    try (InputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(body))) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  private static boolean sleep() throws InterruptedException {
    Thread.sleep(200);
    return true;
  }

  /** The response to a GET of the path once it starts with the status line given, or the last one after three minutes. */
  public static String until(int port, String path, String status) throws Exception {
    long end = System.currentTimeMillis() + 180000;
    String response = get(port, path, "");
    while (!response.startsWith(status) && System.currentTimeMillis() < end) {
      Thread.sleep(200);
      response = get(port, path, "");
    }
    return response;
  }

  private static String get(int port, String path, String headers) throws IOException {
    return request(port, "GET", path, headers, "");
  }

  /** The whole response to a request of the method and path (the connection closed after it). */
  public static String request(int port, String method, String path, String headers, String body) throws IOException {
    try (Socket socket = new Socket("localhost", port)) {
      socket.setSoTimeout(60000);
      socket.getOutputStream().write((method + " " + path + " HTTP/1.1\r\nHost: localhost\r\n" + headers + "Connection: close\r\n\r\n" + body).getBytes(StandardCharsets.US_ASCII));
      ByteArrayOutputStream read = new ByteArrayOutputStream();
      InputStream in = socket.getInputStream();
      byte[] buffer = new byte[4096];
      for (int n; (n = in.read(buffer)) != -1;) {
        read.write(buffer, 0, n);
      }
      return new String(read.toByteArray(), StandardCharsets.ISO_8859_1);
    }
  }

  public static void stop(NodeStartTest node, Process process) throws Exception {
    Writer control = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
    control.write("shutdown\n");
    control.flush();
    assertTrue("the node did not stop:\n" + node.output(), process.waitFor(120, TimeUnit.SECONDS));
  }
}
