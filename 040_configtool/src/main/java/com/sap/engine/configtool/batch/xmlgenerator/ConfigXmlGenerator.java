/*
 * Reads a properties file and turns it into a batch configuration XML file that describes an
 * ordered list of configuration tasks. The constructor loads the properties. generate then calls
 * checkParameters, which copies each value into a field and fills in defaults, builds task objects
 * from those fields into the shared tasks list, and hands the list to a BatchConfigDescriptor that
 * writes it to the output file. Full mode wraps the three core tasks (file system, bootstrap,
 * instance properties) with element removal, per-element global settings, optional load timeouts
 * and element creation. Short mode keeps only the core tasks. main maps command-line arguments
 * onto this flow.
 */
package com.sap.engine.configtool.batch.xmlgenerator;

import com.sap.engine.configtool.PropertyMap;
import com.sap.engine.configtool.batch.descriptor.BatchConfigDescriptor;
import com.sap.engine.configtool.batch.task.ChangeManagerPropsTask;
import com.sap.engine.configtool.batch.task.ChangeServicePropsTask;
import com.sap.engine.configtool.batch.task.CreateInstancePropsTask;
import com.sap.engine.configtool.batch.task.CreateNewElementTask;
import com.sap.engine.configtool.batch.task.ElementInfoTask;
import com.sap.engine.configtool.batch.task.FSTask;
import com.sap.engine.configtool.batch.task.GenerateBootstrapTask;
import com.sap.engine.configtool.batch.task.RemoveElementsTask;
import com.sap.engine.configtool.lib.PropertiesUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Properties;

public final class ConfigXmlGenerator
{
 /**
  * Second command-line argument that selects short mode; main compares it ignoring case, so
  * "-SHORT" also matches.
  */
 private static final String SHORT_XML_KEY = "-short";

 /**
  * Each field from here down is null until checkParameters fills it, so generate must call
  * checkParameters before any task is built.
  */
 private String outFileName;
 private String installedDir;
 private Integer serversCount;
 private Integer systemId;
 private String boxNumber; 
 private Boolean r3;

 /**
  * Java home per element kind; the dispatcher and server values fall back to javaPath when their
  * own keys are absent.
  */
 private String javaPath;
 private String dispJavaPath;
 private String serverJavaPath;

 /**
  * Heap sizes and extra JVM arguments per element kind, each falling back to a shared value read
  * in checkParameters.
  */
 private Integer dispHeapSize;
 private Integer serverHeapSize;
 private String bootstrapAdditionalParams;
 private String dispAdditionalParams;
 private String serverAdditionalParams;
 private Boolean debuggable;

 private String msHost;
 private Integer msPort;

 /**
  * Database and secure-store settings are copied into the descriptor and into the file-system,
  * bootstrap and element-creation tasks, so all of these receive the same values.
  */
 private String dbDriverLocation = null;
 private String dbUrl;
 private String dbUser;
 private String dbPassword;
 private Integer dbIC;
 private Integer dbMC;
 private String secstoreFSLib;
 private String secstoreFSSecfile;
 private String secstoreFSKeyfile;
 private String rdbmsConnection;
 private String sysName;

 /**
  * Locking settings, written into the LockingManager task of both the dispatcher and the server.
  */
 private String enqProfileFileName;

 private String enqHost;
 private Integer enqPort;
 
 /**
  * OS settings go to the server ElementInfoTask and to the dispatcher CreateNewElementTask only.
  */
 private String osName;
 private Integer osBitLength;
 private Boolean osUnicode;

 /**
  * Values from adminUserName down to sysdsSQLEngine are read only when isCentralInstance is true;
  * otherwise they stay null.
  */
 private String adminUserName;
 private String sysdsDSN;
 private String sysdsAliases;
 private Integer sysdsIC;
 private Integer sysdsMC;
 private Integer sysdsMaxTimeWC;
 private Integer sysdsCL;
 private String sysdsIL;
 private String sysdsRunCTI;
 private String sysdsSQLEngine;

