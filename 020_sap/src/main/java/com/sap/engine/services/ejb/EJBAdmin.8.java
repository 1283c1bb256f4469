package com.sap.engine.services.ejb;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.ReferencedLoader;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.entity.pm.PersistenceManager;
import com.sap.engine.services.ejb.exceptions.ExceptionWrapperException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBConfigurationException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBFileOperationException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBWarningException;
import com.sap.engine.services.ejb.runtime.EJBAdminCallback;
import com.sap.engine.services.ejb.util.AdminJNDIUtils;
import com.sap.engine.services.ejb.util.AdminUtils;
import com.sap.engine.services.ejb.util.MDBHelper;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import javax.naming.Context;
import javax.naming.NamingException;

public class EJBAdmin implements ContainerInterface {

  private Environment environment = null;
  private ContainerInfo containerInfo = null;
  private LoadContext classLoaderContext = null;
  private Hashtable allApplications = null;
  private Vector ejbCallbacks = null;

  /**
   * This method is called at application stop time. All objects that are registered within
   * this method in the container classes in java.naming.Context should be destroyed.
   * EJBLoaders should be unregistered and all application relevant information must be set to null.
   */
  public void commitStop(String applicationName)
    throws WarningException {

    LOCATION.pathT("Commit Stop Begin... " + applicationName);

    //Create all necessary local variables for this method.
    ApplicationDescriptor appDescr = (ApplicationDescriptor) allApplications.get(applicationName);
    Vector warnings = new Vector();
    Context naming = null;
    try {
      // If no naming context can be obtained, the failure is only logged. Naming stays null, so
      // the JNDI cleanup below is skipped, but containers and loaders are still torn down.
      naming = environment.getNewNamingContext();
    } catch (NamingException ne) {
      new EJBDeploymentException("ejb_2134", new Object[]{applicationName}, ne).log();
    }

    //defensive programming
    if (appDescr != null) {

      EJBJarDescriptor[] ejbJarDescrs = appDescr.getEJBJarDescriptors();
        //notify the PersistenceManager instances that the application is stopped
        for (int j = 0; j < ejbJarDescrs.length; j++) {
          AbstractSchema schema = ejbJarDescrs[j].getAbstractSchema();
          // Persistence managers are told of the stop only for jars whose abstract schema is not
          // empty.
          if (!schema.isEmpty()) {
            PersistenceManager pm = schema.getPersistenceManager();

            if (pm != null)
              pm.applicationIsStopped();
          }
        } //ejbJarDescrs

      //unbind bean homes and destroy the naming contexts if naming is available
      if (naming != null) {
        // Failures to unbind homes or destroy contexts never stop the method; they are logged and
        // are not added to the warnings.
        unbindBeanHomes(naming, appDescr);
        //Unbind and destroy contexts used by EJBContainer.
        //If unbinding of some of them fail, the warnings must be ignored
        //and operation must continue.
        try {
          AdminJNDIUtils.destroyContexts(naming, "ejbContexts/" + applicationName);
        } catch (Exception e) {
          new ExceptionWrapperException(400, e, "ejb_2133", new Object[]{"prepareStop(...)", applicationName}).log();
        }

        //destroy all contexts from naming binded to DataSources for CMP entity beans
        try {
          AdminJNDIUtils.destroyContexts(naming, "ejbContainer/cmp/tx/" + applicationName);
          AdminJNDIUtils.destroyContexts(naming, "ejbContainer/cmp/notx/" + applicationName);
        } catch (NamingException ne) {
          LOCATION.debugT("Cannot destroy context with DataSources for CMP " +
                          "entity beans in application " + applicationName +
                          ". Reason: " + ne.toString());
        }

        //destroy the context with JMS factories for message-driven beans
        try {
          AdminJNDIUtils.destroyContexts(naming, "ejbContainer/mdb/" + applicationName);
        } catch (NamingException ne) {
          LOCATION.debugT("Cannot destroy context with JMS factories for message-driven beans in " +
            "application " + applicationName + ". Reason: " + ne.toString());
        }

      } //if
      // Containers are destroyed before the loader is unregistered.
      destroyContainers(appDescr, warnings);
      unregisterLoaders(appDescr, warnings);
    } else {
      // A stop for an unknown application is reported to the caller as a warning, not as an error.
      warnings.add("Application " + applicationName + " has been removed or is not deployed. " +
        "This application cannot be stopped!");
    } //if


    // Any collected warning turns a finished stop into an EJBWarningException.
    if (warnings.size() != 0) {
      EJBWarningException toThrow = new EJBWarningException("ejb_2112", new Object[]{"commitStop(...)"});
      toThrow.setWarnings(warnings);
      throw toThrow;
    }

  }  //commitStop



