/*
 * Presents all J2EE engine instances of one system as a single J2EEAgent. Queries are answered by
 * the agent at index 0 of a lazily built agent array, which getAllAgents moves the central
 * instance to; commands and setters go through a dynamic proxy whose RequestDispatcher calls the
 * same method on every instance agent and keeps each agent's result in a shared table. getOutput,
 * getLastErrorMessage and getInformation then merge those stored results. CCMS customizing
 * (de)registration runs through a MonitorService MBean, and its header and error buffer stay in
 * effect only until the next dispatched call clears the header.
 */
package com.sap.engine.services.monitor.agent.server;

import static com.sap.tc.logging.Category.SYS_SERVER;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.monitor.agent.AbstractAgent;
import com.sap.engine.services.monitor.agent.AgentInformation;
import com.sap.engine.services.monitor.agent.Conf;
import com.sap.engine.services.monitor.agent.DoubleStackAgent;
import com.sap.engine.services.monitor.agent.HTMLHelper;
import com.sap.engine.services.monitor.agent.J2EEAgent;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import javax.management.MBeanServer;
import javax.management.ObjectName;

public class J2EEServerAgentImpl extends AbstractAgentImpl implements J2EEAgent
{

  /**
   * System name handed to every agent created here; also keys the persistency handler and is the
   * last fallback of getSystemID.
   */
  private String systemName = null;
  /**
   * Filled once by getAllAgents and reused afterwards; index 0 holds the central instance agent
   * when its name is among the listed instances.
   */
  private J2EEAgent[] allAgents = null;
  /**
   * Maps each agent object to its instance name, for log lines and for the per-instance
   * registration flags written in register().
   */
  private HashMap instanceNames = null;
  /**
   * Agent for this server's own instance, created once by getMyAgent.
   */
  private J2EEAgent myAgent = null;
  private String myInstanceName = null;
  /**
   * Dynamic proxy created by getRequestDispatcher; every call on it fans out to all agents.
   */
  private J2EEAgent requestDispatcher = null;
  /**
   * Per-agent results of the last dispatched call, keyed by agent; agents that returned null have
   * no entry, and it is null while a dispatch is running or after one failed.
   */
  private Hashtable dispatchedResult = null;
  /**
   * Long SID from setLongSID or picked up in makePersistent; null means getSystemID asks the
   * central instance instead.
   */
  private String longSID = null;
  private String centralInstanceName = null;
  /**
   * Passwords remembered from the setters so register() can persist them; the admin password also
   * authenticates the CCMS registration.
   */
  private String adminPassword = null;
  private String csmregPassword = null;
  /**
   * Set only by the CCMS (de)registration methods and cleared by every dispatched call, so
   * non-null means the last operation was a CCMS (de)registration.
   */
  private String errorMessageHeader = null;
  /**
   * Error text returned by the MonitorService after a failed CCMS (de)registration; null on
   * success or when an exception occurred.
   */
  private byte[] ccmsRegistrationErrorBuffer = null;

  /**
   * Initial size of the CCMS message buffer and chunk size used when copying agent output streams.
   */
  private static int LOG_BUFFER_SIZE = 8192;

  /**
   * serverAgentImplClass has no initializer, so the class object stored here during class
   * initialization is kept and reused.
   */
  private static Location location = Location.getLocation(J2EEServerAgentImpl.serverAgentImplClass == null ? (J2EEServerAgentImpl.serverAgentImplClass = classForName("com.sap.engine.services.monitor.agent.server.J2EEServerAgentImpl") ) : J2EEServerAgentImpl.serverAgentImplClass);

  static Class serverAgentImplClass;
  static Class j2eeAgentClass;

  /**
   * Resolves every instance agent eagerly, so a system without instance information fails at
   * construction instead of at the first call.
   */
  public J2EEServerAgentImpl(String systemName)
  {
    this.systemName = systemName;
    J2EEAgent[] allAgents = null;
    try {
      allAgents = getAllAgents();
    }
    catch (Throwable t) {
      // The cause's stack trace is printed into the message text, so it survives even though the
      // cause itself is not chained.
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      PrintStream ps = new PrintStream(output);
      ps.println("No J2EE Engine instance information available");
      ps.println("\nAdditional Information :\n");
      t.printStackTrace(ps);
      throw new RuntimeException(output.toString());
    }
    // Because the array is cached afterwards, later getCentralInstanceAgent calls on a constructed
    // object return a non-null agent.
    if (allAgents == null || allAgents.length == 0)
      throw new RuntimeException("No J2EE Engine instance information available");
  }

  /**
   * Intentionally empty; this agent keeps no file names of its own.
   */
  protected void refreshFileNames()
  {
    // do nothing !
  }

  /**
   * Like the other plain getters here, this asks only the central instance agent and logs the
   * value before and after.
   */
  public String getDefaultConfigurationDirectory()
  {
    String me = "getDefaultConfigurationDirectory()";
    location.infoT(SYS_SERVER, me);
    String directory = getCentralInstanceAgent().getDefaultConfigurationDirectory();
    location.infoT(SYS_SERVER, me+" "+directory);
    return directory;
  }

  public String getDefaultAgentDirectory()
  {
    String me = "getDefaultAgentDirectory()";
    location.infoT(SYS_SERVER, me);
    String directory = getCentralInstanceAgent().getDefaultAgentDirectory();
    location.infoT(SYS_SERVER, me+" "+directory);
    return directory;
  }