 /**
  * isCentralInstance is unboxed in plain if tests, so checkParameters must set it before generate
  * or changeGlobalElementSettings run.
  */
 private Integer scsID;
 private Boolean isCentralInstance;
 private String umeTemplatesDir;
 private String sslStartupMode;
 private String umeUsermapping; 

 /**
  * Ordered task list, rebuilt on each generate call; the helper methods append to it, so the order
  * of their calls is the order of tasks in the XML.
  */
 private ArrayList tasks;
 private Properties properties;

 /**
  * When true, generate emits only the file-system, bootstrap and instance-properties tasks.
  */
 private boolean shortXML = false;
 
 /**
  * Optional; generate adds a ServiceManager LoadTimeout task for an element only when its value is
  * non-null.
  */
 private Integer serverLoadTimeout;
 private Integer dispatcherLoadTimeout;
 
 public ConfigXmlGenerator (String propertiesFileName, boolean shortXML)
 {
  // The properties object starts empty, so a read failure leaves it empty rather than null, and
  // checkParameters still runs against it.
  this.shortXML = shortXML;
  properties = new Properties();
  BufferedInputStream in = null;
  try
  {
   in = new BufferedInputStream(new FileInputStream(propertiesFileName));
   properties.load(in);
  }
  catch(Exception e)
  {
   // A load failure is only printed, not rethrown, so the constructor always returns an object.
   System.out.println("Error occurred while reading " + propertiesFileName + ".\n" + e.getMessage());
  }
  finally
  {
   if (in != null)
   {
    // Close failures are ignored because the properties were already loaded or had already failed
    // to load.
    try { in.close(); } catch (Exception ignored) { }
   }
  }
 }

