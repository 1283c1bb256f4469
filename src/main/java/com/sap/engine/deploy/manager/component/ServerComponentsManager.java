package com.sap.engine.deploy.manager.component;

import com.sap.engine.deploy.ToolBundle;
import com.sap.engine.deploy.manager.DeployManagerException;
import com.sap.engine.deploy.manager.LoginInfo;
import com.sap.engine.deploy.server.provider.LibProviderDocument;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.file.FileTransfer;
import com.sap.engine.services.file.RemoteFile;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.CRC32;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.w3c.dom.Document;

/**
 * This class is responsible for deploying and removing components,
 * manage there component references
 */
public class ServerComponentsManager {

  private ComponentInfo[] components = null;

  /**
   * Passed to LibraryUpdater on every deploy. It may be null if never set.
   */
  private Properties substitutions = null;
  /**
   * Must be set before any deploy. makeComponent builds the substituted jar path under it.
   */
  private String tempDir;
  private String xmlFile = null;

  private SComponentsXmlDocument document = null;

  private P4ObjectBroker broker = null;
  private InitialContext ctx = null;
  private DeployService deployService = null;
  private FileTransfer fileTransfer = null;

  private LoginInfo login = null;
  /**
   * Replaced with a fresh writer on each failure so that every message holds a single stack trace.
   */
  private StringWriter strWr = new StringWriter();
  private boolean debug = false;
  private StandardDOMParser parser = null;
  private StandardDOMWriter writer = null;  
  private String systemVoilationMessage = null;

  /**
   * Initialises xml parser and xml writer
   */
  public ServerComponentsManager() {
    initXMLToolkit();
  }

  /**
   * Initialises xml parser and xml writer
   *
   * @param xmlFile the xml file describing the components
   */
  public ServerComponentsManager(String xmlFile) {
    setXmlFile(xmlFile);
    initXMLToolkit();
  }

  /**
   * Setter for components
   *
   * @param components
   */
  public void setComponents(ComponentInfo[] components) {
    this.components = components;
  }

  /**
   * Getter for components
   *
   * @return ComponentInfo[]
   */
  public ComponentInfo[] getComponents() {
    return components;
  }

  /**
   * Loads XML description from file to local xml document
   *
   * @throws IOException
   */
  public void loadXMLFile() throws IOException {
    Document doc = null;
    document = new SComponentsXmlDocument();
    try {
      doc = parser.parse(xmlFile);
      // Components are taken from the parsed document, replacing any array set earlier through
      // setComponents.
      document.loadFieldsFromDocument(doc);
      components = document.getComponemnts();
    } catch (Exception e) {
      // Any parse or load failure becomes an IOException carrying only the original exception's
      // toString, so its type and stack are lost.
      throw new IOException(e.toString());
    }
  }

  /**
   * Performs the actions described in the loaded xml document over the
   * library, service and interface components. Components of other types
   * are skipped.
   *
   * @see ComponentInfo
   *
   * @return String[] returns array of error messages if any.
   */
  public String[] makeXml() {
    // Returns null both when no XML was loaded and when every component succeeded, so null does
    // not by itself mean that work was done.
    if (document == null) {
      return null;
    }

    Vector errors = new Vector();
    ComponentInfo[] compInfo = document.getComponemnts();
    if (compInfo != null) {
      // One failing component does not stop the loop. Its error is recorded and processing
      // continues with the next one.
      for (int i = 0; i < compInfo.length; i++) {
        try {
          // Types other than library, service and interface fall through with no error and no
          // message.
          if (compInfo[i].getCompType().equals("library")) {
            makeComponent(null, compInfo[i].getName(), compInfo[i].getFileName(),
                          compInfo[i].getActionType(), compInfo[i].getCompType());
          }
          else if (compInfo[i].getCompType().equals("service")) {
            makeComponent(null, compInfo[i].getName(), compInfo[i].getFileName(),
                          compInfo[i].getActionType(), compInfo[i].getCompType());
          }
          else if (compInfo[i].getCompType().equals("interface")) {
            makeComponent(null, compInfo[i].getName(), compInfo[i].getFileName(),
                          compInfo[i].getActionType(), compInfo[i].getCompType());
          }
        } catch (DeployManagerException dme) {
          // Only DeployManagerException is collected here. Any other runtime exception leaves the
          // loop and propagates.
          errors.add(ToolBundle
                  .getResourceString("dm_err_msg_0026",
                                     new Object[]{compInfo[i].getFileName(), dme.getMessage()}));
        }
      }
      if (errors.size() > 0) {
        String[] result = new String[errors.size()];
        errors.copyInto(result);
        return result;
      } else {
        return null;
      }
    } else {
      return null;
    }
  }
  
