package com.sap.engine.deploy.manager;
import com.sap.engine.deploy.SimpleEARClassLoader;
import com.sap.engine.deploy.ToolBundle;
import com.sap.engine.deploy.tool.deployer.ExtendedEarReader;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.ExportDescriptor;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.converter.EARConverter;
import com.sap.engine.services.deploy.exceptions.EarWontBeConvertedException;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import javax.naming.Context;
import javax.naming.NamingException;

public class DeployManagerImpl implements DeployManager {
  private boolean isNonJ2EE = false;
  private String earPath = "";

  private String convertedEar = null;
  private String support[];
  private UserRoleMappings userRoleMapping;
  private LoginInfo info;

  private String logFileName = "log.txt";
  private static boolean debug = false;

  public static RandomAccessFile logFile = null;

  private boolean isXml = false;
  private String projectDir = null;
  private String ver = null;

  private boolean isSetLoginInfo = false;
  private Vector log = new Vector();
  private boolean isLogStarted = false;
  private StringWriter strWr = new StringWriter();
  private Properties deployProps = new Properties();

  private static final String logSeparator = "***********************************************************";
  private static final SimpleDateFormat logfileDateFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
  private boolean hasLogFile = true;

  public DeployConfigDocument document = null;
  private P4ObjectBroker broker = null;
  private Context ctx = null;


  private EARDescriptor earDescr = null;

  private String xmlsDir;

  private ExportDescriptor export = null;

  protected String action_type = "deploy"; //can be deploy or update

  private boolean hasChangedEnv = false;

  private Hashtable altXMLs = new Hashtable();

  private InfoObject[] earAltDD = null;

  private Hashtable webServiceFiles = new Hashtable();

  private String tempEarDir = null;

  private String additionalClasspath = null;

  private String dObjectType = null;

  private DeployableModul module = null;

  private Properties substitutions = null;

  private String providerName = null;

  private StandardDOMParser parser = null;
  private StandardDOMWriter writer = null;

  private String temporaryDir = null;


  /**
  * Constructor which sets basic information.
  *
  * @param  dmXml   the full path to xml of deploy_manager
  */
  public DeployManagerImpl(String dmXml) throws DeployManagerException {
    this(dmXml, null);
  }

  /**
  * Constructor which sets basic information.
  *
  * @param  dmXml   the full path to xml of deploy_manager
  * @param  additionalClaspath classpath, which will be used during deployment
  */
  public DeployManagerImpl(String dmXml, String additionalClasspath) throws DeployManagerException {
    this(dmXml, additionalClasspath, null);
  }


  /**
  * Constructor which sets basic information.
  *
  * @param  dmXml   the full path to xml of deploy_manager
  * @param  additionalClaspath classpath, which will be used during deployment
  * @param workDirectory  directory, which will serve as temporary directory (for example delpoyer will store some intermidiate files in it)
  */
  public DeployManagerImpl(String dmXml, String additionalClasspath, String workDirectory) throws DeployManagerException {
    initXMLToolkit();
    this.additionalClasspath = additionalClasspath;
    isXml = true;
    dmXml = replaceSeparator(dmXml);

    if (workDirectory == null) {
      // Without a supplied work directory the default is "DeployManager_temp" under the process's
      // current directory, with the current millisecond time appended directly and no separator,
      // so two managers built at different moments get different roots.
      workDirectory = new File(System.getProperty("user.dir"), "DeployManager_temp").getAbsolutePath();
      workDirectory = workDirectory + System.currentTimeMillis();
    }
    // A "deployer" subfolder is always appended, and the separator is added only when missing, so
    // both "C:\work" and "C:\work\" end up as "C:\work\deployer".
    if (!workDirectory.endsWith(File.separator)) {
      workDirectory = workDirectory + File.separator + "deployer";
    } else {
      workDirectory = workDirectory + "deployer";
    }

    // All temporary files go under "<work>/deployer/temp". This is created eagerly, so setEar
    // later finds temporaryDir non-null and never falls back to the project directory.
    temporaryDir = workDirectory + File.separator + "temp";
    File tempForCreation = new File(temporaryDir);
    if (!tempForCreation.exists()) {
      tempForCreation.mkdirs();
    }

    userRoleMapping = new UserRoleMappings();
    info = new LoginInfo();
    try {
      parseXML(dmXml);
    } catch (IOException e) {
      // The trace is printed unconditionally, so when debug is set it is printed a second time. It
      // is also captured into strWr for the log before the exception is raised.
      e.printStackTrace();
      if (debug) {
        e.printStackTrace();
      }
      strWr = new StringWriter();
      e.printStackTrace(new PrintWriter(strWr));
      String str = strWr.toString();
      toLog(str);
      // A broken or unreadable configuration file fails construction here. No half-initialised
      // manager is returned to the caller.
      throw new DeployManagerException("dm_err_msg_0001", e.toString());
    }

  }

