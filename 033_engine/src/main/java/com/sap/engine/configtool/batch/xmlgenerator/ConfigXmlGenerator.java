/*
 * Turns a properties source into a batch configuration descriptor. The constructor only holds the
 * properties. checkParameters reads and checks every needed key into fields, and
 * generateBatchConfigDescriptor turns those fields into database properties plus an ordered list
 * of task objects. The private helpers changeGlobalElementSettings and createNewElement append to
 * the shared tasks list, so they work only after generateBatchConfigDescriptor has created it.
 * generate saves the descriptor to the configured output file, and main runs that from the command
 * line. The system.isCentralInstance flag, the optional load timeouts and servers.count decide
 * which tasks appear and how many.
 */
package com.sap.engine.configtool.batch.xmlgenerator;

import com.sap.engine.configtool.PropertyMap;
import com.sap.engine.configtool.batch.descriptor.BatchConfigDescriptor;
import com.sap.engine.configtool.batch.task.ChangeManagerPropsTask;
import com.sap.engine.configtool.batch.task.ChangePasswordsTask;
import com.sap.engine.configtool.batch.task.ChangeServicePropsTask;
import com.sap.engine.configtool.batch.task.ConsoleLogsTask;
import com.sap.engine.configtool.batch.task.CreateInstancePropsTask;
import com.sap.engine.configtool.batch.task.CreateNewElementTask;
import com.sap.engine.configtool.batch.task.ElementInfoTask;
import com.sap.engine.configtool.batch.task.FSTask;
import com.sap.engine.configtool.batch.task.GenerateBootstrapTask;
import com.sap.engine.configtool.batch.task.RemoveElementsTask;
import com.sap.engine.configtool.batch.task.UploadFileTask;
import com.sap.engine.configtool.lib.PortsCalculator;
import com.sap.engine.configtool.lib.PropertiesUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Properties;

public final class ConfigXmlGenerator {

  /**
   * Every field from here down to osUnicode, plus scsID and the two load timeouts, is overwritten
   * by each checkParameters call. The builder methods read only these fields, never the properties
   * directly.
   */
  private String outFileName;
  private String installedDir;
  private Integer serversCount;
  private Integer systemId;
  private String boxNumber;
  private Boolean r3;

  private String javaPath;
  private String dispJavaPath;
  private String serverJavaPath;
  private Integer dispHeapSize;
  private Integer serverHeapSize;
  private Integer bootstrapHeapSize;
  private String bootstrapAdditionalParams;
  private String dispAdditionalParams;
  private String serverAdditionalParams;
  private String consoleLogDir;
  private Integer daysToKeepLogs;
  private Boolean logErrorStream;
  private Boolean logOutputStream;

  private String msHost;
  private Integer msPort;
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

  //Enqueue parameters
  private String enqProfileFileName;
  private String enqHost;
  private Integer enqPort;

  //Create new element parameters
  private String osName;
  private Integer osBitLength;
  private Boolean osUnicode;

  /**
   * These password, sysDS and template fields are read only when isCentralInstance is true. They
   * are used under the same condition, so on a non-central instance they keep whatever they held
   * before.
   */
  private Boolean passwordCrypted;
  private String adminPassword;
  private String guestPassword;
  private String sysdsDSN;
  private String sysdsAliases;
  private Integer sysdsIC;
  private Integer sysdsMC;
  private Integer sysdsMaxTimeWC;
  private Integer sysdsCL;
  private String sysdsIL;
  private String sysdsRunCTI;
  private String sysdsSQLEngine;

  private Integer scsID;
  private Boolean isCentralInstance;
  private String umeTemplatesDir;

  /**
   * Accumulator shared by generateBatchConfigDescriptor and its two private helpers. It is
   * replaced by a fresh list on each full generation, and the final descriptor is given this same
   * list.
   */
  private ArrayList tasks;
  /**
   * Source of every setting. It comes either from the file constructor or is passed in directly,
   * and checkParameters reads from it each time it runs.
   */
  private Properties properties;

