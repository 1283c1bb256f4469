/*
 * Serves the monitoring configurator on a server node. It finds deployed applications that keep a
 * grmg-customizing.xml under their "Monitoring Configurator" configuration. getCustomizing returns
 * such a file with placeholders in scenario start URLs and descriptions filled in from the running
 * cluster and from system properties. saveCustomizing writes an edited file back after
 * preserverTemplatesInGRMGCustomizing copies placeholder-bearing texts from the stored version
 * into it, and buildGrmgCustomizing turns the DOM back into text. One instance is held statically
 * through createInstance, and the deploy service and configuration handler are looked up lazily
 * and cached in fields these methods share.
 */
package com.sap.engine.services.monitor.server;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.state.ServiceState;
import com.sap.engine.services.adminadapter.interfaces.RemoteAdminInterface;
import com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.monitor.common.CcmsConnectorInfo;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import javax.management.MBeanServer;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MonitorServiceServerRuntime extends MonitorServiceRuntime {

  /**
   * Source of the service context for every registry lookup; accessMBeanServer reads it, so it
   * must be set before that method runs.
   */
  MonitorServerFrame m_serverFrame = null;

  private DeployService instanceDS = null;
  private ConfigurationHandler configHandler = null;

  /**
   * Placeholder tokens: getCustomizing replaces them in scenario texts, and
   * preserverTemplatesInGRMGCustomizing checks for them. PORT and HTTPSPORT also serve as the
   * start values of the port lookup.
   */
  private String HOST = "%HOST";
  private String PORT = "%PORT";
  private String HTTPSPORT = "%HTTPSPORT";
  private String SID = "%SID";
  private String INST = "%INST";

  /**
   * Shared singleton, set by createInstance and cleared by deleteInstance.
   */
  private static MonitorServiceServerRuntime instance = null;

  private static final Location LOCATION = Location.getLocation(MonitorServiceServerRuntime.class);


  /**
   * The frame is assigned before accessMBeanServer is called, because that method reaches the
   * object registry through m_serverFrame.
   */
  private MonitorServiceServerRuntime(MonitorServerFrame serverFrame, ServiceState serviceState, SystemMonitor sysMon, int nodeId, String clusterName) {
    super(serviceState, sysMon, 1, nodeId, clusterName);
    this.m_serverFrame = serverFrame;
    accessMBeanServer();
  }


  /**
   * Builds the instance only on the first call; later calls ignore their arguments and return the
   * existing object until deleteInstance clears it.
   */
  public static MonitorServiceServerRuntime createInstance(MonitorServerFrame serverFrame, ServiceState serviceState, SystemMonitor sysMon, int nodeId, String clusterName) {
    if (instance == null) {
      instance = new MonitorServiceServerRuntime(serverFrame, serviceState, sysMon, nodeId, clusterName);
    }
    return instance;

  }

  /**
   * Returns null before createInstance has run or after deleteInstance.
   */
  public static MonitorServiceServerRuntime getInstance() {
    return instance;
  }


  //monitoring configurator methods
  public String[][] getApplicationsWithGrmgCustomizing() throws RemoteException {

    // Lists the deployed applications, collapses runs of equal adjacent names, and keeps those
    // whose configuration holds grmg-customizing.xml. The TreeSet sorts the kept names and drops
    // any remaining repeats. The result has two rows: the sorted names and an empty second row.
    // Null is returned when the listing is empty or failed.
    String[] apps = null;
    Vector appsWithRepetition = new Vector();
    TreeSet appsWithGrmgCustomizing = new TreeSet();

    // The deploy service is fetched from the object registry once and cached for later calls.
    if (instanceDS == null) {
      instanceDS = (DeployService)m_serverFrame.getServiceContext().getContainerContext().getObjectRegistry().getServiceInterface("deploy");
    } //end of if

    try {

      apps = instanceDS.listApplications(null, null);

    } catch (RemoteException ex) {
      // A failing listing is only logged; apps stays null and the method returns null below.
      LOCATION.debugT(ex.getMessage());
    } //end of catch

    if (apps == null || apps.length == 0) {
      return null;

    } else {

      String curApp = apps[0];
      appsWithRepetition.add(curApp);

      // Only adjacent repeats are skipped: [a, a, b, a] becomes [a, b, a], and the TreeSet later
      // removes the second a.
      for (int i=1; i<apps.length; i++) {

        if (!curApp.equals(apps[i])) {
          appsWithRepetition.add(apps[i]);
          curApp = apps[i];
        } //end of if

      } //end of for

      // The handler is cached in a field shared with getCustomizing and saveCustomizing; failing
      // to get it ends the call with a RemoteException.
      if (configHandler == null) {
        try {
          configHandler = getConfigurationHandler();
        } catch (ConfigurationException ex) {
          throw new RemoteException("Can not get applications with customization.");
        } //end of catch

      } //end of if

      Configuration temp = null;
      for (int i=0; i < appsWithRepetition.size(); i++) {

        curApp = (String) appsWithRepetition.elementAt(i);

        try {

          temp = null;
          // An application without this configuration raises NameNotFoundException and is just
          // skipped; other failures are likewise logged and skipped, so one entry cannot stop the
          // listing.
          temp = configHandler.openConfiguration("apps/" + curApp + "/" + "Monitoring Configurator", 0);
          if (temp.existsFile("grmg-customizing.xml")) {
            appsWithGrmgCustomizing.add(curApp);
          } //end of if

          temp.close();

        } catch (NameNotFoundException ex) {
          LOCATION.debugT(ex.getMessage());
        } catch (Exception ex) {
          LOCATION.debugT(ex.getMessage());
        } finally {

          if (temp != null) {
            try {
              temp.close();
            } catch (Exception ex) {
              LOCATION.debugT(ex.getMessage());
            }
          }

        } //end of finally

      } //end of for

      apps = new String[appsWithGrmgCustomizing.size()];
      Iterator elements = appsWithGrmgCustomizing.iterator();

      int counter = 0;
      while (elements.hasNext()) {
        apps[counter] = (String) elements.next();
        counter++;
      } //end of while

      String[][] result = new String[2][];
      result[0] = apps;
      result[1] = new String[0];

      return result;

    } //end of else

  } //end of function getApplicationsWithGrmgCustomizing


  public String getCustomizing(String applicationName) throws RemoteException {

    // Same lazy handler lookup as above, but the failure is logged before the RemoteException is
    // thrown.
    if (configHandler == null) {
      try {
        configHandler = getConfigurationHandler();
      } catch (ConfigurationException ex) {

        Category.SYS_SERVER.logThrowableT(
            500,
            LOCATION,
            "Could not get DB configuration for application " + applicationName,
            ex
        );

        throw new RemoteException("Could not get customizing file for application because of problems with DB.");

      }
    } //end of if

    Configuration temp = null;
    InputStream ins = null;

    try {

      temp = configHandler.openConfiguration("apps/" + applicationName + "/" + "Monitoring Configurator", 0);

      ins = temp.getFile("grmg-customizing.xml");

      // Each byte read is appended as one char, and the text is turned back into bytes for the
      // parser.
      StringBuffer str = new StringBuffer(10000);
      int next;
      while ((next = ins.read()) != -1) {
        char c = (char) next;
        str.append(c);
      } //end of while

      String customizing = str.toString();

DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
factory.setIgnoringElementContentWhitespace(true);
// External entities are turned off before the builder is created, since a factory's features apply
// to the builders it makes afterwards.
disableExternalEntities(factory);
DocumentBuilder builder = factory.newDocumentBuilder();
ByteArrayInputStream bais = new ByteArrayInputStream(customizing.getBytes());
Document doc = builder.parse(bais);
Element root = doc.getDocumentElement();

//get currents dispatcher port and host
ClusterMonitor clusterMonitor = m_serverFrame.getServiceContext().getClusterContext().getClusterMonitor();
// The first two digits of this node's cluster id select the participant. With id 1234500 the
// prefix is "12", and the first participant of type 1 whose id starts with "12" supplies the host
// name and the http port settings.
int clusterID = clusterMonitor.getCurrentParticipant().getClusterId();
String clusterIDsub = clusterID + "";
clusterIDsub = clusterIDsub.substring(0, 2);

ClusterElement dispClusterElem = null;
ClusterElement[] cluster = clusterMonitor.getParticipants();
for (int i=0; i<cluster.length; i++) {
  if (cluster[i].getType() == 1) {
    if ((cluster[i].getClusterId() + "").startsWith(clusterIDsub)) {
      dispClusterElem = cluster[i];
      break;
    }
  }
}


// The admin adapter reads that participant's "Ports" property of the "http" service, which is
// split into entries below.
RemoteAdminInterface rai = (RemoteAdminInterface)m_serverFrame.getServiceContext().getContainerContext().getObjectRegistry().getServiceInterface("adminadapter");
ServiceAdministrator serviceAdmin = rai.getServiceAdministrator();
String httpPorts = serviceAdmin.getServiceProperty(dispClusterElem.getClusterId(), "http", "Ports");
// Each parenthesised group becomes one properties block once its commas turn into line breaks. For
// example, "(Port=50000,Type=http)(Port=50001,Type=ssl)" yields httpPort 50000 and httpsPort
// 50001, and groups without Type are skipped.
StringTokenizer tokenizer = new StringTokenizer(httpPorts, "()", false);

String httpPort = PORT;
String httpsPort = HTTPSPORT;

while (tokenizer.hasMoreElements()) {

  String nextElem = tokenizer.nextToken().replace(',', '\n');

  //process this element as properties
  Properties proprts = new Properties();
  proprts.load(new ByteArrayInputStream(nextElem.getBytes()));

  String type = proprts.getProperty("Type");
  if (type == null) {
    continue;
  } //end of if

  // Only the first http entry and the first ssl entry are used; later ones of the same type are
  // ignored.
  if (httpPort.equals(PORT) && type.equals("http")) {
    httpPort = proprts.getProperty("Port");
  } //end of if

  if (httpsPort.equals(HTTPSPORT) && type.equals("ssl")) {
    httpsPort = proprts.getProperty("Port");
  } //end of if

 } //end of while


// These system properties fill %SID and %INST in scenario descriptions.
String sapSID = System.getProperty("SAPSYSTEMNAME");
String sapINST = System.getProperty("SAPSYSTEM");

String host = dispClusterElem.getAddress().getHostName();
String hostAbstr = null;
// Descriptions get the host name cut at its first dot, so "srv01.corp.local" becomes "srv01";
// start URLs keep the full name.
if (host.indexOf('.') == -1) {
  hostAbstr = new String(host);
} else {
  hostAbstr = host.substring(0, host.indexOf('.'));
}


NodeList scenStartURNodeList = root.getElementsByTagName(GrmgTreeNode.GRMG_SCEN_START_URL_STR);
for (int i=0; i<scenStartURNodeList.getLength(); i++) {

  // Only the first child of each start URL element is looked at, and it is rewritten only when it
  // is a text node. Every %HTTPSPORT, %PORT and %HOST in its trimmed value is replaced, in that
  // order.
  Node startURLTextNode = scenStartURNodeList.item(i).getChildNodes().item(0);
  if (startURLTextNode.getNodeType() == Node.TEXT_NODE) {

    String value = startURLTextNode.getNodeValue().trim();
    int index;

    while ((index = value.indexOf(HTTPSPORT)) != -1) {
      String tempstring = value.substring(0, index);
      tempstring += httpsPort;
      tempstring += value.substring(index + HTTPSPORT.length());
      value = tempstring;
    }


    while ((index = value.indexOf(PORT)) != -1) {
      String tempstring = value.substring(0, index);
      tempstring += httpPort;
      tempstring += value.substring(index + PORT.length());
      value = tempstring;
    }

    while ((index = value.indexOf(HOST)) != -1) {
      String tempstring = value.substring(0, index);
      tempstring += host;
      tempstring += value.substring(index + HOST.length());
      value = tempstring;
    }


    startURLTextNode.setNodeValue(value);

  } //end of if

} //end of for

// Descriptions are handled the same way, but %HOST gets the short host name and %SID and %INST get
// the system properties read above.
NodeList scenDescriptionNodeList = root.getElementsByTagName(GrmgTreeNode.GRMG_SCEN_DESC_STR);
for (int i=0; i<scenDescriptionNodeList.getLength(); i++) {
  Node scenarioDescriptionTextNode = scenDescriptionNodeList.item(i).getChildNodes().item(0);
  if (scenarioDescriptionTextNode.getNodeType() == Node.TEXT_NODE) {

    String value = scenarioDescriptionTextNode.getNodeValue().trim();
    int index;
    while ((index = value.indexOf(HOST)) != -1) {
      String tempstring = value.substring(0, index);
      tempstring += hostAbstr;
      tempstring += value.substring(index + HOST.length());
      value = tempstring;
    } //end of while

    while ((index = value.indexOf(SID)) != -1) {
      String tempstring = value.substring(0, index);
      tempstring += sapSID;
      tempstring += value.substring(index + SID.length());
      value = tempstring;
    } //end of while


    while ((index = value.indexOf(INST)) != -1) {
      String tempstring = value.substring(0, index);
      tempstring += sapINST;
      tempstring += value.substring(index + INST.length());
      value = tempstring;
    } //end of while

    scenarioDescriptionTextNode.setNodeValue(value);

  } //end of if

} //end of for

// The changed DOM is written out through buildGrmgCustomizing, so the returned text is reformatted
// rather than the stored bytes.
customizing = buildGrmgCustomizing(root, 0);

      return customizing;

    } catch (NameNotFoundException ex) {

      Category.SYS_SERVER.logThrowableT(
          500,
          LOCATION,
          "Application " + applicationName + " has no " + "grmg-customizing.xml",
          ex
      );

      throw new RemoteException("No configuration for this application.\nProbabliy configuration is redeployed with no cutomization.");

    } catch (SAXException ex) {

      // A SAXException means the stored file is not well-formed XML; like the other failures, it
      // is logged and rethrown as a RemoteException for the caller.
      Category.SYS_SERVER.logThrowableT(
          500,
          LOCATION,
          "XML related problems with grmg-cusotmizign.xml for application " + applicationName,
          ex
      );

      throw new RemoteException("Problem with your customization file.\nIt cann't be parsed and is not well formated XML.");

    } catch (Exception ex) {

      Category.SYS_SERVER.logThrowableT(
          500,
          LOCATION,
          "Could not get cuttomizing file for application " + applicationName,
          ex
      );

      throw new RemoteException("Could not get cuttomizing file for this application.");

    } finally {

      // Both the configuration and the stream are closed here on every path, and close failures
      // are only logged.
      if (temp != null) {
        try {
          temp.close();
        } catch (Exception ex) {
          LOCATION.debugT(ex.getMessage());
        }
      }

      if (ins != null) {
        try {
          ins.close();
        } catch (Exception ex) {
          LOCATION.debugT(ex.getMessage());
        }
      }

    } //end of finally

  } //end of method getCustomizing


  public void saveCustomizing(String applicationName, String customizing) throws RemoteException {

    // Lazy handler lookup shared with the other configurator methods.
    if (configHandler == null) {
      try {
        configHandler = getConfigurationHandler();
      } catch (ConfigurationException ex) {
        throw new RemoteException();
      }
    } //end of if

    Configuration config = null;
    String oldCustomizing = null;
    InputStream inputStream = null;

    try {

      // The stored file is read before writing, because the merge below needs its placeholder
      // texts.
      config = configHandler.openConfiguration("apps/" + applicationName + "/" + "Monitoring Configurator", 1);

      inputStream = config.getFile("grmg-customizing.xml");

      StringBuffer str = new StringBuffer(10000);
      int next;

      while ((next = inputStream.read()) != -1) {
        char c = (char) next;
        str.append(c);
      } //end of while

      oldCustomizing = str.toString();

      // The incoming text is not stored unchanged: placeholder texts from the stored version are
      // put back into scenarios of the same name.
      String newCustomizing = preserverTemplatesInGRMGCustomizing(customizing, oldCustomizing);

      config.updateFileAsStream("grmg-customizing.xml", new ByteArrayInputStream(newCustomizing.getBytes()));

      // The update is committed through the handler; any exception up to here is logged and
      // reported with its message.
      configHandler.commit();

    } catch (Exception ex) {

      Category.SYS_SERVER.logThrowableT(500, LOCATION, "", ex);
      throw new RemoteException("Propplems occured, could not save file.\n" + ex.getMessage());

    } finally {

      if (config != null) {
        try {
          config.close();
        } catch (Exception ex) {
          LOCATION.debugT(ex.getMessage());
        }
      }

      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (Exception ex) {
          LOCATION.debugT(ex.getMessage());
        } //end of catch
      }

    } //end of finally

  } //end of function saveCustomizing


  public void saveCustomizingInCCMSAgent(String applicationName, String customizing) throws RemoteException {

    // The configuration store is written first, so it is already updated when the agent directory
    // steps below fail. The agent file gets the customizing text as passed in, not the merged
    // text.
    saveCustomizing(applicationName, customizing);

    // An unset or empty DIR_PERF ends the call with "CCMS Agent not available".
    String ccmsAgentDir = JStartupFramework.getParam("DIR_PERF");

    if (ccmsAgentDir != null && ccmsAgentDir.length() != 0) {

      String sid = null;

      sid = System.getProperty("SAPMYNAME");
      if (sid == null) {
        sid = System.getProperty("SAPSYSTEM");
      } //end of if

      if (sid == null) {
        sid = "";
      } //end of if

      // The sid comes from SAPMYNAME, then SAPSYSTEM, else it is empty. With DIR_PERF /perf, sid
      // X1 and application vendor/app, the file is /perf/grmg/GRMG_X1_vendor~app.xml, and the
      // slash replacement keeps the name a single path element.
      File customizingFile = new File(ccmsAgentDir
          + File.separator
          + "grmg"
          + File.separator
          + "GRMG"
          + "_" + sid
          + "_" + applicationName.replace('/', '~')
          + ".xml"
      );

      // Any name whose canonical path is not directly inside the grmg directory is refused before
      // a file is opened.
      if (!isDirectChild(new File(ccmsAgentDir + File.separator + "grmg"), customizingFile)) {
        throw new RemoteException("Problems with CCMS Agent. Could not save customization.");
      } //end of if

      RandomAccessFile writeFile = null;

      try {

        // Mode "rw" creates the file if it is missing. setLength cuts off the tail of a longer
        // earlier file, then the bytes are written from offset 0. A missing grmg directory
        // surfaces as FileNotFoundException.
        writeFile = new RandomAccessFile(customizingFile, "rw");
        writeFile.setLength(customizing.length());
        writeFile.write(customizing.getBytes());

      } catch (java.io.FileNotFoundException ex) {

        throw new RemoteException("Problems with CCMS Agent. No GRMG directory");

      } catch (java.io.IOException ex) {

        // After a failed write, the partly written file is deleted before the error is logged and
        // reported.
        customizingFile.delete();

        Category.SYS_SERVER.logThrowableT(
            500,
            LOCATION,
            "Could not save customizing file in GRMG directory of CCMS Agent.",
            ex
        );

        throw new RemoteException("Problems with CCMS Agent. Could not save customization.");

      } finally {

        if (writeFile != null) {

          try {
            writeFile.close();
          } catch (Exception ex) {
            LOCATION.debugT("Could not close configuration when saving customizing for application " +applicationName);
          }

        }

      } //end of finally

    } else {

      throw new RemoteException("CCMS Agent not available");

    } //dir_perf

  } //end of function saveCustomizingInCCMSAgent


  protected ServiceContext getServiceContext() {
    return m_serverFrame.getServiceContext();
  }


  /**
   * Sets the inherited mbs field to the "jmx" service from the object registry; it is called from
   * the constructor.
   */
  protected void accessMBeanServer() {
    ApplicationServiceContext servCtx = (ApplicationServiceContext)getServiceContext();
    ServiceContainerContext contCtx = (ServiceContainerContext)servCtx.getContainerContext();
    mbs = (MBeanServer)contCtx.getObjectRegistry().getServiceInterface("jmx");
  }

  /**
   * A new CcmsConnectorInfo is built from the service context on every call.
   */
  protected CcmsConnectorInfo getCcmsConnectorInfo() {
    ApplicationServiceContext appServCtx = (ApplicationServiceContext)getServiceContext();
    return new CcmsConnectorInfo(appServCtx);
  }


  /**
   * After this, the next createInstance call builds a fresh instance.
   */
  protected static void deleteInstance() {
    instance = null;
  }


  // true if the file lies directly in the given directory
  private static boolean isDirectChild(File dir, File file) {
    try {
      // Both paths are made canonical, so "." and ".." segments are resolved before the parent is
      // compared. A file with no parent, or any IOException, gives false.
      File parent = file.getCanonicalFile().getParentFile();
      return parent != null && parent.equals(dir.getCanonicalFile());
    } catch (java.io.IOException ex) {
      LOCATION.debugT(ex.getMessage());
      return false;
    }
  }


  // keeps the parser from resolving external entities in customizing files
  private static void disableExternalEntities(DocumentBuilderFactory factory) {
    // If the parser rejects a feature, this is only logged at debug level, and parsing goes on
    // with that parser's default.
    try {
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    } catch (Exception ex) {
      LOCATION.debugT(ex.getMessage());
    }
  }


  /**
   * Matches scenarios of the new and the stored customizing by the trimmed text of their first
   * scenario-name element. For each match, it puts the stored start URL or description back into
   * the new document when the stored text holds a placeholder. It then serializes the new
   * document.
   */
  protected String preserverTemplatesInGRMGCustomizing(String newCustomizing, String oldCustomizing) throws Exception {


Element root = null;
DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
factory.setIgnoringElementContentWhitespace(true);
disableExternalEntities(factory);
DocumentBuilder builder = factory.newDocumentBuilder();
ByteArrayInputStream bais = new ByteArrayInputStream(newCustomizing.getBytes());
Document doc = builder.parse(bais);
root = doc.getDocumentElement();

NodeList nodeList = root.getElementsByTagName(GrmgTreeNode.GRMG_SCENARIO_STR);
// If two scenarios share a name, the later one replaces the earlier in the map and only it is
// considered.
HashMap newScenarios = new HashMap(); //keeps in each entry: 1 key is scenarioName, 2 value is Element of the scenario
Element tempScenario = null;
NodeList tempScenarios = null;

for (int i=0; i<nodeList.getLength(); i++) {

  tempScenario = (Element) nodeList.item(i);
  tempScenarios = tempScenario.getElementsByTagName(GrmgTreeNode.GRMG_SCEN_NAME_STR); //get the name of the scenario
  String scenarioName = tempScenarios.item(0).getFirstChild().getNodeValue().trim();
  newScenarios.put(scenarioName, tempScenario);

}


//get the old scenarios into structure HashMap

bais = new ByteArrayInputStream(oldCustomizing.getBytes());
doc = builder.parse(bais);
Element oldRoot = doc.getDocumentElement();
nodeList = oldRoot.getElementsByTagName(GrmgTreeNode.GRMG_SCENARIO_STR);
HashMap oldScenarios = new HashMap();
tempScenario = null;
tempScenarios = null;

for (int i=0; i<nodeList.getLength(); i++) {

  tempScenario = (Element) nodeList.item(i);
  tempScenarios = tempScenario.getElementsByTagName(GrmgTreeNode.GRMG_SCEN_NAME_STR); //get the name of the scenario
  String scenarioName = tempScenarios.item(0).getFirstChild().getNodeValue().trim();
  oldScenarios.put(scenarioName, tempScenario);

}



// Only scenarios found in both versions are touched. New-only scenarios pass through unchanged,
// and old-only ones are dropped, because the result is built from the new document.
Iterator iter = newScenarios.keySet().iterator();

while (iter.hasNext()) {

  Object key = iter.next();
  if (!oldScenarios.containsKey(key)) {
    continue;
  }

  Element scen2 = (Element)newScenarios.get(key);
  Element scen1 = (Element)oldScenarios.get(key);

  tempScenarios = scen1.getElementsByTagName(GrmgTreeNode.GRMG_SCEN_START_URL_STR);
  Node tempNode1 = tempScenarios.item(0).getFirstChild();
  String str1 = tempNode1.getNodeValue().trim();

  tempScenarios = scen1.getElementsByTagName(GrmgTreeNode.GRMG_SCEN_DESC_STR);
  tempNode1 = tempScenarios.item(0).getFirstChild();
  String str2 = tempNode1.getNodeValue().trim();


  if ((str1.indexOf(HOST) != -1) || (str1.indexOf(PORT) != -1) || (str1.indexOf(HTTPSPORT) != -1)) {
    tempScenarios = scen2.getElementsByTagName(GrmgTreeNode.GRMG_SCEN_START_URL_STR);
    tempNode1 = tempScenarios.item(0).getFirstChild();
    tempNode1.setNodeValue(str1);
  }

  // Same rule for the description, with %HOST, %SID and %INST as the trigger tokens.
  if ((str2.indexOf(HOST) != -1) || (str2.indexOf(SID) != -1) || (str2.indexOf(INST) != -1)) {
    tempScenarios = scen2.getElementsByTagName(GrmgTreeNode.GRMG_SCEN_DESC_STR);
    tempNode1 = tempScenarios.item(0).getFirstChild();
    tempNode1.setNodeValue(str2);
  }

} //end of while


String customizing = buildGrmgCustomizing(root, 0);

return customizing;

} //end of function preserverTemplatesInGRMGCustomizing


