package com.sap.engine.services.webservices.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.DeployServiceNodeTest;
import com.sap.engine.services.servlets_jsp.WebApplicationHttpNodeTest;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ProxyGenerator;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ProxyGeneratorConfig;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortFactory;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortType;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPorts;
import com.sap.engine.services.shell.processor.Shell;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;
import javax.xml.rpc.Stub;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.ms.MessageServer;

/**
 * A web service deployed on a server node beside a dispatcher: an EAR with a web services archive
 * (a Java class, its ws-deployment-descriptor.xml and its WSDL) is deployed and started with the
 * shell command DEPLOY; its WSDL is
 * served at its transport address with ?wsdl, a SOAP request (sent whole, or its body a moment after its head) is answered with the result the class
 * computes, and a request for an operation the web service does not have with a SOAP fault; a
 * client the proxy generator makes from the served WSDL calls the web service; the WS navigator,
 * deployed beside, lists it and calls its operation from its test page's form, and the WSIL document lists it; once
 * the application is removed, its address is not found. The EAR also holds a ws client of the web
 * service (a module with its ws-clients-deployment-descriptor.xml, the WSDL, its logical ports and
 * the interfaces the proxy generator made) and a servlet: the deploy generates the client's stubs and
 * service, its start binds the service under wsclients/proxies, and the servlet calls the web service
 * through it. Its EJB module holds an EJB 3 stateless session bean, which the EJB container deploys
 * and starts; a second servlet looks it up by its name in the naming tree, or through the web module's
 * ejb-local-ref under java:comp/env, and answers with its result.
 */
public class WebServiceHttpNodeTest {

  @Rule
  public TemporaryFolder serverFolder = new TemporaryFolder();

  @Rule
  public TemporaryFolder dispatcherFolder = new TemporaryFolder();

  /** Deploys the EAR of the property ws.ear with the shell command DEPLOY (an earlier run's application removed first), the navigator, the WSIL archive and the EAR ws.broken (refused), and removes them once the file ws.ear.remove is there. */
  public static class Probe implements ApplicationServiceFrame {
    public void start(ApplicationServiceContext context) {
      context.getCoreContext().getThreadSystem().startThread(() -> {
        try {
          DeployService deploy = (DeployService) context.getContainerContext().getObjectRegistry().getServiceInterface("deploy");
          for (String application : deploy.listApplications(null, null)) {
            if (application.equals("sap.com/calc") || application.endsWith("wsnavigator") || application.endsWith("inspection.wsil")) {
              // left by an earlier run, loaded from the configuration at the service's start
              deploy.remove(application);
            }
          }
          System.out.println("SHELL [" + shell("ADD deploy\nDEPLOY " + System.getProperty("ws.ear") + "\nDEPLOY " + System.getProperty("ws.navigator") + "\nDEPLOY " + System.getProperty("ws.wsil")
              + "\nDEPLOY " + System.getProperty("ws.broken") + "\n") + "]");
          File remove = new File(System.getProperty("ws.ear") + ".remove");
          for (int i = 0; i < 6000 && !remove.exists(); i++) {
            Thread.sleep(100);
          }
          deploy.remove("sap.com/calc");
          for (String application : deploy.listApplications(null, null)) {
            if (application.endsWith("wsnavigator") || application.endsWith("inspection.wsil")) {
              deploy.remove(application);
            }
          }
        } catch (Exception e) {
          e.printStackTrace(System.out);
        }
        System.out.println("PROBE REMOVED");
      }, false);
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
      return out.toString("UTF-8");
    }

    public void stop() {
    }
  }

  private static Properties shellProperties() throws IOException {
    Properties properties = new Properties();
    try (InputStream in = WebServiceHttpNodeTest.class.getResourceAsStream("/services/shell/server/properties")) {
      properties.load(in);
    }
    properties.setProperty("$NEEDSAUTHORIZATION", "false");
    return properties;
  }

  private static final String CLASS = "package calc;\npublic class Calculator {\n  public int add(int a, int b) { return a + b; }\n}\n";

