/*
 * Gathers a description of the running server installation into a SystemInfo object. It draws on
 * JMX, admin and deploy interfaces found through JNDI, the startup framework's cluster control, a
 * JDBC data source and component version data. The constructor must succeed first: it opens the
 * naming context, finds the kernel MBean and reads the message and enqueue server host and port
 * into fields that later calls reuse. getSystemInfo builds a cluster controller from the stored
 * message server address, fills the result from each source in turn and exits the controller in a
 * finally block. The static helpers share one anonymously built instance, while the credentialed
 * variants build a new instance on every call.
 */
package com.sap.engine.monitor.infoapp;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.bc.proj.jstartup.api.JStartupClusterControlException;
import com.sap.bc.proj.jstartup.api.JStartupClusterController;
import com.sap.bc.proj.jstartup.api.JStartupClusterInstance;
import com.sap.bc.proj.jstartup.api.JStartupControlInstance;
import com.sap.bc.proj.jstartup.api.JStartupControlProcess;
import com.sap.bc.proj.jstartup.api.JStartupInitialFactory;
import com.sap.bc.proj.jstartup.api.JStartupInstantiationException;
import com.sap.engine.services.adminadapter.descriptor.ServiceDescriptor;
import com.sap.engine.services.adminadapter.interfaces.ConvenienceEngineAdministrator;
import com.sap.engine.services.adminadapter.interfaces.RemoteAdminInterface;
import com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator;
import com.sap.engine.services.deploy.DeployService;
import com.sap.jmx.ObjectNameFactory;
import com.sap.sl.util.cvers.api.CVersFactoryIF;
import com.sap.sl.util.cvers.api.CVersManagerIF;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * A factory for obtaining information about the local
 * SAP J2EE Engine installation.
 */
public class SystemInfoFactory {
  
  private static final Location LOCATION =
    Location.getLocation(SystemInfoFactory.class);
    
  /**
   * JNDI name of the data source that getSystemInfo opens only to read database product and driver
   * metadata.
   */
  private static final String DATASOURCE = "jdbc/SAP/BC_ADM";

  /**
   * Signature for a JMX invoke of an operation with one String argument, used for
   * getValidityPeriod on the licensing manager.
   */
  private static final String[] STRING_SIGNATURE =
    new String[]{String.class.getName()};

  /**
   * Arguments to readCVers: SC and DC alone select whole software and development component lists,
   * while the vendor, name, SC and NO_SUBSYS together pick out the two single components stored on
   * SystemInfo.
   */
  private static final String NO_SUBSYS = "NO_SUBSYS";
  private static final String SC = "SC";
  private static final String DC = "DC";
  private static final String SAP_JEE = "SAP-JEE";
  private static final String SAP_JEECOR = "SAP-JEECOR";
  private static final String SAP_COM = "sap.com";
  
  /**
   * Process names compared case-insensitively in getProcessInfo to decide which ports are read for
   * a process.
   */
  private static final String DISPATCHER = "dispatcher";
  private static final String SDM = "SDM";
  
  /**
   * Fallback for a missing system name property or an empty instance name string, and the enqueue
   * host until the constructor assigns it.
   */
  private static final String UNKNOWN_VALUE = "UNKNOWN";

  /**
   * Keys read either from the local JVM's system properties or from a cluster node's
   * SystemProperties attribute.
   */
  private static final String PROP_SAPSYSTEMNAME = "SAPSYSTEMNAME";
  private static final String PROP_SAP_J2EE_ENGINE_VERSION = "SAP_J2EE_Engine_Version";
  private static final String PROP_OS_NAME = "os.name";
  private static final String PROP_OS_ARCH = "os.arch";
  private static final String PROP_OS_VERSION = "os.version";
  private static final String PROP_VM_NAME = "java.vm.name";
  private static final String PROP_VM_VENDOR = "java.vm.vendor";
  private static final String PROP_VM_VERSION = "java.vm.version";
  