  public void rollbackStop(String applicationName)
    throws WarningException {
    LOCATION.pathT("Rollback Stop Begin... " + applicationName);
  } //rollbackStop


  private void unbindBeanHomes(Context naming, ApplicationDescriptor appDescr) {
    EJBJarDescriptor[] ejbJarDescrs = appDescr.getEJBJarDescriptors();
    DeploymentDescriptor[] descriptors = null;
    String jndiName = null;

    //unregister EJBHomes registered for every bean and remove them from JNDI
    for (int j = 0; j < ejbJarDescrs.length; j++) {
      descriptors = ejbJarDescrs[j].getDDescriptors();

      for (int i = 0; i < descriptors.length; i++) {
        // Beans without a JNDI name have nothing bound, so they are skipped.
        jndiName = descriptors[i].getJndiName();
        //unregister home for bean
        if (jndiName != null) {
          //unbind EJBHome from JNDI
          try {
            AdminJNDIUtils.unbind(naming, jndiName);
          } catch (Exception e) {
            LOCATION.infoT("Cannot unbind EJBHome for bean " + jndiName + 
                           ". Reason: " + e.toString());
          }               

          //Stateless session beans (session type 0) are also bound under
          //rfcaccessejb/ and ejbCosNaming/, so unbind them from there too.
          if (descriptors[i] instanceof SessionDescriptor) {
            SessionDescriptor sessDescr = (SessionDescriptor) descriptors[i];
            // Only session type 0 is bound under the extra rfcaccessejb/ and ejbCosNaming/ names.
            // The home factory key uses the name with leading '/' characters trimmed, while the
            // JNDI unbind uses it untrimmed.
            if (sessDescr.getSessionType() == 0) {
              try {
                String trimmedJndiName = AdminUtils.trimLeadingChars(jndiName, '/');
                EJBHomeFactory.unregisterHome("rfcaccessejb/" + trimmedJndiName);
                AdminJNDIUtils.unbind(naming, "rfcaccessejb/" + jndiName);
              } catch (Exception e) {
                LOCATION.infoT("Cannot unbind EJBLocalHome/EJBHome for bean " + jndiName +
                               " from context " + "rfcaccessejb/" + ". Reason: " + e.toString());
              }

              try {
                AdminJNDIUtils.unbind(naming, "ejbCosNaming/" + jndiName);
              } catch (NamingException e) {
                LOCATION.infoT("Cannot unbind EJBHome for bean " + jndiName + " from context " +
                               "ejbCosNaming/" + ". Reason: " + e.toString());
              }

            } //if stateless session bean
          } //if

          //unbind EJBLocalHome from JNDI
          try {
            // Local homes are bound under localejbs/ with the same JNDI name, so this unbind is
            // tried for every bean whatever its type.
            AdminJNDIUtils.unbind(naming, "localejbs/" + jndiName);
          } catch (Exception e) {
            LOCATION.infoT("Cannot unbind EJBLocalHome for bean " + jndiName + 
                           ". Reason: " + e.toString());
          }               
        } //if
      } //for descriptors
    } //for ejbJars

  }  //unbindBeanHomes

  private void unregisterLoaders(ApplicationDescriptor appDescr, Vector warnings) {
    String applicationName = appDescr.getName();
    ReferencedLoader refLoader = (ReferencedLoader) appDescr.getEjbLoader();

    if (refLoader == null) {
      warnings.add("EJBLoader for application " + applicationName + " is null in "
        + "commitStop!");
    } else {
      try {
        classLoaderContext.unregister(refLoader);
      } catch (Exception dle) {
        warnings.add("Cannot unregister EJBLoader for application " + applicationName + ". " +
          "Reason: " + dle.toString());
      } //catch
    } //else

    // The descriptor is reset whether or not unregistering succeeded, so the application always
    // reads as stopped afterwards.
    appDescr.setEjbLoader(null);
    appDescr.setAppLoader(null);
    appDescr.setStarted(false);
  }


