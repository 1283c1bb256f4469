package com.sap.engine.services.ejb;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.ReferencedLoader;
import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.frame.core.load.res.JarsResource;
import com.sap.engine.lib.security.domain.ProtectionDomainFactory;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.ejb.deploy.DeployAdmin;
import com.sap.engine.services.ejb.deploy.EJBLoader;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.entity.pm.PersistenceManager;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseRemoteException;
import com.sap.engine.services.ejb.exceptions.ExceptionWrapperException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDescriptorException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBFileOperationException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBWarningException;
import com.sap.engine.services.ejb.session.stateless_sp5.StatelessContainerFP;
import com.sap.engine.services.ejb.util.AdminJNDIUtils;
import com.sap.engine.services.ejb.util.AdminUtils;
import com.sap.tc.logging.Category;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.Reference;

public class EJBAdmin implements ContainerInterface {

  private static final Category CATEGORY = EJBResourceAccessor.category;
  private static final char sepChar = File.separatorChar;
  private Environment environment = null;
  private DeployAdmin deployAdmin = null;
  private LoadContext classLoaderContext = null;
  private Hashtable allApplications = null;

  public boolean deployIiopSupport(String appName) throws java.rmi.RemoteException {
    if (!environment.isIIOPServiceStarted()) {
      return false;
    }
    DeployCommunicator deployCommunicator = environment.getDeployCommunicator();
    File clientJarsDir = null;
    File genJarsDir = null;
    Configuration ejbConfig = null;
    Configuration clientJarsConfig = null;
    Configuration genJarsConfig = null;
    Vector warnings = new Vector();
    try {
      String appRootDir = deployCommunicator.getMyWorkDirectory(appName);
      File appDir = new File(appRootDir);
      clientJarsDir = new File(appDir, "clientjars");
      genJarsDir = new File(appDir, "jars");
      File[] genJars = genJarsDir.listFiles();
      // listFiles returns null if the jars directory does not exist, and this loop would then
      // throw. That exception is caught below and reported as ejb_2168.
      for (int i = 0; i < genJars.length; i++) {
        if (containsIiopSupport(genJars[i])) {
          // A generated jar holding any "_Tie.class" entry counts as already having IIOP support,
          // so the whole method turns into a no-op that returns true.
          return true; // already deployed Iiop support, nothing to do !
        }
      }
      // start
      Configuration appConfig = deployCommunicator.startRuntimeChanges(appName);
      ApplicationDescriptor appDescr = (ApplicationDescriptor) allApplications.get(appName);
      ClassLoader appLoader = classLoaderContext.getClassLoader(appName);
      ClassLoader ejbLoader = classLoaderContext.getClassLoader("ejbGen" + appName);
      if (appDescr == null || appLoader == null || ejbLoader == null) {
        throw new EJBDeploymentException("ejb_2198", new Object[] { appName });
      }
      // app class paths
      String[] appClassPaths = deployAdmin.makeCompilerClassPaths(appName, appLoader, warnings);
      // ejb loader cross packages
      String[] ejbLoaderResources = ((ReferencedLoader) ejbLoader).getResourceNames();
      // Element 1 of the compiler class paths is taken as the base of the cross class path, and
      // each resource of the ejbGen loader is appended with a path separator. For example, base
      // "a.jar;" plus resources "x.jar" and "y.jar" gives "a.jar;x.jar;y.jar;".
      StringBuffer appCrossCP = new StringBuffer(appClassPaths[1]);
      for (int i = 0; i < ejbLoaderResources.length; i++) {
        appCrossCP.append(ejbLoaderResources[i]).append(File.pathSeparator);
      }
      String appCrossClassPath = appCrossCP.toString();

      // deploy support classes
      EJBJarDescriptor[] jarDescrs = appDescr.getEJBJarDescriptors();

      for (int i = 0; i < jarDescrs.length; i++) {
        EJBJarDescriptor jarDescr = jarDescrs[i];

        // Each EJB jar gets its own temp directory, named by the current time in milliseconds, so
        // generated support classes from different jars are kept apart.
        File tempDir = new File(appDir, "temp" + sepChar + "temp" + System.currentTimeMillis());
        HashSet clientJarComponents = new HashSet();
        deployAdmin.deploySupport(tempDir.getPath(), jarDescr, ejbLoader, appCrossClassPath, clientJarComponents, new String[] { "iiop" });

        File[] clientFiles = new File[clientJarComponents.size()];
        int cf = 0;
        for (Iterator it = clientJarComponents.iterator(); it.hasNext();) {
          String fileName = (String) it.next();
          clientFiles[cf++] = new File(tempDir, fileName);
        }
        String clientJarName = clientJarsDir.getPath() + sepChar + jarDescr.getClientJarName();
        try {
          // The client jar receives only the files that deploySupport listed as client components.
          // The gen_ jar below receives every class file found under the temp directory.
          deployAdmin.updateJar(clientJarName, clientFiles, null, tempDir.getPath());
        } catch (IOException ioe) {
          throw new EJBFileOperationException("ejb_2161", new Object[] { "clientjars/" + jarDescr.getClientJarName() }, ioe);
        }

        Vector vClassFiles = new Vector();
        deployAdmin.getClassFiles(tempDir, vClassFiles);
        File[] classFiles = (File[]) vClassFiles.toArray(new File[vClassFiles.size()]);
        String genJarName = genJarsDir.getPath() + sepChar + "gen_" + jarDescr.getJarName();
        try {
          deployAdmin.updateJar(genJarName, classFiles, null, tempDir.getPath());
        } catch (IOException ioe) {
          throw new EJBFileOperationException("ejb_2161", new Object[] { "jars/" + jarDescr.getJarName() }, ioe);
        }
      }
      // process Configurations
      File[] clientJars = clientJarsDir.listFiles();

      ejbConfig = appConfig.getSubConfiguration("ejb");
      clientJarsConfig = ejbConfig.getSubConfiguration("clientjars");
      genJarsConfig = ejbConfig.getSubConfiguration("jars");

      // add or update file entries
      updateFileEntries(clientJars, clientJarsConfig);
      // This passes the genJars array listed before any gen_ jar was updated, so a jar newly
      // created in this run is not in it. The CRC index update at line 149 rescans the folder
      // itself.
      updateFileEntries(genJars, genJarsConfig);
      // update CRC index files
      AdminUtils.updateCRCIndexForFolder(clientJarsDir, "clientjars.crc", "clientjars.idx", appDir, ejbConfig);
      AdminUtils.updateCRCIndexForFolder(genJarsDir, "jars.crc", "jars.idx", appDir, ejbConfig);
      // commit changes
      deployCommunicator.makeRuntimeChanges(appName, true);
    } catch (Exception ex) {
      // consistency check
      if (clientJarsDir != null && clientJarsConfig != null) {
        try {
          AdminUtils.makeConsistent(clientJarsDir, clientJarsConfig, ejbConfig, "clientjars.crc", "clientjars.idx", warnings);
        } catch (com.sap.engine.services.deploy.container.DeploymentException dex) {
          throw new BaseRemoteException("ejb_9008", new Object[] { clientJarsConfig.getPath(), ejbConfig.getPath() }, dex);
        }
      }
      if (genJarsDir != null && genJarsConfig != null) {
        try {
          AdminUtils.makeConsistent(genJarsDir, genJarsConfig, ejbConfig, "jars.crc", "jars.idx", warnings);
        } catch (com.sap.engine.services.deploy.container.DeploymentException dex) {
          throw new BaseRemoteException("ejb_9008", new Object[] { genJarsConfig.getPath(), ejbConfig.getPath() }, dex);
        }
      }
      // rollback
      try {
        // A rollback failure is only logged, so the original exception stays the cause that gets
        // reported.
        deployCommunicator.rollbackRuntimeChanges(appName);
      } catch (Exception e) {
        new ExceptionWrapperException(500, e).log();
      }
      throw new BaseRemoteException("ejb_2168", new Object[] { appName }, ex);
    }
    // done
    if (warnings.size() != 0) {
        // Warnings do not undo a committed change. The IIOP support is already stored, and the
        // warnings are raised only after the commit.
        EJBWarningException toThrow = new EJBWarningException("ejb_2197", new Object[] { appName });
        ((WarningException) toThrow).setWarnings(warnings);
        throw toThrow;
    }
    return true;
  }