  /**
   * Parameter names passed to JStartupFramework.getParam; the returned values go straight into
   * SystemInfo.
   */
  private static final String PARAM_DB_NAME = "j2ee/dbname";
  private static final String PARAM_DB_TYPE = "j2ee/dbtype";
  private static final String PARAM_DB_HOST = "j2ee/dbhost";
  private static final String PARAM_DIR_INSTANCE = "DIR_INSTANCE";
  private static final String PARAM_INSTANCE_NAME = "INSTANCE_NAME";
  private static final String DIR_GLOBAL = "DIR_GLOBAL";
  
  private static final String SEC_STORE_PROPERTIES_FILE = "SecStore.properties";
  private static final String SEC_STORE_KEY_FILE = "SecStore.key";
  
  /**
   * Keys inside the SLD generation Properties from which getSldUrl builds the central SLD address.
   */
  private static final String ATTR_SLD_GENERATION_PARAMS = "GenerationParams";
  private static final String PROP_SLD_GENERATION_HTTP_HOST = "HttpHost";
  private static final String PROP_SLD_GENERATION_HTTP_PORT = "HttpPort";
  private static final String PROP_SLD_GENERATION_USE_HTTPS = "UseHttps";

  private static final String ATTR_LICENSING_INST_NO = "InstNo";
  private static final String ATTR_LICENSING_SYS_NO = "SysNo";
  
  private static final String ATTR_STANDARD_PROPERTIES = "Properties";

  /**
   * JMX names of per-node MBeans, computed once in the static block below; a malformed name fails
   * class initialization with ExceptionInInitializerError, since these final fields must be
   * assigned.
   */
  private static final ObjectName LICENSING_MANAGER_ON;
  private static final ObjectName LICENSING_SERVICE_ON;
  private static final ObjectName SLD_SERVICE_ON;
  private static final ObjectName UME_STANDARD_SERVICE_ON;
  static {
    try {
      LICENSING_MANAGER_ON = ObjectNameFactory.getNameForServerChildPerNode(
                                  "SAP_J2EEKernelRuntimePerNode", "LicensingManager", null, null);
      LICENSING_SERVICE_ON = ObjectNameFactory.getNameForServerChildPerNode(
                                  "SAP_J2EEServiceRuntimePerNode", "licensing", null, null);
      SLD_SERVICE_ON = ObjectNameFactory.getNameForServerChildPerNode(
                                  "SAP_J2EEServiceRuntimePerNode", "sld", null, null);
      UME_STANDARD_SERVICE_ON = ObjectNameFactory.getNameForServerChildPerNode(
                                  "SAP_J2EEServicePerNode", "com.sap.security.core.ume.service", null, null);
    } catch (MalformedObjectNameException cce) {
      throw new ExceptionInInitializerError(cce);
    }
  }

  /**
   * Instance kept by the no-argument getFactory; created on first use and reused, so its JNDI
   * lookups and message server address are read only once per class load.
   */
  private static SystemInfoFactory factory = null;

  private InitialContext ctx;
  /**
   * Handles obtained from JNDI in the constructor: mbsc serves every MBean read and invoke, while
   * the admin interface and deploy service are used only by the two map methods.
   */
  MBeanServerConnection mbsc;
  RemoteAdminInterface remoteAdminInterface;
  DeployService deployService;
  /**
   * Message server address, assigned only in the constructor and used by createClusterController.
   */
  private final String msHost;
  private final int msPort;
  /**
   * Enqueue defaults: the port stays 0 when the property is missing or not numeric.
   */
  private String enquHost = UNKNOWN_VALUE;
  private int enquPort = 0;
  
  /**
   * Creates a <code>SystemInfoFactory</code> using anonymous JNDI authentication. 
   *
   * @exception SystemInfoException
   */
  public SystemInfoFactory() throws SystemInfoException {
    // A null username makes the constructor use a plain InitialContext with no environment.
    this(null, null);
  }

