package com.sap.engine.services.httpserver.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.session.ApplicationConnection;
import com.sap.engine.frame.cluster.session.ClientConnection;
import com.sap.engine.frame.cluster.session.CommunicationSessionProcessor;
import com.sap.engine.frame.cluster.session.Connection;
import com.sap.engine.frame.cluster.session.ConnectionMonitor;
import com.sap.engine.frame.cluster.session.Data;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The HTTP dispatcher as a dispatcher node runs it: the service container starts its frame with
 * the service's properties, the server nodes (ids 2 and 3) register their applications' aliases by
 * cluster messages, and the node's session layer hands each client connection's bytes to the
 * frame's processor, which picks the server node a request goes to. No dispatcher node's session
 * layer is in the build, so the test gives the frame its context: the session layer is the calls
 * it would make with a client's socket, the cluster's messages are delivered to the frame.
 */
public class HttpDispatcherTest {

  /** The jmx service's MBean server (the dispatcher registers its bean in the first one it gets). */
  private static final MBeanServer JMX = MBeanServerFactory.newMBeanServer();

  private final Map<String, Object[]> calls = new HashMap<String, Object[]>();
  private final List<Integer> sentTo = new ArrayList<Integer>();
  private final List<String> sentRequests = new ArrayList<String>();
  private final StringBuilder replies = new StringBuilder();
  private CommunicationSessionProcessor processor;
  private HttpDispatcherFrame frame;
  private ServerSocket listener;

  @Before
  public void startDispatcher() throws Exception {
    frame = new HttpDispatcherFrame();
    frame.start((CommunicationServiceContext) proxy(CommunicationServiceContext.class, "", calls));
    listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    // the server nodes register application "shop" with alias "shop" (message 3)
    register(2, "shop", "shop");
    register(3, "shop", "shop");
  }

  @After
  public void stopDispatcher() throws Exception {
    frame.stop();
    listener.close();
  }

  @Test
  public void requestGoesToTheServerOfItsLoadBalancingCookie() throws Exception {
    assertEquals(50000, calls.get("openServerSocket")[0]);
    send("GET /shop/cart HTTP/1.1\r\nHost: localhost\r\nCookie: saplb_*=(J2EE12345)3\r\n\r\n");
    send("GET /shop/cart HTTP/1.1\r\nHost: localhost\r\nCookie: JSESSIONID=abc; saplb_shop=(J2EE12345)2\r\n\r\n");
    assertEquals("[3, 2]", sentTo.toString());
    assertTrue(sentRequests.get(0), sentRequests.get(0).startsWith("GET /shop/cart HTTP/1.1\r\n"));
  }

  @Test
  public void requestIsHandedOnOnceItsHeadersAreComplete() throws Exception {
    send("POST /shop/cart HTTP/1.1\r\nHost: localhost\r\nCookie: saplb_sh", "op=2\r\nContent-Length: 5\r\n\r\nitem1");
    assertEquals("[2]", sentTo.toString());
    assertTrue(sentRequests.get(0), sentRequests.get(0).startsWith("POST /shop/cart HTTP/1.1\r\nHost: localhost\r\nCookie: saplb_shop=2\r\n"));
    assertTrue(sentRequests.get(0), sentRequests.get(0).contains("\r\n\r\nitem1"));
    // a body in chunks goes on piece by piece to the same server node: its chunk sizes in hex, the
    // end at the chunk of size 0
    send("POST /shop/cart HTTP/1.1\r\nCookie: saplb_shop=3\r\nTransfer-Encoding: chunked\r\n\r\n", "a\r\nitem1item2\r\n", "0\r\n\r\n");
    assertEquals("[2, 3, 3, 3]", sentTo.toString());
    String body = String.join("", sentRequests.subList(1, 4));
    assertTrue(body, body.contains("a\r\nitem1item2\r\n") && body.contains("0\r\n\r\n"));
  }

  @Test
  public void cookieValuesAndPrefixesTheDispatcherReads() throws Exception {
    // a quoted value with a supplement before the server id
    send("GET /shop/cart HTTP/1.1\r\nCookie: saplb_shop=\"(J2EE12345)3\"\r\n\r\n");
    // the old prefix counts only where no cookie of the new one names the application
    send("GET /shop/cart HTTP/1.1\r\nCookie: sapj2ee_shop=2; saplb_shop=3\r\n\r\n");
    send("GET /shop/cart HTTP/1.1\r\nCookie: sapj2ee_shop=2\r\n\r\n");
    // without a Cookie header the cookie may stand in the path, after the session id
    send("GET /shop/cart;jsessionid=(J2EE12345)ID0123DB;saplb_*=(J2EE12345)3 HTTP/1.1\r\nHost: localhost\r\n\r\n");
    send("GET /shop/cart;saplb_*=(J2EE12345)2 HTTP/1.1\r\nHost: localhost\r\n\r\n");
    assertEquals("[3, 3, 2, 3, 2]", sentTo.toString());
    // a server that does not serve the application is not taken from a cookie
    send("GET /shop/cart HTTP/1.1\r\nCookie: saplb_shop=4\r\n\r\n");
    assertTrue(sentTo.toString(), sentTo.get(5) == 2 || sentTo.get(5) == 3);
  }