  /**
   * This scans every entry of the jar. The finally block closes the jar on each path, including
   * the early return.
   */
  private boolean containsIiopSupport(File genJar) throws IOException {
    ZipFile jar = new ZipFile(genJar);
    try {
      ZipEntry entry;
      for (java.util.Enumeration e = jar.entries(); e.hasMoreElements(); ) {
        entry = (ZipEntry) e.nextElement();
        if (entry.getName().endsWith("_Tie.class")) {
          return true;
        }
      }
      return false;
    } finally {
      jar.close();
    }
  }

  /**
   * This builds the ejbGen loader for the application on top of the application loader and
   * registers it. It is a no-op for an application that has already started.
   */
  private void initApplication(ApplicationDescriptor appDescr, Vector warnings) throws DeploymentException {

    String applicationName = appDescr.getName();
    // Are all containers for the application are already initialized ?
    if (appDescr.isStarted()) {
      LOCATION.infoT("Trying to init loaded application " + applicationName);
      return;
    }
    String appRootDir = null;
    File jarsDir = null;
    CodeSource code = null;

    // Get the application work directory
    try {
      appRootDir = environment.getDeployCommunicator().getMyWorkDirectory(applicationName);
    } catch (IOException ioe) {
      throw new EJBFileOperationException("ejb_2100", new Object[] { applicationName, "initApplication(...)" }, ioe);
    }
    // Create CodeSource for further ProtectionDomain creation
    try {
      jarsDir = new File(appRootDir + sepChar + "jars");
      // The trailing "/-" makes the code source cover every file under the jars directory,
      // recursively, as a CodeSource URL pattern.
      URL url = new URL("file", "", jarsDir.getCanonicalPath() + "/-");
      code = new CodeSource(url, (Certificate[]) null);
    } catch (MalformedURLException malfe) {
      throw new EJBDeploymentException("ejb_2113", new Object[] { applicationName }, malfe);
    } catch (IOException ioe) {
      throw new EJBDeploymentException("ejb_2114", new Object[] { applicationName }, ioe);
    }
    // Unregister previous EJB Loader
    ReferencedLoader refLoader = (ReferencedLoader) appDescr.getEjbLoader();
    // A leftover loader is unregistered before a new one is created, so two loaders are never
    // registered under the same ejbGen name. It is also reported as a warning.
    if (refLoader != null) {
      warnings.add("EJBLoader for application " + applicationName + " is not null in initApplication!");
      try {
        classLoaderContext.unregister(refLoader);
      } catch(Exception e) {
        throw new EJBDeploymentException("ejb_2115", new Object[] { applicationName }, e);
      }
    }
    String ejbLoaderName = "ejbGen" + applicationName;
    ClassLoader appLoader = appDescr.getAppLoader();
    // Create ProtectionDomain
    ProtectionDomain protDomain =
      ProtectionDomainFactory.getFactory().registerApplicationProtectionDomain(ejbLoaderName + ":" + ejbLoaderName, code);
    ReferencedLoader ejbLoader = new EJBLoader(jarsDir.listFiles(), ejbLoaderName, appLoader,
                                               protDomain);
    // Add resources
    String[] addJars = appDescr.getOthersJars();
    // The other jars are added to the application loader, not to the EJB loader, so the EJB loader
    // reaches them through its parent.
    if (addJars != null && addJars.length != 0) {
      JarsResource jars = new JarsResource (addJars);
      ((ResourceLoader) appLoader).addResource(jars);
    }
    // Register EJB Loader
    try {
      // The loader is stored in the descriptor only after the loader and all its references have
      // registered. If this fails, the descriptor keeps its previous value.
      classLoaderContext.register(ejbLoader);
      classLoaderContext.registerReference(ejbLoaderName, "service:ejb");
      classLoaderContext.registerReference(ejbLoaderName, "service:connector");
      classLoaderContext.registerReference(ejbLoaderName, "interface:resourcecontext_api");
      classLoaderContext.registerReference(ejbLoaderName, "interface:resourceset_api");
      classLoaderContext.registerReference(ejbLoaderName, "interface:transactionext");
      classLoaderContext.registerReference(ejbLoaderName, "interface:security");
      classLoaderContext.registerReference(ejbLoaderName, "interface:cross");
      classLoaderContext.registerReference(ejbLoaderName, "library:opensql");
    } catch (Exception e) {
      throw new EJBDeploymentException("ejb_2116", new Object[] { applicationName }, e);
    }
    // Registration successfull. Assign EJBLoader to AppDescriptor.
    appDescr.setEjbLoader(ejbLoader);
  }