  public boolean isProfileFileValid()
  {
    String me = "isProfileFileValid()";
    location.infoT(SYS_SERVER, me);
    boolean isValid = getCentralInstanceAgent().isProfileFileValid();
    location.infoT(SYS_SERVER, me+" "+String.valueOf(isValid));
    return isValid;
  }

  /**
   * The name gets the central instance prefix, e.g. central instance "ci" and "prof.pfl" give
   * "(ci) prof.pfl"; setters strip it again via getLocalFileName.
   */
  public String getProfileName()
  {
    String me = "getProfilename()";
    location.infoT(SYS_SERVER, me);
    String profileName = getServerFileName(getCentralInstanceAgent().getProfileName());
    location.infoT(SYS_SERVER, me+" "+profileName);
    return profileName;
  }

  /**
   * Intentionally empty; the profile name is read from the central instance only.
   */
  public void setProfileName(String profileName)
  {
    // do nothing !
  }

  public String getDefaultProfileDirectory()
  {
    String me = "getDefaultProfileDirectory()";
    location.infoT(SYS_SERVER, me);
    String directory = getCentralInstanceAgent().getDefaultProfileDirectory();
    location.infoT(SYS_SERVER, me+" "+directory);
    return directory;
  }

  public String getDefaultProfileFileName()
  {
    String me = "getDefaultProfileFileName()";
    location.infoT(SYS_SERVER, me);
    String fileName = getCentralInstanceAgent().getDefaultProfileFileName();
    location.infoT(SYS_SERVER, me+" "+fileName);
    return fileName;
  }

  public String getLongSID()
  {
    String me = "getLongSID()";
    location.infoT(SYS_SERVER, me);
    String longSID = getCentralInstanceAgent().getLongSID();
    location.infoT(SYS_SERVER, me+" "+longSID);
    return longSID;
  }

  /**
   * Sends the SID to every agent, then keeps it locally (null stored as "") so getSystemID and
   * makePersistent use it.
   */
  public void setLongSID(String longSID)
  {
    String me = "setLongSID("+longSID+")";
    location.infoT(SYS_SERVER, me);
    getRequestDispatcher().setLongSID(longSID);
    this.longSID = (longSID == null ? "" : longSID);
    location.infoT(SYS_SERVER, "setLongSID() done");
  }

  public String getAdminClient()
  {
    String me = "getAdminClient()";
    location.infoT(SYS_SERVER, me);
    String adminClient = getCentralInstanceAgent().getAdminClient();
    location.infoT(SYS_SERVER, me+" "+adminClient);
    return adminClient;
  }

  /**
   * The password is returned unchanged but masked in the log line.
   */
  public String getAdminPassword()
  {
    String me = "getAdminPassword()";
    location.infoT(SYS_SERVER, me);
    String adminPassword = getCentralInstanceAgent().getAdminPassword();
    location.infoT(SYS_SERVER, me+" XXXXXX");
    return adminPassword;
  }

  public String getAdminSystem()
  {
    String me = "getAdminSystem()";
    location.infoT(SYS_SERVER, me);
    String adminSystem = getCentralInstanceAgent().getAdminSystem();
    location.infoT(SYS_SERVER, me+" "+adminSystem);
    return adminSystem;
  }

  public String getAdminUser()
  {
    String me = "getAdminUser()";
    location.infoT(SYS_SERVER, me);
    String adminUser = getCentralInstanceAgent().getAdminUser();
    location.infoT(SYS_SERVER, me+" "+adminUser);
    return adminUser;
  }

  public String getAgentBaseFileName()
  {
    String me = "getAgentBaseFileName()";
    location.infoT(SYS_SERVER, me);
    String fileName = getCentralInstanceAgent().getAgentBaseFileName();
    location.infoT(SYS_SERVER, me+" "+fileName);
    return fileName;
  }

  public String getAgentConfigurationBaseFileName()
  {
    String me = "getAgentConfigurationBaseFileName()";
    location.infoT(SYS_SERVER, me);
    String fileName = getCentralInstanceAgent().getAgentConfigurationBaseFileName();
    location.infoT(SYS_SERVER, me+" "+fileName);
    return fileName;
  }

  /**
   * The configuration is logged as "*" only, not its content.
   */
  public Conf getConf()
  {
    String me = "getConf()";
    location.infoT(SYS_SERVER, me);
    Conf conf = getCentralInstanceAgent().getConf();
    location.infoT(SYS_SERVER, me, "*");
    return conf;
  }

  public String getConfigFileName()
  {
    String me = "getConfigFileName()";
    location.infoT(SYS_SERVER, me);
    String fileName = getServerFileName(getCentralInstanceAgent().getConfigFileName());
    location.infoT(SYS_SERVER, me+" "+fileName);
    return fileName;
  }

  public String getCsmregClient()
  {
    String me = "getCsmregClient()";
    location.infoT(SYS_SERVER, me);
    String csmregClient = getCentralInstanceAgent().getCsmregClient();
    location.infoT(SYS_SERVER, me+" "+csmregClient);
    return csmregClient;
  }

  public String getCsmregPassword()
  {
    String me = "getCsmregPassword()";
    location.infoT(SYS_SERVER, me);
    String password = getCentralInstanceAgent().getCsmregPassword();
    location.infoT(SYS_SERVER, me+" XXXXXX");
    return password;
  }