  private Integer serverLoadTimeout;
  private Integer dispatcherLoadTimeout;

  /**
   * Loads the named properties file. A read failure is printed, not thrown, so the object is still
   * built, with whatever properties were loaded before the error, possibly none.
   */
  public ConfigXmlGenerator(String propertiesFileName) {
    this.properties = new Properties();

    BufferedInputStream in = null;
    try {
      in = new BufferedInputStream( new FileInputStream(propertiesFileName));
      this.properties.load(in);
    } catch (Exception exc) {
      System.out.println("Error occurred while reading " + propertiesFileName + ".\n" + exc.getMessage());
    } finally {
      // The stream is closed in finally so the file handle is released even when loading fails. An
      // error while closing is ignored so it cannot hide the outcome of the load.
      if (in != null) {
        try {
          in.close();
        } catch (Exception ignored) {
        }
      }
    }
  }

  /**
   * Uses the caller's Properties object as it is. Later changes the caller makes to it are seen by
   * the next generation, because checkParameters rereads it each time.
   */
  public ConfigXmlGenerator(java.util.Properties properties) {
    this.properties = properties;
  }

  /**
   * Checks and loads all parameters, then returns a descriptor carrying only the database
   * properties and an empty task list. It never touches the tasks field, so it does not disturb a
   * previous full generation.
   */
  public BatchConfigDescriptor generateEmptyBatchConfigDescriptor() throws Exception {
    checkParameters();

    BatchConfigDescriptor bcd = new BatchConfigDescriptor();

    bcd.setDbProperties(
      PropertiesUtil.getDBProperties(
        secstoreFSSecfile,
        secstoreFSKeyfile,
        sysName,
        secstoreFSLib,
        rdbmsConnection,
        dbDriverLocation,
        dbIC.intValue(),
        dbMC.intValue(),
        dbUrl,
        dbUser,
        dbPassword
      )
    );

    bcd.setTasks(new ArrayList(11));

    return bcd;
  }

