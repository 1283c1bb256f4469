package com.sap.engine.deploy.manager;
import com.sap.engine.deploy.ToolBundle;
import com.sap.engine.deploy.manager.component.LibraryInfo;
import com.sap.engine.deploy.manager.component.ServerComponentsManager;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.file.FileTransfer;
import com.sap.engine.services.file.RemoteFile;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import javax.naming.Context;

import org.w3c.dom.Document;

 /**
 * The starting point for multiple deploy and referencing suboprerations.
 * Set all the input data throw method calls then invoke a method.
 * @see DeployManager
 */
public class DeployManagerImpl implements DeployManager {

  private String earPath = "";
  private LoginInfo info;
  private static boolean debug = false;
  private String projectDir = null;
  private StringWriter strWr = new StringWriter();
  private Properties deployProps = new Properties();
  public DeployConfigDocument document = null;
  private Context ctx = null;

  private EARDescriptor earDescr = null;
  protected String action_type = "deploy";

  private boolean hasChangedEnv = false;
  private Hashtable altXMLs = new Hashtable();
  private InfoObject[] earAltDD = null;
  private Hashtable webServiceFiles = new Hashtable();
  private String dObjectType = null;

  private Properties substitutions = null;
  private StandardDOMParser parser = null;

  /**
   * Copies the JNDI link of each new local reference onto the old reference with the same
   * reference name. The old array is changed in place, and only the first old entry with a
   * matching name is updated. If either array is null, the method returns and nothing is changed.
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
      // This flag records whether the current new reference found a partner. It is reset for every
      // new entry, so one miss does not carry over to the next entry.
      flag = false;
      // Null entries and entries without a reference name are skipped silently. They are never
      // reported as missing.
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
    // The warning is thrown only after the whole loop has run. Every matched reference has already
    // been updated by then, so callers get a partial update together with the names that had no
    // match.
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
    // Only the first '#' splits the name. For "beans.jar#Cart" the archive is "beans.jar" and the
    // bean is "Cart". For "a#b#c" the bean is "b#c".
    int index = archiveName.indexOf("#");
    // The name is split only for type 1 (EJB). For types 2 and 3, a '#' stays part of the archive
    // name used in the lookup.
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
        // The descriptor table maps an archive name to its jar path. The archive table maps that
        // jar path to the parsed descriptor. The lookup needs both steps.
        jarPath = (String)descrTable.get(archiveName);
        if (jarPath != null) {
          archDescr = (ArchiveDescriptor)archTable.get(jarPath);
          if (archDescr != null) {
            // Type 1 means an EJB jar, 2 a web archive and 3 an application client. The archive's
            // descriptor class must agree with the type, or the call fails with
            // IllegalArgumentException.
            if ((archDescr instanceof EJBJarDescriptor) && (type == 1)) {
              // beanName is null when no '#' was given. Whatever getDescriptor returns for null
              // decides whether the null check below throws.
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
          // If the archive path is known but no descriptor is stored for it, null is returned
          // instead of an exception.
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

    // Unlike the getter, this splits at '#' for every type. The archive name is shortened even
    // when the type is not 1.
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
            // setEnvEntr gets the descriptor's current entries and the new ones. The existing
            // entry array is what is updated; no new array is set on the descriptor.
            setEnvEntr(descr.getEnvironmentEntries(), newEntries);
          } else if ((archDescr instanceof WebDeploymentDescriptor) && (type == 2)) {
            setEnvEntr(((WebDeploymentDescriptor) archDescr).getEnvEntries(), newEntries);
          } else
            if ((archDescr instanceof ApplicationClientDescriptor) && (type == 3)) {
              setEnvEntr(((ApplicationClientDescriptor) archDescr).getEnvironmentProperties(), newEntries);
          } else {
          throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0021", archiveName));
        }
        // The flag is raised only after one of the three branches succeeded. It is not raised when
        // the path exists but has no descriptor, or when the type does not match.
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

    // Uploads go to a work folder for each application on the server. Two jars with the same file
    // name from different local folders map to the same remote path.
    String destinationDir = new StringBuffer().append("./temp/deploy/work/deployLanguageLib/").append(app).append("/").toString();
    String[] libJarNames = null;
    try {
      makeNewConnection();
      deploy = (DeployService)ctx.lookup("deploy");
      transferer = (FileTransfer)ctx.lookup("file");
      libJarNames = new String[jars.length];
      // All jars are uploaded before the server deploy is called. If one upload fails,
      // deployLanguageLib on the service is never reached.
      for (int i = 0; i<jars.length; i++) {
        libJarNames[i] = new StringBuffer().append(destinationDir).append(new File(jars[i]).getName()).toString();
        remoteF = transferer.createRemoteFile(jars[i], libJarNames[i]);
        remoteF.upload();
      }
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
      doc = parser.parse(xmlFile);
      boolean old_type = false;
      // The document type name alone selects the format. "DeployMgmInf" means the old format; any
      // other doctype is read as the new one.
      old_type = "DeployMgmInf".equals(doc.getDoctype().getName());

      DeployConfigDocument documentConfig;
      if (old_type) { //old type
        // Old documents always describe an EAR. Environment entries are marked changed because the
        // old document carries its own values.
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
        // The login info and project directory are set before checkInfo, which builds the EAR path
        // used by setEar.
        setLoginInfo(old_document.getInfo());
        action_type = old_document.getAction_type();

        if (old_document.getLogFile() != null && !old_document.getLogFile().trim().equals("")) {
					setLog(old_document.getLogFile());
        }

        String fullPath = checkInfo();
        // The EAR must be loaded before its descriptor is updated from the old document below.
        // updateEARDescriptor and updateStorage work on earDescr.
        setEar(fullPath);
        if (earDescr == null) {
          throw new DeployManagerException("dm_err_msg_0007");
        }

        deployProps = old_document.getDeployProperties();
        old_document.updateEARDescriptor(earDescr);
        updateStorage(old_document.getDescriptors());
        setUserRoleMapping(old_document.getRoleMapTable());

        Hashtable old_libs = old_document.getDeployable_library();
        if (old_libs != null) {
          Vector new_libs = new Vector();
          LibraryInfo libInfo = null;
          String key = null;
          // Each key of the old library table becomes a library name, and its value is the array
          // of files of that library.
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

        Hashtable refs = old_document.getAddReferences();
        String[] refLibrary = old_document.getReferenced_library();
        // Referenced libraries from the old format are stored under the application's display
        // name. They are merged into the existing reference table, which is created when missing.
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
        documentConfig.loadFieldsFromDocument(doc);
        // The deploy object type is either "Ear" or a single J2EE module. Any value other than
        // "Ear" reads the path from the module.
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
        // A relative path is tried under the project directory first. For example, project "proj"
        // and path "app.ear" give "proj" + separator + "app.ear". When that file does not exist
        // but the plain path does, the plain path is used. Otherwise the joined path is kept even
        // though it is missing.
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
          // The module keeps the resolved path, so later steps use the same file that setModule
          // loaded.
          documentConfig.getJ2EEModule().setFilePath(fullPath);
          setModule(documentConfig.getJ2EEModule());
        }

        deployProps = documentConfig.getDeployProperties();
        earAltDD = documentConfig.getEarFileAltDD();
        altXMLs = documentConfig.getAltDDAsHahstable();
        webServiceFiles = documentConfig.getWebServicesFiles();

        // Unlike the old format, the result of checkInfo is not used for the path; it runs here
        // after the archive is already set.
        checkInfo();

        setUserRoleMapping(documentConfig.getRoleMapTable());

        // An empty display name leaves the display name from the EAR unchanged.
        if ((earDescr != null) && (documentConfig.getDisplayName() != null) && (!documentConfig.getDisplayName().equals(""))) {
          earDescr.setDisplayName(documentConfig.getDisplayName());
        }
        
        if ((earDescr != null) && (documentConfig.getAliases() != null)) {          
          String uri = null;
          J2EEModule[] wars = earDescr.getWEBs();
          Enumeration enumeration = documentConfig.getAliases().keys();
          while (enumeration.hasMoreElements()) {
            uri = (String) enumeration.nextElement();
            // Each alias key is a web module URI, and its value becomes that module's context
            // root. Aliases for URIs that match no WAR are ignored.
            for (int i = 0; i < wars.length; i++) {
              if ((wars[i] != null) && (uri.equals(wars[i].getUri()))) {
                wars[i].setContextRoot((String) (documentConfig.getAliases().get(uri)));
                break;
              }
            }
          }          
          // The changed modules are written back so the EAR descriptor holds the new context
          // roots.
          earDescr.replaceModules(wars);                              
        }
        
      } //if new type
      // The field is set only when parsing fully succeeded. On any error it keeps its earlier
      // value.
      document = documentConfig;
    } catch(Exception ex) {
      ex.printStackTrace();
      if (debug) {
        ex.printStackTrace();
      }
      // Every failure, including a missing EAR descriptor, reaches the caller as an IOException
      // with the cause in the message.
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
      deploy.startApplication(applicationName);
    } catch (RemoteException rme) {
      if (rme instanceof WarningException) {
        WarningException ware = (WarningException)rme;
        String[] warnings = ware.getWarnings();
        // Warnings are joined with a leading newline. For ["a","b"] this gives "\na\nb\n". When
        // the warning array is null, nothing is logged.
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
      // When a provider name is set, the provider-specific stop is used; otherwise the stop call
      // takes only the application name.
      if (getProviderName() != null) {
        deploy.stopApplication(getProviderName(), applicationName);
      } else {
        deploy.stopApplication(applicationName);
      }
    } catch (RemoteException rme) {
      if (rme instanceof WarningException) {
        WarningException ware = (WarningException)rme;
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
    // The success message is logged only when the reference call did not throw.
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
      if (toLibraries != null) {
        libs = new String[toLibraries.length];
        for (int i = 0; i < libs.length; i++) {
          // Null entries stay null in the mapped array, and the array keeps its original length.
          if (toLibraries[i] != null) {
            // Older library names are translated to current ones, with or without the "library:"
            // prefix. Several old names, such as "inqmyxml", "SAPXMLToolkit" and "server-xml", all
            // become "library:sapxmltoolkit". Unknown names pass through unchanged.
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

}