  public String getCsmregSystem()
  {
    String me = "getCsmregSystem()";
    location.infoT(SYS_SERVER, me);
    String csmregSystem = getCentralInstanceAgent().getCsmregSystem();
    location.infoT(SYS_SERVER, me+" "+csmregSystem);
    return csmregSystem;
  }

  public String getCsmregUser()
  {
    String me = "getCsmregUser()";
    location.infoT(SYS_SERVER, me);
    String csmregUser = getCentralInstanceAgent().getCsmregUser();
    location.infoT(SYS_SERVER, me+" "+csmregUser);
    return csmregUser;
  }

  public String getExecutableFileName()
  {
    String me = "getExecutableFileName()";
    location.infoT(SYS_SERVER, me);
    String fileName = getServerFileName(getCentralInstanceAgent().getExecutableFileName());
    location.infoT(SYS_SERVER, me+" "+fileName);
    return fileName;
  }

  /**
   * The proxy returns only the first agent's output; collectInputStreamResults joins it with the
   * other instances' stored outputs.
   */
  public InputStream getOutput()
  {
    String me = "getOutput()";
    location.infoT(SYS_SERVER, me);
    InputStream singleAgentOutput = getRequestDispatcher().getOutput();
    return collectInputStreamResults(singleAgentOutput);
  }

  /**
   * Three cases: after a dispatched command the agents' messages are merged; after a CCMS call
   * without a buffer the base class message is used; otherwise the header is followed by the
   * MonitorService text.
   */
  public InputStream getLastErrorMessage()
  {
    String me = "getLastErrorMessage()";
    location.infoT(SYS_SERVER, me);
    if (errorMessageHeader == null) {
      // a normal command has been executed
      // => return just the result from its last error message
      InputStream singleMessage = getRequestDispatcher().getLastErrorMessage();
      return collectInputStreamResults(singleMessage);
    }
    // Reached after a successful CCMS call or after one that threw, where setLastErrorMessage
    // stored the exception for the base class.
    if (ccmsRegistrationErrorBuffer == null)
      return super.getLastErrorMessage();

    // (de)registration of the CCMS Customizing has recently been executed
    // => return the error message
    ByteArrayOutputStream messageBuffer = new ByteArrayOutputStream(LOG_BUFFER_SIZE);
    PrintStream ps = new PrintStream(messageBuffer);
    // A header starting with "Error" is printed red; the deregistration warning header is printed
    // in the orange colour.
    boolean isError = errorMessageHeader.trim().startsWith("Error");
    HTMLHelper.printBoldLine(ps, errorMessageHeader, (isError ? "red" : "#d08030"));
    // Concatenates the HTML header with the raw bytes from the MonitorService without copying them
    // into one buffer.
    return new SequenceInputStream(new ByteArrayInputStream(messageBuffer.toByteArray()),
      new ByteArrayInputStream(ccmsRegistrationErrorBuffer));
  }

  public boolean isConfigFileValid()
  {
    String me = "isConfigFileValid()";
    location.infoT(SYS_SERVER, me);
    boolean isValid = getCentralInstanceAgent().isConfigFileValid();
    location.infoT(SYS_SERVER, me+" "+String.valueOf(isValid));
    return isValid;
  }

  public boolean isExecutableValid()
  {
    String me = "isExecutableValid()";
    location.infoT(SYS_SERVER, me);
    boolean isValid = getCentralInstanceAgent().isExecutableValid();
    location.infoT(SYS_SERVER, me+" "+String.valueOf(isValid));
    return isValid;
  }

  public boolean isValid()
  {
    String me = "isValid()";
    location.infoT(SYS_SERVER, me);
    boolean isValid = getCentralInstanceAgent().isValid();
    location.infoT(SYS_SERVER, me+" "+String.valueOf(isValid));
    return isValid;
  }

  public boolean makePersistent()
  {
    String me = "makePersistent()";
    location.infoT(SYS_SERVER, me);
    boolean result = makePersistent(null);
    location.infoT(SYS_SERVER, me+" "+String.valueOf(result));
    return result;
  }

  /**
   * Persists the central instance first, copies its long SID and configuration to every other
   * instance, then persists all agents through the dispatcher.
   */
  public boolean makePersistent(Component parent)
  {
    String me = "makePersistent(parent)";
    location.infoT(SYS_SERVER, me);

    // A null parent selects the variant without a UI parent on the central agent.
    if (parent == null)
      getCentralInstanceAgent().makePersistent();
    else
      getCentralInstanceAgent().makePersistent(parent);

    // Only when no SID was set through setLongSID does the central instance's own SID get used.
    if (longSID == null) {
      // retrieve the longSID of the central instance
      longSID = getCentralInstanceAgent().getLongSID();
      location.infoT(SYS_SERVER, "makePersistent() : centralInstanceLongSID retrieved "+longSID);
    }

    // retrieve the configuration of the central instance
    Conf centralConf = getCentralInstanceAgent().getConf();

    J2EEAgent[] agents = null;
    try {
      agents = getAllAgents();
    }
    catch (Exception e1) {
      return false;
    }
    if (agents == null)
      return false;

    // propagate the configuration to the instance agents
    for (int index = 1; index < agents.length; index++) {
      // instanceNames is filled by getAllAgents, which ran just above, so the lookup finds each
      // agent.
      location.infoT(SYS_SERVER, "makePersistent() : setLongSID("+instanceNames.get(agents[index])+") "+longSID);
      agents[index].setLongSID(longSID);
      location.infoT(SYS_SERVER, "makePersistent() : setConf("+instanceNames.get(agents[index])+")");
      agents[index].setConf(centralConf);
    }
    // Cleared so later getSystemID calls ask the central instance again instead of using the value
    // from this run.
    longSID = null;

    // performs the own makePersistent(Component parent)
    location.infoT(SYS_SERVER, me);
    boolean result = false;
    // This dispatch also reaches index 0, so the central instance persists a second time; the
    // returned value is its result.
    if (parent == null)
      result = getRequestDispatcher().makePersistent();
    else
      result = getRequestDispatcher().makePersistent(parent);
    location.infoT(SYS_SERVER, me+" "+String.valueOf(result));
    return result;
  }

