package com.sap.engine.services.rfcengine;

import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.frame.state.PersistentContainer;
import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The runtime of the RFC engine service, its service interface and management interface (P4
 * skeleton RFCRuntimeInterfaceImplp4_Skel). The bundles are kept by program ID and stored, after
 * each change, as the global persistent entry "bundles" of the service (in the configuration
 * database); a node's start reads them back, stopped. Starting a bundle logs on to the application
 * server its repository reads function metadata from (for a middleware bundle, with the connection
 * properties of its profile file) and registers that repository under the program ID; a logon the
 * ABAP system refuses is logged and thrown to the caller with the connector's message, and the
 * bundle stays stopped. The registered functions are kept by name; no JCo server serves them (the
 * connector's JCO.Server offers no start).
 */
public class RFCRuntimeInterfaceImpl implements RFCRuntimeInterface {

  static final String BUNDLES_ENTRY = "bundles";

  private final Map bundles = new TreeMap();
  private final Map clients = new HashMap();
  private final Hashtable functions = new Hashtable();
  private final RFCRepositoryInterfaceImpl repositories;
  private final PersistentContainer store;
  private final int maxProcesses;
  private final int maxConnections;
  private ManagementListener listener;

  public RFCRuntimeInterfaceImpl(PersistentContainer store, int maxProcesses, int maxConnections, RFCRepositoryInterfaceImpl repositories) {
    this.store = store;
    this.maxProcesses = maxProcesses;
    this.maxConnections = maxConnections;
    this.repositories = repositories;
    load();
  }

  /**
   * Starts a stopped bundle; false if there is none of this name. A logon the application server
   * refuses (or a profile file that cannot be read) is logged and thrown with the connector's
   * message.
   */
  public synchronized boolean startBundle(String name) throws RemoteException {
    BundleConfiguration config = (BundleConfiguration) bundles.get(name);
    if (config == null) {
      return false;
    }
    if (config.isRunning()) {
      return true;
    }
    try {
      JCO.Client client = JCO.createClient(logonProperties(config));
      client.connect();
      clients.put(name, client);
      repositories.registerRepository(name, JCO.createRepository(name, client));
      config.setRunningState(true);
      return true;
    } catch (JCO.Exception | IOException e) {
      String message = "Bundle " + name + " could not be started: " + e.getMessage();
      RFCResourceAccessor.category.logThrowable(Severity.ERROR, RFCResourceAccessor.location, message, "startBundle", e);
      throw new RemoteException(message);
    }
  }

  public synchronized boolean stopBundle(String name) {
    BundleConfiguration config = (BundleConfiguration) bundles.get(name);
    if (config == null) {
      return false;
    }
    repositories.unregisterRepository(name);
    JCO.Client client = (JCO.Client) clients.remove(name);
    if (client != null) {
      client.disconnect();
    }
    config.setRunningState(false);
    return true;
  }

  /** Adds a stopped bundle; false if its program ID is taken or its process number is not 1..MaxProcesses. */
  public synchronized boolean addBundle(BundleConfiguration configuration) {
    if (configuration == null || configuration.getProgramId() == null || bundles.containsKey(configuration.getProgramId()) || !accepted(configuration)) {
      return false;
    }
    configuration.setRunningState(false);
    if (configuration.getMaxConnections() == 0) {
      configuration.setMaxConnections(maxConnections);
    }
    bundles.put(configuration.getProgramId(), configuration);
    return save();
  }

  public synchronized boolean removeBundle(String name) {
    if (!bundles.containsKey(name)) {
      return false;
    }
    stopBundle(name);
    bundles.remove(name);
    return save();
  }

  /** Replaces the configuration of a bundle of the same program ID; a running bundle is started again with it. */
  public synchronized boolean changeBundleConfiguration(BundleConfiguration configuration) {
    if (configuration == null || !bundles.containsKey(configuration.getProgramId()) || !accepted(configuration)) {
      return false;
    }
    String name = configuration.getProgramId();
    boolean running = ((BundleConfiguration) bundles.get(name)).isRunning();
    stopBundle(name);
    if (configuration.getMaxConnections() == 0) {
      configuration.setMaxConnections(maxConnections);
    }
    bundles.put(name, configuration);
    boolean saved = save();
    if (running) {
      try {
        startBundle(name);
      } catch (RemoteException e) {
        // logged; the changed bundle stays stopped
      }
    }
    return saved;
  }

  public synchronized BundleConfiguration getConfiguration(String name) {
    return (BundleConfiguration) bundles.get(name);
  }

  public synchronized BundleConfiguration[] getConfigurations() {
    return (BundleConfiguration[]) bundles.values().toArray(new BundleConfiguration[bundles.size()]);
  }

  public int getMaxProcesses() {
    return maxProcesses;
  }

  public int getMaxConnections() {
    return maxConnections;
  }

  /** Registers the name under which the function of this name is served. */
  public void registerFunction(String functionName, String functionCode) {
    functions.put(functionName, functionCode);
  }

  public void unregisterFunction(String functionName) {
    functions.remove(functionName);
  }

  public void registerManagementListener(ManagementListener listener) {
    this.listener = listener;
  }

  /** Stops every running bundle (the service stops). */
  synchronized void stopAll() {
    String[] names = (String[]) bundles.keySet().toArray(new String[bundles.size()]);
    for (int i = 0; i < names.length; i++) {
      stopBundle(names[i]);
    }
  }

  private boolean accepted(BundleConfiguration configuration) {
    if (configuration.getProcessesNumber() >= 1 && configuration.getProcessesNumber() <= maxProcesses) {
      return true;
    }
    RFCResourceAccessor.category.log(Severity.ERROR, RFCResourceAccessor.location, "Bundle " + configuration.getProgramId()
        + " refused: the number of processes must be between 1 and " + maxProcesses);
    return false;
  }

  /** The logon of the bundle's repository connection: its profile file's properties, else its logon data and SNC settings. */
  private static Properties logonProperties(BundleConfiguration config) throws IOException {
    Properties p = new Properties();
    if (config.getProfileName() != null && config.getProfileName().length() > 0) {
      try (InputStream in = new FileInputStream(config.getProfileName())) {
        p.load(in);
      }
      return p;
    }
    put(p, "jco.client.client", config.getLogonClient());
    put(p, "jco.client.user", config.getLogonUser());
    put(p, "jco.client.passwd", config.getLogonPassword());
    put(p, "jco.client.lang", config.getLogonLanguage());
    put(p, "jco.client.ashost", config.getApplicationServerHost());
    put(p, "jco.client.sysnr", config.getSystemNumber());
    if (config.getUseSnc()) {
      p.put("jco.client.snc_mode", "1");
      put(p, "jco.client.snc_partnername", config.getAuthPartner());
      put(p, "jco.client.snc_myname", config.getSncName());
      put(p, "jco.client.snc_lib", config.getSncLib());
      p.put("jco.client.snc_qop", Integer.toString(config.getSncQop()));
    }
    return p;
  }

  private static void put(Properties p, String key, String value) {
    if (value != null) {
      p.put(key, value);
    }
  }

  private boolean save() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
        out.writeObject(getConfigurations());
      }
      store.setPersistentEntryStream(BUNDLES_ENTRY, new ByteArrayInputStream(bytes.toByteArray()), true);
      return true;
    } catch (IOException | ServiceException e) {
      RFCResourceAccessor.category.logThrowable(Severity.ERROR, RFCResourceAccessor.location, "The bundles could not be stored", "save", e);
      return false;
    }
  }

  private void load() {
    try (InputStream in = store.getPersistentEntryStream(BUNDLES_ENTRY, true)) {
      if (in == null) {
        return;
      }
      BundleConfiguration[] stored = (BundleConfiguration[]) new ObjectInputStream(in).readObject();
      for (int i = 0; i < stored.length; i++) {
        stored[i].setRunningState(false);
        bundles.put(stored[i].getProgramId(), stored[i]);
      }
    } catch (IOException | ClassNotFoundException | ServiceException e) {
      RFCResourceAccessor.category.logThrowable(Severity.ERROR, RFCResourceAccessor.location, "The bundles could not be read", "load", e);
    }
  }
}
