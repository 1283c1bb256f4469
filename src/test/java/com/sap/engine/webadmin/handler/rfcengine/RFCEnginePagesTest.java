package com.sap.engine.webadmin.handler.rfcengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.rfcengine.BundleConfiguration;
import com.sap.engine.webadmin.WebMock;
import com.sap.engine.webadmin.control.Constants;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandler;
import com.sap.engine.webadmin.control.Mappings;
import com.sap.engine.webadmin.control.RequestProcessor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The RFC engine's pages: the destination buttons start, stop or remove the destination selected
 * in the session, the bundle form and an uploaded bundle file give the bundle's configuration; the
 * request processor hands each event to the handler it names, which the test stands in for to keep
 * what reaches it (RFCEngineRuntimePagesTest runs the handler over the runtime interface).
 */
public class RFCEnginePagesTest {

  private static final String MAPPINGS = "<webadmin-mappings><components><core><component name=\"rfcengine\">"
      + "<request-handler key=\"rfcengine\" class=\"" + RFCEngineRequestHandler.class.getName() + "\"/>"
      + "</component></core></components></webadmin-mappings>";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private final Map<String, Object> session = new HashMap<String, Object>();
  private final Map<String, Object> uploaded = new HashMap<String, Object>();
  private final List<Event> received = new ArrayList<Event>();
  private final RequestProcessor processor = new RequestProcessor() {
    public EventHandler getEventHandler(String handlerName) {
      assertEquals("com.sap.engine.webadmin.handler.rfcengine.RFCEngineEventHandler", handlerName);
      return new EventHandler() {
        public void processEvent(Event event, HttpServletRequest request) {
          received.add(event);
        }
        public void setRequestProcessor(RequestProcessor processor) {
        }
      };
    }
  };

  @Before
  public void pages() throws Exception {
    processor.init(new Mappings(new ByteArrayInputStream(MAPPINGS.getBytes(StandardCharsets.UTF_8))));
    processor.setServletContext(WebMock.servletContext());
    session.put("com.sap.engine.webadmin.CLUSTER_INFO", "cluster");
  }

  private HttpServletRequest submit(String... nameValues) throws Exception {
    Map<String, String> params = new HashMap<String, String>();
    for (int i = 0; i < nameValues.length; i += 2) {
      params.put(nameValues[i], nameValues[i + 1]);
    }
    HttpServletRequest request = WebMock.request(session, "/service_rfcengine", params, null);
    for (Map.Entry<String, Object> attribute : uploaded.entrySet()) {
      request.setAttribute(attribute.getKey(), attribute.getValue());
    }
    processor.processRequest(request, null);
    return request;
  }

  private String destinationEvents() {
    StringBuilder shown = new StringBuilder();
    for (Event event : received) {
      shown.append(((RFCEngineDestinationEvent) event).getType()).append(' ')
          .append(((RFCEngineDestinationEvent) event).getProgramId()).append(';');
    }
    received.clear();
    return shown.toString();
  }

  @Test
  public void destinationButtonsReachTheHandler() throws Exception {
    // no destination selected yet: nothing to start
    submit("actions", RFCConstants.START_DESTINATION);
    assertEquals("", destinationEvents());

    session.put(RFCConstants.CURRENT_PROGRAM_ID, "JCO_ORDERS");
    submit("actions", RFCConstants.START_DESTINATION);
    submit("actions", RFCConstants.STOP_DESTINATION);
    submit("actions", RFCConstants.REMOVE_DESTINATION);
    submit("actions", "rfc.destination.current.restart");
    assertEquals(RFCConstants.START_DESTINATION_EVENT_TYPE + " JCO_ORDERS;" + RFCConstants.STOP_DESTINATION_EVENT_TYPE + " JCO_ORDERS;"
        + RFCConstants.REMOVE_DESTINATION_EVENT_TYPE + " JCO_ORDERS;", destinationEvents());
  }

  @Test
  public void bundleFormAndBundleFile() throws Exception {
    submit("actions", RFCConstants.SET_BUNDLE_CONFIGURATION, RFCConstants.PROGRAM_ID, "JCO_ORDERS", RFCConstants.GATEWAY_HOST, "gwhost",
        RFCConstants.GATEWAY_SERVER, "sapgw00", RFCConstants.NUM_PROCESSES, "many", RFCConstants.USER, "rfcuser",
        RFCConstants.PASSWORD, "**********", RFCConstants.IS_UNICODE, "on");
    RFCEngineConfigEvent set = (RFCEngineConfigEvent) received.remove(0);
    BundleConfiguration form = set.getBundleConfiguration();
    assertEquals(RFCConstants.SET_BUNDLE_CONFIGURATION_EVENT_TYPE, set.getType());
    // the stars shown for the stored password leave it unchanged; a count that is no number is 20
    assertEquals("JCO_ORDERS gwhost sapgw00 20 rfcuser null unicode true local false", form.getProgramId() + " " + form.getGatewayHost()
        + " " + form.getGatewayServer() + " " + form.getProcessesNumber() + " " + form.getLogonUser() + " " + form.getLogonPassword()
        + " unicode " + form.isUnicode() + " local " + form.isLocal());

    File bundle = folder.newFile("orders.bdl");
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(bundle))) {
      out.writeObject(form);
    }
    uploaded.put(RFCConstants.BUNDLE_FILE, bundle.getPath());
    submit("actions", RFCConstants.IMPORT_BUNDLE);
    RFCEngineConfigEvent imported = (RFCEngineConfigEvent) received.remove(0);
    assertEquals(RFCConstants.IMPORT_BUNDLE_EVENT_TYPE, imported.getType());
    assertEquals("JCO_ORDERS sapgw00", imported.getBundleConfiguration().getProgramId() + " " + imported.getBundleConfiguration().getGatewayServer());

    // a file holding anything but a bundle is refused before it is read
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(bundle))) {
      out.writeObject(new ArrayList<String>());
    }
    HttpServletRequest refused = submit("actions", RFCConstants.IMPORT_BUNDLE);
    assertTrue(received.isEmpty());
    assertTrue(String.valueOf(refused.getAttribute(Constants.ERROR_MESSAGE)).contains("rfcengine"));
  }
}
