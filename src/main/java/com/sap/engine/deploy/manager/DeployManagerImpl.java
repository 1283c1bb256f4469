/*
 * Deploys, updates and removes J2EE applications and libraries on a remote engine from a client.
 * Settings come from parseXML or from setters, and setEar loads the EAR into earDescr, which the
 * descriptor getters and setters edit in memory. deploy and update run deployUpdateAction: it
 * rebuilds a temporary archive (storeXMLs writes changed descriptors, then makeTempEar or
 * updateModule packs them), deploys configured components and libraries, registers references,
 * uploads the file and calls the deploy service. Each server call first runs makeNewConnection,
 * which rebuilds ctx from the login info. toLog buffers messages until startLog opens the static,
 * shared logFile, and toLogFinish closes it.
 */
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
import com.sap.engine.deploy.manager.component.LibraryInfo;
import com.sap.engine.deploy.manager.component.ServerComponentsManager;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentStorageProperties;
import com.sap.engine.services.ejb.deploy.descriptors.dbstorage.FieldColumnMap;
import com.sap.engine.services.ejb.deploy.descriptors.dbstorage.FinderDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.dbstorage.RDBMSStorageProperties;
import com.sap.engine.services.file.FileTransfer;
import com.sap.engine.services.file.RemoteFile;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import java.io.FileInputStream;
import java.util.Enumeration;
import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.modules.Web;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import org.w3c.dom.Document;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.deploy.container.ExportDocument;
import com.sap.engine.services.deploy.container.ExportInfo;
import com.sap.engine.services.deploy.container.ReferenceObjectIntf;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import com.sap.engine.boot.SystemProperties;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import javax.naming.AuthenticationException;
import javax.naming.InitialContext;
import javax.naming.NoPermissionException;
import com.sap.engine.deploy.ejb.descriptors.xml.EJB20DescriptorDocument;
import com.sap.engine.deploy.ejb.descriptors.xml.ZalmefenEjbGenerator;
import com.sap.engine.deploy.ejb.descriptors.xml.XMLPersistentGenerator;
import com.sap.engine.services.appclient.descriptor.xml.J2EEApplicationAdditionalDocument;
import com.sap.engine.services.appclient.descriptor.xml.J2EEApplicationDocument;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.ResorceAdapterDescriptorDocument;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.ear.xml.ApplicationJ2EEEngineDocument;
import com.sap.engine.services.deploy.ear.xml.EARDescriptorWriter;
import com.sap.engine.services.servlets_jsp.descriptor.xml.AdditionalWebDescrDocument;
import com.sap.engine.services.servlets_jsp.descriptor.xml.WebDescriptorDocument;
import com.sap.engine.deploy.server.provider.LibProviderDocument;
import com.sap.engine.deploy.tool.JarHelper;
import com.sap.engine.lib.jar.JarUtils;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.jar.SimpleEARUpdater;
import java.util.Date;
import java.io.BufferedReader;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.zip.ZipFile;

/**
 * The starting point for multiple deploy and referencing suboprerations: used for deploying and
 * undeploying of J2EE applications and components. Set all the input data throw method calls then
 * invoke a method. The descriptor editing methods edit the deployment descriptors held in one
 * EARDescriptor: each throws IncorrectJ2EEException while earDescr is null, and the setters record
 * a successful change in hasChangedEnv.
 * @see DeployManager
 */
public class DeployManagerImpl implements DeployManager {
  /**
   * Set by setEar from the reader's J2EE check. When true, the EAR is neither converted nor read
   * for its full descriptor, and only the reader's basic EARDescriptor is used.
   */
  private boolean isNonJ2EE = false;
  /**
   * Path of the EAR being worked on. setEar normalises its separators and, after a successful
   * conversion, replaces it with the converted copy's path, so later steps read the copy rather
   * than the file first given.
   */
  private String earPath = "";

  /**
   * Path of the conv_ copy written by setEar, or null when the converter declined. makeTempEar
   * prefers it as the source of the temporary EAR and deletes the file in its cleanup.
   */
  private String convertedEar = null;
  /**
   * Protocol names sent with deploy and module update calls. checkInfo rejects a null or empty
   * array and requires one entry equal to p4 in any case, which it rewrites to lower case in
   * place.
   */
  private String support[];
  private UserRoleMappings userRoleMapping;
  private LoginInfo info;

  /**
   * Default log name. startLog opens this file through setLog when logging starts and no log
   * handle is open yet.
   */
  private String logFileName = "log.txt";
  /**
   * Static switch for extra stack traces and console echo in toLog and the lookup error paths; one
   * value holds for every instance.
   */
  private static boolean debug = false;

  /**
   * Static and public, so one open log handle is shared by every instance in the JVM. setLog opens
   * it, and toLogFinish closes it and sets it back to null.
   */
  public static RandomAccessFile logFile = null;

  /**
   * True after the XML constructors or loadProperties. checkInfo uses it only to choose which
   * message key to log when support is missing or lacks p4.
   */
  private boolean isXml = false;
  private String projectDir = null;
  private String ver = null;

  /**
   * Becomes true only through setLoginInfo, which parseXML also calls for both configuration
   * formats; loadProperties resets it to false.
   */
  private boolean isSetLoginInfo = false;
  //This field is not so important, will be use only for warning, that login parameters are not set.
  private Vector log = new Vector();
  //Uses for log not at the start point of the process
  private boolean isLogStarted = false;
  /**
   * Scratch buffer that is replaced before each stack trace is printed into it. Callers read it
   * right after for log text, so it only ever holds the latest trace.
   */
  private StringWriter strWr = new StringWriter();
  /**
   * Sent to the deploy service on deploy and update. parseXML overwrites it from the
   * configuration, and deployUpdateAction replaces a null value with an empty set before use.
   */
  private Properties deployProps = new Properties();

  private static final String logSeparator = "***********************************************************";
  /**
   * Shared formatter for the 17-character time stamp. Together with the following " -  " it forms
   * the 21-character prefix that toLog, startLog and toLogFinish put on log lines.
   */
  private static final SimpleDateFormat logfileDateFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
  /**
   * When false, log text goes to standard output instead of the file. setLog clears it if the file
   * cannot be opened, and main sets it from whether a log file argument was given.
   */
  private boolean hasLogFile = true;

  /**
   * Parsed configuration. deployUpdateAction reads the components XML, libraries and references
   * from it, and the register methods add to it. It is null until parseXML finishes, the
   * no-argument constructor runs or a register method creates one.
   */
  public DeployConfigDocument document = null;
  /**
   * Created by setBroker on the first makeNewConnection. Later connections may close it but never
   * create another one; only loadProperties clears it so that a new broker is initialised.
   */
  private P4ObjectBroker broker = null;
  /**
   * JNDI context for the current connection. makeNewConnection and checkCredentials replace it,
   * and every server call looks up the deploy or file service through it.
   */
  private Context ctx = null;


  /**
   * In-memory application descriptor that every descriptor getter and setter reads and changes.
   * storeXMLs writes its state back to descriptor files before the temporary EAR is built.
   */
  private EARDescriptor earDescr = null;

  /**
   * Directory for regenerated descriptor files. storeXMLs defaults it to projectDir/xmls, and
   * makeTempEar deletes it after each build, whether or not the build succeeded.
   */
  private String xmlsDir;

  /**
   * Rebuilt by getCurrentStatusXML on each call to hold the application name and components that
   * are written to the status file.
   */
  private ExportDescriptor export = null;

  /**
   * Selects deploy or update. deploy() and update() set it, parseXML copies it from the
   * configuration, and main and deployUpdateAction compare it ignoring case.
   */
  protected String action_type = "deploy"; //can be deploy or update

  /**
   * True when the in-memory descriptors differ from the archive. storeXMLs regenerates per-archive
   * XML files only while it is set and clears it afterwards.
   */
  private boolean hasChangedEnv = false;

  /**
   * Alternative descriptor files per archive name, each value an InfoObject array of entry name
   * and local path. It is filled from the configuration, from setAltXml or by storeXMLs. While it
   * is non-empty, storeXMLs does not regenerate archive descriptors.
   */
  private Hashtable altXMLs = new Hashtable();

  //alternative deployment descriptors per component of the EAR
  private InfoObject[] earAltDD = null;

  /**
   * Web service files per archive name. concatHash merges them with altXMLs when the temporary EAR
   * is made, and removes from this table the keys that both tables share.
   */
  private Hashtable webServiceFiles = new Hashtable();

  //files concatenated with altXMLs before the temp EAR is made
  private String tempEarDir = null;

  /**
   * Extra class path. setEar gives the EAR reader a SimpleEARClassLoader built with it, and
   * updateModule passes it to JarHelper.
   */
  private String additionalClasspath = null;

  /**
   * Either Ear or Module, set by setEar, setEarDescr, both setModule overloads and parseXML. It
   * stays null until one of them runs, so methods that call equals on it need one of them first.
   */
  private String dObjectType = null;

  /**
   * Module to deploy when dObjectType is Module. updateModule rewrites its file with its
   * alternative descriptors, and deployUpdateAction sends its container and application name to
   * the server.
   */
  private DeployableModul module = null;

  /**
   * Substitution variables handed to SimpleEARUpdater and ServerComponentsManager.
   * setSubstitutionVariables, setSubstitutableVariables and a current-format configuration all set
   * it.
   */
  private Properties substitutions = null;

  /**
   * Provider for remove, stop, status, client jar, library removal and single file update calls
   * when getProviderName finds it non-empty. storeXMLs also writes it into
   * application-j2ee-engine.xml.
   */
  private String providerName = null;

  /**
   * Created in initXMLToolkit, which every constructor calls before parseXML needs it.
   */
  private StandardDOMParser parser = null;
  private StandardDOMWriter writer = null;

  /**
   * Work area for the EAR reader and converter. The XML constructors create it under the work
   * directory; otherwise setEar derives it from projectDir the first time it runs.
   */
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
    // The parser and writer must exist before parseXML below uses them.
    initXMLToolkit();
    this.additionalClasspath = additionalClasspath;
    isXml = true;
    // Backslashes and slashes both become the platform separator, so a configuration path written
    // on another operating system still resolves.
    dmXml = replaceSeparator(dmXml);

    // With no work directory given, the default is DeployManager_temp in the current directory
    // with the current milliseconds appended, so successive runs get different directories.
    if (workDirectory == null) {
      workDirectory = new File(System.getProperty("user.dir"), "DeployManager_temp").getAbsolutePath();
      workDirectory = workDirectory + System.currentTimeMillis();
    }
    // A deployer subdirectory is always added: /w becomes /w/deployer and /w/ becomes the same, so
    // the temp area is /w/deployer/temp in both cases.
    if (!workDirectory.endsWith(File.separator)) {
      workDirectory = workDirectory + File.separator + "deployer";
    } else {
      workDirectory = workDirectory + "deployer";
    }

    temporaryDir = workDirectory + File.separator + "temp";
    File tempForCreation = new File(temporaryDir);
    if (!tempForCreation.exists()) {
      tempForCreation.mkdirs();
    }