  /**
   * This method is called by the EJB accessor in deployment service to make the final step in the
   * removal of the application. The application may be removed even if it is running.
   */
  public void remove(String applicationName)
    throws WarningException {

    LOCATION.pathT("Remove Application Begin... " + applicationName);
	
	// The descriptor is taken out of the map first, so a second call for the same name finds null
	// and returns early without throwing. Warnings collected up to the early return are dropped.
	ApplicationDescriptor appDescr = (ApplicationDescriptor) allApplications.remove(applicationName);
	Vector warnings = new Vector();

	// Durable subscriptions are removed before the null check, so this runs even when no
	// descriptor was found. A failure is only recorded as a warning, and removal goes on.
	MDBHelper mdbHelper = new MDBHelper(appDescr, environment);
	try {
		mdbHelper.removeDurableSubscriptionsIfAny();
	} catch (Exception e) {
	  LOCATION.traceThrowableT(500, "Exception while removing durable subscriptions for application "+applicationName, e);
  	  warnings.add(e.toString());
	}
    
    // Returning here means no security policy removal and no callback notification for an
    // application that is not in the map.
    if (appDescr == null) {
      LOCATION.infoT("Cannot remove application " + applicationName + ", because it is " + 
		     "already removed or its deployment in EJBContainer has not begun.");
      return;
    } 

    // A running application is still removed; the running state is only reported as a warning at
    // the end.
    if (appDescr.isStarted()) {
      warnings.add("Attempt to remove application " + applicationName + " which is not stopped.");
    } //if
	
    EJBJarDescriptor[] ejbJarDescrs = appDescr.getEJBJarDescriptors();

    if (ejbJarDescrs != null) {
      SecurityContext securityContext = environment.getSecurityContext();
      for (int j = 0; j < ejbJarDescrs.length; j++) { //removing security policy for every JarFile
        // Policy configuration names take the form application name, then "*", then jar name, one
        // per EJB jar.
        String policyConfigurationName = applicationName + "*" + ejbJarDescrs[j].getJarName();
        securityContext.unregisterPolicyConfiguration(policyConfigurationName);
      } //for ejbJars
    }

    int size = ejbCallbacks.size();
    for (int i = 0; i < size; i++) {
      try {
        ((EJBAdminCallback) ejbCallbacks.elementAt(i)).undeployedApplication(applicationName);
      } catch (RemoteException re) {
        LOCATION.infoT("RemoteException while notifying EJBAdminCallback.undeployedApplication(" +
          applicationName + "). Reason: " + re.toString());
      } catch (Exception e) {
        LOCATION.infoT("Exception while notifying EJBAdminCallback.undeployedApplication(" +
          applicationName + ").Reason: " + e.toString());
          // Removing the failing callback shifts the rest left by one, so the index and the bound
          // are both stepped back to visit the element that moved into slot i. Only non-remote
          // exceptions drop a callback; a RemoteException is logged and the callback stays
          // registered.
          ejbCallbacks.remove(i);
          //the next callback has moved to index i
          i--;
          size--;
      } 
    } //for

    if (warnings.size() != 0) {
      EJBWarningException toThrow = new EJBWarningException("ejb_2112", new Object[]{"remove(...)"});
      toThrow.setWarnings(warnings);
      throw toThrow;
    }

  }  //remove

  /**
   * Called by deploy service. Method which returns relevant resources to be added to temporal
   * loader.
   *
   * @param applicationName The name of the application for which relevant resources must be
   *        returned
   * @return A String array which contains file paths to be added to temporal loader in deploy
   *         service.
   * @exception DeploymentException Thrown when the work directory of the application cannot be obtained.
   */
  public String[] getResourcesForTempLoader(String applicationName)
    throws DeploymentException {

    LOCATION.pathT("Get Resources For TempLoader Begin... " + applicationName);

    String appWorkDir = null;
    try {
      appWorkDir = environment.getDeployCommunicator().getMyWorkDirectory(
        applicationName);
    } catch (IOException ioe) {
      throw new EJBFileOperationException("ejb_2100", new Object[]{applicationName,
        "getResourcesForTempLoader(...)"}, ioe);
    }
    File appRootDir = new File(appWorkDir);
    Vector result = new Vector();

    File classesDir = new File(appRootDir, "classes");
    // listFiles returns null when the directory is missing. The classes directory is added only if
    // it exists and is not empty.
    File[] classesFiles = classesDir.listFiles();
    if (classesFiles != null && classesFiles.length > 0)
      result.add(classesDir.getPath());

    File backupDir = new File(appRootDir, "backup");
    File[] backupJars = backupDir.listFiles();
    // Every entry in the backup directory is added, whatever its kind.
    if (backupJars != null)
      for (int i = 0; i < backupJars.length; i++)
        result.add(backupJars[i].getPath());

    return (String[]) result.toArray(new String[result.size()]);
  }