  @Test
  public void cookiePrefixChangedInTheServiceProperties() throws Exception {
    Properties changed = new Properties();
    changed.setProperty("LoadBalancingCookiePrefix", "lb_");
    try {
      frame.setServiceProperties(changed);
      send("GET /shop/cart HTTP/1.1\r\nCookie: lb_shop=3\r\n\r\n");
      send("GET /shop/cart HTTP/1.1\r\nCookie: lb_shop=2\r\n\r\n");
      assertEquals("[3, 2]", sentTo.toString());
    } finally {
      changed.setProperty("LoadBalancingCookiePrefix", "saplb_");
      frame.setServiceProperties(changed);
    }
  }

  @Test
  public void dispatcherAnswersTheClientItselfWhenNoServerCanTakeTheRequest() throws Exception {
    Properties changed = new Properties();
    changed.setProperty("MaxRequestHeadersLength", "64");
    frame.setServiceProperties(changed);
    send("GET /shop/cart HTTP/1.1\r\nHost: localhost\r\nCookie: saplb_shop=3; JSESSIONID=0123456789\r\n\r\n");
    assertTrue(replies.toString(), replies.toString().startsWith("HTTP/1.1 413 "));
    assertTrue(replies.toString(), replies.toString().contains("413 &nbsp Request Entity Too Large"));
    replies.setLength(0);
    changed.setProperty("MaxRequestHeadersLength", "4096");
    frame.setServiceProperties(changed);
    frame.serviceStopped(element(2));
    frame.serviceStopped(element(3));
    send("GET /shop/cart HTTP/1.1\r\nHost: localhost\r\n\r\n");
    assertTrue(replies.toString(), replies.toString().startsWith("HTTP/1.1 503 "));
    assertTrue(replies.toString(), replies.toString().contains("503 &nbsp Service Unavailable"));
    assertEquals("[]", sentTo.toString());
  }