  /**
  * Constructor which doesn't sets basic information.
  */
  public DeployManagerImpl() {
    // This form reads no configuration file: isXml stays false and an empty DeployConfigDocument
    // is created. temporaryDir stays null until setEar derives it from the project directory, if
    // one is set.
    initXMLToolkit();
    isXml = false;
    userRoleMapping = new UserRoleMappings();
    info = new LoginInfo();
    document = new DeployConfigDocument();

  }

  /**
  * Returns information about support file.
  *
  * @return  <b>String[]</b> <i>support</i> containws inforamation
   * about support file, if there is no information about support file
   * the method return <b>null</b>.
 * @see  SupportInfo
  */
  public String[] getSupport() {
    return support;
  }
  /**
  * Sets information about suport file .
  *
  * @param  support  containes inforamation about support file,
  *   for all infortmation about support field refer to SupportInfo
  */
  public void setSupport(String support[]) {
    this.support = support;
  }

  /**
  * Returns information about connecting to
  * the deploy package of the SAP J2EE Engine.
  *
  * @return  <b>LoginInfo</b> containes information about
  *         connecting to <i>DeployServise</i>
  * @see  LoginInfo
  */
  public LoginInfo getLoginInfo() {
    return info;
  }

  /**
  * Sets information about connecting
  * to the deploy package of the SAP J2EE Engine.
  *
  * @param  info  containes information about connecting
  * to <i>DeployServise</i>
  * @see LoginInfo
  */
  public void setLoginInfo(LoginInfo info) {
    this.info = info;
    // Records that login data was given explicitly, as distinct from the default LoginInfo created
    // in the constructors.
    isSetLoginInfo = true;
  }

  /**
  * Returns a <b>Hashtable</b> of information about pairs
  * GroupToUser. For each key in HashTable(group) is set
  * Vector of UserInfo.
  *
  * @return  <b>Hashtable</b> with information about pairs key(group) to
  * Vector of information about pairs key(roule) to Vector of users
  * @see      UserRoleMappings
  */
  public Hashtable getUserRoleMappings() {
    return userRoleMapping.getMappings();
  }

  /**
  * Append information about mapping a user user to the role.
  *
  * @param   roleName - role name
  * @param   userName - user name
  * @param   isGroup  - flag, if set to <b>true</b> shows that the <b>userName</b> is group name
  * @see  UserRoleMappings
  */
  public void setUserRoleMapping(String roleName, String userName, boolean isGroup) {
    userRoleMapping.addUserToRole(roleName, new UserInfo(userName, !isGroup));
    // Marks the role mappings as changed after the last setEar, which resets this flag to false.
    hasChangeUserMapings = true;
  }

  /**
  * Reloads information about pairs
  * groupname to Vector of userInfo
  *
  * @param  map information about this roles
  * @see   UserRoleMappings
  */
  private void setUserRoleMapping(UserRoleMappings map) {
    userRoleMapping = map;
    hasChangeUserMapings = true;
  }

  /**
  * Returns name of the log file.
  *
  * @return  <b>String</b> containes a name of the log file
  */
  public String getLog() {
    return logFileName;
  }