  private void prepareLoad(ApplicationDescriptor appDescr, String fpDeploy) throws DeploymentException {

    ClassLoader loader = appDescr.getEjbLoader();
    String applicationName = appDescr.getName();

    EJBJarDescriptor[] ejbjarDescriptors = appDescr.getEJBJarDescriptors();
    if (ejbjarDescriptors == null) {
      throw new EJBDescriptorException("ejb_2117", new Object[] { applicationName }, null);
    }

    for (int j = 0; j < ejbjarDescriptors.length; j++) {
      DeploymentDescriptor[] descriptors = ejbjarDescriptors[j].getDDescriptors();
      // Initialize descriptors
      for (int i = 0; i < descriptors.length; i++) {
        String bootClassName = null;
        try {
          String ejbName = descriptors[i].getEjbName();
          LOCATION.pathT("Loading Bean: " + ejbName);

          bootClassName = descriptors[i].getBootClassName();
          // In the fast-path deploy, every boot class name gets the suffix "FP". Stateless session
          // beans (session type 0) under SP5 or SP18 use the fixed StatelessContainerFP instead.
          if (fpDeploy != null) {
            bootClassName += "FP";
            if (descriptors[i] instanceof SessionDescriptor && ((SessionDescriptor) descriptors[i]).getSessionType() == 0 &&
                (fpDeploy.equals("SP5") || fpDeploy.equals("SP18"))) {
              bootClassName = "com.sap.engine.services.ejb.session.stateless_sp5.StatelessContainerFP";
            }
          }
          // This requires the EJB loader set by initApplication, so prepareLoad must run after it.
          // Each boot class needs a public no-arg constructor and must implement ContainerBoot.
          Class bootClass = loader.loadClass(bootClassName);
          ContainerBoot containerBoot = (ContainerBoot) bootClass.newInstance();

          descriptors[i].setContainerBoot(containerBoot);

          // now the bootstrap may check if all referenced objects are found
          containerBoot.init(environment, applicationName, descriptors[i], loader);
        } catch (NoClassDefFoundError ncdfe) {
          throw new EJBDeploymentException("ejb_2118", new Object[] { bootClassName }, ncdfe);
        } catch (ClassNotFoundException cnfe) {
          throw new EJBDeploymentException("ejb_2118", new Object[] { bootClassName }, cnfe);
        } catch(ContainerInitializationException cie) {
          throw new EJBDeploymentException("ejb_2119", new Object[] { bootClassName }, cie);
        } catch (InstantiationException ie) {
          throw new EJBDeploymentException("ejb_2120", new Object[] { bootClassName }, ie);
        } catch (IllegalAccessException iae) {
          throw new EJBDeploymentException("ejb_2121", new Object[] { bootClassName }, iae);
        }
      }
    }
  }