  /**
   * Deploys specified library to the server.
   *
   * @param name - the name of the library to be deployed.
   * @param libJar - the filepath of the library to be deployed.
   *
   * @throws DeployManagerException
   *          throws exception when the library can't be deployed with some of the server problems
   */
  public void deployLibrary(String name, String libJar) throws DeployManagerException  {
    makeComponent(null, name, libJar, "deploy", 
                  "library");
  }

  /**
   * Removes the specified library from the server.
   *
   * @param libName - the name of the library to be removed from the server.
   *
   * @throws DeployManagerException
   *          throws exception when the library can't be removed with some of the server problems
   */
  public void removeLibrary(String libName) throws DeployManagerException {
    makeComponent(null, libName, null, "remove",
                  "library");
  }

  /**
   * Removes the specified library of the given provider from the server.
   *
   * @param providerName
   * @param libName
   * @throws DeployManagerException
   */
  public void removeLibrary(String providerName, String libName) throws DeployManagerException {
    makeComponent(providerName, libName, null, "remove",
                  "library");    
  }
  
  /**
   * This method deploys specified service on server
   *
   * @param name - the name of the service to be deployed
   * @param serviceJar - the filepath of the service to be deployed
   *
   * @exception DeployManagerException is thrown when service can't be deployed
   *            exception is thrown for illegal arguments or problem with the server
   */
  public void deployService(String name, String serviceJar) throws DeployManagerException {
    // Always throws, because service deployment is not supported through this manager.
    throw new DeployManagerException("dm_err_msg_0027");
  }

  /**
   * This method removes specified service from the server
   *
   * @param serviceName - the name of the component to be removed
   *
   * @exception DeployManagerException is thrown when service can't be removed
   *            exception is thrown for illegal arguments or problem with the server
   */
  public void removeService(String serviceName) throws DeployManagerException {
    // Always throws. Service removal through makeComponent with type "service" still reaches the
    // deploy service.
    throw new DeployManagerException("dm_err_msg_0028");
  }

  /**
   * This method deploys specified interface on server
   *
   * @param name - the name of the interface to be deployed
   * @param intfJar - the path of the JAR file of the interface to be deployed
   *
   * @exception DeployManagerException is thrown when interface can't be deployed
   *            exception is thrown for illegal arguments or problem with the server
   */
  public void deployInterface(String name, String intfJar) throws DeployManagerException {
    // Always throws. Interface deployment is rejected the same way in makeComponent.
    throw new DeployManagerException("dm_err_msg_0027");
  }

  /**
   * This method removes specified interface from the server
   *
   * @param intfName - the name of the interface to be removed
   *
   * @exception DeployManagerException is thrown when interface can't be removed
   *              exception is thrown for illegal arguments or problem with the server
   */
  public void removeInterface(String intfName) throws DeployManagerException {
    // Always throws, although makeComponent with type "interface" and action "remove" does call
    // the server.
    throw new DeployManagerException("dm_err_msg_0028");
  }