    userRoleMapping = new UserRoleMappings();
    info = new LoginInfo();
    try {
      // Any IOException from parsing, which parseXML also uses to wrap validation and setup
      // failures, is logged and rethrown as DeployManagerException with key dm_err_msg_0001.
      parseXML(dmXml);
    } catch (IOException e) {
      e.printStackTrace();
      if (debug) {
        e.printStackTrace();
      }
      strWr = new StringWriter();
      e.printStackTrace(new PrintWriter(strWr));
      String str = strWr.toString();
      toLog(str);
      throw new DeployManagerException("dm_err_msg_0001", e.toString());
    }

  }

  /**
  * Constructor which doesn't sets basic information.
  */
  public DeployManagerImpl() {
    // Without a configuration file the caller must set the EAR or module, support, login info and
    // everything else through setters. isXml false changes only the wording of checkInfo's errors.
    initXMLToolkit();
    isXml = false;
    userRoleMapping = new UserRoleMappings();
    info = new LoginInfo();
    // An empty configuration document lets deployUpdateAction read libraries, references and the
    // components XML from it, and lets the register methods add to it, without a parse.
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
    // UserInfo takes a flag that is true for a user, so the group flag is inverted when it is
    // passed.
    userRoleMapping.addUserToRole(roleName, new UserInfo(userName, !isGroup));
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
    // The file is deleted and recreated, so each call starts an empty log. If it cannot be opened,
    // logging falls back to standard output and the static handle is cleared.
    logFileName = replaceSeparator(logFileName);
    this.logFileName = logFileName;
    try {
      File f = new File(logFileName);
      if (f.exists()) {
        f.delete();
      }
      f.createNewFile();
      // The handle goes into the static field, so it replaces the log handle of any other instance
      // in the same JVM.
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
    // An empty name counts as unset, so callers fall back to the deploy service overloads that
    // take no provider.
    return providerName != null && !providerName.equals("") ? providerName : null;
  }

  /**
  * Start applications with the given names. If the application names array is null, the method doesn't do anything
  *
  * @param applicationNames   names of the applications to be started
  * @param timeout     not used
  */
  public void startApplicationsAndWait(String applicationNames[], long timeout) throws RemoteException, DeployManagerException {
    // A null array does nothing. Otherwise one fresh connection serves every name, and the first
    // failure is rethrown, which leaves the remaining applications unstarted.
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
      for (int i = 0; i < applicationNames.length; i++) {
        try {
          deploy.startApplicationAndWait(applicationNames[i]);
        } catch (RemoteException rme) {
          rme.printStackTrace();
          // Casting through Object lets the compiler accept an instanceof test between the two
          // exception types.
          if ((Object) rme instanceof WarningException) {
            WarningException ware = (WarningException) (Object) rme;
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
    // A null array does nothing. Otherwise one connection serves every name, and the first failure
    // stops the loop and is rethrown.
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
      for (int i = 0; i < applicationNames.length; i++) {
        try {
          deploy.stopApplicationAndWait(applicationNames[i]);
        } catch (RemoteException rme) {
          rme.printStackTrace();
          if ((Object) rme instanceof WarningException) {
            WarningException ware = (WarningException) (Object) rme;
            String[] warnings = ware.getWarnings();
            String war = "\n";
            if (warnings != null) {
              for (int j = 0; j < warnings.length; j++) {
                war = war + warnings[j] + "\n";
              }
              // Warnings are logged with key dm_msg_0070 only when the exception carries some; the
              // exception is rethrown in every case.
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

  /**
   * A descriptor supplied from outside counts as changed, so the next build regenerates every
   * archive's descriptor files from it.
   */
  public void setEarDescr(EARDescriptor earDescr) {
    this.earDescr = earDescr;

    dObjectType = "Ear";

    hasChangedEnv = true;
  }

  /**
   * Returns earPath, which after a successful conversion is the converted copy's path rather than
   * the one passed to setEar.
   */
  public String getEar() {
    return earPath;
  }

  /**
   * Asks the deploy service for every container name and then for each container's info. Any
   * failure is logged and null is returned instead of an exception.
   */
  protected ContainerInfo[] getContainersInfo() {
  	ContainerInfo[] _ci = null;
 	try {
       makeNewConnection();
       DeployService deploy = (DeployService) ctx.lookup("deploy");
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
   * Loads an EAR into earDescr in a fixed order: check for META-INF/application.xml, read the file
   * with ExtendedEarReader, convert a J2EE EAR to a conv_ copy, read the descriptors, and reset
   * both change flags. Read and conversion failures end the log and throw RuntimeException. A
   * failure while reading descriptors is only logged and leaves a default descriptor.
   */
  public void setEar(String earPath) {
    // Logging starts here, so messages from the checks below go straight to the log instead of the
    // pending buffer.
    startLog();
    this.earPath = replaceSeparator(earPath);
    // Throws RuntimeException before any reading when the file cannot be opened as a zip or has no
    // META-INF/application.xml entry.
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
    
    // A non-empty error text from the reader is fatal and is reported under the same message key
    // as an unreadable file.
    String error = read.getErrorMessage();
    if (error != null && !error.equals("")) {
    	toLog("dm_msg_0001", new Object[]{error});
    	toLogFinish();
    	throw new RuntimeException(ToolBundle.getResourceString("dm_msg_0001", new Object[]{error}));
    }
        
    isNonJ2EE = !read.isJ2EE();

    // Without an explicit work directory, the reader's temp area is projectDir/temp, or none when
    // projectDir is also unset.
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
        // The converted copy goes to tempEarDir, then projectDir, then the current directory. For
        // /in/shop.ear with only projectDir /p set, the copy is /p/conv_shop.ear.
        if (tempEarDir != null) {
          convertedEar = new File(tempEarDir, "conv_" + new File(this.earPath).getName()).getAbsolutePath();
        } else if (getProjectDirectory() != null) {
          convertedEar = new File(getProjectDirectory(), "conv_" + new File(this.earPath).getName()).getAbsolutePath();          
        } else {
          convertedEar = new File(".", "conv_" + new File(this.earPath).getName()).getAbsolutePath();          
        }
        converter.convert(this.earPath, convertedEar);
        // From here on earPath names the converted copy, which makeTempEar deletes after building.
        this.earPath = convertedEar;
      }
    } catch (EarWontBeConvertedException e) {
      // The converter declined, so the original EAR is used unchanged and makeTempEar falls back
      // to earPath.
      convertedEar = null;
    } catch (Exception e) {
      strWr = new StringWriter();
      e.printStackTrace(new PrintWriter(strWr));
      toLog("dm_msg_0001", new Object[]{e.toString(), strWr.toString()});
      toLogFinish();
      throw new RuntimeException(ToolBundle.getResourceString("dm_msg_0001", new Object[]{e.toString(), strWr.toString()}));
    }
    try {
      // The loader is attached only when extra class path was given, so the reader can load
      // classes from that path while it builds descriptors.
      if (additionalClasspath != null) {
        SimpleEARClassLoader loader = new SimpleEARClassLoader(null, this.earPath, temporaryDir);
    	loader.setAdditionalPath(additionalClasspath);
        read.setLoader(loader);
      }
      if (!isNonJ2EE) {
        // If building the full descriptor fails in any way, including with an Error, the reader's
        // basic descriptor is used instead.
        try {
          earDescr = read.getFullEarDescriptor();
        } catch (Throwable e) {
          earDescr = read.getEARDescriptor();
        }
      } else {
        earDescr = read.getEARDescriptor();
      }
      // Reader errors are logged one message each but do not stop loading.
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
    	// clear runs on every outcome, so the reader always releases its temporary data.
    	if(read != null) {
    		read.clear();
    	}
    }

    // A placeholder descriptor keeps the getters and deployUpdateAction from meeting null after a
    // read failure.
    if (earDescr == null) {
      earDescr = new EARDescriptor("Default_descr");
    }

    dObjectType = "Ear";
    // The loaded descriptor matches the archive, so nothing is regenerated until a setter records
    // a change.
    hasChangedEnv = false;
    hasChangeUserMapings = false;
  }

  /**
   * Switches to single-module deployment. The module's application name stays unset until
   * setApplicationName or a configuration gives one.
   */
  public void setModule(String filePath, String containerName) {
    module = new DeployableModul();
    module.setContainer(containerName);
    module.setFilePath(filePath);

    dObjectType = "Module";
  }

  public void deploy() throws DeployManagerException, RemoteException{
    // deployUpdateAction branches on this value to choose deploy or update on the server and
    // deployLibrary or updateLibrary for configured libraries.
    action_type = "deploy";
    deployUpdateAction();
  }

  public void update() throws DeployManagerException, RemoteException {
    action_type = "update";
    deployUpdateAction();
  }

  /**
   * Set by both setUserRoleMapping overloads and cleared by setEar and storeXMLs. While it is
   * true, storeXMLs writes security role files through makeSecurityRoles.
   */
  private boolean hasChangeUserMapings = false;


  /**
   * Builds the archive or module, deploys the configured server components and libraries,
   * registers the library references and then deploys or updates the archive on the server.
   */
  private void deployUpdateAction() throws DeployManagerException, RemoteException {
    String objectToDeploy = null;
    // Messages logged before this point were buffered; startLog writes them out after the start
    // separator.
    startLog();
    // checkInfo throws if the EAR or module file is missing or support lacks p4, before any file
    // is built.
    checkInfo();
    try {
      // A module is rewritten with its alternative descriptors; otherwise a temporary EAR is built
      // from earPath plus regenerated descriptors. Both return the local path that is uploaded
      // below.
      if (dObjectType.equals("Module")) {
        objectToDeploy = updateModule();
      } else {
        objectToDeploy = makeNewEar1();
      }
    } catch (DeployManagerException dme) {
      strWr = new StringWriter();
      dme.printStackTrace(new PrintWriter(strWr));
      toLog(strWr.toString());
      toLogFinish();
      throw dme;
    }
    // Server components named in the configuration are handled before the application. An
    // IOException is logged, and the main deployment still goes on.
    String componentsXML = document.getComponentsXml();
    if (componentsXML != null) {
      ServerComponentsManager componentsManager = new ServerComponentsManager(componentsXML);
      componentsManager.setLoginInfo(this.info);
      try {
        componentsManager.loadXMLFile();
        String[] errors = componentsManager.makeXml();
        if (errors != null) {
          for (int i = 0; i < errors.length; i++) {
            toLog(errors[i]);
          }
        }
      } catch (IOException ioe) {
        ioe.printStackTrace();
        strWr = new StringWriter();
        ioe.printStackTrace(new PrintWriter(strWr));
        toLog("dm_msg_0003", strWr.toString());
      }
    }
    // Each configured library is deployed, or removed and redeployed on update, from its jar paths
    // and entry names. A failing library is logged and skipped, so the application is still
    // deployed.
    LibraryInfo[] libInfo = document.getLibraries();
    if (libInfo != null) {
      InfoObject[] info = null;
      for (int j = 0; j < libInfo.length; j++) {
        String libName = libInfo[j].getLibraryName();
        info = libInfo[j].getLibraryFile();
        String[] libs = new String[info.length];
        String[] maps = new String[info.length];
        for (int i = 0; i < info.length; i++) {
          libs[i] = info[i].getFilePath();
          maps[i] = info[i].getEntryName();
        }
        try {
          if (action_type != null && action_type.equalsIgnoreCase("update")) {
            updateLibrary(libName, libs, maps);
          } else {
            deployLibrary(libName, libs, maps);
          }
        } catch (Exception dlEx) {
          dlEx.printStackTrace();
          strWr = new StringWriter();
          dlEx.printStackTrace(new PrintWriter(strWr));
          toLog(strWr.toString());
        }
      }
    }
    DeployService deploy = null;
    toLog(action_type.equalsIgnoreCase("update") ? "dm_msg_0005" : "dm_msg_0006", (String) null);
    try {
      // A new context is built from the current login info. A lookup failure ends the log and
      // aborts before anything is uploaded.
      makeNewConnection();
      deploy = (DeployService) ctx.lookup("deploy");
    } catch (DeployManagerException dme) {
      dme.printStackTrace();
      strWr = new StringWriter();
      dme.printStackTrace(new PrintWriter(strWr));
      toLog("ERROR : " + strWr.toString());
      toLogFinish();
      throw dme;
    } catch (Exception e) {
      strWr = new StringWriter();
      e.printStackTrace(new PrintWriter(strWr));
      toLog("dm_err_msg_0002", "" + strWr.toString());
      if (debug) {
        System.out.println("Unable to lookup DeployService ! ERROR :  " + e.toString());
      }
      toLogFinish();
      throw new DeployManagerException("dm_err_msg_0002", e.toString());
    }
    String tempName = null;
    if (dObjectType.equals("Ear")) {
      if (earDescr != null) {
        tempName = earDescr.getApplicationID();
      }
    } else if (dObjectType.equals("Module") && module != null) {
      tempName = module.getAppName();
    }
    // References map an application name to library names. Each entry goes through makeReferences,
    // which renames legacy library names, and the first failure stops the rest and is only logged.
    Hashtable refs = document.getRefInfo();
    if (refs != null) {
      String key = null;
      try {
        Enumeration enumeration = refs.keys();
        while (enumeration.hasMoreElements()) {
          key = (String) enumeration.nextElement();
          makeReferences(key, (String[]) refs.get(key));
        }
      } catch (Exception regRefLibEx) {
        regRefLibEx.printStackTrace();
        strWr = new StringWriter();
        regRefLibEx.printStackTrace(new PrintWriter(strWr));
        toLog("dm_msg_0004", getEarDescr().getDisplayName() + strWr.toString());
      }
    }
    // Without a log file, the start note is printed to standard output as its bare message key.
    if (!hasLogFile) {
      if (action_type.equalsIgnoreCase("update")) {
        System.out.println("dm_msg_0005");
      } else {
        System.out.println("dm_msg_0006");
      }
    }
    long begin = System.currentTimeMillis();
    long time = 0L;
    FileInputStream earIS = null;
    try {
      FileTransfer transferer = null;
      RemoteFile remoteF = null;
      // The server file name drops the temp_ prefix added when the archive was built:
      // temp_Shop.ear is stored as ./temp/deploy/work/deploying/Shop.ear.
      String serverFileName = new File(objectToDeploy).getName();
      if (serverFileName.startsWith("temp_")) {
        serverFileName = serverFileName.substring(5);
      }
      serverFileName = "./temp/deploy/work/deploying/" + serverFileName;
      // The file service copies the local archive to that server path, and the deploy calls below
      // refer to the server path, not the local one.
      transferer = (FileTransfer) ctx.lookup("file");
      remoteF = transferer.createRemoteFile(objectToDeploy, serverFileName);
      remoteF.upload();
      if (dObjectType.equals("Module")) {
        toLog("dm_msg_0007", "" + (System.currentTimeMillis() - begin));
      } else {
        toLog("dm_msg_0008", "" + (System.currentTimeMillis() - begin));
      }
      begin = System.currentTimeMillis();
      // deployProps is null when the configuration had none, so an empty set is used.
      if (deployProps == null) {
        deployProps = new Properties();
      }
      String[] res = null;
      // A module always goes through the container update call, with the application and provider
      // names added to the properties; an EAR uses update or deploy according to action_type.
      if (dObjectType.equals("Module")) {
        if (module.getAppName() != null) {
          deployProps.put("application_name", module.getAppName());
        }
        if (providerName != null) {
          deployProps.put("provider_name", providerName);
        }
        res = deploy.update(serverFileName, module.getCotainer(), support, deployProps);
        toLog("dm_msg_0009", "" + (System.currentTimeMillis() - begin));
        if (res != null) {
          toLog("Deploy service status : ");
          for (int i = 0; i < res.length; i++) {
            toLog("  " + res[i]);
          }
        }
      } else if (action_type.equalsIgnoreCase("update")) {
        res = deploy.update(serverFileName, deployProps);
        toLog("dm_msg_0010", "" + (System.currentTimeMillis() - begin));
        if (res != null) {
          toLog("dm_msg_0012", "");
          for (int i = 0; i < res.length; i++) {
            toLog("  " + res[i]);
          }
        }
      } else {
        // On deploy, the time and result lines are logged only when the service returns a non-null
        // array.
        res = deploy.deploy(serverFileName, support, deployProps);
        if (res != null) {
          toLog("dm_msg_0011", "" + (System.currentTimeMillis() - begin));
          for (int i = 0; i < res.length; i++) {
            toLog("  " + res[i]);
          }
        }
      }
      toLogFinish();
    } catch (RemoteException rme) {
      // A WarningException means the operation finished with warnings. The time and warning lines
      // are logged, and the exception is still rethrown so callers see the warnings.
      if ((Object) rme instanceof WarningException) {
        WarningException ware = (WarningException) (Object) rme;
        String[] warnings = ware.getWarnings();
        if (action_type.equalsIgnoreCase("update")) {
          toLog("dm_msg_0010", "" + (System.currentTimeMillis() - begin));
        } else {
          toLog("dm_msg_0011", "" + (System.currentTimeMillis() - begin));
        }
        String war = "";
        if (warnings != null) {
          for (int i = 0; i < warnings.length; i++) {
            war += warnings[i] + "\n";
          }
          if (action_type.equalsIgnoreCase("update")) {
            toLog("dm_msg_0016", new Object[]{war, "" + (System.currentTimeMillis() - begin)});
          } else {
            toLog("dm_msg_0068", new Object[]{war, "" + (System.currentTimeMillis() - begin)});
          }
        }
      } else {
        strWr = new StringWriter();
        rme.printStackTrace(new PrintWriter(strWr));
        if (action_type.equalsIgnoreCase("update")) {
          toLog("dm_msg_0017", strWr.toString());
        } else {
          toLog("dm_msg_0018", strWr.toString());
        }
      }
      toLogFinish();
      throw rme;
    } catch (Exception ex) {
      // Any other failure, including a failed upload or lookup of the file service, becomes
      // DeployManagerException keyed by the action.
      ex.printStackTrace();
      strWr = new StringWriter();
      ex.printStackTrace(new PrintWriter(strWr));
      if (action_type.equalsIgnoreCase("update")) {
        toLog("dm_err_msg_0003", new String[]{ToolBundle.getResourceString("dm_msg_0019"), "" + strWr.toString()});
        toLogFinish();
        throw new DeployManagerException("dm_err_msg_0003", new String[]{ex.toString(), "" + strWr.toString()});
      }
      toLog("dm_err_msg_0004", new String[]{ToolBundle.getResourceString("dm_msg_0019"), "" + strWr.toString()});
      toLogFinish();
      throw new DeployManagerException("dm_err_msg_0004", new String[]{ex.toString(), "" + strWr.toString()});
    } finally {
      if (earIS != null) {
        try {
          earIS.close();
        } catch (Exception e) {
          strWr = new StringWriter();
          e.printStackTrace(new PrintWriter(strWr));
          toLog(strWr.toString());
        }
      }
    }
  }


  /**
   * Undeploys a J2EE application.
   * @param     applicationName             the name of the application.
   * @exception DeployManagerException      if an error occur.
   * @exception RemoteException             if a system-level error occurs.      
   */
  public void undeploy(String applicationName) throws DeployManagerException, RemoteException {
    startLog();
    DeployService deploy = null;
    try {
      makeNewConnection();
      deploy = (DeployService) ctx.lookup("deploy");
    } catch (DeployManagerException dme) {
      dme.printStackTrace();
      strWr = new StringWriter();
      dme.printStackTrace(new PrintWriter(strWr));
      toLog("ERROR : " + strWr.toString());
      toLogFinish();
      throw dme;
    } catch (Exception e) {
      e.printStackTrace();
      strWr = new StringWriter();
      e.printStackTrace(new PrintWriter(strWr));
      toLog("dm_err_msg_0002", strWr.toString());
      if (debug) {
        System.out.println("Unable to lookup DeployService ! ERROR :  " + e.toString());
        e.printStackTrace();
      }
      toLogFinish();
      throw new DeployManagerException("dm_err_msg_0002", new String[]{e.toString()});
    }
    toLog("dm_msg_0020");
    try {
      // With a provider name the provider-qualified remove is used; otherwise the service finds
      // the application by its name alone.
      if (getProviderName() != null) {
        deploy.remove(getProviderName(), applicationName);
      } else {
        deploy.remove(applicationName);
      }
    } catch (RemoteException rme) {
      rme.printStackTrace();
      if ((Object) rme instanceof WarningException) {
        WarningException ware = (WarningException) (Object) rme;
        String[] warnings = ware.getWarnings();
        String war = "\n";
        if (warnings != null) {
          for (int j = 0; j < warnings.length; j++) {
            war += warnings[j] + "\n";
          }
          toLog("dm_err_msg_0006", new Object[]{applicationName, war});
        }
      } else {
        strWr = new StringWriter();
        rme.printStackTrace(new PrintWriter(strWr));
        toLog(strWr.toString());
      }
      toLogFinish();
      throw rme;
    } catch (Exception rme) {
      rme.printStackTrace();
      strWr = new StringWriter();
      rme.printStackTrace(new PrintWriter(strWr));
      toLog(strWr.toString());
      toLogFinish();
      throw new DeployManagerException("dm_err_msg_0006", new String[]{applicationName, rme.toString()});
    }
    toLogFinish();
  }

  
  /**
   * Gets the information about storage mode for a particular entity bean. 
   * @param     jarName                     the name of the jar file that contains the bean.
   * @param     beanName                    the name of the entity bean.
   * @return    PersistentStorageProperties the properties for persistent storage of the entity bean.
   * @exception IllegalArgumentException  if the entity bean does not exist in the package. 
   * @exception IncorrectJ2EEException    if the package is not a J2EE application.    
   */
  public PersistentStorageProperties getStorageProperties(String jarName, String beanName) throws IllegalArgumentException, IncorrectJ2EEException {
    // Component lookups take two steps: descrTable maps a component name to an archive path key,
    // and archTable maps that key to its ArchiveDescriptor. Both tables come from earDescr, so
    // setEar or setEarDescr must have run.
    Hashtable descrTable = earDescr.getDescrTable();
    Hashtable archTable = earDescr.getArchiveTable();
    String jarPath = (String) descrTable.get(jarName);
    RDBMSStorageProperties psp = null;
    EJBJarDescriptor ejbDescr = null;
    DeploymentDescriptor dd = null;
    
    if (jarPath == null) {
      throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",jarName));
    }
    ejbDescr = ((EJBJarDescriptor) archTable.get(jarPath));
    if (ejbDescr == null) {
      throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",jarName));
    }
    dd = (DeploymentDescriptor) ejbDescr.getDescriptor(beanName);
    // Only CMP entity beans have storage properties; a missing bean or any other kind of bean is
    // an IllegalArgumentException.
    if (dd == null || !(dd instanceof CMPEntityDescriptor)) {
      throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0022", new Object[]{jarName, beanName}));
    }
    // A new properties object is filled from the jar and the bean on each call, so changing it
    // affects nothing until it is passed to setStorageProperties.
    psp = new RDBMSStorageProperties();
    psp.setJarDescriptor(ejbDescr);
    psp.init((EntityDescriptor)dd);
    return psp;
      
  }



  /**
   * Sets the information about storage mode for a particular entity bean. 
   * @param     storageProperties           the properties for persistent storage of the entity bean.
   * @param     jarName                     the name of the jar file that contains the bean.
   * @param     beanName                    the name of the entity bean.
   * @exception IllegalArgumentException  if the entity bean does not exist in the package. 
   * @exception IncorrectJ2EEException    if the package is not a J2EE application.   
   */
  public void setStorageProperties(PersistentStorageProperties storageProperties, String jarName, String beanName) throws IllegalArgumentException, IncorrectJ2EEException {
    Hashtable descrTable = earDescr.getDescrTable();
    Hashtable archTable = earDescr.getArchiveTable();
    String jarPath = (String) descrTable.get(jarName);
    // The argument must be RDBMSStorageProperties, or the cast fails. Its pool, table, field maps
    // and finders are read before init below and set again after it, so the caller's values are
    // the ones in the updated descriptor.
    String poolName = ((RDBMSStorageProperties) storageProperties).getPoolName();
    String tableName = ((RDBMSStorageProperties) storageProperties).getTableName();
    FieldColumnMap[] fcm = ((RDBMSStorageProperties) storageProperties).getFieldColumnMaps();
    FinderDescriptor[] finders = ((RDBMSStorageProperties) storageProperties).getFinderDescriptors();
    RDBMSStorageProperties psp = (RDBMSStorageProperties) storageProperties;
    CMPEntityDescriptor updatedCmpDescr = null;
    EJBJarDescriptor ejbDescr = null;
    DeploymentDescriptor oldCmpDescr = null;
    Descriptor[] descriptors = null;
    int pos = 0;

    if (jarPath == null) {
      throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",jarName));
    }
    ejbDescr = ((EJBJarDescriptor) archTable.get(jarPath));
    if (ejbDescr == null) {
      throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",jarName));
    }
    descriptors = ejbDescr.getDescriptors();
    if (descriptors == null) {
      throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0023", jarName));
    }
    // The linear search leaves pos at the bean's index, so the updated descriptor can replace the
    // old one in place.
    for (pos = 0; pos < descriptors.length; pos++) {
      if (((DeploymentDescriptor) descriptors[pos]).getEjbName().equals(beanName)) {
        oldCmpDescr = (DeploymentDescriptor) descriptors[pos];
        break;
      }
    }
    if (oldCmpDescr == null || !(oldCmpDescr instanceof CMPEntityDescriptor)) {
      throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0022", new Object[]{jarName, beanName}));
    }
    psp.setJarDescriptor(ejbDescr);
    psp.init((CMPEntityDescriptor) oldCmpDescr);
    psp.setPoolName(poolName);
    psp.setTableName(tableName);
    psp.setFieldColumnMaps(fcm);
    psp.setFinderDescriptors(finders);
    updatedCmpDescr = psp.getUpdated();
    // pos is a valid index here, because the check above throws when the loop ends without a
    // match.
    descriptors[pos] = updatedCmpDescr;
    ejbDescr.setDescriptors(descriptors);
    hasChangedEnv = true;
  }




  /**
   * Updates storage parameters of cmp entity beans.
   * @param     second                     the new descriptors of entity beans.
   */
  public void updateStorage(EntityDescriptor[] second) { 
    ArchiveDescriptor archiveDescr = null;
    DeploymentDescriptor[] deplDescrs = null;
    RDBMSStorageProperties psp = null;
    CMPEntityDescriptor updatedCmpDescr = null;
    
    // Null means there is nothing to update. Otherwise every CMP entity descriptor in every EJB
    // jar whose name equals one of the given descriptors' names is rebuilt.
    if (second == null){
      return;
    }
    
    Enumeration enumeration = earDescr.getArchiveTable().elements();
      
    while (enumeration.hasMoreElements()) {
      archiveDescr = (ArchiveDescriptor) enumeration.nextElement();
      if (!(archiveDescr instanceof EJBJarDescriptor)){
          continue;
      }
      deplDescrs = ((EJBJarDescriptor) archiveDescr).getDDescriptors();
      if (deplDescrs == null){
        continue;
      }
      for (int i = 0; i < deplDescrs.length; i++) {
        if (!( deplDescrs[i] instanceof CMPEntityDescriptor)){
          continue;
        }
        for (int j = 0; j < second.length; j++){
          if (deplDescrs[i].getName().equals(second[j].getName())){
            psp = new RDBMSStorageProperties();
            psp.setJarDescriptor((EJBJarDescriptor) archiveDescr);
            // The given descriptor, not the stored one, is the source of the rebuilt descriptor.
            // hasChangedEnv is not set here; parseXML sets it itself before calling this method.
            psp.init(second[j]);
            updatedCmpDescr = psp.getUpdated();
            updatedCmpDescr = psp.getUpdated();
            deplDescrs[i] = updatedCmpDescr;
            ((EJBJarDescriptor) archiveDescr).setDescriptors(deplDescrs);
          }
        }
      }
    }
  }





 /**
  * Gets the resource references of a module of the application.
  * 
  * @param     archiveName     the name of the archive; for EJB modules "archive#bean" selects the bean
  * @param     type            the module type: 1 for EJB, 2 for web, 3 for application client modules
  * @return    ResourceReference the resource references of the module.
  *
  * @exception IncorrectJ2EEException      if the deployed application is not a J2EE one.
  * @exception IllegalArgumentException    if the archive or the enterprise bean does not exist in the package.
  */
  public ResourceReference[] getResourceReferences(String archiveName, byte type) throws IllegalArgumentException, IncorrectJ2EEException {
    Hashtable          descrTable = null;
    Hashtable          archTable = null;
    String             jarPath = null;
    String             beanName = null;
    // Only EJB lookups use the part after '#': app.jar#Cart gives archive app.jar and bean Cart.
    // For web or client types the whole string, including any '#', is the archive name.
    int                index = archiveName.indexOf("#");
    if (index > -1 && type == 1){
        beanName = archiveName.substring(index+1);
        archiveName = archiveName.substring(0,index);
    }
    ArchiveDescriptor         archDescr = null;
    DeploymentDescriptor      descr = null;
    ResourceReference[] ref = null;
    if (earDescr != null){
        descrTable = earDescr.getDescrTable();
        archTable = earDescr.getArchiveTable();
    } else {
        throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
    jarPath = (String) descrTable.get(archiveName);
    if (jarPath == null) {
      throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",archiveName));
    }
    archDescr = ((ArchiveDescriptor)archTable.get(jarPath));
    if (archDescr == null){
      throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",archiveName));
    }
    // The descriptor class and the type code must agree; a web archive asked for with type 1 is
    // reported as a missing archive.
    if (archDescr instanceof EJBJarDescriptor && type == 1){
     descr = ((DeploymentDescriptor)archDescr.getDescriptor(beanName));
     if (descr == null){
       throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",beanName));
     }
     ref = descr.getResourceReferences();
    } else if (archDescr instanceof WebDeploymentDescriptor && type == 2){
        ref = ((WebDeploymentDescriptor)archDescr).getResReferences();
    } else if (archDescr instanceof ApplicationClientDescriptor && type == 3){
        ref = ((ApplicationClientDescriptor)archDescr).getResourceReferences();
    } else {
      throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",archiveName));
    }
    return ref;
  }


  // Module types: 1 = EJB jar ("archive#bean" names a bean), 2 = web module, 3 = application client.
  public void setResourceReferences(String ArchiveName, byte module_type, ResourceReference[] newResources)
      throws IllegalArgumentException, WarningException, IncorrectJ2EEException {
    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;
    String ejbName = null;
    // Same split as the getters: app.jar#Cart names bean Cart in app.jar, and only for type 1.
    int i = ArchiveName.indexOf("#");
    if ( i > -1 && module_type == 1 ) {
      ejbName = ArchiveName.substring(i + 1);
      ArchiveName = ArchiveName.substring(0, i);
    }
    ArchiveDescriptor archDescr = null;
    Descriptor d = null;
    if ( earDescr != null ) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();
      jarPath = (String)descrTable.get(ArchiveName);
      if ( jarPath != null ) {
        archDescr = (ArchiveDescriptor)archTable.get(jarPath);
        if ( archDescr != null ) {
          if (  archDescr instanceof EJBJarDescriptor && module_type == 1 )  {
            d = archDescr.getDescriptor(ejbName);
            if ( d == null ) {
                throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ejbName));
            } else {
                // setResRefs changes the stored references in place and may throw WarningException
                // for names it did not find, after it has applied the ones it did; hasChangedEnv
                // is then left unset.
                setResRefs(((DeploymentDescriptor)d).getResourceReferences(), newResources);
            }
          } else if ( archDescr instanceof WebDeploymentDescriptor && module_type == 2) {
              setResRefs(((WebDeploymentDescriptor)archDescr).getResReferences(), newResources);
          } else if ( archDescr instanceof ApplicationClientDescriptor && module_type == 3) {
              setResRefs(((ApplicationClientDescriptor)archDescr).getResourceReferences(), newResources);
          } else {
                throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
          }
          hasChangedEnv = true;
        } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
        }
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
  }


  /**
   * Same lookup and type rules as getResourceReferences, returning the EJB references of a bean
   * (type 1), a web module (type 2) or an application client (type 3).
   */
  public EJBeanReference[] getEJBeanReferences(String ArchiveName, byte module_type )
      throws IllegalArgumentException, IncorrectJ2EEException {

    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;
    String ejbName = null;
    int i = ArchiveName.indexOf("#");
    if ( i > -1 && module_type == 1 ) {
      ejbName = ArchiveName.substring(i + 1);
      ArchiveName = ArchiveName.substring(0, i);
    }
    ArchiveDescriptor archDescr = null;
    Descriptor d = null;
    if (earDescr != null ) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();
      jarPath = (String)descrTable.get(ArchiveName);
      if ( jarPath != null ) {
        archDescr = (ArchiveDescriptor)archTable.get(jarPath);
        if ( archDescr != null ) {
          if (  archDescr instanceof EJBJarDescriptor && module_type == 1 )  {
            d = archDescr.getDescriptor(ejbName);
            if ( d == null ) {
              throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ejbName));
            } else {
              return ((DeploymentDescriptor)d).getEJBeanReferences();
            }
        } else if ( archDescr instanceof WebDeploymentDescriptor && module_type == 2) {
          return ((WebDeploymentDescriptor)archDescr).getEjbRefs();
        } else if ( archDescr instanceof ApplicationClientDescriptor && module_type == 3) {
            return ((ApplicationClientDescriptor)archDescr).getEJBeanReferences();
        } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
        }
        }
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
    // Reached only when the archive path is in descrTable but archTable has no descriptor for it.
    throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
  }


  /**
   * Copies only the JNDI link of each reference matched by name. Unmatched names give one
   * WarningException after the matched links are set, and hasChangedEnv stays unset in that case.
   */
  public void setEJBeanReferences(String ArchiveName, byte module_type, EJBeanReference[] newReferences)
      throws IllegalArgumentException, WarningException, IncorrectJ2EEException {

    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;
    String ejbName = null;
    int i = ArchiveName.indexOf("#");
    if ( i > -1 && module_type == 1 ) {
      ejbName = ArchiveName.substring(i + 1);
      ArchiveName = ArchiveName.substring(0, i);
    }
    ArchiveDescriptor archDescr = null;
    DeploymentDescriptor d = null;
    if ( earDescr != null ) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();
      jarPath = (String)descrTable.get(ArchiveName);
      if ( jarPath != null ) {
        archDescr = (ArchiveDescriptor)archTable.get(jarPath);
        if ( archDescr != null ) {
          if (  archDescr instanceof EJBJarDescriptor && module_type == 1 )  {
            d = (DeploymentDescriptor)archDescr.getDescriptor(ejbName);
            if ( d == null ) {
                throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ejbName));
            } else {
                setEjbRefs(d.getEJBeanReferences(), newReferences);
            }
          } else if ( archDescr instanceof WebDeploymentDescriptor && module_type == 2) {
              setEjbRefs(((WebDeploymentDescriptor)archDescr).getEjbRefs(), newReferences);
          } else if ( archDescr instanceof ApplicationClientDescriptor && module_type == 3) {
              setEjbRefs(((ApplicationClientDescriptor)archDescr).getEJBeanReferences(), newReferences);
          } else {
              throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
          }
          hasChangedEnv = true;
        } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
        }
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
  }


  /**
   * Unlike the getters above, this one also checks descrTable for null and reports it as a missing
   * archive.
   */
  public ResourceEnvReference[] getResourceEnvReferences(String ArchiveName, byte module_type)
      throws IllegalArgumentException, IncorrectJ2EEException {

    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;
    String ejbName = null;
    int i = ArchiveName.indexOf("#");
    if ( i > -1 && module_type == 1 ) {
      ejbName = ArchiveName.substring(i + 1);
      ArchiveName = ArchiveName.substring(0, i);
    }
    ArchiveDescriptor archDescr = null;
    Descriptor d = null;
    if (earDescr != null ) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();
      if ( descrTable != null ) {
        jarPath = (String)descrTable.get(ArchiveName);
        if ( jarPath != null ) {
          archDescr = (ArchiveDescriptor)archTable.get(jarPath);
          if ( archDescr != null ) {
            if (  archDescr instanceof EJBJarDescriptor && module_type == 1 )  {
              d = archDescr.getDescriptor(ejbName);
              if ( d == null ) {
                throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ejbName));
              } else {
                return ((DeploymentDescriptor)d).getResourceEnvReferences();
              }
            } else {
                if ( archDescr instanceof WebDeploymentDescriptor && module_type == 2) {
                    return ((WebDeploymentDescriptor)archDescr).getResEnvReferences();
                } else {
                    if ( archDescr instanceof ApplicationClientDescriptor && module_type == 3) {
                        return ((ApplicationClientDescriptor)archDescr).getResourceEnvReference();
                    } else {
                        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
                    }
                }
            }
          }
        } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
        }
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
    // the archive is registered but has no descriptor
    return null;
  }


  /**
   * Unlike the getter, the '#' split happens for every type, so a web or client archive name that
   * contains '#' is cut at it.
   */
  public void setResourceEnvReferences(String ArchiveName, byte module_type, ResourceEnvReference[] newRefs)
      throws IllegalArgumentException, WarningException, IncorrectJ2EEException {
    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;
    String ejbName = null;
    int i = ArchiveName.indexOf("#");
    if ( i > -1 ) {
      ejbName = ArchiveName.substring(i + 1);
      ArchiveName = ArchiveName.substring(0, i);
    }
    ArchiveDescriptor archDescr = null;
    DeploymentDescriptor d = null;
    if ( earDescr != null ) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();
      jarPath = (String)descrTable.get(ArchiveName);
      if ( jarPath != null ) {
        archDescr = (ArchiveDescriptor)archTable.get(jarPath);
        if ( archDescr != null ) {
          if (  archDescr instanceof EJBJarDescriptor && module_type == 1 )  {
            d = (DeploymentDescriptor)archDescr.getDescriptor(ejbName);
            if ( d == null ) {
                throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ejbName));
            } else {
                setEnvlRefs(d.getResourceEnvReferences(), newRefs);
            }
          } else if ( archDescr instanceof WebDeploymentDescriptor && module_type == 2) {
              setEnvlRefs(((WebDeploymentDescriptor)archDescr).getResEnvReferences(), newRefs);
          } else if ( archDescr instanceof ApplicationClientDescriptor && module_type == 3) {
              setEnvlRefs(((ApplicationClientDescriptor)archDescr).getResourceEnvReference(), newRefs);
          } else {
              throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
          }
          hasChangedEnv = true;
        } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
        }
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
  }


  /**
   * Copies the JNDI name of each new reference onto the stored one with the same name, so only
   * names already present can change. For old {jdbc/A, jdbc/B} and new {jdbc/B, jdbc/C}, B's JNDI
   * name is set and then a warning names jdbc/C. A null array on either side returns silently.
   */
  private void setEnvlRefs(ResourceEnvReference[] refOld, ResourceEnvReference[] refNew) throws WarningException {
    boolean flag = false;
    Vector notExist = new Vector();
    if ( refOld == null ) {
      return;
    }
    if ( refNew == null ) {
      return;
    }
    String resName = null;
    for ( int i = 0; i < refNew.length; i++) {
      flag = false;
      if ( refNew[i] != null ) {
        resName = refNew[i].getName();
        if ( resName != null ) {
          for ( int j = 0; j < refOld.length; j++ ) {
            if ( refOld[j] != null ) {
              if ( resName.equals(refOld[j].getName()) ) {
                refOld[j].setJndiName(refNew[i].getJndiName());
                flag = true;
                break;
              }
            }
          }
          if ( !flag ) {
          notExist.add(resName);
        }
       }
      }
    }
   if (notExist.size() != 0) {
     WarningException we = new WarningException(ToolBundle.getResourceString("dm_msg_0024",proccesWarningMessage(notExist)));
    throw we;
   }
  }


  /**
   * Local references exist only for bean (type 1) and web module (type 2) lookups; type 3 is
   * rejected as a missing archive.
   */
  public EJBeanLocalReference[] getEJBeanLocalReferences(String ArchiveName, byte module_type)
      throws IllegalArgumentException, IncorrectJ2EEException {
    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;
    String ejbName = null;
    int i = ArchiveName.indexOf("#");
    if ( i > -1  && module_type == 1 ) {
      ejbName = ArchiveName.substring(i + 1);
      ArchiveName = ArchiveName.substring(0, i);
    }
    ArchiveDescriptor archDescr = null;
    Descriptor d = null;
    if (earDescr != null ) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();
      if ( descrTable != null ) {
        jarPath = (String)descrTable.get(ArchiveName);
        if ( jarPath != null ) {
          archDescr = (ArchiveDescriptor)archTable.get(jarPath);
          if ( archDescr != null ) {
            if (  archDescr instanceof EJBJarDescriptor && module_type == 1 )  {
              d = archDescr.getDescriptor(ejbName);
              if ( d == null ) {
                  throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ejbName));
              } else {
                 return ((DeploymentDescriptor)d).getEJBeanLocalReferences();
              }
            } else {
                if ( archDescr instanceof WebDeploymentDescriptor && module_type == 2) {
                      return ((WebDeploymentDescriptor)archDescr).getEjbLocalRefs();
                } else {
                    throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
                }
            }
          }
        } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
        }
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
    // the archive is registered but has no descriptor
    return null;
  }


  /**
   * '#' is split for every type, as in setResourceEnvReferences, and client archives are rejected.
   */
  public void setEJBeanLocalReferences(String ArchiveName, byte module_type, EJBeanLocalReference[] newLocalRefs)
      throws IllegalArgumentException, WarningException, IncorrectJ2EEException {
    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;
    String ejbName = null;
    int i = ArchiveName.indexOf("#");
    if ( i > -1 ) {
      ejbName = ArchiveName.substring(i + 1);
      ArchiveName = ArchiveName.substring(0, i);
    }
    ArchiveDescriptor archDescr = null;
    DeploymentDescriptor d = null;
    if ( earDescr != null ) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();
      jarPath = (String)descrTable.get(ArchiveName);
      if ( jarPath != null ) {
        archDescr = (ArchiveDescriptor)archTable.get(jarPath);
        if ( archDescr != null ) {
          if (  archDescr instanceof EJBJarDescriptor && module_type == 1 )  {
            d = (DeploymentDescriptor)archDescr.getDescriptor(ejbName);
            if ( d == null ) {
                throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ejbName));
            } else {
                setLocalRefs(d.getEJBeanLocalReferences(), newLocalRefs);
            }
          } else if ( archDescr instanceof WebDeploymentDescriptor && module_type == 2) {
              setLocalRefs(((WebDeploymentDescriptor)archDescr).getEjbLocalRefs(), newLocalRefs);
          } else {
              throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
          }
          hasChangedEnv = true;
        } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
        }
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
  }


  /**
   * Context parameters belong to web modules only, and any '#' suffix is ignored. An unknown
   * archive name returns null rather than throwing, while EJB and client archives throw.
   */
  public ContextParam[] getContextParams(String ArchiveName)
      throws IllegalArgumentException, IncorrectJ2EEException {
    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;
    ArchiveDescriptor archDescr = null;
    ContextParam [] params = null;
    int i = ArchiveName.indexOf("#");
    if ( i > -1 ) {
      ArchiveName = ArchiveName.substring(0, i);
    }
    if (earDescr != null ) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();
      if ( descrTable != null ) {
        jarPath = (String)descrTable.get(ArchiveName);
        if ( jarPath != null ) {
          archDescr = (ArchiveDescriptor)archTable.get(jarPath);
          if ( archDescr != null ) {
            if (  archDescr instanceof EJBJarDescriptor )  {
              throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
            } else if ( archDescr instanceof WebDeploymentDescriptor )  {
              params = ((WebDeploymentDescriptor)archDescr).getContextParams();
            } else if ( archDescr instanceof ApplicationClientDescriptor )  {
              throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
            }
          }
        }
        // A new array holding the same elements is returned, so replacing its slots does not
        // change what the descriptor holds.
        if ( params != null ) {
          ContextParam[] contParam = new ContextParam[params.length];
          System.arraycopy(params, 0, contParam, 0, params.length);
          return contParam;
        }
        return null;
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
  }



  /**
   * EJB and client archives are accepted but left unchanged, and hasChangedEnv is still set for
   * them, as it is after a successful web update.
   */
  public void setContextParams(String ArchiveName, ContextParam[] newParams)
      throws IllegalArgumentException, WarningException, IncorrectJ2EEException {
    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;
    int i = ArchiveName.indexOf("#");
    if ( i > -1 ) {
      ArchiveName = ArchiveName.substring(0, i);
    }
    ArchiveDescriptor archDescr = null;
    if ( earDescr != null ) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();
      jarPath = (String)descrTable.get(ArchiveName);
      if ( jarPath != null ) {
        archDescr = (ArchiveDescriptor)archTable.get(jarPath);
        if ( archDescr != null ) {
          if ( archDescr instanceof EJBJarDescriptor )  {
          } else if ( archDescr instanceof WebDeploymentDescriptor )  {
              setContextParams(((WebDeploymentDescriptor)archDescr).getContextParams(), newParams);
          } else if ( archDescr instanceof ApplicationClientDescriptor )  {
          } else {
                throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
          }
          hasChangedEnv = true;
        } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
        }
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
  }


  /**
   * Returns null instead of throwing for a non-EJB archive or a type other than 1; the bean part
   * after '#' is dropped.
   */
  public AbstractSchema getAbstractSchema(String ArchiveName, byte module_type)
      throws IllegalArgumentException, IncorrectJ2EEException {
    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;
    int i = ArchiveName.indexOf("#");
    if ( i > -1  && module_type == 1 ) {
      ArchiveName = ArchiveName.substring(0, i);
    }
    ArchiveDescriptor archDescr = null;
    AbstractSchema absSchema = null;
    if (earDescr != null ) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();
      if ( descrTable != null ) {
        jarPath = (String)descrTable.get(ArchiveName);
        if ( jarPath != null ) {
          archDescr = (ArchiveDescriptor)archTable.get(jarPath);
          if ( archDescr != null ) {
            if (  archDescr instanceof EJBJarDescriptor && module_type == 1 )  {
                absSchema = ((EJBJarDescriptor)archDescr).getAbstractSchema();
            }
          } else {
            throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
          }
        } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
        }
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
    return absSchema;
  }


  /**
   * For anything other than an EJB archive with type 1 nothing changes, yet hasChangedEnv is set,
   * so the next build regenerates every archive's descriptors.
   */
  public void setAbstractSchema(String ArchiveName, byte module_type  , AbstractSchema newAbstractSchema)
      throws IllegalArgumentException, WarningException, IncorrectJ2EEException {
    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;
    int i = ArchiveName.indexOf("#");
    if ( i > -1 ) {
      ArchiveName = ArchiveName.substring(0, i);
    }
    ArchiveDescriptor archDescr = null;
    if ( earDescr != null ) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();
      jarPath = (String)descrTable.get(ArchiveName);
      if ( jarPath != null ) {
        archDescr = (ArchiveDescriptor)archTable.get(jarPath);
        if ( archDescr != null ) {
          if (  archDescr instanceof EJBJarDescriptor && module_type == 1 )  {
              ((EJBJarDescriptor)archDescr).setAbstractSchema(newAbstractSchema);
          }
          hasChangedEnv = true;
        } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
        }
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021",ArchiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
  }


  /**
   * Same matching as setEjbRefs, by reference name, copying only the JNDI link; unmatched names
   * are reported together in one WarningException after the matches are applied.
   */
  private void setLocalRefs(EJBeanLocalReference[] refOld, EJBeanLocalReference[] refNew) throws WarningException {
    boolean flag = false;
    Vector notExist = new Vector();
    if (refOld == null) {
      return;
    }
    if (refNew == null) {
      return;
    }
    String name = null;
    for (int i = 0; i < refNew.length; i++) {
      flag = false;
      if (refNew[i] != null) {
        name = refNew[i].getReferenceName();
        if (name != null) {
          for (int j = 0; j < refOld.length; j++) {
            if (refOld[j] != null) {
              if (name.equals(refOld[j].getReferenceName())) {
                refOld[j].setReferenceJndiLink(refNew[i].getReferenceJndiLink());
                flag = true;
                break;
              }
            }
          }
          if (flag == false) {
            notExist.add(name);
          }
        }
      }
    }
    if (notExist.size() != 0) {
      WarningException we = new WarningException(ToolBundle.getResourceString("dm_msg_0025", proccesWarningMessage(notExist)));
      throw we;
    }
  }


  /**
   * Returns the environment entries of the given archive. For an EJB archive the bean name
   * follows the archive name after a '#'.
   * @see EnvironmentEntry
   * @return the environment entries
   * @exception IllegalArgumentException is thrown when wrong bean name or archive's name is enterd
   * @exception IncorrectJ2EEException is thrown when no EAR descriptor is set
   * @param type, the type of the EnvEntries for getting from the class constants
   */
  public EnvironmentEntry[] getEnvironmentEntries(String archiveName, byte type) throws IllegalArgumentException,  IncorrectJ2EEException {

    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;

    String beanName = null;
    // '#' splits only for type 1: beans.jar#Calc reads the entries of bean Calc in beans.jar.
    int index = archiveName.indexOf("#");
    if ((index>-1)&&(type==1)) {
      beanName = archiveName.substring(index+1);
      archiveName = archiveName.substring(0, index);
    }
    ArchiveDescriptor archDescr = null;
    Descriptor descr = null;
    EnvironmentEntry[] entries = null;
    if (earDescr != null) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();

      if (descrTable != null) {
        jarPath = (String)descrTable.get(archiveName);
        if (jarPath != null) {
          archDescr = (ArchiveDescriptor)archTable.get(jarPath);
          if (archDescr != null) {
            if ((archDescr instanceof EJBJarDescriptor) && (type == 1)) {
              descr = archDescr.getDescriptor(beanName);
              if (descr == null) {
                throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021", beanName));
              }
              entries = ((DeploymentDescriptor) descr).getEnvironmentEntries();
            } else if ((archDescr instanceof WebDeploymentDescriptor) && (type == 2)) {
              entries = ((WebDeploymentDescriptor) archDescr).getEnvEntries();
            } else if ((archDescr instanceof ApplicationClientDescriptor) && (type == 3)) {
              entries = ((ApplicationClientDescriptor) archDescr).getEnvironmentProperties();
            } else {
              throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021", archiveName));
            }
          }
          // When the archive path is known but archTable has no descriptor for it, null is
          // returned instead of an exception.
          return entries;
        } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021", archiveName));
        }
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021", archiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
  }


  /**
   * Sets the environment entries of the given archive. For an EJB archive the bean name
   * follows the archive name after a '#'.
   * @see EnvironmentEntry
   * @exception IllegalArgumentException is thrown when wrong bean name or archive's name is enterd
   * @exception IncorrectJ2EEException is thrown when no EAR descriptor is set
   * @param type, the type of the EnvEntries for getting from the class constants
   */
  public void setEnvironmentEntries(String archiveName, byte type, EnvironmentEntry[] newEntries) throws IllegalArgumentException, WarningException, IncorrectJ2EEException {
    Hashtable descrTable = null;
    Hashtable archTable = null;
    String jarPath = null;
    String beanName = null;

    // Splits on '#' for every type. setEnvEntr then copies values by entry name and may warn, in
    // which case hasChangedEnv stays as it was.
    int index = archiveName.indexOf("#");
    if (index>-1) {
      beanName = archiveName.substring(index+1);
      archiveName = archiveName.substring(0, index);
    }
    ArchiveDescriptor archDescr = null;
    DeploymentDescriptor descr = null;
    if (earDescr != null) {
      descrTable = earDescr.getDescrTable();
      archTable = earDescr.getArchiveTable();
      jarPath = (String) descrTable.get(archiveName);
      if (jarPath != null) {
        archDescr = (ArchiveDescriptor)archTable.get(jarPath);
        if (archDescr != null) {
          if ((archDescr instanceof EJBJarDescriptor) && (type == 1)) {
            descr =(DeploymentDescriptor) archDescr.getDescriptor(beanName);
            if (descr == null) {
              throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021", beanName));
            }
            setEnvEntr(descr.getEnvironmentEntries(), newEntries);
          } else if ((archDescr instanceof WebDeploymentDescriptor) && (type == 2)) {
            setEnvEntr(((WebDeploymentDescriptor) archDescr).getEnvEntries(), newEntries);
          } else
            if ((archDescr instanceof ApplicationClientDescriptor) && (type == 3)) {
              setEnvEntr(((ApplicationClientDescriptor) archDescr).getEnvironmentProperties(), newEntries);
          } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021", archiveName));
        }
        hasChangedEnv = true;
        } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021", archiveName));
        }
      } else {
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021", archiveName));
      }
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
  }


  /**
  * Uploads the given jars to the server and deploys them as a language library of the application.
  * Errors are logged.
  * @param app - the name of the application
  * @param jars - the paths of the jar files
  */
  public void deployLanguageLib(String app, String[] jars) {
    FileTransfer transferer = null;
    RemoteFile remoteF = null;
    DeployService deploy = null;

    // Each jar is uploaded under its file name: for app shop and /x/lang.jar the server path is
    // ./temp/deploy/work/deployLanguageLib/shop/lang.jar.
    String destinationDir = new StringBuffer().append("./temp/deploy/work/deployLanguageLib/").append(app).append("/").toString();
    String[] libJarNames = null;
    try {
      makeNewConnection();
      deploy = (DeployService)ctx.lookup("deploy");
      transferer = (FileTransfer)ctx.lookup("file");
      libJarNames = new String[jars.length];
      for (int i = 0; i<jars.length; i++) {
        libJarNames[i] = new StringBuffer().append(destinationDir).append(new File(jars[i]).getName()).toString();
        remoteF = transferer.createRemoteFile(jars[i], libJarNames[i]);
        remoteF.upload();
      }
      // The service receives the server paths, not the local ones. Any failure is logged and not
      // rethrown, so callers cannot tell whether the library was deployed.
      deploy.deployLanguageLib(app, libJarNames);
    } catch (Exception e) {
      e.printStackTrace();
      strWr = new StringWriter();
      e.printStackTrace(new PrintWriter(strWr));
      toLog(ToolBundle.getResourceString("dm_msg_0026", strWr.toString()));
     }
  }


  /**
   * Parses the XML scenario file and loads its settings for an EAR or a J2EE module.
   */
  public void parseXML(String xmlFile) throws IOException{

    Document doc = null;
    try {
      // The doctype name decides the format: DeployMgmInf is the older layout, and anything else
      // is read as the current one. A document without a DOCTYPE has no doctype object, so this
      // step fails and is reported as IOException below.
      doc = parser.parse(xmlFile);
      boolean old_type = false;
      old_type = "DeployMgmInf".equals(doc.getDoctype().getName());

      DeployConfigDocument documentConfig;
      if (old_type) { //old type
        // In the older layout the target is always an EAR, and the descriptors count as changed,
        // so every archive's XML is regenerated on the next build.
        dObjectType = "Ear";
        documentConfig = new DeployConfigDocument();
        hasChangedEnv = true;
        DeployManagerDocument old_document = new DeployManagerDocument();
        old_document.loadFieldsFromDocument(doc);
        old_document.setMainDocument(doc);
        earPath = old_document.getEarPath();
        documentConfig.setEarPath(earPath);

        setSupport(old_document.getSupports());
        setProjectDirectory(old_document.getProjectDirectory());
        setDeployerVersion(old_document.getVersionId());
        // setLoginInfo marks the login info as set, so checkInfo will not warn about it.
        setLoginInfo(old_document.getInfo());
        action_type = old_document.getAction_type();

        if (old_document.getLogFile() != null && !old_document.getLogFile().trim().equals("")) {
					setLog(old_document.getLogFile());
        }

        // checkInfo runs before setEar here because it resolves the EAR path against the project
        // directory and validates support; it relies on dObjectType, which is set above.
        String fullPath = checkInfo();
        setEar(fullPath);
        if (earDescr == null) {
          throw new DeployManagerException("dm_err_msg_0007");
        }

        deployProps = old_document.getDeployProperties();
        // Descriptor settings carried by the older format are applied onto the freshly read EAR
        // descriptor, and its storage settings go through updateStorage.
        old_document.updateEARDescriptor(earDescr);
        updateStorage(old_document.getDescriptors());
        setUserRoleMapping(old_document.getRoleMapTable());

        // Libraries keyed by name become LibraryInfo objects in the new configuration, in the
        // Hashtable's key order.
        Hashtable old_libs = old_document.getDeployable_library();
        if (old_libs != null) {
          Vector new_libs = new Vector();
          LibraryInfo libInfo = null;
          String key = null;
          Enumeration enumeration = old_libs.keys();
		  while (enumeration.hasMoreElements()) {
            key = (String) enumeration.nextElement();
            libInfo = new LibraryInfo();
            libInfo.setLibraryName(key);
            libInfo.setLibraryFile((InfoObject[]) old_libs.get(key));
            new_libs.add(libInfo);
          }

          LibraryInfo[] libArr = new LibraryInfo[new_libs.size()];
          new_libs.copyInto(libArr);

          documentConfig.setLibraries(libArr);
        }

        // Referenced libraries from the older format are stored under the EAR's display name,
        // which deployUpdateAction later passes to makeReferences.
        Hashtable refs = old_document.getAddReferences();
        String[] refLibrary = old_document.getReferenced_library();
        if (refLibrary != null) {
          String displayName = earDescr.getDisplayName();
          if (refs == null) {
            refs = new Hashtable();
          }
          refs.put(displayName, refLibrary);
        }

        if (refs != null) {
          documentConfig.setRefInfo(refs);        
        }

      } else { //new type
        documentConfig = new DeployConfigDocument();
        String dObjectPath = null;
        // The current layout names either an EAR or a J2EE module, and its path is resolved in the
        // same way as in checkInfo.
        documentConfig.loadFieldsFromDocument(doc);
        if (documentConfig.getDeplObjectType().equals("Ear")) {
          dObjectPath = documentConfig.getEarPath();
        } else {
          dObjectPath = documentConfig.getJ2EEModule().getFilePath();
        }

        setSupport(documentConfig.getSupports());
        setProjectDirectory(documentConfig.getProjectDirectory());
        setDeployerVersion(documentConfig.getVersionId());
        setLoginInfo(documentConfig.getInfo());
        action_type = documentConfig.getAction_type();

        substitutions = documentConfig.getSubstProps();

        if (documentConfig.getLogFile() != null && !documentConfig.getLogFile().trim().equals("")) {
          setLog(documentConfig.getLogFile());
        }

        String fullPath = dObjectPath;
        // For projectDir /p and path app.ear, /p/app.ear is tried first; if it is missing but
        // app.ear exists relative to the current directory, that path is used.
        if (projectDir != null) { //project dir is set, so the path is resolved against it
          projectDir = replaceSeparator(projectDir);
          if (projectDir.endsWith(File.separator)) {
            fullPath = new StringBuffer().append(projectDir).append(dObjectPath).toString();
          } else {
            fullPath = new StringBuffer().append(projectDir).append(File.separator).append(dObjectPath).toString();
          }
          if (!new File(fullPath).exists()) {
            if (new File(dObjectPath).exists()) {
              fullPath = dObjectPath;
            }
          }
        }

        if (documentConfig.getDeplObjectType().equals("Ear")) {
          setEar(fullPath);
          if (earDescr == null) {
            throw new DeployManagerException("dm_err_msg_0007");
          }
        } else { //deploy Archive (plugin)
          documentConfig.getJ2EEModule().setFilePath(fullPath);
          // setModule with the module object also sets dObjectType to Module.
          setModule(documentConfig.getJ2EEModule());
        }

        deployProps = documentConfig.getDeployProperties();
        // Alternative descriptors, web service files and deploy properties replace any earlier
        // values, including altXMLs entries added before the parse.
        earAltDD = documentConfig.getEarFileAltDD();
        altXMLs = documentConfig.getAltDDAsHahstable();
        webServiceFiles = documentConfig.getWebServicesFiles();

        // Validates support and login info once every setting is applied; a failure aborts the
        // parse as IOException.
        checkInfo();

        setUserRoleMapping(documentConfig.getRoleMapTable());

        if ((earDescr != null) && (documentConfig.getDisplayName() != null) && (!documentConfig.getDisplayName().equals(""))) {
          earDescr.setDisplayName(documentConfig.getDisplayName());
        }
        
        // Aliases map a web module URI to a context root. Each web module whose URI matches gets
        // that root, and the module list is written back with replaceModules.
        if ((earDescr != null) && (documentConfig.getAliases() != null)) {          
          String uri = null;
          J2EEModule[] wars = earDescr.getWEBs();
          Enumeration enumeration = documentConfig.getAliases().keys();
          while (enumeration.hasMoreElements()) {
            uri = (String) enumeration.nextElement();
            for (int i = 0; i < wars.length; i++) {
              if ((wars[i] != null) && (uri.equals(wars[i].getUri()))) {
                ((Web) wars[i]).setContextRoot((String) (documentConfig.getAliases().get(uri)));
                break;
              }
            }
          }          
          earDescr.replaceModules(wars);                              
        }
        
      } //if new type
      // The configuration is stored only when parsing completes, so a failed parse leaves the
      // previous document in place.
      document = documentConfig;
    } catch(Exception ex) {
      ex.printStackTrace();
      if (debug) {
        ex.printStackTrace();
      }
      // Every failure, including DeployManagerException from the checks above, leaves as
      // IOException with message key dm_err_msg_0001.
      throw new IOException(ToolBundle.getResourceString("dm_err_msg_0001", ex));
    }
  }