  /**
   * Creates a <code>SystemInfoFactory</code> using user provided JNDI authentication. 
   *
   * @exception SystemInfoException
   */
  public SystemInfoFactory(String username, String password) throws SystemInfoException {
    String msPortString;
    String enquPortString;
    try {     
      // With a username, the context gets the domain flag plus principal and credentials; the
      // password is passed as given, even if null.
      if (username != null) {
        Properties environment = new Properties();
        environment.put("domain", "true");
        environment.put("java.naming.security.principal", username);
        environment.put("java.naming.security.credentials", password);
        ctx = new InitialContext(environment);
      }
      else
        ctx = new InitialContext();
      // Any lookup failure, including a ClassCastException on a wrong object type, falls into the
      // catch below and becomes a SystemInfoException.
      mbsc = (MBeanServerConnection) ctx.lookup("jmx");
      remoteAdminInterface = (RemoteAdminInterface) ctx.lookup("adminadapter");
      deployService = (DeployService) ctx.lookup("deploy");
    
      // Only the first kernel MBean returned by the pattern query is used; an empty result aborts
      // construction.
      ObjectName kernelQuery = ObjectNameFactory.getPatternForServerChildPerNode(
                                 "SAP_J2EEKernelPerNode", null, null);
      Iterator namesIter = mbsc.queryNames(kernelQuery, null).iterator();
      if (!namesIter.hasNext())
        throw new SystemInfoException("unable to get system info, no kernel MBean found, " +
                                      "query was " + kernelQuery);
      ObjectName kernelName = (ObjectName) namesIter.next();
      
      String[] managerPropertySignature = new String[]{String.class.getName(), String.class.getName()};

      // get params of message servers
      msHost = (String) mbsc.invoke(kernelName, "getManagerProperty", new Object[]
                       {"ClusterManager", "ms.host"}, managerPropertySignature);
      msPortString = (String) mbsc.invoke(kernelName, "getManagerProperty", new Object[]
        {"ClusterManager", "ms.port"}, managerPropertySignature);
      
      // get enqueue server params
      enquHost = (String) mbsc.invoke(kernelName, "getManagerProperty", new Object[]
                       {"LockingManager", "enqu.host"}, managerPropertySignature);
      enquPortString = (String) mbsc.invoke(kernelName, "getManagerProperty", new Object[]
        {"LockingManager", "enqu.port"}, managerPropertySignature);
    }
    catch (Exception nnfe) {
      throw new SystemInfoException("unable to get system info, unable to retreive message server host", 
                                                                                                nnfe);
    }
    // Host and port are mandatory: a null value or a non-numeric port aborts construction, e.g.
    // "3900" parses to 3900 while "39x0" throws.
    if (msHost == null)                                                                                           
      throw new SystemInfoException("unable to get system info, unable to retreive message server host, null");
      if (msPortString == null)
        throw new SystemInfoException("unable to get system info, unable to retreive message server port, null");
      try {                                                             
        msPort = Integer.parseInt(msPortString);
      }
      catch (NumberFormatException nfe) {
        throw new SystemInfoException("unable to get system info, unable to retreive message server port", 
                                                                                                 nfe);
      }                                                             
      // The enqueue port is optional: null or unparseable text keeps the default 0 without an
      // error.
      if (enquPortString != null) {
      try {
      enquPort = Integer.parseInt(enquPortString);
      }
      catch (NumberFormatException nfe) {}
      }
  }

  
  /**
   * Unlike the no-argument getFactory, this builds a fresh factory on each call and repeats every
   * JNDI and JMX lookup.
   */
  public static SystemInfoFactory getFactory(String username, String password) throws SystemInfoException {
      return new SystemInfoFactory(username, password);
    }

  /**
   * Lazy creation: if construction throws, the field stays null and the next call tries again.
   */
  static SystemInfoFactory getFactory() throws SystemInfoException {
    SystemInfoFactory theFactory = factory;
    if(theFactory == null) {
      theFactory = new SystemInfoFactory();
      factory = theFactory;
    }
    return theFactory;
  }

  /**
   * Gets system information using anonymous JNDI authentication
   */
  public static SystemInfo getInfo() throws SystemInfoException  {

    return getFactory().getSystemInfo();
  }

  
  /**
   * Gets system information using user provided JNDI authentication
   */
  public static SystemInfo getInfo(String username, String password) throws SystemInfoException  {
    return getFactory(username, password).getSystemInfo();
  }

  /**
   * Gets the node specific Java system properties.
   */

  public static Properties getSystemProperties(int clusterID) throws SystemInfoException {
    // Only building the cached factory can throw; a failed MBean read yields an empty Properties
    // instead.
    return getFactory().getSystemPropertiesImpl(clusterID);
  }
  