  /**
   * This method deploys components. Then components substitutions are substituted.
   *
   * @param providerName the name of the provider for the library, if the component is
   *  not library, this is dummy argument
   * 
   * @param compName  the name of the component to be deployed.
   *
   * @param compJar  the filepath of the component to be deployed. File must be 
   *  located on local file system.
   *
   * @param action  the action which will be performed. Available actions are
   *  "deploy" and "remove"
   *
   * @param type  the type of the component which will be manipulated
   *
   * @throws DeployManagerException
   *          throws exception when the component can't be deployed (excluding
   *          some wrong arguments exceptions) or can't be removed and removal
   *          action has been chosen.
   */
  public void makeComponent(String providerName, String compName, String compJar,
                            String action, String type) throws DeployManagerException {

    DeployService deploy = null;
    String message = null;
    // c is the subject used in log and error text: the component name for "remove", otherwise the
    // jar path.
    String c = action.equals("remove") ? compName : compJar;
    String substFile = null;

    
    try {

      String serverSideLocation = null;
      
      // Every action other than "remove" runs the substitution step, including "update" and
      // unknown actions. Those are only rejected after the jar has been processed.
      if (!"remove".equals(action)) {
        LibraryUpdater updater = new LibraryUpdater();        
        String newCompJar = (new File(tempDir, "temp_" + (new File(compJar)).getName())).
                                getAbsolutePath();        
        updater.setSubstitutions(substitutions);
        updater.setSystemVarViolations(null);
        // The returned path, not compJar, is what gets checked and uploaded. It may differ from
        // newCompJar depending on the updater.
        substFile = updater.checkSubstitutions(compJar, newCompJar);        
        // Refreshes systemVoilationMessage from this updater, so after a deploy it reflects only
        // this jar.
        proccesSystemVarVoilations(updater);
        
        File compJarFile = null;
        compJarFile = new File(substFile);        
        if (!compJarFile.exists()) {
          throw new DeployManagerException(type + " jar does not exist!");
        }
        
        // Only the file name is kept, so two deploys of jars with the same name go to the same
        // server-side path.
        serverSideLocation = 
          "./temp/deploy/work/deploying/" + compJarFile.getName();
        
      }

      deploy = obtainDeployService();
      // Fetched even for "remove", so a remove also needs the "file" lookup to succeed.
      fileTransfer = obtainFileTransfer();
      
      RemoteFile remoteF = null;
      if (action.equals("deploy")) {
        // substFile is set only when the action is not "remove", and the "deploy" branch is only
        // reachable in that case.
        remoteF = fileTransfer.createRemoteFile(substFile, serverSideLocation);
        remoteF.upload();
        if (type.equals("library")) {          
          deploy.deployLibrary(serverSideLocation, compName);
        } 
        else if (type.equals("service")) {           
          // Services cannot be deployed, even though the jar has already been uploaded at this
          // point.
          throw new DeployManagerException("dm_err_msg_0027");          
        } 
        else if (type.equals("interface")) {
          throw new DeployManagerException("dm_err_msg_0027");        
        } 
        else {
          throw new DeployManagerException("dm_err_msg_0024");
        }
      } 
      else if (action.equals("remove")) {
        if (type.equals("library")) {
          if (providerName != null) {
            deploy.removeLibrary(providerName, compName);
          } else {
            deploy.removeLibrary(compName);
          }
        } 
        else if (type.equals("service")) {          
          deploy.removeService(compName);
        } 
        else if (type.equals("interface")) {          
          deploy.removeInterface(compName);
        } 
        else {
          throw new DeployManagerException("dm_err_msg_0024");
        }
      } 
      else if (action.equals("update")) {        
        // "update" is rejected only after substitution has run, because it is not "remove".
        throw new DeployManagerException("Not implemented action type update.");        
      } 
      else {
        throw new DeployManagerException("dm_err_msg_0025");
      }
    } catch (Exception e) {
      message = e.getMessage();
      strWr = new StringWriter();
      e.printStackTrace(new PrintWriter(strWr));
      toLog("dm_msg_0065", new Object[]{action, type, c, message, strWr.getBuffer()});
      // The logged text includes the exception message, while the thrown text carries only the
      // stack trace buffer.
      message = ToolBundle
                    .getResourceString("dm_msg_0065",
                                       new Object[] {action, type, c, strWr.getBuffer()});
      DeployManagerException dme = new DeployManagerException(message);
      if (e instanceof RemoteException) {
        dme.setRemoteException((RemoteException) e);
      }
      throw dme;
    }

    // Reached only when no exception occurred. It prints only when debug is on.
    toLog("Action " + action + " over " + type + " component " + c + " finished successfully!");
  }

