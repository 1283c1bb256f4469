package com.sap.engine.deploy.manager;
import com.sap.engine.deploy.manager.component.LibraryInfo;
import com.sap.engine.deploy.manager.component.ServerComponentsManager;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.container.ExportDescriptor;
import com.sap.engine.services.deploy.container.ExportDocument;
import com.sap.engine.services.deploy.container.ExportInfo;
import com.sap.engine.services.deploy.container.ReferenceObjectIntf;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import javax.naming.Context;
import javax.naming.NamingException;

import org.w3c.dom.Document;

public class DeployManagerImpl implements DeployManager {

  private String earPath = "";
  private String[] support = null;

  private UserRoleMappings userRoleMapping = null;
  private LoginInfo info = null;
  private static boolean debug = false;

  private boolean isXml = false;
  private String projectDir = null;

  private String ver = null;


  private boolean isSetLoginInfo = false;

  private Vector log = new Vector();
  private boolean isLogStarted = false;
  private StringWriter strWr = new StringWriter();
  private boolean hasLogFile = true;
  public DeployConfigDocument document = null;

  private P4ObjectBroker broker = null;
  private Context ctx = null;

  private EARDescriptor earDescr = null;

  private ExportDescriptor export = null;
  private Properties substitutions = null;
  private StandardDOMWriter writer = null;


  /**
   * This method adds weak references from the application to the specified components.
   * Each entry may be prefixed with "library:", "application:", "service:" or "interface:"
   * (library is the default) and may contain a provider name followed by '/'.
   *
   * @param toLibraries the names of the referenced components.
   */
  public void registerLibraryReference(String[] toLibraries) {
    // The document is created even when the method returns early below.
    if (document == null) {
      document = new DeployConfigDocument();
    }

    // Nothing is registered without a loaded EAR descriptor; a null list is ignored.
    if (earDescr == null || toLibraries == null) {
      return;
    }

    // Starts from the references already in the descriptor so that new weak references are
    // appended rather than replacing them.
    ReferenceObjectIntf[] appRefs = earDescr.getReferences() != null ? earDescr.getReferences() : new ReferenceObject[0];
    int index = -1;
    ReferenceObject refObj = null;
    ReferenceObject[] temp = null;

    for (int i = 0; i < toLibraries.length; i++) {
      refObj = new ReferenceObject();
      refObj.setReferenceType("weak");

      // The prefix is matched case-insensitively and stripped from the caller's array element in
      // place, so the caller sees the changed names after the call. Example: "Service:tc/x"
      // becomes "tc/x" with target type "service".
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

      // With no '/', the default provider is "sap.com" for applications and "engine.sap.com" for
      // every other target type. With a '/', the text before the first slash is the provider, and
      // a trailing slash gives an empty target; for example, "acme/" gives provider "acme" and
      // target "".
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

      // Only a reference not equal to an existing one is added, so repeated calls or duplicate
      // entries do not grow the array. The array grows by one element per new reference.
      index = -1;
      for (int j = 0; j < appRefs.length; j++) {
        if (refObj.equals(appRefs[j])) {
          index = j;
        }
      }

      if (index == -1) {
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
      // A mapping applies only when it exists for that index and is not null. A shorter mappings
      // array leaves the remaining JARs with their default entry names.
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

    // A library of the same name is replaced in place rather than added twice. The array is
    // extended by one only when no name matches.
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
    Enumeration enumeration = toLibraries.keys();
    String name = null;
    String[] jars = null;

    // Each value must be a String[] of JAR paths, otherwise the cast fails. No mappings are
    // passed, so default entry names are used.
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

    // The status file is named <applicationName>_status.xml and placed in projectDir, or in the
    // current directory when no project directory is set.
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

      document = exportDoc.loadDocument(export);

      // The XML is written with an inline DTD and UTF-8 encoding. The File is returned even when
      // loadDocument yields null and nothing is written.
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

    // A DeployManagerException from connecting is logged and rethrown. Any other exception, such
    // as a failed lookup, is only logged, which leaves deploy null and makes the calls below throw
    // a NullPointerException.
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

    // The provider-qualified variant is used whenever a provider name is set; otherwise the server
    // resolves the application by name alone.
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
    // Resets all per-session state, including the connection, log and EAR descriptor, so that
    // values from an earlier configuration do not carry over into the newly loaded one.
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
    broker = null;
    ctx = null;
    earDescr = null;

    // This separator-adjusted path is computed but not passed on; parseXML receives the unmodified
    // absolute path.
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
    // Both mappings and references are dropped here, and the provider is fixed to "sap.com".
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
          // The temporary library directory is set before the library JAR is built from the given
          // files.
          componentsManager.setTempDir(getTempLibDir(true));

          try {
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

          // A system violation message reported by the components manager is only logged; it does
          // not fail the deployment.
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
      // The JAR is first rewritten with the given library and provider names into a temporary
      // copy, and that copy is what gets deployed. The original path is still used in the log
      // messages.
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

      // Login info is null until loadProperties has run, so removal is refused before any server
      // call.
      if (info == null) {
        throw new RemoteException("It is not possible to remove the library libName, because the login info is not set.");
      }

      componentsManager.setLoginInfo(info);

      // The providerName argument is ignored; the configured provider, when set, qualifies the
      // removal.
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
      // A RemoteException wrapped inside the DeployManagerException is rethrown unchanged, so
      // callers see the original remote failure.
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

    // The update is a remove followed by a fresh deploy. If the deploy fails after the removal
    // succeeded, the library stays removed.
    try {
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

    // As in getClientJar, connection and naming failures are collected and rethrown as a
    // RemoteException after logging. The status is returned only when no exception was recorded.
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
      // The log is finished only on this unexpected-exception path before rethrowing.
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

    // DeployManagerException and NamingException are only recorded here, so execution goes on to
    // the checks below. Any other exception ends the call at once with a RemoteException.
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

    // The output directory is prepared before the returned content is checked. A plain file
    // already at that path is deleted and replaced by a directory.
    File file = new File(outputDir);
    if (!file.exists()) {
      file.mkdirs();
    } else {
      if (file.isFile()) {
        file.delete();
        file.mkdirs();
      }
    }

    // A null file or null byte content means nothing can be written. The earlier lookup exception,
    // if any, is kept as the cause.
    if (serFile == null || serFile.getBytes() == null) {
      if (hasException != null) {
        throw new RemoteException("dm_msg_0045", hasException);
      } else {
        throw new RemoteException("dm_msg_0045");
      }
    }

    // The file name comes from the server-side SerializableFile, so it may hold path parts; the
    // check below rejects any name whose canonical path does not lie under outputDir.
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

    // An existing client JAR with the same name is deleted before the new one is written.
    if (file.exists()) {
      file.delete();
    }

    FileOutputStream fos = null;

    // Cleared so that an exception kept from the lookup above does not make a successful write
    // look failed.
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
   * Checks that file resolves under dir after following "..", "." and symbolic links via canonical
   * paths. The separator is appended so that "/out" does not match a sibling such as
   * "/outdir/x.jar".
   */
  private static boolean isInsideDirectory(File dir, File file) throws IOException {
    String base = dir.getCanonicalPath();
    if (!base.endsWith(File.separator)) {
      base += File.separator;
    }
    return file.getCanonicalPath().startsWith(base);
  }

}