  /**
   * Gets the node specific JVM paramters.
   */
  
  public static String[] getJVMParams(int clusterID) throws SystemInfoException {
    // Returns null when the VmParameters attribute cannot be read.
    return getFactory().getJVMParamsImpl(clusterID);
   }
 /**
  * Map application name and status of deploy services
  * @param hash map name and staus
  * @param clusterID cluster node of server
  * @throws RemoteException
  */
  public void mapAppNamesToStatus(Hashtable hash, int clusterID) throws RemoteException{
    
    // listApplications is called with null arguments; each name's status is looked up on the node
    // name resolved from clusterID, before '~' is replaced by '/', because the lookup needs the
    // original name. Names with null status are left out, e.g. "v~app" with status "S" becomes the
    // entry "v/app" -> "S".
    String applicationNames[] = deployService.listApplications(null, null);
    if (applicationNames != null) {
      String serverName = remoteAdminInterface.getConvenienceEngineAdministrator().getClusterNodeName(clusterID); 
      for(int i = 0, size = applicationNames.length; i < size; i++){
        String applicationName = applicationNames[i];
        String appStatus = deployService.getApplicationStatus(applicationName, serverName);
        applicationName = applicationName.replace('~', '/');
        if(appStatus != null){
        hash.put(applicationName,appStatus);
        }
      }
    }
  }
/**
 * Map service name and status running on server
 * @param hash map name and status, filled by this method
 * @param clusterID cluster node of server
 * @throws RemoteException
 */
public void mapServiceNamesToStatus(Hashtable hash, int clusterID) throws RemoteException{
    
    // Services whose descriptor is null are skipped; the rest are stored under their name with '~'
    // replaced by '/' and a status word.
    ConvenienceEngineAdministrator cea = remoteAdminInterface.getConvenienceEngineAdministrator();
    ServiceAdministrator serviceAdmin = remoteAdminInterface.getServiceAdministrator();
    String serviceNames[] = cea.getAllServices(clusterID);
    if (serviceNames != null) {
      for(int i = 0, size = serviceNames.length; i < size; i++){
        String sName = serviceNames[i];
        ServiceDescriptor sDesc = (ServiceDescriptor)serviceAdmin.getDescriptor(clusterID, sName);
        if(sDesc != null){
          String statusStr = null;
          // component descriptor status codes
          switch(sDesc.getStatus()) {
            case 1: statusStr = "MISSING";
              break;
            case 2: statusStr = "DEPLOYED";
              break;
            case 3: statusStr = "RESOLVED";
              break;
            case 4: statusStr = "LOADED";
              break;
            case 5: statusStr = "ACTIVE";
              break;
            default : statusStr = "unknown";
           
          }
          sName = sName.replace('~', '/');
          hash.put(sName, statusStr);
        }
      }
    }
  }
  