  /**
   * This method creates specified references from library to 
   * library or service. 
   *
   * @param fromAplication  the name of the library which will use a service or library
   *
   * @param providerName is the provider's name of the library which will use a 
   * 	service or library. If the library is without provider, then this argument 
   *  is null
   * 
   * @param refs the objects of type <code>ReferenceObject</code> which 
   *  describes the references between components
   *
   * @exception DeployManagerException is thrown when the specified references
   *  can't be made
   */
  public void makeReferences(String fromAplication, String providerName, 
                             ReferenceObject[] refs) throws DeployManagerException {
    // This check runs outside the try, so bad arguments throw dm_err_msg_0021 directly. In the
    // String[] overload the same check is inside the try and surfaces wrapped as dm_err_msg_0022.
    if (fromAplication == null || fromAplication.trim().equals("") || refs == null || refs.length == 0) {
      throw new DeployManagerException("dm_err_msg_0021");
    }
    
    DeployService deploy = null;
    String messsage = null;
    String eToString = null;
    String to = null;
    // The first reference's provider prefixes every target in the text. It is applied to the first
    // entry whenever it is non-null, but to later entries only when it is non-blank. For example,
    // provider "p" with targets a and b gives "p/a, p/b", while provider " " gives " /a, b". This
    // string is used only for messages.
    String p = refs[0].getReferenceProviderName();
    to = (p == null) ? refs[0].getReferenceTarget() : p + "/" + refs[0].getReferenceTarget();
    for (int i = 1; i < refs.length; i++) {
      to += ", " + ((p != null && !p.trim().equals("")) 
                   ? p + "/" + refs[i].getReferenceTarget() : refs[i].getReferenceTarget());
    }
    try {
      deploy = obtainDeployService();
      deploy.makeReferences(providerName, fromAplication, refs);
    } 
    catch (DeployManagerException dme) {
      eToString = dme.toString();
    } 
    catch (NamingException ne) {
      eToString = ne.toString();
    } 
    catch (Exception e1) {
      eToString = e1.toString();
    }
    if (eToString != null) {
      toLog("dm_err_msg_0022", new Object[]{fromAplication, to, eToString});
      throw new DeployManagerException("dm_err_msg_0022", new Object[]{fromAplication, to, eToString});
    } else {
      toLog("dm_msg_0066", new Object[]{fromAplication, to});
    }
  }

  /**
   * This method creates specified references between libraries. 
   *
   * @param fromLoader the name of the library which will use another library
   *
   * @param toLoaders the names of the libraries on which the 'fromLoader'
   *  will be dependent
   *
   * @throws DeployManagerException
   * 		throws exception when the references can't be created or some of the 
   *  	arguments are wrong
   */
  public void makeReferences(String fromLoader, String[] toLoaders) throws DeployManagerException {
    DeployService deploy = null;
    String messsage = null;
    String eToString = null;
    String to = null;
    try {
      // Inside the try, so an invalid argument is reported as dm_err_msg_0022 with a null target
      // list.
      if (fromLoader == null || fromLoader.equals("") || toLoaders == null || toLoaders.length == 0) {
        throw new DeployManagerException("dm_err_msg_0021");
      }
      to = toLoaders[0];
      for (int i = 1; i < toLoaders.length; i++) {
        to += ", " + toLoaders[i];
      }
      deploy = obtainDeployService();
      deploy.makeReferences(fromLoader, toLoaders);
    } 
    catch (DeployManagerException dme) {
      eToString = dme.toString();
    } 
    catch (NamingException ne) {
      eToString = ne.toString();
    } 
    catch (Exception e1) {
      eToString = e1.toString();
    }
    if (eToString != null) {
      toLog("dm_err_msg_0022", new Object[]{fromLoader, to, eToString});
      throw new DeployManagerException("dm_err_msg_0022", new Object[]{fromLoader, to, eToString});
    } else {
      toLog("dm_msg_0066", new Object[]{fromLoader, to});
    }
  }