  public void printLog()
  {
    super.printLog();
  }

  public void refresh()
  {
    String me = "refresh()";
    location.infoT(SYS_SERVER, me);
    getRequestDispatcher().refresh();
    location.infoT(SYS_SERVER, me+" done");
  }

  /**
   * Not dispatched: registers each agent in array order, so the central instance at index 0 goes
   * first, and records each instance's outcome with the persistency handler.
   */
  public int register() throws Exception
  {
    boolean isOK = true;
    String me = "register()";
    location.infoT(SYS_SERVER, me);
    J2EEAgent[] agents = getAllAgents();
    // Runs before the handler for this system is opened and before any agent registers.
    AgentPersistencyHandler.removeAll();
    AgentPersistencyHandler handler = new AgentPersistencyHandler(systemName);
    try {
      handler.open(1);
      // Stores the remembered passwords; assureAgentIsRegistered later reads them back when an
      // instance registers on its own.
      savePasswords(handler);
      for (int index = 0; index < agents.length; index++) {
        int result = -1;
        try {
          // A failure of one agent is logged and counted as -1, and the loop goes on with the next
          // instance.
          result = agents[index].register();
        }
        catch (Throwable t) {
          SYS_SERVER.error(location, me, t);
          location.traceThrowableT(Severity.ERROR, me, t);
          result = -1;
        }
        // Any non-zero code makes the whole result fail, e.g. codes 0, -1, 0 give isOK false and a
        // return of -1.
        isOK &= (result == 0);
        handler.setRegistered(getInstanceName(agents[index]), (result == 0));
      }
    }
    catch (ConfigurationException e) {
      SYS_SERVER.error(location, me, e);
      location.traceThrowableT(Severity.ERROR, me, e);
      isOK = false;
    }
    finally {
      // The handler is closed on every path, including the ConfigurationException path.
      handler.close();
    }
    location.infoT(SYS_SERVER, me+" "+String.valueOf(isOK));
    return (isOK ? 0 : -1);
  }

  public void setAdminClient(String adminClient)
  {
    String me = "setAdminClient("+adminClient+")";
    location.infoT(SYS_SERVER, me);
    getRequestDispatcher().setAdminClient(adminClient);
    location.infoT(SYS_SERVER, "setAdminClient() done");
  }

  public void setAdminUser(String adminUser)
  {
    String me = "setAdminUser("+adminUser+")";
    location.infoT(SYS_SERVER, me);
    getRequestDispatcher().setAdminUser(adminUser);
    location.infoT(SYS_SERVER, "setAdminUser() done");
  }

  public void setCsmregClient(String csmregClient)
  {
    String me = "setCsmregClient("+csmregClient+")";
    location.infoT(SYS_SERVER, me);
    getRequestDispatcher().setCsmregClient(csmregClient);
    location.infoT(SYS_SERVER, "setCsmregClient() done");
  }

  public void setCsmregUser(String csmregUser)
  {
    String me = "setCsmregUser("+csmregUser+")";
    location.infoT(SYS_SERVER, me);
    getRequestDispatcher().setCsmregUser(csmregUser);
    location.infoT(SYS_SERVER, "setCsmregUser() done");
  }

  public void setAdminPassword(String password)
  {
    String me = "setAdminPassword(XXXXXX)";
    location.infoT(SYS_SERVER, me);
    // Kept for register() and as the CCMS registration password before being sent to all agents.
    adminPassword = password;
    getRequestDispatcher().setAdminPassword(password);
    location.infoT(SYS_SERVER, "setAdminPassword() done");
  }

  public void setConfigFileName(String configFileName)
  {
    String me = "setConfigFileName("+configFileName+")";
    location.infoT(SYS_SERVER, me);
    // Strips the "(central) " prefix the getters add, e.g. "(ci) agent.ini" becomes "agent.ini".
    getRequestDispatcher().setConfigFileName(getLocalFileName(configFileName));
    location.infoT(SYS_SERVER, me+" done");
  }

  public void setCsmregPassword(String password)
  {
    String me = "setCsmregPassword(XXXXXX)";
    location.infoT(SYS_SERVER, me);
    csmregPassword = password;
    getRequestDispatcher().setCsmregPassword(password);
    location.infoT(SYS_SERVER, "setCsmregPassword() done");
  }

  public void setExecutableFileName(String executableFileName)
  {
    String fileName = getLocalFileName(executableFileName);
    String me = "setExecutableFileName("+fileName+")";
    location.infoT(SYS_SERVER, me);
    getRequestDispatcher().setExecutableFileName(fileName);
    location.infoT(SYS_SERVER, me+" done");
  }