  /**
   * Builds the full task list. Tasks are appended in this order: remove elements, file system,
   * bootstrap, instance properties, optional central-instance security uploads, global dispatcher
   * and server settings, one dispatcher, then the servers.
   */
  public BatchConfigDescriptor generateBatchConfigDescriptor() throws Exception {
    // Must run first, because every field used below is assigned there.
    checkParameters();

    BatchConfigDescriptor bcd = new BatchConfigDescriptor();

    bcd.setDbProperties(
      PropertiesUtil.getDBProperties(
        secstoreFSSecfile,
        secstoreFSKeyfile,
        sysName,
        secstoreFSLib,
        rdbmsConnection,
        dbDriverLocation,
        dbIC.intValue(),
        dbMC.intValue(),
        dbUrl,
        dbUser,
        dbPassword
      )
    );

    // Creates the list the private helpers append to. Calling those helpers before this line would
    // hit a null list.
    tasks = new ArrayList(11);

    // Each task takes the system id, box number and install dir from the same fields, so all tasks
    // in one descriptor refer to one installation.
    RemoveElementsTask rT = new RemoveElementsTask();
    rT.setSid(systemId);
    rT.setBoxNumber(boxNumber);
    rT.setInstallDir(installedDir);
    tasks.add(rT);

    FSTask fsT = new FSTask();
    fsT.setSid(systemId);
    fsT.setBn(boxNumber);
    fsT.setInstallDir(installedDir);
    fsT.setdbURL(dbUrl);
    fsT.setDriverLocation(dbDriverLocation);
    fsT.setUser(dbUser);
    fsT.setInitialConnections(dbIC);
    fsT.setMaxConnections(dbMC);
    fsT.setSecstoreFSLib(secstoreFSLib);
    fsT.setSecstoreFSSecfile(secstoreFSSecfile);
    fsT.setSecstoreFSKeyfile(secstoreFSKeyfile);
    fsT.setRdbmsConnection(rdbmsConnection);
    fsT.setSysName(sysName);
    fsT.setScsID(scsID);
    fsT.setMsHost(msHost);
    tasks.add(fsT);

    GenerateBootstrapTask gbT = new GenerateBootstrapTask();
    gbT.setDbDriverLocation(dbDriverLocation);
    gbT.setDbUrl(dbUrl);
    gbT.setDbUser(dbUser);
    gbT.setDbPassword(dbPassword);
    gbT.setDbIC(dbIC);
    gbT.setDbMC(dbMC);
    gbT.setSecstoreFSLib(secstoreFSLib);
    gbT.setSecstoreFSSecfile(secstoreFSSecfile);
    gbT.setSecstoreFSKeyfile(secstoreFSKeyfile);
    gbT.setRdbmsConnection(rdbmsConnection);
    gbT.setSysName(sysName);
    gbT.setSid(systemId);
    gbT.setBn(boxNumber);
    gbT.setInstallDir(installedDir);
    gbT.setAdditionalJavaParams(bootstrapAdditionalParams);
    tasks.add(gbT);

    // This task receives the general javaPath, not the per-dispatcher or per-server path used
    // later for the elements.
    CreateInstancePropsTask cinfT = new CreateInstancePropsTask();
    cinfT.setSid(systemId);
    cinfT.setBn(boxNumber);
    cinfT.setMsHost(msHost);
    cinfT.setMsPort(msPort);
    cinfT.setInstallDir(installedDir);
    cinfT.setJavaPath(javaPath);
    tasks.add(cinfT);

    if (isCentralInstance.booleanValue()) {
      // The password task is listed ahead of the upload of the same userstore.xml template path.
      ChangePasswordsTask chpT = new ChangePasswordsTask();
      chpT.setPasswordCrypted(passwordCrypted);
      chpT.setAdminPassword(adminPassword);
      chpT.setGuestPassword(guestPassword);
      chpT.setTemplateFilename(umeTemplatesDir + "userstore.xml");
      tasks.add(chpT);

      UploadFileTask uploadFileTask = new UploadFileTask();
      uploadFileTask.setConfigurationPath("cluster_data/server/cfg/services");
      uploadFileTask.setConfigurationName("security");
      uploadFileTask.setConfigurationKey("userstore.xml");
      uploadFileTask.setFilePath(umeTemplatesDir + "userstore.xml");
      uploadFileTask.setActionType("file.upload.property");
      tasks.add(uploadFileTask);

      uploadFileTask = new UploadFileTask();
      uploadFileTask.setConfigurationPath("cluster_data/server/cfg/services");
      uploadFileTask.setConfigurationName("security");
      uploadFileTask.setConfigurationKey("policy.xml");
      uploadFileTask.setFilePath(umeTemplatesDir + "policy.xml");
      uploadFileTask.setActionType("file.upload.property");
      tasks.add(uploadFileTask);

      // Unlike the two uploads above, this one sets no configuration key and uses the
      // "properties.merge" action, targeting the UME service configuration.
      uploadFileTask = new UploadFileTask();
      uploadFileTask.setFilePath(umeTemplatesDir + "sapum.properties");
      uploadFileTask.setConfigurationPath("cluster_data/server/cfg/services");
      uploadFileTask.setConfigurationName("com.sap.security.core.ume.service");
      uploadFileTask.setActionType("properties.merge");
      tasks.add(uploadFileTask);
    }

    // Adds the dispatcher's global settings before the server's. Each call appends three to five
    // tasks, and the server call may add the dbpool task on a central instance.
    changeGlobalElementSettings("dispatcher");
    changeGlobalElementSettings("server");

    // The calculator is built from the system id and box number. It supplies the single dispatcher
    // id and the server ids below.
    PortsCalculator pc = new PortsCalculator(systemId, boxNumber, "server");

    createNewElement("dispatcher", "ID" + pc.getFirstDispatcherID());

    ArrayList serverIdArrayInt = new ArrayList(11);
    ArrayList serverIdArray = new ArrayList();
    // Asks for serversCount free ids with an empty array passed as the first argument. The list
    // built in the line above is replaced by this result.
    serverIdArrayInt = pc.getFreeIds(new int[]{}, serversCount);

    // Each numeric id becomes an element name with an "ID" prefix. For example, an id of 5 becomes
    // "ID5".
    for (int i = 0; i < serverIdArrayInt.size(); i++) {
      serverIdArray.add("ID" + serverIdArrayInt.get(i).toString());
    }

    // This loop runs serversCount times, not over the list size, so the list from getFreeIds must
    // hold at least serversCount ids. Each server adds two tasks.
    for (int i = 0; i < serversCount.intValue(); i++) {
      createNewElement("server", (String)serverIdArray.get(i));
    }

    // The descriptor gets the same list object the helpers filled.
    bcd.setTasks(tasks);

    return bcd;
  }