/**
 * Invokes start application for the given application
 * @exception RemoteException is thrown from Invoking the Service Framework
 * @exception DeployManagerException is thrown when internal exception during perform of the operation occur
 */

  public void startApplication(String applicationName) throws DeployManagerException, RemoteException {
    DeployService deploy = null;
    try {
      makeNewConnection();
      deploy = (DeployService)ctx.lookup("deploy");
    } catch (DeployManagerException dme) {
      dme.printStackTrace();
      strWr = new StringWriter();
      dme.printStackTrace(new PrintWriter(strWr));
      toLog(new StringBuffer().append("ERROR : ").append(strWr.toString()).toString());
      toLogFinish();
      throw dme;
    } catch (Exception e) {
      e.printStackTrace();
      strWr = new StringWriter();
      e.printStackTrace(new PrintWriter(strWr));
      toLog("dm_err_msg_0002", strWr.toString());
      if (debug) {
        System.out.println(new StringBuffer().append("Unable to lookup DeployService ! ERROR :  ").append(e.toString()).toString());
        e.printStackTrace();
        
      }
      toLogFinish();
      throw new DeployManagerException("dm_err_msg_0002", new String[] {e.toString()});
    }
    toLog("dm_msg_0027", "");
    try {
      // Unlike stopApplication, the provider name is not passed. Warnings are logged under
      // dm_msg_0069 and the exception is rethrown.
      deploy.startApplication(applicationName);
    } catch (RemoteException rme) {
      if ((Object) rme instanceof WarningException) {
        WarningException ware = (WarningException) (Object) rme;
        String[] warnings = ware.getWarnings();
        String war = "\n";
        if (warnings != null) {
          for (int j = 0; j<warnings.length; j++) {
            war = new StringBuffer().append(war).append(warnings[j]).append("\n").toString();
          }
          toLog("dm_msg_0069", new Object[] {applicationName, war});
        }
      } else {
        strWr = new StringWriter();
        rme.printStackTrace(new PrintWriter(strWr));
        toLog(strWr.toString());
      }
      toLogFinish();
      throw rme;
    } catch (Exception rme) {
      rme.printStackTrace();
      strWr = new StringWriter();
      rme.printStackTrace(new PrintWriter(strWr));
      toLog(strWr.toString());
      throw new DeployManagerException("dm_err_msg_0008", new String[]{applicationName, rme.toString()});
    }

  }


  /**
   * Invokes stop application for the given application
   * @exception RemoteException is thrown from Invoking the Service Framework
   * @exception DeployManagerException is thrown when internal exception during perform of the operation occur
   */

  public void stopApplication(String applicationName) throws DeployManagerException, RemoteException {
    DeployService deploy = null;
    try {
      makeNewConnection();
      deploy = (DeployService)ctx.lookup("deploy");
    } catch (DeployManagerException dme) {
      dme.printStackTrace();
      strWr = new StringWriter();
      dme.printStackTrace(new PrintWriter(strWr));
      toLog(new StringBuffer().append("ERROR : ").append(strWr.toString()).toString());
      toLogFinish();
      throw dme;
    } catch (Exception e) {
      e.printStackTrace();
      strWr = new StringWriter();
      e.printStackTrace(new PrintWriter(strWr));
      toLog("dm_err_msg_0002", strWr.toString());
      if (debug) {
        System.out.println(new StringBuffer().append("Unable to lookup DeployService ! ERROR :  ").append(e.toString()).toString());
        e.printStackTrace();
      }
      toLogFinish();
      throw new DeployManagerException("dm_err_msg_0002", e.toString());
    }
    toLog("dm_msg_0028", "");
    try {
      // The provider-qualified stop is used whenever getProviderName returns non-null.
      if (getProviderName() != null) {
        deploy.stopApplication(getProviderName(), applicationName);
      } else {
        deploy.stopApplication(applicationName);
      }
    } catch (RemoteException rme) {
      if ((Object) rme instanceof WarningException) {
        WarningException ware = (WarningException) (Object) rme;
        String[] warnings = ware.getWarnings();
        String war = "\n";
        if (warnings != null) {
          for (int j = 0; j<warnings.length; j++) {
            war = new StringBuffer().append(war).append(warnings[j]).append("\n").toString();
          }
          toLog("dm_msg_0070", new Object[] {applicationName, war});
        }
      } else {
        strWr = new StringWriter();
        rme.printStackTrace(new PrintWriter(strWr));
        toLog(strWr.toString());
      }
      toLogFinish();
      throw rme;
    } catch (Exception rme) {
      rme.printStackTrace();
      strWr = new StringWriter();
      rme.printStackTrace(new PrintWriter(strWr));
      toLog(strWr.toString());
      throw new DeployManagerException("dm_err_msg_0009", new String[]{applicationName, rme.toString()});
    }
  }


  /**
   * Makes references from the application to the components of the given provider.
   * @param refs, array of ReferenceObject classes
   * @see ReferenceObject
   * @exception RemoteException is thrown when the references could not be made
   */

  public void makeReferences(String providerName, String fromApplication, ReferenceObject[] refs) throws RemoteException {
    try {
      // Each reference call builds a new ServerComponentsManager with the current login info; a
      // DeployManagerException from it is rethrown as RemoteException with the original as cause.
      ServerComponentsManager componentsManager = new ServerComponentsManager();
      componentsManager.setLoginInfo(info);
      componentsManager.makeReferences(fromApplication, providerName, refs);
    } catch (DeployManagerException dme) {
      dme.printStackTrace();
      strWr = new StringWriter();
      dme.printStackTrace(new PrintWriter(strWr));
      toLog(strWr.toString());
      throw new RemoteException(dme.toString(), dme);
    }
    toLog("dm_msg_0029", fromApplication);
  }


  /**
   * Makes references from the application to the given libraries; old library names are
   * mapped to their current ones.
   * @exception RemoteException is thrown when the references could not be made
   */

  public void makeReferences(String fromApplication, String[] toLibraries) throws RemoteException {
    try {
      ServerComponentsManager componentsManager = new ServerComponentsManager();
      componentsManager.setLoginInfo(info);
      String[] libs = null;
      // Legacy library names, with or without the library: prefix, are rewritten to current names:
      // ejb and library:ejb both become library:ejb20. Unknown names pass through unchanged and
      // null entries stay null.
      if (toLibraries != null) {
        libs = new String[toLibraries.length];
        for (int i = 0; i < libs.length; i++) {
          if (toLibraries[i] != null) {
            if (toLibraries[i].equals("j2eestandard") || toLibraries[i].equals("library:j2eestandard")) {
              libs[i] = "library:J2EEStandard";
            } else if (toLibraries[i].equals("inqmyxml") || toLibraries[i].equals("library:inqmyxml")) {
              libs[i] = "library:sapxmltoolkit";
            } else if (toLibraries[i].equals("loggingStandard") || toLibraries[i].equals("library:loggingStandard")) {
              libs[i] = "library:com.sap.tc.Logging";
            } else if (toLibraries[i].equals("SAPXMLToolkit") || toLibraries[i].equals("library:SAPXMLToolkit")) {
              libs[i] = "library:sapxmltoolkit";
            } else if (toLibraries[i].equals("j2eeCA") || toLibraries[i].equals("library:j2eeCA")) {
              libs[i] = "library:j2eeca";
            } else if (toLibraries[i].equals("ejb") || toLibraries[i].equals("library:ejb")) {
              libs[i] = "library:ejb20";
            } else if (toLibraries[i].equals("server-xml") || toLibraries[i].equals("library:server-xml")) {
              libs[i] = "library:sapxmltoolkit";
            } else if (toLibraries[i].equals("iaiksecurity") || toLibraries[i].equals("library:iaiksecurity")) {
              libs[i] = "library:IAIKSecurity";
            } else {
              libs[i] = toLibraries[i];
            }
          }
        }
      }
      componentsManager.makeReferences(fromApplication, libs);
    } catch (Exception dme) {
      dme.printStackTrace();
      strWr = new StringWriter();
      dme.printStackTrace(new PrintWriter(strWr));
      toLog(strWr.toString());
      throw new RemoteException(dme.toString(), dme);
    }
    toLog("dm_msg_0029", fromApplication);
  }


  /**
   * Removes the references from the application to the given libraries.
   * @exception RemoteException is thrown when the references could not be removed
   */

  public void removeReferences(String fromApplication, String[] toLibraries) throws RemoteException {
    try {
      ServerComponentsManager componentsManager = new ServerComponentsManager();
      componentsManager.setLoginInfo(info);

      // Library names are passed as given, without the renaming that makeReferences applies.
      componentsManager.removeReferences(fromApplication, toLibraries);
    } catch (DeployManagerException dme) {
      dme.printStackTrace();
      strWr = new StringWriter();
      dme.printStackTrace(new PrintWriter(strWr));
      toLog(strWr.toString());
      throw new RemoteException(dme.toString(), dme);
    }
    toLog("dm_msg_0029", fromApplication);
  }


  /**
   * Removes the references from the application to the components of the given provider.
   * @param references, array of ReferenceObject classes
   * @see ReferenceObject
   * @exception RemoteException is thrown when the references could not be removed
   */

  public void removeReferences(String providerName, String fromApplication, ReferenceObject[] references) throws RemoteException {
    try {
      ServerComponentsManager componentsManager = new ServerComponentsManager();
      componentsManager.setLoginInfo(info);
      componentsManager.removeReferences(providerName, fromApplication, references);
    } catch (DeployManagerException dme) {
      dme.printStackTrace();
      strWr = new StringWriter();
      dme.printStackTrace(new PrintWriter(strWr));
      toLog(strWr.toString());
      throw new RemoteException(dme.toString(), dme);
    }
    toLog("dm_msg_0029", fromApplication);
  }



  /**
   * This method adds weak references from the application to the specified components.
   * Each entry may be prefixed with "library:", "application:", "service:" or "interface:"
   * (library is the default) and may contain a provider name followed by '/'.
   *
   * @param toLibraries the names of the referenced components.
   */
  public void registerLibraryReference(String[] toLibraries) {
    // Only the in-memory EAR descriptor changes; the references reach the server when storeXMLs
    // writes application-j2ee-engine.xml during the next build.
    if (document == null) {
      document = new DeployConfigDocument();
    }

    if (earDescr == null || toLibraries == null) {
      return;
    }

    ReferenceObjectIntf[] appRefs = earDescr.getReferences() != null ? earDescr.getReferences() : new ReferenceObject[0];
    int index = -1;
    ReferenceObject refObj = null;
    ReferenceObject[] temp = null;

    for (int i = 0; i < toLibraries.length; i++) {
      refObj = new ReferenceObject();
      refObj.setReferenceType("weak");

      // The prefix test ignores case, and the prefix is cut from the caller's array element
      // itself, so the caller sees stripped names afterwards.
      if (toLibraries[i].toLowerCase().startsWith("library:")) {
        toLibraries[i] = toLibraries[i].substring("library:".length());
        refObj.setReferenceTargetType("library");
      } else if (toLibraries[i].toLowerCase().startsWith("application:")) {
        toLibraries[i] = toLibraries[i].substring("application:".length());
        refObj.setReferenceTargetType("application");
      } else if (toLibraries[i].toLowerCase().startsWith("service:")) {
        toLibraries[i] = toLibraries[i].substring("service:".length());
        refObj.setReferenceTargetType("service");
      } else if (toLibraries[i].toLowerCase().startsWith("interface:")) {
        toLibraries[i] = toLibraries[i].substring("interface:".length());
        refObj.setReferenceTargetType("interface");
      } else {
        refObj.setReferenceTargetType("library");
      }

      // With '/', the text before it is the provider and the text after it the target:
      // library:acme/util gives type library, provider acme and target util, and acme/ gives an
      // empty target.
      if (toLibraries[i].indexOf('/') == -1) {
        // no provider given: use the default provider for the target type
        if (!refObj.getReferenceTargetType().equals("application")) {
          refObj.setReferenceProviderName("engine.sap.com");
        } else {
          refObj.setReferenceProviderName("sap.com");
        }
        refObj.setReferenceTarget(toLibraries[i]);
      } else {
        int slashIndex = toLibraries[i].indexOf('/');
        refObj.setReferenceProviderName(toLibraries[i].substring(0, slashIndex));
        if (slashIndex == toLibraries[i].length() - 1) {
          refObj.setReferenceTarget("");
        } else {
          refObj.setReferenceTarget(toLibraries[i].substring(slashIndex + 1));
        }
      }

      // A reference equal, by ReferenceObject.equals, to one already present is not appended
      // again.
      index = -1;
      for (int j = 0; j < appRefs.length; j++) {
        if (refObj.equals(appRefs[j])) {
          index = j;
        }
      }

      if (index == -1) {
        // The array grows by one for each new reference, and the result replaces the descriptor's
        // references once, at the end.
        temp = new ReferenceObject[appRefs.length + 1];
        System.arraycopy(appRefs, 0, temp, 0, appRefs.length);
        temp[appRefs.length] = refObj;
        appRefs = temp;
      }
    }

    earDescr.setReferences(appRefs);
  }


  /**
   * This method registers the JAR (JAR or ZIP) files as an application library with the specified name.
   *
   * @param libName the name of the library to be registered.
   * @param jars the list containing the paths to the JAR files.
   * @param mappings specifies the target logical names of the corespondent JAR files, if the real logical names should differ from the default ones.
   */
  public void registerApplicationLibrary(String libName, String[] jars, String[] mappings) {
    // A null name or jar list is ignored silently. The library is only recorded in the
    // configuration, and deployUpdateAction deploys it later.
    if (libName == null || jars == null) {
      return;
    }

    InfoObject []info = new InfoObject[jars.length];
    boolean hasMappings = false;

    if (mappings != null) {
      hasMappings = true;
    }

    for (int i = 0 ; i < jars.length; i++) {
      info[i] = new InfoObject();
      info[i].setFilePath(jars[i]);
      // Mappings may be shorter than jars or contain nulls; those jars are left without an entry
      // name.
      if ((hasMappings && i < mappings.length) && mappings[i] != null) {
        info[i].setEntryName(mappings[i]);
      }
    }

    LibraryInfo libInfo = new LibraryInfo();
    libInfo.setLibraryName(libName);
    libInfo.setLibraryFile(info);

    if (document == null) {
      document = new DeployConfigDocument();
    }

    LibraryInfo[] libs = document.getLibraries();

    boolean found = false;

    // Every existing library with the same name is replaced; if there is none, the new library is
    // appended.
    for (int i = 0; i < libs.length; i++) {
      if (libs[i] != null && libName.equals(libs[i].getLibraryName())) {
        found = true;
        libs[i] = libInfo;
      }
    }

    if (!found) {
      LibraryInfo[] newLibs = new LibraryInfo[libs.length + 1];
      System.arraycopy(libs, 0, newLibs, 0, libs.length);
      newLibs[libs.length] = libInfo;
      document.setLibraries(newLibs);
    } else {
      document.setLibraries(libs);
    }
  }


  /**
   * This method registers a list of JAR (JAR or ZIP) files as application libraries.
   *
   * @param toLibraries A hashtable contains as key all the names of the libraries, to which the referencing application refers, and as value - the lists of JAR files, containing in the each entry of the hasthable.
   */
  public void registerApplicationLibrary(Hashtable toLibraries) {
    // Each key becomes a library made of the jars in its value, with no entry-name mappings.
    Enumeration enumeration = toLibraries.keys();
    String name = null;
    String[] jars = null;

    while (enumeration.hasMoreElements()) {
      name = (String) enumeration.nextElement();
      jars = (String []) toLibraries.get(name);
      registerApplicationLibrary(name, jars, null);
    }
  }


  /**
   * The method export the applications components and application-wide resources of the specific application, and stores them in an XML file.
   *
   * @param applicationName the name of the application to be saved.
   * @throws DeployManagerException if the status can not be retrieved or the XML file can not be written.
   * @throws RemoteException if the remote method call fails with an unexpected exception.
   */
  public File getCurrentStatusXML(String applicationName) throws DeployManagerException, RemoteException {
    File file = null;
    String filePath = null;

    // The file is <app>_status.xml in projectDir, or in the current directory when projectDir is
    // unset.
    if (projectDir != null) {
      filePath = projectDir + File.separator + applicationName + "_status.xml";
    } else {
      filePath = "." + File.separator + applicationName + "_status.xml";
    }

    file = new File(filePath);

    try {
      ExportDocument exportDoc = new ExportDocument();
      Document document = null;

      export = new ExportDescriptor();

      ExportInfo[] components = getCurrentStatus(applicationName);

      export.setApplicationName(applicationName);
      export.setComponents(components);

      // loadDocument may return null, in which case nothing is written but the File is still
      // returned.
      document = exportDoc.loadDocument(export);

      if (document != null) {
        writer.write(document, filePath, "<!DOCTYPE application-status [\n<!ELEMENT application-status (application-name, component+)>\n<!ELEMENT application-name (#PCDATA)>\n<!ELEMENT component (component-name, additional-info?)>\n<!ELEMENT component-name (#PCDATA)>\n<!ATTLIST component-name Type (web|ejb|client) #REQUIRED>\n<!ELEMENT additional-info (ejb-ref*, res-ref*, entry*, context-param*, user-role-mapping, dbpool-name?)>\n<!ELEMENT entry (entry-name, entry-type, value, description?)>\n<!ELEMENT entry-name (#PCDATA)>\n<!ELEMENT entry-type (#PCDATA)>\n<!ELEMENT value (#PCDATA)>\n<!ELEMENT description (#PCDATA)>\n<!ELEMENT res-ref (ref-name, ref-link, description?)>\n<!ELEMENT ref-name (#PCDATA)>\n<!ELEMENT ref-link (#PCDATA)>\n<!ELEMENT ejb-ref (ref-name, ref-link, description?)>\n<!ELEMENT context-param (param-name, param-value, description?)>\n<!ELEMENT param-name (#PCDATA)>\n<!ELEMENT param-value (#PCDATA)>\n<!ELEMENT user-role-mapping (role-name+)>\n<!ELEMENT role-name (#PCDATA|mapping)*>\n<!ELEMENT mapping (name, type)>\n<!ELEMENT name (#PCDATA)>\n<!ELEMENT type (#PCDATA)>\n<!ELEMENT dbpool-name (#PCDATA)>\n]>", "UTF-8");
      }

      return file;
    } catch (IOException ioe) {
      throw new DeployManagerException(ioe.getMessage());
    }
  }


  /**
   * This method returns the currently deployed from a specific application components and application-wide resources.
   *
   * @param applicationName the name of the application.
   * @return an ExportInfo array that contains the applications components and application-wide properties.
   * @throws RemoteException if the remote method call fails with an unexpected exception.
   * @throws DeployManagerException if the connection to the server can not be established.
   */
  public ExportInfo[] getCurrentStatus(String applicationName) throws DeployManagerException, RemoteException {
    DeployService deploy = null;

    // A DeployManagerException from connecting is rethrown; other lookup failures are logged under
    // dm_msg_0030 rather than thrown.
    try {
      makeNewConnection();
      deploy = (DeployService) ctx.lookup("deploy");
    } catch(DeployManagerException dme) {
      dme.printStackTrace();
      strWr = new StringWriter();
      dme.printStackTrace(new PrintWriter(strWr));
      toLog(strWr.toString());
      throw dme;
    }  catch (Exception e) {
      e.printStackTrace();
      strWr = new StringWriter();
      e.printStackTrace(new PrintWriter(strWr));
      toLog("dm_msg_0030", strWr.toString());
    }

    if (getProviderName()!= null) {
      return deploy.getCurrentStatus(getProviderName(), applicationName);
    } else {
      return deploy.getCurrentStatus(applicationName);
    }
  }


  /**
   * This method loads the properties for the deployment process from the file, containing
   * configuration details for the appropriate deployment operation.
   *
   * @param propertiesFile the file, containing the deployment configuration details.
   * @throws DeployManagerException if the deployment configuration details can not be loaded.
   */
  public void loadProperties(File propertiesFile) throws DeployManagerException {
    // Connection, descriptor, log and configuration state are reset so the instance can take
    // another configuration. Fields not listed here, such as altXMLs and module, keep their values
    // unless parseXML sets them.
    isXml = true;
    earPath = "";
    support = null;
    ver = null;
    isSetLoginInfo = false;
    projectDir = null;
    log = new Vector();
    isLogStarted = false;
    hasLogFile = true;
    document = null;
    // Clearing broker makes the next makeNewConnection initialise a new broker instead of closing
    // the old one.
    broker = null;
    ctx = null;
    earDescr = null;

    String dmXml = propertiesFile.getAbsolutePath();
    dmXml = replaceSeparator(dmXml);

    userRoleMapping = new UserRoleMappings();
    info = new LoginInfo();

    try {
      parseXML(propertiesFile.getAbsolutePath());
    } catch (IOException e) {
      e.printStackTrace();
      throw new DeployManagerException("dm_err_msg_0001", e.toString());
    }
  }


  /**
   * This method deploys JAR-implemented library in the offered (however implicitly specified) containers of the server.
   * @param libName specify the names of the future library.
   * @param jars the JAR files that contains a particular implementation of the library.
   */
  public void deployLibrary(String libName, String[] jars) throws RemoteException {
    deployLibrary(libName, jars, null);
  }



  /**
   * This method deploys JAR-implemented library in the offered (however implicitly specified) containers of the server.
   * @param libName specify the names of the future library.
   * @param jars the JAR files that contains a particular implementation of the library.
   * @param mappings not used.
   */
  public void deployLibrary(String libName, String[] jars, String[] mappings) throws RemoteException {
    // The mappings are dropped: the jars' own file names become their entry names, and the library
    // is deployed under the default provider name with no references.
    deployLibrary(libName, jars, "sap.com", null);
  }


  /**
   * This method deploys a JAR-implemented library in the offered (however implicitly specified) containers of the server.
   * @param jars the JAR files that contains a particular implementation of the library.
   * @param libName specifies the name of the future library.
   * @param provider specifies the name of the provider of the library.
   */
  public void deployLibrary(String libName, String[] jars, String provider, String[] references) throws RemoteException {
    startLog();
    toLog("dm_msg_0031", libName);

    String libJarName = null;

        try {
          ServerComponentsManager componentsManager = new ServerComponentsManager();
          // getTempLibDir(true) empties the fallback temp directory before use when neither
          // projectDir nor tempEarDir is set.
          componentsManager.setTempDir(getTempLibDir(true));

          try {
            // The library jar is built locally first; a failure there is logged with
            // dm_err_msg_0010 and reaches the caller as RemoteException.
            libJarName = makeLibraryJar(libName, jars, references, provider);
          } catch(Exception e) {
            e.printStackTrace();
            strWr = new StringWriter();
            e.printStackTrace(new PrintWriter(strWr));
            toLog("dm_err_msg_0010", new Object[] {libName, strWr.toString()});
            throw new DeployManagerException("dm_err_msg_0010", new String[] {libName, e.toString()});
          }

          componentsManager.setSubstitutions(substitutions);
          componentsManager.setLoginInfo(info);
          componentsManager.deployLibrary(libName, libJarName);

          // A substitution violation message from the manager is logged and not treated as a
          // failure.
          if (componentsManager.getSystemVoilationMessage() != null) {
            toLog(componentsManager.getSystemVoilationMessage());
          }

        } catch(DeployManagerException dme) {
          dme.printStackTrace();
          strWr = new StringWriter();
          dme.printStackTrace(new PrintWriter(strWr));
          toLog("dm_msg_0032", new Object[] {libName, strWr.toString()});
          throw new RemoteException(dme.toString(), dme);
        }

    toLog("dm_msg_0033", libName);
  }


  /**
   * This method deploys JAR-implemented library in the offered (however implicitly specified) containers of the server.
   *
   * @param jar JAR file that implements the library and the containing descriptors and XML instance, that specifies the deployment details.
   */
  public void deployLibrary(String jar) throws RemoteException {
    // The jar already contains its descriptors, so no library name is passed to the manager.
    startLog();
    toLog("dm_msg_0034", jar);

    try {
      ServerComponentsManager componentsManager = new ServerComponentsManager();
      componentsManager.setTempDir(getTempLibDir(true));

      componentsManager.setSubstitutions(substitutions);
      componentsManager.setLoginInfo(info);
      componentsManager.deployLibrary(null, jar);

      if (componentsManager.getSystemVoilationMessage() != null) {
        toLog(componentsManager.getSystemVoilationMessage());
      }
    } catch(DeployManagerException dme) {
      dme.printStackTrace();
      strWr = new StringWriter();
      dme.printStackTrace(new PrintWriter(strWr));
      toLog("dm_msg_0035", new Object[] {jar, strWr.toString()});
      throw new RemoteException(dme.toString(), dme);
    }

    toLog("dm_msg_0036", jar);
  }


  /**
   * This method deploys JAR-implemented library in the offered (however implicitly specified)
   * containers of the server.
   *
   * @param jar JAR file that implements the library and the containing descriptors and XML instance,
   *      that specifies the deployment details.
   */
  public void deployLibrary(String jar, String libraryName, String providerName) throws RemoteException {
    startLog();

    ServerComponentsManager componentsManager = new ServerComponentsManager();
    componentsManager.setTempDir(getTempLibDir(true));
    String updatedJar = null;

    toLog("dm_msg_0075", jar);

    try {
      // The manager produces an updated copy of the jar from the library and provider names in the
      // temp directory, and that copy is the one deployed below.
      String tempDir = getTempLibDir(false);
      updatedJar = componentsManager.updateLibrary(jar, libraryName, providerName, tempDir);
    } catch(Exception e) {
      strWr = new StringWriter();
      e.printStackTrace(new PrintWriter(strWr));
      toLog("dm_msg_0074", new Object[] {jar, strWr.toString()});
      throw new RemoteException(e.toString(), e);
    }

    toLog("dm_msg_0034", updatedJar);

    try {
      componentsManager.setSubstitutions(substitutions);
      componentsManager.setLoginInfo(info);
      componentsManager.deployLibrary(null, updatedJar);

      if (componentsManager.getSystemVoilationMessage() != null) {
        toLog(componentsManager.getSystemVoilationMessage());
      }
    } catch(DeployManagerException dme) {
      dme.printStackTrace();
      strWr = new StringWriter();
      dme.printStackTrace(new PrintWriter(strWr));
      toLog("dm_msg_0035", new Object[] {jar, strWr.toString()});
      throw new RemoteException(dme.toString(), dme);
    }

    toLog("dm_msg_0036", jar);
  }


  /**
   * This method removes specific library from the specified containers of the server.
   *
   * @param libName name of the library to be removed.
   * @param providerName not used; the provider returned by getProviderName() is used instead.
   */
  public void removeLibrary(String providerName, String libName) throws RemoteException {
    toLog("dm_msg_0037", libName);

    try {
      ServerComponentsManager componentsManager = new ServerComponentsManager();

      // info is non-null after every constructor; it is null only if a caller set it so.
      if (info == null) {
        throw new RemoteException("It is not possible to remove the library libName, because the login info is not set.");
      }

      componentsManager.setLoginInfo(info);

      if (getProviderName() != null) {
        componentsManager.removeLibrary(getProviderName(), libName);
      } else {
        componentsManager.removeLibrary(libName);
      }
    }catch(DeployManagerException dme) {
      dme.printStackTrace();
      strWr = new StringWriter();
      dme.printStackTrace(new PrintWriter(strWr));
      toLog("dm_msg_0038", new Object[] {libName, strWr.toString()});
      // A remote cause carried by the DeployManagerException is rethrown as it is, keeping the
      // server's exception type.
      if (dme.getRemoteException() != null) {
        throw dme.getRemoteException();
      }
      throw new RemoteException(dme.toString(), dme);
    }

    toLog("dm_msg_0039", libName);
  }


  /**
   * This method removes library with specified name from the specified containers of the server.
   *
   * @param libName name of the library to be removed.
   */
  public void removeLibrary(String libName) throws RemoteException {
    removeLibrary(null, libName);
  }


  /**
   * This methods updates library, with the specified name, from the specified containers of the server.
   *
   * @param libName specify the names of the updating library.
   * @param jars the JAR files that contains a particular implementation of the library.
   * @param mappings specifies the logical names of the libraries, if the real logical names should differ
   *      from the defaultly given ones.
   */
  public void updateLibrary(String libName, String[] jars, String[] mappings) throws RemoteException {
    toLog("dm_msg_0040", libName);

    try {
      // Remove runs first. If it fails, deploy is not tried; if deploy fails after a successful
      // remove, the library is gone from the server.
      removeLibrary(libName);
      deployLibrary(libName, jars, mappings);
    } catch(RemoteException e) {
      e.printStackTrace();
      toLog("dm_msg_0041", libName);
      strWr = new StringWriter();
      e.printStackTrace(new PrintWriter(strWr));
      toLog(strWr.toString());
      throw e;
    }

    toLog("dm_msg_0042", libName);
  }


  /**
   * This methods updates library, with the specified name, from the specified containers of the server.
   * @param libName specify the names of the updating library.
   * @param jars the JAR files that contains a particular implementation of the library.
   */
  public void updateLibrary(String libName, String[] jars) throws RemoteException {
    updateLibrary(libName, jars, null);
  }


  /**
   * This method returns the application status.
   *
   * @param appName the application name.
   * @return the status reported by the deploy service.
   * @throws RemoteException if the deploy service can not be reached or the status can not be retrieved.
   */
  public String getApplicationStatus(String appName) throws RemoteException {
    DeployService deploy = null;
    String status = null;

    Exception hasException = null;
    String message = null;

    startLog();

    // Connection and naming failures are kept and rethrown after logging; any other exception,
    // including a remote failure of the status call, ends the log and is wrapped at once.
    try {
      makeNewConnection();
      deploy = (DeployService) ctx.lookup("deploy");
      status = deploy.getApplicationStatus(appName);
    } catch (DeployManagerException e) {
      e.printStackTrace();
      message = e.toString();
      strWr = new StringWriter();
      e.printStackTrace(new PrintWriter(strWr));
      hasException = e;
    } catch (NamingException ne) {
      ne.printStackTrace();
      message = ne.toString();
      strWr = new StringWriter();
      ne.printStackTrace(new PrintWriter(strWr));
      hasException = ne;
    } catch (Exception e) {
      e.printStackTrace();
      strWr = new StringWriter();
      e.printStackTrace(new PrintWriter(strWr));
      toLog("dm_err_msg_0005", strWr.toString());
      if (debug) {
        System.out.println("Unable to lookup DeployService ! ERROR :  " + e.toString() );
        e.printStackTrace();
      }
      toLogFinish();
      throw new RemoteException(e.toString(), e);
    }

    if (hasException != null) {
      toLog("dm_msg_0043", new Object[] {appName, message, strWr.toString()});
      throw new RemoteException(message, hasException);
    } else {
      toLog("dm_msg_0044");
      return status;
    }
  }


  /**
   * This method returns a local file (the full file path is specified by the appropriate parameter) that contains the information for the client's classes, needed to run client applications.
   *
   * @param appName specifies the name of the application.
   * @param outputDir the path to the locale directory, where the client JAR file should be placed.
   * @exception RemoteException if the requested service fails.
   */
  public File getClientJar(String appName, String outputDir) throws RemoteException {

    DeployService deploy = null;
    SerializableFile serFile = null;

    Exception hasException = null;
    String message = null;

    startLog();

    try {
      makeNewConnection();
      deploy = (DeployService) ctx.lookup("deploy");

      if (getProviderName() != null) {
        serFile = deploy.getClientJar(getProviderName(), appName);
      } else {
        serFile = deploy.getClientJar(appName);
      }
    } catch (DeployManagerException e) {
      e.printStackTrace();
      message = e.toString();
      strWr = new StringWriter();
      e.printStackTrace(new PrintWriter(strWr));
      hasException = e;
    } catch (NamingException ne) {
      ne.printStackTrace();
      message = ne.toString();
      strWr = new StringWriter();
      ne.printStackTrace(new PrintWriter(strWr));
      hasException = ne;
    } catch (Exception e) {
      e.printStackTrace();
      strWr = new StringWriter();
      e.printStackTrace(new PrintWriter(strWr));
      toLog("dm_err_msg_0002", "" + strWr.toString());
      if (debug) {
        System.out.println("Unable to lookup DeployService ! ERROR :  " + e.toString() );
        e.printStackTrace();
      }
      toLogFinish();
      throw new RemoteException(e.toString(), e);
    }

    // The output directory is created, and a plain file of that name is replaced by a directory,
    // before the result is checked.
    File file = new File(outputDir);
    if (!file.exists()) {
      file.mkdirs();
    } else {
      if (file.isFile()) {
        file.delete();
        file.mkdirs();
      }
    }

    // A missing file or missing content is an error, and the earlier connection failure, if any,
    // becomes its cause.
    if (serFile == null || serFile.getBytes() == null) {
      if (hasException != null) {
        throw new RemoteException("dm_msg_0045", hasException);
      } else {
        throw new RemoteException("dm_msg_0045");
      }
    }

    // The file name comes from the server; the check below rejects any name whose canonical path
    // falls outside outputDir, such as ../x.jar.
    file = new File(outputDir + File.separator + serFile.getFileName());

    boolean insideOutputDir = false;
    try {
      insideOutputDir = isInsideDirectory(new File(outputDir), file);
    } catch (IOException ioe) {
      throw new RemoteException(ioe.toString(), ioe);
    }

    if (!insideOutputDir) {
      throw new RemoteException("The client JAR file name " + serFile.getFileName() + " does not denote a file in " + outputDir);
    }

    // An existing file is deleted first, so the new bytes replace it completely.
    if (file.exists()) {
      file.delete();
    }

    FileOutputStream fos = null;

    hasException = null;
    try {
      fos = new FileOutputStream(file);
      fos.write(serFile.getBytes());
      fos.close();
    } catch (FileNotFoundException fnfe) {
      fnfe.printStackTrace();
      message = fnfe.toString();
      strWr = new StringWriter();
      fnfe.printStackTrace(new PrintWriter(strWr));
      hasException = fnfe;
    } catch (IOException ioe) {
      ioe.printStackTrace();
      message = ioe.toString();
      strWr = new StringWriter();
      ioe.printStackTrace(new PrintWriter(strWr));
      hasException = ioe;
    }

    if (hasException != null) {
      toLog("dm_msg_0046", new Object[] {appName, message, strWr.toString()});
      throw new RemoteException(message, hasException);
    } else {
      toLog("dm_msg_0047");
      return file;
    }
  }


  /**
   * Both paths are made canonical, which resolves .. and links, and the base gets a trailing
   * separator so that /out does not match /output/a.jar while /out/a.jar does.
   */
  private static boolean isInsideDirectory(File dir, File file) throws IOException {
    String base = dir.getCanonicalPath();
    if (!base.endsWith(File.separator)) {
      base += File.separator;
    }
    return file.getCanonicalPath().startsWith(base);
  }


  /**
   * Generate Document with all informations in current instance of this class
   * and store it to provided file
   *
   * @param propertiesFile	properties file
   */