  private static final String WSDL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
      + "<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\"\n"
      + "    xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:tns=\"urn:calc\" targetNamespace=\"urn:calc\" name=\"Calculator\">\n"
      + "  <message name=\"addRequest\"><part name=\"a\" type=\"xsd:int\"/><part name=\"b\" type=\"xsd:int\"/></message>\n"
      + "  <message name=\"addResponse\"><part name=\"return\" type=\"xsd:int\"/></message>\n"
      + "  <portType name=\"CalculatorPort\"><operation name=\"add\"><input message=\"tns:addRequest\"/><output message=\"tns:addResponse\"/></operation></portType>\n"
      + "  <binding name=\"CalculatorBinding\" type=\"tns:CalculatorPort\"><soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>\n"
      + "    <operation name=\"add\"><soap:operation soapAction=\"\"/><input><soap:body use=\"literal\" namespace=\"urn:calc\"/></input>"
      + "<output><soap:body use=\"literal\" namespace=\"urn:calc\"/></output></operation></binding>\n"
      + "  <service name=\"Calculator\"><port name=\"Config1\" binding=\"tns:CalculatorBinding\"><soap:address location=\"/Calculator/Config1?style=rpc\"/></port></service>\n"
      + "</definitions>\n";

  private static final String DESCRIPTOR = "<ws-deployment-descriptor><webservice>\n"
      + "  <webservice-internal-name>Calculator</webservice-internal-name>\n"
      + "  <webservice-name><namespace-uri>urn:calc</namespace-uri><local-name>Calculator</local-name></webservice-name>\n"
      + "  <ws-configuration>\n"
      + "    <configuration-name>Config1</configuration-name>\n"
      + "    <wsdl-porttype-name><namespace-uri>urn:calc</namespace-uri><local-name>CalculatorPort</local-name></wsdl-porttype-name>\n"
      + "    <transport-binding><name>SOAPHTTP_TransportBinding</name></transport-binding>\n"
      + "    <transport-address>/Calculator/Config1</transport-address>\n"
      + "    <operation-configuration><name>add</name></operation-configuration>\n"
      + "    <impl-link><implementation-id>java-impllink</implementation-id>\n"
      + "      <properties><property><name>class-name</name><value>calc.Calculator</value></property></properties></impl-link>\n"
      + "  </ws-configuration>\n"
      + "</webservice></ws-deployment-descriptor>\n";

  private static final String CLIENT_DESCRIPTOR = "<ws-clients-deployment-descriptor xmlns=\"http://www.sap.com/webas/630/soap/java/descriptors/ws-clients-deployment-descriptor\" version=\"7.0\">"
      + "<service-ref xmlns=\"\"><service-ref-name>CalcClient</service-ref-name><service-interface>calcclient.Calculator</service-interface>"
      + "<package-name>calcclient</package-name><wsdl-file>wsdl/Calculator.wsdl</wsdl-file><logical-ports-file>lports.xml</logical-ports-file>"
      + "<package-mapping-file>packages.properties</package-mapping-file></service-ref></ws-clients-deployment-descriptor>\n";

  private static final String SERVLET = "package calcweb;\npublic class Sum extends javax.servlet.http.HttpServlet {\n"
      + "  protected void doGet(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws java.io.IOException {\n"
      + "    try {\n"
      + "      javax.xml.rpc.Service service = (javax.xml.rpc.Service) new javax.naming.InitialContext().lookup(\"wsclients/proxies/sap.com/calc/CalcClient\");\n"
      + "      Object port = service.getClass().getMethod(\"getLogicalPort\", Class.class).invoke(service, new Object[] {null});\n"
      + "      response.getWriter().print(\"sum=\" + port.getClass().getMethod(\"add\", int.class, int.class).invoke(port, 2, 3));\n"
      + "    } catch (Exception e) {\n      throw new java.io.IOException(e);\n    }\n  }\n}\n";

  private static final String ADDER = "package calcejb;\npublic interface Adder {\n  int add(int a, int b);\n}\n";

  private static final String ADDER_BEAN = "package calcejb;\n@javax.ejb.Stateless\n@javax.ejb.Local(Adder.class)\n"
      + "public class AdderBean implements Adder {\n  public int add(int a, int b) { return a + b; }\n}\n";