  public int start() throws Exception
  {
    String me = "start()";
    location.infoT(SYS_SERVER, me);
    int rc = getRequestDispatcher().start();
    location.infoT(SYS_SERVER, me+" "+String.valueOf(rc));
    return rc;
  }

  public int status() throws Exception
  {
    String me = "status()";
    location.infoT(SYS_SERVER, me);
    int rc = getRequestDispatcher().status();
    location.infoT(SYS_SERVER, me+" "+String.valueOf(rc));
    return rc;
  }

  public int stop() throws Exception
  {
    String me = "stop()";
    location.infoT(SYS_SERVER, me);
    int rc = getRequestDispatcher().stop();
    location.infoT(SYS_SERVER, me+" "+String.valueOf(rc));
    return rc;
  }

  public int unregister() throws Exception
  {
    String me = "unregister()";
    location.infoT(SYS_SERVER, me);
    // Unregisters every agent first and only then calls the static removeAll, whatever code came
    // back.
    int rc = getRequestDispatcher().unregister();
    AgentPersistencyHandler.removeAll();
    location.infoT(SYS_SERVER, me+" "+String.valueOf(rc));
    return rc;
  }

  public int version() throws Exception
  {
    String me = "version()";
    location.infoT(SYS_SERVER, me);
    // Answered by the central instance only, not dispatched.
    int rc = getCentralInstanceAgent().version();
    location.infoT(SYS_SERVER, me+" "+String.valueOf(rc));
    return rc;
  }

  public void enableCcmsCustomizing(boolean enable)
  {
    String me = "enableCcmsCustomizing()";
    location.infoT(SYS_SERVER, me+" "+String.valueOf(enable));
    getRequestDispatcher().enableCcmsCustomizing(enable);
    location.infoT(SYS_SERVER, me+" done");
  }

  public boolean isCcmsCustomizingEnabled()
  {
    String me = "isCcmsCustomizingEnabled()";
    location.infoT(SYS_SERVER, me);
    boolean isEnabled = getCentralInstanceAgent().isCcmsCustomizingEnabled();
    location.infoT(SYS_SERVER, me+" "+String.valueOf(isEnabled));
    return isEnabled;
  }

  public int registerCcmsCustomizing()
  {
    // Set before the call, so even a failing call leaves getLastErrorMessage in CCMS mode until
    // the next dispatched call.
    errorMessageHeader = "  Error during registration of CCMS Customizing destination";
    ObjectName monitorService = J2EEServerInformation.getObjectNameForMonitorServiceOnRfcEnabledNode();
    MBeanServer mBeanServer = MonitorServiceRuntime.getMBeanServer();
    String me = "registerCcmsCustomizing()";
    location.infoT(SYS_SERVER, me+" MBS : "+mBeanServer.toString()+", ON : "+monitorService.getCanonicalName());
    int result = -1;
    try {
      // The MBean is given the system ID and the admin password as two String arguments; the
      // returned Integer is the status.
      result = ((Integer)mBeanServer.invoke(monitorService, "registerCcmsCustomizing",
        new Object[] { getSystemID(), getCcmsRegistrationPassword()},
        new String[] { "java.lang.String", "java.lang.String" })).intValue();
      // On a non-zero status the MonitorService's own message bytes are fetched for
      // getLastErrorMessage.
      if (result != 0) {
        // an error occured - get error message buffer from the MonitorService
        ccmsRegistrationErrorBuffer =
         (byte[])mBeanServer.invoke(monitorService, "getLastErrorMessage", null, null);
      }
      else {
        ccmsRegistrationErrorBuffer = null;
      }
    }
    catch (Exception e) {
      SYS_SERVER.error(location, me, e);
      location.traceThrowableT(Severity.ERROR, me, e);
      // On an exception ccmsRegistrationErrorBuffer is cleared, so the message shown is the
      // one of this exception.
      ccmsRegistrationErrorBuffer = null;
      setLastErrorMessage(e);
    }
    location.infoT(SYS_SERVER, me+" "+String.valueOf(result));
    return result;
  }

  /**
   * Same flow as registerCcmsCustomizing but only passes the system ID.
   */
  public int unregisterCcmsCustomizing()
  {
    errorMessageHeader = "  Error during deregistration of CCMS Customizing destination";
    ObjectName monitorService = J2EEServerInformation.getObjectNameForMonitorServiceOnRfcEnabledNode();
    MBeanServer mBeanServer = MonitorServiceRuntime.getMBeanServer();
    String me = "unregisterCcmsCustomizing()";
    location.infoT(SYS_SERVER, me+" MBS : "+mBeanServer.toString()+", ON : "+monitorService.getCanonicalName());
    int result = -1;
    try {
      result = ((Integer)mBeanServer.invoke(monitorService, "unregisterCcmsCustomizing",
        new Object[] { getSystemID() },
        new String[] { "java.lang.String" })).intValue();
      if (result != 0) {
        // an error occured - get error message buffer from the MonitorService
        ccmsRegistrationErrorBuffer =
          (byte[])mBeanServer.invoke(monitorService, "getLastErrorMessage", null, null);
        // Status 1 is reported as a warning: the header no longer starts with "Error", so it is
        // printed in the non-red colour.
        if (result == 1)
          errorMessageHeader = "  Warning during deregistration of CCMS Customizing destination";
      }
      else {
        ccmsRegistrationErrorBuffer = null;
      }
    }
    catch (Exception e) {
      SYS_SERVER.error(location, me, e);
      location.traceThrowableT(Severity.ERROR, me, e);
      ccmsRegistrationErrorBuffer = null;
      setLastErrorMessage(e);
    }
    location.infoT(SYS_SERVER, me+" "+String.valueOf(result));
    return result;
  }

