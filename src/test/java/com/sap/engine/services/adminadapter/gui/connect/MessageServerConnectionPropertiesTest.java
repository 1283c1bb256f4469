package com.sap.engine.services.adminadapter.gui.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.adminadapter.exception.AdminConfigException;
import com.sap.engine.services.adminadapter.exception.ConnectionException;
import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

/**
 * The rules of the message server lookup: which lines of the logon list are dispatchers, the load
 * balancing methods, and the settings and answers it refuses.
 */
public class MessageServerConnectionPropertiesTest {

  private ConnectionsConsoleTest.MessageServer messageServer;

  @After
  public void stop() throws IOException {
    if (messageServer != null) {
      messageServer.stop();
    }
  }

  private MessageServerConnectionProperties connection(String list, String... settings) throws Exception {
    messageServer = new ConnectionsConsoleTest.MessageServer(list);
    Properties props = new Properties();
    props.setProperty("LookupMethod", "message_server");
    props.setProperty("Port", String.valueOf(messageServer.port()));
    props.setProperty("TransportLayer", "Default");
    for (int i = 0; i < settings.length; i += 2) {
      props.setProperty(settings[i], settings[i + 1]);
    }
    return (MessageServerConnectionProperties) ConnectionPropertiesFactory.getFactory().getConnectionProperties(props, false);
  }

  private static List<String> dispatchers(ConnectionProperties connection) throws Exception {
    List<String> result = new ArrayList<String>();
    for (Object o : connection.getDispatcherList()) {
      ConnectionParameters p = (ConnectionParameters) o;
      result.add(p.hostName + ":" + p.port);
    }
    return result;
  }

  /** The message key of the refusal (of its cause where it wraps one) and its arguments. */
  private static String key(BaseException e) {
    LocalizableTextFormatter text = (LocalizableTextFormatter) e.getLocalizableMessage();
    if (text == null || text.getPatternKey() == null) {
      return key((BaseException) e.getCause());
    }
    return text.getPatternKey() + " " + Arrays.asList(text.getArguments());
  }

  private static String refusal(ConnectionProperties connection) {
    try {
      connection.getDispatcherList();
    } catch (ConnectionException e) {
      return key(e);
    }
    fail("looked up");
    return null;
  }

  @Test
  public void manualKeepsEveryP4LineAndRandomOneOfThem() throws Exception {
    String list = "HTTP ms1 50000\n\np4 ms1 50004\nP4 ms2\nTELNET ms1 50008\nP4  ms2  51004\n";

    assertEquals("[ms1:50004, ms2:51004]", dispatchers(connection(list, "LoadBalancing", "manual")).toString());
    messageServer.stop();

    List<String> one = dispatchers(connection(list));
    assertEquals(1, one.size());
    assertTrue(one.toString(), one.get(0).equals("ms1:50004") || one.get(0).equals("ms2:51004"));
  }

  @Test
  public void refusesAnUnknownBalancingAListWithoutDispatchersAPortThatIsNoNumberAndABadRoute() throws Exception {
    assertEquals("adminadapter_1302 [roundrobin]", refusal(connection("P4 ms1 50004\n", "LoadBalancing", "roundrobin")));
    messageServer.stop();
    ConnectionProperties connection = connection("HTTP ms1 50000\n");
    String url = "http://localhost:" + messageServer.port() + "/msgserver/text/logon";
    assertEquals("adminadapter_1303 [" + url + "]", refusal(connection));
    messageServer.stop();
    // one dispatcher whose port is no number spoils the whole list
    connection = connection("P4 ms1 50004\nP4 ms2 p4\n", "LoadBalancing", "manual");
    url = "http://localhost:" + messageServer.port() + "/msgserver/text/logon";
    assertEquals("adminadapter_1301 [" + url + "]", refusal(connection));
    messageServer.stop();
    assertEquals("adminadapter_1204 [Port, msport]", refusal(connection("P4 ms1 50004\n", "Port", "msport")));
    messageServer.stop();
    assertEquals("adminadapter_1305 [/H/router/X/1]",
        refusal(connection("P4 ms1 50004\n", "TransportLayer", "NI", "NIRouteString", "/H/router/X/1")));
  }

  @Test
  public void theSettingsPanelSavesOnlyAPortFrom1To65535() throws Exception {
    for (String port : new String[] {"0", "65536", "8101"}) {
      Properties props = new Properties();
      props.setProperty("LookupMethod", "message_server");
      props.setProperty("Port", port);
      props.setProperty("TransportLayer", "Default");
      MessageServerConnectionPropertiesPanel panel = new MessageServerConnectionPropertiesPanel(null,
          ConnectionPropertiesFactory.getFactory().getConnectionProperties(props, false));
      panel.initComponents();
      assertEquals(port, port.equals("8101"), panel.save(true));
    }
  }

  @Test
  public void theFactoryRefusesAMissingOrUnknownLookupMethod() throws Exception {
    Properties props = new Properties();
    try {
      ConnectionPropertiesFactory.getFactory().getConnectionProperties(props, false);
      fail();
    } catch (AdminConfigException e) {
      assertEquals("adminadapter_1203 [LookupMethod]", key(e));
    }
    props.setProperty("LookupMethod", "Direct");
    try {
      ConnectionPropertiesFactory.getFactory().getConnectionProperties(props, false);
      fail();
    } catch (AdminConfigException e) {
      assertEquals("adminadapter_1202 [Direct]", key(e));
    }
  }
}