  /**
  * Sets a name of the log file.
  * @param logfileName - contains log file name
  */
  public void setLog(String logFileName) {
    // Any existing file with this name is deleted and recreated empty, so each call starts a fresh
    // log rather than appending to it. If opening fails, file logging is switched off (hasLogFile
    // false, logFile null) and the error goes to the console only.
    logFileName = replaceSeparator(logFileName);
    this.logFileName = logFileName;
    try {
      File f = new File(logFileName);
      if (f.exists()) {
        f.delete();
      }
      f.createNewFile();
      logFile = new RandomAccessFile(f, "rw");
    } catch (IOException e) {
      e.printStackTrace();
      System.out.println("ERROR : Can't open LOG : " + logFileName);
      hasLogFile = false;
      logFile = null;
    }
  }

  /**
  * Returns version of the deployer.
  *
  * @return  <b>String</b> version of the deployer
  */
  public String getDeployerVersion() {
    return ver;
  }
  /**
  * Sets a version of deployer to the value.
  *
  * @param   ver   version of deployer
  */
  public void setDeployerVersion(String ver) {
    this.ver = ver;
  }

  /**
  * Sets the deploy properties.
  *
  * @param   _deployProps   the deploy properties
  */
  public void setDeployProperties(Properties _deployProps) {
    this.deployProps = _deployProps;
  }

  /**
  * Returns the deploy properties.
  *
  * @return  <b>Properties</b> the deploy properties
  */
  public Properties getDeployProperties() {
    return this.deployProps;
  }

  /**
  * Defines path where the temporary files are created while EAR is being converted.
  *
  * @param   String   the fully qualified path definig project directory
  */
  public void setProjectDirectory(String dir) {
    this.projectDir = dir;
  }

  /**
  * Returns path where the temporary files are created while EAR is being converted
  *
  * @return  <b>String</b> the fully qualified path definig project directory
  */
  public String getProjectDirectory() {
    return projectDir;
  }

  /**
   * Sets the path to a base temporary directory of xmls.
   *
   * @param dir   a system-depending path to the directory with xml files
   */
  public void setXmlsDir(String dir) {
    this.xmlsDir = dir;
  }

  public String getXmlsDir() {
    return this.xmlsDir;
  }

  public void setSubstitutionVariables(Properties substitutions) {
    this.substitutions = substitutions;
  }

  public void setProviderName(String name) {
    this.providerName = name;
  }

  public String getProviderName() {
    // An empty provider name is treated the same as an unset one, and null is returned for both.
    return providerName != null && !providerName.equals("") ? providerName : null;
  }

  /**
  * Start applications with the given names. If the application names array is null, the method doesn't do anything
  *
  * @param applicationNames   names of the applications to be started
  * @param timeout     not used
  */
  public void startApplicationsAndWait(String applicationNames[], long timeout) throws RemoteException, DeployManagerException {
    // A null array means there is nothing to do, and no connection is opened. An empty array opens
    // a connection and then starts nothing.
    if (applicationNames != null) {
      DeployService deploy = null;
      makeNewConnection();
      try {
        deploy = (DeployService) ctx.lookup("deploy");
      } catch (NamingException nex) {
        nex.printStackTrace();
        strWr = new StringWriter();
        nex.printStackTrace(new PrintWriter(strWr));
        throw new DeployManagerException(strWr.toString());
      }
      // Applications are started in array order, and the first failure aborts the loop.
      // Applications already started stay started, and the rest are not attempted.
      for (int i = 0; i < applicationNames.length; i++) {
        try {
          deploy.startApplicationAndWait(applicationNames[i]);
        } catch (RemoteException rme) {
          rme.printStackTrace();
          // For a WarningException the warnings are joined one per line into war, but that text is
          // not logged here. The original exception is rethrown in every case.
          if (rme instanceof WarningException) {
            WarningException ware = (WarningException) rme;
            String[] warnings = ware.getWarnings();
            String war = "\n";
            if (warnings != null) {
              for (int j = 0; j < warnings.length; j++) {
                war = war + warnings[j] + "\n";
              }
            }
          } else {
            strWr = new StringWriter();
            rme.printStackTrace(new PrintWriter(strWr));
          }
          throw rme;
        }
      }
    }
  }