  /**
   * Returns whether stop application is reqired for the file update or not.
   */
  public boolean needStopOnSingleFileUpdate(FileUpdateInfo[] files,
    ContainerDeploymentInfo deployInfo, Properties props)
    throws DeploymentException, WarningException {

    //Single file updates always require the application to be stopped.
    return true;

  }  //needStopOnSingleFileUpdate

  /**
   * The deploy service calls this method if some of the files assosiated with this container are
   * changed.
   */
  public ApplicationDeployInfo makeSingleFileUpdate(FileUpdateInfo[] fileInfos,
    ContainerDeploymentInfo deployInfo, Properties props)
    throws DeploymentException {

    String applicationName = deployInfo.getApplicationName();
    Configuration appConfig = deployInfo.getConfiguration();

    LOCATION.pathT("SingleFileUpdate Begin... " + applicationName);

    ApplicationDescriptor appDescr = (ApplicationDescriptor) allApplications.get(applicationName);
    if (appDescr == null) {
      throw new EJBDeploymentException("ejb_2139", new Object[]{applicationName});
    }

    EJBJarDescriptor[] ejbJarDescrs = appDescr.getEJBJarDescriptors();
    
    String appWorkDir = null;
    try {
      appWorkDir = environment.getDeployCommunicator().getMyWorkDirectory(
	applicationName);
    } catch (IOException ioe) {
      throw new EJBFileOperationException("ejb_2100", new Object[]{applicationName,
        "makeSingleFileUpdate(...)"}, ioe);
    } 
    File appRootDir = new File(appWorkDir);
    Configuration ejbConfig = null;
    Configuration classesConfig = null;

    try {
      ejbConfig = appConfig.getSubConfiguration("ejb");
      classesConfig = ejbConfig.getSubConfiguration("classes");
    } catch (ConfigurationException ce) {
      throw new EJBConfigurationException("ejb_2104",
        new Object[]{"makeSingleFileUpdate(...)", applicationName}, ce);
    }

    File classesDir = new File(appRootDir, "classes");
    String classesDirPath = classesDir.getPath();
    ClassLoader loader = deployInfo.getLoader();
    Class ejbHomeClass = null;
    Class ejbObjectClass = null;
    Class ejbLocalHomeClass = null;
    Class ejbLocalObjectClass = null;
    EJBJarDescriptor jarDescr = null;
    DeploymentDescriptor[] descriptors = null;

	    try {
      // The interface classes are loaded through the deploy loader, so the isAssignableFrom checks
      // below compare against the same class definitions the application sees.
      ejbHomeClass = loader.loadClass("javax.ejb.EJBHome");
      ejbObjectClass = loader.loadClass("javax.ejb.EJBObject");
      ejbLocalHomeClass = loader.loadClass("javax.ejb.EJBLocalHome");
      ejbLocalObjectClass = loader.loadClass("javax.ejb.EJBLocalObject");
    } catch (ClassNotFoundException cnfe) {
      throw new EJBDeploymentException("ejb_2140", cnfe);
    }

    for (int i = 0; i < fileInfos.length; i++) {

      // Only entries addressed to this container are handled; the others are left to their own
      // containers.
      if (!fileInfos[i].getContainerName().equals("EJBContainer")) {
        continue;
      }

      File file = new File(fileInfos[i].getFileName());
      String fileName = fileInfos[i].getFileEntryName();
      String jarName = fileInfos[i].getArchiveName();

      LOCATION.pathT("SingleFileUpdate file: " + fileName + ", jar: " + jarName);

      //derive the class name from the entry name by stripping ".class"
      String className = null;
      try {
        // Entry names use '/' as separator and end in ".class", so dropping the last 6 characters
        // leaves the binary name; for example "a/b/C.class" becomes "a.b.C". An entry shorter than
        // 6 characters throws IndexOutOfBoundsException, which is reported as ejb_2141.
        className = fileName.replace('/', '.').substring(0, fileName.length() - 6);
      } catch (IndexOutOfBoundsException iobe) {
        throw new EJBDeploymentException("ejb_2141", new Object[]{fileName}, iobe);
      }

      jarDescr = null;
      // No break here, so if two jars share a name the last match wins.
      for (int j = 0; j < ejbJarDescrs.length; j++) {
        if (jarName.equals(ejbJarDescrs[j].getJarName())) {
          jarDescr = ejbJarDescrs[j];
        }
      }

      //check if the jar belongs to the application
      if (jarDescr == null) {
        throw new EJBDeploymentException("ejb_2142",
          new Object[]{fileName, jarName, applicationName});
      }

      descriptors = jarDescr.getDDescriptors();
      //check if CMP 1.1 bean is updated
      for (int j = 0; j < descriptors.length; j++) {
        // Updating the class of a CMP 1.1 entity bean is refused; other CMP versions and bean
        // kinds fall through to the interface checks below.
        if (className.equals(descriptors[j].getClassName()) &&
          (descriptors[j] instanceof CMPEntityDescriptor) &&
            (((CMPEntityDescriptor) descriptors[j]).getCmpVersion() == 1)) {
          throw new EJBDeploymentException("ejb_2143",
            new Object[]{className, descriptors[j].getEjbName()});
        }
      }

      Class clas = null;
      try {
        clas = loader.loadClass(className);
      } catch (ClassNotFoundException cnfe) {
        throw new EJBDeploymentException("ejb_2140", cnfe);
      }
      //check if class is not an EJB Interface
	      if (ejbHomeClass.isAssignableFrom(clas)) {
        throw new EJBDeploymentException("ejb_2144",
          new Object[]{className, "javax.ejb.EJBHome"});
      }
      if (ejbObjectClass.isAssignableFrom(clas)) {
        throw new EJBDeploymentException("ejb_2144",
          new Object[]{className, "javax.ejb.EJBObject"});
      }
      if (ejbLocalHomeClass.isAssignableFrom(clas)) {
        throw new EJBDeploymentException("ejb_2144",
          new Object[]{className, "javax.ejb.EJBLocalHome"});
      }
      if (ejbLocalObjectClass.isAssignableFrom(clas)) {
        throw new EJBDeploymentException("ejb_2144",
          new Object[]{className, "javax.ejb.EJBLocalObject"});
      }
      File newFile = new File(classesDir, fileName);
      try {
        // Both paths are made canonical before comparing, so an entry name holding ".." segments
        // or resolving through links cannot land outside the classes directory. The copy happens
        // only after this check passes.
        if (!isInsideDirectory(classesDir, newFile)) {
          throw new IOException("File entry " + fileName + " resolves outside of " + classesDirPath);
        }
        AdminUtils.copyFile(file, newFile);
      } catch (IOException ioe) {
        throw new EJBFileOperationException("ejb_2145", new Object[]{fileName, classesDirPath},
                                             ioe);
      }
      try {
        // The stored configuration copy is updated as well as the work directory. Any failure
        // aborts the whole update, leaving files already copied in place.
        classesConfig.updateFileByKey(fileName, newFile, true);
      } catch (ConfigurationException ce) {
        throw new EJBConfigurationException("ejb_2146",
          new Object[]{"makeSingleFileUpdate(...)", applicationName, fileName}, ce);
      }
      //file copied
    } //for

    //recalculate classes
    try {
      // The CRC and index files are rebuilt once, after every entry has been copied.
      AdminUtils.updateCRCIndexForFolder(classesDir, "classes.crc", "classes.idx",
                                appRootDir, ejbConfig);
    } catch (IOException ioe) {

      throw new EJBFileOperationException("ejb_2108", new Object[]{applicationName}, ioe);
    } catch (ConfigurationException ce) {
      throw new EJBConfigurationException("ejb_2109", new Object[]{applicationName}, ce);
    }

    // No deploy info is returned here; the loader path is supplied by commitSingleFileUpdate.
    return null;
  }