  public SystemInfo getSystemInfo() throws SystemInfoException {

    // Create cluster controller
    JStartupClusterController clusterController = createClusterController();

    // The controller is created before this try, so a creation failure needs no exit, while any
    // later failure still reaches the finally block.
    try {
      
      SystemInfo info = new SystemInfo();
      
      // The system name comes from the local JVM property and falls back to UNKNOWN.
      String systemName = System.getProperty(PROP_SAPSYSTEMNAME,UNKNOWN_VALUE);

      //** set jstartup configuration infos **
      
      info.setName(systemName);
      // The message server fields are read back from the controller, which was built from msHost
      // and msPort; the enqueue values are the ones the constructor stored.
      info.setMsHost(clusterController.getMsHost());
      info.setMsPort(String.valueOf(clusterController.getMsPort()));
      info.setEnquHost(enquHost);
      info.setEnquPort(enquPort);
      
      // Database name and host are startup framework parameters and are stored as returned, even
      // if null.
      info.setDbName(JStartupFramework.getParam(PARAM_DB_NAME));
      info.setDbHost(JStartupFramework.getParam(PARAM_DB_HOST));           

      info.setInstanceDir(JStartupFramework.getParam(PARAM_DIR_INSTANCE));
      
      //** set db vendor infos **


      Connection conn = null;
      // A separate local context, shadowing the field, is opened just for the data source and
      // closed in the finally block with the connection.
      InitialContext ctx = null;
      // Any failure here, including the null-connection check, is rewrapped as a data source
      // lookup error and aborts getSystemInfo.
      try {
        ctx = new InitialContext();
        DataSource dataSource = (DataSource) ctx.lookup(DATASOURCE);
        conn = dataSource.getConnection();
        if (conn == null)
          throw new SystemInfoException("unable to obtain connection from datasource " + DATASOURCE);

        DatabaseMetaData metaData = conn.getMetaData();
        // Without metadata the four database vendor and driver fields stay unset.
        if (metaData != null) {
          info.setDbVendor(metaData.getDatabaseProductName());
          info.setDbVersion(metaData.getDatabaseProductVersion());
          info.setDbDriverVendor(metaData.getDriverName());
          info.setDbDriverVersion(metaData.getDriverVersion());
        }
      }
      catch (Exception e) {
        throw new SystemInfoException("unable to lookup datasource " + DATASOURCE, e);
      }
      finally {
        // Close errors are swallowed so that they neither replace the result nor hide the
        // exception already propagating.
        if (conn != null)
          try {
            conn.close();
          }
          catch (SQLException ignored) {}
        if (ctx != null)
          try {
            ctx.close();
          }
          catch (NamingException ignored) {}
      }

      //** set license info **
      info.setLicenses(getLiscenseInfo());
      // Installation and system numbers become null when their attributes cannot be read, whereas
      // getLiscenseInfo throws if the product list is unreadable.
      info.setInstallationNumber(getInstallationNumber());
      info.setSystemNumber(getSystemNumber());
      
      //** set component infos **
      try {
        // Component versions are required: any failure is logged and rethrown, which ends
        // getSystemInfo.
        CVersManagerIF cversManager = CVersFactoryIF.getInstance().createCVersManager();
        info.setSoftwareComponents(cversManager.readCVers(SC));
        info.setDevelopmentComponents(cversManager.readCVers(DC));
        info.setSapJ2eeComponent(cversManager.readCVers(SAP_COM, SAP_JEE, SC, NO_SUBSYS));
        info.setSapJ2eeCoreComponent(cversManager.readCVers(SAP_COM, SAP_JEECOR, SC, NO_SUBSYS));
      }
      catch (Exception e) {
        Category.SYS_SERVER.logThrowableT(400, LOCATION, 
                                          "unable to read component versions", e);
        throw new SystemInfoException("unable to read component infromation", e);
      }


      //** set instance infos **
      info.setInstances(getInstanceInfo(clusterController));
      
      //** set SLD infos **
      info.setSldUrl(getSldUrl());
      //** set UME infos **
      setUmeInfo(info);
      
      

      // Instance info failures abort the call, while the SLD and UME steps only log, so the result
      // can carry a null SLD URL.
      return info;
    }
    finally {
      // Releases the controller whether the method returns or throws.
      if (clusterController != null)
        clusterController.exit();
    }
  }

  /**
   * Reads the UME properties.
   * @param info
   */
    private void setUmeInfo(SystemInfo info){

      // Reads the Properties attribute of the UME service MBean; a failure is logged and never
      // reaches the caller.
      try {
        Properties props = (Properties)mbsc.getAttribute(UME_STANDARD_SERVICE_ON, ATTR_STANDARD_PROPERTIES);
      }
      catch (Exception e) {
        Category.SYS_SERVER.logThrowableT(400, LOCATION,
                                      "unable to retrieve UME properties", e);
      }
  }

  /**
   * Returns null when the attribute read or the String cast fails; the failure is only logged.
   */
  private String getInstallationNumber() {
    String number = null;
    
    try {
      number = (String) mbsc.getAttribute(LICENSING_SERVICE_ON, ATTR_LICENSING_INST_NO);
    }
    catch (Exception e) {
      Category.SYS_SERVER.logThrowableT(400, LOCATION,
                                        "unable to retrieve installation number", e);
    }
    return number;
  }
  