  public boolean isDoubleStack()
  {
    String me = "isDoubleStack()";
    location.infoT(SYS_SERVER, me);
    boolean isDoubleStack = getCentralInstanceAgent().isDoubleStack();
    location.infoT(SYS_SERVER, me+" "+String.valueOf(isDoubleStack));
    return isDoubleStack;
  }

  public void setConf(Conf conf)
  {
    String me = "setConf(*)";
    location.infoT(SYS_SERVER, me);
    getRequestDispatcher().setConf(conf);
    location.infoT(SYS_SERVER, me+" done");
  }

  public void setConfigFile(String configFileName, Conf conf)
  {
    String fileName = getLocalFileName(configFileName);
    String me = "setConfigFile("+fileName+", *)";
    location.infoT(SYS_SERVER, me);
    getRequestDispatcher().setConfigFile(getLocalFileName(configFileName), conf);
    location.infoT(SYS_SERVER, me+" done");
  }

  /**
   * With several stored results the AgentInformation objects are merged with add() into whichever
   * one Hashtable enumeration yields first, and that object is returned.
   */
  public AgentInformation getInformation()  throws Exception
  {
    String me = "getInformation()";
    location.infoT(SYS_SERVER, me);
    AgentInformation agentInfo = getRequestDispatcher().getInformation();
    Hashtable result = getResult();
    // Zero or one stored result means the first agent's answer is already complete.
    if (result == null || result.size() <= 1) {
      // a single instance J2EE engine
      location.infoT(SYS_SERVER, me+" single");
      return agentInfo;
    }

    agentInfo = null;
    for (Enumeration allAgentsInformation = result.elements();
      allAgentsInformation.hasMoreElements();) {
      if (agentInfo == null)
        agentInfo = (AgentInformation)allAgentsInformation.nextElement();
      else
        agentInfo.add((AgentInformation)allAgentsInformation.nextElement());
    }
    location.infoT(SYS_SERVER, me+" "+String.valueOf(result.size()));
    return agentInfo;
  }

  protected String[] createExecArguments(String[] args)
  {
    // Returns null; no process is started from this agent.
    return null;
  }

  /**
   * Exceptions while building the agent list are swallowed and give null, as does an empty list.
   */
  protected J2EEAgent getCentralInstanceAgent()
  {
    J2EEAgent[] allAgents = null;
    try {
      allAgents = getAllAgents();
    }
    catch (Exception e) {
      allAgents = null;
    }

    return ((allAgents == null || allAgents.length <= 0 ) ? null : allAgents[0]);
  }

  /**
   * Writes the values from setAdminPassword and setCsmregPassword, which are null if those setters
   * were never called.
   */
  protected void savePasswords(AgentPersistencyHandler handler) throws ConfigurationException
  {
    handler.setAdminPassword(adminPassword);
    handler.setCsmregPassword(csmregPassword);
  }

  private String getInstanceName(AbstractAgent agent)
  {
    if (instanceNames == null)
      return null;
    return (String)instanceNames.get(agent);
  }

  /**
   * Built once: the own instance gets the local agent, every other instance a J2EEAgentProxy, and
   * the central instance is swapped to index 0.
   */
  private J2EEAgent[] getAllAgents() throws Exception
  {
    if (allAgents == null) {
      location.infoT("getAllAgents()");
      instanceNames = new HashMap();
      String[] allInstanceNames = J2EEServerInformation.getAllInstanceNames();
      int numberOfInstances = allInstanceNames.length;
      allAgents = new J2EEAgent[numberOfInstances];
      for (int index = 0; index < numberOfInstances; index++) {
        String theInstanceName = allInstanceNames[index];
        // Compared to this server's own instance name to pick the in-process agent.
        if (theInstanceName.equals(getMyInstanceName())) {
          // the own server instance uses the local agent
          location.infoT("getAllAgents() : myInstance "+theInstanceName);
          allAgents[index] = getMyAgent();
        }
        else {
          allAgents[index] = J2EEAgentProxy.create(systemName, theInstanceName);
        }
        // Mapped before any swap, so each agent keeps its own name when it moves.
        instanceNames.put(allAgents[index], theInstanceName);
        if (theInstanceName.equals(getCentralInstanceName())) {
          location.infoT("getAllAgents() : centralInstance :"+theInstanceName);
          // Example: instances [A, B, C] with central B give [B, A, C]; if no name matches the
          // central one, the first listed stays at index 0.
          if (index != 0) {
            // put the central instance as the first element of the array
            // in order the register() to be called before any other
            J2EEAgent centralInstanceAgent = allAgents[index];
            allAgents[index] = allAgents[0];
            allAgents[0] = centralInstanceAgent;
          }
        }
      }
      location.infoT("getAllAgents() "+String.valueOf(allAgents.length));
    }
    return allAgents;
  }

  /**
   * A null answer is not cached, so the next call asks again.
   */
  private String getCentralInstanceName()
  {
    if (centralInstanceName == null)
      centralInstanceName = J2EEServerInformation.getCentralInstanceName();
    return centralInstanceName;
  }

