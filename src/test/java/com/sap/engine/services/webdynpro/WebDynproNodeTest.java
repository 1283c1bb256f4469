package com.sap.engine.services.webdynpro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.DeployServiceNodeTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.ms.MessageServer;

/**
 * A dispatcher with the HTTP provider beside a server node with the deploy service, the HTTP
 * provider, the web container, the naming service, the log configurator and the web UI container:
 * a web UI archive naming the log manager component of the administration console (its component
 * controller, its file display view that the window shows, its pattern list view that a window
 * shows) and the log viewer component is deployed to the container webdynpro and started. The log
 * manager's URL answers with the file display view's UI elements in plain HTML through the UI
 * framework's stand-in; a user's host and file and its refresh button show the lines of the
 * server node's log file, then of its profile, and a file that does not exist is refused by the
 * view. In the log viewer the selection view refuses a folder that does not exist, lists the
 * server node's log folder, a file picked from the list is taken, and its display navigates to
 * the display view, which says it is no longer supported. A component the archive does not name gets 404. The requests sign in as
 * Administrator, in the role SAPSUPPORT that the console's components ask for.
 */
public class WebDynproNodeTest {

  @Rule
  public TemporaryFolder serverFolder = new TemporaryFolder();

  @Rule
  public TemporaryFolder dispatcherFolder = new TemporaryFolder();

  private static final String PORTALAPP = "<application>\n"
      + "  <application-config/>\n"
      + "  <components>\n"
      + "    <component name=\"LogManager\">\n"
      + "      <component-config>\n"
      + "        <property name=\"ComponentController\" value=\"LogManagerStart=com.sap.sup.admin.logmanager.wdp.InternalLogManagerStart\"/>\n"
      + "        <property name=\"View\" value=\"FileDisplayView=com.sap.sup.admin.logmanager.wdp.InternalFileDisplayView\"/>\n"
      + "        <property name=\"View\" value=\"PatternListView=com.sap.sup.admin.logmanager.wdp.InternalPatternListView\"/>\n"
      + "        <property name=\"Window\" value=\"PatternListWindow=PatternListView\"/>\n"
      + "      </component-config>\n"
      + "    </component>\n"
      + "    <component name=\"LogViewer\">\n"
      + "      <component-config>\n"
      + "        <property name=\"ComponentController\" value=\"LogviewerComp=com.sap.sup.admin.logviewer.wdp.InternalLogviewerComp\"/>\n"
      + "        <property name=\"View\" value=\"SelectFileView=com.sap.sup.admin.logviewer.wdp.InternalSelectFileView\"/>\n"
      + "        <property name=\"View\" value=\"DisplayContentView=com.sap.sup.admin.logviewer.wdp.InternalDisplayContentView\"/>\n"
      + "        <property name=\"Navigation\" value=\"SelectFileView.DisplayContentOut=DisplayContentView.DisplayContentIn\"/>\n"
      + "      </component-config>\n"
      + "    </component>\n"
      + "  </components>\n"
      + "</application>\n";

  /** Deploys and starts ../../hello.wda (the test's folder, from the node's), stops and starts the HTTP provider, and removes it at its stop (the configuration database is shared). */
  public static class Probe implements ApplicationServiceFrame {
    private DeployService deploy;

    public void start(ApplicationServiceContext context) {
      deploy = (DeployService) context.getContainerContext().getObjectRegistry().getServiceInterface("deploy");
      context.getCoreContext().getThreadSystem().startThread(() -> {
        try {
          if (java.util.Arrays.asList(deploy.listApplications(null, null)).contains("hello")) {
            // left by an earlier run, loaded from the configuration at the service's start
            deploy.remove("hello");
          }
          System.out.println("DEPLOYED " + java.util.Arrays.toString(deploy.deploy(new File("../../hello.wda").getCanonicalPath(), null, new Properties())));
          deploy.startApplication("hello");
          // the HTTP provider stops and starts again: the web UI runtime's alias stays
          com.sap.engine.frame.container.monitor.ServiceMonitor http = ((com.sap.engine.frame.container.ServiceContainerContext) context.getContainerContext())
              .getSystemMonitor().getService("http");
          http.stop();
          http.start();
          System.out.println("STARTED " + deploy.getApplicationStatus("hello"));
        } catch (Exception e) {
          e.printStackTrace(System.out);
        }
      }, false);
    }