public void storeProperties(File propertiesFile) throws DeployManagerException {
    // Current settings are copied into the configuration before writing, so a later parseXML of
    // the file restores them. The roles come from earDescr, which must be set.
    if (document == null) {
      document = new DeployConfigDocument();
    }
    document.setProjectDirectory(this.projectDir);
    document.setSupports(this.support);
    document.setVersionId(ver);
    document.setSubstProps(this.substitutions);
    // dObjectType must already be set by setEar, setModule or parseXML.
    if (dObjectType.equals("Module")) {
      document.setJ2EEModule(module);
    } else {
      document.setEarPath(this.earPath);
    }
    document.setInfo(this.info);
    document.setLogFile(logFileName);
    document.setRoleMapTable(this.userRoleMapping);
    document.setRoles(this.earDescr.getRoles());
    document.setDeployProperties(deployProps);
    document.setAction_type(action_type);
    try {
      // Any failure in building or writing the document becomes DeployManagerException with key
      // dm_err_msg_0011.
      Document doc = document.loadDocumentFromFields();
      writer.write(doc,
          propertiesFile.getAbsolutePath(),
          "<!DOCTYPE deploy-manager-config [\n<!ELEMENT deploy-manager-config (version-id, project-dir?, deployable-object,  element*, login-info, user-role-mapping?, server-components-xml?, library-info?, supports, deployment-properties?, repl-var-properties?, log-file?)>\n<!ELEMENT version-id (#PCDATA)>\n<!ELEMENT project-dir (#PCDATA)>\n<!ELEMENT deployable-object (ear-file|j2ee-module)>\n<!ATTLIST deployable-object action-type (deploy|update) #REQUIRED>\n<!ELEMENT ear-file (ear-path, display-name?, altdd*)>\n<!ELEMENT ear-path (#PCDATA)>\n<!ELEMENT display-name (#PCDATA)>\n<!ELEMENT j2ee-module (archive-path, altdd*)>\n<!ELEMENT archive-path (#PCDATA)>\n<!ATTLIST j2ee-module container (appclient|connector|EJB_Container|servlet_jsp) #REQUIRED>\n<!ELEMENT element (entry-name, context-root?, altdd*, web-service-related?)>\n<!ELEMENT context-root (#PCDATA)>\n<!ELEMENT altdd (pathname, entry-name)>\n<!ATTLIST altdd use-alternative (yes|no) #REQUIRED>\n<!ELEMENT pathname (#PCDATA)>\n<!ELEMENT entry-name (#PCDATA)>\n<!ELEMENT web-service-related (web-service?, web-service-client?)>\n<!ELEMENT web-service (altdd?, wsdl-files*)>\n<!ELEMENT wsdl-files (pathname, entry-name)>\n<!ELEMENT web-service-client (altdd?)>\n<!ELEMENT login-info (host, port, transport-protocol*, user-name, user-password)>\n<!ELEMENT host (#PCDATA)>\n<!ELEMENT port (#PCDATA)>\n<!ELEMENT transport-protocol (#PCDATA)>\n<!ELEMENT user-name (#PCDATA)>\n<!--user-password can content PCDATA for background compatibility.  psw-file is the name of the file with the encrypted password. If you specify more than 1 elements the first element will be taken. If specify zero elements password will be empty String.  -->\n<!ELEMENT user-password (#PCDATA | psw-file)*>\n<!ELEMENT psw-file (#PCDATA)>\n<!ELEMENT user-role-mapping (role-name+)>\n<!ELEMENT role-name (#PCDATA | mapping)*>\n<!ELEMENT mapping (name, type)>\n<!ELEMENT name (#PCDATA)>\n<!ELEMENT type (#PCDATA)>\n<!ELEMENT server-components-xml (#PCDATA)>\n<!ELEMENT library-info (library*, reference*)>\n<!ELEMENT library (lib-name, lib-jar+)>\n<!ELEMENT lib-name (#PCDATA)>\n<!ELEMENT lib-jar (#PCDATA)>\n<!ATTLIST lib-jar server-map-name CDATA #REQUIRED>\n<!ELEMENT reference (from-loader, to-loader+)>\n<!ELEMENT from-loader (#PCDATA)>\n<!ELEMENT to-loader (#PCDATA)>\n<!ELEMENT supports (support+)>\n<!ELEMENT support (#PCDATA)>\n<!ELEMENT repl-var-properties (property*)>\n<!ELEMENT deployment-properties (property*)>\n<!ELEMENT property (#PCDATA)>\n<!ELEMENT log-file (#PCDATA)>\n]>",
          "UTF-8");
    } catch (Exception loadexc) {
      loadexc.printStackTrace();
      throw new DeployManagerException("dm_err_msg_0011", loadexc.toString());
    }
  }

  
  /**
  * This function is used to set the ContextParam values in the target array:
  * each parameter value included in the source array is set to the corresponding one of the target array.
  * If a parameter is not found, a warning is thrown at the end of the function.
  * @param targetParams
  * @param sourceParams
  * @throws WarningException <code>WarningException</code>
  */
  private void setContextParams(ContextParam[] targetParams, ContextParam[] sourceParams) throws WarningException {

    boolean flag = false;
    Vector notExist = new Vector();
    String name = null;

    // Matching is by parameter name, and only the value is copied; null arrays, null elements and
    // null names are skipped without any warning.
    if (targetParams == null) {
      return;
    }

    if (sourceParams == null) {
      return;
    }
    for (int i = 0; i < sourceParams.length; i++) {
      flag = false;
      if (sourceParams[i] != null) {
        name = sourceParams[i].getParamName();
        if (name != null) {
          for (int j = 0; j < targetParams.length; j++) {
            if (targetParams[j] != null) {
              if (name.equals(targetParams[j].getParamName())) {
                targetParams[j].setParamValue(sourceParams[i].getParamValue());
                flag = true;
                break;
              }
            }
          }

          if (!flag) {
            notExist.add(name);
          }
        }
      }

    }
    if (notExist.size() != 0) {
      WarningException we = new WarningException(ToolBundle.getResourceString("dm_msg_0048", proccesWarningMessage(notExist)));

      throw we;
    }
  }


  /**
   * Copies the JNDI link of each source reference onto the target with the same reference name.
   * For sources {ejb/A, ejb/X} and targets {ejb/A}, ejb/A gets the link and a warning lists ejb/X.
   */
  private void setEjbRefs(EJBeanReference[] targetRefs, EJBeanReference[] sourceRefs) throws WarningException {

    boolean flag = false;
    Vector notExist = new Vector();
    
    String name = null;

    if (targetRefs == null) {
      return;
    }

    if (sourceRefs == null) {
      return;
    }
    for (int i = 0; i < sourceRefs.length; i++) {
      flag = false;
      if (sourceRefs[i] != null) {
        name = sourceRefs[i].getReferenceName();
        if (name != null) {
          for (int j = 0; j < targetRefs.length; j++) {
            if (targetRefs[j] != null) {
              if (name.equals(targetRefs[j].getReferenceName())) {
                targetRefs[j].setReferenceJndiLink(sourceRefs[i].getReferenceJndiLink());
                flag = true;
                break;
              }
            }
          }

          if (!flag) {
            notExist.add(name);
          }
        }
      }

    }
    if (notExist.size() != 0) {
      WarningException we = new WarningException(ToolBundle.getResourceString("dm_msg_0049", proccesWarningMessage(notExist)));

      throw we;
    }
  }


  /**
   * Same scheme keyed by resource name, copying only the resource link; the warning joins the
   * missing names with ", " through proccesWarningMessage.
   */
  private void setResRefs(ResourceReference[] targetRefs, ResourceReference[] sourceRefs) throws WarningException {

    boolean flag = false;
    Vector notExist = new Vector();
    
    String name = null;

    if (targetRefs == null) {
      return;
    }

    if (sourceRefs == null) {
      return;
    }

    for (int i = 0; i < sourceRefs.length; i++) {
      flag = false;
      if (sourceRefs[i] != null) {
        name = sourceRefs[i].getResourceName();
        if (name != null) {
          for (int j = 0; j < targetRefs.length; j++) {
            if (targetRefs[j] != null) {
              if (name.equals(targetRefs[j].getResourceName())) {
                targetRefs[j].setResourceLink(sourceRefs[i].getResourceLink());
                flag = true;
                break;
              }
            }
          }

          if (!flag) {
            notExist.add(name);
          }
        }
      }

    }
    if (notExist.size() >= 1) {
      WarningException we = new WarningException(ToolBundle.getResourceString("dm_msg_0050", proccesWarningMessage(notExist)));

      throw we;
    }
  }


  /**
   * Copies entry values by entry name; the types and descriptions of the stored entries stay as
   * they were.
   */
  private void setEnvEntr(EnvironmentEntry[] targetEntries, EnvironmentEntry[] sourceEntries) throws WarningException {

    boolean flag = false;
    Vector notExist = new Vector();
    String name = null;

    if (targetEntries == null) {
      return;
    }

    if (sourceEntries == null) {
      return;
    }
    for (int i = 0; i < sourceEntries.length; i++) {
      flag = false;
      if (sourceEntries[i] != null) {
        name = sourceEntries[i].getEntryName();
        if (name != null) {
          for (int j = 0; j < targetEntries.length; j++) {
            if (targetEntries[j] != null) {
              if (name.equals(targetEntries[j].getEntryName())) {
                targetEntries[j].setEntryValue(sourceEntries[i].getEntryValue());
                flag = true;
                break;
              }
            }
          }

          if (!flag) {
            notExist.add(name);
          }
        }
      }
    }
    if (notExist.size() != 0) {
      WarningException we = new WarningException(ToolBundle.getResourceString("dm_msg_0051", proccesWarningMessage(notExist)));

      throw we;
    }
  }


  /**
  * get components names from deploy descriptor
  * depending on type
  * selected
  * @param type <code>byte</code> type of component
  * @return <code>String[]</code> component names
  * @throws IllegalArgumentException <code>IllegalArgumentException</code>
  * @throws IncorrectJ2EEException <code>IncorrectJ2EEException</code> if invalid ear descriptor
  */
  public String[] getComponents(byte type) throws IllegalArgumentException, IncorrectJ2EEException {

    Hashtable archTable = null;
    Hashtable descrTable = null;
    Vector compNames = new Vector();
    ArchiveDescriptor archDescr = null;
    DeploymentDescriptor[] descr = null;
    String[] components = null;
    if (earDescr != null) {
      archTable = earDescr.getArchiveTable();
      descrTable = earDescr.getDescrTable();
    } else {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
    }
    String archNameTemp = null;
    String enumKeyTemp = null;
    Enumeration descrEnum = null;

    // For each archive, the inner loop looks for the descrTable key mapped to it, and that name
    // prefixes bean names, as in ejbs.jar#Cart.
    Enumeration enumeration = archTable.keys();

    while (enumeration.hasMoreElements()) {
      archNameTemp = (String) enumeration.nextElement();
      descrEnum = descrTable.keys();
      while (descrEnum.hasMoreElements()) {
        enumKeyTemp = (String) descrEnum.nextElement();
        if (descrTable.get(enumKeyTemp).equals(archNameTemp)) {
          break;
        }
      }

      archDescr = (ArchiveDescriptor) archTable.get(archNameTemp);

      // type 1 = EJB, 2 = web, 3 = application client
      if (type == 2) {
        // Web and client components are listed by display name only, skipping those that have
        // none.
        if (archDescr instanceof WebDeploymentDescriptor) {
          if (archDescr.getDisplayName() != null) {
            compNames.add(archDescr.getDisplayName());
          }
        }
      } else if (type == 1) {
        if (archDescr instanceof EJBJarDescriptor) {

          descr = (DeploymentDescriptor[]) ((EJBJarDescriptor) archDescr).getDescriptors();
          if (descr != null) {
            for (int i = 0; i < descr.length; i++) {
              if (descr[i] != null) {
                if (descr[i].getDisplayName() != null) {
                  compNames.add(enumKeyTemp + "#" + descr[i].getDisplayName());
                }
              }
            }
          }
        }
      } else if (type == 3) {
        if (archDescr instanceof ApplicationClientDescriptor) {
          if (archDescr.getDisplayName() != null) {
            compNames.add(archDescr.getDisplayName());
          }
        }
      } else {
        // Any other type throws, but only when the archive table has at least one entry; an empty
        // table returns an empty array.
        throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0052"));
      }
    }
    components = new String[compNames.size()];
    compNames.copyInto(components);
    return components;
  }


  /**
  * @return <code>String</code> the application name
  * @throws IncorrectJ2EEException <code>IncorrectJ2EEException</code>
  */
  public String getApplicationName() throws IncorrectJ2EEException {
    // For an EAR the name is the descriptor's display name, which setApplicationName changes and
    // makeNewEar1 uses for the temporary file name.
    if (earDescr == null && module == null) {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_msg_0053"));
    }
    if (dObjectType.equals("Ear")) {
      return earDescr.getDisplayName();
    }
    
    return module.getAppName();
  }


  /**
  * @param name <code>String</code> new application name
  * @throws IncorrectJ2EEException <code>IncorrectJ2EEException</code>
  */
  public void setApplicationName(String name) throws IncorrectJ2EEException {
    if (earDescr == null && module == null) {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_msg_0053"));
    }
    if (dObjectType.equals("Ear")) {
      earDescr.setDisplayName(name);
    } else {
      module.setAppName(name);
    }
  }

  
  /**
   * method used to set the replacable variables
   */
   public void setSubstitutableVariables(Properties props) {
     this.substitutions = props;
   }

   
  /**
   * Single file update
   * @param files files to upload and update
   * @param appName application name
   * @throws DeployManagerException 
   */
   public void singleFileUpdate(FileUpdateInfo[] files, String appName) throws DeployManagerException {
     FileTransfer transferer = null;
     RemoteFile remoteF = null;
     DeployService deploy = null;
     // Files are uploaded under a per-application folder on the server, each in its own numbered
     // subfolder with its base name.
     String destinationDir = "./temp/deploy/work/singleUpdate/"+appName+"/";
     String libJarNames = null;
     try {
         makeNewConnection();
         deploy = (DeployService) ctx.lookup("deploy");
         transferer = (FileTransfer) ctx.lookup("file");
         // For appName shop, files[1] at /src/a.jsp is uploaded to
         // ./temp/deploy/work/singleUpdate/shop/1/a.jsp, and that server path is stored back into
         // its FileUpdateInfo for the service.
         for (int i = 0; i < files.length; i++) {
             libJarNames = destinationDir + i + "/" + new File(files[i].getFileName()).getName();
             remoteF = transferer.createRemoteFile(files[i].getFileName(), libJarNames);
             remoteF.upload();
             files[i].setRemoteFileName(libJarNames);
         }
         // With a provider name, the provider-qualified update runs and the method returns at
         // once; failures of either call become dm_err_msg_0020.
         if (getProviderName() != null) {
             deploy.singleFileUpdate(files, getProviderName(), appName, deployProps);
             return;
         }
         deploy.singleFileUpdate(files, appName, deployProps);
     } catch (Exception e) {
       e.printStackTrace();
       strWr = new StringWriter();
       e.printStackTrace(new PrintWriter(strWr));
       toLog("dm_err_msg_0020", strWr.toString());
       throw new DeployManagerException("dm_err_msg_0020", e.toString());
   }

   }

  
   
   /**
    * Create the JNDI context with the passed credentials
    * and store it in the ctx field.
    */
   public void checkCredentials(LoginInfo info) throws DeployManagerException, AuthenticationException {
   	// A NoPermissionException from creating the context becomes AuthenticationException; other
   	// failures become DeployManagerException carrying the host, the user and the trace.
   	try {   	
   		Properties ctxProp = new Properties();
   		ctxProp.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
   		ctxProp.put(Context.PROVIDER_URL, info.getRemoteHost() + ":" + info.getRemotePort());
   		ctxProp.put(Context.SECURITY_PRINCIPAL, info.getUserName());
   		ctxProp.put(Context.SECURITY_CREDENTIALS, info.getUserPassword());
   		// try to connect
   		ctx = new InitialContext(ctxProp);
    } catch (NoPermissionException e) {
      throw new AuthenticationException(ToolBundle.getResourceString("dm_msg_0080"));
   	} catch (Exception e) {
   		strWr = new StringWriter();
   		e.printStackTrace(new PrintWriter(strWr));
   		throw new DeployManagerException("dm_err_msg_0012", new Object[] {info.getRemoteHost(), info.getUserName(), strWr.toString() });
   	}
  }


  /**
   * When the platform.notASCII property equals false in any case, standard error is redirected to
   * standard output and each argument's bytes, taken as ISO8859_1, are decoded as Cp1047;
   * otherwise the arguments stay as they are. An error is printed and leaves the remaining
   * arguments untouched.
   */
  private static void ebcdicConvert(String[] args) {
    String platform = SystemProperties.getProperty("platform.notASCII");

    if (platform != null && platform.equalsIgnoreCase("false")) {
      System.setErr(System.out);
      String ASCII = "ISO8859_1";
      String EBCDIC = "Cp1047";
      try {
        for (int i = 0; i < args.length; i++) {
          args[i] = new String(args[i].getBytes(ASCII), EBCDIC);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }


  /**
   * Main method for starting DeployManager from command line
   *
   * @param args	command line arguments
   */

  public static void main(String[] args) {

    // The class path update runs before anything else, adding the secure store jars to the class
    // loader when it can.
    updateClassPath();
    ebcdicConvert(args);

    // Accepted forms are <xml>, <xml> <log>, <xml> -remove and <xml> <log> -remove; anything else,
    // or a first argument ending in ?, prints usage and exits with status 1.
    if (((args.length < 1) || (args.length > 3)) || (args[0].endsWith("?"))) {
    System.out.println(getHelpMessage());
    System.exit(1);
    }

    boolean isRemove = false;

    if (args.length == 3) {
      if (args[2].equalsIgnoreCase("-remove")) {
        isRemove = true;
      } else {
        System.out.println(getHelpMessage());
        System.exit(1);
      }
    } else if (args.length == 2) {
      if (args[1].equalsIgnoreCase("-remove")) {
        isRemove = true;
        // With the flag dropped, args has one element, so temp becomes false and no log file is
        // opened.
        args = new String[] {args[0]};// drop the -remove flag, no log file given
      }
    } else if ((args.length == 1) && (args[0].equalsIgnoreCase("-remove"))) {
      System.out.println(getHelpMessage());
      System.exit(1);
    }
    File f = new File(args[0]);

    if (!f.exists()) {
      System.out.println("File : " + args[0] + " not found. \n" + getHelpMessage());
      System.exit(1);
    }

    boolean temp = true;

    if (args.length == 1) {
      temp = false;
    }

    DeployManagerImpl dm = null;
    // main picks its own work directory, so the finally block below can delete it after the deploy
    // or update.
    String workDirectory = new File(System.getProperty("user.dir"), "DeployManager_temp").getAbsolutePath();
    workDirectory += +System.currentTimeMillis();
    try {
      dm = new DeployManagerImpl(args[0], null, workDirectory);
      
      if (temp) {
       dm.setLog(args[1]);
      }

      // hasLogFile follows whether a log argument was given; without one, log text goes to
      // standard output.
      dm.hasLogFile = temp;

      // Removal undeploys by the EAR's display name and then removes each configured library; the
      // process exits with status 1 afterwards, whatever the outcome.
      if (isRemove) {
        EARDescriptor descr = dm.getEarDescr();
        String name = null;
        if (descr == null) {
          System.out.println("EARDescriptor is null. EAR file is not correct.");
          System.out.println("The application will not be removed.");
          System.exit(1);
        }else{
          name = descr.getDisplayName();
          try {
            dm.undeploy(name);

            if (temp) {
              System.out.println("Application " + name + " was removed. Look at Log-file for details...");
            } else {
              System.out.println("Application " + name + " was removed.");
            }
            
            DeployConfigDocument doc = dm.document;
            doc.getRefInfo();
            try {
              LibraryInfo[] libs = doc.getLibraries();
              if (libs != null) {
                for (int i = 0; i < libs.length; i++) {
                 dm.removeLibrary(libs[i].getLibraryName());
                }
              }
            } catch (Exception rfEx) {
              rfEx.printStackTrace();
              if (temp) {
                System.out.println("Can't remove refereneces to libraries. Look at Log-file for details...");
              } else {
                System.out.println("Can't remove refereneces to libraries.");
              }
            }
          } catch (Exception removeEx) {
            removeEx.printStackTrace();
            if (temp) {
              System.out.println("Can't remove application " + name +". Look at Log-file for errors...");
            } else {
              System.out.println("Can't remove application " + name +". : \n");
            }
          }
        }
        System.exit(1);
      }

      // The configuration's action type chooses between update and deploy.
      if((dm.action_type != null) && (dm.action_type.equalsIgnoreCase("update"))) {
     	 dm.update();
      } else {
     	 dm.deploy();
      }
      if (temp) {
        System.out.println("Done.");
      }
    } catch (Exception eMain) {
        eMain.printStackTrace();
        // A WarningException means success with warnings, so main returns normally instead of
        // exiting with status 1.
        if (eMain instanceof WarningException) {
          System.out.println("Done with warnings.");
          return;
        }
        if (temp) {
          System.out.println("NOT Deployed ! Look at Log-file for errors...");
        } else {
          System.out.println("NOT Deployed ! : \n" + eMain.toString());
        }
        System.exit(1);
      } finally {
    	  // The work directory is deleted after normal completion or a caught failure.
    	  FileUtils.deleteDirectory(new File(workDirectory));
      }
  }


  /**
   * Writes the in-memory descriptors as files under xmlsDir and records them as alternative
   * descriptors: application.xml and application-j2ee-engine.xml go into earAltDD, per-archive
   * files into altXMLs, and role mappings go through makeSecurityRoles. Every failure is
   * swallowed, so the build goes on with whatever files were produced, and both change flags are
   * cleared at the end.
   */
  private void storeXMLs() {

    try {
      //create dir that is going to contain the new xml files

      Hashtable archTable = null;
      String jarPath = null;
      ArchiveDescriptor archDescr = null;

      if (earDescr != null) {
        archTable = earDescr.getArchiveTable();
      }

      // A missing project directory means the current directory, so xmlsDir defaults to ./xmls;
      // the field keeps the new value for later calls.
      if (projectDir == null) {
        projectDir = ".";
      }

      if (xmlsDir == null) {
        xmlsDir = projectDir + File.separator + "xmls";
      }


      (new File(projectDir)).mkdirs();
      (new File(xmlsDir)).mkdirs();

      // Only an EAR gets application-level descriptors; a module goes straight to the per-archive
      // step.
      if (dObjectType.equals("Ear")) {
        String appPath = (new File(new File(xmlsDir), "application.xml")).getAbsolutePath();
        EARDescriptorWriter doc = new EARDescriptorWriter();
        Document docum = null;
        ApplicationJ2EEEngineDocument appDoc = new ApplicationJ2EEEngineDocument();
        try {
          docum = doc.loadDocument(earDescr);
          writer.write(docum, appPath, "<!DOCTYPE application PUBLIC '-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN' 'http://java.sun.com/dtd/application_1_3.dtd'>", "UTF-8");
          // An existing earAltDD entry for META-INF/application.xml is replaced so that the
          // regenerated file is used; otherwise the entry is appended.
          InfoObject newInfo = new InfoObject("META-INF/application.xml", appPath);
          if (earAltDD != null) {
            boolean found = false;
            for (int i = 0; i < earAltDD.length; i++) {
              if (earAltDD[i].getEntryName().equals("META-INF/application.xml")) {
                earAltDD[i] = newInfo;
                found = true;
              }
            }
            if (!found) {
              InfoObject[] tempInfo = new InfoObject[earAltDD.length + 1];
              System.arraycopy(earAltDD, 0, tempInfo, 0, earAltDD.length);
              tempInfo[earAltDD.length] = newInfo;
              earAltDD = tempInfo;
            }
          } else {
            earAltDD = new InfoObject[]{newInfo};
          }
        } catch (Exception loadexc) {
          loadexc.printStackTrace();
        }

        try {
          appPath = (new File(new File(xmlsDir), "application-j2ee-engine.xml")).getAbsolutePath();
          // When the configuration already supplies META-INF/application-j2ee-engine.xml, that
          // file is parsed into appDoc and the descriptor's references are copied onto it;
          // otherwise a new entry pointing into xmlsDir is added.
          if (earAltDD != null) {
            boolean found = false;
            String path = null;
            for (int i = 0; i < earAltDD.length; i++) {
              if (earAltDD[i].getEntryName().equals("META-INF/application-j2ee-engine.xml")) {
                try {
                  path = earAltDD[i].getFilePath();
                  Document appDocu = parser.parse(path);
                  appDoc.loadFieldsFromDocument(appDocu);
                  appDoc.setProviderName(providerName);

                  if ((earDescr.getReferences() != null) && (earDescr.getReferences().length > 0)) {
                    ReferenceObjectIntf[] refIntfs = earDescr.getReferences();
                    ReferenceObject[] refs = null;
                    if (refIntfs != null) {
                      refs = new ReferenceObject[refIntfs.length];
                      for (int j = 0; j < refIntfs.length; j++) {
                        refs[j] = new ReferenceObject();
                        refs[j].setReferenceProviderName(refIntfs[j].getReferenceProviderName());
                        refs[j].setReferenceTarget(refIntfs[j].getReferenceTarget());
                        refs[j].setReferenceTargetType(refIntfs[j].getReferenceTargetType());
                        refs[j].setReferenceType(refIntfs[j].getReferenceType());
                      }
                      appDoc.setReferences(refs);
                    }
                  }
                  found = true;
                  docum = appDoc.loadDocumentFromFields();

                } catch (Exception ee) {
                  ee.printStackTrace();
                }
              }

            }
            if (!found) {
              InfoObject newInfo = new InfoObject("META-INF/application-j2ee-engine.xml", appPath);
              InfoObject[] tempInfo = new InfoObject[earAltDD.length + 1];
              System.arraycopy(earAltDD, 0, tempInfo, 0, earAltDD.length);
              tempInfo[earAltDD.length] = newInfo;
              earAltDD = tempInfo;
            }

          } else {
            InfoObject newInfo = new InfoObject("META-INF/application-j2ee-engine.xml", appPath);
            earAltDD = new InfoObject[]{newInfo};
          }

          // Library references with legacy names are renamed on the descriptor's own reference
          // objects, skipping service and application targets: library:ejb becomes ejb20.
          ReferenceObjectIntf[] libs = earDescr.getReferences();

          //Update the DC provider names in the dependencies
          if (libs != null) {
            for (int i = 0; i < libs.length; i++) {
              if (libs[i] == null || "service".equals(libs[i].getReferenceTargetType())
                  || "application".equals(libs[i].getReferenceTargetType())) {
                continue;
              }
              if (libs[i].getReferenceTarget().equals("j2eestandard") ||
                  libs[i].getReferenceTarget().equals("library:j2eestandard")) {
                libs[i].setReferenceTarget("J2EEStandard");
              } else if ((libs[i].getReferenceTarget().equals("inqmyxml")) ||
                  (libs[i].getReferenceTarget().equals("library:inqmyxml"))) {
                libs[i].setReferenceTarget("sapxmltoolkit");
              } else if ((libs[i].getReferenceTarget().equals("SAPXMLToolkit")) ||
                  (libs[i].getReferenceTarget().equals("library:SAPXMLToolkit"))) {
                libs[i].setReferenceTarget("sapxmltoolkit");
              } else if ((libs[i].getReferenceTarget().equals("loggingStandard")) ||
                  (libs[i].getReferenceTarget().equals("library:loggingStandard"))) {
                libs[i].setReferenceTarget("com.sap.tc.Logging");
              } else if ((libs[i].getReferenceTarget().equals("j2eeCA")) ||
                  (libs[i].getReferenceTarget().equals("library:j2eeCA"))) {
                libs[i].setReferenceTarget("j2eeca");
              } else if ((libs[i].getReferenceTarget().equals("ejb")) ||
                  (libs[i].getReferenceTarget().equals("library:ejb"))) {
                libs[i].setReferenceTarget("ejb20");
              } else if ((libs[i].getReferenceTarget().equals("server-xml")) ||
                  (libs[i].getReferenceTarget().equals("library:server-xml"))) {
                libs[i].setReferenceTarget("sapxmltoolkit");
              } else if ((libs[i].getReferenceTarget().equals("iaiksecurity")) ||
                  (libs[i].getReferenceTarget().equals("library:iaiksecurity"))) {
                libs[i].setReferenceTarget("IAIKSecurity");
              }
            }
          }

          // The references are copied into new ReferenceObject instances, the type that
          // appDoc.setReferences takes.
          ReferenceObject[] refs = null;
          if (libs != null) {
            refs = new ReferenceObject[libs.length];
            for (int i = 0; i < libs.length; i++) {
              refs[i] = new ReferenceObject();
              refs[i].setReferenceProviderName(libs[i].getReferenceProviderName());
              refs[i].setReferenceTarget(libs[i].getReferenceTarget());
              refs[i].setReferenceTargetType(libs[i].getReferenceTargetType());
              refs[i].setReferenceType(libs[i].getReferenceType());
            }
            appDoc.setReferences(refs);
          }

          appDoc.setClassPath(earDescr.getClassPath());
          // An explicit provider name takes precedence over the one held in the descriptor.
          appDoc.setProviderName(providerName != null ? providerName : earDescr.getProviderName());
          appDoc.setModules(earDescr.getAdditionalModules());
          appDoc.setFailOverValue(earDescr.getFailOverValue());

          // The start-up mode is converted to its string form for the document and also logged.
          appDoc.setStartUpMode(AdditionalAppInfo.getStartUpString(earDescr.getStartUp()));
          toLog("start-up mode is " + AdditionalAppInfo.getStartUpString(earDescr.getStartUp()));
          //The parameters changed originally are put back in the document representation.
          docum = appDoc.loadDocumentFromFields();

          writer.write(docum, appPath, "<!DOCTYPE application-j2ee-engine SYSTEM 'application-j2ee-engine.dtd'>", "UTF-8");

        } catch (Exception e) {
          e.printStackTrace();
          strWr = new StringWriter();
          e.printStackTrace(new PrintWriter(strWr));
          toLog(strWr.toString());
        }
      }

      String archiveName = null;
      // Per-archive descriptors are regenerated only when no alternative XMLs are configured and
      // hasChangedEnv is set; configured alternatives are used as they are.
      if ((archTable != null) && ((altXMLs == null) || (altXMLs.size() == 0))) {
        Enumeration enumeration = archTable.keys();
        new StandardDOMWriter();

        InfoObject[] xmls = null;

        while (enumeration.hasMoreElements()) {
          archiveName = (String) enumeration.nextElement();
          // The key used in altXMLs and xmlsDir is the last path segment: with '/' as separator,
          // web/shop.war gives shop.war.
          jarPath = archiveName;
          if (archiveName.lastIndexOf(File.separator) > -1) {
            jarPath = archiveName.substring(archiveName.lastIndexOf(File.separatorChar) + 1);
          }
          if ((hasChangedEnv) && (archiveName != null)) {
            archDescr = (ArchiveDescriptor) archTable.get(archiveName);
            if (archDescr != null) {
              xmls = storeArchiveXmls(archDescr, xmlsDir, jarPath, writer);
              altXMLs.put(jarPath, xmls);
            }
          }
        }
      }
      // Role mappings are written after the archive files, so makeSecurityRoles works on the same
      // altXMLs table that now holds them.
      if (hasChangeUserMapings) {
        makeSecurityRoles(xmlsDir, altXMLs);
      }
    } catch (Exception e) {
      if (debug) e.printStackTrace();
    }
    // The flags are cleared even after a swallowed failure, so a second build does not regenerate
    // the files again.
    hasChangeUserMapings = false;
    hasChangedEnv = false;
  }


  /**
   * Returns one slot per possible file: three for EJB jars, two for web, client and connector
   * archives, and null for any other type. A slot stays null when its document is null, and
   * persistent.xml is produced only when a CMP entity bean exists.
   */
  private InfoObject[] storeArchiveXmls(ArchiveDescriptor archDescr, String xmlsDir, String archiveName, StandardDOMWriter domWriter) throws Exception {

    // Files go to xmlsDir/<archive name>/, such as xmls/shop.war/web.xml.
    File jarDir = new File(xmlsDir + File.separator + archiveName);
    jarDir.mkdirs();

    String filePath = null;
    Document doc = null;
    InfoObject[] res = null;

    if (archDescr instanceof EJBJarDescriptor) {
      //Generate ejb-jar.xml
      EJB20DescriptorDocument ejb20DescrDoc = new EJB20DescriptorDocument();
      ZalmefenEjbGenerator zalmefenEjbGenDocument = new ZalmefenEjbGenerator();
      XMLPersistentGenerator xmlPersistentDocument = new XMLPersistentGenerator();
      res = new InfoObject[3];
      // get doc and write to file
      filePath = jarDir.getAbsolutePath() + File.separator + "ejb-jar.xml";
      doc = ejb20DescrDoc.loadEJBJarDescriptor((EJBJarDescriptor) archDescr);
      if (doc != null) {
        domWriter.write(doc, filePath, "<!DOCTYPE ejb-jar PUBLIC '-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN' 'http://java.sun.com/dtd/ejb-jar_2_0.dtd'>", "UTF-8");
        res[0] = new InfoObject("META-INF/ejb-jar.xml", filePath);
      }

      // Generate ejb-j2ee-engine.xml
      filePath = jarDir.getAbsolutePath() + File.separator + "ejb-j2ee-engine.xml";
      doc = zalmefenEjbGenDocument.generateXML((EJBJarDescriptor) archDescr);
      if (doc != null) {
        domWriter.write(doc, filePath, "<!DOCTYPE ejb-j2ee-engine SYSTEM 'ejb-j2ee-engine.dtd'>", "UTF-8");
        res[1] = new InfoObject("META-INF/ejb-j2ee-engine.xml", filePath);
      }
      // Generate persistent.xml. This is only generated if a CMP entity bean is present
      boolean hasEntityBean = false;
      Descriptor[] descrs = archDescr.getDescriptors();
      for (int i = 0; i < descrs.length; i++) {
        if (descrs[i] instanceof CMPEntityDescriptor) {
          hasEntityBean = true;
          break;
        }
      }

      if (hasEntityBean) {
        filePath = jarDir.getAbsolutePath() + File.separator + "persistent.xml";
        Document doc1 = xmlPersistentDocument.generateDocument((EJBJarDescriptor) archDescr);
        domWriter.write(doc1, filePath, " <!DOCTYPE persistent-ejb-map SYSTEM 'persistent.dtd'>", "UTF-8");
        // The persistent.xml slot is filled only if the file now exists on disk.
        if (new File(filePath).exists()) {
          res[2] = new InfoObject("META-INF/persistent.xml", filePath);
        }
      }

    } else if (archDescr instanceof WebDeploymentDescriptor) {
      WebDescriptorDocument webDescrDocument = new WebDescriptorDocument();
      AdditionalWebDescrDocument additionbalWebDescrDocument = new AdditionalWebDescrDocument();
      filePath = jarDir.getAbsolutePath() + File.separator + "web.xml";
      doc = webDescrDocument.loadDocumentFromDescriptor((WebDeploymentDescriptor) archDescr);
      res = new InfoObject[2];
      if (doc != null) {
        domWriter.write(doc, filePath, "<!DOCTYPE web-app PUBLIC '-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN' 'http://java.sun.com/dtd/web-app_2_3.dtd'>", "UTF-8");
        res[0] = new InfoObject("WEB-INF/web.xml", filePath);
      }

      filePath = jarDir.getAbsolutePath() + File.separator + "web-j2ee-engine.xml";
      doc = additionbalWebDescrDocument.loadDocumentFromDescriptor((WebDeploymentDescriptor) archDescr);
      if (doc != null) {
        domWriter.write(doc, filePath, "<!DOCTYPE web-j2ee-engine SYSTEM 'web-j2ee-engine.dtd'>", "UTF-8");
        res[1] = new InfoObject("WEB-INF/web-j2ee-engine.xml", filePath);
      }
    } else if (archDescr instanceof ApplicationClientDescriptor) {
      J2EEApplicationDocument j2EEAppClient = new J2EEApplicationDocument();
      J2EEApplicationAdditionalDocument j2EEAppAdditionalClient = new J2EEApplicationAdditionalDocument();
      filePath = jarDir.getAbsolutePath() + File.separator + "application-client.xml";
      doc = j2EEAppClient.loadDocument((ApplicationClientDescriptor) archDescr);
      res = new InfoObject[2];
      if (doc != null) {
        domWriter.write(doc, filePath, "<!DOCTYPE application-client [\n" +
            "<!ELEMENT application-client (icon?, display-name, description?, env-entry*, ejb-ref*, resource-ref*, resource-env-ref*, callback-handler?)>\n" +
            "<!ELEMENT icon (small-icon?, large-icon?)>\n" +
            "<!ELEMENT small-icon (#PCDATA)>\n" +
            "<!ELEMENT large-icon (#PCDATA)>\n" +
            "<!ELEMENT display-name (#PCDATA)>\n" +
            "<!ELEMENT description (#PCDATA)>\n" +
            "<!ELEMENT env-entry (description?, env-entry-name, env-entry-type, env-entry-value?)>\n" +
            "<!ELEMENT env-entry-name (#PCDATA)>\n" +
            "<!ELEMENT env-entry-type (#PCDATA)>\n" +
            "<!ELEMENT env-entry-value (#PCDATA)>\n" +
            "<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home, remote, ejb-link?)>\n" +
            "<!ELEMENT ejb-ref-name (#PCDATA)>\n" +
            "<!ELEMENT ejb-ref-type (#PCDATA)>\n" +
            "<!ELEMENT home (#PCDATA)>\n" +
            "<!ELEMENT remote (#PCDATA)>\n" +
            "<!ELEMENT ejb-link (#PCDATA)>\n" +
            "<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-sharing-scope?)>\n" +
            "<!ELEMENT res-ref-name (#PCDATA)>\n" +
            "<!ELEMENT res-type (#PCDATA)>\n" +
            "<!ELEMENT res-auth (#PCDATA)>\n" +
            "<!ELEMENT res-sharing-scope (#PCDATA)>\n" +
            "<!ELEMENT resource-env-ref (description?, resource-env-ref-name, resource-env-ref-type)>\n" +
            "<!ELEMENT resource-env-ref-name (#PCDATA)>\n" +
            "<!ELEMENT resource-env-ref-type (#PCDATA)>\n" +
            "<!ELEMENT callback-handler (#PCDATA)>\n" +
            "<!ATTLIST application-client id ID #IMPLIED>\n" +
            "<!ATTLIST callback-handler id ID #IMPLIED>\n" +
            "<!ATTLIST description id ID #IMPLIED>\n" +
            "<!ATTLIST display-name id ID #IMPLIED>\n" +
            "<!ATTLIST ejb-link id ID #IMPLIED>\n" +
            "<!ATTLIST ejb-ref id ID #IMPLIED>\n" +
            "<!ATTLIST ejb-ref-name id ID #IMPLIED>\n" +
            "<!ATTLIST ejb-ref-type id ID #IMPLIED>\n" +
            "<!ATTLIST env-entry id ID #IMPLIED>\n" +
            "<!ATTLIST env-entry-name id ID #IMPLIED>\n" +
            "<!ATTLIST env-entry-type id ID #IMPLIED>\n" +
            "<!ATTLIST env-entry-value id ID #IMPLIED>\n" +
            "<!ATTLIST home id ID #IMPLIED>\n" +
            "<!ATTLIST icon id ID #IMPLIED>\n" +
            "<!ATTLIST large-icon id ID #IMPLIED>\n" +
            "<!ATTLIST remote id ID #IMPLIED>\n" +
            "<!ATTLIST res-auth id ID #IMPLIED>\n" +
            "<!ATTLIST res-ref-name id ID #IMPLIED>\n" +
            "<!ATTLIST res-sharing-scope id ID #IMPLIED>\n" +
            "<!ATTLIST res-type id ID #IMPLIED>\n" +
            "<!ATTLIST resource-env-ref id ID #IMPLIED>\n" +
            "<!ATTLIST resource-env-ref-name id ID #IMPLIED>\n" +
            "<!ATTLIST resource-env-ref-type id ID #IMPLIED>\n" +
            "<!ATTLIST resource-ref id ID #IMPLIED>\n" +
            "<!ATTLIST small-icon id ID #IMPLIED> \n]>", "UTF-8");
        res[0] = new InfoObject("META-INF/application-client.xml", filePath);
      }

      doc = j2EEAppAdditionalClient.loadClientAdditionalElements((ApplicationClientDescriptor) archDescr);
      filePath = jarDir.getAbsolutePath() + File.separator + "application-client-additional.xml";
      if (doc != null) {
        domWriter.write(doc, filePath, "<!DOCTYPE appclient-j2ee-engine SYSTEM 'appclient-j2ee-engine.dtd'>", "UTF-8");
        res[1] = new InfoObject("META-INF/application-client-additional.xml", filePath);
      }
    } else if (archDescr instanceof JCDescriptor) {
      ResorceAdapterDescriptorDocument connector = new ResorceAdapterDescriptorDocument();
      filePath = jarDir.getAbsolutePath() + File.separator + "ra.xml";
      doc = connector.loadDocumentFromDescriptor((JCDescriptor) archDescr);
      res = new InfoObject[2];
      if (doc != null) {
        domWriter.write(doc, filePath, "<!DOCTYPE connector PUBLIC '-//Sun Microsystems, Inc.//DTD Connector 1.0//EN' 'http://java.sun.com/dtd/connector_1_0.dtd'>", "UTF-8");
        res[0] = new InfoObject("META-INF/ra.xml", filePath);
      }

      doc = connector.loadAdditionalDocumentFromDescriptor((JCDescriptor) archDescr);
      filePath = jarDir.getAbsolutePath() + File.separator + "connector-j2ee-engine.xml";
      domWriter.write(doc, filePath, "<!DOCTYPE connector-j2ee-engine SYSTEM 'connector-j2ee-engine.dtd'>", "UTF-8");
      res[1] = new InfoObject("META-INF/connector-j2ee-engine.xml", filePath);
    }
    return res;
  }


    /**
     * Ignored for a null name or a null or empty array. Otherwise the name must be a component in
     * descrTable, and its altXMLs entry is replaced or created; a non-empty altXMLs later stops
     * storeXMLs from regenerating archive descriptors.
     */
    public void setAltXml(String jar, InfoObject[] info) throws IncorrectJ2EEException, IllegalArgumentException {
        if (jar != null && info != null && info.length != 0) {
            Hashtable descrTable = null;

            if (earDescr != null) {
                descrTable = earDescr.getDescrTable();

                if (!descrTable.containsKey(jar)) {
                    throw new IllegalArgumentException("ERROR: ID90501: The component with specified name does not exist. Component name: " + jar);
                }

                if (altXMLs.get(jar) != null) {
                    altXMLs.put(jar, info);
                } else {
                    //add it
                    altXMLs.put(jar, info);

                }

            } else {
                throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
            }
        }
    }


    /**
     * An unknown name returns null.
     */
    public InfoObject[] getAltXml(String jar) throws IncorrectJ2EEException {
        if (earDescr == null) {
            throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_err_msg_0015"));
        }

        if (jar == null) {
            return null;
        } else {
            return (InfoObject[]) altXMLs.get(jar);
        }
    }


    /**
     * Read by setEar, makeNewEar1, updateModule and getTempLibDir; set it before setEar for the
     * converted copy to be written there.
     */
    public void setTempEarDir(String _tempEarDir) {
        tempEarDir = _tempEarDir;
    }


 /** Provides the type of the object to be deployed, e.g. "Ear" or "Module".
  * @return The type of the object to be deployed.
  */
 public String getDObjectType(){
      return dObjectType;
 }


    /**
     * Takes the module object as given, including the alternative descriptors, container and
     * application name it carries.
     */
    public void setModule(DeployableModul module) {
        this.module = module;
        dObjectType = "Module";
    }


    /**
     * Synchronized, so concurrent calls on one instance cannot close and recreate the broker at
     * the same time; each call replaces ctx.
     */
    private synchronized void makeNewConnection() throws DeployManagerException {
        if (broker == null) {
            setBroker(true);
        } else {
            try {
                // The broker is closed between connections unless the system property
                // server.socketneverclose.zalmefen is true in any case; close failures are only
                // printed.
                if (SystemProperties.getProperty("server.socketneverclose.zalmefen") == null || !SystemProperties.getProperty("server.socketneverclose.zalmefen").equalsIgnoreCase("true")) {
                    broker.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            setBroker(false);
        }

    }


    /**
     * Builds ctx from the login info with the engine's JNDI factory, and initialises the broker
     * only when reInit is true. Any failure becomes dm_err_msg_0012 with the host, the user and
     * the trace.
     */
    private void setBroker(boolean reInit) throws DeployManagerException {
        try {

            Properties ctxProp = new Properties();
            ctxProp.put("java.naming.factory.initial", "com.sap.engine.services.jndi.InitialContextFactoryImpl");
            ctxProp.put("java.naming.provider.url", info.getRemoteHost() + ":" + info.getRemotePort());
            ctxProp.put("java.naming.security.principal", info.getUserName());
            ctxProp.put("java.naming.security.credentials", info.getUserPassword());

            if (debug) {
                System.out.println("LOGIN in USERMANAGER Host :" + info.getRemoteHost());
                System.out.println("LOGIN in USERMANAGER name :" + info.getUserName());
            }

            if (reInit) {
                broker = P4ObjectBroker.init();
            }

            ctx = new InitialContext(ctxProp);
        } catch (Exception e) {
            e.printStackTrace();
            strWr = new StringWriter();
            e.printStackTrace(new PrintWriter(strWr));
            throw new DeployManagerException("dm_err_msg_0012", new Object[]{info.getRemoteHost(), info.getUserName(), strWr.toString()});
        }
    }


    /**
     * Merges two tables of InfoObject arrays: for h1 {a:[x]} and h2 {a:[y], b:[z]} the result is
     * {a:[x, y], b:[z]}. Keys found in both tables are removed from h2, so the caller's second
     * table changes.
     */
    private Hashtable concatHash(Hashtable h1, Hashtable h2) {
        Hashtable result = new Hashtable();
        String key = null;
        InfoObject[] infoes = null;
        InfoObject[] inf2 = null;
        InfoObject[] temp = null;
        java.util.Enumeration enumeration = null;

        enumeration = h1.keys();

        while (enumeration.hasMoreElements()) {
            key = (String) enumeration.nextElement();
            infoes = (InfoObject[]) h1.get(key);

            if (h2.containsKey(key)) {
                inf2 = (InfoObject[]) h2.get(key);
                temp = new InfoObject[infoes.length + inf2.length];
                System.arraycopy(infoes, 0, temp, 0, infoes.length);
                System.arraycopy(inf2, 0, temp, infoes.length, inf2.length);
                infoes = temp;
                h2.remove(key);
            }

            result.put(key, infoes);
        }

        enumeration = h2.keys();

        while (enumeration.hasMoreElements()) {
            key = (String) enumeration.nextElement();
            result.put(key, h2.get(key));
        }

        return result;
    }


    private String updateModule() throws DeployManagerException {
        JarHelper helper = new JarHelper();
        helper.setClassPath(additionalClasspath);
        String archiveName = new File(module.getFilePath()).getName();
        String tempArchive = null;

        if (tempEarDir != null) {
            tempArchive = new File(new File(tempEarDir), "temp_" + archiveName).getAbsolutePath();
        } else if (getProjectDirectory() != null) {
            tempArchive = new File(new File(getProjectDirectory()), "temp_" + archiveName).getAbsolutePath();
        } else {
            tempArchive = new File(getSDMDirectory(true), "temp_" + archiveName).getAbsolutePath();
        }

        SimpleEARUpdater updater = new SimpleEARUpdater();

        long begin = System.currentTimeMillis();
        toLog("dm_msg_0054", "");

        // Substitution violations are logged with two-space indents. A missing substitution,
        // signalled as IllegalArgumentException, becomes MissingSubstitutionException; other
        // failures become dm_err_msg_0013.
        try {
            updater.setSubstitutions(substitutions);
            updater.setSystemVarViolations(null);
 			updater.writeUpdatedJar(new File(module.getFilePath()), module.getAltDD(), new File(tempArchive));

            String[] substViolations = updater.getSystemVarViolations();

			if (substViolations != null && substViolations.length > 0) {
				String message = "";
				for (int i = 0; i < substViolations.length; i++) {
					message += "  " + substViolations[i] + "\n";
   				}
				toLog(message);
			}

        } catch (IllegalArgumentException illEx) {
            illEx.printStackTrace();
            throw new MissingSubstitutionException(illEx.getLocalizedMessage());
        } catch (Exception ioex) {
            if (debug) {
                ioex.printStackTrace();
            }

            strWr = new StringWriter();
            ioex.printStackTrace(new PrintWriter(strWr));
            toLog("dm_msg_0055", new Object[]{module.getFilePath(), strWr.toString()});
            throw new DeployManagerException("dm_err_msg_0013", module.getFilePath());
        }

        toLog("dm_msg_0056", "" + (System.currentTimeMillis() - begin));

        return tempArchive;

    }


    /**
     * Builds a library jar from the given jars together with a generated
     * server/provider.xml that lists the jars and the references.
     *
     * @param libName
     * @param jars
     * @param references
     * @param providerName
     * @return the absolute path of the created library jar
     * @throws Exception
     */
    private String makeLibraryJar(String libName, String[] jars, String[] references, String providerName) throws Exception {

        java.util.Vector entries = new java.util.Vector();

        // mappings starts with all nulls, so every entry name is the jar's file name:
        // /libs/util.jar is stored as util.jar.
        String[] mappings = new String[jars.length];
        InfoObject info = new InfoObject("");
        for (int i = 0; i < jars.length; i++) {
            if (mappings[i] == null || mappings[i].trim().equals("")) {
                mappings[i] = new File(jars[i]).getName();
            }
            info = new InfoObject(mappings[i], jars[i]);
            entries.add(info);
        }

        String libJarName = null;

        // The jar is named after the library without a leading library: prefix and with forbidden
        // characters replaced: library:my/lib becomes my_lib.jar.
        if (libName.toLowerCase().startsWith("library:")) {
            libJarName = libName.substring("library:".length());
        } else {
            libJarName = libName;
        }
        libJarName = replaceForbidenSimbols(libJarName);

        String tempProviderXml = null;
        String tempDir = getTempLibDir(false);

        if (!new File(tempDir).exists()) {
            new File(tempDir).mkdirs();
        }

        // TempProvider.xml is written in the same temp directory as the jar and deleted once the
        // jar is built.
        tempProviderXml = new File(tempDir, "TempProvider.xml").getAbsolutePath();
        libJarName = new File(getTempLibDir(false), libJarName + ".jar").getAbsolutePath();

        LibProviderDocument provider = new LibProviderDocument();

        provider.setDisplayName(libName);
        provider.setComponentName(libName);

        provider.setJars(mappings);
        provider.setProviderName(providerName);

        Hashtable refs = new Hashtable();
        Hashtable strength = new Hashtable();
        String refName = null;

        // Each reference has legacy names mapped to current ones, and then its prefix sets the
        // target type and the stored name. Every reference is weak, and a name with no known
        // prefix counts as a library.
        if (references != null) {
            for (int i = 0; i < references.length; i++) {
                if (references[i].equals("j2eestandard") || references[i].equals("library:j2eestandard")) {
                    refName = "library:J2EEStandard";
                } else if (references[i].equals("inqmyxml") || references[i].equals("library:inqmyxml")) {
                    refName = "library:sapxmltoolkit";
                } else if (references[i].equals("SAPXMLToolkit") || references[i].equals("library:SAPXMLToolkit")) {
                    refName = "library:sapxmltoolkit";
                } else if (references[i].equals("loggingStandard") || references[i].equals("library:loggingStandard")) {
                    refName = "library:com.sap.tc.Logging";
                } else if (references[i].equals("j2eeCA") || references[i].equals("library:j2eeCA")) {
                    refName = "library:j2eeca";
                } else if (references[i].equals("ejb") || references[i].equals("library:ejb")) {
                    refName = "library:ejb20";
                } else if (references[i].equals("server-xml") || references[i].equals("library:server-xml")) {
                    refName = "library:sapxmltoolkit";
                } else if (references[i].equals("iaiksecurity") || references[i].equals("library:iaiksecurity")) {
                    refName = "library:IAIKSecurity";
                } else {
                    refName = references[i];
                }

                if (refName.startsWith("library:")) {
                    refs.put(refName.substring("library:".length()), "library");
                    strength.put(refName.substring("library:".length()), "weak");
                } else if (refName.startsWith("service:")) {
                    refs.put(refName.substring("service:".length()), "service");
                    strength.put(refName.substring("service:".length()), "weak");
                } else if (refName.startsWith("application:")) {
                    refs.put(refName.substring("application:".length()), "application");
                    strength.put(refName.substring("application:".length()), "weak");
                } else {
                    refs.put(refName, "library");
                    strength.put(refName, "weak");
                }

            }
        }

        provider.setReferences(refs);
        provider.setRefStrength(strength);

        provider.loadDocumentFromFields();

        writer.write(provider.getMainDocument(), tempProviderXml,
                "<!DOCTYPE provider-descriptor SYSTEM \"library.provider.dtd\">",
                "UTF-8");

        // The provider descriptor is stored as server/provider.xml inside the jar, after the
        // library's own jars.
        entries.add(new InfoObject("server/provider.xml", tempProviderXml));

        JarUtils jarUtil = new JarUtils();
        jarUtil.makeJarFromFiles(libJarName, entries);

        new File(tempProviderXml).delete();

        return libJarName;

    }


    /**
     * Creates the temporary EAR in the temp EAR directory, the project
     * directory or the SDM directory, in this order of preference.
     *
     * @return the absolute path of the temporary EAR
     */
    private String makeNewEar1() throws DeployManagerException {
        String tempEar = null;
        File ear = new File(earPath);

        // The source EAR must still exist; after a conversion, earPath names the converted copy.
        if (!ear.exists()) {
            throw new DeployManagerException("dm_err_msg_0014", earPath);
        }

        // For display name My App:1 the temporary EAR is temp_My App_1.ear in the chosen
        // directory.
        if (tempEarDir != null) {
            tempEar = new File(new File(tempEarDir), "temp_" + replaceForbidenSimbols(earDescr.getDisplayName()) + ".ear").getAbsolutePath();
        } else if (getProjectDirectory() != null) {
            tempEar = new File(new File(getProjectDirectory()), "temp_" + replaceForbidenSimbols(earDescr.getDisplayName()) + ".ear").getAbsolutePath();
        } else {
            tempEar = new File(getSDMDirectory(true), "temp_" + replaceForbidenSimbols(earDescr.getDisplayName()) + ".ear").getAbsolutePath();
        }

        long begin = System.currentTimeMillis();
        toLog("dm_msg_0059", (String) null);

        makeTempEar(tempEar);

        toLog("dm_msg_0060", "" + (System.currentTimeMillis() - begin));

        return tempEar;
    }


    /**
     * storeXMLs runs first, so the regenerated descriptors are in altXMLs and earAltDD before
     * SimpleEARUpdater reads them.
     */
    public void makeTempEar(String tempEarName) throws DeployManagerException {
        SimpleEARUpdater updater = null;

        storeXMLs();

        // The converted copy is the source when there is one; otherwise earPath must be non-blank.
        if (convertedEar != null) {
            updater = new SimpleEARUpdater(convertedEar, concatHash(altXMLs, webServiceFiles), earAltDD);
        } else {
            if (earPath == null || earPath.trim().equals("")) {
                throw new DeployManagerException("dm_err_msg_0015");//no EAR was specified
            }

            updater = new SimpleEARUpdater(earPath, concatHash(altXMLs, webServiceFiles), earAltDD);
        }

        try {
            updater.setSubstitutions(substitutions);
            updater.setSystemVarViolations(null);
            updater.updateEar(tempEarName);

            String[] systemVoilations = updater.getSystemVarViolations();

            // With substitution violations, the message is logged and the method returns after the
            // EAR has been written.
            if (systemVoilations != null && systemVoilations.length > 0) {
                String message = "";
                for (int i = 0; i < systemVoilations.length; i++) {
                    message += systemVoilations[i] + "\n";
                }
                toLog(message);
                return;

            }

        } catch (IllegalArgumentException illArgExeption) {
            throw new MissingSubstitutionException(illArgExeption.getLocalizedMessage());
        } catch (DeploymentException dme) {
            throw new DeployManagerException(dme.toString());
        } finally {
            // Cleanup runs on every outcome: the generated XML files and the converted copy are
            // deleted.
            if (xmlsDir != null && new File(xmlsDir).exists()) {
                FileUtils.deleteDirectory(new File(xmlsDir));
            }
            if (convertedEar != null && (new File(convertedEar).exists())) {
                new File(convertedEar).delete();
            }
        }
    }


    /**
     * Joins names with ", ": {a, b, c} gives a, b, c, and an empty vector gives null.
     */
    private String proccesWarningMessage(java.util.Vector paramsMissing) {
        String text = "";

        if (paramsMissing.size() > 0) {
            text = (String) paramsMissing.elementAt(0);

            for (int i = 1; i < paramsMissing.size(); i++) {
                text += ", " + paramsMissing.elementAt(i);
            }

            return text;
        } else {
            return null;
        }
    }


    /**
     * Validates the deployable object and the connection settings, and returns the object's path
     * resolved against projectDir. Each failure is logged, ends the log and throws.
     */
    private String checkInfo() throws DeployManagerException {

        String dObjectName = null;

        String dObjectPath = "";
        if (dObjectType.equals("Ear")) {
            dObjectPath = earPath;
            dObjectName = "EAR-file";
        } else {
            dObjectPath = (module != null) ? module.getFilePath() : "";
            dObjectName = "J2EE_Module-file";
        }

        if (dObjectPath == "") {
            toLog("dm_err_msg_0016", dObjectName);
            toLogFinish();
            throw new DeployManagerException("dm_err_msg_0016", dObjectName);
        }

        String fullPath = null;

        // Same resolution as in parseXML: projectDir/path first, then the path as given if only
        // that exists.
        if (projectDir != null) {
            projectDir = replaceSeparator(projectDir);

            if (projectDir.endsWith(File.separator)) {
                fullPath = projectDir + dObjectPath;
            } else {
                fullPath = projectDir + File.separator + dObjectPath;
            }

            if (!new File(fullPath).exists() && new File(dObjectPath).exists()) {
                fullPath = dObjectPath;
            }

        } else {
            fullPath = dObjectPath;
        }

        if (!new File(fullPath).exists()) {
            toLog("dm_err_msg_0017", new String[]{dObjectName, dObjectPath});
            toLogFinish();
            throw new DeployManagerException("dm_err_msg_0017", new String[]{dObjectName, dObjectPath});
        }

        if (support == null || support.length == 0) {
            if (isXml) {
                toLog("dm_err_msg_0018");
                toLogFinish();
                throw new DeployManagerException("dm_err_msg_0018");
            } else {
                toLog("dm_err_msg_0019");
                toLogFinish();
                throw new DeployManagerException("dm_err_msg_0019");
            }
        }

        boolean hasP4 = false;

        // The first entry equal to p4 in any case is rewritten to lower case in the caller's
        // array: {HTTP, P4} becomes {HTTP, p4}.
        for (int i = 0; i < support.length; i++) {
            if (support[i].equalsIgnoreCase("p4")) {
                hasP4 = true;
                support[i] = "p4";
                break;
            }
        }

        if (!hasP4) {
            if (isXml) {
                toLog("dm_msg_0061", "");
                toLogFinish();
                throw new DeployManagerException("dm_err_msg_0019");
            } else {
                toLog("dm_err_msg_0019", "");
                toLogFinish();
                throw new DeployManagerException("dm_err_msg_0019");
            }
        }

        // Missing login info is only a warning; connecting later uses whatever the LoginInfo
        // holds.
        if (!isSetLoginInfo) {
            toLog("dm_msg_0062", "");
        }

        return fullPath;
    }


    /**
     * Starts a log session once: with no handle yet it either announces the session on standard
     * output (no log file) or opens logFileName through setLog, then writes the start separator
     * and the lines that toLog buffered.
     */
    private void startLog() {
        if (!isLogStarted) {
            try {
                String dateString = new StringBuffer().append(logfileDateFormat.format(new Date())).append(" -  ").toString();
                if (logFile == null) {
                    if (!hasLogFile) {
                        isLogStarted = true;
                        System.out.println(dateString + "***********************************************************");

                        return;
                    }

                    if (logFileName == "log.txt") {
                        System.out.println(ToolBundle.getResourceString("dm_msg_0063", logFileName));
                    }
                    setLog(logFileName);
                }

                isLogStarted = true;

                // Buffered lines are appended after the separator at the end of the file; with
                // none, the separator is written at position 0.
                if (log.size() > 0) {
                    logFile.seek(logFile.length());
                    logFile.writeBytes(dateString + "***********************************************************" + "\n");

                    for (int i = 0; i < log.size(); i++) {
                        logFile.writeBytes((String) log.elementAt(i));
                    }
                } else {

                    logFile.seek(0);
                    logFile.writeBytes(dateString + "***********************************************************" + "\n");
                }
            } catch (Exception e) {
                System.out.println(ToolBundle.getResourceString("dm_msg_0064", e));
            }
        }
    }


    private void toLog(String str, String param) {
        toLog(ToolBundle.getResourceString(str, param));
    }


    private void toLog(String str, Object[] params) {
        toLog(ToolBundle.getResourceString(str, params));
    }


    /**
     * The first line of each message gets the 21-character time prefix and later lines the same
     * width of spaces, so multi-line traces stay aligned. Before startLog runs, the formatted text
     * is kept in the log vector instead.
     */
    private void toLog(String str) {
        if (!hasLogFile) {
            System.out.println(str);
        }

        String dateString = new StringBuffer().append(logfileDateFormat.format(new Date())).append(" -  ").toString();
        StringBuffer emptyStringBuffer = new StringBuffer(dateString.length());

        for (int i = 0; i < dateString.length(); i++) {
            emptyStringBuffer.append(' ');
        }

        String emptyString = emptyStringBuffer.toString();

        // Both \n and \r split lines, and runs of them are treated as one, so a \r\n pair yields
        // no empty line.
        java.util.StringTokenizer st = new java.util.StringTokenizer(str, "\n\r");
        String s = "";

        if (debug) {
            System.out.println(" DEBUG : " + str);
        }

        if (isLogStarted) {
            try {
                if (st.hasMoreTokens()) {

                    if (hasLogFile) {
                        s = dateString + st.nextToken() + "\n";
                        // Each write seeks to the end first, so lines are always appended even
                        // after startLog wrote at position 0.
                        logFile.seek(logFile.length());
                        logFile.writeBytes(s);
                    } else {
                        System.out.println(dateString + st.nextToken());
                    }
                }

                while (st.hasMoreTokens()) {

                    if (hasLogFile) {
                        s = emptyString + st.nextToken() + "\n";
                        logFile.seek(logFile.length());
                        logFile.writeBytes(s);
                    } else {
                        System.out.println(emptyString + st.nextToken());
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                System.out.println(ToolBundle.getResourceString("dm_msg_0064",e));
            }
        } else {
            // keep the formatted lines until the log is started
            if (st.hasMoreTokens()) {
                s = dateString + st.nextToken() + "\n";
            }
            while (st.hasMoreTokens()) {
                s += emptyString + st.nextToken() + "\n";
            }
            log.add(s);
        }
    }


    /**
     * Calls startLog first, so buffered text is written, then appends the end separator and closes
     * the file. Because isLogStarted is reset, the next startLog calls setLog again, which deletes
     * and recreates the file.
     */
    private void toLogFinish() {
        startLog();

        String dateString = new StringBuffer().append(logfileDateFormat.format(new Date())).append(" -  ").toString();
        try {
            if (logFile != null) {
                logFile.seek(logFile.length());
                logFile.writeBytes(dateString + "***********************************************************" + "\n");
                logFile.close();
                logFile = null;
                isLogStarted = false;
            } else {
                System.out.println(dateString + "***********************************************************");
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(ToolBundle.getResourceString("dm_msg_0064",e));
        }
    }


    /**
     * EnvironmentXMLHelper gets the EAR, the role mappings, xmlsDir and the alternative XML table;
     * failures are logged under dm_msg_0071 and the build goes on.
     */
    private void makeSecurityRoles(String xmlsDir, Hashtable altXmls) {
        EnvironmentXMLHelper dmEnv = new EnvironmentXMLHelper();

        dmEnv.setEar(earPath);

        try {
            dmEnv.makeSecurityRoles(userRoleMapping, xmlsDir, altXmls);
        } catch (Exception e) {
            strWr = new StringWriter();
            e.printStackTrace(new PrintWriter(strWr));
            toLog("dm_msg_0071", strWr.toString());
        }
    }


    /**
     * The context class loader is switched to this class's loader while the parser and writer are
     * created and then restored, so they are built with this class's loader whatever the calling
     * thread had set.
     */
    private void initXMLToolkit() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());

        writer = new com.sap.engine.lib.xml.StandardDOMWriter();
        parser = new com.sap.engine.lib.xml.StandardDOMParser();

        Thread.currentThread().setContextClassLoader(cl);
    }


    /**
     * a\b/c becomes a/b/c where the separator is / and a\b\c where it is \.
     */
    private String replaceSeparator(String path) {
        String newPath = path.replace('\\', File.separatorChar);

        return newPath.replace('/', File.separatorChar);
    }


  /**
   * Replaces each of the nine characters / \ : * ? " < > | with '_': a/b:c?d becomes a_b_c_d.
   */
  private String replaceForbidenSimbols(String path) {
    path = path.replace('/', '_');
    path = path.replace('\\', '_');
    path = path.replace(':', '_');
    path = path.replace('*', '_');
    path = path.replace('?', '_');
    path = path.replace('"', '_');
    path = path.replace('<', '_');
    path = path.replace('>', '_');
    path = path.replace('|', '_');
    return path;
  }


  private static String getHelpMessage() {
    return "\nUsage: java com.sap.engine.deploy.manager.DeployManagerImpl " +
        " <XML-file> [<Log-file>] [-remove] \n\r";
  }


  /**
   * Returns array of deployment dependencies of specified J2EE archive.
   *
   * @param j2eeArchive Archive to be checked.
   * @exception IncorrectJ2EEException Throws if archive is not valid
   */
  public ReferenceObjectIntf[] getDeployTimeDependencies(File j2eeArchive) throws IncorrectJ2EEException {

    // Both dependency methods read the same library references from the archive; they differ only
    // in the message key used on failure.
    EnvironmentXMLHelper env = new EnvironmentXMLHelper();

    try{
      return env.getLibraryReferences(j2eeArchive);
    }catch (Exception ex){
      strWr = new StringWriter();
      ex.printStackTrace(new PrintWriter(strWr));
      toLog("dm_msg_0072", strWr.toString());
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_msg_0072", strWr.toString()));
    }
  }


  /**
   * Returns array of runtime dependencies of specified J2EE archive.
   *
   * @param j2eeArchive Archive to be checked.
   * @exception IncorrectJ2EEException Throws if archive is not valid
   */
  public ReferenceObjectIntf[] getRunTimeDependencies(File j2eeArchive) throws IncorrectJ2EEException{

    EnvironmentXMLHelper env = new EnvironmentXMLHelper();

    try{
      return env.getLibraryReferences(j2eeArchive);
    }catch (Exception ex){
      strWr = new StringWriter();
      ex.printStackTrace(new PrintWriter(strWr));
      toLog("dm_msg_0073", strWr.toString());
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_msg_0073", strWr.toString()));
    }
  }


  /**
  * Returns directory for temporary purpose used to unzip EAR and extract
  * some libraries used by another modules.
  * The project directory is preferred, then the temporary EAR directory.
  */
  private String getTempLibDir(boolean deleteOld) {
    // deleteOld matters only for the SDM fallback, where true empties ./temp/temp_dm first.
    if (getProjectDirectory() != null) return getProjectDirectory();
    if (tempEarDir != null) return tempEarDir;
    return getSDMDirectory(deleteOld).getAbsolutePath();
  }


  /**
  * В случае проблем - метод кидает RuntimeException
  */
  private void checkApplicationXML(String earToExtract){
    // Opening fails for a missing or non-zip file, which is logged with the path and thrown as
    // RuntimeException; an EAR without META-INF/application.xml is rejected the same way.
    ZipFile zipFile = null;
    try{
      zipFile = new ZipFile(earToExtract);
    }catch (IOException ex){
      strWr = new StringWriter();
      ex.printStackTrace(new PrintWriter(strWr));
      toLog("dm_msg_0078", new String[] { earToExtract, strWr.toString() });
      toLogFinish();

      throw new RuntimeException(ToolBundle.getResourceString(
          "dm_msg_0078", new String[] { earToExtract, strWr.toString() }));
    }

    if (zipFile.getEntry("META-INF/application.xml") == null){
      toLog("dm_msg_0079", earToExtract);
      toLogFinish();

      throw new RuntimeException(ToolBundle.getResourceString("dm_msg_0079", earToExtract));
    }
  }


  /**
   * The path is ./temp/temp_dm relative to the current directory in every call; deleteOld wipes
   * and recreates it, otherwise an existing directory is reused.
   */
  private File getSDMDirectory(boolean deleteOld) {
    String tempPath = "./temp/temp_dm";
    tempPath = replaceSeparator(tempPath);

    File sdmDirectory = new File(tempPath);
    if (sdmDirectory.exists()) {
      if (deleteOld) {
        FileUtils.deleteDirectory(sdmDirectory);
        sdmDirectory.mkdirs();
      }
    } else {
      sdmDirectory.mkdirs();
    }

    return sdmDirectory;
  }


  /**
   * Looks for the secure store tools directory at a fixed path relative to the working directory
   * and, when this class's loader is a FileClassLoader, adds its jars through a reflective addJars
   * call. Every failure is reported on standard output and otherwise ignored.
   */
  private static void updateClassPath() {
        String smDeployPath = "../../../SYS/global/security/lib/tools";

        File fDeployPath = new File(smDeployPath);
        if (fDeployPath.exists() && fDeployPath.isDirectory()) {
            File[] libsToDeploy = getAllFilesToAdd(fDeployPath);

            // All files to add into current classpath
            String[] uris = new String[libsToDeploy.length];
            for (int ai = 0; ai < libsToDeploy.length; ai++) {
                uris[ai] = libsToDeploy[ai].getAbsolutePath();
                System.out.println("ConfigurationManager: found jar for secure store " + uris[ai]);
            }

            try {
                Class filesClassLoader = Class.forName("com.sap.engine.offline.FileClassLoader");
                ClassLoader mcl = DeployManagerImpl.class.getClassLoader();
                if (filesClassLoader.isInstance(mcl)) {
                    try {

                        Method addJar = filesClassLoader.getMethod("addJars", new Class[]{String[].class});
                        addJar.invoke(mcl, new Object[]{uris});
                    } catch (Throwable th) {
                        System.out.println("Current class loader is not of type FileClassLoader - Secure Store libraries can not be dynamically added. " +
                                "Assume libraries are already available");
                    }
                } else {
                    System.out.println("Current class loader is not of type FileClassLoader - Secure Store libraries can not be dynamically added. " +
                            "Assume libraries are already available");
                }
            } catch (ClassNotFoundException e) {
                System.out.println("FileClassLoader not available - Secure Store libraries can not be dynamically added. " +
                        "Assume libraries are already available\n" + e);
            }
        } else {
            System.out.println("Secure Store lib Dir does not exist " + smDeployPath);
        }
    }


  /**
   * Returns the regular entries of libDir in listFiles order; subdirectories are skipped.
   */
  private static File[] getAllLibDirFiles(File libDir) {
        // extract all non-directory files from libDir
        File[] libsFiles = libDir.listFiles();
        Vector filesToAdd = new Vector(libsFiles.length);
        for (int fii = 0; fii < libsFiles.length; fii++) {
            if (!libsFiles[fii].isDirectory()) {
                filesToAdd.add(libsFiles[fii]);
            }
        }
        return (File[]) filesToAdd.toArray(new File[filesToAdd.size()]);
  }


  /**
   * When libDir/info holds .lst files, only the files they list are added; otherwise every file in
   * libDir is.
   */
  private static File[] getAllFilesToAdd(File libDir) {
        String libDirAbsPath = libDir.getAbsolutePath();
        File infoDir = new File(libDirAbsPath + System.getProperty("file.separator") + "info");
        if (infoDir.exists() && infoDir.isDirectory()) {
            // get all .lst files
            File[] infoFiles = infoDir.listFiles(new FilenameFilter() {
                // Accepts regular files whose name ends in .lst in any case.
                public boolean accept(File dir, String name) {
                    if (new File(dir, name).isDirectory()) {
                        return false;
                    }

                    if (name.toLowerCase().endsWith(".lst")) {
                        return true;
                    }
                    return false;
                }
            });

            if (infoFiles.length == 0) {
                // no info file - hence no need to change - get all files from lib
                return getAllLibDirFiles(libDir);
            }

            // loop over all files; each non-empty line names a file in the lib dir
            HashSet filesToAdd = new HashSet();
            // Names are trimmed, blank lines skipped and duplicates across lists collapsed by the
            // set; a listed file that is missing is reported and left out. A read error keeps the
            // names already read from that list.
            for (int ii = 0; ii < infoFiles.length; ii++) {
                BufferedReader br = null;
                try {
                    br = new BufferedReader(new InputStreamReader(new FileInputStream(infoFiles[ii])));
                    String l = null;
                    while ((l = br.readLine()) != null) {
                        l = l.trim();
                        if (l.equals("")) {
                            continue;
                        }
                        File fileToAdd = new File(libDirAbsPath + System.getProperty("file.separator") + l);
                        if (fileToAdd.exists()) {
                            filesToAdd.add(fileToAdd);
                        } else {
                            System.out.println(infoFiles[ii].getName() + " contains entry " + l + " which does not exist in " + libDirAbsPath);
                        }
                    }
                    br.close();
                } catch (IOException ioe) {
                    System.out.println("Error occurs while reading " + infoFiles[ii].getName() + "file.\n" + ioe);
                }
            }
            return (File[]) filesToAdd.toArray(new File[0]);
        } else {
            // no info dir - hence no need to change - get all files from lib
            return getAllLibDirFiles(libDir);
        }
  }
}