  /**
  * Stop applications with the given names. If the application names array is null, the method doesn't do anything
  *
  * @param applicationNames   names of the applications to be stopped
  * @param timeout     not used
  */
  public void stopApplicationsAndWait(String applicationNames[], long timeout) throws RemoteException, DeployManagerException {
    if (applicationNames != null) {
      DeployService deploy = null;
      makeNewConnection();
      try {
        deploy = (DeployService) ctx.lookup("deploy");
      } catch (NamingException nex) {
        nex.printStackTrace();
        strWr = new StringWriter();
        nex.printStackTrace(new PrintWriter(strWr));
        throw new DeployManagerException(strWr.toString());
      }
      // Applications are stopped in array order, and the first failure rethrows and skips the
      // remaining names.
      for (int i = 0; i < applicationNames.length; i++) {
        try {
          deploy.stopApplicationAndWait(applicationNames[i]);
        } catch (RemoteException rme) {
          rme.printStackTrace();
          if (rme instanceof WarningException) {
            WarningException ware = (WarningException) rme;
            String[] warnings = ware.getWarnings();
            String war = "\n";
            if (warnings != null) {
              for (int j = 0; j < warnings.length; j++) {
                war = war + warnings[j] + "\n";
              }
              // The joined warnings are logged against the failing application only when the
              // server supplied any warnings.
              toLog("dm_msg_0070", new Object[]{applicationNames[i], war});
            }
          } else {
            strWr = new StringWriter();
            rme.printStackTrace(new PrintWriter(strWr));
          }
          throw rme;
        }
      }
    }
  }

  public EARDescriptor getEarDescr() {
    return earDescr;
  }

  public void setEarDescr(EARDescriptor earDescr) {
    this.earDescr = earDescr;

    // Setting a descriptor directly makes the EAR the deployable object, in place of any module.
    // It also marks the environment as changed, which setEar itself clears.
    dObjectType = "Ear";

    hasChangedEnv = true;
  }

  public String getEar() {
    return earPath;
  }

  protected ContainerInfo[] getContainersInfo() {
  	ContainerInfo[] _ci = null;
 	try {
       makeNewConnection();
       DeployService deploy = (DeployService) ctx.lookup("deploy");
       // One extra remote call is made per container to fetch its info. Any failure is logged and
       // null is returned, not a partially filled array.
       String[] _containers = deploy.listContainers(null);
       _ci = new ContainerInfo[_containers.length];
       for (int i = 0; i < _containers.length; i++) {
           _ci[i] = deploy.getContainerInfo(_containers[i], null);
       }
    }catch (Exception e) {
		toLog("Error occurs while getting information about containers.\nReason: " + e.toString());
    }
    return _ci;
  }