  /**
   * Runs a full generation and saves the result under outFileName. checkParameters has already
   * deleted any older file at that path.
   */
  public void generate() throws Exception {
    BatchConfigDescriptor bcd = generateBatchConfigDescriptor();
    bcd.saveToFile(outFileName);

    System.out.println("Batch Config Xml successfully generated to " + outFileName + "\n");
  }

  /**
   * Any type other than "server" is treated as "dispatcher". The type picks both the element name
   * given to each task and which load timeout is used.
   */
  private void changeGlobalElementSettings(String type) {
    Integer loadTimeout = null;
    String elementType = null;

    if (type.equals("server")) {
      loadTimeout = serverLoadTimeout;
      elementType = "server";
    } else {
      loadTimeout = dispatcherLoadTimeout;
      elementType = "dispatcher";
    }

    ConsoleLogsTask clT = new ConsoleLogsTask();
    clT.setElementName(elementType);
    clT.setLogDir(consoleLogDir);
    clT.setLogDays(daysToKeepLogs);
    clT.setLogOutputEnabled(logOutputStream);
    clT.setLogErrorEnabled(logErrorStream);
    // Console log settings are identical for both element types, because they come from the same
    // fields.
    tasks.add(clT);

    //change LockingManager parameters
    ChangeManagerPropsTask chT = new ChangeManagerPropsTask();
    chT.setElementName(elementType);
    chT.setManagerName("LockingManager");
    PropertyMap pm = new PropertyMap();
    pm.put("enq.profile.filename", enqProfileFileName);
    pm.put("enqu.host", enqHost);
    // enqPort and msPort are stored as text in the manager property maps.
    pm.put("enqu.port", enqPort.toString());
    chT.setManagerProperties(pm);
    tasks.add(chT);

    //change ClusterManager parameters
    chT = new ChangeManagerPropsTask();
    chT.setElementName(elementType);
    chT.setManagerName("ClusterManager");
    pm = new PropertyMap();
    pm.put("ms.host", msHost);
    pm.put("ms.port", msPort.toString());
    chT.setManagerProperties(pm);
    tasks.add(chT);

    //change ServiceManager parameters
    if (loadTimeout != null) {
      chT = new ChangeManagerPropsTask();
      chT.setElementName(elementType);
      chT.setManagerName("ServiceManager");
      pm = new PropertyMap();
      pm.put("LoadTimeout", loadTimeout.toString());
      chT.setManagerProperties(pm);
      tasks.add(chT);
    }

    // The dbpool system data source task goes only to servers, and only on a central instance.
    // Only then are the sysDS fields it reads loaded.
    if (type.equals("server") && isCentralInstance.booleanValue()) {
      ChangeServicePropsTask cspT = new ChangeServicePropsTask();
      cspT.setElementName(elementType);
      cspT.setServiceName("dbpool");
      pm = new PropertyMap();
      // The connect info is built from the system name. For example, sysName "C11" gives
      // "jdbc/pool/C11".
      pm.put("sysDS.DBConnectInfo", "jdbc/pool/" + sysName);
      pm.put("sysDS.dataSourceName", sysdsDSN);
      pm.put("sysDS.aliases", sysdsAliases);
      pm.put("sysDS.initialConnections", sysdsIC.toString());
      pm.put("sysDS.maximumConnections", sysdsMC.toString());
      pm.put("sysDS.maxTimeToWaitConnection", sysdsMaxTimeWC.toString());
      pm.put("sysDS.connectionLifetime", sysdsCL.toString());
      pm.put("sysDS.isolationLevel", sysdsIL);
      pm.put("sysDS.runCleanupThreadInterval", sysdsRunCTI);
      pm.put("sysDS.SQLEngine", sysdsSQLEngine);
      cspT.setServiceProperties(pm);
      tasks.add(cspT);
    }
  }