  private static boolean isInsideDirectory(File dir, File file) throws IOException {
    String base = dir.getCanonicalPath();
    String target = file.getCanonicalPath();
    // The trailing separator keeps a sibling such as "classes2" from passing as inside "classes"
    // by plain prefix match.
    if (!base.endsWith(File.separator)) {
      base = base + File.separator;
    }
    return target.startsWith(base);
  }

  //nothing to do
  public void notifySingleFileUpdate(String applicationName, Configuration config, Properties props)
    throws WarningException {
  }

  //nothing to do
  public void prepareSingleFileUpdate(String applicationName)
    throws DeploymentException, WarningException {
  }



  public ApplicationDeployInfo commitSingleFileUpdate(String applicationName)
    throws WarningException {

    LOCATION.pathT("Commit SingleFileUpdate Begin... " + applicationName);

    String appWorkDir = null;
    try {
      appWorkDir = environment.getDeployCommunicator().getMyWorkDirectory(
        applicationName);
    } catch (IOException ioe) {
      throw new EJBWarningException("ejb_2100", new Object[]{applicationName,
        "commitSingleFileUpdate(...)"}, ioe);
    }
    File classesDir = new File(appWorkDir, "classes");

    ApplicationDeployInfo result = new ApplicationDeployInfo();

    // After the update, the classloader is given only the classes directory of the work directory.
    result.setFilesForClassloader(new String[]{classesDir.getPath()});

    return result;
  }