 public void generate() throws Exception
 {
  // Must run first: it fills every field that the task setters and the intValue calls below read.
  checkParameters();
  BatchConfigDescriptor descriptor = new BatchConfigDescriptor();

  // dbIC and dbMC are unboxed here, so they must be non-null after checkParameters.
  descriptor.setDbProperties( PropertiesUtil.getDBProperties(
    secstoreFSSecfile, secstoreFSKeyfile, sysName, secstoreFSLib,
    rdbmsConnection, dbDriverLocation, dbIC.intValue(), dbMC.intValue(),
    dbUrl, dbUser, dbPassword) );

  // 11 is only the starting capacity. In full mode with servers.count=2, central instance, SSL
  // mode set and both timeouts set, the list holds 4 core tasks, 3 dispatcher settings, 5 server
  // settings, 2 timeouts and 3 element creations, 17 in total.
  tasks = new ArrayList(11);

   // Element removal is listed first so existing elements are cleared before anything new is
   // configured or created.
   if (!shortXML)
   {
    RemoveElementsTask removeElementsTask = new RemoveElementsTask();
    removeElementsTask.setSid(systemId);
    removeElementsTask.setBoxNumber(boxNumber);
    removeElementsTask.setInstallDir(installedDir);
    tasks.add(removeElementsTask);
   }

   // The file-system task also receives the admin user name, which is null when the instance is
   // not the central one.
   FSTask fSTask = new FSTask();
   fSTask.setSid(systemId);
   fSTask.setBn(boxNumber);
   fSTask.setInstallDir(installedDir);
   fSTask.setdbURL(dbUrl);
   fSTask.setDriverLocation(dbDriverLocation);
   fSTask.setUser(dbUser);
   fSTask.setInitialConnections(dbIC);
   fSTask.setMaxConnections(dbMC);
   fSTask.setSecstoreFSLib(secstoreFSLib);
   fSTask.setSecstoreFSSecfile(secstoreFSSecfile);
   fSTask.setSecstoreFSKeyfile(secstoreFSKeyfile);
   fSTask.setRdbmsConnection(rdbmsConnection);
   fSTask.setSysName(sysName);
   fSTask.setScsID(scsID);
   fSTask.setMsHost(msHost);
   fSTask.setAdminUserName(adminUserName);
   tasks.add(fSTask);

   GenerateBootstrapTask generateBootstrapTask = new GenerateBootstrapTask();
   generateBootstrapTask.setDbDriverLocation(dbDriverLocation);
   generateBootstrapTask.setDbUrl(dbUrl);
   generateBootstrapTask.setDbUser(dbUser);
   generateBootstrapTask.setDbPassword(dbPassword);
   generateBootstrapTask.setDbIC(dbIC);
   generateBootstrapTask.setDbMC(dbMC);
   generateBootstrapTask.setSecstoreFSLib(secstoreFSLib);
   generateBootstrapTask.setSecstoreFSSecfile(secstoreFSSecfile);
   generateBootstrapTask.setSecstoreFSKeyfile(secstoreFSKeyfile);
   generateBootstrapTask.setRdbmsConnection(rdbmsConnection);
   generateBootstrapTask.setSysName(sysName);
   generateBootstrapTask.setSid(systemId);
   generateBootstrapTask.setBn(boxNumber);
   generateBootstrapTask.setInstallDir(installedDir);
   generateBootstrapTask.setAdditionalJavaParams(bootstrapAdditionalParams);

   tasks.add(generateBootstrapTask);

   // Last of the core tasks, so a short-mode file ends here with three tasks.
   CreateInstancePropsTask createInstancePropsTask = new CreateInstancePropsTask();
  createInstancePropsTask.setSid(systemId);
  createInstancePropsTask.setBn(boxNumber);
  createInstancePropsTask.setMsHost(msHost);
  createInstancePropsTask.setMsPort(msPort);
  createInstancePropsTask.setInstallDir(installedDir);
  createInstancePropsTask.setJavaPath(javaPath);
  tasks.add(createInstancePropsTask);

  if(!shortXML)
  {
	// The dispatcher is configured before the server; both names double as the element type that
	// picks the branch in changeGlobalElementSettings.
	changeGlobalElementSettings("dispatcher","dispatcher");
	changeGlobalElementSettings("server","server");
	
	// Unlike the global settings, the LoadTimeout entry is added with put rather than
	// putAsDefault.
	if (serverLoadTimeout != null)
	{
	 PropertyMap serveceManagerEntries = new PropertyMap();
	 serveceManagerEntries.put("LoadTimeout",serverLoadTimeout.toString());
	 
	 ChangeManagerPropsTask changeManagerPropTask = new ChangeManagerPropsTask();
	 changeManagerPropTask.setElementName("server");
	 changeManagerPropTask.setManagerName("ServiceManager");
	 changeManagerPropTask.setManagerProperties(serveceManagerEntries);
	 tasks.add(changeManagerPropTask);
	}
	
	
	if (dispatcherLoadTimeout != null)
	{
	 PropertyMap serveceManagerEntries = new PropertyMap();
	 serveceManagerEntries.put("LoadTimeout",dispatcherLoadTimeout.toString());
	 
	 ChangeManagerPropsTask changeManagerPropTask = new ChangeManagerPropsTask();
	 changeManagerPropTask.setElementName("dispatcher");
	 changeManagerPropTask.setManagerName("ServiceManager");
	 changeManagerPropTask.setManagerProperties(serveceManagerEntries);
	 tasks.add(changeManagerPropTask);
	}
	
	// Exactly one dispatcher is created, then one server per servers.count, which checkParameters
	// limits to 1–16; for servers.count=3 this adds four creation tasks.
	createNewElement("dispatcher");
	for(int i = 0; i < serversCount.intValue(); i++)
	{
	 createNewElement("server");
	}
  }

  // The descriptor receives the list only after every task has been added, so tasks added
  // afterwards would not be saved.
  descriptor.setTasks(tasks);
  descriptor.saveToFile(outFileName);
  System.out.println("Batch Config Xml successfully generated to " + outFileName + "\n");
 }