  /**
   * Appends two tasks for one element. The creation task is tied to the element kind, system id,
   * box number and the OS and database fields. The info task is tied to the given element id.
   */
  private void createNewElement(String type, String id) {
    CreateNewElementTask cneT = new CreateNewElementTask();
    cneT.setType(type);
    cneT.setSid(systemId);
    cneT.setBn(boxNumber);

    cneT.setR3(r3);
    cneT.setOsName(osName);
    cneT.setOsBitLength(osBitLength);
    cneT.setOsUnicode(osUnicode);

    cneT.setDbDriverLocation(dbDriverLocation);
    cneT.setDbUrl(dbUrl);
    cneT.setDbUser(dbUser);
    cneT.setDbPassword(dbPassword);
    cneT.setDbIC(dbIC);
    cneT.setDbMC(dbMC);
    cneT.setSecstoreFSLib(secstoreFSLib);
    cneT.setSecstoreFSSecfile(secstoreFSSecfile);
    cneT.setSecstoreFSKeyfile(secstoreFSKeyfile);
    cneT.setRdbmsConnection(rdbmsConnection);
    cneT.setSysName(sysName);

    tasks.add(cneT);

    ElementInfoTask eiT = new ElementInfoTask();
    eiT.setElementName(id);
    // The bootstrap heap size is shared by the dispatcher and the servers. The Java path is set
    // for both the element and its bootstrap.
    eiT.setBootstrapJavaMaxHeapSize(bootstrapHeapSize);

    if (type.equals("dispatcher")) {
      eiT.setJavaPath(dispJavaPath);
      eiT.setBootstrapJavaPath(dispJavaPath);
      eiT.setJavaMaxHeapSize(dispHeapSize);
      eiT.setAdditionalJavaParams(dispAdditionalParams);
    } else {
      eiT.setJavaPath(serverJavaPath);
      eiT.setBootstrapJavaPath(serverJavaPath);
      eiT.setJavaMaxHeapSize(serverHeapSize);
      eiT.setAdditionalJavaParams(serverAdditionalParams);
    }
    eiT.setInstallDir(installedDir);
   
    tasks.add(eiT);
  }