  /**
   * This binds the homes and creates the persistence managers. Failures become warnings and never
   * abort the load. Each containerBoot comes from prepareLoad.
   */
  private void commitLoad(ApplicationDescriptor appDescr, String fpDeploy, Vector warnings) throws DeploymentException {

    ClassLoader loader = appDescr.getEjbLoader();
    String applicationName = appDescr.getName();

    EJBJarDescriptor[] ejbjarDescriptors = appDescr.getEJBJarDescriptors();
    if (ejbjarDescriptors == null) {
      warnings.add("Cannot commitLoad for application " + applicationName + ", because ApplicationDescriptor is wrong.");
      return;
    }
    Context naming = null;
    try {
      naming = environment.getNewNamingContext();
    } catch (NamingException ne) {
      LOCATION.traceThrowableT(500, null, ne);
      warnings.add("EJB Service cannot commit load of application " + applicationName + ", because of JNDI problems.");
      return;
    }

    for (int j = 0; j < ejbjarDescriptors.length; j++) {

      DeploymentDescriptor[] descriptors = ejbjarDescriptors[j].getDDescriptors();
      // Bind homes of the beans
      for (int i = 0; i < descriptors.length; i++) {
        ContainerBoot containerBoot = descriptors[i].getContainerBoot();
        String ejbName = descriptors[i].getEjbName();
        try {
          EJBHome ejbHome = containerBoot.getEJBHome();
          EJBLocalHome ejbLocalHome = containerBoot.getEJBLocalHome();
          String jndiName = descriptors[i].getJndiName();
          // Register for RFC
          boolean stateless = false;
          boolean stateful = false;
          if (descriptors[i] instanceof SessionDescriptor) {
            SessionDescriptor sessDescr = (SessionDescriptor) descriptors[i];
            if (sessDescr.getSessionType() == 0) {
              stateless = true;
            } else {
              stateful = true;
            }
          }
          boolean boundLocal = false;
          // The local home is bound under "localejbs/". When both homes exist, only the local home
          // is registered for RFC.
          if (ejbLocalHome != null) {
            LOCATION.pathT("Binding: " + ejbName + " >>> LOCAL JNDI name: " + jndiName);
            AdminJNDIUtils.bind(naming, "localejbs/" + jndiName, ejbLocalHome);
            // Register for RFC
            if (stateless) {
              registerRfcReference(ejbLocalHome, naming, "rfcaccessejb/", jndiName, "stateless local");
            } else if (stateful) {
              registerRfcReference(ejbLocalHome, naming, "rfcaccessejb_stateful/", jndiName, "stateful local");
            }
            boundLocal = true;
          }
          if (ejbHome != null) {
            LOCATION.pathT("Binding: " + ejbName + " >>> JNDI name: " + jndiName);
            AdminJNDIUtils.bind(naming, jndiName, ejbHome);
            if (stateless && fpDeploy != null && (fpDeploy.equals("SP5") || fpDeploy.equals("SP18"))) {
              // This cast matches the boot class that prepareLoad picks for stateless beans under
              // SP5 or SP18.
              EJBHome serverEjbHome = ((StatelessContainerFP) containerBoot).getServerEJBHome();
              LOCATION.pathT("Binding: " + ejbName + " >>> ejbCosNaming JNDI name: " + jndiName);
              AdminJNDIUtils.bind(naming, "ejbCosNaming/" + jndiName, serverEjbHome);
            }
            // Register for RFC only when EJBHome is bound but EJBLocalHome is not bound
            if (!boundLocal) {
              if (stateless) {
                registerRfcReference(ejbHome, naming, "rfcaccessejb/", jndiName, "stateless remote");
              } else if (stateful) {
                registerRfcReference(ejbHome, naming, "rfcaccessejb_stateful/", jndiName, "stateful remote");
              }
            }
          }
        } catch (NamingException ne) {
          LOCATION.traceThrowableT(500, null, ne);
          warnings.add("Cannot bind EJBHome and/or EJBLocalHome for bean: " + ejbName + ".");
        } catch (Exception e) {
          LOCATION.traceThrowableT(500, null, e);
          warnings.add("Cannot bind EJBHome and/or EJBLocalHome for bean: " + ejbName + ". Probably its jndi-name is not correct.");
        }
      }
      AbstractSchema absSchema = ejbjarDescriptors[j].getAbstractSchema();
      if (!absSchema.isEmpty()) {
        PersistenceManager pm = null;
        try {
          pm = new PersistenceManager(environment, absSchema, loader, applicationName);
        } catch (BaseEJBException ejbEx) {
          ejbEx.trace(LOCATION);
          warnings.add(ejbEx.toString());
        }
        // A null manager means construction failed and has already been turned into a warning. The
        // schema is then left without a manager.
        if (pm != null) {
          absSchema.setPersistenceManager(pm);
          pm.initDataSource(absSchema.useSelectForUpdate());
        }
      }
    }
  }

