package com.sap.engine.services.rfcengine;

import java.io.Serializable;

/**
 * The settings of one RFC bundle: the program ID it registers at the gateway with, the gateway,
 * the number of server processes, and the logon data of the application server its repository
 * reads function metadata from (or, for a middleware bundle, its profile file), and the SNC settings
 * of its connections. It goes to and from the RFC engine's runtime MBean, so it is
 * serializable; the running state is the engine's, as it last reported it.
 */
public class BundleConfiguration implements Serializable {

  static final long serialVersionUID = 1L;

  private String programId;
  private String gatewayHost;
  private String gatewayServer;
  private int processesNumber;
  private boolean local;
  private String applicationServerHost;
  private String systemNumber;
  private String logonLanguage;
  private String logonClient;
  private String logonUser;
  private String logonPassword;
  private boolean unicode;
  private boolean running;
  private int maxConnections;
  private String profileName;
  private boolean useSnc;
  private String sncName;
  private String sncLib;
  private String authPartner;
  private int sncQop;

  public String getProgramId() {
    return programId;
  }

  public void setProgramId(String programId) {
    this.programId = programId;
  }

  public String getGatewayHost() {
    return gatewayHost;
  }

  public void setGatewayHost(String gatewayHost) {
    this.gatewayHost = gatewayHost;
  }

  public String getGatewayServer() {
    return gatewayServer;
  }

  public void setGatewayServer(String gatewayServer) {
    this.gatewayServer = gatewayServer;
  }

  public int getProcessesNumber() {
    return processesNumber;
  }

  public void setProcessesNumber(int processesNumber) {
    this.processesNumber = processesNumber;
  }

  public boolean isLocal() {
    return local;
  }

  public void setLocal(boolean local) {
    this.local = local;
  }

  public String getApplicationServerHost() {
    return applicationServerHost;
  }

  public void setApplicationServerHost(String applicationServerHost) {
    this.applicationServerHost = applicationServerHost;
  }

  public String getSystemNumber() {
    return systemNumber;
  }

  public void setSystemNumber(String systemNumber) {
    this.systemNumber = systemNumber;
  }

  public String getLogonLanguage() {
    return logonLanguage;
  }

  public void setLogonLanguage(String logonLanguage) {
    this.logonLanguage = logonLanguage;
  }

  public String getLogonClient() {
    return logonClient;
  }

  public void setLogonClient(String logonClient) {
    this.logonClient = logonClient;
  }

  public String getLogonUser() {
    return logonUser;
  }

  public void setLogonUser(String logonUser) {
    this.logonUser = logonUser;
  }

  public String getLogonPassword() {
    return logonPassword;
  }

  public void setLogonPassword(String logonPassword) {
    this.logonPassword = logonPassword;
  }

  public boolean isUnicode() {
    return unicode;
  }

  public void setUnicodeState(boolean unicode) {
    this.unicode = unicode;
  }

  public void setRunningState(boolean running) {
    this.running = running;
  }

  public boolean isRunning() {
    return running;
  }

  public int getMaxConnections() {
    return maxConnections;
  }

  public void setMaxConnections(int maxConnections) {
    this.maxConnections = maxConnections;
  }

  /**
   * The profile file a middleware bundle is configured by, in place of the gateway and logon data.
   */
  public String getProfileName() {
    return profileName;
  }

  public void setProfileName(String profileName) {
    this.profileName = profileName;
  }

  /**
   * Whether the bundle's connections are secured with SNC (name, library, partner and quality of
   * protection below).
   */
  public boolean getUseSnc() {
    return useSnc;
  }

  public void setUseSnc(boolean useSnc) {
    this.useSnc = useSnc;
  }

  public String getSncName() {
    return sncName;
  }

  public void setSncName(String sncName) {
    this.sncName = sncName;
  }

  public String getSncLib() {
    return sncLib;
  }

  public void setSncLib(String sncLib) {
    this.sncLib = sncLib;
  }

  public String getAuthPartner() {
    return authPartner;
  }

  public void setAuthPartner(String authPartner) {
    this.authPartner = authPartner;
  }

  /**
   * The SNC quality of protection code: 1 authentication only, 2 integrity, 3 privacy,
   * 8 default, 9 maximum.
   */
  public int getSncQop() {
    return sncQop;
  }

  public void setSncQop(int sncQop) {
    this.sncQop = sncQop;
  }
}
