package com.sap.sup.admin.scheduler;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.services.deploy.DeployServiceNodeTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.ms.MessageServer;

/**
 * The console's scheduler page on a server node and a dispatcher (as in WebDynproNodeTest, whose
 * probe deploys the test's web UI archive): the page of the scheduler component opens for a user
 * of users.properties in the role SAPSUPPORT who signs in (BASIC); its form refuses a task with an
 * empty name with its message, then the corrected form in the same session adds the task, which shows
 * as a row of the scheduler view's task table; a request without a user, a wrong password and a
 * user outside the role are asked to sign in (401).
 */
public class SchedulerPageNodeTest {

  @Rule
  public TemporaryFolder serverFolder = new TemporaryFolder();

  @Rule
  public TemporaryFolder dispatcherFolder = new TemporaryFolder();

  private static final String PORTALAPP = "<application><application-config/><components><component name=\"Scheduler\"><component-config>"
      + "<property name=\"ComponentController\" value=\"SchedulerComp=com.sap.sup.admin.scheduler.wdp.InternalSchedulerComp\"/>"
      + "<property name=\"View\" value=\"TaskDefForm=com.sap.sup.admin.scheduler.wdp.InternalTaskDefForm\"/>"
      + "<property name=\"View\" value=\"SchedulerView=com.sap.sup.admin.scheduler.wdp.InternalSchedulerView\"/>"
      + "<property name=\"Navigation\" value=\"TaskDefForm.ToSchedulerView=SchedulerView.FromTaskView\"/>"
      + "</component-config></component></components></application>";

  @Test
  public void thePageOpensForASignedInUserOfTheSupportRoleOnly() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(serverFolder.getRoot(), "hello.wda")))) {
      zip.putNextEntry(new ZipEntry("PORTAL-INF/portalapp.xml"));
      zip.write(PORTALAPP.getBytes(StandardCharsets.UTF_8));
      zip.closeEntry();
    }
    File users = serverFolder.newFile("users.properties");
    Files.write(users.toPath(), "user.Administrator = admin-pw, admins\nuser.guest = guest-pw\nrole.SAPSUPPORT = admins\n".getBytes(StandardCharsets.UTF_8));
    Properties security = new Properties();
    security.setProperty("users.file", users.getAbsolutePath());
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
    int port = NodeStartTest.freePort();
    server.addService("security", "/standin/security/provider.xml", security);
    server.addService("../interfaces/security", "/standin/security/interface.xml", null);
    server.addService("deploy", "/services/deploy/server/provider.xml", new Properties());
    server.addService("../interfaces/container", "/interfaces/container/provider.xml", null);
    server.addService("naming", "/services/naming/server/provider.xml", new Properties());
    server.addService("http", "/services/http/server/provider.xml", properties("server"));
    server.addService("servlet_jsp", "/services/servlet_jsp/server/provider.xml", new Properties());
    server.addService("webdynpro", "/services/webdynpro/server/provider.xml", new Properties());
    server.addService("webdynpro_probe", "/com/sap/engine/services/webdynpro/probe-provider.xml", new Properties());
    Properties http = properties("dispatcher");
    http.setProperty("Ports", "(Port:" + port + ",Type:http)");
    dispatcher.addService("http", "/services/http/dispatcher/provider.xml", http);
    try {
      s = server.startNode(150, messageServer.getPort(), "-Djavax.rmi.CORBA.PortableRemoteObjectClass=" + DeployServiceNodeTest.LocalObjects.class.getName());
      boolean started = server.waitFor(s, "STARTED ", 180);
      assertTrue("the server node did not start the application:\n" + server.output(), started);
      d = dispatcher.startNode(100, messageServer.getPort());
      started = dispatcher.waitFor(d, "on host [localhost] started for [", 180);
      assertTrue("the dispatcher did not start:\n" + dispatcher.output(), started);

      String page = get(port, "Administrator:admin-pw", null, null);
      for (long end = System.currentTimeMillis() + 60000; !page.startsWith("HTTP/1.1 200 ") && System.currentTimeMillis() < end; Thread.sleep(200)) {
        page = get(port, "Administrator:admin-pw", null, null);
      }
      assertTrue(page + server.output(), page.contains("<div class=\"View\" id=\"TaskDefForm\">") && page.contains("name=\"TaskDefForm/Task.Name\""));
      String session = page.replaceFirst("(?s).*Set-Cookie: (JSESSIONID=[^;\r\n]*).*", "$1");
      page = get(port, "Administrator:admin-pw", session, "wdEvent=TaskDefForm%2FButton1&TaskDefForm%2FTask.Name=");
      assertTrue(page, page.contains("<div class=\"Message\">invalid_name_value</div>") && page.contains("<div class=\"View\" id=\"TaskDefForm\">"));
      page = get(port, "Administrator:admin-pw", session, "wdEvent=TaskDefForm%2FButton1&TaskDefForm%2FTask.Name=Nightly+gathering");
      assertTrue(page, page.contains("<div class=\"Message\">task_added</div>") && page.contains("<div class=\"View\" id=\"SchedulerView\">")
          && page.contains("<th><div class=\"Caption\" id=\"Name_0_header\">")
          && page.contains("<td><div class=\"TextView\" id=\"Name_0_editor\">Nightly gathering</div>"));
      String anonymous = get(port, null, null, null);
      assertTrue(anonymous, anonymous.startsWith("HTTP/1.1 401 ") && anonymous.contains("WWW-Authenticate: Basic"));
      assertTrue(get(port, "Administrator:wrong", null, null).startsWith("HTTP/1.1 401 "));
      String guest = get(port, "guest:guest-pw", null, null);
      assertTrue(guest, guest.startsWith("HTTP/1.1 401 ") && !guest.contains("class=\"View\""));
      for (Process node : new Process[] {d, s}) {
        node.getOutputStream().write("shutdown\n".getBytes(StandardCharsets.UTF_8));
        node.getOutputStream().flush();
        assertTrue("a node did not stop", node.waitFor(120, TimeUnit.SECONDS));
      }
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
    try (InputStream in = SchedulerPageNodeTest.class.getResourceAsStream("/services/http/" + type + "/properties")) {
      properties.load(in);
    }
    return properties;
  }

  /** The whole response to a GET of the scheduler page (a POST of the form in the session), as the user (name:password) if one is given. */
  private static String get(int port, String user, String session, String form) throws IOException {
    try (Socket socket = new Socket("localhost", port)) {
      socket.setSoTimeout(60000);
      socket.getOutputStream().write(((form == null ? "GET" : "POST") + " /webdynpro/dispatcher/hello/Scheduler HTTP/1.1\r\nHost: localhost\r\nConnection: close\r\n"
          + (user == null ? "" : "Authorization: Basic " + Base64.getEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8)) + "\r\n")
          + (form == null ? "\r\n" : "Cookie: " + session + "\r\nContent-Type: application/x-www-form-urlencoded\r\nContent-Length: " + form.length() + "\r\n\r\n" + form))
          .getBytes(StandardCharsets.US_ASCII));
      ByteArrayOutputStream read = new ByteArrayOutputStream();
      InputStream in = socket.getInputStream();
      byte[] buffer = new byte[4096];
      for (int n; (n = in.read(buffer)) != -1;) {
        read.write(buffer, 0, n);
      }
      return new String(read.toByteArray(), StandardCharsets.UTF_8);
    }
  }
}