  //nothing to do
  public void rollbackSingleFileUpdate(String applicationName, Configuration config)
    throws WarningException {
  }

  /**
   * Called by deploy service. Every change of the additional application info is accepted.
   *
   * @param appName     the name of the application
   * @param addAppInfo  additional services-defined information
   * @exception DeploymentException the method can throw this exception if something goes wrong
   */
  public boolean acceptedAppInfoChange(String appName, AdditionalAppInfo addAppInfo) throws DeploymentException {
    return true;
  }

  /**
   *  Returns whether the change needs stopping of the application.
   *  @param addAppInfo   additional services-defined information
   *  @param appName      the name of the application
   */
  public boolean needStopOnAppInfoChanged(String appName, AdditionalAppInfo addAppInfo) {
    return false;
  }

  /**
   * Makes the change of the application without stopping it. If failover is enabled,
   * the beans of the application are checked for failover and passivation.
   *
   * @param appName       the name of the application
   * @param addAppInfo    additional services-defined information
   * @param configuration the configuration of the application
   * @exception DeploymentException the method can throw this exception if something goes wrong
   * @exception WarningException An exception holding warnings
   */
  public void makeAppInfoChange(String appName, AdditionalAppInfo addAppInfo,
                                Configuration configuration) throws WarningException, DeploymentException {

    ApplicationDescriptor appDescr = (ApplicationDescriptor) allApplications.get(appName);

    // Failover and passivation are checked only when failover is enabled and the application is
    // known. Otherwise the change is accepted without any check.
    if (appDescr != null && addAppInfo.isFailOverEnable()) {

      EJBJarDescriptor[] ejbJars = appDescr.getEJBJarDescriptors();
      Vector warnings = new Vector();
      checkFailoverAndPassivation(appName, ejbJars, warnings);

      if (warnings.size() != 0) {
        EJBWarningException toThrow = new EJBWarningException("ejb_2196", new Object[]{appName});
        toThrow.setWarnings(warnings);
        throw toThrow;
      }
    }
  }

  /**
   * Commits the app info changes made before.
   *
   * @param appName the name of the application
   */
  public void appInfoChangedCommit(String appName) throws WarningException {
  }

  /**
   * Rolls the app info changes back.
   *
   * @param appName the name of the application
   */
  public void appInfoChangedRollback(String appName) throws WarningException {
  }

  /**
   * Notifies that these info changes have been commited by the deployment service.
   *
   * @param appName the name of the application
   */
  public void notifyAppInfoChanged(String appName) throws WarningException {
  }


  /**
   * Gets the info of the container.
   */
  public ContainerInfo getContainerInfo() {
    return containerInfo;
  }

  /**
   * Returns an array of applications handled by this container.
   */
  public String[] listApplications() {
    LOCATION.pathT("List Applications Begin...");
    ApplicationDescriptor[] allDescrs = new ApplicationDescriptor[allApplications.size()];
    // The array is sized from the map first, so the result holds exactly one name per registered
    // application. The order follows the map's iteration order.
    allDescrs = (ApplicationDescriptor[]) allApplications.values().toArray(allDescrs);
    String[] result = new String[allDescrs.length];
    for (int i = 0; i < allDescrs.length; i++) {
      result[i] = allDescrs[i].getName();
    }
    return result;
  }
}