  private String getSystemNumber() {
    String number = null;
    
    try {
      number = (String) mbsc.getAttribute(LICENSING_SERVICE_ON, ATTR_LICENSING_SYS_NO);
    }
    catch (Exception e) {
      Category.SYS_SERVER.logThrowableT(400, LOCATION,
                                        "unable to retrieve system number", e);
    }
    return number;
  }

  private String getSldUrl() {
    String url = null;
    
    try {
      // A null attribute value makes the next line throw, which the catch turns into a null URL.
      Properties props =
        (Properties) mbsc.getAttribute(SLD_SERVICE_ON, ATTR_SLD_GENERATION_PARAMS);

      final String httpHost = props.getProperty(PROP_SLD_GENERATION_HTTP_HOST, "");
      final String httpPort = props.getProperty(PROP_SLD_GENERATION_HTTP_PORT, "");
      final String useHttps = props.getProperty(PROP_SLD_GENERATION_USE_HTTPS, "false"); 

      if (httpHost.length() > 0 && httpPort.length() > 0) {
        final StringBuffer sb = new StringBuffer();
    
        if (useHttps.equalsIgnoreCase("true"))
          sb.append("https://");
        else
          sb.append("http://");

        sb.append(httpHost)
            .append(':')
                .append(httpPort)
                    .append('/')
                        .append("sld");
        
        url = sb.toString();
      }
    }
    catch (Exception e) {
      Category.SYS_SERVER.logThrowableT(400, LOCATION, 
                                    "unable to retrieve URL of central SLD", e);
    }
    
    return url;
  }

  /**
   * Builds a map from product name to its Integer validity period; failing to read the product
   * list throws, while a failing per-product call is logged and that product left out.
   */
  private Map getLiscenseInfo() throws SystemInfoException {
    HashMap licenses = new HashMap();

    String[] swProducts;
    try {
      swProducts = (String[]) mbsc.getAttribute(LICENSING_MANAGER_ON, "SoftwareProducts");
    }
    catch (Exception e) {
      throw new SystemInfoException("unable to retrieve license info", e);
    }

    // A null product array yields an empty map, and null entries are skipped.
    if (swProducts != null) for (int i = 0; i < swProducts.length; i++) {
      if (swProducts[i] != null) {
        try {
          Integer valid = (Integer) mbsc.invoke(LICENSING_MANAGER_ON, "getValidityPeriod",
                                                new Object[] {swProducts[i]}, STRING_SIGNATURE);
          licenses.put(swProducts[i], valid);
        }
        catch (Exception e) {
          Category.SYS_SERVER.logThrowableT(400, LOCATION,
                                            "unable to read installed licenses", e);
        }
      }
    }
    return licenses;
  }