    public void stop() {
      try {
        deploy.remove("hello");
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
    }
  }

  @Test
  public void theDeployedWebUIApplicationsShowTheNodesLogFilesOnTheUsersActions() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(serverFolder.getRoot(), "hello.wda")))) {
      zip.putNextEntry(new ZipEntry("PORTAL-INF/portalapp.xml"));
      zip.write(PORTALAPP.getBytes(StandardCharsets.UTF_8));
      zip.closeEntry();
    }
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
    File users = serverFolder.newFile("users.properties");
    Files.write(users.toPath(), "user.Administrator = admin-pw, admins\nrole.SAPSUPPORT = admins\n".getBytes(StandardCharsets.UTF_8));
    Properties security = new Properties();
    security.setProperty("users.file", users.getAbsolutePath());
    server.addService("security", "/standin/security/provider.xml", security);
    server.addService("../interfaces/security", "/standin/security/interface.xml", null);
    server.addService("deploy", "/services/deploy/server/provider.xml", new Properties());
    server.addService("../interfaces/container", "/interfaces/container/provider.xml", null);
    server.addService("naming", "/services/naming/server/provider.xml", new Properties());
    server.addService("http", "/services/http/server/provider.xml", properties("server"));
    server.addService("servlet_jsp", "/services/servlet_jsp/server/provider.xml", new Properties());
    server.addService("webdynpro", "/services/webdynpro/server/provider.xml", new Properties());
    Properties configurator = new Properties();
    try (InputStream in = getClass().getResourceAsStream("/services/log_configurator/server/properties")) {
      configurator.load(in);
    }
    server.addService("log_configurator", "/services/log_configurator/server/provider.xml", configurator);
    server.addService("webdynpro_probe", "/com/sap/engine/services/webdynpro/probe-provider.xml", new Properties());
    Properties http = properties("dispatcher");
    http.setProperty("Ports", "(Port:" + httpPort + ",Type:http)");
    dispatcher.addService("http", "/services/http/dispatcher/provider.xml", http);
    try {
      s = server.startNode(150, messageServer.getPort(), "-Djavax.rmi.CORBA.PortableRemoteObjectClass=" + DeployServiceNodeTest.LocalObjects.class.getName());
      assertTrue("the server node did not start the application:\n" + server.output(), server.waitFor(s, "STARTED ", 180));
      d = dispatcher.startNode(100, messageServer.getPort());
      assertTrue("the dispatcher did not start:\n" + dispatcher.output(), dispatcher.waitFor(d, "on host [localhost] started for [", 180));

      String page = "/webdynpro/dispatcher/hello/LogManager";
      String response = request(httpPort, page, null, null);
      long end = System.currentTimeMillis() + 60000;
      while (!response.startsWith("HTTP/1.1 200 ") && System.currentTimeMillis() < end) {
        Thread.sleep(200);
        response = request(httpPort, page, null, null);
      }
      assertTrue(response + server.output(), response.startsWith("HTTP/1.1 200 "));
      assertTrue(response, response.contains("<div class=\"View\" id=\"FileDisplayView\">\n<form method=\"post\" action=\"" + page
          + "\">\n<div class=\"TransparentContainer\" id=\"RootUIElementContainer\">"));
      assertTrue(response, response.contains("<button class=\"Button\" id=\"refresh\" name=\"wdEvent\" value=\"FileDisplayView/refresh\">"));
      assertTrue(response, response.contains("<input class=\"InputField\" id=\"hostname\" name=\"FileDisplayView/hostnamelocal\" value=\"\"/>"));
      assertFalse("no window shows the pattern list:\n" + response, response.contains("PatternListView"));
      String cookies = cookies(response);
      File[] logs = {new File(serverFolder.getRoot(), "cluster/server0/log/defaultTrace_0.0.trc"),
          new File(serverFolder.getRoot(), "cluster/server0/instance.profile")};
      while (logs[0].length() == 0 && System.currentTimeMillis() < end) {
        // the log configurator's first lines
        Thread.sleep(200);
      }
      for (File log : logs) {
        response = request(httpPort, page, cookies, "FileDisplayView%2Fhostnamelocal=localhost&FileDisplayView%2Ffilenamelocal="
            + URLEncoder.encode(log.getPath(), "UTF-8") + "&wdEvent=FileDisplayView%2Frefresh");
        String line = Files.readAllLines(log.toPath(), StandardCharsets.UTF_8).get(0);
        assertTrue(line + "\n" + response, response.contains(line.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")));
      }
      File missing = new File(serverFolder.getRoot(), "cluster/server0/log/none.trc");
      response = request(httpPort, page + "?wdEvent=FileDisplayView%2Frefresh&FileDisplayView%2Ffilenamelocal=" + URLEncoder.encode(missing.getPath(), "UTF-8"), cookies, null);
      assertTrue(response, response.contains("<div class=\"Message\">File " + missing.getPath() + " on localhost can not be read"));

      String viewer = "/webdynpro/dispatcher/hello/LogViewer";
      assertTrue(request(httpPort, viewer, cookies, null).startsWith("HTTP/1.1 200 "));
      String list = viewer + "?wdEvent=SelectFileView%2FButton_display&SelectFileView%2Fhostname=localhost&SelectFileView%2FdisplayType=1&SelectFileView%2Ffilename=";
      response = request(httpPort, list + URLEncoder.encode(missing.getPath(), "UTF-8"), cookies, null);
      assertTrue(response, response.contains("<div class=\"Message\">No directory " + missing.getPath()));
      response = request(httpPort, list + URLEncoder.encode(logs[0].getParent(), "UTF-8"), cookies, null);
      Matcher row = Pattern.compile("SelectFileView%2FfileIndex=(\\d+)\">" + Pattern.quote(logs[0].getPath()) + "</a>").matcher(response);
      assertTrue(response, row.find());
      response = request(httpPort, viewer + "?wdEvent=SelectFileView%2FFileIndexName&SelectFileView%2FfileIndex=" + row.group(1), cookies, null);
      assertTrue(response, response.contains("id=\"InputField_path\" name=\"SelectFileView/filename\" value=\"" + logs[0].getPath() + "\"/>"));
      response = request(httpPort, viewer, cookies, "SelectFileView%2FdisplayType=0&wdEvent=SelectFileView%2FButton_display");
      assertTrue(response, response.contains("<div class=\"View\" id=\"DisplayContentView\">"));
      assertTrue(response, response.contains("integrated into the logmanager application"));
      assertTrue(request(httpPort, "/webdynpro/dispatcher/hello/NoSuchComponent", null, null).startsWith("HTTP/1.1 404 "));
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

  private static Properties properties(String type) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = WebDynproNodeTest.class.getResourceAsStream("/services/http/" + type + "/properties")) {
      properties.load(in);
    }
    return properties;
  }

  /** The whole response to a GET of the path, or a POST of the form body, as Administrator (the connection closed after it). */
  private static String request(int port, String path, String cookies, String body) throws IOException {
    try (Socket socket = new Socket("localhost", port)) {
      socket.setSoTimeout(60000);
      socket.getOutputStream().write(((body == null ? "GET " : "POST ") + path + " HTTP/1.1\r\nHost: localhost\r\nConnection: close\r\n"
          + "Authorization: Basic " + Base64.getEncoder().encodeToString("Administrator:admin-pw".getBytes(StandardCharsets.UTF_8)) + "\r\n"
          + (cookies == null ? "" : "Cookie: " + cookies + "\r\n")
          + (body == null ? "" : "Content-Type: application/x-www-form-urlencoded\r\nContent-Length: " + body.length() + "\r\n")
          + "\r\n" + (body == null ? "" : body)).getBytes(StandardCharsets.US_ASCII));
      ByteArrayOutputStream read = new ByteArrayOutputStream();
      InputStream in = socket.getInputStream();
      byte[] buffer = new byte[4096];
      for (int n; (n = in.read(buffer)) != -1;) {
        read.write(buffer, 0, n);
      }
      return new String(read.toByteArray(), StandardCharsets.UTF_8);
    }
  }

  /** The cookies a response sets, as a request sends them back. */
  private static String cookies(String response) {
    StringBuilder cookies = new StringBuilder();
    for (Matcher m = Pattern.compile("(?im)^Set-Cookie: *([^;\r\n]*)").matcher(response); m.find();) {
      cookies.append(cookies.length() == 0 ? "" : "; ").append(m.group(1));
    }
    return cookies.toString();
  }

  private static void stop(NodeStartTest node, Process process) throws Exception {
    Writer control = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
    control.write("shutdown\n");
    control.flush();
    assertTrue("the node did not stop:\n" + node.output(), process.waitFor(120, TimeUnit.SECONDS));
  }
}
