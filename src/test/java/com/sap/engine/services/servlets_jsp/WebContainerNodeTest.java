package com.sap.engine.services.servlets_jsp;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.DeployServiceNodeTest;
import com.sap.engine.services.servlets_jsp.server.runtime.context.ApplicationContext;
import com.sap.engine.services.shell.processor.Shell;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The web container service (src/main/resources/services/servlet_jsp) starts on a node and
 * registers its container for web archives with the deploy service; a web archive the test makes
 * (a servlet and a filter compiled here, and a static page) is deployed and started with the
 * shell command DEPLOY, lists its policy domain, is stopped and removed.
 */
public class WebContainerNodeTest {

  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  private static String out;

  /** The frame of a service that deploys the web archive of the property webapp.war through the deploy service. */
  public static class Probe implements ApplicationServiceFrame {
    private ApplicationServiceContext context;

    public void start(ApplicationServiceContext context) {
      this.context = context;
      context.getCoreContext().getThreadSystem().startThread(this::deploy, false);
    }

    private void deploy() {
      try {
        DeployService deploy = (DeployService) context.getContainerContext().getObjectRegistry().getServiceInterface("deploy");
        // the web container registers when the deploy service's interface reaches it, which can be after this start
        for (int i = 0; i < 600 && deploy.listContainers(null).length == 0; i++) {
          Thread.sleep(100);
        }
        System.out.println("CONTAINERS " + Arrays.toString(deploy.listContainers(null)));
        if (Arrays.asList(deploy.listApplications(null, null)).contains("shop")) {
          deploy.remove("shop");
        }
        System.out.println("SHELL [" + shell("ADD deploy\nDEPLOY " + System.getProperty("webapp.war") + "\nADD servlet_jsp\nLIST_POLICY_DOMAINS -l\n") + "]");
        ApplicationContext shop = ApplicationContext.forPath("/shop/index.html");
        try (InputStream page = shop.getServletContext().getResourceAsStream("/index.html")) {
          System.out.println("STARTED " + deploy.getApplicationStatus("shop") + " " + shop.getAliasName() + " page "
              + new String(page.readAllBytes(), StandardCharsets.UTF_8).trim());
        }
        // a node whose work folder lacks the application extracts it from the configuration
        deploy.stopApplication("shop");
        File work = new File("apps/shop/servlet_jsp");
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(work.toPath())) {
          files.sorted(java.util.Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
        deploy.startApplication("shop");
        try (InputStream page = ApplicationContext.forPath("/shop/").getServletContext().getResourceAsStream("/index.html")) {
          System.out.println("RESTARTED " + work.exists() + " page " + new String(page.readAllBytes(), StandardCharsets.UTF_8).trim());
        }
        deploy.stopApplication("shop");
        System.out.println("STOPPED " + deploy.getApplicationStatus("shop") + " served " + (ApplicationContext.forPath("/shop/index.html") != null));
        deploy.remove("shop");
        System.out.println("REMOVED " + Arrays.toString(deploy.listApplications(null, null)));
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PROBE DONE");
    }

    /** Runs the script in a shell of the node and gives what it printed. */
    private static String shell(String script) throws Exception {
      CountDownLatch closed = new CountDownLatch(1);
      ByteArrayOutputStream out = new ByteArrayOutputStream() {
        public void close() {
          closed.countDown();
        }
      };
      Shell shell = new Shell(new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)), out);
      shell.setProperties(shellProperties());
      new Thread(shell).start();
      closed.await(60, TimeUnit.SECONDS);
      return out.toString("UTF-8").replace("\r\n", "\n");
    }

    public void stop() {
    }
  }

  private static Properties shellProperties() throws IOException {
    Properties properties = new Properties();
    try (InputStream in = WebContainerNodeTest.class.getResourceAsStream("/services/shell/server/properties")) {
      properties.load(in);
    }
    properties.setProperty("$NEEDSAUTHORIZATION", "false");
    return properties;
  }

