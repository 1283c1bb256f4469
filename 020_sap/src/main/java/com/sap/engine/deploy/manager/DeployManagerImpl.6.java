package com.sap.engine.deploy.manager;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.deploy.ToolBundle;
import com.sap.engine.deploy.manager.component.LibraryInfo;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.file.FileTransfer;
import com.sap.engine.services.file.RemoteFile;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NoPermissionException;

import org.w3c.dom.Document;

/**
 * Class for deploy/undeploy application.
 */
public class DeployManagerImpl implements DeployManager {

  private String earPath = "";

  private String[] support;

  private UserRoleMappings userRoleMapping;

  private LoginInfo info;

  private String logFileName = "log.txt";

  private String projectDir = null;

  private String ver = null;

  private StringWriter strWr = new StringWriter();

  private Properties deployProps = new Properties();

  private boolean hasLogFile = true;
  
  public DeployConfigDocument document = null;

  private Context ctx = null;

  private EARDescriptor earDescr = null;

  protected String action_type = "deploy";

  private String dObjectType = null;

  private DeployableModul module = null;
  
  private Properties substitutions = null;
  
  private StandardDOMWriter writer = null;

  /**
   * Generate Document with all informations in current instance of this class
   * and store it to provided file
   *
   * @param propertiesFile	properties file
   */
public void storeProperties(File propertiesFile) throws DeployManagerException {
    // The document is created once and reused, so fields set by an earlier call stay unless
    // overwritten here.
    if (document == null) {
      document = new DeployConfigDocument();
    }
    document.setProjectDirectory(this.projectDir);
    document.setSupports(this.support);
    document.setVersionId(ver);
    document.setSubstProps(this.substitutions);
    // dObjectType must be set before this call; "Module" stores the module, and any other value
    // stores the EAR path.
    if (dObjectType.equals("Module")) {
      document.setJ2EEModule(module);
    } else {
      document.setEarPath(this.earPath);
    }
    document.setInfo(this.info);
    document.setLogFile(logFileName);
    document.setRoleMapTable(this.userRoleMapping);
    // The roles always come from the EAR descriptor, so earDescr must be non-null even when a
    // module is stored.
    document.setRoles(this.earDescr.getRoles());
    document.setDeployProperties(deployProps);
    document.setAction_type(action_type);
    try {
      Document doc = document.loadDocumentFromFields();
      // The DOCTYPE text is written into the output file as its internal DTD, so any element added
      // to or renamed in the document built by loadDocumentFromFields must also be declared here
      // or the stored file no longer matches its own declaration.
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

    // Nothing is copied and no warning is raised when either array is null; null elements and
    // source entries with a null name are skipped without a warning.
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
              // Values are matched by exact, case-sensitive name and only the first matching
              // target is updated; source names with no match are collected and reported together
              // in one warning after all others are applied.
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

    Enumeration enumeration = archTable.keys();

    while (enumeration.hasMoreElements()) {
      archNameTemp = (String) enumeration.nextElement();
      descrEnum = descrTable.keys();
      while (descrEnum.hasMoreElements()) {
        enumKeyTemp = (String) descrEnum.nextElement();
        // After this inner search, enumKeyTemp holds the descriptor key whose value equals the
        // archive name; if none matches it holds whatever key came last, and it is used below to
        // prefix EJB component names.
        if (descrTable.get(enumKeyTemp).equals(archNameTemp)) {
          break;
        }
      }

      archDescr = (ArchiveDescriptor) archTable.get(archNameTemp);

      // type 1 = EJB, 2 = web, 3 = application client
      if (type == 2) {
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
                  // EJB names are built as key#displayName, for example ejbmodule.jar#Cart, so
                  // beans with the same display name in different jars stay distinct.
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
        // An unsupported type is detected only while iterating, so an EAR with no archives returns
        // an empty array instead of throwing.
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
    if (earDescr == null && module == null) {
      throw new IncorrectJ2EEException(ToolBundle.getResourceString("dm_msg_0053"));
    }
    // Only "Ear" uses the EAR descriptor; any other object type reads the module's name, which
    // must then be non-null.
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
     // Files are uploaded under a per-application folder on the server and each keeps only its
     // base name, so two inputs with the same file name in different local folders overwrite each
     // other.
     String destinationDir = "./temp/deploy/work/singleUpdate/"+appName+"/";
     String libJarNames = null;
     try {
         makeNewConnection();
         deploy = (DeployService) ctx.lookup("deploy");
         transferer = (FileTransfer) ctx.lookup("file");
         for (int i = 0; i < files.length; i++) {
             libJarNames = destinationDir + new File(files[i].getFileName()).getName();
             remoteF = transferer.createRemoteFile(files[i].getFileName(), libJarNames);
             remoteF.upload();
             // The remote path is written back into each FileUpdateInfo so the deploy service can
             // find the uploaded copy.
             files[i].setRemoteFileName(libJarNames);
         }
         // When a provider name is set the provider-aware overload is used; otherwise the
         // application name alone identifies the target.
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
   	try {   	
   		Properties ctxProp = new Properties();
   		ctxProp.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
   		// The provider URL is plain host:port, for example myhost:50004, with no scheme prefix.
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

  private static void ebcdicConvert(String[] args) {
    String platform = SystemProperties.getProperty("platform.notASCII");

    // Arguments are re-decoded only when the platform.notASCII property is exactly "false" in any
    // case; if it is absent nothing is converted. Each argument's ISO8859_1 bytes are read again
    // as Cp1047, and a failure leaves the rest of the array partly converted.
    if (platform != null && platform.equalsIgnoreCase("false")) {
      // Error output is sent to standard output before conversion, so later stack traces appear on
      // the same stream as normal messages.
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

    updateClassPath();
    ebcdicConvert(args);

    // Accepted forms are one to three arguments: config file, optional log file, optional -remove
    // as the last argument; a first argument ending in ? prints help.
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
        // With two arguments and -remove second, the array is cut to one element so that later
        // checks of args.length treat the run as having no log file.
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

    // A log file is named only when a second argument survives the flag handling above; temp
    // records that and drives both setLog and the console messages.
    boolean temp = true;

    if (args.length == 1) {
      temp = false;
    }

    DeployManagerImpl dm = null;
    String workDirectory = new File(System.getProperty("user.dir"), "DeployManager_temp").getAbsolutePath();
    // The millisecond timestamp is appended straight onto the directory name, giving a fresh work
    // directory per run, for example DeployManager_temp1700000000000; the unary plus only turns
    // the long into text.
    workDirectory += +System.currentTimeMillis();
    try {
      dm = new DeployManagerImpl(args[0], null, workDirectory);
      
      if (temp) {
       dm.setLog(args[1]);
      }

      dm.hasLogFile = temp;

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
            // Library references are read from the config document after the undeploy; a failure
            // while removing them is reported separately and does not undo the undeploy.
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
        // Removal always ends the process with status 1, whether or not undeploy and library
        // removal succeeded, so a remove run never goes on to deploy.
        System.exit(1);
      }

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
        // A WarningException means the deploy or update went through with non-fatal problems, so
        // the process returns normally instead of exiting with status 1.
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
    	  // The work directory is removed on every exit path that reaches this block, including
    	  // the warning return; paths that call System.exit inside the try end the JVM before this
    	  // runs.
    	  FileUtils.deleteDirectory(new File(workDirectory));
      }
  }
}