  /**
   * This method removes specified references from library to a library or service.
   *
   * @param providerName the provider's name of the library
   *
   * @param fromApplication the name of the library which uses a service or library
   *
   * @param references the references to be removed
   *
   * @exception DeployManagerException is thrown when the specifed references can't be removed
   */
  public void removeReferences(String providerName, String fromApplication, ReferenceObject[] references) 
                                                        throws RemoteException, DeployManagerException {
                                                        
    DeployService deploy = null;
    String messsage = null;
    String eToString = null;
    String to = null;
    // Unlike the other overloads, an empty fromApplication is accepted here.
    if (fromApplication == null || references == null || references.length == 0) {
      throw new DeployManagerException("dm_err_msg_0021");
    }
    // Uses ReferenceObject.toString() joined by "," with no space, so this text differs from the
    // makeReferences messages.
    to = references[0].toString();
    for (int i = 1; i < references.length; i++) {
      to += "," + references[i];
    }
    try {
      deploy = obtainDeployService();
      deploy.removeReferences(providerName, fromApplication, references);
    } catch (WarningException wex) {
      toLog("WarningException occurred while removing references.\n" + wex.toString());
    } catch (Exception e) {
      // Any other exception, including one from the lookup, is rethrown as dm_err_msg_0023 with
      // the full stack trace as its text argument.
      strWr = new StringWriter();
      e.printStackTrace(new PrintWriter(strWr));
      toLog("dm_err_msg_0023", new Object[]{fromApplication, to, strWr});
      throw new DeployManagerException("dm_err_msg_0023", new Object[]{fromApplication, to, strWr});
    }
    toLog("dm_msg_0067", new Object[]{fromApplication, to});
  }

  /**
   * This method removes specified references between libraries. 
   *
   * @param fromLoader the name of the library which uses another library
   *
   * @param toLoaders the names of the libraries on which the 'fromLoader' is dependent
   *
   * @throws DeployManagerException
   *          throws exception when the references can't be removed or some of the arguments are wrong
   */
  public void removeReferences(String fromLoader, String[] toLoaders) 
                               throws DeployManagerException {
    DeployService deploy = null;
    String messsage = null;
    String eToString = null;
    String to = null;
    try {
      if (fromLoader == null || fromLoader.equals("") || toLoaders == null || toLoaders.length == 0) {
        throw new DeployManagerException("dm_err_msg_0021");
      }
      to = toLoaders[0];
      for (int i = 1; i < toLoaders.length; i++) {
        to += ", " + toLoaders[i];
      }
      deploy = obtainDeployService();
      deploy.removeReferences(fromLoader, toLoaders);
    } 
    catch (DeployManagerException dme) {
      eToString = dme.toString();
    } 
    catch (NamingException ne) {
      eToString = ne.toString();
    } catch (WarningException wex) {
      toLog("WarningException occurred while removing references.\n" + wex.toString());
    } catch (Exception e1) {
      eToString = e1.toString();
    }
    if (eToString != null) {
      toLog("dm_err_msg_0023", new Object[]{fromLoader, to, eToString});
      throw new DeployManagerException("dm_err_msg_0023", new Object[]{fromLoader, to, eToString});
    } else {
      toLog("dm_msg_0067", new Object[]{fromLoader, to});
    }
  }

