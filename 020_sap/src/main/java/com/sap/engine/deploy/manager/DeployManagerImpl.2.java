package com.sap.engine.deploy.manager;
import com.sap.engine.deploy.ToolBundle;
import com.sap.engine.deploy.manager.component.LibraryInfo;
import com.sap.engine.deploy.manager.component.ServerComponentsManager;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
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
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import javax.naming.Context;

/**
 * Used for deploying and undeploying of J2EE applications and components.
 */
public class DeployManagerImpl implements DeployManager {

  private String[] support;
  private LoginInfo info;
  private static boolean debug = false;
  private StringWriter strWr = new StringWriter();
  private Properties deployProps = new Properties();
  private boolean hasLogFile = true; 
  public DeployConfigDocument document = null;
  private Context ctx = null;
  protected String action_type = "deploy";   
  private boolean hasChangedEnv = false;
  private String dObjectType = null;
  private DeployableModul module = null;
  private String providerName = null;

  /**
   * Builds the archive or module, deploys the configured server components and libraries,
   * registers the library references and then deploys or updates the archive on the server.
   */
  private void deployUpdateAction() throws DeployManagerException, RemoteException {
    String objectToDeploy = null;
    startLog();
    checkInfo();
    try {
      // dObjectType must be set before this runs, because a null value fails here. Any value other
      // than "Module" is built as an EAR.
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
    String componentsXML = document.getComponentsXml();
    // Failures in the server components and libraries are only logged. They never stop the archive
    // from being deployed afterwards.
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
    LibraryInfo[] libInfo = document.getLibraries();
    if (libInfo != null) {
      InfoObject[] info = null;
      for (int j = 0; j < libInfo.length; j++) {
        String libName = libInfo[j].getLibraryName();
        info = libInfo[j].getLibraryFile();
        // libs and maps are parallel arrays, so entry i of each describes the same library file:
        // its local path and its entry name.
        String[] libs = new String[info.length];
        String[] maps = new String[info.length];
        for (int i = 0; i < info.length; i++) {
          libs[i] = info[i].getFilePath();
          maps[i] = info[i].getEntryName();
        }
        try {
          // A null action_type means deploy here, but the unguarded equalsIgnoreCase calls further
          // down require it to be non-null.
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
    // The cast to String picks the single-argument toLog overload, so the message is logged with
    // no parameter.
    toLog(action_type.equalsIgnoreCase("update") ? "dm_msg_0005" : "dm_msg_0006", (String) null);
    try {
      // Every run opens a new connection and looks up the deploy service before references are
      // registered or the file is uploaded.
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
    // tempName is computed from the EAR descriptor or the module but is not read again in this
    // method.
    String tempName = null;
    if (dObjectType.equals("Ear")) {
      if (earDescr != null) {
        tempName = earDescr.getApplicationID();
      }
    } else if (dObjectType.equals("Module") && module != null) {
      tempName = module.getAppName();
    }
    Hashtable refs = document.getRefInfo();
    if (refs != null) {
      String key = null;
      try {
        Enumeration enumeration = refs.keys();
        // Each reference key maps to a String[] of targets. A failure stops the remaining keys
        // from being registered, but the deploy still goes ahead.
        while (enumeration.hasMoreElements()) {
          key = (String) enumeration.nextElement();
          makeReferences(key, (String[]) refs.get(key));
        }
      } catch (Exception regRefLibEx) {
        regRefLibEx.printStackTrace();
        strWr = new StringWriter();
        regRefLibEx.printStackTrace(new PrintWriter(strWr));
        // This message relies on getEarDescr() returning a descriptor. For a module it may not,
        // and the message build itself could then fail.
        toLog("dm_msg_0004", getEarDescr().getDisplayName() + strWr.toString());
      }
    }
    if (!hasLogFile) {
      if (action_type.equalsIgnoreCase("update")) {
        // Without a log file the start message still has to reach the console, so it is printed as
        // the bare resource key.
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
      String serverFileName = new File(objectToDeploy).getName();
      // The local build output may carry a "temp_" prefix, and it is dropped so the server-side
      // file keeps the archive's own name. For example "temp_app.ear" is uploaded as
      // "./temp/deploy/work/deploying/app.ear".
      if (serverFileName.startsWith("temp_")) {
        serverFileName = serverFileName.substring(5);
      }
      // This path is relative to the server's working directory and is the same name handed to the
      // deploy call below, so the upload target and the deploy argument must stay in step.
      serverFileName = "./temp/deploy/work/deploying/" + serverFileName;
      transferer = (FileTransfer) ctx.lookup("file");
      remoteF = transferer.createRemoteFile(objectToDeploy, serverFileName);
      // The archive has to be fully uploaded before deploy or update is called, because those
      // calls receive only the server-side path.
      remoteF.upload();
      if (dObjectType.equals("Module")) {
        toLog("dm_msg_0007", "" + (System.currentTimeMillis() - begin));
      } else {
        toLog("dm_msg_0008", "" + (System.currentTimeMillis() - begin));
      }
      begin = System.currentTimeMillis();
      // deployProps may have been replaced with null by a setter, so it is recreated here before
      // properties are added.
      if (deployProps == null) {
        deployProps = new Properties();
      }
      String[] res = null;
      if (dObjectType.equals("Module")) {
        if (module.getAppName() != null) {
          deployProps.put("application_name", module.getAppName());
        }
        if (providerName != null) {
          deployProps.put("provider_name", providerName);
        }
        // A module is always sent through update together with its container and the support list,
        // whatever action_type holds. The application and provider names reach the server only
        // through deployProps.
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
      // A WarningException is a RemoteException, so it is handled here rather than in the generic
      // branch. Its warnings are joined one per line and logged, and the exception is still
      // rethrown so the caller sees it.
      if (rme instanceof WarningException) {
        WarningException ware = (WarningException) rme;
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
      // earIS is never assigned in this method, so this close block never runs.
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
      // If a provider name is set, removal is scoped to that provider. Otherwise the application
      // is removed by name alone.
      if (getProviderName() != null) {
        deploy.remove(getProviderName(), applicationName);
      } else {
        deploy.remove(applicationName);
      }
    } catch (RemoteException rme) {
      rme.printStackTrace();
      if (rme instanceof WarningException) {
        WarningException ware = (WarningException) rme;
        String[] warnings = ware.getWarnings();
        // The warning list starts with a newline so it begins on its own line after the
        // application name in the message. Nothing is logged when the warnings are null.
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
    // earDescr must already be loaded, because this method does not check it for null. Lookup
    // takes two steps: the jar name maps to a path in descrTable, then the path maps to the
    // descriptor in archTable.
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
    // Only CMP entity beans have storage properties, so any other bean type is rejected as if it
    // were missing.
    if (dd == null || !(dd instanceof CMPEntityDescriptor)) {
      throw new IllegalArgumentException(ToolBundle.getResourceString("dm_msg_0022", new Object[]{jarName, beanName}));
    }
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
    // The caller's values are read before init, because init below resets psp from the old
    // descriptor. The values are then written back on top of it.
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
    // pos stays at the matching index so the updated descriptor can replace the old one in the
    // same slot. If nothing matches, the null check below catches it before pos, which then equals
    // the array length, is used.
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
    updatedCmpDescr = (CMPEntityDescriptor)psp.getUpdated();
    descriptors[pos] = updatedCmpDescr;
    ejbDescr.setDescriptors(descriptors);
    // This marks that the descriptors were changed in memory, so the archive needs rebuilding
    // before deploy.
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
    
    // A null array means there is nothing to update. An empty array simply matches nothing.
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
          // Beans are matched by name across every EJB jar, so a name that appears in two jars
          // updates both.
          if (deplDescrs[i].getName().equals(second[j].getName())){
            psp = new RDBMSStorageProperties();
            psp.setJarDescriptor((EJBJarDescriptor) archiveDescr);
            psp.init(second[j]);
            updatedCmpDescr = (CMPEntityDescriptor) psp.getUpdated();
            updatedCmpDescr = (CMPEntityDescriptor) psp.getUpdated();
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
    // Only for EJB modules (type 1) is the text after the first "#" taken as the bean name. For
    // example "orders.jar#Cart" looks up the bean "Cart" in "orders.jar". For any other type, "#"
    // stays part of the archive name.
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
    // The type must agree with the archive's descriptor class. A mismatch, such as type 2 for an
    // EJB jar, is reported the same way as a missing archive.
    if (archDescr instanceof EJBJarDescriptor && type == 1){
     // With type 1 and no "#", beanName is null and the lookup is made with null.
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
   
  
  private EARDescriptor earDescr = null;

}