  private static void registerRfcReference(Object ejbHome, Context naming, String rfcSubcontext, String jndiName, String refDescription) throws NamingException {
    // Register for RFC
    // JNDI registration
    Reference r = new Reference(refDescription, "com.sap.engine.services.ejb.EJBHomeFactory", "");
    AdminJNDIUtils.bind(naming, rfcSubcontext + jndiName, r);
    // object registration
    String trimmedJndiName = AdminUtils.trimLeadingChars(jndiName, '/');
    EJBHomeFactory.registerHome(rfcSubcontext + trimmedJndiName, ejbHome);
  }

  private void initPools(ApplicationDescriptor appDescr, Vector warnings) {
    Object synch = new Object();
    ApplicationThreadInitializer initializer =
      new ApplicationThreadInitializer(synch, appDescr, warnings);
    try {
      // The worker is started while this thread holds the monitor of synch, and wait releases it.
      // This only returns if the initializer notifies on synch, so a notify that comes before the
      // wait cannot be lost.
      synchronized (synch) {
        environment.getThreadSystem().startThread(initializer, false);
        synch.wait();
      }
    } catch (InterruptedException iex) {
      CATEGORY.logThrowableT(400, LOCATION, "Initialization of container pool interrupted. Pool may be not initialized.", iex);
      warnings.add("Initialization of container pool interrupted. Pool may be not initialized.");
    }
  }

  private void destroyContainers(ApplicationDescriptor appDescr, Vector warnings) {
    Object synch = new Object();
    // Destroy the containers in a separate thread and wait for it to finish
    ApplicationThreadDestroyer destroyer =
      new ApplicationThreadDestroyer(synch, appDescr, warnings);
    try {
      // This uses the same handshake as initPools: it holds synch, starts the destroyer, and waits
      // until the destroyer notifies.
      synchronized (synch) {
        environment.getThreadSystem().startThread(destroyer, false);
        synch.wait();
      }
    } catch (InterruptedException iex) {
      CATEGORY.logThrowableT(400, LOCATION, "Destroy containers operation interrupted. Maybe not all application data is consistent.", iex);
      warnings.add("Destroy containers operation interrupted. Maybe not all application data is consistent.");
    }
  }

}
