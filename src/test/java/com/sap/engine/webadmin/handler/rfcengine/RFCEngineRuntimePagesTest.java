package com.sap.engine.webadmin.handler.rfcengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.rfcengine.BundleConfiguration;
import com.sap.engine.services.rfcengine.RFCRuntimeInterface;
import com.sap.engine.webadmin.ServicePages;
import com.sap.engine.webadmin.control.Constants;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * The RFC engine's page: the bundle form adds (or changes) a bundle and starts it, the destination
 * buttons start, stop and remove the bundle selected in the session, the export gives the bundle
 * as a download; the runtime view lists the bundles with their states and shows the selected one.
 * The RFC engine's runtime (its frame is in no part) is stood in for by bundles kept by name.
 */
public class RFCEngineRuntimePagesTest {

  private final Map<String, BundleConfiguration> bundles = new LinkedHashMap<String, BundleConfiguration>();

  private final RFCRuntimeInterface runtime = new RFCRuntimeInterface() {
    public boolean startBundle(String name) {
      return running(name, true);
    }
    public boolean stopBundle(String name) {
      return running(name, false);
    }
    private boolean running(String name, boolean running) {
      if (!bundles.containsKey(name)) return false;
      bundles.get(name).setRunningState(running);
      return true;
    }
    public boolean addBundle(BundleConfiguration configuration) {
      return bundles.put(configuration.getProgramId(), configuration) == null;
    }
    public boolean removeBundle(String name) {
      return bundles.remove(name) != null;
    }
    public boolean changeBundleConfiguration(BundleConfiguration configuration) {
      return bundles.put(configuration.getProgramId(), configuration) != null;
    }
    public BundleConfiguration getConfiguration(String name) {
      return bundles.get(name);
    }
    public BundleConfiguration[] getConfigurations() {
      return bundles.values().toArray(new BundleConfiguration[0]);
    }
    public int getMaxProcesses() {
      return 20;
    }
    public int getMaxConnections() {
      return 10;
    }
    public void registerFunction(String functionName, String functionCode) {
    }
    public void unregisterFunction(String functionName) {
    }
    public void registerManagementListener(ManagementListener listener) {
    }
  };

  private static HttpServletRequest setBundle(ServicePages pages, String action, String programId, String gatewayHost) throws Exception {
    return pages.submit("actions", action, RFCConstants.PROGRAM_ID, programId, RFCConstants.GATEWAY_HOST, gatewayHost,
        RFCConstants.GATEWAY_SERVER, "sapgw00", RFCConstants.NUM_PROCESSES, "5");
  }

  private static String shown(HttpServletRequest request) {
    BundleConfiguration current = (BundleConfiguration) request.getAttribute(RFCConstants.CURRENT_BUNDLE_CONFIG);
    assertNull(request.getAttribute(Constants.ERROR_MESSAGE));
    return current == null ? null : current.getProgramId() + " " + current.getGatewayHost() + " running " + request.getAttribute(RFCConstants.BUNDLE_STATE);
  }

  @Test
  public void bundlesAddedStartedStoppedExportedAndRemoved() throws Exception {
    ServicePages pages = new ServicePages("rfcengine", RFCEngineRequestHandler.class.getName(),
        RFCEngineRuntimeViewHandler.class.getName(), runtime);
    assertNull(pages.submit("actions", "").getAttribute(RFCConstants.PROGRAM_IDS));
    assertEquals("/administrator/rfcengine/rfcengine.jsp", pages.page);

    assertEquals("JCO_ORDERS gwhost running true", shown(setBundle(pages, RFCConstants.SET_BUNDLE_CONFIGURATION, "JCO_ORDERS", "gwhost")));
    HttpServletRequest added = setBundle(pages, RFCConstants.SET_BUNDLE_CONFIGURATION, "JCO_INVOICES", "gwhost");
    assertArrayEquals(new String[] {"[started] JCO_ORDERS", "[started] JCO_INVOICES"}, (Object[]) added.getAttribute(RFCConstants.PROGRAM_IDS));

    // the buttons act on the selected bundle; the list's choice (sent with its state) selects another
    assertEquals("JCO_INVOICES gwhost running false", shown(pages.submit("actions", RFCConstants.STOP_DESTINATION)));
    assertEquals("JCO_ORDERS gwhost running true", shown(pages.submit("actions", "", RFCConstants.CURRENT_PROGRAM_ID, "[started] JCO_ORDERS")));

    // a changed bundle keeps its max connections, and is started again
    bundles.get("JCO_ORDERS").setMaxConnections(7);
    assertEquals("JCO_ORDERS gwhost2 running true", shown(setBundle(pages, RFCConstants.SET_BUNDLE_CONFIGURATION, "JCO_ORDERS", "gwhost2")));
    assertEquals(7, bundles.get("JCO_ORDERS").getMaxConnections());

    HttpServletRequest export = setBundle(pages, RFCConstants.EXPORT_BUNDLE, "JCO_ORDERS", "gwhost3");
    assertEquals("true", export.getAttribute(Constants.IS_DOWNLOAD));
    byte[] file = ((SerializableFile) export.getAttribute(Constants.DOWNLOAD_FILE)).getBytes();
    BundleConfiguration exported = (BundleConfiguration) new ObjectInputStream(new ByteArrayInputStream(file)).readObject();
    assertEquals("JCO_ORDERS gwhost3 sapgw00 5", exported.getProgramId() + " " + exported.getGatewayHost() + " "
        + exported.getGatewayServer() + " " + exported.getProcessesNumber());

    HttpServletRequest removed = pages.submit("actions", RFCConstants.REMOVE_DESTINATION);
    assertNull(shown(removed));
    assertArrayEquals(new String[] {"[stopped] JCO_INVOICES"}, (Object[]) removed.getAttribute(RFCConstants.PROGRAM_IDS));
    assertEquals("[JCO_INVOICES]", bundles.keySet().toString());

    pages.submit("actions", RFCConstants.IMPORT_BUNDLE_FORM);
    assertEquals("/administrator/rfcengine/import_bundle.jsp", pages.page);
  }
}