  /**
   * Reads every setting into fields and rejects an out-of-range server count. Several other keys
   * are read through ConfigXmlGeneratorUtils.getRequired* helpers.
   */
  private void checkParameters() throws Exception {
    serversCount = ConfigXmlGeneratorUtils.getRequiredInteger(properties, "servers.count");
    // Accepts 1 through 16 servers. For example, 0 or 17 raises IllegalArgumentException before
    // any other key is read or the output file is touched.
    if (serversCount.intValue() < 1 || serversCount.intValue() > 16) {
      throw new IllegalArgumentException("Error occurred while reading servers.count. Servers count should be between 1 to 16.");
    }

    outFileName = PropertiesUtil.getProperty(properties, "out.file.name", "BatchConfig.xml");
    File outFile = new File(outFileName);
    // Deletes an existing output file as soon as its name is known. This happens even when a later
    // required key is missing, or when only the empty descriptor is wanted.
    if (outFile.exists()) {
      outFile.delete();
    }

    installedDir = ConfigXmlGeneratorUtils.getRequiredString(properties, "install.dir");
    javaPath = ConfigXmlGeneratorUtils.getRequiredString(properties, "java.home");

    // The dispatcher and server Java paths are read with javaPath passed as the default argument.
    dispJavaPath = PropertiesUtil.getProperty(properties, "dispatcher.java.home", javaPath);
    serverJavaPath = PropertiesUtil.getProperty(properties, "server.java.home", javaPath);

    // The general heap size, read with the string "256" passed as its default argument, is itself
    // passed to the three per-role heap sizes the same way.
    Integer generalJavaHeapSize = PropertiesUtil.getIntegerProperty(properties, "java.heap.size", "256");
    dispHeapSize = PropertiesUtil.getIntegerProperty(properties, "dispatcher.heap.size", generalJavaHeapSize);
    serverHeapSize = PropertiesUtil.getIntegerProperty(properties, "server.heap.size", generalJavaHeapSize);
    bootstrapHeapSize = PropertiesUtil.getIntegerProperty(properties, "bootstrap.heap.size", generalJavaHeapSize);

    // The general extra JVM parameters are read with an empty string passed as the default, and
    // that value is passed to the three per-role reads.
    String generalAdditionalParams = PropertiesUtil.getProperty(properties, "java.additional.parameters", "");
    bootstrapAdditionalParams = PropertiesUtil.getProperty(properties, "bootstrap.additional.parameters", generalAdditionalParams);
    dispAdditionalParams = PropertiesUtil.getProperty(properties, "dispatcher.additional.parameters", generalAdditionalParams);
    serverAdditionalParams = PropertiesUtil.getProperty(properties, "server.additional.parameters", generalAdditionalParams);

    systemId = ConfigXmlGeneratorUtils.getRequiredInteger(properties, "system.id");
    boxNumber = ConfigXmlGeneratorUtils.getRequiredString(properties, "box.number");
    msHost = ConfigXmlGeneratorUtils.getRequiredString(properties, "ms.host");
    msPort = ConfigXmlGeneratorUtils.getRequiredInteger(properties, "ms.port");

    r3 = PropertiesUtil.getBooleanProperty(properties, "r3.environment", "yes", "yes");
    isCentralInstance = PropertiesUtil.getBooleanProperty(properties, "system.isCentralInstance", "yes", "yes");

    dbDriverLocation = PropertiesUtil.getProperty(properties, "rdbms.driverLocation", "");
    dbUrl = PropertiesUtil.getProperty(properties, "rdbms.url");
    dbUser = PropertiesUtil.getProperty(properties, "rdbms.user");
    dbPassword = PropertiesUtil.getProperty(properties, "rdbms.password");

    dbIC = PropertiesUtil.getIntegerProperty(properties, "rdbms.initial_connections", "1");
    dbMC = PropertiesUtil.getIntegerProperty(properties, "rdbms.maximum_connections", "5");

    // The three secure-store paths are passed through getCanonicalPath before any task sees them.
    secstoreFSLib = ConfigXmlGeneratorUtils.getCanonicalPath(PropertiesUtil.getProperty(properties, "secstorefs.lib"));
    secstoreFSSecfile = ConfigXmlGeneratorUtils.getCanonicalPath(PropertiesUtil.getProperty(properties, "secstorefs.secfile"));
    secstoreFSKeyfile = ConfigXmlGeneratorUtils.getCanonicalPath(PropertiesUtil.getProperty(properties, "secstorefs.keyfile"));

    rdbmsConnection = PropertiesUtil.getProperty(properties, "rdbms.connection");
    sysName = PropertiesUtil.getProperty(properties, "system.name");

    enqProfileFileName = ConfigXmlGeneratorUtils.getRequiredString(properties, "enq.profile.filename");
    enqHost = ConfigXmlGeneratorUtils.getRequiredString(properties, "enq.host");
    enqPort = ConfigXmlGeneratorUtils.getRequiredInteger(properties, "enq.port");

    consoleLogDir = PropertiesUtil.getProperty(properties, "console.log.dir", "./log/console_logs");
    daysToKeepLogs = PropertiesUtil.getIntegerProperty(properties, "console.log.days.to.keep", "7");
    logErrorStream = PropertiesUtil.getBooleanProperty(properties, "console.log.error.stream", "yes", "yes");
    logOutputStream = PropertiesUtil.getBooleanProperty(properties, "console.log.output.stream", "yes", "yes");

    osName = ConfigXmlGeneratorUtils.getRequiredString(properties, "os.name");
    osBitLength = ConfigXmlGeneratorUtils.getRequiredInteger(properties, "os.bit.length");
    osUnicode = ConfigXmlGeneratorUtils.getRequiredBoolean(properties, "os.unicode");

    // Keys used only by central-instance tasks are read only here, so a non-central properties
    // file may leave them out.
    if (isCentralInstance.booleanValue()) {
      passwordCrypted = PropertiesUtil.getBooleanProperty(properties, "password.crypted", "DEVA, DEVB, DEVC", "yes");
      // The passwords are read straight from the Properties object, so a missing key leaves the
      // field null.
      adminPassword = properties.getProperty("admin.password");
      guestPassword = properties.getProperty("guest.password");

      sysdsDSN = ConfigXmlGeneratorUtils.getRequiredString(properties, "sysDS.dataSourceName");
      sysdsAliases = ConfigXmlGeneratorUtils.getRequiredString(properties, "sysDS.aliases");
      sysdsIC = ConfigXmlGeneratorUtils.getRequiredInteger(properties, "sysDS.initialConnections");
      sysdsMC = ConfigXmlGeneratorUtils.getRequiredInteger(properties, "sysDS.maximumConnections");
      sysdsMaxTimeWC = ConfigXmlGeneratorUtils.getRequiredInteger(properties, "sysDS.maxTimeToWaitConnection");
      sysdsCL = ConfigXmlGeneratorUtils.getRequiredInteger(properties, "sysDS.connectionLifetime");
      sysdsRunCTI = ConfigXmlGeneratorUtils.getRequiredString(properties, "sysDS.runCleanupThreadInterval");
      sysdsSQLEngine = ConfigXmlGeneratorUtils.getRequiredString(properties, "sysDS.SQLEngine");
      sysdsIL = PropertiesUtil.getProperty(properties, "sysDS.isolationLevel", "");

      umeTemplatesDir = PropertiesUtil.getProperty(properties, "ume.templates.dir", ".");
      // Both kinds of slash are turned into the platform separator, and one trailing separator is
      // ensured. On Unix the value "." becomes "./", which prefixes the template file names.
      umeTemplatesDir = umeTemplatesDir.replace('\\', File.separatorChar);
      umeTemplatesDir = umeTemplatesDir.replace('/', File.separatorChar);
      if (!umeTemplatesDir.endsWith(File.separator)) {
        umeTemplatesDir = umeTemplatesDir + File.separator;
      }
    }

    // These three values are read with no default argument. The load timeouts decide whether
    // ServiceManager tasks are added.
    scsID = PropertiesUtil.getIntegerProperty(properties, "scs.id");

    serverLoadTimeout = PropertiesUtil.getIntegerProperty(properties, "server.LoadTimeout");
    dispatcherLoadTimeout = PropertiesUtil.getIntegerProperty(properties, "dispatcher.LoadTimeout");
  }

  /**
   * With no argument, only the usage text is printed and the method returns normally.
   */
  public static void main(String[] args) {
    System.out.println( "\nSAP J2EE Engine Batch Config Xml Generator\n" );

    if (args.length == 0) {
      System.out.println(  "Usage:\n" +
                           "  go properties_file_name\n\n" +
                           "The format of the properties file is described in\n" +
                           "properties.format.txt text file." );
    } else {
      String fileName = args[0];
      try {
        new ConfigXmlGenerator(fileName).generate();
      } catch (Exception exc) {
        System.out.println(exc.getMessage());
        System.out.println("Error occurred while generating " + fileName);
        // Any exception from loading, checking, building or saving is printed, and the process
        // ends with a nonzero exit status.
        System.exit(31415);
      }
    }
  }
}
