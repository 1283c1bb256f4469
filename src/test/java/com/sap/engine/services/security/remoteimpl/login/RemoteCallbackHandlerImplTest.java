package com.sap.engine.services.security.remoteimpl.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sap.engine.lib.security.http.HttpCallback;
import com.sap.engine.lib.security.http.HttpGetterCallback;
import com.sap.engine.lib.security.http.HttpSetterCallback;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.security.remote.login.RemoteCallbackHandler;
import com.sap.engine.services.security.remote.login.RemoteLoginContextHelper;
import com.sap.engine.services.security.remote.login.SerializableGetterCallback;
import com.sap.engine.services.security.remote.login.SerializableNameCallback;
import com.sap.engine.services.security.remote.login.SerializablePasswordCallback;
import com.sap.engine.services.security.remote.login.SerializableSetterCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Properties;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A remote login over P4: the server VM's login asks for name, password and a request value and
 * sets a response header, as RemoteLoginContextHelperImpl hands a login module's callbacks on (in
 * their serializable form), and the client's RemoteCallbackHandlerImpl answers them through the
 * client's CallbackHandler. The server side is made by the test: RemoteLoginContextHelperImpl is not
 * in the build (011_sap's copy, the one to build, needs more of the security service).
 */
public class RemoteCallbackHandlerImplTest {

  /** The server's login: admits Administrator/secret asking from 127.0.0.1, and reports what the client answered. */
  public static class Helper implements RemoteLoginContextHelper {
    public void login(RemoteCallbackHandler handler) throws LoginException, RemoteException {
      NameCallback name = new NameCallback("user: ");
      PasswordCallback password = new PasswordCallback("password: ", false);
      HttpGetterCallback ip = new HttpGetterCallback();
      ip.setType(HttpCallback.CLIENT_IP);
      ip.setName("ip");
      name.setName(((SerializableNameCallback) handler.handle(new SerializableNameCallback(name))).getName());
      Object answer = handler.handle(new SerializablePasswordCallback(password));
      if (answer == null) {
        throw new LoginException("password callback not supported by the client");
      }
      password.setPassword(((SerializablePasswordCallback) answer).getPassword());
      ip.setValue(((SerializableGetterCallback) handler.handle(new SerializableGetterCallback(ip))).getValue());
      if (!"Administrator".equals(name.getName()) || !Arrays.equals("secret".toCharArray(), password.getPassword())
          || !"127.0.0.1".equals(ip.getValue())) {
        throw new FailedLoginException("wrong password for " + name.getName() + " from " + ip.getValue());
      }
      HttpSetterCallback header = new HttpSetterCallback();
      header.setType(HttpCallback.SET_HEADER);
      header.setName("X-Logon");
      header.setValue(name.getName());
      handler.handle(new SerializableSetterCallback(header));
    }

    public void logout() {
    }
  }

  public static class Server {
    public static void main(String[] args) throws Exception {
      Properties props = new Properties();
      props.setProperty("host", "127.0.0.1");
      props.setProperty("port", "0");
      P4ObjectBroker broker = P4ObjectBroker.init(props);
      broker.setInitialObject("login", broker.loadObject(new Helper()));
      System.out.println("PORT " + broker.getPort());
      System.out.flush();
      while (System.in.read() != -1) {
      }
    }
  }

  /** The client's handler: answers the user's name and password, and the request value asked. */
  static class Client implements CallbackHandler {
    String password;
    String asked;
    String set;

    Client(String password) {
      this.password = password;
    }

    public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
      for (Callback c : callbacks) {
        if (c instanceof NameCallback) {
          ((NameCallback) c).setName("Administrator");
        } else if (c instanceof PasswordCallback && password != null) {
          ((PasswordCallback) c).setPassword(password.toCharArray());
        } else if (c instanceof HttpGetterCallback) {
          asked = ((HttpGetterCallback) c).getName();
          ((HttpGetterCallback) c).setValue("127.0.0.1");
        } else if (c instanceof HttpSetterCallback) {
          HttpSetterCallback header = (HttpSetterCallback) c;
          set = header.getType() + " " + header.getName() + ": " + header.getValue();
        } else {
          throw new UnsupportedCallbackException(c);
        }
      }
    }
  }

  private static Process server;
  private static int port;

  @BeforeClass
  public static void startServer() throws Exception {
    Properties local = new Properties();
    local.setProperty("host", "127.0.0.1");
    P4ObjectBroker.init(local);
    String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    server = new ProcessBuilder(java, "-cp", cp, Server.class.getName()).redirectErrorStream(true).start();
    BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
    String line;
    while ((line = out.readLine()) != null && !line.startsWith("PORT ")) {
      System.out.println("server: " + line);
    }
    assertNotNull("the server VM did not start", line);
    port = Integer.parseInt(line.substring(5).trim());
  }

  @AfterClass
  public static void stopServer() throws Exception {
    if (server != null) {
      server.getOutputStream().close();
      server.waitFor();
    }
  }

  private static RemoteLoginContextHelper login() throws Exception {
    P4ObjectBroker broker = P4ObjectBroker.init();
    return (RemoteLoginContextHelper) broker.narrow(broker.resolveInitialReference("login", "127.0.0.1", port),
        RemoteLoginContextHelper.class);
  }

  @Test
  public void serversCallbacksAreAnsweredByTheClientsHandler() throws Exception {
    Client client = new Client("secret");
    login().login(new RemoteCallbackHandlerImpl(client));
    assertEquals("ip", client.asked);
    assertEquals(HttpCallback.SET_HEADER + " X-Logon: Administrator", client.set);
    try {
      login().login(new RemoteCallbackHandlerImpl(new Client("guess")));
      fail("logged in with a wrong password");
    } catch (FailedLoginException e) {
      assertEquals("wrong password for Administrator from 127.0.0.1", e.getMessage());
    }
  }

  @Test
  public void callbackTheClientDoesNotSupportComesBackNull() throws Exception {
    try {
      login().login(new RemoteCallbackHandlerImpl(new Client(null)));
      fail("logged in without a password");
    } catch (LoginException e) {
      assertEquals("password callback not supported by the client", e.getMessage());
    }
    // and locally, in the array form, the supported ones are still answered
    Object[] answers = new RemoteCallbackHandlerImpl(new Client(null)).handle(new Object[] {
        new NameCallback("user: "), new PasswordCallback("password: ", false)});
    assertEquals("Administrator", ((NameCallback) answers[0]).getName());
    assertNull(answers[1]);
  }
}