/**
 * Recursively writes a node as indented text, two spaces per level. For example, <a><b>x</b></a>
 * at level 0 gives "<a>", "  <b>", "    x", "  </b>", "</a>", each on its own line.
 */
protected String buildGrmgCustomizing(Node root, int level) {

  String tmp = new String();

  String ident = "";

  for (int i=0; i<level; i++) {
    ident += "  ";
  } //end of for

  // Text is trimmed, so whitespace-only text between elements yields an empty string and leaves no
  // blank lines.
  if (root.getNodeType() == Node.TEXT_NODE) {

    String value = root.getNodeValue().trim();

    if (value.length() > 0) {

      value = ident + GrmgTreeNode.formatXMLEntityReferences(value) + "\n";

    } //end of if

    return value;

  }  else if (root.getNodeType() == Node.COMMENT_NODE) {

    tmp = ident + "<!--" + root.getNodeValue().trim() + "-->\n";
    return tmp;

  }   //end of if

  NodeList childNodes = null;

  // Elements are written with their tag name only, followed by each child one level deeper. Nodes
  // that are not elements, text or comments contribute an empty string.
  if (root instanceof Element) {

    tmp += ident + "<" + root.getNodeName() + ">\n";

    childNodes = root.getChildNodes();

    for (int i=0; i<childNodes.getLength(); i++) {
      tmp += buildGrmgCustomizing(childNodes.item(i), level + 1);
    } //end of for

    tmp += ident + "</" + root.getNodeName() + ">\n";

  } //end of if

  return tmp;

} //end of function buildGrmgCustomizing

} //end of class MonitorServiceServerRuntime