  /**
   * Fills an array sized to all cluster instances, skips those with message type 2, then copies
   * the filled prefix into an exact-length result, e.g. three instances with one skipped return
   * two entries.
   */
  private InstanceInfo[] getInstanceInfo(JStartupClusterController clusterController)
                                                                throws SystemInfoException {
    JStartupClusterInstance[] instances;                                            
    try {
      instances = clusterController.getInstances();
    }
    catch (JStartupClusterControlException jce) {
      throw new SystemInfoException("unable to get cluster information", jce);
    }

    InstanceInfo[] instanceInfos = new InstanceInfo[instances.length];
    int j = 0;
    for (int i = 0; i < instances.length; i++) {
    
      // dispatchers don´t have a control instance 
      // so we can skip them at this point
      byte messageType = instances[i].getMessageType();
      if (messageType == 2)
        continue;
      
      JStartupControlInstance controlInstance;
      try {
        // A failure for any single instance aborts the whole lookup.
        controlInstance = instances[i].getControlInstance();
      }
      catch (JStartupClusterControlException jce) {
        throw new SystemInfoException("unable to get instance information for instance " + 
                                                                instances[i].getName(), jce);
      }                                                          
        
        InstanceInfo instanceInfo = new InstanceInfo();
        
        // The first three characters of the trimmed control instance name are dropped; a name
        // shorter than three characters throws StringIndexOutOfBoundsException, which is not
        // caught here.
        String jcInstanceName = controlInstance.getName().trim();
        String instanceName = jcInstanceName.substring(3);
        String instanceCaption = null;
        // use the instance caption for instance name displayed in sapmmc.
        Category.SYS_SERVER.logT(400, LOCATION,
                                 "get the instanceCaption[1] by instance name: " + instanceName);
          try {
              // The caption comes from the cluster MBean named after the system name property; any
              // failure is logged and the trimmed name is used instead.
              ObjectName clusterON = ObjectNameFactory.getObjectName(
                           "SAP_J2EECluster", System.getProperty(PROP_SAPSYSTEMNAME,UNKNOWN_VALUE));
              instanceCaption = (String) mbsc.invoke(clusterON, "getInstanceCaption",
                new Object[] {instanceName}, new String[] {String.class.getName()});
              Category.SYS_SERVER.logT(400, LOCATION,
                                       "get the instanceCaption[2] instanceCaption=" + instanceCaption);
          }
          catch (Exception e) {
              Category.SYS_SERVER.logThrowableT(400, LOCATION,
                                                "unable to get instanceCaption from cluster mbean", e);
          }
          if (instanceCaption != null) 
              instanceInfo.setName( instanceCaption );
          else 
              instanceInfo.setName( instanceName );

        
          
        instanceInfo.setState(controlInstance.getState());
        instanceInfo.setStateString(controlInstance.getStateString());
                   
        instanceInfo.setHost(instances[i].getHost().trim());

        // Each process also pulls node system properties over JMX, so this step makes one MBean
        // read per process with a positive cluster ID.
        ProcessInfo[] processes =  getProcessInfo(controlInstance.getProcesses());
        instanceInfo.setProcesses(processes);
          
          // OS fields are taken from the first process whose properties contain os.name; if none
          // has it, they stay unset.
          for (int k = 0; k < processes.length; k++) {

            Properties props = processes[k].getSystemProperties();

            String osName = props.getProperty(PROP_OS_NAME);
            if (osName != null) {
              instanceInfo.setOsName(osName);
              instanceInfo.setOsArch(props.getProperty(PROP_OS_ARCH));
              instanceInfo.setOsVersion(props.getProperty(PROP_OS_VERSION));
              break;
            }
          }

       
        instanceInfos[j++] = instanceInfo;

    }
    
    // Copies only the j filled slots so that skipped instances leave no null gaps.
    InstanceInfo[] newInfos = new InstanceInfo[j];
    System.arraycopy(instanceInfos, 0, newInfos, 0, j);
    return newInfos;
  }

  /**
   * Splits on underscores and joins the first token with the fourth, skipping the second and
   * third, e.g. "A_B_C_D_E" gives "AD", "A_B" gives "A", and an empty string or only underscores
   * give UNKNOWN.
   */
  private String parseInstanceName(String string) {
    StringTokenizer nameTokenizer = new StringTokenizer(string, "_");
    String instanceName;
    if (nameTokenizer.hasMoreTokens()) {
      instanceName = nameTokenizer.nextToken();
      if (nameTokenizer.hasMoreTokens()) {
        nameTokenizer.nextToken();
      }
      if (nameTokenizer.hasMoreTokens()) {
        nameTokenizer.nextToken();
      }
      if (nameTokenizer.hasMoreTokens()) {
        instanceName = instanceName + nameTokenizer.nextToken();
      }
    }
    else {
      instanceName = UNKNOWN_VALUE;
    }
    return instanceName;
  }