  private String getMyInstanceName()
  {
    if (myInstanceName == null)
      myInstanceName = J2EEServerInformation.getMyInstanceName();
    return myInstanceName;
  }

  /**
   * Creates the double-stack variant when the installation information says so for this system.
   */
  private J2EEAgent getMyAgent()
  {
    if (myAgent == null) {
      boolean isDoubleStack = AbstractAgentImpl.getInstallationInformation().isDoubleStack(systemName);
      String instanceNumber = J2EEServerInformation.getInstanceNumber(getMyInstanceName());
      myAgent = (isDoubleStack ? new DoubleStackAgentImpl(systemName, instanceNumber) :
        new J2EEAgentImpl(systemName, instanceNumber));
    }
    return myAgent;
  }

  /**
   * The proxy implements J2EEAgent with that interface's class loader; every call on it runs
   * RequestDispatcher.invoke.
   */
  private J2EEAgent getRequestDispatcher()
  {
    if (requestDispatcher == null) {
      ClassLoader cl = (j2eeAgentClass == null ? (j2eeAgentClass = classForName("com.sap.engine.services.monitor.agent.J2EEAgent") ) : j2eeAgentClass).getClassLoader();
      requestDispatcher = (J2EEAgent)Proxy.newProxyInstance(cl, new Class[] { (j2eeAgentClass == null ? (j2eeAgentClass = classForName("com.sap.engine.services.monitor.agent.J2EEAgent") ) : j2eeAgentClass)}, new RequestDispatcher());
    }
    return requestDispatcher;
  }

  private void setResult(Hashtable result)
  {
    dispatchedResult = result;
  }

  private Hashtable getResult()
  {
    return dispatchedResult;
  }

  private String getServerFileName(String fileName)
  {
    // Example: central instance "ci" and "agent.ini" give "(ci) agent.ini"; null stays null.
    return (fileName == null ? null : getCentralInstanceNamePrefix()+fileName);
  }

  private String getLocalFileName(String fileName)
  {
    // With no central name the prefix is "", which every name starts with, so the name comes back
    // unchanged.
    if (fileName == null)
      return null;
    String prefix = getCentralInstanceNamePrefix();
    if (fileName.startsWith(prefix))
      fileName = fileName.substring(prefix.length());
    return fileName;
  }

  private String getCentralInstanceNamePrefix()
  {
    String centralInstanceName =  getCentralInstanceName();
    return (centralInstanceName==null ? "" : "("+centralInstanceName+") ");
  }

  /**
   * Joins the outputs of all agents from the last dispatch into one in-memory stream, central
   * instance first and the rest in Hashtable enumeration order.
   */
  private InputStream collectInputStreamResults(InputStream singleAgentOutput)
  {
    String me = "collectInputStreamResults()";
    location.infoT(SYS_SERVER, me);
    Hashtable result = getResult();
    // Zero or one stored result means the passed stream is already the whole output.
    if (result == null || result.size() <= 1) {
      // a single instance J2EE engine
      location.infoT(SYS_SERVER, me+" single");
      return singleAgentOutput;
    }

    // start with the output of the central instance - if exists
    J2EEAgent centralInstanceAgent = getCentralInstanceAgent();
    J2EEAgent theAgent = null;
    if (centralInstanceAgent != null && result.containsKey(centralInstanceAgent)) {
      singleAgentOutput = (InputStream)result.get(centralInstanceAgent);
      // Removing the central entry from the shared table keeps it from being read a second time in
      // the loop below.
      result.remove(centralInstanceAgent);
    }
    Enumeration allAgentsOutput = result.elements();
    // The passed stream is the index-0 result, so it is null exactly when the central agent stored
    // nothing, and the first other stream starts the output.
    if (singleAgentOutput == null)
      singleAgentOutput = (InputStream)allAgentsOutput.nextElement();
    int size = 0;
    byte[] buf = new byte[LOG_BUFFER_SIZE];
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    do {
      try {
        // Each stream is read to its end in chunks of LOG_BUFFER_SIZE bytes.
        for (int got = singleAgentOutput.read(buf); got >=0; got = singleAgentOutput.read(buf))
          buffer.write(buf, 0, got);
      }
      catch (Exception e) {
        SYS_SERVER.error(location, me, e);
        location.traceThrowableT(Severity.ERROR, me, e);
      }
      singleAgentOutput =
        (allAgentsOutput.hasMoreElements() ? (InputStream)allAgentsOutput.nextElement() : null);
    }
    while (singleAgentOutput != null);
    // The logged count excludes the central entry removed above.
    location.infoT(SYS_SERVER, me+" "+String.valueOf(result.size()));
    return new ByteArrayInputStream(buffer.toByteArray());
  }

  public String getSystemName()
  {
    return systemName;
  }

  /**
   * Order of preference: the long SID set here, then the central instance's non-empty long SID,
   * then the system name.
   */
  protected String getSystemID()
  {
    if (longSID != null)
      return longSID;
    String centralInstanceLongSID = getCentralInstanceAgent().getLongSID();
    return ( (centralInstanceLongSID == null || centralInstanceLongSID.length() <= 0 )
      ? systemName : centralInstanceLongSID );
  }

  /**
   * The admin password set through setAdminPassword serves as the CCMS registration password.
   */
  protected String getCcmsRegistrationPassword()
  {
    return adminPassword;
  }

