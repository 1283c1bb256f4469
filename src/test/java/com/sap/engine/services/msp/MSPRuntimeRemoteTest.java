package com.sap.engine.services.msp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.webadmin.ServicePages;
import com.sap.engine.webadmin.control.Constants;
import com.sap.engine.webadmin.handler.msp.MSPConstants;
import com.sap.engine.webadmin.handler.msp.MSPRequestHandler;
import com.sap.engine.webadmin.handler.msp.MSPRuntimeViewHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The message service provider's pages on a provider runtime in another VM, reached over P4
 * through its generated stub (MSPRuntimeInterface_Stub): the pages' commands arrive at the
 * provider as the operations of their names, and its data (its ids, its trace level after the
 * commands, its service info) comes back to the tabs; a failure of the provider is reported on the
 * page. The provider's runtime (its service is in no part) is given by the server VM: it prints
 * each command and keeps its trace level.
 */
public class MSPRuntimeRemoteTest {

  /** The server VM: the provider's runtime, exported by its broker as "msp". */
  public static class Server implements InvocationHandler {
    private int traceLevel = 2;

    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
      switch (m.getName()) {
        case "getHardwareId": return "H1234";
        case "getSystemId": return "J2E";
        case "getParameters": return map("Trace level", String.valueOf(traceLevel), "Port", "3900");
        case "getServiceInfo": return map("HEADER_NAME", "Name;Version", "HEADER_LENGTH", "20;10", "a", "jms;7.0", "b", "p4;6.4");
        case "incrementTraceLevel": traceLevel++; break;
        case "decrementTraceLevel": traceLevel--; break;
        case "resetTraceLevel": traceLevel = 0; break;
        case "updateLocalClusterRepository": throw new RemoteException("message server not reached");
        default:
      }
      System.out.println("CALL " + m.getName());
      System.out.flush();
      return null;
    }

    public static void main(String[] args) throws Exception {
      Properties props = new Properties();
      props.setProperty("host", "127.0.0.1");
      props.setProperty("port", "0");
      P4ObjectBroker broker = P4ObjectBroker.init(props);
      broker.setInitialObject("msp", broker.loadObject((MSPRuntimeInterface) Proxy.newProxyInstance(
          Server.class.getClassLoader(), new Class[] {MSPRuntimeInterface.class}, new Server())));
      System.out.println("PORT " + broker.getPort());
      System.out.flush();
      while (System.in.read() != -1) {
        // until the test closes our input
      }
    }
  }

  private static Process server;
  private static BufferedReader serverOut;
  private static MSPRuntimeInterface runtime;

  static TreeMap<String, String> map(String... keyValues) {
    TreeMap<String, String> map = new TreeMap<String, String>();
    for (int i = 0; i < keyValues.length; i += 2) {
      map.put(keyValues[i], keyValues[i + 1]);
    }
    return map;
  }

  @BeforeClass
  public static void startServer() throws Exception {
    Properties local = new Properties();
    local.setProperty("host", "127.0.0.1");
    P4ObjectBroker.init(local);
    String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    server = new ProcessBuilder(java, "-cp", cp, Server.class.getName()).redirectErrorStream(true).start();
    serverOut = new BufferedReader(new InputStreamReader(server.getInputStream()));
    String port = nextLine("PORT ");
    assertNotNull("the server VM did not start", port);
    P4ObjectBroker broker = P4ObjectBroker.init();
    runtime = (MSPRuntimeInterface) broker.narrow(
        broker.resolveInitialReference("msp", "127.0.0.1", Integer.parseInt(port.substring(5).trim())), MSPRuntimeInterface.class);
  }

  @AfterClass
  public static void stopServer() throws Exception {
    if (server != null) {
      server.getOutputStream().close();
      server.waitFor();
    }
  }

  private static String nextLine(String prefix) throws Exception {
    String line;
    while ((line = serverOut.readLine()) != null && !line.startsWith(prefix)) {
      System.out.println("server: " + line);
    }
    return line;
  }

  @Test
  public void pagesCommandTheProviderInAnotherVMAndShowItsData() throws Exception {
    assertTrue(runtime instanceof MSPRuntimeInterface_Stub);
    assertFalse(((StubImpl) runtime).isLocal);
    ServicePages pages = new ServicePages("msp", MSPRequestHandler.class.getName(), MSPRuntimeViewHandler.class.getName(), runtime);

    HttpServletRequest general = pages.submit();
    assertEquals("H1234", general.getAttribute(MSPConstants.HARDWARE_ID));
    assertEquals("J2E", general.getAttribute(MSPConstants.SYSTEM_ID));
    assertEquals("level 2", general.getAttribute(MSPConstants.TRACE_LEVEL));

    String[][] commands = {{MSPConstants.ACTIVATE_STATISTICS_CMD, "activateStatistic"},
        {MSPConstants.RESET_CLIENT_STATISTICS_CMD, "resetClientStatistic"},
        {MSPConstants.DEACTIVATE_STATISTICS_CMD, "deactivateStatistic"},
        {MSPConstants.INCREMENT_TRACE_LEVEL_CMD, "incrementTraceLevel"},
        {MSPConstants.INCREMENT_TRACE_LEVEL_CMD, "incrementTraceLevel"},
        {MSPConstants.DECREMENT_TRACE_LEVEL_CMD, "decrementTraceLevel"}};
    HttpServletRequest last = null;
    for (String[] command : commands) {
      last = pages.submit("actions", command[0]);
      assertEquals("CALL " + command[1], nextLine("CALL "));
    }
    assertEquals("level 3", last.getAttribute(MSPConstants.TRACE_LEVEL));

    HttpServletRequest info = pages.submit("tab_msp", MSPConstants.SERVICE_INFO_TAB_LABEL);
    assertArrayEquals(new String[] {"Name", "Version"}, (String[]) info.getAttribute(MSPConstants.SERVICE_INFO_COLUMN_NAMES));
    assertArrayEquals(new Object[][] {{"jms", "7.0"}, {"p4", "6.4"}}, (Object[][]) info.getAttribute(MSPConstants.SERVICE_INFO_ARRAY));

    // the provider's failure comes back as a RemoteException, which the page reports
    HttpServletRequest failed = pages.submit("actions", MSPConstants.UPDATE_LCR_CMD);
    assertEquals("Error trying to update local cluster repository.", failed.getAttribute(Constants.ERROR_MESSAGE));
  }
}
