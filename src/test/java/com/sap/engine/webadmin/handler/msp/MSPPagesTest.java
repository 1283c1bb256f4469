package com.sap.engine.webadmin.handler.msp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.services.msp.MSPRuntimeInterface;
import com.sap.engine.webadmin.ServicePages;
import com.sap.engine.webadmin.control.Constants;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Test;

/**
 * The message service provider's pages: the statistics and trace level commands reach the
 * provider's runtime interface (a failing one is reported on the page), and its tabs show the
 * general data, the service info and the client statistics as tables, the client's addresses of a
 * connection masked by its kind. The provider's runtime (its service is in no part) is given by
 * the test: it records the commands and answers with fixed maps.
 */
public class MSPPagesTest {

  private final List<String> calls = new ArrayList<String>();
  private boolean failing;
  private ServicePages pages;

  private static TreeMap<String, String> map(String... keyValues) {
    TreeMap<String, String> map = new TreeMap<String, String>();
    for (int i = 0; i < keyValues.length; i += 2) {
      map.put(keyValues[i], keyValues[i + 1]);
    }
    return map;
  }

  @Before
  public void provider() throws Exception {
    MSPRuntimeInterface runtime = (MSPRuntimeInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {MSPRuntimeInterface.class}, (p, m, a) -> {
          switch (m.getName()) {
            case "getHardwareId": return "H1234";
            case "getSystemId": return "J2E";
            case "getParameters": return map("Trace level", "2", "Port", "3900");
            case "getServiceInfo": return map("HEADER_NAME", "Name;Version", "HEADER_LENGTH", "20;10", "a", "jms;7.0", "b", "p4;6.4");
            case "getClientStatistic": return map("isActivated", "true", "HEADER_NAME", "Client;Kind;Sent;Local;Remote;Port",
                "HEADER_LENGTH", "10;10;5;15;15;5", "c1", "app1;Single;12;10.0.0.1;10.0.0.2;3900",
                "c2", "app2;Pooled;7;10.0.0.3;10.0.0.4;3901");
            case "registerManagementListener": return null;
            default:
              if (failing) {
                throw new RemoteException("provider not reached");
              }
              calls.add(m.getName());
              return null;
          }
        });
    pages = new ServicePages("msp", MSPRequestHandler.class.getName(), MSPRuntimeViewHandler.class.getName(), runtime);
  }

  @Test
  public void commandsReachTheProvider() throws Exception {
    String[] commands = {MSPConstants.ACTIVATE_STATISTICS_CMD, MSPConstants.DEACTIVATE_STATISTICS_CMD,
        MSPConstants.RESET_STATISTICS_CMD, MSPConstants.INCREMENT_TRACE_LEVEL_CMD, MSPConstants.DECREMENT_TRACE_LEVEL_CMD,
        MSPConstants.RESET_TRACE_LEVEL_CMD, MSPConstants.UPDATE_LCR_CMD, MSPConstants.ACTIVATE_CLIENT_STATISTICS_CMD,
        MSPConstants.DEACTIVATE_CLIENT_STATISTICS_CMD, MSPConstants.RESET_CLIENT_STATISTICS_CMD, "no_such_command"};
    for (String command : commands) {
      pages.submit("actions", command);
      assertEquals("/administrator/msp/msp_tabs.jsp", pages.page);
    }
    assertEquals(Arrays.asList("activateStatistic", "deactivateStatistic", "resetStatistic", "incrementTraceLevel",
        "decrementTraceLevel", "resetTraceLevel", "updateLocalClusterRepository", "activateClientStatistic",
        "deactivateClientStatistic", "resetClientStatistic"), calls);

    failing = true;
    HttpServletRequest failed = pages.submit("actions", MSPConstants.UPDATE_LCR_CMD);
    assertEquals("Error trying to update local cluster repository.", failed.getAttribute(Constants.ERROR_MESSAGE));
  }

  @Test
  public void tabsShowTheProvidersData() throws Exception {
    HttpServletRequest general = pages.submit();
    assertEquals("H1234", general.getAttribute(MSPConstants.HARDWARE_ID));
    assertEquals("J2E", general.getAttribute(MSPConstants.SYSTEM_ID));
    assertEquals("level 2", general.getAttribute(MSPConstants.TRACE_LEVEL));

    HttpServletRequest info = pages.submit("tab_msp", MSPConstants.SERVICE_INFO_TAB_LABEL);
    assertArrayEquals(new String[] {"Name", "Version"}, (String[]) info.getAttribute(MSPConstants.SERVICE_INFO_COLUMN_NAMES));
    assertArrayEquals(new Object[][] {{"jms", "7.0"}, {"p4", "6.4"}}, (Object[][]) info.getAttribute(MSPConstants.SERVICE_INFO_ARRAY));
    assertNull(info.getAttribute(MSPConstants.HARDWARE_ID));

    // a single connection hides its fifth and sixth columns, any other its fourth
    HttpServletRequest clients = pages.submit("tab_msp", MSPConstants.CLIENT_STATISTICS_TAB_LABEL);
    assertArrayEquals(new Object[][] {{"app1", "Single", "12", "10.0.0.1", "******", "******"},
        {"app2", "Pooled", "7", "******", "10.0.0.4", "3901"}}, (Object[][]) clients.getAttribute(MSPConstants.CLIENT_STATISTICS_ARRAY));
  }
}