  @Test
  public void shellCommandListsTheApplicationsAndTheirServerNodes() throws Exception {
    Command[] commands = new Command[1];
    frame.interfaceAvailable("shell", Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ShellInterface.class},
        (p, method, args) -> {
          if (method.getName().equals("registerCommands")) {
            commands[0] = ((Command[]) args[0])[0];
          }
          return method.getReturnType() == int.class ? 1 : null;
        }));
    assertEquals("LIST_APP_LOAD_BALANCING", commands[0].getName());
    assertTrue(list(commands[0]), list(commands[0]).contains("Server Nodes: 2, 3\n"));
    // a server node's message 4 takes it out of the application's load balancing
    frame.receive(3, 4, "shop".getBytes(StandardCharsets.US_ASCII), 0, 4);
    String listed = list(commands[0]);
    assertTrue(listed, listed.contains("The number of available web applications is 1"));
    assertTrue(listed, listed.contains("Application: shop\n\n    Web Applications: shop\n\n    Server Nodes: 2\n"));
  }

  private static String list(Command command) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    command.exec(null, null, out, new String[0]);
    return new String(out.toByteArray(), StandardCharsets.US_ASCII).replace(System.lineSeparator(), "\n");
  }

  @Test
  public void jmxBeanGivesTheApplicationsLoadBalancing() throws Exception {
    frame.serviceStarted("jmx", null);
    Set<ObjectName> names = JMX.queryNames(new ObjectName("*:*"), null);
    ObjectName bean = null;
    for (ObjectName name : names) {
      if (name.toString().contains("http_dispatcher_balancing")) {
        bean = name;
      }
    }
    CompositeData[] apps = (CompositeData[]) JMX.invoke(bean, "list_app_load_balancing", new Object[0], new String[0]);
    assertEquals(1, apps.length);
    assertEquals("shop", apps[0].get("application"));
    assertEquals("[shop]", Arrays.toString((String[]) apps[0].get("web_alias")));
    assertEquals("[2, 3]", Arrays.toString((Long[]) apps[0].get("server_nodes")));
  }

  private void register(int serverId, String application, String alias) {
    ByteBuffer msg = ByteBuffer.allocate(12 + application.length() + alias.length());
    msg.putInt(application.length()).put(application.getBytes(StandardCharsets.US_ASCII));
    msg.putInt(1).putInt(alias.length()).put(alias.getBytes(StandardCharsets.US_ASCII));
    frame.receive(serverId, 3, msg.array(), 0, msg.capacity());
  }

  /** A client's connection: accepted, its request read, then handed on to a server node. */
  private void send(String... pieces) throws Exception {
    try (Socket client = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
         Socket socket = listener.accept()) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      Map<String, Object> values = new HashMap<String, Object>();
      Data data = (Data) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Data.class},
          (p, method, args) -> {
            switch (method.getName()) {
              case "getBytes": return bytes.toByteArray();
              case "getLength": return bytes.size();
              case "addBytes": bytes.write((byte[]) args[0]); return null;
              default: return 0;
            }
          });
      Object connection = Proxy.newProxyInstance(getClass().getClassLoader(),
          new Class<?>[] {Connection.class, ConnectionMonitor.class}, (p, method, args) -> {
            String name = method.getName();
            if (method.getDeclaringClass() == Object.class) {
              return name.equals("equals") ? p == args[0] : name.equals("hashCode") ? System.identityHashCode(p) : "connection";
            } else if (name.equals("getSocket")) {
              return socket;
            } else if (name.equals("getOutputStream")) {
              return socket.getOutputStream();
            } else if (name.equals("getInputStream")) {
              return socket.getInputStream();
            } else if (name.equals("getRequestData")) {
              return data;
            } else if (name.equals("dataProcessed")) {
              bytes.reset();
            } else if (name.startsWith("set")) {
              values.put("get" + name.substring(3), args[0]);
            } else if (name.startsWith("get")) {
              Object value = values.get(name);
              if (name.equals("getConnectionId") && value == null) {
                return sentTo.size() + 1;
              }
              return value != null || !method.getReturnType().isPrimitive() ? value : 0;
            }
            return null;
          });
      ApplicationConnection application = (ApplicationConnection) Proxy.newProxyInstance(getClass().getClassLoader(),
          new Class<?>[] {ApplicationConnection.class}, (p, method, args) -> {
            Connection c = (Connection) args[0];
            sentTo.add(c.getDestinationId());
            byte[] sent = args.length > 1 && args[1] instanceof byte[] ? Arrays.copyOfRange((byte[]) args[1], (Integer) args[2], (Integer) args[2] + (Integer) args[3])
                : c.getRequestData().getBytes();
            sentRequests.add(new String(sent, StandardCharsets.ISO_8859_1));
            return method.getReturnType() == int.class ? 0 : null;
          });
      ClientConnection clientConnection = (c, reply, offset, length) ->
          replies.append(new String(reply, offset, length, StandardCharsets.ISO_8859_1));
      processor.initialize((Connection) connection, (ConnectionMonitor) connection);
      for (String piece : pieces) {
        data.addBytes(piece.getBytes(StandardCharsets.US_ASCII));
        processor.parseRequest((Connection) connection, application, clientConnection);
      }
    }
  }

  /**
   * The frame's context and what it reaches from it; a call the test does not answer gives a
   * context of the return type again (or 0, false, an empty array). The cluster has this dispatcher
   * (id 1) and the server nodes 2 and 3 of group 0.
   */
  private Object proxy(Class<?> type, String path, Map<String, Object[]> calls) {
    return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, (p, method, args) -> {
      String name = method.getName();
      Class<?> result = method.getReturnType();
      if (method.getDeclaringClass() == Object.class) {
        return name.equals("equals") ? p == args[0] : name.equals("hashCode") ? System.identityHashCode(p) : path;
      }
      switch (name) {
        case "getProperties": return properties();
        case "registerProcessor": processor = (CommunicationSessionProcessor) args[0]; return null;
        case "openServerSocket": calls.put(name, args); return 0;
        case "getServiceNodes": return new ClusterElement[] {element(2), element(3)};
        case "getParticipant": return element((Integer) args[0]);
        case "getCurrentParticipant": return element(1);
        case "getCoreMajorVersion": return "7.00";
        case "getService": return null;
        case "getLessBusyElement": return 2;
        case "getServiceInterface": return "jmx".equals(args[0]) ? JMX : null;
        default:
      }
      if (result == void.class) {
        return null;
      } else if (result == boolean.class) {
        return false;
      } else if (result.isPrimitive()) {
        return result == long.class ? (Object) 0L : result == byte.class ? (Object) (byte) 0 : (Object) 0;
      } else if (result.isArray()) {
        return Array.newInstance(result.getComponentType(), 0);
      } else if (result.isInterface()) {
        return proxy(result, path + "." + name, calls);
      }
      return null;
    });
  }

  private static Properties properties() {
    Properties properties = new Properties();
    properties.setProperty("Ports", "(Port:50000,Type:HTTP)");
    return properties;
  }

  private ClusterElement element(int clusterId) {
    return (ClusterElement) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ClusterElement.class},
        (p, method, args) -> {
          switch (method.getName()) {
            case "getClusterId": return clusterId;
            case "getType": return clusterId == 1 ? ClusterElement.DISPATCHER : ClusterElement.SERVER;
            case "getState": return ClusterElement.RUNNING;
            case "getAddress": return InetAddress.getLoopbackAddress();
            case "hashCode": return clusterId;
            case "equals": return p == args[0];
            case "toString": return "element " + clusterId;
            default: return method.getReturnType() == String.class ? null
                : method.getReturnType() == byte.class ? (Object) (byte) 0 : method.getReturnType().isPrimitive() ? (Object) 0 : null;
          }
        });
  }
}