 /**
  * Appends the global settings tasks for one element: a server gets element info, an optional
  * dbpool task, and a UME task; any other type gets an optional SSL task; every element then gets
  * LockingManager and ClusterManager tasks, in that order.
  */
 private void changeGlobalElementSettings(String elementName, String elementType)
 {

  // The match is exact and case-sensitive, so any value other than "server" takes the dispatcher
  // branch.
  if("server".equals(elementType))
  {
        ElementInfoTask elementInfoTask = new ElementInfoTask();
        elementInfoTask.setSid(systemId);
        elementInfoTask.setBoxNumber(boxNumber);
        elementInfoTask.setElementName(elementName);
        elementInfoTask.setJavaPath(serverJavaPath);
        elementInfoTask.setJavaMaxHeapSize(serverHeapSize);
        elementInfoTask.setAdditionalJavaParams(serverAdditionalParams);
        elementInfoTask.setDebuggable( debuggable );
        elementInfoTask.setOsName(osName);
        elementInfoTask.setOsBitLength(osBitLength);
        elementInfoTask.setOsUnicode(osUnicode);
        elementInfoTask.setInstallDir(installedDir);
        elementInfoTask.setInstallation( new Boolean(true) );
        tasks.add(elementInfoTask);

        // The dbpool task is built only for a central instance, matching checkParameters, which
        // reads the sysDS values only in that case; the toString calls below rely on that.
        if(isCentralInstance)
        {
         ChangeServicePropsTask changeDBPoolServiceTask = new ChangeServicePropsTask();
         changeDBPoolServiceTask.setElementName(elementName);
         changeDBPoolServiceTask.setServiceName("dbpool");

         PropertyMap dbpoolEntries = new PropertyMap();
         // The connection info is derived from the system name, e.g. system.name=ABC gives
         // "jdbc/pool/ABC".
         dbpoolEntries.putAsDefault("sysDS.DBConnectInfo", "jdbc/pool/" + sysName);
         dbpoolEntries.putAsDefault("sysDS.dataSourceName", sysdsDSN);
         dbpoolEntries.putAsDefault("sysDS.aliases", sysdsAliases);
         dbpoolEntries.putAsDefault("sysDS.initialConnections", sysdsIC.toString());
         dbpoolEntries.putAsDefault("sysDS.maximumConnections", sysdsMC.toString());
         dbpoolEntries.putAsDefault("sysDS.maxTimeToWaitConnection", sysdsMaxTimeWC.toString());
         dbpoolEntries.putAsDefault("sysDS.connectionLifetime", sysdsCL.toString());
         dbpoolEntries.putAsDefault("sysDS.isolationLevel", sysdsIL);
         dbpoolEntries.putAsDefault("sysDS.runCleanupThreadInterval", sysdsRunCTI);
         dbpoolEntries.putAsDefault("sysDS.SQLEngine", sysdsSQLEngine);

         changeDBPoolServiceTask.setServiceProperties(dbpoolEntries);
         tasks.add(changeDBPoolServiceTask);
        }

        // Added for every server element even when ume.usermapping.unsecure is absent, in which
        // case a null value is passed.
        ChangeServicePropsTask changeUMEServiceTask = new ChangeServicePropsTask();
        changeUMEServiceTask.setElementName(elementName);
        changeUMEServiceTask.setServiceName("com.sap.security.core.ume.service");

        PropertyMap umeEntries = new PropertyMap();
        umeEntries.putAsDefault("ume.usermapping.unsecure", umeUsermapping);

        changeUMEServiceTask.setServiceProperties(umeEntries);
        tasks.add(changeUMEServiceTask);
       
  }
  else
  {
	  // A missing ssl.startup.mode skips the SSL task entirely instead of writing an empty value.
	  if (sslStartupMode != null)
	  {
		  ChangeServicePropsTask changeSSLStartupMode = new ChangeServicePropsTask();
		   changeSSLStartupMode.setElementName(elementName);
		   changeSSLStartupMode.setServiceName("ssl");
		   changeSSLStartupMode.setStartupMode(sslStartupMode);			
		   tasks.add(changeSSLStartupMode);
	  }
	  
  }


    // Shared by both element kinds; enqPort and msPort are unboxed via toString, so they must be
    // set.
    ChangeManagerPropsTask changeManagerPropsTask = new ChangeManagerPropsTask();
    changeManagerPropsTask.setElementName(elementName);
    changeManagerPropsTask.setManagerName("LockingManager");

    PropertyMap lockingManagerEntries = new PropertyMap();
    lockingManagerEntries.putAsDefault("enq.profile.filename", enqProfileFileName);
    lockingManagerEntries.putAsDefault("enqu.host", enqHost);
    lockingManagerEntries.putAsDefault("enqu.port", enqPort.toString());

    changeManagerPropsTask.setManagerProperties(lockingManagerEntries);
    tasks.add(changeManagerPropsTask);

    PropertyMap clusterManagerEntries = new PropertyMap();
    clusterManagerEntries.putAsDefault("ms.host", msHost);
    clusterManagerEntries.putAsDefault("ms.port", msPort.toString());

    ChangeManagerPropsTask changeManagerPropTask = new ChangeManagerPropsTask();
    changeManagerPropTask.setElementName(elementName);
    changeManagerPropTask.setManagerName("ClusterManager");
    changeManagerPropTask.setManagerProperties(clusterManagerEntries);

    tasks.add(changeManagerPropTask);
 }