  private static final String SERVLET = "package shop;\n"
      + "public class Hello extends javax.servlet.http.HttpServlet {\n"
      + "  public void init() { System.out.println(\"SERVLET INIT \" + getServletName() + \" greeting \" + getInitParameter(\"greeting\")\n"
      + "      + \" site \" + getServletContext().getInitParameter(\"site\")); }\n"
      + "  protected void doGet(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {\n"
      + "    if (\"nobody\".equals(request.getParameter(\"name\"))) throw new IllegalArgumentException(\"no name\");\n"
      + "    if (request.getParameter(\"to\") != null) { request.getRequestDispatcher(request.getParameter(\"to\")).forward(request, response); return; }\n"
      + "    response.getWriter().print(getInitParameter(\"greeting\") + \", \" + request.getParameter(\"name\"));\n"
      + "    if (request.getParameter(\"visit\") != null) {\n"
      + "      javax.servlet.http.HttpSession session = request.getSession();\n"
      + "      Integer visits = (Integer) session.getAttribute(\"visits\");\n"
      + "      session.setAttribute(\"visits\", visits = visits == null ? 1 : visits + 1);\n"
      + "      response.getWriter().print(\" visit \" + visits);\n"
      + "    }\n"
      + "    if (request.getParameter(\"url\") != null) response.getWriter().print(\" \" + response.encodeURL(request.getParameter(\"url\")));\n"
      + "    if (request.getRemoteUser() != null) response.getWriter().print(\" \" + request.getAuthType() + \" \" + request.getRemoteUser() + \" \"\n"
      + "        + request.getUserPrincipal().getName() + \" \" + request.isUserInRole(\"administrators\"));\n"
      + "  }\n"
      + "  protected void doPost(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {\n"
      + "    doGet(request, response); }\n"
      + "  public void destroy() { System.out.println(\"SERVLET DESTROYED\"); }\n"
      + "}\n";

  private static final String FILTER = "package shop;\n"
      + "public class Stamp implements javax.servlet.Filter {\n"
      + "  public void init(javax.servlet.FilterConfig config) { System.out.println(\"FILTER INIT \" + config.getFilterName()); }\n"
      + "  public void doFilter(javax.servlet.ServletRequest request, javax.servlet.ServletResponse response, javax.servlet.FilterChain chain)\n"
      + "      throws java.io.IOException, javax.servlet.ServletException {\n"
      + "    response.setContentType(\"text/plain\"); chain.doFilter(request, response); }\n"
      + "  public void destroy() { }\n"
      + "}\n";

  /** A page longer than the HTTP provider's MinimumGZipLength (8192 bytes). */
  static final String CATALOG = "<ul>\n" + "<li>tea</li>\n".repeat(700) + "</ul>\n";

  private static final String WEB_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
      + "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\">\n"
      + "  <display-name>shop</display-name>\n"
      + "  <context-param><param-name>site</param-name><param-value>the shop</param-value></context-param>\n"
      + "  <filter><filter-name>stamp</filter-name><filter-class>shop.Stamp</filter-class></filter>\n"
      + "  <filter-mapping><filter-name>stamp</filter-name><url-pattern>/*</url-pattern></filter-mapping>\n"
      + "  <servlet><servlet-name>hello</servlet-name><servlet-class>shop.Hello</servlet-class>\n"
      + "    <init-param><param-name>greeting</param-name><param-value>Hello</param-value></init-param>\n"
      + "    <load-on-startup>1</load-on-startup></servlet>\n"
      + "  <servlet-mapping><servlet-name>hello</servlet-name><url-pattern>/hello</url-pattern></servlet-mapping>\n"
      + "  <servlet-mapping><servlet-name>hello</servlet-name><url-pattern>/staff</url-pattern></servlet-mapping>\n"
      + "  <security-constraint><web-resource-collection><web-resource-name>staff</web-resource-name><url-pattern>/staff</url-pattern>\n"
      + "    </web-resource-collection><auth-constraint><role-name>*</role-name></auth-constraint></security-constraint>\n"
      + "  <login-config><auth-method>BASIC</auth-method></login-config>\n"
      + "  <error-page><error-code>404</error-code><location>/index.html</location></error-page>\n"
      + "  <error-page><exception-type>java.lang.IllegalArgumentException</exception-type><location>/index.html</location></error-page>\n"
      + "  <taglib><taglib-uri>urn:shop</taglib-uri><taglib-location>/WEB-INF/shop.tld</taglib-location></taglib>\n"
      + "</web-app>\n";