  /**
   * Produces one ProcessInfo per control process in the same order; the PID and each port are set
   * only when positive.
   */
  private ProcessInfo[] getProcessInfo(JStartupControlProcess[] processes) {
    ProcessInfo[] processInfo = new ProcessInfo[processes.length];
        
    for (int i = 0; i < processes.length; i++) {
      ProcessInfo info = new ProcessInfo();
      
      info.setName(processes[i].getName());
      info.setState(processes[i].getState());
      info.setStateString(processes[i].getStateString());
      
      long pid = processes[i].getPID();
      if (pid > 0)
        info.setProcessID(String.valueOf(pid));
      
      // A process named SDM gets only its SDM port; every other process gets a debug port (empty
      // string when not positive) and three flags that are true only for the value 1.
      if (SDM.equalsIgnoreCase(info.getName())) {
      
        int port = processes[i].getSDMPort();
        if (port > 0) 
          info.setSdmPort(String.valueOf(port));
      }
      else {
        int port = processes[i].getDebugPort();
        if (port > 0)
          info.setDebugPort(String.valueOf(port));
        else 
          info.setDebugPort("");

        info.setDebuggable(processes[i].getDebuggable() == 1);
        info.setDebugMode(processes[i].getDebugMode() == 1);
        info.setLoadBalanceRestricted(processes[i].getLoadBalanceRestricted() == 1);
      }
      
      // The dispatcher, which already went through the non-SDM branch, also gets its HTTP, HTTPS,
      // P4 and telnet ports.
      if (DISPATCHER.equalsIgnoreCase(info.getName())) {
      
        int port = processes[i].getHttpPort();
        if (port > 0)
          info.setHttpPort(String.valueOf(port));

        port = processes[i].getHttpsPort();
        if (port > 0)
          info.setHttpsPort(String.valueOf(port));

        port = processes[i].getP4Port();
        if (port > 0)
          info.setP4Port(String.valueOf(port));

        port = processes[i].getTelnetPort();
        if (port > 0)
          info.setTelnetPort(String.valueOf(port));
      }

      Properties props;
        
      // Only a positive cluster ID has remote properties fetched; otherwise an empty Properties
      // leaves the VM and kernel version fields null.
      int clusterID = processes[i].getClusterId();
      if (clusterID > 0) {
        info.setClusterID(String.valueOf(clusterID));
          
        props = getSystemPropertiesImpl(clusterID);
      }
      else
        props = new Properties();
      
      info.setVmName(props.getProperty(PROP_VM_NAME));
      info.setVmVendor(props.getProperty(PROP_VM_VENDOR));
      info.setVmVersion(props.getProperty(PROP_VM_VERSION));
      
      info.setKernelVersion(props.getProperty(PROP_SAP_J2EE_ENGINE_VERSION));
      info.setSystemProperties(props);

      processInfo[i] = info;
    }
    return processInfo;
  }
  
  /**
   * Starts from an empty Properties so that a failed JMX read still returns a usable object; the
   * failure is only logged.
   */
  private Properties getSystemPropertiesImpl(int clusterID) {
    Properties props = new Properties();
    try {
      ObjectName clusterNode = ObjectNameFactory.getNameForServerChild(
                                   "SAP_J2EEClusterNode", String.valueOf(clusterID), null);
      props = (Properties) mbsc.getAttribute(clusterNode, "SystemProperties");
    }
    catch (Exception e) {
      Category.SYS_SERVER.logThrowableT(400, LOCATION, "unable to get system properties", e);
    }
    return props;
  }

  /**
   * Gets vm parameters.
   */

  public String[] getJVMParamsImpl(int clusterID) {
    // Reads the VmParameters attribute of the node's MBean, returning null after logging on any
    // failure.
    try {
    ObjectName clusterNodeON = ObjectNameFactory.getNameForServerChild(
                                   "SAP_J2EEClusterNode", String.valueOf(clusterID), null);
    return (String[]) mbsc.getAttribute(clusterNodeON, "VmParameters");
    } catch (Exception e) {
      Category.SYS_SERVER.logThrowableT(400, LOCATION, "unable to get VM parameters", e);
      return null;
    }
  }

  /**
   * Connects to the message server captured by the constructor; I/O and instantiation failures are
   * wrapped with the same message, and the caller must call exit on the returned controller.
   */
  private JStartupClusterController createClusterController() throws SystemInfoException {
    try {
      JStartupInitialFactory jstartupFactory = JStartupInitialFactory.getInitialFactory();
      return jstartupFactory.getClusterControllerFactory().createClusterController(msHost, msPort);
    }
    catch (IOException nre) {
      throw new SystemInfoException("unable to get system info, unable to initialize startup framework", 
                                                                                                 nre);
    }                 
    catch (JStartupInstantiationException qse) {
      throw new SystemInfoException("unable to get system info, unable to initialize startup framework", 
                                                                                                 qse);
    }
  }

}