 /**
  * Builds one element-creation task. Every element gets the same identity and database settings,
  * but only a dispatcher gets OS, Java path, heap and extra-parameter values.
  */
 private void createNewElement(String elementType)
 {
  CreateNewElementTask createNewElementTask = new CreateNewElementTask();
  createNewElementTask.setType(elementType);
  createNewElementTask.setSid( systemId );
  createNewElementTask.setBn(boxNumber);
  createNewElementTask.setR3(r3);
  createNewElementTask.setDbDriverLocation(dbDriverLocation);
  createNewElementTask.setDbUrl(dbUrl);
  createNewElementTask.setDbUser(dbUser);
  createNewElementTask.setDbPassword(dbPassword);
  createNewElementTask.setDbIC(dbIC);
  createNewElementTask.setDbMC(dbMC);
  createNewElementTask.setSecstoreFSLib(secstoreFSLib);
  createNewElementTask.setSecstoreFSSecfile(secstoreFSSecfile);
  createNewElementTask.setSecstoreFSKeyfile(secstoreFSKeyfile);
  createNewElementTask.setRdbmsConnection(rdbmsConnection);
  createNewElementTask.setSysName(sysName);
  // Server elements created here get no Java or heap values of their own; their server-side Java
  // settings travel in the ElementInfoTask instead.
  if(elementType.equals("dispatcher")) {

      createNewElementTask.setOsBitLength( osBitLength );
      createNewElementTask.setOsName( osName );
      createNewElementTask.setOsUnicode( osUnicode );

      createNewElementTask.setJavaPath( dispJavaPath );
      createNewElementTask.setMaxHeapSize( dispHeapSize );
      createNewElementTask.setAdditionalJavaParams( dispAdditionalParams );
  }

  tasks.add(createNewElementTask);
 }