  /**
   * Logging is started before any reading so that failures below can be logged. Each early failure
   * calls toLogFinish and then throws a RuntimeException with the same localized message.
   */
  public void setEar(String earPath) {
    startLog();
    this.earPath = replaceSeparator(earPath);
    checkApplicationXML(this.earPath);
    
    ExtendedEarReader read = null;
    try {
     if(temporaryDir == null) {
    	 read = new ExtendedEarReader(this.earPath);
     } else {
    	 read = new ExtendedEarReader(this.earPath, new File(temporaryDir));
     }
    } catch (IOException earr) {
      	earr.printStackTrace();
      	strWr = new StringWriter();
      	earr.printStackTrace(new PrintWriter(strWr));
      	toLog("dm_msg_0001", new Object[]{earr.toString(), strWr.toString()});
      	toLogFinish();
		throw new RuntimeException(ToolBundle.getResourceString("dm_msg_0001", new Object[]{earr.toString(), strWr.toString()}));    	  
    }
    
    String error = read.getErrorMessage();
    if (error != null && !error.equals("")) {
    	toLog("dm_msg_0001", new Object[]{error});
    	toLogFinish();
    	throw new RuntimeException(ToolBundle.getResourceString("dm_msg_0001", new Object[]{error}));
    }
        
    // Only archives the reader recognises as J2EE are converted and get the full descriptor. Any
    // other archive is used as given.
    isNonJ2EE = !read.isJ2EE();

    // The temporary directory is derived from the project directory only when neither the
    // constructor nor an earlier call set one.
    if (temporaryDir == null) {
      temporaryDir = projectDir != null ? new File(projectDir, "temp").getAbsolutePath() : null;
    }
    if (temporaryDir != null) {
      new File(temporaryDir).mkdirs();
    }

    try {
      if (!isNonJ2EE) {
        EARConverter converter = null;
        if (temporaryDir == null) {
          converter = new EARConverter();
        } else {
          converter = new EARConverter(temporaryDir);
        }
        // The converted archive's location is chosen in this order: tempEarDir, then the project
        // directory, then the current directory. Its name is the original file name with a "conv_"
        // prefix, e.g. "app.ear" becomes "conv_app.ear".
        if (tempEarDir != null) {
          convertedEar = new File(tempEarDir, "conv_" + new File(this.earPath).getName()).getAbsolutePath();
        } else if (getProjectDirectory() != null) {
          convertedEar = new File(getProjectDirectory(), "conv_" + new File(this.earPath).getName()).getAbsolutePath();          
        } else {
          convertedEar = new File(".", "conv_" + new File(this.earPath).getName()).getAbsolutePath();          
        }
        converter.convert(this.earPath, convertedEar);
        // From here on earPath points at the converted copy, so the class loader and getEar() both
        // see the converted archive.
        this.earPath = convertedEar;
      }
    } catch (EarWontBeConvertedException e) {
      // The converter may decline an archive. In that case the original path is kept and
      // convertedEar stays null, with nothing logged.
      convertedEar = null;
    } catch (Exception e) {
      strWr = new StringWriter();
      e.printStackTrace(new PrintWriter(strWr));
      toLog("dm_msg_0001", new Object[]{e.toString(), strWr.toString()});
      toLogFinish();
      throw new RuntimeException(ToolBundle.getResourceString("dm_msg_0001", new Object[]{e.toString(), strWr.toString()}));
    }
    try {
      if (additionalClasspath != null) {
        // The loader is built on this.earPath, which is the converted file when conversion took
        // place.
        SimpleEARClassLoader loader = new SimpleEARClassLoader(null, this.earPath, temporaryDir);
    	loader.setAdditionalPath(additionalClasspath);
        read.setLoader(loader);
      }
      if (!isNonJ2EE) {
        try {
          earDescr = read.getFullEarDescriptor();
        } catch (Throwable e) {
          earDescr = read.getEARDescriptor();
        }
      } else {
        earDescr = read.getEARDescriptor();
      }
      if (!read.getErrors().isEmpty()) {
        Vector err = read.getErrors();
        for (int i = 0; i < err.size(); i++) {
          toLog((String) err.get(i));
        }
      }
    } catch (Exception earrd) {
      earrd.printStackTrace();
      strWr = new StringWriter();
      earrd.printStackTrace(new PrintWriter(strWr));
      toLog("dm_msg_0002", new Object[]{earrd.toString(), strWr.toString()});
      toLogFinish();
    } finally {
    	// The reader is always cleared, whether or not reading succeeded.
    	if(read != null) {
    		read.clear();
    	}
    }

    // A placeholder descriptor named "Default_descr" guarantees that earDescr is non-null after
    // setEar returns.
    if (earDescr == null) {
      earDescr = new EARDescriptor("Default_descr");
    }

    dObjectType = "Ear";
    // Both change flags are reset here, because the freshly read descriptor and mappings are now
    // the baseline for later changes.
    hasChangedEnv = false;
    hasChangeUserMapings = false;
  }

  public void setModule(String filePath, String containerName) {
    // Each call replaces the previous module and switches the deployable type to "Module". Any
    // earDescr already loaded is kept but is no longer the selected type.
    module = new DeployableModul();
    module.setContainer(containerName);
    module.setFilePath(filePath);

    dObjectType = "Module";
  }

  public void deploy() throws DeployManagerException, RemoteException{
    // action_type is set before the shared routine runs, so the same code path performs either a
    // deploy or an update.
    action_type = "deploy";
    deployUpdateAction();
  }

  public void update() throws DeployManagerException, RemoteException {
    action_type = "update";
    deployUpdateAction();
  }

  private boolean hasChangeUserMapings = false;

}