  /**
   * A servlet that calls the EJB 3 stateless bean of the EAR, found in the naming tree under the application's name
   * (/ejbsum), or through its web.xml's ejb-local-ref, labelled by its env-entry (/ejbref).
   */
  private static final String EJB_SERVLET = "package calcweb;\npublic class EjbSum extends javax.servlet.http.HttpServlet {\n"
      + "  protected void doGet(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws java.io.IOException {\n"
      + "    try {\n"
      + "      boolean ref = request.getServletPath().equals(\"/ejbref\");\n"
      + "      javax.naming.Context naming = new javax.naming.InitialContext();\n"
      + "      calcejb.Adder adder = (calcejb.Adder) naming.lookup(ref ? \"java:comp/env/ejb/Adder\" : \"sap.com/calc/LOCAL/AdderBean/calcejb.Adder\");\n"
      + "      response.getWriter().print((ref ? naming.lookup(\"java:comp/env/label\") : \"ejb sum\") + \"=\" + adder.add(2, 3));\n"
      + "    } catch (javax.naming.NamingException e) {\n      throw new java.io.IOException(e);\n    }\n  }\n}\n";

  /** calcejb.jar: the EJB 3 stateless session bean AdderBean (its annotations, an ejb-jar.xml of version 3.0) and its local interface. */
  private byte[] makeEjbModule(File classes) throws Exception {
    File src = serverFolder.newFolder("ejbsrc");
    Files.write(new File(src, "Adder.java").toPath(), ADDER.getBytes(StandardCharsets.UTF_8));
    Files.write(new File(src, "AdderBean.java").toPath(), ADDER_BEAN.getBytes(StandardCharsets.UTF_8));
    assertTrue(ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), "-cp", System.getProperty("java.class.path"),
        new File(src, "Adder.java").getPath(), new File(src, "AdderBean.java").getPath()) == 0);
    ByteArrayOutputStream jar = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(jar)) {
      put(zip, "META-INF/ejb-jar.xml", "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\"/>".getBytes(StandardCharsets.UTF_8));
      for (String name : new String[] {"Adder", "AdderBean"}) {
        put(zip, "calcejb/" + name + ".class", Files.readAllBytes(new File(classes, "calcejb/" + name + ".class").toPath()));
      }
    }
    return jar.toByteArray();
  }

  /** client.wsar: the interfaces and types the proxy generator makes of the WSDL, the client's descriptor, WSDL, logical ports (the web service's address) and package mapping. */
  private byte[] makeClientModule(int httpPort) throws Exception {
    File wsdl = new File(serverFolder.getRoot(), "Calculator.wsdl");
    Files.write(wsdl.toPath(), WSDL.getBytes(StandardCharsets.UTF_8));
    File generated = serverFolder.newFolder("client");
    ProxyGeneratorConfig config = new ProxyGeneratorConfig(wsdl.getPath(), generated.getPath(), "calcclient");
    config.setInterfacesOnly(true);
    config.setCompile(true);
    new ProxyGenerator().generateProxy(config);
    LogicalPorts ports = new LogicalPorts();
    ports.setName("Calculator");
    LogicalPortType port = new LogicalPortType();
    port.setName("Config1");
    port.setEndpoint("http://localhost:" + httpPort + "/Calculator/Config1?style=rpc");
    ports.addLogicalPort(port);
    File lports = new File(serverFolder.getRoot(), "lports.xml");
    new LogicalPortFactory().saveLogicalPorts(ports, lports);
    ByteArrayOutputStream module = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(module)) {
      put(zip, "META-INF/ws-clients-deployment-descriptor.xml", CLIENT_DESCRIPTOR.getBytes(StandardCharsets.UTF_8));
      put(zip, "META-INF/wsdl/Calculator.wsdl", WSDL.getBytes(StandardCharsets.UTF_8));
      put(zip, "META-INF/lports.xml", Files.readAllBytes(lports.toPath()));
      put(zip, "META-INF/packages.properties", "urn\\:calc=calcclient\n".getBytes(StandardCharsets.UTF_8));
      for (File file : new File(generated, "calcclient").listFiles()) {
        if (file.getName().endsWith(".class") || file.getName().equals("types.xml")) {
          put(zip, "calcclient/" + file.getName(), Files.readAllBytes(file.toPath()));
        }
      }
    }
    return module.toByteArray();
  }

  /** calcclient.war: the servlet /sum that calls the web service through the ws client's service, and /ejbsum that calls the bean. */
  private byte[] makeWebModule(File ejbClasses) throws Exception {
    File src = serverFolder.newFolder("websrc");
    Files.write(new File(src, "Sum.java").toPath(), SERVLET.getBytes(StandardCharsets.UTF_8));
    Files.write(new File(src, "EjbSum.java").toPath(), EJB_SERVLET.getBytes(StandardCharsets.UTF_8));
    assertTrue(ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", src.getPath(), "-cp", System.getProperty("java.class.path") + File.pathSeparator + ejbClasses,
        new File(src, "Sum.java").getPath(), new File(src, "EjbSum.java").getPath()) == 0);
    ByteArrayOutputStream war = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(war)) {
      put(zip, "WEB-INF/web.xml", ("<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"><servlet><servlet-name>sum</servlet-name>"
          + "<servlet-class>calcweb.Sum</servlet-class></servlet><servlet><servlet-name>ejbsum</servlet-name><servlet-class>calcweb.EjbSum</servlet-class></servlet>"
          + "<servlet-mapping><servlet-name>sum</servlet-name><url-pattern>/sum</url-pattern></servlet-mapping>"
          + "<servlet-mapping><servlet-name>ejbsum</servlet-name><url-pattern>/ejbsum</url-pattern></servlet-mapping>"
          + "<servlet-mapping><servlet-name>ejbsum</servlet-name><url-pattern>/ejbref</url-pattern></servlet-mapping>"
          + "<env-entry><env-entry-name>label</env-entry-name><env-entry-type>java.lang.String</env-entry-type><env-entry-value>ref sum</env-entry-value></env-entry>"
          + "<ejb-local-ref><ejb-ref-name>ejb/Adder</ejb-ref-name><ejb-ref-type>Session</ejb-ref-type><local>calcejb.Adder</local><ejb-link>AdderBean</ejb-link></ejb-local-ref></web-app>")
          .getBytes(StandardCharsets.UTF_8));
      put(zip, "WEB-INF/classes/calcweb/Sum.class", Files.readAllBytes(new File(src, "calcweb/Sum.class").toPath()));
      put(zip, "WEB-INF/classes/calcweb/EjbSum.class", Files.readAllBytes(new File(src, "calcweb/EjbSum.class").toPath()));
    }
    return war.toByteArray();
  }

  /** calc.ear: its application.xml and calc.wsar with the compiled class, the descriptor and the WSDL; client.wsar, calcejb.jar and calcclient.war. */
  private File makeEar(int httpPort) throws Exception {
    File src = serverFolder.newFolder("src");
    Files.write(new File(src, "Calculator.java").toPath(), CLASS.getBytes(StandardCharsets.UTF_8));
    assertTrue(ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", src.getPath(), new File(src, "Calculator.java").getPath()) == 0);
    ByteArrayOutputStream wsar = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(wsar)) {
      put(zip, "META-INF/ws-deployment-descriptor.xml", DESCRIPTOR.getBytes(StandardCharsets.UTF_8));
      put(zip, "META-INF/wsdl/Calculator.wsdl", WSDL.getBytes(StandardCharsets.UTF_8));
      put(zip, "calc/Calculator.class", Files.readAllBytes(new File(src, "calc/Calculator.class").toPath()));
    }
    File ear = new File(serverFolder.getRoot(), "calc.ear");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ear))) {
      put(zip, "META-INF/application.xml", ("<application xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"5\"><display-name>calc</display-name>"
          + "<module><ejb>calcejb.jar</ejb></module>"
          + "<module><web><web-uri>calcclient.war</web-uri><context-root>calcclient</context-root></web></module></application>").getBytes(StandardCharsets.UTF_8));
      put(zip, "calc.wsar", wsar.toByteArray());
      put(zip, "client.wsar", makeClientModule(httpPort));
      File ejbClasses = serverFolder.newFolder("ejbclasses");
      put(zip, "calcejb.jar", makeEjbModule(ejbClasses));
      put(zip, "calcclient.war", makeWebModule(ejbClasses));
    }
    return ear;
  }

  /** broken.ear: an EJB module whose ejb-jar.xml is not well-formed, which the deploy's validation refuses. */
  private File brokenEar() throws Exception {
    ByteArrayOutputStream jar = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(jar)) {
      put(zip, "META-INF/ejb-jar.xml", "<ejb-jar><enterprise-beans>".getBytes(StandardCharsets.UTF_8));
    }
    File ear = new File(serverFolder.getRoot(), "broken.ear");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ear))) {
      put(zip, "META-INF/application.xml", ("<application xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"5\"><display-name>broken</display-name>"
          + "<module><ejb>broken.jar</ejb></module></application>").getBytes(StandardCharsets.UTF_8));
      put(zip, "broken.jar", jar.toByteArray());
    }
    return ear;
  }

  private static void put(ZipOutputStream zip, String name, byte[] content) throws Exception {
    zip.putNextEntry(new ZipEntry(name));
    zip.write(content);
    zip.closeEntry();
  }

  private static String soap(String operation) {
    return "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body>"
        + "<ns:" + operation + " xmlns:ns=\"urn:calc\"><a>2</a><b>3</b></ns:" + operation + "></SOAP-ENV:Body></SOAP-ENV:Envelope>";
  }

  private static String post(int port, String body) throws Exception {
    return WebApplicationHttpNodeTest.request(port, "POST", "/Calculator/Config1?style=rpc",
        "Content-Type: text/xml; charset=UTF-8\r\nContent-Length: " + body.getBytes(StandardCharsets.UTF_8).length + "\r\n", body);
  }

  /** The SOAP POST with its body sent a moment after its head: the dispatcher hands the body on in a part of its own. */
  private static String postInParts(int port, String body) throws Exception {
    try (Socket socket = new Socket("localhost", port)) {
      socket.setSoTimeout(60000);
      byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
      OutputStream out = socket.getOutputStream();
      out.write(("POST /Calculator/Config1?style=rpc HTTP/1.1\r\nHost: localhost\r\nContent-Type: text/xml; charset=UTF-8\r\n"
          + "Content-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
      out.flush();
      Thread.sleep(1000);
      out.write(bytes);
      return new String(socket.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
    }
  }

  /** The page of the navigator at the path (posted the form's body, if any), in the session of the cookie kept, for the user:password given. */
  private static String navigator(int port, String path, String body, String[] session) throws Exception {
    HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
    connection.setReadTimeout(120000);
    if (session.length > 1) {
      connection.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString(session[1].getBytes(StandardCharsets.US_ASCII)));
    }
    if (session[0] != null) {
      connection.setRequestProperty("Cookie", session[0]);
    }
    if (body != null) {
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      connection.getOutputStream().write(body.getBytes(StandardCharsets.US_ASCII));
    }
    String cookie = connection.getHeaderField("Set-Cookie");
    if (cookie != null) {
      session[0] = cookie.split(";")[0];
    }
    try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
      return connection.getResponseCode() + "\n" + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }
  }

  @Test
  public void aDeployedWebServiceServesItsWsdlAndAnswersSoapCalls() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    File navigator = new File(serverFolder.getRoot(), "wsnavigator.war");
    standin.install.Installer.buildWSNavigator(navigator);
    File wsil = new File(serverFolder.getRoot(), "inspection.wsil.war");
    standin.install.Installer.buildWSIL(wsil);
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
    File ear = makeEar(httpPort);
    // the navigator's user (its pages ask for a user who signs in)
    File users = serverFolder.newFile("users.properties");
    Files.write(users.toPath(), "user.Administrator = secret\nrole.WSNavigatorRole = Administrator\n".getBytes(StandardCharsets.UTF_8));
    Properties security = new Properties();
    security.setProperty("users.file", users.getAbsolutePath());
    server.addService("security", "/standin/security/provider.xml", security);
    server.addService("../interfaces/security", "/standin/security/interface.xml", null);
    server.addService("naming", "/services/naming/server/provider.xml", new Properties());
    server.addService("shell", "/services/shell/server/provider.xml", shellProperties());
    server.addService("../interfaces/shell", "/interfaces/shell/provider.xml", null);
    server.addService("deploy", "/services/deploy/server/provider.xml", new Properties());
    server.addService("../interfaces/container", "/interfaces/container/provider.xml", null);
    server.addService("http", "/services/http/server/provider.xml", WebApplicationHttpNodeTest.properties("server"));
    server.addService("servlet_jsp", "/services/servlet_jsp/server/provider.xml", new Properties());
    server.addService("webservices", "/services/webservices/server/provider.xml", new Properties());
    server.addService("ts", "/services/ts/server/provider.xml", new Properties());
    server.addService("cross", "/services/cross/server/provider.xml", new Properties());
    server.addService("../interfaces/cross", "/interfaces/cross/provider.xml", null);
    server.addService("connector", "/services/connector/server/provider.xml", new Properties());
    server.addService("ejb", "/services/ejb/server/provider.xml", new Properties());
    server.addService("ws_deploy_probe", "/com/sap/engine/services/webservices/server/deploy-probe-provider.xml", new Properties());
    Properties http = WebApplicationHttpNodeTest.properties("dispatcher");
    http.setProperty("Ports", "(Port:" + httpPort + ",Type:http)");
    dispatcher.addService("http", "/services/http/dispatcher/provider.xml", http);
    try {
      // the JACC provider the installed VM names (configuration.txt), whose factory the security service sets
      s = server.startNode(150, messageServer.getPort(), "-Djavax.rmi.CORBA.PortableRemoteObjectClass=" + DeployServiceNodeTest.LocalObjects.class.getName(),
          "-Djavax.security.jacc.PolicyConfigurationFactory.provider=com.sap.engine.system.SystemPolicyConfigurationFactory",
          "-Dws.ear=" + ear.getPath(), "-Dws.navigator=" + navigator.getPath(), "-Dws.wsil=" + wsil.getPath(), "-Dws.broken=" + brokenEar().getPath());
      assertTrue("the server node did not start:\n" + server.output(), server.waitFor(s, "on host [localhost] started for [", 180));
      d = dispatcher.startNode(100, messageServer.getPort());
      assertTrue("the dispatcher did not start:\n" + dispatcher.output(), dispatcher.waitFor(d, "on host [localhost] started for [", 180));

      String response = WebApplicationHttpNodeTest.until(httpPort, "/Calculator/Config1?wsdl", "HTTP/1.1 200 ");
      assertTrue(response + server.output(), response.startsWith("HTTP/1.1 200 ") && response.contains("<portType name=\"CalculatorPort\">"));

      // the shell prints once the deploy and the start (the ws client's too) have returned
      assertTrue(server.output(), server.waitFor(s, "webservices_container: Calculator\n", 60));
      assertTrue(server.output(), server.output().contains("webservices_container: WS CLIENT: CalcClient\n"));
      // the EAR whose EJB module's descriptor is broken is refused with the validation's message
      assertTrue(server.output(), server.output().contains("application [sap.com/broken], which does not pass its validation")
          && server.output().contains("XML document structures must start and end within the same entity."));

      response = post(httpPort, soap("add"));
      assertTrue(response + server.output(), response.startsWith("HTTP/1.1 200 ") && response.contains("addResponse") && response.contains(">5</"));
      // answered the same when its body comes after its head, in the web services' context of an application thread
      response = postInParts(httpPort, soap("add"));
      assertTrue(response + server.output(), response.startsWith("HTTP/1.1 200 ") && response.contains("addResponse") && response.contains(">5</"));

      // the servlet reaches the web service through the application's ws client
      response = WebApplicationHttpNodeTest.until(httpPort, "/calcclient/sum", "HTTP/1.1 200 ");
      assertTrue(response + server.output(), response.startsWith("HTTP/1.1 200 ") && response.contains("sum=5"));

      // the servlet calls the EJB 3 stateless bean of the EAR's EJB module, which the EJB container deployed and started
      response = WebApplicationHttpNodeTest.until(httpPort, "/calcclient/ejbsum", "HTTP/1.1 200 ");
      assertTrue(response + server.output(), response.startsWith("HTTP/1.1 200 ") && response.endsWith("\r\n\r\nejb sum=5"));
      // and through the web module's ejb-local-ref, which the web container bound with its env-entry under its java:comp/env
      response = WebApplicationHttpNodeTest.request(httpPort, "GET", "/calcclient/ejbref", "", "");
      assertTrue(response + server.output(), response.startsWith("HTTP/1.1 200 ") && response.endsWith("\r\n\r\nref sum=5"));

      response = post(httpPort, soap("subtract"));
      assertTrue(response + server.output(), response.startsWith("HTTP/1.1 500 ") && response.contains(":Fault>") && response.contains("<faultcode>"));

      // a client the proxy generator makes from the served WSDL calls it (its address names the path: the client gets the host)
      File wsdl = new File(serverFolder.getRoot(), "served.wsdl");
      try (InputStream in = new URL("http://localhost:" + httpPort + "/Calculator/Config1?wsdl").openStream()) {
        Files.copy(in, wsdl.toPath());
      }
      File proxy = serverFolder.newFolder("proxy");
      ProxyGeneratorConfig config = new ProxyGeneratorConfig(wsdl.getPath(), proxy.getPath(), "calcclient");
      config.setCompile(true);
      new ProxyGenerator().generateProxy(config);
      try (URLClassLoader loader = new URLClassLoader(new URL[] {proxy.toURI().toURL()}, getClass().getClassLoader())) {
        Class service = loader.loadClass("calcclient.CalculatorImpl");
        Class sei = loader.loadClass("calcclient.CalculatorPort");
        Stub port = (Stub) service.getMethod("getLogicalPort", Class.class).invoke(service.getConstructor().newInstance(), sei);
        port._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, "http://localhost:" + httpPort + "/Calculator/Config1?style=rpc");
        assertEquals(5, sei.getMethod("add", int.class, int.class).invoke(port, 2, 3));
      }

      // the WS navigator (the installer's wsnavigator.war, deployed beside) lists it, leading to its test page (the
      // endpoints and operations of the proxy it generates from the WSDL), whose form for add(2, 3) sent gives 5
      String[] session = {null, "Administrator:secret"};
      response = navigator(httpPort, "/wsnavigator/", null, session);
      for (long end = System.currentTimeMillis() + 60000; !response.startsWith("200") && System.currentTimeMillis() < end; Thread.sleep(200)) {
        response = navigator(httpPort, "/wsnavigator/", null, session);
      }
      Matcher link = Pattern.compile("href=\"(/wsnavigator/test\\.jsp\\?wsdl=[^\"]+)\"[^>]*>RPC<").matcher(response);
      assertTrue(response, response.contains(">Calculator</A>") && link.find());
      assertTrue(response, navigator(httpPort, "/wsnavigator/", null, new String[1]).startsWith("401"));
      response = navigator(httpPort, link.group(1), null, session);
      Matcher operation = Pattern.compile("href=\"test\\.jsp\\?([^\"]+)\">&nbsp;<B>add</B>").matcher(response);
      assertTrue(response, operation.find());
      response = navigator(httpPort, "/wsnavigator/test.jsp?" + operation.group(1), null, session);
      assertTrue(response, response.contains("name=\\'ia\\'") && response.contains("name=\\'ib\\'"));
      response = navigator(httpPort, "/wsnavigator/test.jsp", operation.group(1) + "&action=send&ia=2&ib=3", session);
      assertTrue(response, response.contains("<h2>Result of add</h2>") && response.contains("value=\\'5\\'"));

      // the WSIL document (the installer's inspection.wsil.war, deployed beside) lists it with its WSDL's address
      response = WebApplicationHttpNodeTest.until(httpPort, "/inspection.wsil", "HTTP/1.1 200 ");
      assertTrue(response, response.contains("<wsil:name>Calculator</wsil:name>")
          && response.contains("referencedNamespace=\"http://schemas.xmlsoap.org/wsdl/\" location=\"http://localhost:" + httpPort + "/Calculator/Config1?wsdl\""));

      // removed, the web service is no more served
      Files.write(new File(ear.getPath() + ".remove").toPath(), new byte[0]);
      response = WebApplicationHttpNodeTest.until(httpPort, "/Calculator/Config1?wsdl", "HTTP/1.1 404 ");
      assertTrue(response + server.output(), response.startsWith("HTTP/1.1 404 "));
      assertTrue(server.output(), server.waitFor(s, "PROBE REMOVED\n", 120));

      WebApplicationHttpNodeTest.stop(dispatcher, d);
      WebApplicationHttpNodeTest.stop(server, s);
    } finally {
      if (s != null && s.isAlive() && !server.output().contains("PROBE REMOVED\n")) {
        // a failure leaves no application in the configuration for the tests that follow
        Files.write(new File(ear.getPath() + ".remove").toPath(), new byte[0]);
        server.waitFor(s, "PROBE REMOVED\n", 120);
      }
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