 /**
  * Copies every setting from the properties into fields, applying defaults and checks. It can
  * throw before any task is built, so a bad file produces no XML.
  */
 private void checkParameters() throws Exception
 {
  serversCount=ConfigXmlGeneratorUtils.getRequiredInteger(properties, "servers.count");

  // Inclusive range: 1 and 16 pass, while 0 or 17 throws before the output file is touched.
  if (serversCount.intValue()<1||serversCount.intValue()>16)
  {
    throw new IllegalArgumentException("Error occurred while reading servers.count. Servers count should be between 1 to 16.");
  }


  // An existing output file is deleted up front; the delete result is not checked.
  outFileName = PropertiesUtil.getProperty(properties, "out.file.name", "BatchConfig.xml");
  File outFile = new File(outFileName);
  if(outFile.exists())
   outFile.delete();

  installedDir = ConfigXmlGeneratorUtils.getRequiredString( properties, "install.dir");

  { // Some default values for specific params

   // default Java Path
   javaPath = ConfigXmlGeneratorUtils.getRequiredString( properties, "java.home" );
   // Fallback chain: java.home is required, and the per-element keys default to it.
   dispJavaPath = PropertiesUtil.getProperty( properties, "dispatcher.java.home", javaPath);
   serverJavaPath = PropertiesUtil.getProperty( properties, "server.java.home", javaPath);

   // Heap cascade: with java.heap.size=512 and no server.heap.size, serverHeapSize becomes 512;
   // with neither key set, both sizes become 64.
   Integer javaHeapSize = PropertiesUtil.getIntegerProperty( properties, "java.heap.size", "64");
   dispHeapSize = PropertiesUtil.getIntegerProperty( properties, "dispatcher.heap.size", javaHeapSize.toString());
   serverHeapSize = PropertiesUtil.getIntegerProperty( properties, "server.heap.size", javaHeapSize.toString());

   // Extra parameters cascade the same way, defaulting to an empty string rather than null.
   String additionalJavaParams = PropertiesUtil.getProperty( properties, "java.additional.parameters", "");
   bootstrapAdditionalParams = PropertiesUtil.getProperty( properties, "bootstrap.additional.parameters", additionalJavaParams);
   dispAdditionalParams = PropertiesUtil.getProperty( properties, "dispatcher.additional.parameters", additionalJavaParams);
   serverAdditionalParams = PropertiesUtil.getProperty( properties, "server.additional.parameters", additionalJavaParams);

   debuggable = PropertiesUtil.getBooleanProperty( properties, "server.debuggable", "yes");
  };

  systemId = ConfigXmlGeneratorUtils.getRequiredInteger(properties, "system.id");
  boxNumber = ConfigXmlGeneratorUtils.getRequiredString( properties, "box.number");
  msHost = ConfigXmlGeneratorUtils.getRequiredString( properties, "ms.host");
  msPort = ConfigXmlGeneratorUtils.getRequiredInteger(properties, "ms.port");
  // Both flags are read with "yes" passed for the two trailing arguments.
  r3 = PropertiesUtil.getBooleanProperty(properties, "r3.environment", "yes", "yes");
  isCentralInstance = PropertiesUtil.getBooleanProperty(properties, "system.isCentralInstance", "yes", "yes");

  // The driver location defaults to an empty string, while the other rdbms values are read with no
  // default.
  dbDriverLocation = PropertiesUtil.getProperty( properties, "rdbms.driverLocation", "");

  dbUrl = PropertiesUtil.getProperty( properties, "rdbms.url");
  dbUser = PropertiesUtil.getProperty( properties, "rdbms.user");
  dbPassword = PropertiesUtil.getProperty( properties, "rdbms.password");
  dbIC = PropertiesUtil.getIntegerProperty( properties, "rdbms.initial_connections", "1");
  dbMC = PropertiesUtil.getIntegerProperty( properties, "rdbms.maximum_connections", "5");

  // The secure-store file paths pass through getCanonicalPath before they reach the descriptor and
  // tasks.
  secstoreFSLib = ConfigXmlGeneratorUtils.getCanonicalPath( PropertiesUtil.getProperty( properties, "secstorefs.lib"));
  secstoreFSSecfile = ConfigXmlGeneratorUtils.getCanonicalPath( PropertiesUtil.getProperty( properties, "secstorefs.secfile"));
  secstoreFSKeyfile = ConfigXmlGeneratorUtils.getCanonicalPath( PropertiesUtil.getProperty( properties, "secstorefs.keyfile"));
  rdbmsConnection = PropertiesUtil.getProperty( properties, "rdbms.connection");
  sysName = PropertiesUtil.getProperty( properties, "system.name");

  enqProfileFileName = ConfigXmlGeneratorUtils.getRequiredString( properties, "enq.profile.filename");
  enqHost = ConfigXmlGeneratorUtils.getRequiredString( properties, "enq.host");
  enqPort = ConfigXmlGeneratorUtils.getRequiredInteger(properties, "enq.port");
  
  osName = ConfigXmlGeneratorUtils.getRequiredString(properties, "os.name");
  osBitLength = ConfigXmlGeneratorUtils.getRequiredInteger(properties, "os.bit.length");
  osUnicode = ConfigXmlGeneratorUtils.getRequiredBoolean(properties, "os.unicode");
  
  // The guard keeps the non-central-instance path from reading these keys; the dbpool task in
  // changeGlobalElementSettings is guarded by the same flag.
  if(isCentralInstance)
  {
   // These parameters are read only for CI generation.
   adminUserName = properties.getProperty("admin.user", "Administrator");

   // sysDS.isolationLevel is the only sysDS key read with a fallback, an empty string; the others
   // go through the ConfigXmlGeneratorUtils readers.
   sysdsDSN = ConfigXmlGeneratorUtils.getRequiredString( properties, "sysDS.dataSourceName" );
   sysdsAliases = ConfigXmlGeneratorUtils.getRequiredString( properties, "sysDS.aliases" );
   sysdsIC = ConfigXmlGeneratorUtils.getRequiredInteger( properties, "sysDS.initialConnections" );
   sysdsMC = ConfigXmlGeneratorUtils.getRequiredInteger( properties, "sysDS.maximumConnections" );
   sysdsMaxTimeWC = ConfigXmlGeneratorUtils.getRequiredInteger( properties, "sysDS.maxTimeToWaitConnection" );
   sysdsCL = ConfigXmlGeneratorUtils.getRequiredInteger( properties, "sysDS.connectionLifetime" );
   sysdsRunCTI = ConfigXmlGeneratorUtils.getRequiredString( properties, "sysDS.runCleanupThreadInterval" );
   sysdsSQLEngine = ConfigXmlGeneratorUtils.getRequiredString( properties, "sysDS.SQLEngine" );

   sysdsIL = PropertiesUtil.getProperty( properties, "sysDS.isolationLevel", "");

   umeTemplatesDir = PropertiesUtil.getProperty(properties, "ume.templates.dir", ".").replace('\\', File.separatorChar).replace('/', File.separatorChar);

   if (!umeTemplatesDir.endsWith(File.separator)) {
    umeTemplatesDir += File.separator;
   }
  }

  // The values from here down are read without defaults; generate and changeGlobalElementSettings
  // use null checks on the timeouts and the SSL mode to skip their tasks.
  scsID =  PropertiesUtil.getIntegerProperty( properties, "scs.id");

  serverLoadTimeout = PropertiesUtil.getIntegerProperty( properties, "server.LoadTimeout");
  dispatcherLoadTimeout = PropertiesUtil.getIntegerProperty( properties, "dispatcher.LoadTimeout");
  
	sslStartupMode = PropertiesUtil.getProperty(properties, "ssl.startup.mode");
  
	umeUsermapping = PropertiesUtil.getProperty( properties, "ume.usermapping.unsecure");

 }

 public static void main(String[] args)
 {
  System.out.println("\nSAP J2EE Engine Batch Config Xml Generator\n");

  // With no arguments the usage text is printed and main returns normally.
  if(args.length == 0)
  {
   System.out.println("Usage:\n  go properties_file_name\n\nThe format of the properties file is described in\nproperties.format.txt text file.");
  }
  else
  {
   String propertiesFileName = args[0];
   try
   {
    // Short mode needs both a second argument and a case-insensitive match with SHORT_XML_KEY; any
    // other second argument is ignored.
    boolean shortXML = ((args.length>1) && (args[1].equalsIgnoreCase(SHORT_XML_KEY)));
    new ConfigXmlGenerator(propertiesFileName, shortXML).generate();
   }
   catch (Exception e)
   {
    // Any exception from checking or generation is printed and ends the process with status 31415.
    System.out.println( e.getMessage() );
    System.out.println( "Error occurred while generating " + propertiesFileName );
    System.exit(31415);
   }
  }
 }
}