  /**
   * Registers this server's own instance when the persistency handler says it needs it: copies
   * configuration and long SID from the central instance, persists, restores the stored passwords,
   * registers and records the result. Errors are logged, never thrown.
   */
  public static void assureAgentIsRegistered()
  {
    String me = "assureAgentIsRegistered()";
    try {
      location.infoT(SYS_SERVER, me);
      String instanceName = J2EEServerInformation.getMyInstanceName();
      // The system name comes from the SAPSYSTEMNAME system property, not from an agent object.
      String systemName = System.getProperty("SAPSYSTEMNAME");
      AgentPersistencyHandler handler = new AgentPersistencyHandler(systemName);
      try {
        handler.open(1);
        if (handler.isRegistrationRequired(instanceName)) {
          location.infoT(SYS_SERVER, me, " Registration required");
          boolean isDoubleStack = AbstractAgentImpl.getInstallationInformation().isDoubleStack(systemName);
          String instanceNumber = J2EEServerInformation.
            getInstanceNumber(instanceName);
          J2EEAgentImpl agent = (isDoubleStack) ? new DoubleStackAgentImpl(systemName, instanceNumber) :
            new J2EEAgentImpl(systemName, instanceNumber);
          // retrieve configuration from the central instance
          String centralInstanceName = J2EEServerInformation.getCentralInstanceName();
          J2EEServerInformation.getObjectNameForMonitorService(centralInstanceName);
          J2EEAgent centralInstanceAgent = J2EEAgentProxy.create(systemName, centralInstanceName);
          Conf conf = centralInstanceAgent.getConf();
          agent.setConf(conf);
          String longSID = centralInstanceAgent.getLongSID();
          agent.setLongSID(longSID);
          // Persisted before the passwords are set and before registering, matching the order in
          // the central flow.
          agent.makePersistent();
          agent.setAdminPassword(handler.getAdminPassword());
          agent.setCsmregPassword(handler.getCsmregPassword());
          // Local double-stack passwords are only passed on when that agent reports it needs the
          // double-stack registration.
          if (agent instanceof DoubleStackAgent && ((DoubleStackAgent)agent).needsDoubleStackRegistration()) {
            ((DoubleStackAgent)agent).setLocalAdminPassword(handler.getLocalAdminPassword());
            ((DoubleStackAgent)agent).setLocalCsmregPassword(handler.getLocalCsmregPassword());
          }
          int rc = agent.register();
          // The outcome is written for this instance, so a later check sees whether registration
          // succeeded.
          handler.setRegistered(instanceName, (rc == 0));
          // Only when the central instance has CCMS customizing on is the MonitorService asked to
          // update it for this system.
          if (centralInstanceAgent.isCcmsCustomizingEnabled()) {
            location.infoT(SYS_SERVER, me + " updateCcmsCustomizing");
            ObjectName monitorService = J2EEServerInformation.getObjectNameForMonitorServiceOnRfcEnabledNode();
            MBeanServer mBeanServer = MonitorServiceRuntime.getMBeanServer();
            int result = ((Integer)mBeanServer.invoke(monitorService, "updateCcmsCustomizing",
              new Object[] { systemName }, new String[] { "java.lang.String" })).intValue();
            location.infoT(SYS_SERVER, me + " updateCcmsCustomizing "+String.valueOf(result));
          }
        }
      }
      catch (Exception e) {
        SYS_SERVER.error(location, me, e);
        location.traceThrowableT(Severity.ERROR, me, e);
      }
      finally {
        handler.close();
      }
    }
    catch (Throwable t) {
      SYS_SERVER.error(location, me, t);
      location.traceThrowableT(Severity.ERROR, me, t);
    }
    location.infoT(SYS_SERVER, me+" done");
  }

  protected String getErrorMessageHeader()
  {
    return errorMessageHeader;
  }

  /**
   * Invocation handler behind the request dispatcher proxy; runs one interface method on each
   * agent of the shared array.
   */
  protected class RequestDispatcher implements InvocationHandler
  {
    public Object invoke(Object proxy, Method method, Object[] args)
      throws Throwable
    {
      // Clearing the header returns getLastErrorMessage to the merged agent messages after any
      // dispatched call.
      errorMessageHeader = null;
      J2EEAgent[] agents = getAllAgents();

      // conceptually that's a lazy programming !
      // should be accurate and takes into account the return value of the method
      setResult(null);

      Hashtable allResults = new Hashtable();
      // Agents are called in array order, so the central instance at index 0 runs before the
      // others.
      for (int index = 0; index < agents.length; index++) {
        String me = "invoke("+method.getName()+") "+(String)instanceNames.get(agents[index]);
        location.infoT(SYS_SERVER, me);
        Object result = null;
        try {
          result = method.invoke(agents[index], args);
        }
        catch (InvocationTargetException e) {
          // The agent's own exception is rethrown; the remaining agents are skipped and the stored
          // result stays null.
          throw e.getTargetException();
        }
        // Void methods and null returns leave no entry, so the table can hold fewer entries than
        // there are agents.
        if (result != null)
          allResults.put(agents[index], result);
        location.infoT(SYS_SERVER, me+" done");
      }
      setResult(allResults);
      // The caller sees the central instance's result; the others are only reachable through
      // getResult.
      return (agents.length > 0) ? allResults.get(agents[0]) : null;
    }
  }

  /**
   * Turns a missing class into NoClassDefFoundError, an Error, so static initializers and callers
   * need no checked-exception handling.
   */
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
