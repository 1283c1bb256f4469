package com.sap.engine.services.telnet;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.cluster.message.RemoteClusterException;
import com.sap.engine.frame.cluster.session.Connection;
import com.sap.engine.frame.cluster.session.CommunicationSessionProcessor;
import com.sap.engine.frame.cluster.session.ConnectionMonitor;
import com.sap.engine.frame.cluster.session.Data;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.services.shell.server.ShellFrame;
import com.sap.engine.services.telnet.dispatcher.TelnetDispFrame;
import com.sap.engine.services.telnet.server.TelnetFrame;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The telnet service as its frames join a cluster of a gateway (a dispatcher, cluster id 1, whose
 * session layer accepts the clients' sockets on the service's port) and a server node (id 2), with
 * the shell service on the gateway and a security service whose users log in with the password
 * "secret". These hosts are not in the build (no dispatcher node runs here), so the test gives the
 * frames their contexts: the cluster's messages go from frame to frame, the session layer is a
 * socket accept loop. A client connects, is greeted with the service's text, logs in and runs a
 * shell command; the server node's check lets in only the users of the role telnet_login, named in
 * it or members of one of its groups through their parent groups.
 */
public class TelnetServiceTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private final Map<Integer, MessageListener> listeners = new ConcurrentHashMap<Integer, MessageListener>();
  private CommunicationSessionProcessor processor;
  private ServerSocket serverSocket;
  private TelnetDispFrame gateway;
  private TelnetFrame server;
  private ShellFrame shell;
  private int port;

  @Before
  public void startCluster() throws Exception {
    Properties telnet = new Properties();
    try (InputStream in = getClass().getResourceAsStream("/services/telnet/server/properties")) {
      telnet.load(in);
    }
    port = NodeStartTest.freePort();
    telnet.setProperty("port", Integer.toString(port));
    Properties shellProperties = new Properties();
    try (InputStream in = getClass().getResourceAsStream("/services/shell/server/properties")) {
      shellProperties.load(in);
    }
    shellProperties.setProperty("$NEEDSAUTHORIZATION", "false");
    shell = new ShellFrame();
    shell.start((ApplicationServiceContext) context(ApplicationServiceContext.class, 1, shellProperties, null, null, null));
    File autorun = folder.newFile("telnet.scr");
    server = new TelnetFrame();
    server.start((ApplicationServiceContext) context(ApplicationServiceContext.class, 2, telnet, null, null, security()));
    gateway = new TelnetDispFrame();
    gateway.start((CommunicationServiceContext) context(CommunicationServiceContext.class, 1, telnet,
        "Welcome to the cluster\r\n".getBytes(StandardCharsets.UTF_8), autorun, null));
  }

  @After
  public void stopCluster() throws Exception {
    gateway.stop();
    server.stop();
  }

  @Test
  public void clientLogsInAndRunsAShellCommand() throws Exception {
    try (Socket client = new Socket(InetAddress.getLoopbackAddress(), port)) {
      client.setSoTimeout(30000);
      InputStream in = client.getInputStream();
      OutputStream out = client.getOutputStream();
      assertTrue(readUntil(in, "Login: ").contains("Welcome to the cluster"));
      send(out, "operator\r\n");
      readUntil(in, "Password: ");
      send(out, "secret\r\n");
      readUntil(in, ">");
      send(out, "PS\r\n");
      String ps = readUntil(in, ">");
      assertTrue(ps, ps.contains("Telnet " + InetAddress.getLoopbackAddress().getHostAddress()));
    }
  }

  @Test
  public void onlyUsersOfTheRoleTelnetLoginGetAShell() throws Exception {
    try (Socket client = new Socket(InetAddress.getLoopbackAddress(), port)) {
      client.setSoTimeout(30000);
      InputStream in = client.getInputStream();
      OutputStream out = client.getOutputStream();
      readUntil(in, "Login: ");
      String refused = login(in, out, "operator", "wrong");
      assertTrue(refused, refused.contains("Login failed: wrong password"));
      refused = login(in, out, "guest", "secret");
      assertTrue(refused, refused.contains("Access denied"));
      refused = login(in, out, "stranger", "secret");
      assertTrue(refused, refused.contains("Access denied"));
      send(out, "member\r\n");
      readUntil(in, "Password: ");
      send(out, "secret\r\n");
      String shellStart = readUntil(in, ">");
      assertTrue(shellStart, !shellStart.contains("Access denied"));
    }
  }

  @Test
  public void aLineEndedByALineFeedIsReadAtOnceWhenMoreInputFollowsIt() throws Exception {
    try (Socket client = new Socket(InetAddress.getLoopbackAddress(), port)) {
      client.setSoTimeout(30000);
      InputStream in = client.getInputStream();
      OutputStream out = client.getOutputStream();
      readUntil(in, "Login: ");
      // the user's line and the first letter of the password come in one piece
      send(out, "operator\ns");
      readUntil(in, "Password: ");
      send(out, "ecret\r\n");
      String shellStart = readUntil(in, ">");
      assertTrue(shellStart, !shellStart.contains("Login failed"));
    }
  }

  private static String login(InputStream in, OutputStream out, String user, String password) throws IOException {
    send(out, user + "\r\n");
    readUntil(in, "Password: ");
    send(out, password + "\r\n");
    return readUntil(in, "Login: ");
  }

  private static void send(OutputStream out, String text) throws IOException {
    out.write(text.getBytes(StandardCharsets.US_ASCII));
    out.flush();
  }

  private static String readUntil(InputStream in, String end) throws IOException {
    StringBuilder text = new StringBuilder();
    int b;
    while ((b = in.read()) != -1) {
      text.append((char) b);
      if (text.toString().endsWith(end)) {
        return text.toString();
      }
    }
    throw new IOException("the connection ended before \"" + end + "\": " + text);
  }

  /**
   * The service context of a frame on the node of the cluster id: its properties, its persistent
   * entries (the greeting and the autorun script, on the gateway), the node's cluster, and the
   * interfaces of the node (security, where given; the shell service's interface).
   */
  private Object context(Class<?> type, int clusterId, Properties properties, byte[] greeting, File autorun, SecurityContext security) {
    Object persistent = proxy(new Class<?>[] {com.sap.engine.frame.state.PersistentContainer.class},
        "getPersistentEntryStream", (Answer) args -> greeting == null ? null : new ByteArrayInputStream(greeting),
        "getPersistentEntryFile", (Answer) args -> autorun);
    Answer none = args -> null;
    Object state = proxy(new Class<?>[] {com.sap.engine.frame.state.ServiceState.class},
        "getProperties", properties, "getPersistentContainer", persistent,
        "registerServiceEventListener", none, "unregisterServiceEventListener", none,
        "registerContainerEventListener", none, "unregisterContainerEventListener", none);
    Object threads = proxy(new Class<?>[] {ThreadSystem.class}, "startThread", (Answer) args -> {
      Thread thread = new Thread((Runnable) args[0]);
      thread.setDaemon(true);
      thread.start();
      return null;
    });
    Object pool = proxy(new Class<?>[] {PoolContext.class}, "get", (Answer) args -> new byte[(Integer) args[0]], "release", none);
    Object core = proxy(new Class<?>[] {com.sap.engine.frame.core.CoreContext.class}, "getPoolContext", pool, "getThreadSystem", threads);
    Object current = element(clusterId, clusterId == 1 ? ClusterElement.DISPATCHER : ClusterElement.SERVER);
    Object monitor = proxy(new Class<?>[] {com.sap.engine.frame.cluster.monitor.ClusterMonitor.class},
        "getCurrentParticipant", current,
        "getParticipants", new ClusterElement[] {element(1, ClusterElement.DISPATCHER), element(2, ClusterElement.SERVER)});
    Object messages = proxy(new Class<?>[] {com.sap.engine.frame.cluster.message.MessageContext.class},
        "registerListener", (Answer) args -> listeners.put(clusterId, (MessageListener) args[0]),
        "unregisterListener", (Answer) args -> listeners.remove(clusterId),
        "send", (Answer) args -> {
          if (args.length == 5) {
            deliver(clusterId, (Integer) args[0], (Integer) args[1], (byte[]) args[2], (Integer) args[3], (Integer) args[4]);
          } else {
            for (Integer id : listeners.keySet()) {
              if (id != clusterId) {
                deliver(clusterId, id, (Integer) args[2], (byte[]) args[3], (Integer) args[4], (Integer) args[5]);
              }
            }
          }
          return null;
        },
        "sendAndWaitForAnswer", (Answer) args -> {
          int to = (Integer) args[0];
          byte[] body = Arrays.copyOfRange((byte[]) args[2], (Integer) args[3], (Integer) args[3] + (Integer) args[4]);
          try {
            return listeners.get(to).receiveWait(clusterId, (Integer) args[1], body, 0, body.length);
          } catch (Exception e) {
            throw new RemoteClusterException(e, "telnet", to, clusterId);
          }
        });
    Object sessions = proxy(new Class<?>[] {com.sap.engine.frame.cluster.session.CommunicationSessionContext.class},
        "registerProcessor", (Answer) args -> processor = (CommunicationSessionProcessor) args[0],
        "unregisterProcessor", none,
        "openServerSocket", (Answer) args -> accept((Integer) args[0]),
        "closeServerSocket", (Answer) args -> {
          serverSocket.close();
          return null;
        });
    Object cluster = proxy(new Class<?>[] {com.sap.engine.frame.cluster.CommunicationClusterContext.class,
        com.sap.engine.frame.cluster.ApplicationClusterContext.class},
        "getMessageContext", messages, "getClusterMonitor", monitor, "getCommunicationSessionContext", sessions);
    Object registry = proxy(new Class<?>[] {com.sap.engine.frame.container.registry.ObjectRegistry.class},
        "getServiceInterface", (Answer) args -> "shell".equals(args[0]) ? shell : null,
        "getProvidedInterface", (Answer) args -> "security".equals(args[0]) ? security : null,
        "registerInterfaceProvider", none, "registerInterface", none,
        "unregisterInterfaceProvider", none, "unregisterInterface", none);
    Object systemMonitor = proxy(new Class<?>[] {com.sap.engine.frame.container.monitor.SystemMonitor.class},
        "getContainerState", (byte) 1);
    Object container = proxy(new Class<?>[] {com.sap.engine.frame.container.CommunicationContainerContext.class,
        com.sap.engine.frame.container.ApplicationContainerContext.class},
        "getObjectRegistry", registry, "getSystemMonitor", systemMonitor);
    return proxy(new Class<?>[] {type}, "getServiceState", state, "getCoreContext", core,
        "getClusterContext", cluster, "getContainerContext", container);
  }

  private void deliver(int from, int to, int type, byte[] message, int offset, int length) throws Exception {
    byte[] body = Arrays.copyOfRange(message, offset, offset + length);
    listeners.get(to).receive(from, type, body, 0, body.length);
  }

  /**
   * The gateway's session layer: accepts clients on the port and hands each connection, and then
   * each piece of its input, to the registered processor; the end of its input fails it.
   */
  private int accept(int listenPort) throws IOException {
    serverSocket = new ServerSocket(listenPort);
    AtomicInteger ids = new AtomicInteger();
    Thread acceptor = new Thread(() -> {
      while (!serverSocket.isClosed()) {
        try {
          Socket socket = serverSocket.accept();
          ClientSession session = new ClientSession(ids.incrementAndGet(), socket);
          Thread reader = new Thread(session);
          reader.setDaemon(true);
          reader.start();
        } catch (IOException e) {
          return;
        }
      }
    });
    acceptor.setDaemon(true);
    acceptor.start();
    return serverSocket.getLocalPort();
  }

  private class ClientSession implements Runnable {
    final Socket socket;
    final Map<String, Object> values = new HashMap<String, Object>();
    final Connection connection;
    final ConnectionMonitor monitor;

    ClientSession(int id, Socket socket) throws IOException {
      this.socket = socket;
      values.put("getConnectionId", id);
      Answer close = args -> {
        socket.close();
        return null;
      };
      connection = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Connection.class},
          (proxy, method, args) -> {
            String name = method.getName();
            if (name.startsWith("set")) {
              values.put("get" + name.substring(3), args[0]);
              return null;
            }
            if (name.equals("closeConnection")) {
              return close.answer(args);
            }
            return values.get(name);
          });
      monitor = (ConnectionMonitor) proxy(new Class<?>[] {ConnectionMonitor.class},
          "getSocket", socket, "getInputStream", socket.getInputStream(), "getOutputStream", socket.getOutputStream());
    }

    public void run() {
      processor.initialize(connection, monitor);
      byte[] buffer = new byte[1024];
      try {
        InputStream in = socket.getInputStream();
        int read;
        while ((read = in.read(buffer)) != -1) {
          byte[] bytes = Arrays.copyOf(buffer, read);
          values.put("getRequestData", proxy(new Class<?>[] {Data.class},
              "getBytes", bytes, "getOffset", 0, "getLength", read));
          processor.parseRequest(connection, null, null);
        }
      } catch (IOException e) {
        // the connection was closed
      }
      processor.fail(connection, monitor);
    }
  }

  private static ClusterElement element(int clusterId, byte type) {
    return (ClusterElement) proxy(new Class<?>[] {ClusterElement.class}, "getClusterId", clusterId, "getType", type,
        "getState", ClusterElement.RUNNING);
  }

  /**
   * The security service of the cluster: users log in with the password "secret"; the role
   * telnet_login names the user operator and the group telnet_users, whose member is the group
   * admins, to which the user member belongs; guest belongs to no group, stranger is not in the
   * user store.
   */
  private static SecurityContext security() {
    Configuration configuration = new Configuration() {
      public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
        return new AppConfigurationEntry[] {new AppConfigurationEntry(SecretLoginModule.class.getName(),
            AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, Collections.<String, Object>emptyMap())};
      }
    };
    Object authentication = proxy(new Class<?>[] {com.sap.engine.interfaces.security.AuthenticationContext.class},
        "getLoginContext", (Answer) args -> new LoginContext("telnet", new Subject(), (CallbackHandler) args[1], configuration));
    Object role = proxy(new Class<?>[] {com.sap.engine.interfaces.security.SecurityRole.class},
        "getUsers", new String[] {"operator"}, "getGroups", new String[] {"telnet_users"});
    Object roles = proxy(new Class<?>[] {com.sap.engine.interfaces.security.SecurityRoleContext.class},
        "getSecurityRole", (Answer) args -> "telnet_login".equals(args[0]) ? role : null);
    Object authorization = proxy(new Class<?>[] {com.sap.engine.interfaces.security.AuthorizationContext.class},
        "getSecurityRoleContext", roles);
    Map<String, String[]> parents = new HashMap<String, String[]>();
    parents.put("member", new String[] {"admins"});
    parents.put("guest", new String[0]);
    parents.put("operator", new String[0]);
    parents.put("admins", new String[] {"telnet_users"});
    Object users = proxy(new Class<?>[] {com.sap.engine.interfaces.security.userstore.context.UserContext.class},
        "getUserInfo", (Answer) args -> parents.containsKey(args[0]) ? proxy(
            new Class<?>[] {com.sap.engine.interfaces.security.userstore.context.UserInfo.class},
            "getParentGroups", (Answer) a -> Arrays.asList(parents.get(args[0])).iterator()) : null);
    Object groups = proxy(new Class<?>[] {com.sap.engine.interfaces.security.userstore.context.GroupContext.class},
        "getGroupInfo", (Answer) args -> parents.containsKey(args[0]) ? proxy(
            new Class<?>[] {com.sap.engine.interfaces.security.userstore.context.GroupInfo.class},
            "getParentGroups", (Answer) a -> Arrays.asList(parents.get(args[0])).iterator()) : null);
    Object store = proxy(new Class<?>[] {com.sap.engine.interfaces.security.userstore.UserStore.class},
        "getUserContext", users, "getGroupContext", groups);
    Object factory = proxy(new Class<?>[] {com.sap.engine.interfaces.security.userstore.UserStoreFactory.class},
        "getActiveUserStore", store);
    return (SecurityContext) proxy(new Class<?>[] {SecurityContext.class}, "getAuthenticationContext", authentication,
        "getAuthorizationContext", authorization, "getUserStoreContext", factory);
  }

  /** Logs in the users of the user store (and stranger, who is in none) with the password "secret". */
  public static class SecretLoginModule implements LoginModule {
    private CallbackHandler handler;

    public void initialize(Subject subject, CallbackHandler handler, Map<String, ?> sharedState, Map<String, ?> options) {
      this.handler = handler;
    }

    public boolean login() throws LoginException {
      NameCallback name = new NameCallback("user");
      PasswordCallback password = new PasswordCallback("password", false);
      try {
        handler.handle(new Callback[] {name, password});
      } catch (Exception e) {
        throw new LoginException(e.toString());
      }
      if (!"secret".equals(new String(password.getPassword()))) {
        throw new FailedLoginException("wrong password");
      }
      return true;
    }

    public boolean commit() {
      return true;
    }

    public boolean abort() {
      return true;
    }

    public boolean logout() {
      return true;
    }
  }

  interface Answer {
    Object answer(Object[] args) throws Exception;
  }

  /**
   * An object of the interfaces whose methods answer by name: a value, or an Answer called with
   * the arguments. Other methods are not called by the frames.
   */
  private static Object proxy(Class<?>[] types, Object... answers) {
    Map<String, Object> byName = new HashMap<String, Object>();
    for (int i = 0; i < answers.length; i += 2) {
      byName.put((String) answers[i], answers[i + 1]);
    }
    InvocationHandler handler = (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) {
        switch (method.getName()) {
          case "hashCode": return System.identityHashCode(proxy);
          case "equals": return proxy == args[0];
          default: return types[0].getSimpleName();
        }
      }
      if (!byName.containsKey(method.getName())) {
        throw new UnsupportedOperationException(types[0].getSimpleName() + "." + method.getName());
      }
      Object answer = byName.get(method.getName());
      if (answer instanceof Answer) {
        Object result = ((Answer) answer).answer(args == null ? new Object[0] : args);
        return method.getReturnType() == void.class ? null : result;
      }
      return answer;
    };
    return Proxy.newProxyInstance(TelnetServiceTest.class.getClassLoader(), types, handler);
  }
}