  /** Compiles the servlet and the filter and packs them with the descriptor, a page, a JSP and the shop example's tag library into shop.war. */
  static File makeWar(TemporaryFolder folder) throws Exception {
    File src = folder.newFolder("src");
    File classes = folder.newFolder("classes");
    Files.write(new File(src, "Hello.java").toPath(), SERVLET.getBytes(StandardCharsets.UTF_8));
    Files.write(new File(src, "Stamp.java").toPath(), FILTER.getBytes(StandardCharsets.UTF_8));
    int result = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), "-cp", System.getProperty("java.class.path"),
        new File(src, "Hello.java").getPath(), new File(src, "Stamp.java").getPath());
    assertTrue("the web archive's classes compile", result == 0);
    File war = new File(folder.getRoot(), "shop.war");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(war))) {
      put(zip, "WEB-INF/web.xml", WEB_XML.getBytes(StandardCharsets.UTF_8));
      put(zip, "index.html", "<h1>Shop</h1>\n".getBytes(StandardCharsets.UTF_8));
      put(zip, "catalog.html", CATALOG.getBytes(StandardCharsets.UTF_8));
      put(zip, "total.jsp", ("<%@ page contentType=\"text/plain\" %><%@ taglib uri=\"urn:shop\" prefix=\"shop\" %><%-- a JSP page --%>"
          + "<%= 6 * 7 %> for <%= request.getParameter(\"name\") %>: <jsp:include page=\"/hello\" flush=\"true\"/>"
          + "<shop:iterator id=\"item\" type=\"java.lang.String\" collection='<%= java.util.Arrays.asList(request.getParameterValues(\"item\")) %>'>"
          + " [<%= item.toUpperCase() %>]</shop:iterator>\n").getBytes(StandardCharsets.UTF_8));
      put(zip, "number.jsp", "<%= Integer.decode(request.getParameter(\"x\")) %>\n".getBytes(StandardCharsets.UTF_8));
      put(zip, "broken.jsp", "<%= request.getParameter(\"x\").nothing() %>\n".getBytes(StandardCharsets.UTF_8));
      put(zip, "shelf/index.jsp", "<%= request.getParameter(\"name\") %>'s shelf\n".getBytes(StandardCharsets.UTF_8));
      try (InputStream tld = WebContainerNodeTest.class.getResourceAsStream("/examples/shop/WEB-INF/shop.tld")) {
        put(zip, "WEB-INF/shop.tld", tld.readAllBytes());
      }
      for (String name : new String[] {"Hello", "Stamp"}) {
        put(zip, "WEB-INF/classes/shop/" + name + ".class", Files.readAllBytes(new File(classes, "shop/" + name + ".class").toPath()));
      }
    }
    return war;
  }

  private static void put(ZipOutputStream zip, String name, byte[] content) throws Exception {
    zip.putNextEntry(new ZipEntry(name));
    zip.write(content);
    zip.closeEntry();
  }

  @BeforeClass
  public static void runNode() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        WebContainerNodeTest.class.getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    File war = makeWar(folder);
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    out = node.runNodeWithServices("PROBE DONE", new String[] {"-Djavax.rmi.CORBA.PortableRemoteObjectClass=" + DeployServiceNodeTest.LocalObjects.class.getName(),
            "-Dwebapp.war=" + war.getPath()},
        "security", "/standin/security/provider.xml", new Properties(),
        "../interfaces/security", "/standin/security/interface.xml", null,
        "shell", "/services/shell/server/provider.xml", shellProperties(),
        "../interfaces/shell", "/interfaces/shell/provider.xml", null,
        "deploy", "/services/deploy/server/provider.xml", new Properties(),
        "../interfaces/container", "/interfaces/container/provider.xml", null,
        "servlet_jsp", "/services/servlet_jsp/server/provider.xml", new Properties(),
        "web_probe", "/com/sap/engine/services/servlets_jsp/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("PROBE DONE"));
  }

  /** The web archive is deployed to the web container under its name, and its start makes its filter and its servlet from web.xml. */
  @Test
  public void aWebArchiveIsDeployedAndStarted() {
    assertTrue(out, out.contains("CONTAINERS [servlet_jsp]\n"));
    assertTrue(out, out.contains("SHELL [>>\nDeployed components :\nApplication : shop\nservlet_jsp: shop\n>>shop\n  shop (shop)\n"));
    assertTrue(out, out.contains("FILTER INIT stamp\n"));
    assertTrue(out, out.contains("SERVLET INIT hello greeting Hello site the shop\n"));
    assertTrue(out, out.contains("STARTED STARTED shop page <h1>Shop</h1>\n"));
  }

  /** A start on a work folder without the application extracts the archive stored in the configuration again. */
  @Test
  public void aStartExtractsTheStoredArchiveWhereTheWorkFolderLacksIt() {
    assertTrue(out, out.contains("RESTARTED true page <h1>Shop</h1>\n"));
  }

  /** Stopping destroys the servlets and the application is no more served; removing it leaves nothing deployed. */
  @Test
  public void theWebApplicationIsStoppedAndRemoved() {
    assertTrue(out, out.indexOf("SERVLET DESTROYED\n") > out.indexOf("STARTED STARTED"));
    assertTrue(out, out.contains("STOPPED STOPPED served false\n"));
    assertTrue(out, out.contains("REMOVED []\n"));
  }
}
