package com.sap.engine.services.httpserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.httpserver.exceptions.IllegalHostArgumentsException;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.TreeMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The host properties of the HTTP provider, as the web administrator's handlers reach them: through
 * HostPropertiesRuntimeInterface_Stub, which the P4 broker makes for a host exported in another VM
 * (each call goes over a loopback socket) or in this one (the host is called directly). The aliases
 * travel both ways; a refused alias comes back from the other VM with the host's text (the
 * IllegalHostArgumentsException replaces itself by a BaseException when it is serialized).
 */
public class HostPropertiesRuntimeStubTest {

  /** A host that keeps its aliases and refuses an alias it has already. */
  public static class Host implements HostPropertiesRuntimeInterface {
    private final TreeMap<String, String> aliases = new TreeMap<String, String>();

    public String getHostName() { return "default"; }
    public boolean isKeepAliveEnabled() { return true; }
    public boolean isList() { return false; }
    public boolean isLogEnabled() { return false; }
    public boolean isUseCache() { return false; }
    public String getStartPage() { return "index.html"; }
    public String getRootDir() { return "root"; }
    public String[] getAliasNames() { return aliases.keySet().toArray(new String[0]); }
    public String getAliasValue(String alias) { return aliases.get(alias); }
    public boolean isApplicationAlias(String alias) { return false; }
    public boolean isApplicationAliasEnabled(String alias) { return false; }
    public void setKeepAliveEnabled(boolean b) { }
    public void setList(boolean b) { }
    public void setLogEnabled(boolean b) { }
    public void setUseCache(boolean b) { }
    public void setStartPage(String startPage) { }
    public void setRootDir(String rootDir) { }
    public void addHttpAlias(String alias, String value) throws IllegalHostArgumentsException {
      if (aliases.containsKey(alias)) {
        throw new IllegalHostArgumentsException("alias " + alias + " exists");
      }
      aliases.put(alias, value);
    }
    public void removeHttpAlias(String alias) { aliases.remove(alias); }
    public void changeHttpAlias(String alias, String newValue) { aliases.put(alias, newValue); }
    public void enableApplicationAlias(String alias) { }
    public void disableApplicationAlias(String alias) { }
  }

  /** The server VM: exports a Host under the name "host" and runs until its input closes. */
  public static class Server {
    public static void main(String[] args) throws Exception {
      Properties props = new Properties();
      props.setProperty("host", "127.0.0.1");
      props.setProperty("port", "0");
      P4ObjectBroker broker = P4ObjectBroker.init(props);
      broker.setInitialObject("host", broker.loadObject(new Host()));
      System.out.println("PORT " + broker.getPort());
      System.out.flush();
      while (System.in.read() != -1) {
        // wait for the test to close our input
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
    port = Integer.parseInt(line.substring(5).trim());
  }

  @AfterClass
  public static void stopServer() throws Exception {
    if (server != null) {
      server.getOutputStream().close();
      server.waitFor();
    }
  }

  private static void addsAndRemovesAliases(HostPropertiesRuntimeInterface host) throws Exception {
    assertTrue(String.valueOf(host), host instanceof HostPropertiesRuntimeInterface_Stub);
    assertEquals("default", host.getHostName());
    host.addHttpAlias("shop", "apps/shop");
    host.addHttpAlias("docs", "apps/docs");
    assertArrayEquals(new String[] {"docs", "shop"}, host.getAliasNames());
    assertEquals("apps/shop", host.getAliasValue("shop"));
    host.removeHttpAlias("docs");
    assertArrayEquals(new String[] {"shop"}, host.getAliasNames());
  }

  @Test
  public void aliasesOfAHostInAnotherVmGoThroughTheStub() throws Exception {
    P4ObjectBroker broker = P4ObjectBroker.init();
    HostPropertiesRuntimeInterface host = (HostPropertiesRuntimeInterface) broker.narrow(
        broker.resolveInitialReference("host", "127.0.0.1", port), HostPropertiesRuntimeInterface.class);
    assertFalse(((StubImpl) host).isLocal);
    addsAndRemovesAliases(host);
    try {
      host.addHttpAlias("shop", "other");
      fail("the host refuses an alias it has");
    } catch (RuntimeException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("alias shop exists"));
    }
    assertEquals("apps/shop", host.getAliasValue("shop"));
  }

  @Test
  public void aliasesOfAHostInThisVmGoThroughTheStub() throws Exception {
    P4ObjectBroker broker = P4ObjectBroker.init();
    P4RemoteObject exported = broker.loadObject(new Host());
    HostPropertiesRuntimeInterface host = (HostPropertiesRuntimeInterface) broker.narrow(
        broker.byteArrayToObject(broker.objectToByteArr(exported)), HostPropertiesRuntimeInterface.class);
    assertTrue(((StubImpl) host).isLocal);
    addsAndRemovesAliases(host);
    broker.disconnect(exported);
  }
}
