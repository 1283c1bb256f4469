package com.sap.engine.services.adminadapter.gui.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.adminadapter.gui.AdminConfig;
import com.sap.engine.tools.launcher.Launcher;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The admin console's connections as it starts them from the tool launcher: the connections of the
 * tool's and the user's adminCFG.properties, each looked up at its message server (over HTTP, or
 * over an NI route) for the P4 dispatcher to log in to, as the connections dialog's Connect does.
 * Headless, the user's file holds the window position (else it is centred on the screen).
 */
public class ConnectionsConsoleTest {

  /** What the console does on login up to the login dialog, printed. */
  public static class Console {
    public static void main(String[] args) throws Exception {
      AdminConfig.init(false, false);
      AdminConfig.ConnectionsListModel list = AdminConfig.getInstance().getConnectionsList();
      for (int i = 0; i < list.getSize(); i++) {
        ConnectionProperties connection = (ConnectionProperties) list.getElementAt(i);
        ConnectionParameters dispatcher = ConnectionsDialog.getConnectionParameters(null, connection);
        System.out.println(connection + (connection.isImmutable() ? " (tool)" : "") + ": " + dispatcher.userName + "@"
            + dispatcher.hostName + ":" + dispatcher.port + " " + dispatcher.transportLayer + " " + dispatcher.niRouteString);
      }
    }
  }

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private MessageServer messageServer;

  /**
   * A message server answering its logon list with the given lines, closing each connection. It
   * reads a request's lines up to the blank line that ends its head, whether they end in CR LF (the
   * direct lookup's URL connection) or in a bare LF (the NI lookup writes them with println).
   */
  static final class MessageServer {
    private final ServerSocket socket;

    MessageServer(String list) throws IOException {
      socket = new ServerSocket(0, 50, InetAddress.getByName("localhost"));
      byte[] body = list.getBytes(StandardCharsets.ISO_8859_1);
      Thread accept = new Thread(() -> {
        while (!socket.isClosed()) {
          try (Socket connection = socket.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.ISO_8859_1));
            String request = in.readLine();
            String line = request;
            while (line != null && !line.isEmpty()) {
              line = in.readLine();
            }
            boolean logon = request != null && request.startsWith("GET /msgserver/text/logon ");
            OutputStream out = connection.getOutputStream();
            out.write(((logon ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Length: " + (logon ? body.length : 0)
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            if (logon) {
              out.write(body);
            }
            out.flush();
          } catch (IOException e) {
            // closed by stop, or a client gone
          }
        }
      }, "message server " + socket.getLocalPort());
      accept.setDaemon(true);
      accept.start();
    }

    int port() {
      return socket.getLocalPort();
    }

    void stop() throws IOException {
      socket.close();
    }
  }

  @After
  public void stop() throws IOException {
    if (messageServer != null) {
      messageServer.stop();
    }
  }

  @Test
  public void looksUpTheDispatcherOfEachConnectionAtItsMessageServer() throws Exception {
    messageServer = new MessageServer("HTTP localhost 50000\nP4 localhost 50004\n");
    int port = messageServer.port();
    File tool = folder.newFolder("tool");
    new File(tool, "bin").mkdirs();
    new File(tool, "lib").mkdirs();
    new File(tool, "cfg").mkdirs();
    Files.write(new File(tool, "bin/launcher.properties").toPath(),
        ("ToolPath=admin\nMainClass=" + Console.class.getName() + "\nLibDirs=lib\n").getBytes(StandardCharsets.ISO_8859_1));
    Files.write(new File(tool, "cfg/adminCFG.properties").toPath(), ("connection.0.DisplayName=cluster\n"
        + "connection.0.LookupMethod=message_server\nconnection.0.HostName=localhost\nconnection.0.Port=" + port + "\n"
        + "connection.0.TransportLayer=Default\n").getBytes(StandardCharsets.ISO_8859_1));
    File home = folder.newFolder("home");
    File user = new File(home, "SAP/j2ee/admin/cfg");
    user.mkdirs();
    Files.write(new File(user, "adminCFG.properties").toPath(), ("ui.PosX=10\nui.PosY=10\nconnection.1.DisplayName=routed\nconnection.1.DisplayIndex=0\n"
        + "connection.1.LookupMethod=message_server\nconnection.1.HostName=localhost\nconnection.1.Port=" + port + "\n"
        + "connection.1.TransportLayer=NI\nconnection.1.NIRouteString=/H/localhost/S/3299\nconnection.1.UserName=operator\n"
        + "connection.1.LoadBalancing=manual\n"
        + "connection.2.DisplayName=typo\nconnection.2.DisplayIndex=1\nconnection.2.LookupMethod=messageserver\n").getBytes(StandardCharsets.ISO_8859_1));

    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    String cp = new File(tool, "bin").getPath() + File.pathSeparator
        + System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    Process process = new ProcessBuilder(Arrays.asList(java, "-Djava.awt.headless=true", "-Duser.home=" + home.getPath(),
        "-cp", cp, Launcher.class.getName())).redirectErrorStream(true).start();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    process.getInputStream().transferTo(out);
    String output = out.toString();

    assertEquals(output, 0, process.waitFor());
    assertTrue(output, output.contains("routed: operator@localhost:50004 NI /H/localhost/S/3299\n"
        + "cluster (tool): Administrator@localhost:50004 Default null\n"));
    // a connection of an unknown lookup method is not listed
    assertFalse(output, output.contains("typo"));
  }
}