  /**
   * Updates the JarEntry named server/provider.xml in the jar file given as argument.
   *
   * @param jar - the jar file for which JarEntry(server/provider.xml) will be updated.
   * @param libraryName - the Library name which is stored within the provider.xml file.
   * @param providerName - the provider name which is stored within the provider.xml file.
   * @param tempDir - the directory for storing temporaly created files.
   *
   * @return the path to the temp_ + jar file which is result of update operation.
   */
  public String updateLibrary(String jar, String libraryName, String providerName, String tempDir) throws Exception {
    JarFile zip = null;
    JarEntry entry = null;
    String entryName = null;
    InputStream xmlIs = null;
    FileOutputStream fos = null;
    JarOutputStream jos = null;
    // Output is named "temp_" plus the jar's file name inside tempDir, for example "lib.jar"
    // becomes "<tempDir>/temp_lib.jar". makeComponent uses the same naming, so both write to the
    // same path for the same jar.
    File tempFile = new File(tempDir, "temp_" + (new File(jar)).getName());
    File tempProviderXml = new File(tempDir, "temp_provider.xml");
    BufferedInputStream bis = null;
    JarEntry newEntry = null;
    byte[] bytes = null;
    java.util.zip.CRC32 crc = null;
    // Creates the temp directory chain before the output stream opens, so a fresh directory does
    // not make the FileOutputStream fail.
    if (!new File(tempDir).exists()) {
      new File(tempDir).mkdirs();
    }
    try {
      fos = new FileOutputStream(tempFile);
      jos = new JarOutputStream(fos);
      zip = new JarFile(jar);
      Enumeration enumeration = zip.entries();
      while (enumeration.hasMoreElements()) {
        entry = (JarEntry) enumeration.nextElement();
        entryName = entry.getName();
        // Backslashes are normalised and case is ignored, so "SERVER\provider.xml" and
        // "server/provider.xml" are both treated as the descriptor and rewritten.
        if (entryName.replace('\\', '/').equalsIgnoreCase("server/provider.xml")) {
          xmlIs = zip.getInputStream(entry);
          LibProviderDocument libDoc = new LibProviderDocument();
          // Gives the parser a system identifier naming the jar and the entry rather than a plain
          // file path.
          parser.setSystemId(jar + "#server/provider.xml");
          libDoc.setMainDocument(parser.parse(xmlIs));
          libDoc.loadFieldsFromDocument();
          libDoc.setProviderName(providerName);
          libDoc.setComponentName(libraryName);
          libDoc.loadDocumentFromFields();
          writer.write(libDoc.getMainDocument(), tempProviderXml.getAbsolutePath(),
                       "<!DOCTYPE provider-descriptor SYSTEM \"library.provider.dtd\">", "UTF-8");
          // The descriptor entry's bytes come from the rewritten temp file, not from the jar, so
          // the new provider and library names end up in the output.
          bis = new BufferedInputStream(new FileInputStream(tempProviderXml));
          xmlIs.close();
        } else {
          bis = new BufferedInputStream(zip.getInputStream(entry));
        }
        newEntry = new JarEntry(entryName);
        // STORED entries must carry their size and CRC before putNextEntry is called, which is why
        // each entry is fully buffered in memory first. Every entry in the output jar is written
        // uncompressed, whatever method it had in the source jar.
        newEntry.setMethod(JarEntry.STORED);
        // read the whole entry, available() does not report the full size of compressed entries
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = bis.read(buffer)) != -1) {
          baos.write(buffer, 0, read);
        }
        bis.close();
        bytes = baos.toByteArray();
        newEntry.setSize(bytes.length);
        crc = new java.util.zip.CRC32();
        crc.update(bytes);
        newEntry.setCrc(crc.getValue());
        jos.putNextEntry(newEntry);
        jos.write(bytes, 0, bytes.length);
        jos.closeEntry();
      }
    } catch (Exception e) {
      throw e;
    } finally {
      if (jos != null) {
        jos.close();
      }
      if (fos != null) {
        fos.close();
      }
      if (zip != null) {
        zip.close();
      }
      // The temporary descriptor is deleted on success and on failure. The output jar at tempFile
      // is kept, because its path is returned to the caller.
      tempProviderXml.delete();
    }
    return tempFile.getAbsolutePath();
  }

  /**
   * Setter for the xml file describing the components
   *
   * @param file
   */
  public void setXmlFile(String file) {
    xmlFile = file;
  }

  /**
   * Getter for the xml file describing the components
   *
   * @return String
   */
  public String getXmlFile() {
    return xmlFile;
  }

  /**
   * Logs the message got from resourceBoundle
   * to the toLog method.
   *
   * @param str   the string argument to get message from resourceBoundle
   * @param param the second argument of the resuorceBoundle message
   */
  private void toLog(String str, String param) {
    toLog(ToolBundle.getResourceString(str, param));
  }

  /**
   * Logs the message got from resourceBoundle
   * to the toLog method.
   *
   * @param str    the string argument to get message from resourceBoundle
   * @param params the array of objects second argument of the resuorceBoundle message
   */
  private void toLog(String str, Object[] params) {
    toLog(ToolBundle.getResourceString(str, params));
  }
  
  /**
   * Loggs the message if debug is turned on.
   *
   * @param message String which will be loggged
   */
  public void toLog(String message) {
    // Messages go to standard output only while debug is true, and are otherwise discarded.
    if (debug) {
      System.out.println("log: " + message);
    }
  }

  /**
   * Gets the service com.sap.engine.services.deploy.DeployService
   *
   * @throws Exception
   *
   * @return DeployService
   */
  private DeployService obtainDeployService() throws Exception {
    // If either the context or the service is missing, both lookups are redone and both cached
    // fields are overwritten, so the two always come from the same context.
    if (ctx == null || deployService == null) {
      setBroker();
      deployService = (DeployService) ctx.lookup("deploy");
      fileTransfer = (FileTransfer) ctx.lookup("file");
    }
    return deployService;
  }

  /**
   * Gets the service com.sap.engine.services.file.FileTransfer
   *
   * @throws Exception
   *
   * @return FileTransfer
   */
  private FileTransfer obtainFileTransfer() throws Exception {
    // Mirrors obtainDeployService: a missing context or file service refreshes both cached
    // services together.
    if (ctx == null || fileTransfer == null) {
      setBroker();
      deployService = (DeployService) ctx.lookup("deploy");
      fileTransfer = (FileTransfer) ctx.lookup("file");
    }
    return fileTransfer;
  }

  /**
   * Sets the login information and resets the naming context
   *
   * @param info
   */
  public void setLoginInfo(LoginInfo info) {
    // Clearing only ctx is enough to force a reconnect with the new credentials on the next obtain
    // call. The cached services are replaced at that point.
    ctx = null;
    login = info;
  }

  /**
   * Creates the naming context to the remote server using the login information
   *
   * @throws DeployManagerException
   */
  private void setBroker() throws DeployManagerException {
    try {
      Properties ctxProp = new Properties();
      ctxProp.put("java.naming.factory.initial",
                  "com.sap.engine.services.jndi.InitialContextFactoryImpl");
      // The provider URL is built as host:port, for example "host" and 50004 give "host:50004".
      ctxProp.put("java.naming.provider.url",
                  login.getRemoteHost() + ":" + login.getRemotePort());
      ctxProp.put("java.naming.security.principal", login.getUserName());
      ctxProp.put("java.naming.security.credentials", login.getUserPassword());
      if (debug) {
        System.out.println("LOGIN in USERMANAGER Host :" + login.getRemoteHost());
        System.out.println("LOGIN in USERMANAGER name :" + login.getUserName());
      }
      // The P4 broker is initialised before the InitialContext is created from these properties.
      broker = P4ObjectBroker.init();
      ctx = new InitialContext(ctxProp);
    } catch (Exception e) {
      strWr = new StringWriter();
      e.printStackTrace(new PrintWriter(strWr));
      // The error names the host and user and carries the stack trace text, but not the password.
      throw new DeployManagerException("dm_err_msg_0012",
                                       new Object[] {login.getRemoteHost(),
                                            login.getUserName(), strWr.toString()});
    }

  }

  /**
   * Creates the xml parser and writer with this class' loader as context class loader
   */
  private void initXMLToolkit() {
    // The current context class loader is saved so it can be put back after the XML classes are
    // created with this class's loader.
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
    writer = new com.sap.engine.lib.xml.StandardDOMWriter();
    parser = new com.sap.engine.lib.xml.StandardDOMParser();
    // Restores the caller's loader so the swap does not leak to later work on this thread.
    Thread.currentThread().setContextClassLoader(cl);
  }

	public void setSubstitutions(Properties substitutions) {
		this.substitutions = substitutions;
	}
	
	public void setTempDir(String tempDir) {
		this.tempDir = tempDir;
	}
	
	private void proccesSystemVarVoilations(LibraryUpdater updater) {
		systemVoilationMessage = null;
		String[] voilations = updater.getSystemVarViolations();
		// A deploy with no violations leaves an empty string, not null. A remove does not touch
		// the value, so it keeps the result of the last deploy.
		systemVoilationMessage = "";		
		
		if (voilations != null && voilations.length > 0) {
			for (int i = 0; i < voilations.length; i ++) {
				systemVoilationMessage += voilations[i] + "\n"; 
			}
		}		
	}
	
	public String getSystemVoilationMessage() {
		return systemVoilationMessage; 
	}
  
}
