/*
 * Carries out the EJB container's part of the deploy service's container protocol: deploy, full
 * update, single-class update, start, stop and remove of applications built from EJB jars. Each
 * known application is an ApplicationDescriptor in allApplications, keyed by name, and its work
 * folders (backup, applicationjars, clientjars, jars, altdds, classes) are mirrored into an "ejb"
 * configuration together with CRC index files, so downloadApplicationFiles can rebuild them later.
 * Starting runs prepareStart's fixed chain: parse the backup jars, bind bean environment contexts,
 * create or verify tables, register the ejbGen loader, instantiate container boots, bind homes and
 * fill pools. commitStop reverses it by unbinding names, destroying containers and unregistering
 * the loader, while remove drops the descriptor for good.
 */
package com.sap.engine.services.ejb;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.frame.state.ServiceState;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.ejb.deploy.DeltaDeployAdmin;
import com.sap.engine.services.ejb.deploy.DeployAdmin;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.entity.pm.PersistenceManager;
import com.sap.engine.services.ejb.entity.pm.PersistentCache;
import com.sap.engine.services.ejb.exceptions.deployment.EJBConfigurationException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBFileOperationException;
import com.sap.engine.services.ejb.runtime.ContainerRuntime;
import com.sap.engine.services.ejb.runtime.EJBAdminCallback;
import com.sap.engine.services.ejb.util.AdminUtils;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBWarningException;
import com.sap.engine.frame.core.load.ReferencedLoader;
import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.frame.core.load.res.JarsResource;
import com.sap.engine.lib.security.domain.ProtectionDomainFactory;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.ejb.deploy.EJBLoader;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseRemoteException;
import com.sap.engine.services.ejb.exceptions.ExceptionWrapperException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDescriptorException;
import com.sap.engine.services.ejb.session.stateless_sp5.StatelessContainerFP;
import com.sap.engine.services.ejb.util.AdminJNDIUtils;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.HashSet;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.Reference;
import com.sap.engine.interfaces.ejb.locking.EJBLocking;
import com.sap.engine.services.applocking.TableLocking;
import com.sap.engine.services.deploy.ear.common.ComponentReference;
import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.entity.pm.lock.EJBLockingImpl;
import com.sap.engine.services.ejb.handle.ServerHandleDelegate;
import java.util.StringTokenizer;
import javax.ejb.EJBException;
import javax.ejb.spi.HandleDelegate;
import javax.naming.NameNotFoundException;
import javax.naming.StringRefAddr;
import org.omg.CORBA.ORB;
import com.sap.engine.services.ejb.deploy.orMappingVerifier.AbstractSchemaVerifier;
import com.sap.engine.services.ejb.deploy.tools.sql.StatementGeneratorsHolder;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.ejb.util.MDBHelper;
import com.sap.engine.services.deploy.container.ExportInfo;
import com.sap.engine.services.deploy.container.ProgressListener;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import java.util.Collection;

/**
 * Most state lives in the Hashtables and Vector below. The deploy service drives each operation as
 * a prepare, make or commit, and rollback sequence, and several of these steps only log or do
 * nothing, so the real work sits in needUpdate/makeUpdate, deploy, prepareStart, commitStop and
 * remove.
 */
public class EJBAdmin implements ContainerInterface {

    /**
     * Trace location used for path, info and debug messages throughout this class.
     */
    private static final Location LOCATION = Location.getLocation(EJBAdmin.class);

    /**
     * Shared category from EJBResourceAccessor; used here for messages that are logged, not just
     * traced, such as unlinkable references.
     */
    private static final Category CATEGORY = EJBResourceAccessor.category;

    /**
     * Reported to the deploy service through containerInfo and also compared, as the literal
     * "EJBContainer", with FileUpdateInfo.getContainerName() in makeSingleFileUpdate, so the two
     * values must stay equal or every single-file update is skipped.
     */
    private static final String CONTAINER_NAME = "EJBContainer";

    /**
     * Archives whose names end in ".jar" are the ones this container claims from an application.
     */
    private static final String[] FILE_EXTENSIONS = {".jar"};
    /**
     * Handed unchanged to ContainerInfo.setPriority in the constructor.
     */
    private static final int APP_PRIORITY = 80;

    /**
     * The same prefix is written as a literal in commitLoad, findEjbLocalRefLink and
     * unbindBeanHomes; binding and unbinding only line up while all of them use the same text.
     */
    public static final String LOCAL_EJBS_CONTEXT = "localejbs/";
    /**
     * Stateless session homes get an RFC reference under this prefix in commitLoad, and
     * unbindBeanHomes removes it again, also using the literal text.
     */
    public static final String RFC_ACCESS_EJB_CONTEXT = "rfcaccessejb/";
    /**
     * Stateful session homes get their RFC reference under this prefix in commitLoad.
     */
    public static final String RFC_ACCESS_EJB_STATEFUL_CONTEXT = "rfcaccessejb_stateful/";
    /**
     * In commitLoad, stateless beans whose stored FP is "SP5" or "SP18" also have their server
     * home bound under this prefix, and unbindBeanHomes unbinds it for all stateless beans.
     */
    public static final String EJB_COS_NAMING_CONTEXT = "ejbCosNaming/";

    /**
     * Factory class named in every RFC Reference built by registerRfcReference, which spells the
     * same class name as a literal.
     */
    private static final String EJB_HOME_FACTORY = "com.sap.engine.services.ejb.EJBHomeFactory";
    public static final String SERVICE_PROPERTY_LOCAL_BEANS_CLASSLOADER = "ChangeContextClassLoaderForLocalBeans";

    /**
     * Each application's generated-code loader is named this prefix plus the application name,
     * e.g. "ejbGen" + "shop" gives "ejbGenshop"; initApplication, deployIiopSupport and the local
     * reference lookups build that name with the same literal.
     */
    private static final String EJBLOADER_PREFIX = "ejbGen";

    /**
     * Loader of the EJB service itself; initApplication registers a reference from every ejbGen
     * loader to it.
     */
    public static final String SERVICE_EJB_LOADER = "service:ejb";

    /**
     * These loader names match the literals passed to registerReference in initApplication, one
     * reference each from the ejbGen loader.
     */
    private static final String SERVICE_CONNECTOR_LOADER = "service:connector";
    private static final String INTERFACE_RESOURCECONTEXT_LOADER = "interface:resourcecontext_api";
    private static final String INTERFACE_RESOURCESET_LOADER = "interface:resourceset_api";
    private static final String INTERFACE_TRANSACTIONEXT_LOADER = "interface:transactionext";
    private static final String INTERFACE_SECURITY_LOADER = "interface:security";
    private static final String INTERFACE_CROSS_LOADER = "interface:cross";
    private static final String LIBRARY_OPENSQL_LOADER = "library:opensql";
    public static final String LIBRARY_ADD_EJB_LOADER = "library:add_ejb";

    /**
     * Property keys exchanged between needUpdate and makeUpdate; makeUpdate reads the same keys as
     * literals through AdminUtils.getValues.
     */
    public static final String UPDATE_APPLICATION_DEPLOYED = "app_deployed";
    /**
     * Each value is a ';'-terminated list of jar file names, e.g. "a.jar;b.jar;".
     */
    public static final String UPDATE_CHANGED_JARS = "changed_jars";
    public static final String UPDATE_REMOVED_JARS = "removed_jars";
    public static final String UPDATE_ADDED_JARS = "added_jars";

    /**
     * Method names passed as message arguments into the exceptions thrown below.
     */
    private static final String METHOD_NEED_UPDATE = "needUpdate(...)";
    private static final String METHOD_MAKE_UPDATE = "makeUpdate(...)";
    private static final String METHOD_NOTIFY_RUNTIME_CHANGES = "notifyRuntimeChanges(...)";
    private static final String METHOD_INIT_APPLICATION = "initApplication(...)";
    private static final String METHOD_FIND_EJB_REF_LINK = "findEjbRefLink(...)";

    private static final String METHOD_GET_APPLICATION_JARS = "getApplicationJars(...)";
    private static final String METHOD_GET_APPLICATION_JARS_LOCAL = "getApplicationJarsLocal(...)";
    private static final String METHOD_DEPLOY = "deploy(...)";
    private static final String METHOD_DOWNLOAD_APPLICATION_FILES = "downloadApplicationFiles(...)";

    private static final String METHOD_PREPARE_START = "prepareStart(...)";
    private static final String METHOD_PREPARE_STOP = "prepareStop(...)";
    private static final String METHOD_COMMIT_STOP = "commitStop(...)";
    private static final String METHOD_REMOVE = "remove(...)";

    private static final String METHOD_GET_RESOURCES_FOR_TEMP_LOADER = "getResourcesForTempLoader(...)";

    private static final String METHOD_MAKE_SINGLE_FILE_UPDATE = "makeSingleFileUpdate(...)";
    private static final String METHOD_COMMIT_SINGLE_FILE_UPDATE = "commitSingleFileUpdate(...)";

    /**
     * Platform file separator used to join work-folder paths by hand.
     */
    private static final char sepChar = File.separatorChar;

    /**
     * Service environment giving access to the deploy communicator, naming, thread system,
     * security and table locking; set once in the constructor.
     */
    private Environment environment = null;
    /**
     * Parses EJB jars and generates container code; used by deploy, prepareStart, the update path
     * and deployIiopSupport.
     */
    private DeployAdmin deployAdmin = null;
    /**
     * Handles makeUpdate's delta regeneration and is built on the same DeployAdmin instance.
     */
    private DeltaDeployAdmin deltaDeployAdmin = null;

    /**
     * Built once in the constructor and returned as is by getContainerInfo.
     */
    private ContainerInfo containerInfo = null;

    /**
     * Core load context used to find, register and unregister class loaders and to add references
     * between them.
     */
    private LoadContext classLoaderContext = null;

    /**
     * Application name to ApplicationDescriptor. deploy and prepareStart put entries, makeUpdate
     * and buildAppDescriptorBeforeUpdate replace them, rollbackUpdate restores them and remove
     * drops them; every lookup method in this class reads from it.
     */
    private Hashtable allApplications = null;

    /**
     * Holds the descriptor an application had before makeUpdate, so rollbackUpdate can put it
     * back; commitUpdate discards it.
     */
    private Hashtable backupDescriptors = null;

    /**
     * Key "app*jar*bean*contextName/beanJndi/java:comp/env/" to the EJBeanReference that could not
     * be resolved yet; createBeanContexts retries these entries each time an application starts
     * and removes the ones it manages to bind.
     */
    private Hashtable notLinkedEjbRefs = null;
    /**
     * Same key format for unresolved local references; createBeanContexts only reports that such
     * entries exist and does not retry them.
     */
    private Hashtable notLinkedEjbLocalRefs = null;

    /**
     * Listeners told about deployed and removed applications; commitDeploy and remove drop any
     * callback that fails with a non-remote exception.
     */
    private Vector ejbCallbacks = null;

    /**
     * Only stored and returned here; nothing in this class calls it.
     */
    private ManagementListener managementListener = null;

    /**
     * Needs the service and core contexts of the environment to be ready, since the loader context
     * and service state are read right away.
     */
    public EJBAdmin(Environment _environment) {
        environment = _environment;
        ServiceState serviceState = environment.getServiceContext().getServiceState();
        classLoaderContext = environment.getCoreContext().getLoadContext();
        // The add_ejb library loader is handed to AdminUtils before DeployAdmin is created, so
        // that setup is already done when DeployAdmin is built.
        ClassLoader add_ejb_loader = classLoaderContext.getClassLoader(LIBRARY_ADD_EJB_LOADER);
        AdminUtils.initMFKSources(add_ejb_loader);
        deployAdmin = new DeployAdmin(environment);
        // The delta admin receives the same DeployAdmin, so updates and full deploys share one
        // parser and generator.
        deltaDeployAdmin = new DeltaDeployAdmin(environment, deployAdmin);
        //create the ContainerInfo object which will store all information required
        //from the Deploy Service including the name of the Container, the extensions of the
        //application archives to be served by the Container and their priority
        containerInfo = new ContainerInfo();
        // The container name set here is what the deploy service uses to route archives and
        // single-file updates to this container.
        containerInfo.setName(CONTAINER_NAME);
        containerInfo.setFileExtensions(FILE_EXTENSIONS);
        containerInfo.setPriority(APP_PRIORITY);
        containerInfo.setJ2EEContainer(true);
        containerInfo.setJ2EEModuleName("ejb");
        containerInfo.setServiceName(serviceState.getServiceName());
        containerInfo.setModuleName(null);
        // Declares single-file update support, which is what lets the deploy service call
        // makeSingleFileUpdate and commitSingleFileUpdate.
        containerInfo.setSupportingSingleFileUpdate(true);
        allApplications = new Hashtable();
        backupDescriptors = new Hashtable();

        notLinkedEjbRefs = new Hashtable();
        notLinkedEjbLocalRefs = new Hashtable();

        ejbCallbacks = new Vector();
    }

    public DeployAdmin getDeployAdmin() {
        return deployAdmin;
    }

    public ManagementListener getManagementListener() {
        return managementListener;
    }

    public void setManagementListener(ManagementListener managementListener) {
        this.managementListener = managementListener;
    }

    /**
     * Callbacks are stored in registration order and notified in that order by commitDeploy and
     * remove.
     */
    public void addEJBAdminCallback(EJBAdminCallback callback) {
        ejbCallbacks.add(callback);
    }

    public void removeEJBAdminCallback(EJBAdminCallback callback) {
        ejbCallbacks.remove(callback);
    }

    /**
     * Returns a new array filled from the table's current values, so later deploys or removals do
     * not change an array already handed out.
     */
    public ApplicationDescriptor[] getAllApplications() {
        return (ApplicationDescriptor[]) allApplications.values().toArray(new ApplicationDescriptor[allApplications.size()]);
    }

    public ApplicationDescriptor getApplicationDescriptor(String appName) {
        return (ApplicationDescriptor) allApplications.get(appName);
    }

    /**
     * Returns whichever descriptor the Hashtable enumeration yields first, which depends on hash
     * order, or null when no application is known.
     */
    public ApplicationDescriptor getRandomApplicationDescriptor() {
        Enumeration en = allApplications.elements();
        if (!en.hasMoreElements()) {
            return null;
        }
        return (ApplicationDescriptor) en.nextElement();
    }

    /**
    * @param        appName         name of application
    * @param        jarName         name of the EJB jar
    * @param        beanName        name of bean
    * @return       container run-time for the bean or null if don't exist
    */
    public ContainerRuntime getBeanContainer(String appName, String jarName, String beanName) {
        EJBJarDescriptor[] ejbJarDescrs;
        DeploymentDescriptor[] descriptors;
        // A null result means either an unknown application or no bean of that name in the given
        // jar; jar and bean names are compared with equals, so case matters.
        ApplicationDescriptor appDescr = (ApplicationDescriptor) allApplications.get(appName);
        if (appDescr != null) {
            ejbJarDescrs = appDescr.getEJBJarDescriptors();
            for(int j=0; j<ejbJarDescrs.length; j++) {
                if (ejbJarDescrs[j].getJarName().equals(jarName)) {
                    descriptors = ejbJarDescrs[j].getDDescriptors();
                    for(int i=0; i<descriptors.length; i++) {
                        if (descriptors[i].getEjbName().equals(beanName)) {
                            return (ContainerRuntime) descriptors[i].getContainerBoot();
                        }
                    }
                }
            }
            return null;
        }else{
            return null;
        }
    }

    /**
    * @param        appName         name of application
    * @param        jarName         name of the EJB jar
    * @param        beanName        name of bean
    * @return       deployment descriptor of the bean or null if don't exist
    */
    public DeploymentDescriptor getDeploymentDescriptor(String appName, String jarName, String beanName) {
        EJBJarDescriptor[] ejbJarDescrs;
        DeploymentDescriptor[] descriptors;
        // Same walk as getBeanContainer, but returns the descriptor itself instead of its
        // container boot.
        ApplicationDescriptor appDescr = (ApplicationDescriptor) allApplications.get(appName);
        if (appDescr != null) {
            ejbJarDescrs = appDescr.getEJBJarDescriptors();
            for(int j=0; j<ejbJarDescrs.length; j++) {
                if (ejbJarDescrs[j].getJarName().equals(jarName)) {
                    descriptors = ejbJarDescrs[j].getDDescriptors();
                    for(int i=0; i<descriptors.length; i++) {
                        if (descriptors[i].getEjbName().equals(beanName)) {
                            return descriptors[i];
                        }
                    }
                }
            }
            return null;
        }else{
            return null;
        }
    }

    /**
     * Returns deployment descriptor of the bean that has a given JNDI name.
     *
     * @param        jndiName         the JNDI name of the bean
     * @return       deployment descriptor or null if cannot be found
     */
    public DeploymentDescriptor getDeploymentDescriptor(String jndiName) {
        EJBJarDescriptor[] ejbJars;
        DeploymentDescriptor[] dd;
        // Walks every application in Hashtable order and returns the first bean whose JNDI name
        // matches, so when two applications use the same JNDI name the winner depends on that
        // order.
        for (Enumeration enumeration = allApplications.elements(); enumeration.hasMoreElements();) {
            ApplicationDescriptor appDescr = (ApplicationDescriptor)enumeration.nextElement();
            ejbJars = appDescr.getEJBJarDescriptors();
            for (int i =0; i < ejbJars.length; i++) {
                dd = ejbJars[i].getDDescriptors();
                for (int j =0; j < dd.length; j++) {
                    if (dd[j].getJndiName().equals(jndiName)) {
                        return dd[j];
                    }
                }
            }
        }
        return null;
    }

    public PersistentCache getPersistentCache(String appName, String jarName, String beanName) throws RemoteException {
        EJBJarDescriptor[] ejbJarDescrs;
        PersistenceManager pm;
        DeploymentDescriptor[] descriptors;
        // Expects the named bean to be a CMP entity bean in a jar whose abstract schema already
        // has a persistence manager; commitLoad attaches that manager when the application starts.
        ApplicationDescriptor appDescr = (ApplicationDescriptor) allApplications.get(appName);
        if (appDescr != null) {
            ejbJarDescrs = appDescr.getEJBJarDescriptors();
            for(int j=0; j<ejbJarDescrs.length; j++) {
                if (ejbJarDescrs[j].getJarName().equals(jarName)) {
                    pm = ejbJarDescrs[j].getAbstractSchema().getPersistenceManager();
                    descriptors = ejbJarDescrs[j].getDDescriptors();
                    for(int i=0; i<descriptors.length; i++) {
                        if (descriptors[i].getEjbName().equals(beanName)) {
                                return pm.getPersistentCache(((CMPEntityDescriptor) descriptors[i]).getId());
                        }
                    }
                }
            }
            return null;
        }else{
            return null;
        }
    }

    public boolean needUpdate(File[] archiveFiles,ContainerDeploymentInfo deployInfo, Properties props)
                                                 throws DeploymentException, WarningException {
        // Sorts incoming jars against the backup folder by file name only: a name found in backup
        // is "changed", a missing one "added", and a backup name absent from the new set
        // "removed". Example: backup {a.jar, b.jar}, new {b.jar, c.jar} gives changed "b.jar;",
        // added "c.jar;", removed "a.jar;", and the method returns true.
        String applicationName=deployInfo.getApplicationName();

        LOCATION.pathT("Need Update Begin... " + applicationName);

        Configuration appConfig = deployInfo.getConfiguration();

        //Download deploy files from Central Configuration
        boolean existsSubConfigurationEjb = false;

        try {
            // Pulls the stored files into the local work folders first, so the backup folder
            // compared below reflects the configuration and not a stale local copy.
            if (appConfig.existsSubConfiguration("ejb")){
                existsSubConfigurationEjb = true;
                downloadApplicationFiles(applicationName, appConfig);
            }
        } catch (ConfigurationException ce) {
            throw new EJBConfigurationException("ejb_2184",
                                                new Object[]{METHOD_NEED_UPDATE, applicationName}, ce);
        }

        String appWorkDir = null;
        try {
            appWorkDir = environment.getDeployCommunicator().getMyWorkDirectory(applicationName);
        } catch (IOException ioe) {
            throw new EJBFileOperationException("ejb_2100",
                                                new Object[]{applicationName, METHOD_NEED_UPDATE}, ioe);
        }
        // Work directory layout used throughout: <workDir>/backup holds the original jars, and the
        // other folders hold derived files.
        File appRootDir = new File(appWorkDir);

        File backupDir = new File(appRootDir, "backup");

        File[] backupJars = null;

        int oldJarsLength = -1;

        ApplicationDescriptor oldAppDescr = (ApplicationDescriptor)allApplications.get(applicationName);

        // Without an in-memory descriptor, one is rebuilt from the backup jars so makeUpdate finds
        // an old descriptor; when either the backup folder or the ejb subconfiguration is absent,
        // returning true lets makeUpdate take its fresh-deploy path.
        if (oldAppDescr == null) {
            if (backupDir.exists() && existsSubConfigurationEjb) {
                //build the application descriptor from the backed up jars
                backupJars = backupDir.listFiles();
                oldJarsLength = backupJars.length;

                InputStream[] altDDStreams = getAltDDStreams(appRootDir, backupJars);
                buildAppDescriptorBeforeUpdate(deployInfo, backupJars, altDDStreams);
            } else{
                //Application is not deployed in EJB Container so no update will be made ...
                LOCATION.infoT("Request for update of application " + applicationName + " which is not deployed " +
                                    "in EJB Container. The update operation will deploy it.");
                return true;
            }
        } else {
            // The backup folder is expected to exist for a known application, since deploy creates
            // it.
            backupJars = backupDir.listFiles();
            oldJarsLength = backupJars.length;
        }

        int newJarsLength = archiveFiles.length;

        StringBuffer removedJars = new StringBuffer();
        StringBuffer changedJars = new StringBuffer();
        StringBuffer addedJars = new StringBuffer();
        String jarName = null;
        boolean found = false;
        File jarFile = null;
        // Equal names count as changed even when the content is identical; contents are not
        // compared.
        for (int i = 0; i < newJarsLength; i++) {
            jarName = archiveFiles[i].getName();
            jarFile = new File(backupDir, jarName);
            if (jarFile.exists()) {
                changedJars.append(jarName).append(";");
            } else {
                addedJars.append(jarName).append(";");
            }
        }

        // Nested scan over old times new names; fine for the few jars of one application.
        for (int i = 0; i < oldJarsLength; i++) {
            jarName = backupJars[i].getName();
            found = false;
            for (int j = 0; j < newJarsLength; j++) {
                if (jarName.equals(archiveFiles[j].getName())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                removedJars.append(jarName).append(";");
            }
        }

        // Only the case with no incoming jars and an empty backup leaves all three lists empty and
        // returns false.
        boolean result = false;
        if (removedJars.length() > 0) {
            props.put(UPDATE_REMOVED_JARS, removedJars.toString());
            result = true;
        }
        if (changedJars.length() > 0) {
            props.put(UPDATE_CHANGED_JARS, changedJars.toString());
            result = true;
        }
        if (addedJars.length() > 0) {
            props.put(UPDATE_ADDED_JARS, addedJars.toString());
            result = true;
        }

        return result;
    }

    private void buildAppDescriptorBeforeUpdate(ContainerDeploymentInfo deployInfo,
                                                File[] backupJars,
                                                InputStream[] altDDStreams) throws DeploymentException {
        // Rebuilds the pre-update descriptor from backup jars: each jar is parsed with the
        // application loader currently registered under the application name, then gets the index
        // stored for it under ejb/jarindexes.
        String applicationName = deployInfo.getApplicationName();
        Configuration appConfig = deployInfo.getConfiguration();

        int oldJarsLength = backupJars.length;
        Vector warnings = new Vector();
        // May be null when the application has no registered loader on this node; it is passed to
        // parseSingleJar unchanged.
        ClassLoader oldAppLoader = classLoaderContext.getClassLoader(applicationName);
        ApplicationDescriptor appDescr = new ApplicationDescriptor(applicationName);
        EJBJarDescriptor[] ejbjarDescriptors = new EJBJarDescriptor[oldJarsLength];
        // altDDStreams lines up with backupJars index by index; an entry is null when a jar has no
        // stored alternative descriptor.
        for (int j = 0; j < oldJarsLength; j++) {
            ejbjarDescriptors[j] = deployAdmin.parseSingleJar(backupJars[j], altDDStreams[j],
                                                              warnings, oldAppLoader, applicationName,
                                                              false, null, false, null);
        }

        //get <ejb> subconfiguration for this application
        Configuration ejbConfig = null;
        Configuration jarIndexesConfig = null;
        try {
            ejbConfig = appConfig.getSubConfiguration("ejb");
            jarIndexesConfig = ejbConfig.getSubConfiguration("jarindexes");
        } catch (ConfigurationException ce) {
            throw new EJBConfigurationException("ejb_2104",
                                                new Object[]{METHOD_NEED_UPDATE, applicationName}, ce);
        }

        Integer jarIndex;
        // Jar indexes come from configuration rather than from order, because listFiles order is
        // not guaranteed to match the order used at deploy time.
        for (int j = 0; j < oldJarsLength; j++) {
            try {
                jarIndex = (Integer)jarIndexesConfig.getConfigEntry(
                                        ejbjarDescriptors[j].getJarName());
            } catch (ConfigurationException ce) {
                throw new EJBConfigurationException("ejb_2131",
                                                    new Object[]{ejbjarDescriptors[j].getJarName(),
                                                    applicationName}, ce);
            }
            ejbjarDescriptors[j].setJarIndex(jarIndex);
        }

        appDescr.setEJBJarDescriptors(ejbjarDescriptors);
        // Registering the rebuilt descriptor is what lets makeUpdate see an old descriptor right
        // after needUpdate returns.
        allApplications.put(applicationName, appDescr);
    }

    public boolean needStopOnUpdate(File[] archiveFiles,
                                    ContainerDeploymentInfo deployInfo,Properties props)
            throws DeploymentException, WarningException {
        //EJB Container will always return true - it should initiate full
        //application stop before doing the update operation
        return true;
    }
 // HashTable <String> -> <ApplicationDescriptor>

    public ApplicationDeployInfo makeUpdate(File[] archiveFiles, ContainerDeploymentInfo deployInfo, Properties props) throws DeploymentException {
        // With no old descriptor this becomes a fresh deploy. Otherwise alternative descriptors
        // are saved to _oldAltdds, removed jars are deleted from backup and altdds, the generated
        // folders are emptied, DeltaDeployAdmin rebuilds a new descriptor from the added and
        // changed archives, and those archives are copied into backup. The old descriptor is then
        // parked for rollbackUpdate, and every folder, CRC index, jar index and unknownpk entry is
        // brought in line in configuration.
        String applicationName = deployInfo.getApplicationName();
        LOCATION.pathT("Make Update Begin... " + applicationName);
        Configuration appConfig = deployInfo.getConfiguration();
        String workDir = null;
        try {
            workDir = environment.getDeployCommunicator().getMyWorkDirectory(applicationName);
        } catch (IOException ioe) {
            throw new EJBFileOperationException("ejb_2100", new Object[]{applicationName, "makeUpdate(...)"}, ioe);
        }
        File workDirFile = new File(workDir);

        ApplicationDescriptor oldAppDescr = (ApplicationDescriptor) allApplications.get(applicationName);

        // Any leftover configuration and work folder from an earlier attempt are cleared so deploy
        // can create them from scratch; a failed configuration delete is only logged.
        if (oldAppDescr == null) {
            try {
                appConfig.getSubConfiguration("ejb").deleteConfiguration();
            } catch (ConfigurationException ce) {
                LOCATION.infoT("Unable to delete configurations for application " + applicationName + ". Database problem has occurred. Reason: " + ce.toString());
            }
            if (workDirFile.exists()) {
                AdminUtils.delFolder(workDirFile);
            }
            // An update with no archives for an application this container does not know has
            // nothing to deploy, so null is returned.
            if (archiveFiles.length == 0) {
                return null;
            }
            return deploy(archiveFiles, deployInfo, props);
        }

        EJBJarDescriptor[] oldEJBJarDescriptors = oldAppDescr.getEJBJarDescriptors();
        File backupFolder = new File(workDirFile, "backup");
        File applicationjarsFolder = new File(workDirFile, "applicationjars");
        File clientjarsFolder = new File(workDirFile, "clientjars");
        File jarsFolder = new File(workDirFile, "jars");
        File altddsFolder = new File(workDirFile, "altdds");
        File _oldAltddsFolder = new File(workDirFile, "_oldAltdds");
        File[] altdds;
        // Copies every current alternative descriptor into _oldAltdds before the removals below
        // delete some of them from altdds.
        _oldAltddsFolder.mkdirs();
        altdds = altddsFolder.listFiles();
        try {
            for (int i = 0; i < altdds.length; i++) {
                AdminUtils.copyFileToDir(altdds[i], _oldAltddsFolder);
            }
        } catch (Exception e) {
            throw new EJBFileOperationException("ejb_2103", new Object[]{applicationName}, e);
        }

        // Keys written by needUpdate; each call splits the ';'-terminated list into names.
        String addedJarsNames[] = AdminUtils.getValues(props, "added_jars");
        String changedJarsNames[] = AdminUtils.getValues(props, "changed_jars");
        String removedJarsNames[] = AdminUtils.getValues(props, "removed_jars");

        // Removed jars lose both their backup copy and their "<jar>.xml" alternative descriptor;
        // the boolean result of delete is not checked.
        for (int i = 0; i < removedJarsNames.length; i++) {
            new File(backupFolder, removedJarsNames[i]).delete();
            new File(altddsFolder, removedJarsNames[i] + ".xml").delete();
        }

        // The three generated folders are emptied; the count check further down requires them to
        // hold exactly one file per incoming archive once the delta update has run.
        AdminUtils.emptyFolder(applicationjarsFolder);
        AdminUtils.emptyFolder(clientjarsFolder);
        AdminUtils.emptyFolder(jarsFolder);

        // Layout of newBackupJars: slots [0, added) hold added archives and [added, added+changed)
        // hold changed ones. Example: added {c.jar}, changed {b.jar} gives [c.jar, b.jar], and
        // addedJarsNames.length 1 tells DeltaDeployAdmin where the split is. A listed name with no
        // matching archive leaves a null slot.
        int newBackupLength = addedJarsNames.length + changedJarsNames.length;

        File[] newBackupJars = new File[newBackupLength];

        for (int i = 0; i < addedJarsNames.length; i++) {
            for (int j = 0; j < archiveFiles.length; j++) {
                if (addedJarsNames[i].equals(archiveFiles[j].getName())) {
                    newBackupJars[i] = archiveFiles[j];
                    break;
                }
            }
        }

        for (int i = 0; i < changedJarsNames.length; i++) {
            for (int j = 0; j < archiveFiles.length; j++) {
                if (changedJarsNames[i].equals(archiveFiles[j].getName())) {
                    newBackupJars[addedJarsNames.length + i] = archiveFiles[j];
                    break;
                }
            }
        }

        // The deployment's loader serves both for reading alternative descriptors out of the ear
        // and for the delta update.
        ClassLoader loader = deployInfo.getLoader();

        // Streams align with newBackupJars and each alternative descriptor found is also written
        // to altdds as "<jar>.xml".
        InputStream[] newBackupAltDDs = getAltDDStreams(newBackupJars, altddsFolder, deployInfo, loader);

        Configuration ejbConfig = null;
        Configuration jarsConfig = null;
        String fp = null;
        // The "security" subconfiguration is what gets passed on to DeltaDeployAdmin as
        // jarsConfig; fp is set to "SP18" unconditionally.
        try {
            ejbConfig = appConfig.getSubConfiguration("ejb");
            jarsConfig = ejbConfig.getSubConfiguration("security");
            fp = "SP18";
        } catch (ConfigurationException ce) {
            throw new EJBConfigurationException("ejb_2104", new Object[]{"makeUpdate(...)", applicationName}, ce);
        }

        try {
            // Rewrites the FP entry so the next prepareStart reads "SP18" and takes the matching
            // startup path.
            ejbConfig.modifyConfigEntry("FP", fp, true);
        } catch (ConfigurationException ce) {
            throw new EJBConfigurationException("ejb_2199", new Object[]{applicationName}, ce);
        }

        String[] remoteSupportGenerators = deployInfo.getRemoteSupportGenerators();

        Vector warnings = new Vector();

        ApplicationDescriptor newAppDescr = new ApplicationDescriptor(applicationName);
        newAppDescr.setFP(fp);

        // Fills newAppDescr; warnings collected here end up in the returned ApplicationDeployInfo.
        deltaDeployAdmin.makeUpdate(oldAppDescr, newAppDescr, newBackupJars, newBackupAltDDs, addedJarsNames.length, removedJarsNames, loader, remoteSupportGenerators, jarsConfig, props, warnings);

        EJBJarDescriptor[] newEJBJarDescriptors = newAppDescr.getEJBJarDescriptors();
        // After removals, the new descriptor must hold one jar per incoming archive, e.g. 3
        // archives require 3 jar descriptors, otherwise ejb_2105 is thrown before anything is
        // stored.
        int backupJarsSize = archiveFiles.length;
        if (newEJBJarDescriptors.length != backupJarsSize) {
            throw new EJBDeploymentException("ejb_2105");
        }

        // Every incoming archive is either added or changed, so after this copy the backup folder
        // holds exactly the incoming archives.
        try {
            for (int i = 0; i < newBackupLength; i++) {
                AdminUtils.copyFileToDir(newBackupJars[i], backupFolder);
            }
        } catch (Exception e) {
            throw new EJBFileOperationException("ejb_2103", new Object[]{applicationName}, e);
        }

        SimpleEarDescriptor earDescr = deployInfo.getEarDescriptor();
        // The passivation check only runs when the ear descriptor has failover switched on; it
        // only adds warnings.
        if (earDescr != null && earDescr.isFailOverEnable()) {
            checkFailoverAndPassivation(applicationName, newEJBJarDescriptors, warnings);
        }

        // The old descriptor stays parked until commitUpdate drops it or rollbackUpdate puts it
        // back.
        backupDescriptors.put(applicationName, oldAppDescr);
        allApplications.put(applicationName, newAppDescr);

        ApplicationDeployInfo adInfo = new ApplicationDeployInfo();

        // New descriptors are processed first so deployed component names and resource references
        // come from them; the call with false only records removed resource references and leaves
        // the component names alone.
        fillDeployedComponents(adInfo, newEJBJarDescriptors, true);
        fillDeployedComponents(adInfo, oldEJBJarDescriptors, false);

        if (warnings.size() != 0) {
            adInfo.setWarnings(warnings);
        }

        // Class path order is application jars first, then client jars.
        File[] appjars = applicationjarsFolder.listFiles();
        File[] client = clientjarsFolder.listFiles();
        String[] applClassPath = new String[appjars.length + client.length];
        for (int i = 0; i < appjars.length; i++) {
            applClassPath[i] = appjars[i].getPath();
        }
        for (int i = 0; i < client.length; i++) {
            applClassPath[appjars.length + i] = client[i].getPath();
        }
        adInfo.setFilesForClassloader(applClassPath);

        Configuration applicationjarsConfig = null;
        Configuration clientjarsConfig = null;
        Configuration jarsConfig2 = null;
        Configuration backupConfig = null;
        Configuration altddsConfig = null;
        Configuration jarindexesConfig = null;
        Configuration unknownPKConfig = null;

        try {
            applicationjarsConfig = ejbConfig.getSubConfiguration("applicationjars");
            clientjarsConfig = ejbConfig.getSubConfiguration("clientjars");

            jarsConfig2 = ejbConfig.getSubConfiguration("jars");
            backupConfig = ejbConfig.getSubConfiguration("backup");
            altddsConfig = ejbConfig.getSubConfiguration("altdds");
            jarindexesConfig = ejbConfig.getSubConfiguration("jarindexes");
            unknownPKConfig = ejbConfig.getSubConfiguration("unknownpk");

            // unknownpk keeps one subconfiguration per CMP jar, named by its jar index: entries of
            // removed CMP jars are deleted and entries for added CMP jars are created, while
            // changed jars keep theirs.
            for (int i = 0; i < oldEJBJarDescriptors.length; i++) {
                if (!oldEJBJarDescriptors[i].getAbstractSchema().isEmpty() && AdminUtils.stringInArray(removedJarsNames, oldEJBJarDescriptors[i].getJarName())) {
                    unknownPKConfig.deleteConfiguration(String.valueOf(oldEJBJarDescriptors[i].getJarIndex()));
                }
            }

            for (int i = 0; i < newEJBJarDescriptors.length; i++) {
                if (!newEJBJarDescriptors[i].getAbstractSchema().isEmpty() && AdminUtils.stringInArray(addedJarsNames, newEJBJarDescriptors[i].getJarName())) {
                    unknownPKConfig.createSubConfiguration(String.valueOf(newEJBJarDescriptors[i].getJarIndex()));
                }
            }

        } catch (ConfigurationException ce) {
            throw new EJBConfigurationException("ejb_2106", new Object[]{"makeUpdate(...)", applicationName}, ce);
        }

        // Backup and altdds are listed after the copies above, so their file entries reflect the
        // updated folders.
        File[] jars = jarsFolder.listFiles();
        File[] backup = backupFolder.listFiles();
        altdds = altddsFolder.listFiles();
        // Each generated folder must hold exactly one file per archive; otherwise ejb_2105 is
        // thrown before any file entry is written.
        if (appjars.length == backupJarsSize && client.length == backupJarsSize && jars.length == backupJarsSize) {
            try {
                updateFileEntries(appjars, applicationjarsConfig);
                updateFileEntries(client, clientjarsConfig);
                updateFileEntries(jars, jarsConfig2);
                updateFileEntries(backup, backupConfig);
                updateFileEntries(altdds, altddsConfig);
            } catch (ConfigurationException ce) {
                throw new EJBConfigurationException("ejb_2107", new Object[]{"makeUpdate(...)", applicationName}, ce);
            }
        } else {
            throw new EJBDeploymentException("ejb_2105");
        }

        // Rewrites each folder's ".crc" and ".idx" data, which downloadApplicationFiles later uses
        // to spot differences between folders and configuration.
        try {
            AdminUtils.updateCRCIndexForFolder(applicationjarsFolder, "applicationjars.crc", "applicationjars.idx", workDirFile, ejbConfig);
            AdminUtils.updateCRCIndexForFolder(clientjarsFolder, "clientjars.crc", "clientjars.idx", workDirFile, ejbConfig);
            AdminUtils.updateCRCIndexForFolder(jarsFolder, "jars.crc", "jars.idx", workDirFile, ejbConfig);
            AdminUtils.updateCRCIndexForFolder(backupFolder, "backup.crc", "backup.idx", workDirFile, ejbConfig);
            AdminUtils.updateCRCIndexForFolder(altddsFolder, "altdds.crc", "altdds.idx", workDirFile, ejbConfig);
        } catch (IOException ioe) {
            throw new EJBFileOperationException("ejb_2108", new Object[]{applicationName}, ioe);
        } catch (ConfigurationException ce) {
            throw new EJBConfigurationException("ejb_2109", new Object[]{applicationName}, ce);
        }

        // Jar index entries are dropped for removed jars and added for new ones; entries of
        // changed jars are left untouched here.
        for (int i = 0; i < oldEJBJarDescriptors.length; i++) {
            String jName = oldEJBJarDescriptors[i].getJarName();
            if (AdminUtils.stringInArray(removedJarsNames, jName)) {
                try {
                    jarindexesConfig.deleteConfigEntry(jName);
                } catch (ConfigurationException ce) {
                    throw new EJBConfigurationException("ejb_2110", new Object[]{jName, applicationName}, ce);
                }
            }
        }

        for (int i = 0; i < newEJBJarDescriptors.length; i++) {
            String jName = newEJBJarDescriptors[i].getJarName();
            if (AdminUtils.stringInArray(addedJarsNames, jName)) {
                try {
                    jarindexesConfig.addConfigEntry(jName, new Integer(newEJBJarDescriptors[i].getJarIndex()));
                } catch (ConfigurationException ce) {
                    throw new EJBConfigurationException("ejb_2111", new Object[]{jName, applicationName}, ce);
                }
            }
        }

        // Returning adInfo hands component names, resource references, warnings and class path
        // files to the deploy service.
        return adInfo;
    }

    /**
     * No work is needed when other containers' components are updated.
     */
    public void notifyUpdatedComponents(String appName, Configuration appConfig, Properties props) throws WarningException {
    }

    /**
     * All update work already happened in makeUpdate.
     */
    public void prepareUpdate(String applicationName) throws DeploymentException,
            WarningException {
    }

    /**
     * Drops the parked old descriptor, which makes the update final in memory.
     */
    public ApplicationDeployInfo commitUpdate(String applicationName) {
        backupDescriptors.remove(applicationName);
        return null;
    }

    public void rollbackUpdate(String applicationName, Configuration appConfig, Properties props) throws WarningException {
        // Puts back the descriptor held since makeUpdate; work folders and configuration are not
        // restored here.
        ApplicationDescriptor oldAppDescr = (ApplicationDescriptor) backupDescriptors.remove(applicationName);
        if (oldAppDescr != null) {
            allApplications.put(applicationName, oldAppDescr);
        }
    }

    public void notifyRuntimeChanges(String appName, Configuration appConfig) throws WarningException {
        // Brings the backup, client jar and generated jar folders in line with the stored configuration

        Vector warnings = new Vector();

        try {

            // The first exception from any step below ends the whole try block, so folders after a
            // failing one are not checked.
            String workDir = environment.getDeployCommunicator().getMyWorkDirectory(appName);

            File workDirFile = new File(workDir);
            File backupFolder = new File(workDirFile, "backup");
            File clientjarsFolder = new File(workDirFile, "clientjars");
            File jarsFolder = new File(workDirFile, "jars");

            Configuration ejbConfig = appConfig.getSubConfiguration("ejb");

            Configuration backupConfig = ejbConfig.getSubConfiguration("backup");
            Configuration clientjarsConfig = ejbConfig.getSubConfiguration("clientjars");
            Configuration jarsConfig = ejbConfig.getSubConfiguration("jars");

            // Only backup, clientjars and jars are reconciled here, each against its own
            // subconfiguration and CRC index.
            AdminUtils.makeConsistent(backupFolder, backupConfig, ejbConfig, "backup.crc", "backup.idx", warnings);
            AdminUtils.makeConsistent(clientjarsFolder, clientjarsConfig, ejbConfig, "clientjars.crc", "clientjars.idx", warnings);
            AdminUtils.makeConsistent(jarsFolder, jarsConfig, ejbConfig, "jars.crc", "jars.idx", warnings);
        } catch (Exception exc) {
            CATEGORY.logThrowableT(400, LOCATION, null, exc);
            warnings.add(exc.toString());
        }

        // All warnings are thrown together once the reconciliation has stopped.
        if (warnings.size() != 0) {
            EJBWarningException wexc = new EJBWarningException("ejb_2112", new Object[]{"notifyRuntimeChanges(...)"});
            wexc.setWarnings(warnings);
            throw wexc;
        }
    }

    public void prepareRuntimeChanges(String applicationName) throws DeploymentException, WarningException {
    }

    public ApplicationDeployInfo commitRuntimeChanges(String appName) throws WarningException {
        return null;
    }

    public void rollbackRuntimeChanges(String appName) throws WarningException {
    }

  public boolean deployIiopSupport(String appName) throws java.rmi.RemoteException {
    // Returns false without changes when the IIOP service is not running, and true at once when
    // any generated jar already has a class ending in "_Tie.class". Otherwise a runtime change is
    // opened, IIOP support is generated per EJB jar into a temp folder and merged into that jar's
    // client and gen_ jars, configuration and CRC indexes are updated, and the change is
    // committed.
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
      // This listing is taken before any jar is rewritten; the same File array is reused later
      // when file entries are written.
      File[] genJars = genJarsDir.listFiles();
      for (int i = 0; i < genJars.length; i++) {
        if (containsIiopSupport(genJars[i])) {
          return true; // already deployed Iiop support, nothing to do !
        }
      }
      // start
      Configuration appConfig = deployCommunicator.startRuntimeChanges(appName);
      ApplicationDescriptor appDescr = (ApplicationDescriptor) allApplications.get(appName);
      ClassLoader appLoader = classLoaderContext.getClassLoader(appName);
      ClassLoader ejbLoader = classLoaderContext.getClassLoader("ejbGen" + appName);
      // Requires the application to be started: its descriptor and both loaders must exist.
      if (appDescr == null || appLoader == null || ejbLoader == null) {
        throw new EJBDeploymentException("ejb_2198", new Object[] { appName });
      }
      // app class paths
      String[] appClassPaths = deployAdmin.makeCompilerClassPaths(appName, appLoader, warnings);
      // ejb loader cross packages
      String[] ejbLoaderResources = ((ReferencedLoader) ejbLoader).getResourceNames();
      // Class path for generation: appClassPaths[1] followed by every resource of the ejbGen
      // loader, each followed by the path separator, e.g. "x.jar:" + "a.jar:" + "b.jar:" on a
      // system that uses ':'.
      StringBuffer appCrossCP = new StringBuffer(appClassPaths[1]);
      for (int i = 0; i < ejbLoaderResources.length; i++) {
        appCrossCP.append(ejbLoaderResources[i]).append(File.pathSeparator);
      }
      String appCrossClassPath = appCrossCP.toString();

      // deploy support classes
      EJBJarDescriptor[] jarDescrs = appDescr.getEJBJarDescriptors();

      // Each EJB jar gets its own temp folder and its own generation run.
      for (int i = 0; i < jarDescrs.length; i++) {
        EJBJarDescriptor jarDescr = jarDescrs[i];

        // Temp folder made unique with the current time in milliseconds under <workDir>/temp.
        File tempDir = new File(appDir, "temp" + sepChar + "temp" + System.currentTimeMillis());
        HashSet clientJarComponents = new HashSet();
        deployAdmin.deploySupport(tempDir.getPath(), jarDescr, ejbLoader, appCrossClassPath, clientJarComponents, new String[] { "iiop" });

        // Generated client-side file names are relative to tempDir and are turned into File
        // objects there before being merged into the client jar.
        File[] clientFiles = new File[clientJarComponents.size()];
        int cf = 0;
        for (Iterator it = clientJarComponents.iterator(); it.hasNext();) {
          String fileName = (String) it.next();
          clientFiles[cf++] = new File(tempDir, fileName);
        }
        // The client jar keeps its name from the jar descriptor, so the updated jar replaces the
        // existing one in clientjars.
        String clientJarName = clientJarsDir.getPath() + sepChar + jarDescr.getClientJarName();
        try {
          deployAdmin.updateJar(clientJarName, clientFiles, null, tempDir.getPath());
        } catch (IOException ioe) {
          throw new EJBFileOperationException("ejb_2161", new Object[] { "clientjars/" + jarDescr.getClientJarName() }, ioe);
        }

        // Every class file under tempDir is merged into "gen_" plus the jar name in the jars
        // folder.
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

      // These subconfigurations come from the configuration opened by startRuntimeChanges, so the
      // entries only take effect if the change is committed.
      ejbConfig = appConfig.getSubConfiguration("ejb");
      clientJarsConfig = ejbConfig.getSubConfiguration("clientjars");
      genJarsConfig = ejbConfig.getSubConfiguration("jars");

      // add or update file entries
      updateFileEntries(clientJars, clientJarsConfig);
      updateFileEntries(genJars, genJarsConfig);
      // update CRC index files
      AdminUtils.updateCRCIndexForFolder(clientJarsDir, "clientjars.crc", "clientjars.idx", appDir, ejbConfig);
      // The CRC index of the generated jars is rewritten as well, so later consistency checks
      // compare against the new content.
      AdminUtils.updateCRCIndexForFolder(genJarsDir, "jars.crc", "jars.idx", appDir, ejbConfig);
      // commit changes
      deployCommunicator.makeRuntimeChanges(appName, true);
    } catch (Exception ex) {
      // consistency check
      if (clientJarsDir != null && clientJarsConfig != null) {
        // On failure, each folder whose subconfiguration was already obtained is reconciled with
        // configuration, before the runtime change is rolled back.
        try {
          AdminUtils.makeConsistent(clientJarsDir, clientJarsConfig, ejbConfig, "clientjars.crc", "clientjars.idx", warnings);
        } catch (com.sap.engine.services.deploy.container.DeploymentException dex) {
          throw new BaseRemoteException("ejb_9008", new Object[] { clientJarsConfig.getPath(), ejbConfig.getPath() }, dex);
        }
      }
      // Same reconciliation for the generated jar folder.
      if (genJarsDir != null && genJarsConfig != null) {
        try {
          AdminUtils.makeConsistent(genJarsDir, genJarsConfig, ejbConfig, "jars.crc", "jars.idx", warnings);
        } catch (com.sap.engine.services.deploy.container.DeploymentException dex) {
          throw new BaseRemoteException("ejb_9008", new Object[] { genJarsConfig.getPath(), ejbConfig.getPath() }, dex);
        }
      }
      // rollback
      try {
        // A failing rollback is only logged, so the original exception is the one raised below.
        deployCommunicator.rollbackRuntimeChanges(appName);
      } catch (Exception e) {
        new ExceptionWrapperException(500, e).log();
      }
      throw new BaseRemoteException("ejb_2168", new Object[] { appName }, ex);
    }
    // done
    if (warnings.size() != 0) {
        // Warnings gathered during generation or reconciliation are wrapped as a RemoteException
        // after the change has been committed.
        EJBWarningException toThrow = new EJBWarningException("ejb_2197", new Object[] { appName });
        ((WarningException) toThrow).setWarnings(warnings);
        throw new BaseRemoteException("ejb_2197", new Object[] { appName }, toThrow);
    }
    // True means IIOP support is now present in the generated jars.
    return true;
  }

  /**
   * Detects existing IIOP support by scanning a generated jar for any entry whose name ends in
   * "_Tie.class".
   */
  private boolean containsIiopSupport(File genJar) throws IOException {
    // The finally block closes the zip file on every path, including the early return.
    ZipFile jar = new ZipFile(genJar);
    try {
      ZipEntry entry;
      for (java.util.Enumeration e = jar.entries(); e.hasMoreElements(); ) {
        entry = (ZipEntry) e.nextElement();
        // Suffix match only; where the entry sits inside the jar does not matter.
        if (entry.getName().endsWith("_Tie.class")) {
          return true;
        }
      }
      return false;
    } finally {
      jar.close();
    }
  }

  private void initApplication(ApplicationDescriptor appDescr, Vector warnings) throws DeploymentException {

    // Creates the application's ejbGen loader: a CodeSource covering the jars folder, a registered
    // protection domain, an EJBLoader over the jars folder's files with the application loader as
    // parent, and references to the service, interface and library loaders. Returns at once when
    // the application is already marked started.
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
      // The jars folder under this directory holds the generated jars that the new loader serves.
      appRootDir = environment.getDeployCommunicator().getMyWorkDirectory(applicationName);
    } catch (IOException ioe) {
      throw new EJBFileOperationException("ejb_2100", new Object[] { applicationName, "initApplication(...)" }, ioe);
    }
    // Create CodeSource for further ProtectionDomain creation
    try {
      // The URL ends in "/-", which in a java.security.CodeSource location covers every file in
      // the directory and its subdirectories.
      jarsDir = new File(appRootDir + sepChar + "jars");
      URL url = new URL("file", "", jarsDir.getCanonicalPath() + "/-");
      code = new CodeSource(url, (Certificate[]) null);
    } catch (MalformedURLException malfe) {
      throw new EJBDeploymentException("ejb_2113", new Object[] { applicationName }, malfe);
    } catch (IOException ioe) {
      throw new EJBDeploymentException("ejb_2114", new Object[] { applicationName }, ioe);
    }
    // Unregister previous EJB Loader
    ReferencedLoader refLoader = (ReferencedLoader) appDescr.getEjbLoader();
    // A loader left over from an earlier start is unregistered first, with a warning, so the
    // register call below does not find the name still taken.
    if (refLoader != null) {
      warnings.add("EJBLoader for application " + applicationName + " is not null in initApplication!");
      try {
        classLoaderContext.unregister(refLoader);
      } catch(Exception e) {
        throw new EJBDeploymentException("ejb_2115", new Object[] { applicationName }, e);
      }
    }
    // Name pattern "ejbGen" + application name, which deployIiopSupport and the local reference
    // lookups use to find this loader.
    String ejbLoaderName = "ejbGen" + applicationName;
    // The parent loader must have been set already; prepareStart does that before calling here.
    ClassLoader appLoader = appDescr.getAppLoader();
    // Create ProtectionDomain
    ProtectionDomain protDomain =
      ProtectionDomainFactory.getFactory().registerApplicationProtectionDomain(ejbLoaderName + ":" + ejbLoaderName, code);
    // jarsDir.listFiles() is read at this moment, so jars written into the folder afterwards are
    // not part of this loader.
    ReferencedLoader ejbLoader = new EJBLoader(jarsDir.listFiles(), ejbLoaderName, appLoader,
                                               protDomain);
    // Add resources
    String[] addJars = appDescr.getOthersJars();
    // These are jars of other applications collected by findEjbRefLink during createBeanContexts;
    // that is why prepareStart builds bean contexts before this step.
    if (addJars != null && addJars.length != 0) {
      JarsResource jars = new JarsResource (addJars);
      ((ResourceLoader) appLoader).addResource(jars);
    }
    // Register EJB Loader
    try {
      // Any failure while registering the loader or one of its references aborts the start with
      // ejb_2116.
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

    // Requires the loader set by initApplication; boot classes are loaded through it.
    ClassLoader loader = appDescr.getEjbLoader();
    String applicationName = appDescr.getName();

    EJBJarDescriptor[] ejbjarDescriptors = appDescr.getEJBJarDescriptors();
    // A missing jar array means the descriptor was never filled, so the start stops here.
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

          // Boot class choice: with an FP value, "FP" is appended to the descriptor's boot class
          // name, and stateless session beans (session type 0) under "SP5" or "SP18" use
          // StatelessContainerFP instead. Example: boot "x.Boot", FP "SP18", stateful bean gives
          // "x.BootFP"; with no FP the name stays "x.Boot".
          bootClassName = descriptors[i].getBootClassName();
          // fpDeploy is the FP entry read in prepareStart, or null when no entry was stored.
          if (fpDeploy != null) {
            bootClassName += "FP";
            if (descriptors[i] instanceof SessionDescriptor && ((SessionDescriptor) descriptors[i]).getSessionType() == 0 &&
                (fpDeploy.equals("SP5") || fpDeploy.equals("SP18"))) {
              bootClassName = "com.sap.engine.services.ejb.session.stateless_sp5.StatelessContainerFP";
            }
          }
          // Any failure while loading, creating or initialising a boot aborts the whole start; no
          // boot is created for the remaining beans.
          Class bootClass = loader.loadClass(bootClassName);
          // The boot class must have a public no-argument constructor, otherwise
          // InstantiationException or IllegalAccessException ends in ejb_2120 or ejb_2121.
          ContainerBoot containerBoot = (ContainerBoot) bootClass.newInstance();

          // The boot is attached before init runs, so the descriptor already holds it even when
          // init throws.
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

  private void commitLoad(ApplicationDescriptor appDescr, String fpDeploy, Vector warnings) throws DeploymentException {

    // Runs after prepareLoad: every descriptor must already hold its container boot.
    ClassLoader loader = appDescr.getEjbLoader();
    String applicationName = appDescr.getName();

    EJBJarDescriptor[] ejbjarDescriptors = appDescr.getEJBJarDescriptors();
    if (ejbjarDescriptors == null) {
      warnings.add("Cannot commitLoad for application " + applicationName + ", because ApplicationDescriptor is wrong.");
      return;
    }
    Context naming = null;
    try {
      // Without a naming context nothing can be bound, so this becomes a warning and the start
      // continues without homes.
      naming = environment.getNewNamingContext();
    } catch (NamingException ne) {
      LOCATION.traceThrowableT(500, null, ne);
      warnings.add("EJB Service cannot commit load of application " + applicationName + ", because of JNDI problems.");
      return;
    }

    // Per bean: the local home goes under localejbs/<jndi> and the remote home under <jndi>;
    // stateless beans under "SP5" or "SP18" also get their server home under ejbCosNaming/<jndi>.
    // Naming and other errors per bean only become warnings.
    for (int j = 0; j < ejbjarDescriptors.length; j++) {

      DeploymentDescriptor[] descriptors = ejbjarDescriptors[j].getDDescriptors();
      // Bind homes of the beans
      for (int i = 0; i < descriptors.length; i++) {
        // The boot set in prepareLoad supplies the homes; either home may be null when the bean
        // lacks that view.
        ContainerBoot containerBoot = descriptors[i].getContainerBoot();
        String ejbName = descriptors[i].getEjbName();
        try {
          EJBHome ejbHome = containerBoot.getEJBHome();
          EJBLocalHome ejbLocalHome = containerBoot.getEJBLocalHome();
          String jndiName = descriptors[i].getJndiName();
          // Register for RFC
          boolean stateless = false;
          // Session type 0 is treated as stateless and any other session type as stateful; beans
          // that are not session beans get no RFC reference.
          boolean stateful = false;
          // Only SessionDescriptor instances are checked for session type; entity and
          // message-driven beans leave both flags false.
          if (descriptors[i] instanceof SessionDescriptor) {
            SessionDescriptor sessDescr = (SessionDescriptor) descriptors[i];
            if (sessDescr.getSessionType() == 0) {
              stateless = true;
            } else {
              stateful = true;
            }
          }
          // Tracks whether the RFC reference was already made from the local home, so a bean is
          // registered for RFC only once.
          boolean boundLocal = false;
          // The local home is preferred for RFC when the bean has both views.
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
          // The remote home is bound under the plain JNDI name, without a prefix.
          if (ejbHome != null) {
            LOCATION.pathT("Binding: " + ejbName + " >>> JNDI name: " + jndiName);
            AdminJNDIUtils.bind(naming, jndiName, ejbHome);
            // This condition is the same one prepareLoad used to choose StatelessContainerFP,
            // which is what makes the cast on the next line hold.
            if (stateless && fpDeploy != null && (fpDeploy.equals("SP5") || fpDeploy.equals("SP18"))) {
              EJBHome serverEjbHome = ((StatelessContainerFP) containerBoot).getServerEJBHome();
              LOCATION.pathT("Binding: " + ejbName + " >>> ejbCosNaming JNDI name: " + jndiName);
              AdminJNDIUtils.bind(naming, "ejbCosNaming/" + jndiName, serverEjbHome);
            }
            // Register for RFC only when EJBHome is bound but EJBLocalHome is not bound
            if (!boundLocal) {
              // Reached only when no local home was bound, so the RFC reference uses the remote
              // home.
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
      // Jars with CMP beans get a persistence manager after all their homes are bound.
      AbstractSchema absSchema = ejbjarDescriptors[j].getAbstractSchema();
      // An empty abstract schema means the jar has no CMP mapping, and no manager is created.
      if (!absSchema.isEmpty()) {
        PersistenceManager pm = null;
        try {
          // A failing constructor leaves pm null and adds a warning; commitStop and
          // getPersistentCache then find no manager on the schema.
          pm = new PersistenceManager(environment, absSchema, loader, applicationName);
        } catch (BaseEJBException ejbEx) {
          ejbEx.trace(LOCATION);
          warnings.add(ejbEx.toString());
        }
        // The data source is only initialised for a manager that was created, and the schema's
        // select-for-update flag is passed along.
        if (pm != null) {
          absSchema.setPersistenceManager(pm);
          pm.initDataSource(absSchema.useSelectForUpdate());
        }
      }
    }
  }

  /**
   * Makes a home reachable for RFC in two places: a JNDI Reference naming EJBHomeFactory under
   * prefix + JNDI name, and an entry in EJBHomeFactory's own registry under prefix + JNDI name
   * with leading '/' removed. Example: prefix "rfcaccessejb/", JNDI "/x/B" binds
   * "rfcaccessejb//x/B" and registers "rfcaccessejb/x/B".
   */
  private static void registerRfcReference(Object ejbHome, Context naming, String rfcSubcontext, String jndiName, String refDescription) throws NamingException {
    // Register for RFC
    // JNDI registration
    Reference r = new Reference(refDescription, "com.sap.engine.services.ejb.EJBHomeFactory", "");
    // Bound first, so a NamingException here leaves the home out of the factory registry as well.
    AdminJNDIUtils.bind(naming, rfcSubcontext + jndiName, r);
    // object registration
    String trimmedJndiName = AdminUtils.trimLeadingChars(jndiName, '/');
    // unbindBeanHomes trims the name the same way when unregistering, so both keys line up.
    EJBHomeFactory.registerHome(rfcSubcontext + trimmedJndiName, ejbHome);
  }

  private void initPools(ApplicationDescriptor appDescr, Vector warnings) {
    // Private monitor shared only with the initializer; the initializer is expected to notify it
    // when it is done.
    Object synch = new Object();
    ApplicationThreadInitializer initializer =
      new ApplicationThreadInitializer(synch, appDescr, warnings);
    // The thread is started while this method holds synch, so a notify issued under synch can only
    // arrive after wait() has released the monitor.
    try {
      // Blocks the calling deploy thread until pool initialisation signals that it is complete.
      synchronized (synch) {
        environment.getThreadSystem().startThread(initializer, false);
        // wait() has no timeout, so if the initializer never notifies, the start never returns.
        synch.wait();
      }
    } catch (InterruptedException iex) {
      CATEGORY.logThrowableT(400, LOCATION, "Initialization of container pool interrupted. Pool may be not initialized.", iex);
      warnings.add("Initialization of container pool interrupted. Pool may be not initialized.");
    }
  }

  private void destroyContainers(ApplicationDescriptor appDescr, Vector warnings) {
    // Same handshake as initPools, used during commitStop.
    Object synch = new Object();
    // Destroy the containers in a separate thread and wait for it to finish
    ApplicationThreadDestroyer destroyer =
      new ApplicationThreadDestroyer(synch, appDescr, warnings);
    // Interruption only produces a warning; commitStop then continues and unregisters the loaders.
    try {
      synchronized (synch) {
        environment.getThreadSystem().startThread(destroyer, false);
        synch.wait();
      }
    } catch (InterruptedException iex) {
      CATEGORY.logThrowableT(400, LOCATION, "Destroy containers operation interrupted. Maybe not all application data is consistent.", iex);
      warnings.add("Destroy containers operation interrupted. Maybe not all application data is consistent.");
    }
  } // Hashtable <appName*ejbJarName*beanName*beanJNDIContext, EJBeanLocalReference>

  /*
   Creates the ejbContexts/APP_NAME context and binds in it
   the environment of every bean of the application.
   */
  private void createBeanContexts(ApplicationDescriptor appDescr, Vector warnings) throws DeploymentException {
    // Binds every bean's environment under ejbContexts/<app>/<beanJndi>/java:comp/...: ejb and
    // local references, resources, resource-env references, env entries, component references,
    // UserTransaction, HandleDelegate and ORB, plus CMP data sources, EJB locking and MDB
    // factories. Failures to get or create the contexts, or to bind CMP or MDB factories, stop the
    // start; most other failures become warnings. Finally it retries references left unresolved by
    // this or earlier starts.
    EJBJarDescriptor[] ejbJarDescriptors = appDescr.getEJBJarDescriptors(); //array of modules in the application
    String ejb_jar_name = null; // name of the current module
    String bean_name = null; // name of the current bean
    String referencerBeanName = null; // JNDI name of the current bean
    DeploymentDescriptor[] descriptors = null;
    EJBeanReference[] beanRefs = null; //array of ejb references
    EJBeanLocalReference[] beanLocalRefs = null; //array of ejb-local references
    ResourceReference[] resources = null; //array of resource references
    ResourceEnvReference[] resourcesEnv = null; //array of env resource references
    EnvironmentEntry[] envEntries = null;
    ComponentReference[] compRefs = null;
    String application_name = appDescr.getName();
    // Every reference bound into bean contexts below names this object factory.
    String factoryName = "com.sap.engine.services.jndi.ComponentObjectFactory";
    Context naming = null;

    // The root naming context is also used for the CMP, MDB and retried bindings outside the
    // application context.
    try {
      naming = environment.getNewNamingContext();
    } catch (NamingException ne) {
      throw new EJBDeploymentException("ejb_2122", new Object[]{application_name}, ne);
    }

    //Empties the ejbContexts/APP_NAME context.
    try {
      // Clears what a previous start of this application left behind; a missing context is normal
      // on first start and other failures are only logged.
      AdminJNDIUtils.emptyContext((Context) (naming.lookup("ejbContexts/" + application_name)));
    }
    catch(NameNotFoundException nex) {
      LOCATION.infoT("The old version of ejbContexts/"+application_name+" was not found in the JNDI. A new context will be created.");
    }
    catch(Exception ex) {
      LOCATION.infoT("Cannot empty context ejbContexts/"+application_name+". Reason: "+ex.toString());
    }

    /* create "ejbContexts/APP_NAME" context */
    Context ejbContexts = null;
    Context appContext = null;
    try {
      // Gets the shared ejbContexts context; failing to get it stops the start with ejb_2122.
      ejbContexts = AdminJNDIUtils.getContext(naming, "ejbContexts");
    } catch (NamingException ne) {
      throw new EJBDeploymentException("ejb_2122", new Object[]{application_name}, ne);
    }
    try {
      // The application's own subcontext, which commitStop destroys again.
      appContext = AdminJNDIUtils.createSubcontext(ejbContexts, application_name);
    } catch (NamingException ne) {
      throw new EJBDeploymentException("ejb_2123", new Object[]{application_name}, ne);
    }

    // Jars are handled in descriptor order, and beans in each jar in the order they are listed.
    for (int j = 0; j < ejbJarDescriptors.length; j++) {
      ejb_jar_name = ejbJarDescriptors[j].getJarName(); //JAR NAME
      // for CMP applications
      AbstractSchema abstractSchema = ejbJarDescriptors[j].getAbstractSchema();
      // CMP jars get two connection factory references to their data source, one with tx-support
      // "true" and one with "false", under ejbContainer/cmp/tx/<app>/<ds> and
      // ejbContainer/cmp/notx/<app>/<ds>; commitStop destroys both contexts.
      if (!abstractSchema.isEmpty()) {
        // The data source name comes from the schema's database properties and is the same one
        // fillDeployedComponents reports as a hard reference.
        String dsName = abstractSchema.getDBProperties().getDataSourceName();
        // ConnectionFactory Tx
        Reference dsTxRef = new Reference(
          "com.sap.engine.services.dbpool.cci.ConnectionFactory",
          "com.sap.engine.services.connector.ResourceObjectFactory",
          "service:connector");
        // Both references carry the same res-type, res-auth, sharing scope and res-name and differ
        // only in tx-support.
        dsTxRef.add(new StringRefAddr("res-type","javax.sql.DataSource"));
        dsTxRef.add(new StringRefAddr("res-auth","Application"));
        dsTxRef.add(new StringRefAddr("sharing-scope","Shareable"));
        dsTxRef.add(new StringRefAddr("res-name",dsName));
        dsTxRef.add(new StringRefAddr("tx-support", "true"));
        // ConnectionFactory noTx
        Reference dsNoTxRef = new Reference(
          "com.sap.engine.services.dbpool.cci.ConnectionFactory",
          "com.sap.engine.services.connector.ResourceObjectFactory",
          "service:connector");
        dsNoTxRef.add(new StringRefAddr("res-type","javax.sql.DataSource"));
        dsNoTxRef.add(new StringRefAddr("res-auth","Application"));
        dsNoTxRef.add(new StringRefAddr("sharing-scope","Shareable"));
        dsNoTxRef.add(new StringRefAddr("res-name",dsName));
        dsNoTxRef.add(new StringRefAddr("tx-support", "false"));

        // ConnectionFactory
        try {
          // A failure binding either data source reference stops the start with ejb_2124.
          AdminJNDIUtils.bind(naming, "ejbContainer/cmp/tx/" + application_name + "/" + dsName, dsTxRef);
          AdminJNDIUtils.bind(naming, "ejbContainer/cmp/notx/" + application_name + "/" + dsName, dsNoTxRef);
        } catch (NamingException ne) {
          throw new EJBDeploymentException("ejb_2124", new Object[]{ejb_jar_name, application_name}, ne);
        }
        // Table locking is used only when the schema's locking type equals 2; missing table
        // locking then only adds a warning.
        if (abstractSchema.getLockingType() == 2) {
          TableLocking tableLocking = null;
          try {
            // An EJBException here means table locking is not available, and no EJBLocking is
            // bound for this jar.
            tableLocking = environment.getTableLocking(); // from JNDI
          } catch (EJBException e) {
            warnings.add("Cannot obtain TableLocking from the JNDI. Probably applocking service is not started. EJBLocking will not be "+
                "available for CMP beans in ejb-jar "+ejb_jar_name+".");
          }
          // Each CMP bean receives its own EJBLocking built on its table name.
          if (tableLocking != null) {
            CMPEntityDescriptor[] cmpDescrs = abstractSchema.getDescriptors();
            for (int k = 0; k < cmpDescrs.length; k++) {
              String beanName = cmpDescrs[k].getJndiName();
              String tableName = cmpDescrs[k].getTableName();
              EJBLocking ejbLocking = new EJBLockingImpl(tableLocking, tableName);
              try {
                // Bound in the application context at <beanJndi>/java:comp/EJBLocking.
                AdminJNDIUtils.bind(appContext, beanName + "/" + "java:comp/" + "EJBLocking", ejbLocking);
              } catch (NamingException er) {
                new ExceptionWrapperException(400, er).log();
                warnings.add("EJBLocking is not bound in the JNDI name space for CMP Bean "+beanName+". It is impossible to use it.");
              }
            }
          }
        } //end of CMP
      }
      // The per-bean bindings follow, for every descriptor of the jar.
      descriptors = ejbJarDescriptors[j].getDDescriptors();
      for (int i = 0; i < descriptors.length; i++) {
        bean_name = descriptors[i].getEjbName();
        // Only message-driven beans with no messaging type get a JMS factory reference; other MDBs
        // skip this block.
        if (descriptors[i] instanceof MessageDrivenDescriptor) {
          MessageDrivenDescriptor mdbDescr = (MessageDrivenDescriptor) descriptors[i];
          Properties messageBeanProps = mdbDescr.getBeanProperties();
          String jmsFactoryName = messageBeanProps.getProperty("ConnectionFactoryName");
          // A null or empty messaging type selects the JMS path below.
          if (mdbDescr.getMessagingType() == null || mdbDescr.getMessagingType().equals("")) {
            // "javax.jms.Queue" selects a queue factory and any other destination type a topic
            // factory; both are bound under ejbContainer/mdb/<app>/<factoryName>, where the
            // factory name is the bean property "ConnectionFactoryName".
            if (mdbDescr.getDestinationType().equals("javax.jms.Queue")) { // QueueConnectionFactory
              // ConnectionFactory
              Reference jmsRef = new Reference(
                "com.sap.engine.services.jmsconnector.cci.QueueConnectionFactory",
                "com.sap.engine.services.connector.ResourceObjectFactory",
                "service:connector");
              jmsRef.add(new StringRefAddr("res-type","javax.jms.QueueConnectionFactory"));
              jmsRef.add(new StringRefAddr("res-auth","Application"));
              jmsRef.add(new StringRefAddr("sharing-scope","Shareable"));
              jmsRef.add(new StringRefAddr("res-name",jmsFactoryName));
              try{
                AdminJNDIUtils.bind(naming, "ejbContainer/mdb/" + application_name + "/" + jmsFactoryName, jmsRef);
              }
              catch(NamingException ne){
                throw new EJBDeploymentException("ejb_2125", new Object[]{bean_name, ejb_jar_name, application_name}, ne);
              }
            } else {   // TopicConnectionFactory
              // Topic factory reference, built the same way as the queue one but with the topic
              // types.
              Reference jmsRef = new Reference(
                "com.sap.engine.services.jmsconnector.cci.TopicConnectionFactory",
                "com.sap.engine.services.connector.ResourceObjectFactory",
                "service:connector");
              jmsRef.add(new StringRefAddr("res-type","javax.jms.TopicConnectionFactory"));
              jmsRef.add(new StringRefAddr("res-auth","Application"));
              jmsRef.add(new StringRefAddr("sharing-scope","Shareable"));
              jmsRef.add(new StringRefAddr("res-name",jmsFactoryName));
              try{
                AdminJNDIUtils.bind(naming, "ejbContainer/mdb/" + application_name + "/" + jmsFactoryName, jmsRef);
              }
              catch(NamingException ne){
                throw new EJBDeploymentException("ejb_2125", new Object[]{bean_name, ejb_jar_name, application_name}, ne);
              }
            }
          }
        }
        // Bean environments are keyed by the bean's JNDI name, not by its ejb-name.
        referencerBeanName = descriptors[i].getJndiName(); //BEAN JNDI LOOKUP NAME
        // Example: JNDI "OrderBean" gives "OrderBean/java:comp/env/", so reference "ejb/Item" is
        // bound at "OrderBean/java:comp/env/ejb/Item" inside ejbContexts/<app>.
        String referencerBeanCompName = referencerBeanName + "/" + "java:comp/env/";
        try {
          /* Binds ejb-refs */
          beanRefs = descriptors[i].getEJBeanReferences();
          // Resolution order per reference: a "corbaname:" link is bound as is; otherwise
          // findEjbRefLink is tried, and if it fails any given JNDI link is bound and the
          // reference is queued for a later retry.
          if (beanRefs != null) {
            for (int k = 0; k < beanRefs.length; k++) {
              String refName = beanRefs[k].getReferenceName(); //name of the current bean reference
              String jndiLinkName = beanRefs[k].getReferenceJndiLink();
              // jndiLinkName is checked for null first because isSpecialJndiLinkName calls
              // startsWith on it.
              if (jndiLinkName != null && isSpecialJndiLinkName(jndiLinkName)) {
                LOCATION.infoT("ejb-ref-name " + refName + "<<< SPECIAL LINK JNDI >>>" + jndiLinkName);
                try {
                  AdminJNDIUtils.bind(appContext, referencerBeanCompName + refName, new Reference(jndiLinkName, factoryName, ""));
                } catch (NamingException er) {
                  new ExceptionWrapperException(400, er).log();
                  warnings.add("EJBReference "+refName+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
                }
              } else {
                String ejbLinkName = beanRefs[k].getReferenceEjbLink();
                String refEjbHome = beanRefs[k].getHomeInterfaceName();
                String refEjbObject = beanRefs[k].getRemoteInterfaceName();
                // Besides finding the target name, findEjbRefLink may add another application's
                // jars to this descriptor, which initApplication later adds to the application
                // loader.
                String realBeanName = findEjbRefLink(appDescr, warnings, jndiLinkName, ejbLinkName, refEjbHome, refEjbObject, refName, ejb_jar_name, bean_name);
                // A non-null result is the JNDI name of the target bean's remote home.
                if (realBeanName != null) {
                  LOCATION.infoT("ejb-ref-name " + refName + "<<< LINK >>>" + realBeanName);
                  try {

                    AdminJNDIUtils.bind(appContext, referencerBeanCompName + refName, new Reference(realBeanName, factoryName, ""));
                  } catch (NamingException er) {
                    new ExceptionWrapperException(400, er).log();
                    warnings.add("EJBReference "+refName+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
                  }
                } else {
                  // An unresolved reference still gets its raw JNDI link bound when one is given,
                  // and is also queued for retry.
                  LOCATION.infoT("ejb-ref-name " + refName + "<<< NOT LINKED >>>");
                  // With no JNDI link, nothing is bound now and the retry is the only way the name
                  // appears.
                  if (jndiLinkName != null) {
                    LOCATION.infoT("ejb-ref-name " + refName + "<<< LINK JNDI >>>" + jndiLinkName);
                    try {
                      AdminJNDIUtils.bind(appContext, referencerBeanCompName + refName, new Reference(jndiLinkName, factoryName, ""));
                    } catch (NamingException er) {
                      new ExceptionWrapperException(400, er).log();
                      warnings.add("EJBReference "+refName+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
                    }
                  }
                  /* remembered in notLinkedEjbRefs to be resolved later */
                  String beanRefKey = application_name + "*" + ejb_jar_name + "*" + bean_name + "*" + appContext.getNameInNamespace() + "/" + referencerBeanCompName;
                  // Key example: app "shop", jar "o.jar", bean "Order", context full name N, bean
                  // JNDI "OrderBean" gives "shop*o.jar*Order*N/OrderBean/java:comp/env/"; the
                  // retry splits it on '*'.
                  notLinkedEjbRefs.put(beanRefKey, beanRefs[k]);
                }
              }
            } // ejb-refs array
          }

          /* Binds ejb-local-refs */
          beanLocalRefs = descriptors[i].getEJBeanLocalReferences();
          // Local references go through the same steps as remote ones, but findEjbLocalRefLink
          // returns names under localejbs/.
          if (beanLocalRefs != null) {
            for (int k = 0; k < beanLocalRefs.length; k++) {
              String refName = beanLocalRefs[k].getReferenceName(); //name of the current bean reference
              String jndiLinkName = beanLocalRefs[k].getReferenceJndiLink();
              // Same "corbaname:" shortcut as for remote references.
              if (jndiLinkName != null && isSpecialJndiLinkName(jndiLinkName)) {
                LOCATION.infoT("ejb-ref-name " + refName + "<<< SPECIAL LINK LOCAL JNDI >>>" + jndiLinkName);
                try {
                  AdminJNDIUtils.bind(appContext, referencerBeanCompName + refName, new Reference(jndiLinkName, factoryName, ""));
                } catch (NamingException er) {
                  new ExceptionWrapperException(400, er).log();
                  warnings.add("EJBLocalReference "+refName+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
                }
              } else {
                String ejbLinkName = beanLocalRefs[k].getReferenceEjbLink();
                String refEjbLocalHome = beanLocalRefs[k].getLocalHomeInterfaceName();
                String refEjbLocalObject = beanLocalRefs[k].getLocalInterfaceName();
                // A match in another application makes findEjbLocalRefLink register a loader
                // reference to that application's ejbGen loader.
                String realBeanName = findEjbLocalRefLink(appDescr, warnings, jndiLinkName, ejbLinkName, refEjbLocalHome, refEjbLocalObject, refName, ejb_jar_name, bean_name);
                if (realBeanName != null) {
                  LOCATION.infoT("ejb-ref-name " + refName + "<<< LINK LOCAL >>>" + realBeanName);
                  try {
                    AdminJNDIUtils.bind(appContext, referencerBeanCompName + refName, new Reference(realBeanName, factoryName, ""));
                  } catch (NamingException er) {
                    new ExceptionWrapperException(400, er).log();
                    warnings.add("EJBLocalReference "+refName+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
                  }
                } else {
                  // Unresolved local references are queued in notLinkedEjbLocalRefs, which the end
                  // of this method only reports.
                  LOCATION.infoT("ejb-ref-name " + refName + " <<< NOT LINKED LOCAL >>>");
                  if (jndiLinkName != null) {
                    LOCATION.infoT("ejb-ref-name " + refName + "<<< LINK LOCAL JNDI >>>" + jndiLinkName);
                    try {
                      AdminJNDIUtils.bind(appContext, referencerBeanCompName + refName, new Reference(jndiLinkName, factoryName, ""));
                    } catch (NamingException er) {
                      new ExceptionWrapperException(400, er).log();
                      warnings.add("EJBLocalReference "+refName+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
                    }
                  }
                  /* remembered in notLinkedEjbLocalRefs to be resolved later */
                  String beanLocalRefKey = application_name + "*" + ejb_jar_name + "*" + bean_name + "*" + appContext.getNameInNamespace() + "/" + referencerBeanCompName;
                  // Key built like the one for remote references, using the same four
                  // '*'-separated parts.
                  notLinkedEjbLocalRefs.put(beanLocalRefKey, beanLocalRefs[k]);
                }
              }
            } // ejb-local-refs array
          }

          /* Binds resource-refs */
          resources = descriptors[i].getResourceReferences();
          // Each resource reference is bound under its resource name, while the target is taken
          // from the resource link when present and the resource name otherwise.
          if (resources != null) {
            String resourceType = null;
            String resourceName = null;
            for (int k = 0; k < resources.length; k++) {
              resourceType = resources[k].getResourceType();
              resourceName = resources[k].getResourceLink();
              // Example: name "jdbc/DB" with link "MainPool" binds "jdbc/DB" to a reference whose
              // res-name is "MainPool".
              if (resourceName == null)
                resourceName = resources[k].getResourceName();
              // Mail sessions get a reference to java:comp/env/mail/MailSession, URLs get a
              // java.net.URL object built from the target, and every other type gets a connection
              // factory reference.
              if (resourceType.equals("javax.mail.Session")) {
                try {
                  AdminJNDIUtils.bind(appContext, referencerBeanCompName + resources[k].getResourceName(), new Reference("java:comp/env/mail/MailSession",factoryName,""));
                } catch (NamingException er) {
                  new ExceptionWrapperException(400, er).log();
                  warnings.add("ResourceReference "+resources[k].getResourceName()+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
                }
              } else if (resourceType.equals("java.net.URL")) {
                try {
                  // A malformed URL becomes a warning and that resource stays unbound.
                  AdminJNDIUtils.bind(appContext, referencerBeanCompName + resources[k].getResourceName(), new URL(resourceName));
                } catch (MalformedURLException muex) {
                  new ExceptionWrapperException(400, muex).log();
                  warnings.add("Resource "+resources[k].getResourceName()+" will not be used. Cannot create URL object for "+resourceName+".");
                } catch (NamingException er) {
                  new ExceptionWrapperException(400, er).log();
                  warnings.add("ResourceReference "+resources[k].getResourceName()+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
                }
              } else {
                // Generic connection factory reference; its attributes follow from the reference's
                // settings below.
                Reference ref = new Reference(
                  "com.sap.engine.services.dbpool.cci.ConnectionFactory",
                  "com.sap.engine.services.connector.ResourceObjectFactory",
                  "service:connector");
                ref.add(new StringRefAddr("res-type", resourceType));
                ref.add(new StringRefAddr("res-name", resourceName));
                // Authorization value 2 maps to res-auth "Container"; every other value maps to
                // "Application".
                if (resources[k].getResourceAuthorization() == 2)
                  ref.add(new StringRefAddr("res-auth", "Container"));
                else
                  ref.add(new StringRefAddr("res-auth", "Application"));
                // Sharing scope value 1 maps to "Unshareable"; every other value maps to
                // "Shareable".
                if (resources[k].getResourceSharingScope() == 1)
                  ref.add(new StringRefAddr("sharing-scope", "Unshareable"));
                else
                  ref.add(new StringRefAddr("sharing-scope", "Shareable"));
                // tx-support is only added, as "false", for non-transactional references;
                // transactional ones carry no tx-support attribute.
                if (!resources[k].isTransactional())
                  ref.add(new StringRefAddr("tx-support", "false"));
                try {
                  AdminJNDIUtils.bind(appContext, referencerBeanCompName + resources[k].getResourceName(), ref);
                } catch (NamingException er) {
                  new ExceptionWrapperException(400, er).log();
                  warnings.add("ResourceReference "+resources[k].getResourceName()+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
                }
              } // non email
            } // resources array
          }

          /* Binds resource-env-refs */
          resourcesEnv = descriptors[i].getResourceEnvReferences();
          // Resource-env references point at queue or topic names; the JNDI name falls back to the
          // reference name when none is given.
          if (resourcesEnv != null) {
            String resourceEnvType = null;
            String jndiName = null;
            for (int k = 0; k < resourcesEnv.length; k++) {
              resourceEnvType = resourcesEnv[k].getType();
              // Example: a queue with JNDI name "Orders" is bound as a reference to
              // "jmsQueues/Orders".
              jndiName = resourcesEnv[k].getJndiName();
              if (jndiName == null) {
                jndiName = resourcesEnv[k].getName();
              }
              // Queue and topic types get their prefixes; any other type is warned about but still
              // bound under the bare name.
              if (resourceEnvType.equals("javax.jms.Queue")) {
                jndiName = "jmsQueues/" + jndiName;
              } else if (resourceEnvType.equals("javax.jms.Topic")) {
                jndiName = "jmsTopics/" + jndiName;
              } else {
                // The warning says the entry is ignored, yet the binding below still runs with the
                // unprefixed name.
                warnings.add("Unrecognized resource-env-type: " + resourceEnvType + ". Ignored!");
              }
              try {
                // Bound under the reference's own name, not its JNDI name.
                AdminJNDIUtils.bind(appContext, referencerBeanCompName + resourcesEnv[k].getName(), new Reference(jndiName, factoryName, ""));
              } catch (NamingException er) {
                new ExceptionWrapperException(400, er).log();
                warnings.add("ResourceEnvReference "+resourcesEnv[k].getName()+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
              }
            } // resourcesEnv array
          }

          /* Binds env-entries */
          envEntries = descriptors[i].getEnvironmentEntries(); //array of env entries
          // Environment entries are bound with their values directly, not through a Reference.
          if (envEntries != null) {
            for (int k = 0; k < envEntries.length; k++) {
              try {
                AdminJNDIUtils.bind(appContext, referencerBeanCompName + envEntries[k].getEntryName(), envEntries[k].getEntryValue());
              } catch (NamingException er) {
                new ExceptionWrapperException(400, er).log();
                warnings.add("Environment variable "+envEntries[k].getEntryName()+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
              }
            } // envEntries array
          }

          /* Binds ComponentReference */
          compRefs = descriptors[i].getServerComponentReferences(); //array of comRefs
          // Component references become References to their JNDI names through the same object
          // factory.
          if (compRefs != null) {
            for (int k = 0; k < compRefs.length; k++) {
              try {
                AdminJNDIUtils.bind(appContext, referencerBeanCompName + compRefs[k].getName(), new Reference(compRefs[k].getJndiName(), factoryName, ""));
              } catch (NamingException er) {
                new ExceptionWrapperException(400, er).log();
                warnings.add("ComponentReference "+compRefs[k].getName()+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
              }
            }
          }
          /* create user-transaction */
          if ((descriptors[i] instanceof SessionDescriptor) && (((SessionDescriptor) descriptors[i]).getTransactionType() == 0)) {
            // Session beans whose transaction type is 0 get a UserTransaction reference at
            // <beanJndi>/java:comp/UserTransaction.
            try {
              AdminJNDIUtils.bind(appContext, referencerBeanName + "/" + "java:comp/" + "UserTransaction", new Reference("UserTransaction", factoryName, ""));
            } catch (NamingException er) {
              new ExceptionWrapperException(400, er).log();
              warnings.add("UserTransaction is not bound in the JNDI name space for EJBean "+ referencerBeanName +".");
            }
          } // end of create user transaction

          // Message-driven beans with transaction type 0 receive the same UserTransaction binding.
          if ((descriptors[i] instanceof MessageDrivenDescriptor) && (((MessageDrivenDescriptor) descriptors[i]).getTransactionType() == 0)) {
            try {
              AdminJNDIUtils.bind(appContext, referencerBeanName + "/" + "java:comp/" + "UserTransaction", new Reference("UserTransaction", factoryName, ""));
            } catch (NamingException er) {
              new ExceptionWrapperException(400, er).log();
              warnings.add("UserTransaction is not bound in the JNDI name space for EJBean "+ referencerBeanName +".");
            }
          }

          // HandleDelegate is bound only for beans that have remote interfaces.
          if (descriptors[i].hasRemoteInterfaces()) {
            // handleDelegate
            HandleDelegate hd = new ServerHandleDelegate(referencerBeanName);

            try {
              AdminJNDIUtils.bind(appContext, referencerBeanName + "/" + "java:comp/" + "HandleDelegate", hd);
            } catch (NamingException er) {
              new ExceptionWrapperException(400, er).log();
              warnings.add("HandleDelegate is not bound in the JNDI name space for EJBean "+ referencerBeanName +".");
            }
          }

          // ORB
          try {
            // Each bean gets its own ORB from ORB.init with empty arguments; any exception, not
            // only NamingException, becomes a warning.
            AdminJNDIUtils.bind(appContext, referencerBeanName + "/" + "java:comp/" + "ORB", ORB.init(new String[0], null));
          } catch (Exception ex) {
            new ExceptionWrapperException(400, ex).log();
            warnings.add("ORB is not bound in JNDI. It is impossible to lookup org.omg.CORBA.ORB from EJBean "+referencerBeanName+".");
          }
        } //try for bean context
        catch (NamingException ne) {
          // A NamingException not handled by the inner blocks, such as one from
          // getNameInNamespace, stops the remaining bindings for this bean only.
          new ExceptionWrapperException(400, ne).log();
          warnings.add("JNDI Environment is not created. It is impossible to lookup some context or environment variables from EJBean "+ referencerBeanName +".");
        }
      } // beans array
    } //modules array

    // notLinkedEjbRefs is an instance field, so this pass also retries references queued while
    // earlier applications started, now that this application's beans can be found.
    if (!notLinkedEjbRefs.isEmpty()) // For all not linked EJB references try again to resolve them
    {
      LOCATION.infoT("There are not linked ejb-ref(s).");
      Enumeration keys = notLinkedEjbRefs.keys();
      while (keys.hasMoreElements()) {
        String beanRefKey = (String) keys.nextElement();
        // split the key into application, jar, ejb and context names
        StringTokenizer tokenizer = new StringTokenizer(beanRefKey, "*");
        // A NamingException during a retry is not turned into a warning; it stops the start with
        // ejb_2127.
        try {
          String app_name = tokenizer.nextToken(); // application name
          String jar_name = tokenizer.nextToken(); // ejb-jar name
          String ejb_name = tokenizer.nextToken(); // bean name
          String context_name = tokenizer.nextToken(); // bean environment context
          // More than four tokens means a '*' appeared inside a name; the first four tokens are
          // still used, so the parsed names are then wrong.
          if (tokenizer.hasMoreTokens()) {
            CATEGORY.warningT(LOCATION, "Error in EJBContainer: Please do not use '*' in bean or application names!");
          }

          ApplicationDescriptor app_descr = (ApplicationDescriptor) allApplications.get(app_name);
          EJBeanReference
            ejb_ref = (EJBeanReference) notLinkedEjbRefs.get(beanRefKey);
          // Entries whose application has since been removed are left in the table and skipped.
          if (app_descr == null)
          {
            continue;
          }

          String refName = ejb_ref.getReferenceName();
          String jndiLinkName = ejb_ref.getReferenceJndiLink();
          String ejbLinkName = ejb_ref.getReferenceEjbLink();
          String refEjbHome = ejb_ref.getHomeInterfaceName();
          String refEjbObject = ejb_ref.getRemoteInterfaceName();
          // The retry uses the referencing bean's own application, jar and bean names taken from
          // the key.
          String realName = findEjbRefLink(app_descr, warnings, jndiLinkName, ejbLinkName, refEjbHome, refEjbObject, refName, jar_name, ejb_name);
          if (realName != null) {
            LOCATION.infoT("not linked ejb-ref-name " + refName + "<<< LINK >>>" + realName);
            Reference ref = new Reference(realName, factoryName, "");
            // Bound from the root naming context, because the key holds the full context name.
            AdminJNDIUtils.bind(naming, context_name + "/" + refName, ref);
            // Removed from the table only after a successful bind, so failed retries stay queued
            // for the next start.
            notLinkedEjbRefs.remove(beanRefKey);
          }
        } catch (NamingException ne) {
          // ejb_2127 carries no application name, only the NamingException.
          throw new EJBDeploymentException("ejb_2127", ne);
        }
      }
    }
    // Unresolved local references are only reported; nothing here retries them.
    if (!notLinkedEjbLocalRefs.isEmpty())
    {
      LOCATION.infoT("There are not linked ejb-local-ref(s).");
    }


  }
	
	/**
	 * A link counts as special when it starts with "corbaname:", case-sensitive; callers check for
	 * null first.
	 */
	private static boolean isSpecialJndiLinkName(String jndiLinkName) {
		return jndiLinkName.startsWith("corbaname:");
	}

	/**
	 * Resolves an ejb-ref to the JNDI name to bind. With only a JNDI link, it searches beans by
	 * JNDI name in this application, then in all applications; with an ejb-link, it searches by
	 * bean name in this application only; with neither, it matches remote home and remote
	 * interface names, first here, then everywhere. Interface mismatches on a name match add a
	 * warning but still return the name; null means nothing matched.
	 */
	public String findEjbRefLink(final ApplicationDescriptor appDescr, Vector warnings,
			String jndiLinkName, String ejbLinkName, final String refEjbHome, final String refEjbObject,
			final String refName, final String jarName, final String ejbName) throws DeploymentException {
		// The array variable is reused for other applications in the later loops.
		EJBJarDescriptor[] ejbJarDescriptors = appDescr.getEJBJarDescriptors();

		String tmpAppRootDir = null;
		// A JNDI link is used only when no ejb-link is given; a given ejb-link takes precedence.
		if ((jndiLinkName != null) && (ejbLinkName == null)) {
			// 1. look in the current application
			for (int j = 0; j < ejbJarDescriptors.length; j++) {
				DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
				for (int i = 0; i < descriptors.length; i++) {
					if (jndiLinkName.equals(descriptors[i].getJndiName())) {
						if (!refEjbHome.equals(descriptors[i].getRemoteHomeInterface())
								|| !refEjbObject.equals(descriptors[i].getRemoteInterface())) { // print a warning
							warnings.add("Jar: " + jarName + ", bean: " + ejbName + ", ejb-ref-name: " + refName +
									": RemoteHome or Remote interface name is different from the one defined in the reference.");
						}
						return jndiLinkName;
					}
				}
			}

			// 2. look in all other applications
			for (Enumeration e = allApplications.elements(); e.hasMoreElements();) {
				// allApplications includes the current application, which the first loop already
				// searched without a match, so hits here come from other applications.
				ApplicationDescriptor tmpAppDescr = (ApplicationDescriptor) e.nextElement();
				ejbJarDescriptors = tmpAppDescr.getEJBJarDescriptors();
				for (int j = 0; j < ejbJarDescriptors.length; j++) {
					DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
					for (int i = 0; i < descriptors.length; i++) {
						if (jndiLinkName.equals(descriptors[i].getJndiName())) {
							if (!refEjbHome.equals(descriptors[i].getRemoteHomeInterface())
									|| !refEjbObject.equals(descriptors[i].getRemoteInterface())) { // print a warning
								warnings.add("Jar: " + jarName + ", bean: " + ejbName + ", ejb-ref-name: " + refName +
										": RemoteHome or Remote interface name is different from the one defined in the reference.");
							}
							try {
								tmpAppRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppDescr.getName());
							} catch (IOException ioe) {
								throw new EJBFileOperationException(
										"ejb_2100", new Object[] {tmpAppDescr.getName(), "findEjbRefLink(...)"}, ioe);
							}
							// Example: another application with work folder W and jar "o.jar" adds
							// "W/clientjars/<client jar>" and "W/applicationjars/o.jar", which
							// initApplication later puts on this application's loader.
							String[] jNames = new String[] { tmpAppRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName()
									, tmpAppRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName() };
							// Jars are only added on a cross-application match; matches inside the
							// same application need no extra jars.
							appDescr.addOthersJars(jNames);
							return jndiLinkName;
						} // end if (jndiLinkName.equals(descriptors[i].getJndiName()))
					} // end for
				}
			}
		} else if (ejbLinkName != null) {
			// The ejb-link search never leaves the current application.
			String linkBeanName = null, linkJarName = null;
			// "o.jar#Order" splits into jar "o.jar" and bean "Order"; plain "Order" uses the
			// referencing bean's own jar.
			int diezIndex = ejbLinkName.indexOf("#");
			if (diezIndex == -1) {
				linkBeanName = ejbLinkName;
				linkJarName = jarName;
			} else {
				linkBeanName = ejbLinkName.substring(diezIndex + 1);
				linkJarName = ejbLinkName.substring(0, diezIndex);
			}
			// 1. look in the linked jar of the current application
			for (int j = 0; j < ejbJarDescriptors.length; j++) {
				// Looks in the named jar first, so a bean name used in several jars resolves to
				// the one the link names.
				if (ejbJarDescriptors[j].getJarName().equals(linkJarName)) {
					DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
					for (int i = 0; i < descriptors.length; i++) {
						if (linkBeanName.equals(descriptors[i].getEjbName())) {
							if (!refEjbHome.equals(descriptors[i].getRemoteHomeInterface())
									|| !refEjbObject.equals(descriptors[i].getRemoteInterface())) { // print a warning
								warnings.add("Jar: " + jarName + ", bean: " + ejbName + ", ejb-ref-name: " + refName +
										": RemoteHome or Remote interface name is different from the one defined in the reference.");
							}
							return descriptors[i].getJndiName();
						}
					}
				}
			}

			// 2. look in all jars of the current application
			for (int j = 0; j < ejbJarDescriptors.length; j++) {
				// Fallback: the first bean with that ejb-name in any jar of the application.
				DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
				for (int i = 0; i < descriptors.length; i++) {
					if (linkBeanName.equals(descriptors[i].getEjbName())) {
						if (!refEjbHome.equals(descriptors[i].getRemoteHomeInterface())
								|| !refEjbObject.equals(descriptors[i].getRemoteInterface())) { // print a warning
							warnings.add("Jar: " + jarName + ", bean: " + ejbName + ", ejb-ref-name: " + refName +
									": RemoteHome or Remote interface name is different from the one defined in the reference.");
						}
						return descriptors[i].getJndiName();
					}
				}
			}
		} else {
			// 1. look in the current application
			for (int j = 0; j < ejbJarDescriptors.length; j++) {
				// Without any link, the first bean whose remote home and remote interface names
				// both match is taken.
				DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
				for (int i = 0; i < descriptors.length; i++) {
					if (refEjbHome.equals(descriptors[i].getRemoteHomeInterface())
							&& refEjbObject.equals(descriptors[i].getRemoteInterface())) {
						return descriptors[i].getJndiName();
					}
				}
			}

			// 2. look in all other applications
			for (Enumeration e = allApplications.elements(); e.hasMoreElements();) {
				// Same interface-name match across all applications, adding the target's jars like
				// the JNDI-link case.
				ApplicationDescriptor tmpAppDescr = (ApplicationDescriptor) e.nextElement();
				ejbJarDescriptors = tmpAppDescr.getEJBJarDescriptors();
				for (int j = 0; j < ejbJarDescriptors.length; j++) {
					DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
					for (int i = 0; i < descriptors.length; i++) {
						if (refEjbHome.equals(descriptors[i].getRemoteHomeInterface())
								&& refEjbObject.equals(descriptors[i].getRemoteInterface())) {
							try {
								tmpAppRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppDescr.getName());
							} catch (IOException ioe) {
								throw new EJBFileOperationException(
										"ejb_2100", new Object[] {tmpAppDescr.getName(), "findEjbRefLink(...)"}, ioe);
							}
							String[] jNames = new String[] { tmpAppRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName()
									, tmpAppRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName() };
							appDescr.addOthersJars(jNames);
							return descriptors[i].getJndiName();
						}
					}
				}
			}
		}

		// wasn't found
		CATEGORY.warningT(LOCATION, "ejb-ref with ejb-ref-name " + refName + " cannot be linked. Please check values of tags!");
		// Callers treat null as "not linked" and queue the reference for a retry.
		return null;
	}
	
	/**
	 * Local counterpart of findEjbRefLink: matches local home and local interface names and
	 * returns the target's JNDI name with "localejbs/" in front. A match in another application
	 * does not add jars; it registers a class loader reference instead.
	 */
	public String findEjbLocalRefLink(final ApplicationDescriptor appDescr, Vector warnings, String jndiLinkName,
			String ejbLinkName, final String refEjbLocalHome, final String refEjbLocalObject,
			final String refName, final String jarName, final String ejbName) throws DeploymentException {
		// The current application's name is the loader name used when a reference to another
		// ejbGen loader is registered.
		String appName = appDescr.getName();
		EJBJarDescriptor[] ejbJarDescriptors = appDescr.getEJBJarDescriptors();
		// Same precedence as the remote version: the JNDI link is used only when no ejb-link is
		// given.
		if ((jndiLinkName != null) && (ejbLinkName == null)) {
			// 1. look in the current application
			for (int j = 0; j < ejbJarDescriptors.length; j++) {
				DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
				for (int i = 0; i < descriptors.length; i++) {
					if (jndiLinkName.equals(descriptors[i].getJndiName())) {
						if (!refEjbLocalHome.equals(descriptors[i].getLocalHomeInterface())
								|| !refEjbLocalObject.equals(descriptors[i].getLocalInterface())) { // print a warning
							warnings.add("Jar: " + jarName + ", bean: " + ejbName + ", ejb-ref-name: " + refName +
									": LocalHome or Local interface name is different from the one defined in the reference.");
						}
						// The "localejbs/" prefix points the binding at the local home that
						// commitLoad binds under that context.
						return "localejbs/" + jndiLinkName;
					}
				}
			}

			// 2. look in all other applications
			for (Enumeration e = allApplications.elements(); e.hasMoreElements();) {
				ApplicationDescriptor tmpAppDescr = (ApplicationDescriptor) e.nextElement();
				ejbJarDescriptors = tmpAppDescr.getEJBJarDescriptors();
				for (int j = 0; j < ejbJarDescriptors.length; j++) {
					DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
					for (int i = 0; i < descriptors.length; i++) {
						if (jndiLinkName.equals(descriptors[i].getJndiName())) {
							if (!refEjbLocalHome.equals(descriptors[i].getLocalHomeInterface())
									|| !refEjbLocalObject.equals(descriptors[i].getLocalInterface())) { // print a warning
								warnings.add("Jar: " + jarName + ", bean: " + ejbName + ", ejb-ref-name: " + refName +
										": LocalHome or Local interface name is different from the one defined in the reference.");
							}
							// Makes the other application's ejbGen loader visible to this
							// application's loader, so the local interfaces can be loaded across
							// applications.
							classLoaderContext.registerReference(appName, "ejbGen" + tmpAppDescr.getName());
							return "localejbs/" + jndiLinkName;
						} // end if (jndiLinkName.equals(descriptors[i].getJndiName())
					} // end for
				}
			}
		} else if (ejbLinkName != null) {
			String linkBeanName = null, linkJarName = null;
			// Same "jar#bean" split as in findEjbRefLink; without '#' the referencing jar is used.
			int diezIndex = ejbLinkName.indexOf("#");
			if (diezIndex == -1) {
				linkBeanName = ejbLinkName;
				linkJarName = jarName;
			} else {
				linkBeanName = ejbLinkName.substring(diezIndex + 1);
				linkJarName = ejbLinkName.substring(0, diezIndex);
			}
			// 1. look in the linked jar of the current application
			for (int j = 0; j < ejbJarDescriptors.length; j++) {
				if (ejbJarDescriptors[j].getJarName().equals(linkJarName)) {
					DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
					for (int i = 0; i < descriptors.length; i++) {
						if (linkBeanName.equals(descriptors[i].getEjbName())) {
							if (!refEjbLocalHome.equals(descriptors[i].getLocalHomeInterface())
									|| !refEjbLocalObject.equals(descriptors[i].getLocalInterface())) { // print a warning
								warnings.add("Jar: " + jarName + ", bean: " + ejbName + ", ejb-ref-name: " + refName +
										": LocalHome or Local interface name is different from the one defined in the reference.");
							}
							// Returned from the linked jar's bean, again under localejbs/.
							return "localejbs/" + descriptors[i].getJndiName();
						}
					}
				}
			}

			// 2. look in all jars of the current application
			for (int j = 0; j < ejbJarDescriptors.length; j++) {
				DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
				for (int i = 0; i < descriptors.length; i++) {
					if (linkBeanName.equals(descriptors[i].getEjbName())) {
						if (!refEjbLocalHome.equals(descriptors[i].getLocalHomeInterface())
								|| !refEjbLocalObject.equals(descriptors[i].getLocalInterface())) { // print a warning
							warnings.add("Jar: " + jarName + ", bean: " + ejbName + ", ejb-ref-name: " + refName +
									": LocalHome or Local interface name is different from the one defined in the reference.");
						}
						// Fallback to any jar of the current application with a bean of that name.
						return "localejbs/" + descriptors[i].getJndiName();
					}
				}
			}
		} else {
			// 1. look in the current application
			for (int j = 0; j < ejbJarDescriptors.length; j++) {
				DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
				for (int i = 0; i < descriptors.length; i++) {
					// Without links, both local interface names must match.
					if (refEjbLocalHome.equals(descriptors[i].getLocalHomeInterface())
							&& refEjbLocalObject.equals(descriptors[i].getLocalInterface())) {
						return "localejbs/" + descriptors[i].getJndiName();
					}
				}
			}

			// 2. look in all other applications
			for (Enumeration e = allApplications.elements(); e.hasMoreElements();) {
				ApplicationDescriptor tmpAppDescr = (ApplicationDescriptor) e.nextElement();
				ejbJarDescriptors = tmpAppDescr.getEJBJarDescriptors();
				for (int j = 0; j < ejbJarDescriptors.length; j++) {
					DeploymentDescriptor[] descriptors = ejbJarDescriptors[j].getDDescriptors();
					for (int i = 0; i < descriptors.length; i++) {
						if (refEjbLocalHome.equals(descriptors[i].getLocalHomeInterface())
								&& refEjbLocalObject.equals(descriptors[i].getLocalInterface())) {
							// Cross-application interface match: registers the loader reference
							// before returning the name.
							classLoaderContext.registerReference(appName, "ejbGen" + tmpAppDescr.getName());
							return "localejbs/" + descriptors[i].getJndiName();
						}
					}
				}
			}
		}

		// wasn't found
		CATEGORY.warningT(LOCATION, "ejb-local-ref with ejb-ref-name " + refName + " cannot be linked. Please check values of tags!");
		// A null result queues the reference in notLinkedEjbLocalRefs.
		return null;
	}


  /**
   * Runs the same three searches as findEjbRefLink, but returns the pair [client jar path,
   * application jar path] of the jar holding the matched bean, also when it lies in the current
   * application. Nothing is added to any descriptor; interface mismatches only add warnings, and
   * null means no match.
   */
  public String[] getApplicationJars(ApplicationDescriptor appDescr, Vector warnings, String jndiLinkName, String ejbLinkName,String refEjbHome, String refEjbObject, String refName, String ejbName) throws DeploymentException {
    String tmpAppName = appDescr.getName();
    DeploymentDescriptor ddescrs[] = null;
    EJBJarDescriptor [] ejbJarDescriptors = appDescr.getEJBJarDescriptors();
    // A JNDI link is used only when no ejb-link is given.
    if (jndiLinkName != null && ejbLinkName == null) {
      //search in current application
      for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
        ddescrs = ejbJarDescriptors[j].getDDescriptors();
        for (int i = 0 ; i < ddescrs.length ; i++) {
          if (jndiLinkName.equals(ddescrs[i].getJndiName())) {
            if (!refEjbHome.equals(ddescrs[i].getRemoteHomeInterface()) || !refEjbObject.equals(ddescrs[i].getRemoteInterface())) {
              warnings.add("Bean: " + ejbName + ", ejb-ref-name: " + refName + ": RemoteHome or Remote interface name is different from the one defined in the reference.");
            }
            String appRootDir = null;
            try {
              appRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppName);
            } catch (IOException ioe) {
              throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppName, "getApplicationJars(...)"}, ioe);
            }
            // Example: work folder W, client jar "o-client.jar", jar "o.jar" gives
            // ["W/clientjars/o-client.jar", "W/applicationjars/o.jar"].
            return new String[]{appRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), appRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
          }
        }
      }
      //search all deployed applications
      Enumeration e = allApplications.elements();
      // Searches all applications in Hashtable order and returns the first JNDI match.
      while (e.hasMoreElements()) {
        ApplicationDescriptor tmpAppDescr = (ApplicationDescriptor) e.nextElement();
        ejbJarDescriptors = tmpAppDescr.getEJBJarDescriptors();
        for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
          ddescrs = ejbJarDescriptors[j].getDDescriptors();
          for (int i = 0 ; i < ddescrs.length ; i++) {
            if (jndiLinkName.equals(ddescrs[i].getJndiName())) {
              if (!refEjbHome.equals(ddescrs[i].getRemoteHomeInterface()) || !refEjbObject.equals(ddescrs[i].getRemoteInterface())) {
                warnings.add("Bean: " + ejbName + ", ejb-ref-name: " + refName + ": RemoteHome or Remote interface name is different from the one defined in the reference.");
              }
              String tmpAppRootDir = null;
              try {
                tmpAppRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppDescr.getName());
              } catch (IOException ioe) {
                throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppDescr.getName(), "getApplicationJars(...)"}, ioe);
              }
              return new String[]{tmpAppRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), tmpAppRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
            }
          }
        }
      }
    }
    else if (ejbLinkName != null) {
      String linkBeanName = null;
      String linkJarName = null;
      // Unlike findEjbRefLink, a link without '#' leaves linkJarName null, so the named-jar loop
      // matches nothing and the bean-name loop below decides.
      int diezIndex = ejbLinkName.indexOf("#");
      if (diezIndex == -1) {
        linkBeanName = ejbLinkName;
        linkJarName = null;
      } else {
        linkBeanName = ejbLinkName.substring(diezIndex + 1);
        linkJarName = ejbLinkName.substring(0, diezIndex);
      }
      // equals(null) is false, so this loop can only match when the link had a "jar#" part.
      for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
        if (ejbJarDescriptors[j].getJarName().equals(linkJarName)) {
          ddescrs = ejbJarDescriptors[j].getDDescriptors();
          for (int i = 0 ; i < ddescrs.length ; i++) {
            if (linkBeanName.equals(ddescrs[i].getEjbName())) {
              if (!refEjbHome.equals(ddescrs[i].getRemoteHomeInterface()) || !refEjbObject.equals(ddescrs[i].getRemoteInterface())) {
                warnings.add("Bean: " + ejbName + ", ejb-ref-name: " + refName + ": RemoteHome or Remote interface name is different from the one defined in the reference.");
              }
              String appRootDir = null;
              try {
                appRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppName);
              } catch (IOException ioe) {
                throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppName, "getApplicationJars(...)"}, ioe);
              }
              return new String[]{appRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), appRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
            }
          }
        }
      }
      //search all jars of the current application by bean name only
      for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
        // Bean-name search over every jar of the current application.
        ddescrs = ejbJarDescriptors[j].getDDescriptors();
        for (int i = 0 ; i < ddescrs.length ; i++) {
          if (linkBeanName.equals(ddescrs[i].getEjbName())) {
            if (!refEjbHome.equals(ddescrs[i].getRemoteHomeInterface()) || !refEjbObject.equals(ddescrs[i].getRemoteInterface())) {
              warnings.add("Bean: " + ejbName + ", ejb-ref-name: " + refName + ": RemoteHome or Remote interface name is different from the one defined in the reference.");
            }
            String appRootDir = null;
            try {
              appRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppName);
            } catch (IOException ioe) {
              throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppName, "getApplicationJars(...)"}, ioe);
            }
            return new String[]{appRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), appRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
          }
        }
      }
    }
    else {
      //search in current application
      for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
        ddescrs = ejbJarDescriptors[j].getDDescriptors();
        for (int i = 0 ; i < ddescrs.length ; i++) {
          // No warning is added in this branch, since both interface names have to match anyway.
          if (refEjbHome.equals(ddescrs[i].getRemoteHomeInterface()) && refEjbObject.equals(ddescrs[i].getRemoteInterface())) {
            String appRootDir = null;
            try {
              appRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppName);
            } catch (IOException ioe) {
              throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppName, "getApplicationJars(...)"}, ioe);
            }
            return new String[]{appRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), appRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
          }
        }
      }
      //search all deployed applications
      Enumeration e = allApplications.elements();
      while (e.hasMoreElements()) {
        ApplicationDescriptor tmpAppDescr = (ApplicationDescriptor) e.nextElement();
        ejbJarDescriptors = tmpAppDescr.getEJBJarDescriptors();
        for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
          ddescrs = ejbJarDescriptors[j].getDDescriptors();
          for (int i = 0 ; i < ddescrs.length ; i++) {
            if (refEjbHome.equals(ddescrs[i].getRemoteHomeInterface()) && refEjbObject.equals(ddescrs[i].getRemoteInterface())) {
              String tmpAppRootDir = null;
              try {
                tmpAppRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppDescr.getName());
              } catch (IOException ioe) {
                throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppDescr.getName(), "getApplicationJars(...)"}, ioe);
              }
              return new String[]{tmpAppRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), tmpAppRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
            }
          }
        }
      }
    }
    CATEGORY.warningT(LOCATION, "ejb-ref with ejb-ref-name " + refName + " not found. Please check values of tags!");
    // Null tells the caller that no jar was found.
    return null;
  }


  /**
   * Local version of getApplicationJars: compares local home and local interface names and, for a
   * match in another application, also registers a reference from this application's loader to
   * that application's ejbGen loader.
   */
  public String[] getApplicationJarsLocal(ApplicationDescriptor appDescr, Vector warnings, String jndiLinkName, String ejbLinkName, String refEjbLocalHome, String refEjbLocalObject, String refName, String ejbName) throws DeploymentException {
    String tmpAppName = appDescr.getName();
    DeploymentDescriptor ddescrs[] = null;
    EJBJarDescriptor [] ejbJarDescriptors = appDescr.getEJBJarDescriptors();
    // Same precedence: JNDI link only when no ejb-link is given.
    if (jndiLinkName != null && ejbLinkName == null) {
      //search in current application
      for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
        ddescrs = ejbJarDescriptors[j].getDDescriptors();
        for (int i = 0 ; i < ddescrs.length ; i++) {
          if (jndiLinkName.equals(ddescrs[i].getJndiName())) {
            if (!refEjbLocalHome.equals(ddescrs[i].getLocalHomeInterface()) || !refEjbLocalObject.equals(ddescrs[i].getLocalInterface())) {
              warnings.add("Bean: " + ejbName + ", ejb-ref-name: " + refName + ": LocalHome or Local interface name is different from the one defined in the reference.");
            }
            String appRootDir = null;
            try {
              appRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppName);
            } catch (IOException ioe) {
              throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppName, "getApplicationJarsLocal(...)"}, ioe);
            }
            return new String[]{appRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), appRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
          }
        }
      }
      //search all deployed applications
      Enumeration e = allApplications.elements();
      while (e.hasMoreElements()) {
        ApplicationDescriptor tmpAppDescr = (ApplicationDescriptor) e.nextElement();
        ejbJarDescriptors = tmpAppDescr.getEJBJarDescriptors();
        for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
          ddescrs = ejbJarDescriptors[j].getDDescriptors();
          for (int i = 0 ; i < ddescrs.length ; i++) {
            if (jndiLinkName.equals(ddescrs[i].getJndiName())) {
              if (!refEjbLocalHome.equals(ddescrs[i].getLocalHomeInterface()) || !refEjbLocalObject.equals(ddescrs[i].getLocalInterface())) {
                warnings.add("Bean: " + ejbName + ", ejb-ref-name: " + refName + ": LocalHome or Local interface name is different from the one defined in the reference.");
              }
              String tmpAppRootDir = null;
              try {
                tmpAppRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppDescr.getName());
              } catch (IOException ioe) {
                throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppDescr.getName(), "getApplicationJarsLocal(...)"}, ioe);
              }
              // The loader reference is registered before the jar paths are returned.
              classLoaderContext.registerReference(tmpAppName, "ejbGen" + tmpAppDescr.getName());
              return new String[]{tmpAppRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), tmpAppRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
            }
          }
        }
      }
    }
    else if (ejbLinkName != null) {
      String linkBeanName = null;
      String linkJarName = null;
      int diezIndex = ejbLinkName.indexOf("#");
      if (diezIndex == -1) {
        linkBeanName = ejbLinkName;
        // A plain link leaves the jar name null, so only the bean-name fallback can match.
        linkJarName = null;
      } else {
        linkBeanName = ejbLinkName.substring(diezIndex + 1);
        linkJarName = ejbLinkName.substring(0, diezIndex);
      }
      for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
        if (ejbJarDescriptors[j].getJarName().equals(linkJarName)) {
          ddescrs = ejbJarDescriptors[j].getDDescriptors();
          for (int i = 0 ; i < ddescrs.length ; i++) {
            if (linkBeanName.equals(ddescrs[i].getEjbName())) {
              if (!refEjbLocalHome.equals(ddescrs[i].getLocalHomeInterface()) || !refEjbLocalObject.equals(ddescrs[i].getLocalInterface())) {
                warnings.add("Bean: " + ejbName + ", ejb-ref-name: " + refName + ": LocalHome or Local interface name is different from the one defined in the reference.");
              }
              String appRootDir = null;
              try {
                appRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppName);
              } catch (IOException ioe) {
                throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppName, "getApplicationJarsLocal(...)"}, ioe);
              }
              return new String[]{appRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), appRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
            }
          }
        }
      }
      //search all jars of the current application by bean name only
      for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
        ddescrs = ejbJarDescriptors[j].getDDescriptors();
        for (int i = 0 ; i < ddescrs.length ; i++) {
          if (linkBeanName.equals(ddescrs[i].getEjbName())) {
            if (!refEjbLocalHome.equals(ddescrs[i].getLocalHomeInterface()) || !refEjbLocalObject.equals(ddescrs[i].getLocalInterface())) {
              warnings.add("Bean: " + ejbName + ", ejb-ref-name: " + refName + ": LocalHome or Local interface name is different from the one defined in the reference.");
            }
            String appRootDir = null;
            try {
              appRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppName);
            } catch (IOException ioe) {
              throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppName, "getApplicationJarsLocal(...)"}, ioe);
            }
            return new String[]{appRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), appRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
          }
        }
      }
    }
    else {
      //search in current application
      for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
        ddescrs = ejbJarDescriptors[j].getDDescriptors();
        for (int i = 0 ; i < ddescrs.length ; i++) {
          if (refEjbLocalHome.equals(ddescrs[i].getLocalHomeInterface()) && refEjbLocalObject.equals(ddescrs[i].getLocalInterface())) {
            String appRootDir = null;
            try {
              appRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppName);
            } catch (IOException ioe) {
              throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppName, "getApplicationJarsLocal(...)"}, ioe);
            }
            return new String[]{appRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), appRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
          }
        }
      }
      //search all deployed applications
      Enumeration e = allApplications.elements();
      while (e.hasMoreElements()) {
        ApplicationDescriptor tmpAppDescr = (ApplicationDescriptor) e.nextElement();
        ejbJarDescriptors = tmpAppDescr.getEJBJarDescriptors();
        for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
          ddescrs = ejbJarDescriptors[j].getDDescriptors();
          for (int i = 0 ; i < ddescrs.length ; i++) {
            if (refEjbLocalHome.equals(ddescrs[i].getLocalHomeInterface()) && refEjbLocalObject.equals(ddescrs[i].getLocalInterface())) {
              String tmpAppRootDir = null;
              try {
                tmpAppRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppDescr.getName());
              } catch (IOException ioe) {
                throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppDescr.getName(), "getApplicationJarsLocal(...)"}, ioe);
              }
              // Same loader reference for a cross-application interface match.
              classLoaderContext.registerReference(tmpAppName, "ejbGen" + tmpAppDescr.getName());
              return new String[]{tmpAppRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), tmpAppRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
            }
          }
        }
      }
    }
    CATEGORY.warningT(LOCATION, "ejb-local-ref with ejb-ref-name " + refName + " not found. Please check values of tags!");
    // Null when no bean matched.
    return null;
  }



	/**
	 * Performs a first deployment. It creates the ejb configuration with its FP entry, registers
	 * the descriptor, has DeployAdmin.generate fill the descriptor and the work folders, checks
	 * that every folder holds one file per archive, copies the archives into backup, and stores
	 * every folder, CRC index and jar index in configuration. The returned info lists deployed
	 * component names, resource references, warnings and the class path files.
	 */
	public ApplicationDeployInfo deploy(File[] archiveFiles, 
										ContainerDeploymentInfo deployInfo, 
										Properties props) 
			throws DeploymentException {
				
		// Any exception from here on leaves cleanup to rollbackDeploy.
		String applicationName = deployInfo.getApplicationName();
				
		LOCATION.pathT("Deploy Begin... " + applicationName);
				
		// The ear loader serves both for reading alternative descriptors and for generating code.
		ClassLoader earLoader = deployInfo.getLoader();
		

		//Determine the folders to store application's files, get the File
		//objects and create the folders.
		String appWorkDir = null;
		// All work folders below sit under the directory the deploy service assigns to this
		// container and application.
		try {
			appWorkDir = environment.getDeployCommunicator().getMyWorkDirectory(applicationName);				
		} catch (IOException ioe) {
			throw new EJBFileOperationException("ejb_2100", new Object[]{applicationName, "deploy(...)"}, ioe);
		}

		//root work folder of the application
		File appRootDir = new File(appWorkDir);
		
		//alternative DD's are stored here
		File altDDsDir = new File(appRootDir, "altdds");
		// altdds must exist before getAltDDStreams writes "<jar>.xml" copies into it.
		altDDsDir.mkdirs();

		//Get the InputStreams of the alternative DDs		
		InputStream[] altDDStreams = getAltDDStreams(archiveFiles, altDDsDir, deployInfo, earLoader);
		
		//Create the necesary configuration artefacts
		Configuration appConfig  =  deployInfo.getConfiguration();
		// The security subconfiguration is handed to generate; the others are created after
		// generation.
		Configuration ejbConfig  =  null;
		Configuration securityConfig  =  null;
		String fpVersion = null;
		// The FP value is fixed to "SP18" and later decides boot classes and startup fixing in
		// prepareStart.
		try {
			ejbConfig  =  appConfig.createSubConfiguration("ejb");
			securityConfig  =  ejbConfig.createSubConfiguration("security");
			fpVersion = "SP18";
		} catch (ConfigurationException ce) {
			throw new EJBConfigurationException("ejb_2128", new Object[]{"deploy(...)", applicationName}, ce);
		}

		//set the FamilyPack version
		try {
			// prepareStart reads this entry; without it, startup uses the older path.
			ejbConfig.addConfigEntry("FP", fpVersion);
		} catch (ConfigurationException ce) {
			throw new EJBConfigurationException("ejb_2199", new Object[]{applicationName}, ce);
		}

		//remote support generators requested by the deployment
		String[] remoteSupportGenerators = deployInfo.getRemoteSupportGenerators();
				
		//Collect non-fatal problems
		Vector warnings = new Vector();

		//The main task of this method is to fill this object
		ApplicationDescriptor appDescr = new ApplicationDescriptor(applicationName);
		// The same FP value is kept on the descriptor in memory.
		appDescr.setFP(fpVersion);
		// Registered before generation, so if a later step throws, rollbackDeploy's call to remove
		// still finds and drops this entry.
		allApplications.put(applicationName, appDescr);
		

		//parse the DDs
		deployAdmin.generate(archiveFiles, 
							 altDDStreams, 
							 appDescr, 
							 earLoader, 
							 remoteSupportGenerators, 
							 securityConfig, 
							 warnings);
		
		// generate sets one jar descriptor per archive it parsed.
		EJBJarDescriptor[] ejbJars = appDescr.getEJBJarDescriptors();
		// One archive per EJB jar is the invariant that the checks below enforce.
		int jarsLength = archiveFiles.length;
		if (ejbJars.length != jarsLength) {
			throw new EJBDeploymentException("ejb_2105");
		}

		//checking if fail over is enabled
		SimpleEarDescriptor earDescr = deployInfo.getEarDescriptor();
		// Failover only adds warnings about session beans that use passivation.
		if (earDescr != null && earDescr.isFailOverEnable()) {
			checkFailoverAndPassivation(applicationName, ejbJars, warnings);
		}
			

		// backup holds the original archives that prepareStart and needUpdate later parse and
		// compare.
		File backupDir = new File(appRootDir, "backup");
		backupDir.mkdirs();
		
		//Copy the j2ee-ejb archives to the backup directory
		//of the application folder.
		try {
			// Copies keep the archive file names, which later code uses as jar names.
			for (int i = 0; i < jarsLength; ++i) {
				AdminUtils.copyFileToDir(archiveFiles[i], backupDir);
			}
		} catch (Exception e) {
			throw new EJBFileOperationException("ejb_2103", new Object[]{applicationName}, e);
		}

			
		//Create the ApplicationDeployInfo object
		ApplicationDeployInfo result = new ApplicationDeployInfo();
		// true: component names are set and resource references are added as new.
		fillDeployedComponents(result, ejbJars, true);
		
		// Warnings go back inside the result rather than as an exception, so the deploy itself
		// succeeds.
		if (warnings.size() != 0) {
			result.setWarnings(warnings);
		}

		
		//The application jars and the client jars are the files
		//for the application's class loader
		File appJarsDir = new File(appRootDir, "applicationjars");
		// clientjars and jars are filled during generate; only classes is created here.
		File clientJarsDir = new File(appRootDir, "clientjars");
		File genJarsDir = new File(appRootDir, "jars");		
		File classesDir = new File(appRootDir, "classes");
		// classes starts empty and is filled later by makeSingleFileUpdate, but its CRC index is
		// already written below.
		classesDir.mkdirs();		

		// These listings assume generate created both folders; listFiles would return null for a
		// missing folder.
		File[] appJars = appJarsDir.listFiles();
		File[] clientJars = clientJarsDir.listFiles();
		// Class path: application jars first, then client jars.
		String[] componentArchives = new String[appJars.length + clientJars.length];
		for (int i = 0; i < appJars.length; ++i) {
			componentArchives[i] = appJars[i].getPath();		
		}
		for (int i = 0; i < clientJars.length; ++i) {
			componentArchives[appJars.length + i] = clientJars[i].getPath();		
		}
		// The deploy service builds the application class loader from these paths.
		result.setFilesForClassloader(componentArchives);


		Configuration appJarsConfig = null;
		Configuration clientJarsConfig = null;
		Configuration genJarsConfig = null;
		Configuration backupConfig = null;
		Configuration altDDsConfig = null;
		Configuration jarIndexesConfig = null;
		Configuration unknownPKConfig = null;
		// Subconfigurations are created fresh, one for each work folder, plus jarindexes and
		// unknownpk.
		try {
			appJarsConfig = ejbConfig.createSubConfiguration("applicationjars");
			clientJarsConfig = ejbConfig.createSubConfiguration("clientjars");
			genJarsConfig = ejbConfig.createSubConfiguration("jars");
			backupConfig = ejbConfig.createSubConfiguration("backup");
			altDDsConfig = ejbConfig.createSubConfiguration("altdds");
			ejbConfig.createSubConfiguration("classes");
			jarIndexesConfig = ejbConfig.createSubConfiguration("jarindexes");
			unknownPKConfig = ejbConfig.createSubConfiguration("unknownpk");
			// Every CMP jar gets an empty unknownpk subconfiguration named by its jar index, e.g.
			// index 2 gives "2".
			for (int i = 0; i < ejbJars.length; ++i) {
				if (!ejbJars[i].getAbstractSchema().isEmpty()) {
					unknownPKConfig.createSubConfiguration(String.valueOf(ejbJars[i].getJarIndex()));
				}
			}		
		} catch (ConfigurationException ce) {
			throw new EJBConfigurationException("ejb_2128", new Object[]{"deploy(...)", applicationName}, ce);
		}

		// altdds may hold fewer files than there are jars, since only jars with an alternative
		// descriptor have one.
		File[] genJars = genJarsDir.listFiles();
		File[] backupJars = backupDir.listFiles();
		File[] altDDXmls = altDDsDir.listFiles();
		//Each folder must hold one jar per j2ee-ejb archive
		if (appJars.length != jarsLength || 
		    clientJars.length != jarsLength ||
		    genJars.length != jarsLength    ) {
			// ejb_2105 is raised before any file entry is written.
			throw new EJBDeploymentException("ejb_2105");
		}
		// Each file is added as a file entry of its folder's subconfiguration.
		try {
			appJarsConfig.addFileEntries(appJars);
			clientJarsConfig.addFileEntries(clientJars);
			genJarsConfig.addFileEntries(genJars);
			backupConfig.addFileEntries(backupJars);
			altDDsConfig.addFileEntries(altDDXmls);
		} catch (ConfigurationException ce) {
			throw new EJBConfigurationException("ejb_2129", new Object[]{"deploy(...)", applicationName}, ce);
		}

		//Store the CRC indexes of the application`s folders
		try {
			// Each folder gets a ".crc" and ".idx" pair written under the work folder and stored
			// in ejbConfig; downloadApplicationFiles and notifyRuntimeChanges compare against
			// these.
			AdminUtils.writeCRCIndexForFolder(appJarsDir, "applicationjars.crc", "applicationjars.idx", appRootDir, ejbConfig);
			AdminUtils.writeCRCIndexForFolder(clientJarsDir, "clientjars.crc", "clientjars.idx", appRootDir, ejbConfig);
			AdminUtils.writeCRCIndexForFolder(genJarsDir, "jars.crc", "jars.idx", appRootDir, ejbConfig);
			AdminUtils.writeCRCIndexForFolder(backupDir, "backup.crc", "backup.idx", appRootDir, ejbConfig);		
			AdminUtils.writeCRCIndexForFolder(altDDsDir, "altdds.crc", "altdds.idx", appRootDir, ejbConfig);		
			AdminUtils.writeCRCIndexForFolder(classesDir, "classes.crc", "classes.idx", appRootDir, ejbConfig);		
		} catch (IOException ioe) {
			throw new EJBFileOperationException("ejb_2108", new Object[]{applicationName}, ioe);		
		} catch (ConfigurationException ce) {
			throw new EJBConfigurationException("ejb_2109", new Object[]{applicationName}, ce);		
		}

		//Store the jar indexes of j2ee-ejb archives in a configuration. This information will be used during start
		//to map each j2ee-ejb archive with its index.
		for (int i = 0; i < ejbJars.length; ++i) {
			// Stores each jar name with its index as an Integer, which prepareStart and
			// buildAppDescriptorBeforeUpdate read back by jar name.
			try {
				jarIndexesConfig.addConfigEntry(ejbJars[i].getJarName(), new Integer(ejbJars[i].getJarIndex()));
			} catch (ConfigurationException ce) {
				throw new EJBConfigurationException("ejb_2111", new Object[]{ejbJars[i].getJarName(), applicationName}, ce);		
			}
		}
		
		return result;
	}



	/**
	 * Nothing needs to happen when other containers' components are deployed.
	 */
	public void notifyDeployedComponents(String applicationName, 
									     Properties notifyProperties) 
			throws WarningException {
	}

	/**
	 * All deployment work is done in deploy.
	 */
	public void prepareDeploy(String applicationName, 
							  Configuration appConfig)
			throws DeploymentException, WarningException {
	}


	/**
	 * Notifies the registered EJBAdminCallback objects that the application has been deployed.
	 */
	public void commitDeploy(String applicationName) throws WarningException {

		//notify the registered callbacks of the deployed application;
		//a callback that fails with a non-remote exception is dropped
		ApplicationDescriptor app = (ApplicationDescriptor)allApplications.get(applicationName);
		// Each callback receives the registered descriptor. A RemoteException keeps the callback;
		// any other exception removes it, and i-- with size-- makes the loop look at index i
		// again, which now holds the next callback. Example: three callbacks, the second throws,
		// so it is removed and the former third is checked at index 1 with size 2.
		for (int i = 0, size = ejbCallbacks.size(); i < size; ++i) {
			try {
				((EJBAdminCallback)ejbCallbacks.elementAt(i)).deployedApplication(app);
			} catch (RemoteException re) {
				LOCATION.infoT("RemoteException while notifying EJBAdminCallback.deployedApplication(" + applicationName + "). Reason: " + re.toString());
			} catch (Exception e) {
				LOCATION.infoT("Exception while notifying EJBAdminCallback.deployedApplication(" + applicationName + "). Reason: " + e.toString());
				// Removing by index shifts later callbacks down one place, which the decrements
				// below account for.
				ejbCallbacks.remove(i);
				i--;
				size--;
			}
		}
	}

	public void rollbackDeploy(String applicationName) throws WarningException {

		// remove drops the descriptor, policy configurations and callbacks' knowledge of the
		// application; work folders and configuration are not touched here.
		remove(applicationName);
	}

	public void downloadApplicationFiles(String applicationName, 
										 Configuration appConfig) 
							throws DeploymentException, WarningException {

		// Reconciles all six work folders with their stored copies in configuration, using each
		// folder's CRC index, and reports problems as warnings.
		LOCATION.pathT("Download Application Files Begin... " + applicationName);

		Vector warnings = new Vector();

		Configuration ejbConfig = null;
		Configuration appJarsConfig = null;
		Configuration clientJarsConfig = null;
		Configuration genJarsConfig = null;
		Configuration backupConfig = null;
		Configuration classesConfig = null;
		Configuration altDDsConfig = null;
		
		// A missing subconfiguration is fatal, because without it a folder cannot be reconciled.
		try {
			ejbConfig =  appConfig.getSubConfiguration("ejb");
			appJarsConfig = ejbConfig.getSubConfiguration("applicationjars");
			clientJarsConfig = ejbConfig.getSubConfiguration("clientjars");
			genJarsConfig = ejbConfig.getSubConfiguration("jars");
			backupConfig = ejbConfig.getSubConfiguration("backup");
			classesConfig = ejbConfig.getSubConfiguration("classes");
			altDDsConfig = ejbConfig.getSubConfiguration("altdds");
		} catch (ConfigurationException ce) {
			throw new EJBConfigurationException("ejb_2104", new Object[]{"downloadApplicationFiles(...)", applicationName}, ce);
		}

		
		//get the root directory of the application to find the app. folders containing the j2ee-ejb archives.
		String appWorkDir = null;
		try {
			appWorkDir = environment.getDeployCommunicator().getMyWorkDirectory(applicationName);				
		} catch (IOException ioe) {
			throw new EJBFileOperationException("ejb_2100", new Object[]{applicationName, "downloadApplicationFiles(...)"}, ioe);
		}

		File appRootDir = new File(appWorkDir);
		File appJarsDir = new File(appRootDir, "applicationjars");
		File clientJarsDir = new File(appRootDir, "clientjars");
		File genJarsDir = new File(appRootDir, "jars");
		File backupDir = new File(appRootDir, "backup");		
		File classesDir = new File(appRootDir, "classes");		
		File altDDsDir = new File(appRootDir, "altdds");		

		// Every folder is reconciled even when an earlier one produced warnings.
		AdminUtils.makeConsistent(appJarsDir, appJarsConfig, ejbConfig, "applicationjars.crc", "applicationjars.idx", warnings);
		AdminUtils.makeConsistent(clientJarsDir, clientJarsConfig, ejbConfig, "clientjars.crc", "clientjars.idx", warnings);
		AdminUtils.makeConsistent(genJarsDir, genJarsConfig, ejbConfig, "jars.crc", "jars.idx", warnings);
		AdminUtils.makeConsistent(backupDir, backupConfig, ejbConfig, "backup.crc", "backup.idx", warnings);
		AdminUtils.makeConsistent(classesDir, classesConfig, ejbConfig, "classes.crc", "classes.idx", warnings);
		AdminUtils.makeConsistent(altDDsDir, altDDsConfig, ejbConfig, "altdds.crc", "altdds.idx", warnings);

		// All warnings are thrown together after the last folder.
		if (warnings.size() != 0) {
			EJBWarningException toThrow = new EJBWarningException("ejb_2112", new Object[]{"downloadApplicationFiles(...)"});
			toThrow.setWarnings(warnings);
			throw toThrow;
		}
	}

	/**
	 * Parses the archives in the application's backup folder
	 * and generates the application descriptor.
	 */
	public void prepareStart(String applicationName, Configuration appConfig)
			throws DeploymentException, WarningException {

		// Order matters: parse backup jars with the application loader, set jar indexes and FP
		// fixing, publish the descriptor, bind bean contexts (which also collects
		// cross-application jars), create or verify tables, register the ejbGen loader,
		// instantiate boots, bind homes and persistence managers, fill pools, and mark the
		// application started. Warnings from every step are thrown together only at the end.
		LOCATION.pathT("Prepare Start Begin... " + applicationName);
		
		String appWorkDir = null;
		try {
			appWorkDir = environment.getDeployCommunicator().getMyWorkDirectory(applicationName);				
		} catch (IOException ioe) {
			throw new EJBFileOperationException("ejb_2100", new Object[]{applicationName, "prepareStart(...)"}, ioe);
		}

		File appRootDir = new File(appWorkDir);
		File backupDir = new File(appRootDir, "backup");
		// listFiles order fixes the index that links each backup jar to its alternative descriptor
		// stream and its jar descriptor.
		File[] backupJars = backupDir.listFiles();
		int jarsLength = backupJars.length;
		

		//Gets the InputStreams of the alternative DDs
		InputStream[] altDDStreams = getAltDDStreams(appRootDir, backupJars);

		// One warning list is shared by all start steps.
		Vector warnings = new Vector();
		// The loader the deploy service registered under the application name; it becomes the
		// parent of the ejbGen loader.
		ClassLoader appLoader = classLoaderContext.getClassLoader(applicationName);
		ApplicationDescriptor appDescr = new ApplicationDescriptor(applicationName);

		// A new descriptor is built on each start; the one kept from deploy or an earlier start is
		// replaced below.
		EJBJarDescriptor[] ejbjarDescriptors = new EJBJarDescriptor[jarsLength];
		
		//parsing the j2ee-ejb artefacts
		for (int i = 0; i < jarsLength; ++i) {
			
			// The parse here passes false and null for its optional arguments, the same values
			// buildAppDescriptorBeforeUpdate uses.
			ejbjarDescriptors[i] = deployAdmin.parseSingleJar(backupJars[i], 
															  altDDStreams[i], 
															  warnings, 
															  appLoader,
															  applicationName,
															  false,
															  null,
								   							  false,
															  null);
		}

		Configuration ejbConfig = null;
		Configuration jarIndexesConfig = null;
		String fpDeploy = null;
		try {
			// A missing ejb or jarindexes subconfiguration stops the start with ejb_2104.
			ejbConfig =  appConfig.getSubConfiguration("ejb");
			jarIndexesConfig = ejbConfig.getSubConfiguration("jarindexes");

			//the family pack version used to deploy the application is read below
			fpDeploy = null;
		} catch (ConfigurationException ce) {
			throw new EJBConfigurationException("ejb_2104", new Object[]{"prepareStart(...)", applicationName}, ce);
		}
		
		try {
			// No FP entry leaves fpDeploy null, which selects the older startup fixing and plain
			// boot class names.
			fpDeploy = (String)ejbConfig.getConfigEntry("FP");
		} catch (ConfigurationException ce) {
			fpDeploy = null; //no family pack version was stored
		}
		// The descriptor carries the FP value read here.
		appDescr.setFP(fpDeploy);

		// Each jar gets its stored index, a link back to the application descriptor and the
		// startup fixing that matches the FP value.
		for (int i = 0; i < jarsLength; ++i) {
			//get the jarIndex of the archive.
			Integer jarIndex = null;
			try {
				jarIndex = (Integer)jarIndexesConfig.getConfigEntry(ejbjarDescriptors[i].getJarName());
			} catch (ConfigurationException ce) {
				throw new EJBConfigurationException("ejb_2131", new Object[]{ejbjarDescriptors[i].getJarName(), applicationName}, ce);
			}				
			// The index comes from configuration by jar name, not from the position in backupJars.
			ejbjarDescriptors[i].setJarIndex(jarIndex.intValue());
			// Jar descriptors point back to this new application descriptor.
			ejbjarDescriptors[i].setAppDescriptor(appDescr);

			//fix up the descriptor with the algorithm matching the family pack version
			if (fpDeploy != null && fpDeploy.equals("SP18")) {
				// Only "SP18" selects the new calculation; "SP5", any other value and null use
				// fixSingleJarOnStartup.
				deployAdmin.fixSingleJarOnStartup_newCalculationAlgorythm(ejbjarDescriptors[i]);
			} else {
			deployAdmin.fixSingleJarOnStartup(ejbjarDescriptors[i]);
			}				
		}

		// The parent loader is set here because initApplication reads it.
		appDescr.setEJBJarDescriptors(ejbjarDescriptors);
		appDescr.setAppLoader(appLoader);

		// Published before createBeanContexts, so the reference lookups across all applications
		// and the retry pass already see this application.
		allApplications.put(applicationName, appDescr);
		
		//create the BeanContext objects of the beans
		createBeanContexts(appDescr, warnings);

		//create SQL tables - first phase, verify them - second phase
		for (int i = 0; i < jarsLength; ++i) {
			//abstractSchema contains the mapping information
			AbstractSchema schema = ejbjarDescriptors[i].getAbstractSchema();
			// Tables are only handled for jars with CMP mapping.
			if (!schema.isEmpty()) {
				// Tables are created before verification, so the verifier checks tables that now
				// exist.
				if (schema.haveToCreateTables()) {
					StatementGeneratorsHolder holder = new StatementGeneratorsHolder(schema);
					holder.createTablesAtDeploy(environment, warnings);
				}
				// Verification can be switched off per schema; problems it finds go into warnings.
				if (!schema.isVerificationSwitchedOff()) {
					AbstractSchemaVerifier.check(applicationName, schema, environment, warnings);
				}
			}
		}

		//initialize the application
		initApplication(appDescr, warnings);

		// prepareLoad needs the loader from initApplication, and commitLoad needs the boots
		// created by prepareLoad.
		prepareLoad(appDescr, fpDeploy);

		// Homes are bound only after every boot has been initialised, since prepareLoad throws on
		// the first failure.
		commitLoad(appDescr, fpDeploy, warnings);

		//initialize the pools
		initPools(appDescr, warnings);
		
		// Marked started before warnings are thrown, so a start that only produced warnings still
		// counts as started, and a second initApplication returns early.
		appDescr.setStarted(true);

		// Warnings from every step are raised as one EJBWarningException.
		if (warnings.size() != 0) {
			EJBWarningException toThrow = new EJBWarningException("ejb_2112", new Object[]{"prepareStart(...)"});
			toThrow.setWarnings(warnings);
			throw toThrow;
		}		

	}

	/**
	 * @return an InputStream array of alternative DD streams
	 */
	public static InputStream[] getAltDDStreams(File appRootDir, File[] backupJars) throws EJBFileOperationException {

		// Links each "<jar>.xml" file in altdds to the backup jar with the same name by cutting
		// the last four characters, e.g. "o.jar.xml" to "o.jar". Jars without a match get null,
		// and each xml file is linked to at most one jar.
		int jarsLength = backupJars.length;
		File altDDsDir = new File(appRootDir, "altdds");
		// Expects the altdds folder to exist, as deploy creates it; listFiles returns null
		// otherwise.
		File[] altDDXmls = altDDsDir.listFiles();
		
		// The result has one slot per backup jar, aligned with backupJars.
		InputStream[] altDDStreams = new InputStream[jarsLength];
		for (int i = 0; i < altDDXmls.length; ++i) {
			String xmlFileName = altDDXmls[i].getName();
			for (int j = 0; j < jarsLength; ++j) {
				// Names are compared exactly, so case must match.
				if (backupJars[j].getName().equals(xmlFileName.substring(0, xmlFileName.length() - 4))) {
					try {
						altDDStreams[j] = new FileInputStream(altDDXmls[i]);
					} catch (FileNotFoundException fnfe) {
						throw new EJBFileOperationException("ejb_2130", new Object[]{xmlFileName}, fnfe);
					}
					// Stops at the first jar with a matching name.
					break;
				}
			}
		}
		
		return altDDStreams;
	}

	public void commitStart(String applicationName) throws WarningException {
 
		// Start work is already complete in prepareStart; this only traces.
		LOCATION.pathT("Commit Start Begin... " + applicationName);
			
	}

	public void rollbackStart(String applicationName) throws WarningException {
		LOCATION.pathT("Rollback Start Begin... " + applicationName);
			// Undoes a partial start with the same steps as a normal stop.
			commitStop(applicationName);
	}


	public void prepareStop(String applicationName, Configuration appConfig) throws DeploymentException, WarningException {
		// All stop work happens in commitStop.
		LOCATION.pathT("Prepare Stop Begin... " + applicationName);
	}

  /**
   * This method is called at application stop time. All objects that are registered within
   * this method in the container classes in java.naming.Context should be destroyed.
   * EJBLoaders should be unregistered and all application relevant information must be set to null.
   */
  public void commitStop(String applicationName)
    throws WarningException {

    // Stop order: persistence managers are told the application stopped, homes are unbound, the
    // ejbContexts, CMP and MDB contexts are destroyed, containers are destroyed (waiting for that
    // thread), and the ejbGen loader is unregistered. The descriptor stays in allApplications.
    LOCATION.pathT("Commit Stop Begin... " + applicationName);

    //Create all necessary local variables for this method.
    ApplicationDescriptor appDescr = (ApplicationDescriptor) allApplications.get(applicationName);
    // Warnings from every step are raised together at the end.
    Vector warnings = new Vector();
    Context naming = null;
    // Without naming, the unbinding steps are skipped, but containers are still destroyed and
    // loaders unregistered.
    try {
      naming = environment.getNewNamingContext();
    } catch (NamingException ne) {
      new EJBDeploymentException("ejb_2134", new Object[]{applicationName}, ne).log();
    }

    //defensive programming
    if (appDescr != null) {

      // Persistence managers are told about the stop before any name is unbound.
      EJBJarDescriptor[] ejbJarDescrs = appDescr.getEJBJarDescriptors();
        //notify the PersistenceManager instances that the application is stopped
        for (int j = 0; j < ejbJarDescrs.length; j++) {
          // Only CMP jars have a persistence manager.
          AbstractSchema schema = ejbJarDescrs[j].getAbstractSchema();
          if (!schema.isEmpty()) {
            // The manager is null when its creation failed in commitLoad.
            PersistenceManager pm = schema.getPersistenceManager();

            if (pm != null)
              pm.applicationIsStopped();
          }
        } //ejbJarDescrs

      //unbind bean homes and destroy the naming contexts if naming is available
      if (naming != null) {
        // Homes come off first, before the environment contexts are destroyed.
        unbindBeanHomes(naming, appDescr);
        //Unbind and destroy contexts used by EJBContainer.
        //If unbinding of some of them fail, the warnings must be ignored
        //and operation must continue.
        try {
          // Destroys what createBeanContexts bound; a failure is logged and the stop continues.
          AdminJNDIUtils.destroyContexts(naming, "ejbContexts/" + applicationName);
        } catch (Exception e) {
          new ExceptionWrapperException(400, e, "ejb_2133", new Object[]{"prepareStop(...)", applicationName}).log();
        }

        //destroy all contexts from naming binded to DataSources for CMP entity beans
        try {
          // The tx and notx data source contexts are destroyed in one try, so if the first fails
          // the second is skipped.
          AdminJNDIUtils.destroyContexts(naming, "ejbContainer/cmp/tx/" + applicationName);
          AdminJNDIUtils.destroyContexts(naming, "ejbContainer/cmp/notx/" + applicationName);
        } catch (NamingException ne) {
          LOCATION.debugT("Cannot destroy context with DataSources for CMP " +
                          "entity beans in application " + applicationName +
                          ". Reason: " + ne.toString());
        }

        //destroy the context with JMS factories for message-driven beans
        try {
          // Destroys the JMS factory references that createBeanContexts bound for message-driven
          // beans.
          AdminJNDIUtils.destroyContexts(naming, "ejbContainer/mdb/" + applicationName);
        } catch (NamingException ne) {
          LOCATION.debugT("Cannot destroy context with JMS factories for message-driven beans in " +
            "application " + applicationName + ". Reason: " + ne.toString());
        }

      } //if
      // Blocks until the destroyer thread signals that it has finished.
      destroyContainers(appDescr, warnings);
      // Loaders go last, after the containers that use them are gone.
      unregisterLoaders(appDescr, warnings);
    } else {
      // A stop of an unknown application only produces a warning.
      warnings.add("Application " + applicationName + " has been removed or is not deployed. " +
        "This application cannot be stopped!");
    } //if


    // Raised after every step has run.
    if (warnings.size() != 0) {
      EJBWarningException toThrow = new EJBWarningException("ejb_2112", new Object[]{"commitStop(...)"});
      toThrow.setWarnings(warnings);
      throw toThrow;
    }

  }  //commitStop



  public void rollbackStop(String applicationName)
    throws WarningException {
    // Nothing was changed in prepareStop, so there is nothing to undo.
    LOCATION.pathT("Rollback Stop Begin... " + applicationName);
  } //rollbackStop


  private void unbindBeanHomes(Context naming, ApplicationDescriptor appDescr) {
    // Unbinds the names commitLoad bound: the plain JNDI name, localejbs/, and for stateless
    // session beans rfcaccessejb/ and ejbCosNaming/ as well as the factory registry entry. Each
    // failure is only logged.
    EJBJarDescriptor[] ejbJarDescrs = appDescr.getEJBJarDescriptors();
    DeploymentDescriptor[] descriptors = null;
    String jndiName = null;

    //unregister EJBHomes registered for every bean and remove them from JNDI
    for (int j = 0; j < ejbJarDescrs.length; j++) {
      descriptors = ejbJarDescrs[j].getDDescriptors();

      for (int i = 0; i < descriptors.length; i++) {
        // Beans without a JNDI name are skipped entirely.
        jndiName = descriptors[i].getJndiName();
        //unregister home for bean
        if (jndiName != null) {
          //unbind EJBHome from JNDI
          try {
            // Any exception is logged and the next name is still tried.
            AdminJNDIUtils.unbind(naming, jndiName);
          } catch (Exception e) {
            LOCATION.infoT("Cannot unbind EJBHome for bean " + jndiName + 
                           ". Reason: " + e.toString());
          }               

          //Stateless session beans (session type 0) are also bound under
          //rfcaccessejb/ and ejbCosNaming/, so unbind them from there too.
          if (descriptors[i] instanceof SessionDescriptor) {
            // The same session type 0 test as in commitLoad picks the stateless beans.
            SessionDescriptor sessDescr = (SessionDescriptor) descriptors[i];
            if (sessDescr.getSessionType() == 0) {
              try {
                // The same leading-'/' trimming as registerRfcReference, so the registry key
                // matches.
                String trimmedJndiName = AdminUtils.trimLeadingChars(jndiName, '/');
                EJBHomeFactory.unregisterHome("rfcaccessejb/" + trimmedJndiName);
                AdminJNDIUtils.unbind(naming, "rfcaccessejb/" + jndiName);
              } catch (Exception e) {
                LOCATION.infoT("Cannot unbind EJBLocalHome/EJBHome for bean " + jndiName +
                               " from context " + "rfcaccessejb/" + ". Reason: " + e.toString());
              }

              try {
                // Tried for every stateless bean, whether or not a server home was bound under
                // ejbCosNaming/.
                AdminJNDIUtils.unbind(naming, "ejbCosNaming/" + jndiName);
              } catch (NamingException e) {
                LOCATION.infoT("Cannot unbind EJBHome for bean " + jndiName + " from context " +
                               "ejbCosNaming/" + ". Reason: " + e.toString());
              }

            } //if stateless session bean
          } //if

          //unbind EJBLocalHome from JNDI
          try {
            // Unbound for every bean with a JNDI name, whether or not it had a local home.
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
    // Unregisters the ejbGen loader and clears the loaders and the started flag, even when
    // unregistering failed.
    String applicationName = appDescr.getName();
    ReferencedLoader refLoader = (ReferencedLoader) appDescr.getEjbLoader();

    // A null loader means initApplication never finished for this application.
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

    // Clearing the loader also means the next initApplication will not warn about a leftover
    // loader.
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

    // The descriptor is removed from allApplications first, so later lookups no longer see the
    // application even when the steps below fail.
    LOCATION.pathT("Remove Application Begin... " + applicationName);
	
	// Null here means the application was already removed or was never deployed in this container.
	ApplicationDescriptor appDescr = (ApplicationDescriptor) allApplications.remove(applicationName);
	Vector warnings = new Vector();

	// Durable subscription cleanup runs before the null check below; any failure only becomes a
	// warning.
	MDBHelper mdbHelper = new MDBHelper(appDescr, environment);
	try {
		mdbHelper.removeDurableSubscriptionsIfAny();
	} catch (Exception e) {
	  LOCATION.traceThrowableT(500, "Exception while removing durable subscriptions for application "+applicationName, e);
  	  warnings.add(e.toString());
	}
    
    // An unknown application ends here after only a log message.
    if (appDescr == null) {
      LOCATION.infoT("Cannot remove application " + applicationName + ", because it is " + 
		     "already removed or its deployment in EJBContainer has not begun.");
      return;
    } 

    // A started application is still removed, with a warning.
    if (appDescr.isStarted()) {
      warnings.add("Attempt to remove application " + applicationName + " which is not stopped.");
    } //if
	
    // Security policy configurations are named "<app>*<jar>", e.g. "shop*o.jar", and one is
    // unregistered per EJB jar.
    EJBJarDescriptor[] ejbJarDescrs = appDescr.getEJBJarDescriptors();

    if (ejbJarDescrs != null) {
      // The security context is asked for only when the descriptor has jars.
      SecurityContext securityContext = environment.getSecurityContext();
      for (int j = 0; j < ejbJarDescrs.length; j++) { //removing security policy for every JarFile
        String policyConfigurationName = applicationName + "*" + ejbJarDescrs[j].getJarName();
        securityContext.unregisterPolicyConfiguration(policyConfigurationName);
      } //for ejbJars
    }

    // Same notify-and-drop rule as commitDeploy, here with undeployedApplication.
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
          // Removing by index shifts the rest down one place, which the decrements account for.
          ejbCallbacks.remove(i);
          //the next callback has moved to index i
          i--;
          size--;
      } 
    } //for

    // Collected warnings are raised after every callback has been notified.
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

    // Builds the temporary loader's files: the classes folder when it has at least one file, then
    // every backup jar. Example: classes holding one file and backup {a.jar, b.jar} gives
    // [classes, backup/a.jar, backup/b.jar].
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
    // Either folder may be missing; a null listing is skipped rather than failing.
    Vector result = new Vector();

    // An empty classes folder is left off the list.
    File classesDir = new File(appRootDir, "classes");
    File[] classesFiles = classesDir.listFiles();
    // Adds the classes folder itself, not the files in it.
    if (classesFiles != null && classesFiles.length > 0)
      result.add(classesDir.getPath());

    File backupDir = new File(appRootDir, "backup");
    // Each backup jar is added as its own path.
    File[] backupJars = backupDir.listFiles();
    if (backupJars != null)
      for (int i = 0; i < backupJars.length; i++)
        result.add(backupJars[i].getPath());

    // An empty array is returned when neither folder contributes.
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

    // For each file aimed at this container: the class name comes from the entry name, the owning
    // jar must belong to the application, CMP 1.x bean classes and EJB interface types are
    // refused, and the file is copied into classes/<entry> and stored under the entry name in
    // configuration. The classes CRC index is rewritten at the end.
    String applicationName = deployInfo.getApplicationName();
    Configuration appConfig = deployInfo.getConfiguration();

    LOCATION.pathT("SingleFileUpdate Begin... " + applicationName);

    // Only applications this container knows can receive single-file updates.
    ApplicationDescriptor appDescr = (ApplicationDescriptor) allApplications.get(applicationName);
    if (appDescr == null) {
      throw new EJBDeploymentException("ejb_2139", new Object[]{applicationName});
    }

    // Jar descriptors are used to check that each file's archive belongs to the application.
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

    // A missing ejb or classes subconfiguration stops the update before any file is copied.
    try {
      ejbConfig = appConfig.getSubConfiguration("ejb");
      classesConfig = ejbConfig.getSubConfiguration("classes");
    } catch (ConfigurationException ce) {
      throw new EJBConfigurationException("ejb_2104",
        new Object[]{"makeSingleFileUpdate(...)", applicationName}, ce);
    }

    File classesDir = new File(appRootDir, "classes");
    String classesDirPath = classesDir.getPath();
    // The deployment's loader loads both the EJB interface types and the updated classes, so
    // isAssignableFrom compares classes from the same loader.
    ClassLoader loader = deployInfo.getLoader();
    Class ejbHomeClass = null;
    Class ejbObjectClass = null;
    Class ejbLocalHomeClass = null;
    Class ejbLocalObjectClass = null;
    EJBJarDescriptor jarDescr = null;
    DeploymentDescriptor[] descriptors = null;

	    try {
      // If the loader cannot see the EJB API, ejb_2140 is thrown before any file is processed.
      ejbHomeClass = loader.loadClass("javax.ejb.EJBHome");
      ejbObjectClass = loader.loadClass("javax.ejb.EJBObject");
      ejbLocalHomeClass = loader.loadClass("javax.ejb.EJBLocalHome");
      ejbLocalObjectClass = loader.loadClass("javax.ejb.EJBLocalObject");
    } catch (ClassNotFoundException cnfe) {
      throw new EJBDeploymentException("ejb_2140", cnfe);
    }

    // The files are processed in order; the first refusal or failure stops the update, and files
    // copied before it stay copied.
    for (int i = 0; i < fileInfos.length; i++) {

      // Files meant for other containers are skipped.
      if (!fileInfos[i].getContainerName().equals("EJBContainer")) {
        continue;
      }

      // The source file comes from the deploy service; the entry name decides where it goes under
      // classes.
      File file = new File(fileInfos[i].getFileName());
      String fileName = fileInfos[i].getFileEntryName();
      String jarName = fileInfos[i].getArchiveName();

      LOCATION.pathT("SingleFileUpdate file: " + fileName + ", jar: " + jarName);

      //derive the class name from the entry name by stripping ".class"
      String className = null;
      try {
        // Strips the last six characters, e.g. "com/x/Foo.class" becomes "com.x.Foo"; an entry
        // shorter than six characters raises ejb_2141.
        className = fileName.replace('/', '.').substring(0, fileName.length() - 6);
      } catch (IndexOutOfBoundsException iobe) {
        throw new EJBDeploymentException("ejb_2141", new Object[]{fileName}, iobe);
      }

      jarDescr = null;
      // If several jar descriptors share the archive name, the last one wins.
      for (int j = 0; j < ejbJarDescrs.length; j++) {
        if (jarName.equals(ejbJarDescrs[j].getJarName())) {
          jarDescr = ejbJarDescrs[j];
        }
      }

      //check if the jar belongs to the application
      if (jarDescr == null) {
        // A file from an archive that is not one of the application's EJB jars is refused with
        // ejb_2142.
        throw new EJBDeploymentException("ejb_2142",
          new Object[]{fileName, jarName, applicationName});
      }

      // The class name is checked against each bean's bean class.
      descriptors = jarDescr.getDDescriptors();
      //check if CMP 1.1 bean is updated
      for (int j = 0; j < descriptors.length; j++) {
        // Bean classes of CMP entity beans with CMP version 1 cannot be replaced this way and
        // raise ejb_2143.
        if (className.equals(descriptors[j].getClassName()) &&
          (descriptors[j] instanceof CMPEntityDescriptor) &&
            (((CMPEntityDescriptor) descriptors[j]).getCmpVersion() == 1)) {
          throw new EJBDeploymentException("ejb_2143",
            new Object[]{className, descriptors[j].getEjbName()});
        }
      }

      // Any class assignable to EJBHome, EJBObject, EJBLocalHome or EJBLocalObject is refused with
      // ejb_2144, which names the interface type that matched.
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
      // Checks run in a fixed order, so the first matching type is the one reported.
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
      // The target path is classes/<entry name>, so package folders mirror the entry path.
      File newFile = new File(classesDir, fileName);
      try {
        // Refuses entry names that resolve outside the classes folder, e.g. an entry containing
        // "../", before anything is copied.
        if (!isInsideDirectory(classesDir, newFile)) {
          throw new IOException("File entry " + fileName + " resolves outside of " + classesDirPath);
        }
        AdminUtils.copyFile(file, newFile);
      } catch (IOException ioe) {
        throw new EJBFileOperationException("ejb_2145", new Object[]{fileName, classesDirPath},
                                             ioe);
      }
      // Stored under the entry name, so a later update of the same class replaces that entry.
      try {
        // The final argument true is passed to updateFileByKey for every file.
        classesConfig.updateFileByKey(fileName, newFile, true);
      } catch (ConfigurationException ce) {
        throw new EJBConfigurationException("ejb_2146",
          new Object[]{"makeSingleFileUpdate(...)", applicationName, fileName}, ce);
      }
      //file copied
    } //for

    //recalculate classes
    try {
      // Rewritten once, after all files, so the index matches the updated classes folder.
      AdminUtils.updateCRCIndexForFolder(classesDir, "classes.crc", "classes.idx",
                                appRootDir, ejbConfig);
    } catch (IOException ioe) {

      throw new EJBFileOperationException("ejb_2108", new Object[]{applicationName}, ioe);
    } catch (ConfigurationException ce) {
      throw new EJBConfigurationException("ejb_2109", new Object[]{applicationName}, ce);
    }

    // Null: the class path change is reported in commitSingleFileUpdate instead.
    return null;
  }

  /**
   * Tests containment with canonical paths, which resolve ".." and symbolic links.
   */
  private static boolean isInsideDirectory(File dir, File file) throws IOException {
    // getCanonicalPath can throw IOException, which makeSingleFileUpdate reports as ejb_2145.
    String base = dir.getCanonicalPath();
    String target = file.getCanonicalPath();
    // The trailing separator keeps a sibling with the same prefix out: base "/w/classes/" does not
    // prefix "/w/classes2/A.class".
    if (!base.endsWith(File.separator)) {
      base = base + File.separator;
    }
    // The folder itself does not count as inside, since "/w/classes" does not start with
    // "/w/classes/".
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

    // Reports the classes folder as the one file for the class loader, so updated classes are
    // picked up.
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

    // The path is the folder itself, not the class files in it.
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
    // Every change of the additional application info is accepted.
    return true;
  }

  /**
   *  Returns whether the change needs stopping of the application.
   *  @param addAppInfo   additional services-defined information
   *  @param appName      the name of the application
   */
  public boolean needStopOnAppInfoChanged(String appName, AdditionalAppInfo addAppInfo) {
    // Changes are applied while the application keeps running.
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

    // Acts only when the application is known and failover is enabled; all the check can produce
    // is warnings about passivation.
    ApplicationDescriptor appDescr = (ApplicationDescriptor) allApplications.get(appName);

    // Unknown applications and changes without failover pass through without any action.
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
    // The same object built in the constructor on every call.
    return containerInfo;
  }

  /**
   * Returns an array of applications handled by this container.
   */
  public String[] listApplications() {
    // Names come from the descriptors in Hashtable order.
    LOCATION.pathT("List Applications Begin...");
    // The array is sized before toArray, so it is filled in place.
    ApplicationDescriptor[] allDescrs = new ApplicationDescriptor[allApplications.size()];
    allDescrs = (ApplicationDescriptor[]) allApplications.values().toArray(allDescrs);
    String[] result = new String[allDescrs.length];
    for (int i = 0; i < allDescrs.length; i++) {
      result[i] = allDescrs[i].getName();
    }
    return result;
  }

  public File[] getClientJar(String applicationName) {
    // Returns one File per EJB jar, pointing at its client jar under clientjars; the files are not
    // checked for existence. Null for an unknown application or when the work folder cannot be
    // found.
    LOCATION.pathT("Get ClientJar Begin... " + applicationName);

    File[] retval = null;
    String appRootDir = null;
    // Unknown applications return null after an info message.
    ApplicationDescriptor appDescr = (ApplicationDescriptor) allApplications.get(applicationName);
    if (appDescr == null) {
      LOCATION.infoT("The client jar for the application " + applicationName + " was not found!");
      return null;
    }
    EJBJarDescriptor[] descrs = appDescr.getEJBJarDescriptors();
    retval = new File[descrs.length];
    // The work folder lookup failure is logged as ejb_2101 and turned into a null result.
    try {
      appRootDir = environment.getDeployCommunicator().getMyWorkDirectory(applicationName);
    } catch (IOException ioe) {
      new ExceptionWrapperException(400, ioe, "ejb_2101", new Object[]{applicationName}).log();
      return null;
    }
    // The order follows the application's jar descriptors.
    for (int i = 0; i < descrs.length; i++) {
      retval[i] = new File(appRootDir + sepChar + "clientjars" + sepChar + descrs[i].getClientJarName());
    }
    return retval;
  }

  public void addProgressListener(ProgressListener listener) {
    // EJB service does nothing
  }

  public void removeProgressListener(ProgressListener listener) {
    // EJB service does nothing
  }

  /**
   * Builds one ExportInfo per non-null bean with component name "jar#bean", type byte 1, the jar's
   * security roles, the bean's references, env entries and resource references, and for CMP beans
   * the data source. Example: "o.jar" with beans Order and Item gives "o.jar#Order" and
   * "o.jar#Item". Returns null when no bean is found.
   */
  public ExportInfo[] getCurrentStatus(String applicationName) throws WarningException {
    // Parameters check
    if (applicationName == null || applicationName.equals("")) {
      // Return null if applicationName is null of length 0
      return null;
    }

    // Get the descriptor of the application
    ApplicationDescriptor descr = getApplicationDescriptor(applicationName);
    // Null when the application is not known.
    if (descr == null) {
      return null;
    }

    // infos grows by one slot per bean, copying the whole array each time.
    ExportInfo[] infos = null, temp = null;
    EJBJarDescriptor[] jars = descr.getEJBJarDescriptors();
    String jarName = null;
    SecurityRoles[] roles = null;
    DeploymentDescriptor[] beans = null;
    DeploymentDescriptor bean = null;

    // Check if the EJB descrptors are not null
    if (jars == null || jars.length == 0) {
      // Return null if there are not descriptors
      return null;
    }
    // Goes Over the EJB Jars array
    for (int i = 0; i < jars.length; ++i) {
      // Test if the current position is not null
      if (jars[i] == null) {
        continue;
      }
      // Get the EJB descrptors array
      beans = jars[i].getDDescriptors();

      // Test if the Descriptors array is empty
      if (beans == null || beans.length == 0) {
        continue;
      }

      // Initialize some components
      jarName = jars[i].getJarName();
      // Roles are taken per jar, so every bean of a jar shares the same roles array.
      roles = jars[i].getSecurityRoles();

      // Goes over the EJB Descriptors array
      for (int j = 0; j < beans.length; ++j) {
        // Get the current EJB descriptor
        bean = beans[j];

        // Test if the EJB descriptor is not null
        if (bean == null) {
          continue;
        }
        // Initalizes exportInfos with one more element
        if (infos == null || infos.length == 0) {
          // First bean: a one-slot array.
          infos = new ExportInfo[1];
        } else {
          // Later beans: a new array one longer, with the old entries copied to the front.
          temp = new ExportInfo[infos.length + 1];
          System.arraycopy(infos, 0, temp, 0, infos.length);
          infos = temp;
        }

        // Fill in the info object

        // Fill the component name
        infos[infos.length - 1] = new ExportInfo();
        // The "jar#bean" format is the same one ejb-links use.
        infos[infos.length - 1].setComponentName(jarName + "#" + bean.getEjbName());
        // Fill the component type
        infos[infos.length - 1].setType((byte) 1);
        // Fill in the rolse
        infos[infos.length - 1].setSecurityRoles(roles);
        // Fill in the reference
        infos[infos.length - 1].setEJBeanReferences(bean.getEJBeanReferences());
        // Fill in the Environment
        infos[infos.length - 1].setEnvironmentEntries(bean.getEnvironmentEntries());
        // Fill in the resource References
        infos[infos.length - 1].setResourceReferences(bean.getResourceReferences());

        // Only CMP entity beans get a data source name, and only when the schema and its database
        // properties are present.
        if (bean instanceof CMPEntityDescriptor) {
          // Fill in the data source
          if (jars[i].getAbstractSchema() != null && jars[i].getAbstractSchema().getDBProperties() != null) {
            infos[infos.length - 1].setDBPoolName(jars[i].getAbstractSchema().getDBProperties().getDataSourceName());
          }
        }
      }
    }
    // Null when every jar was null or had no beans.
    return infos;
  }

  /**
   * Always throws ejb_2147; this container cannot name an application from a file.
   */
  public String getApplicationName(java.io.File f) throws com.sap.engine.services.deploy.container.DeploymentException {
    throw new EJBDeploymentException("ejb_2147");
  }

  /**
   * Status changes need no action here.
   */
  public void applicationStatusChanged(String applicationName, byte operation) {
      // Do nothing
  }

  /**
   * Collects every known application whose deploy status is not 0 and asks the deploy service to
   * stop those.
   */
  public void stopMyApplications() throws RemoteException {
    Collection appDescriptors = allApplications.values();
    Iterator it = appDescriptors.iterator();
    Vector notStoppedApps = new Vector();
    while (it.hasNext()) {
      String appName = ((ApplicationDescriptor) it.next()).getName();
      // Status is read one application at a time before the single stop request.
      if (environment.getDeployCommunicator().getStatus(appName) != 0) {
        notStoppedApps.add(appName);
      }
    }
    // Applications with status 0 are left out of the request.
    environment.getDeployCommunicator().stopMyApplications((String[]) notStoppedApps.toArray(new String[notStoppedApps.size()]));
  }

  /**
   * Returns the JNDI names of the named jar's beans in descriptor order, or null for an unknown
   * application or jar.
   */
  public String[] getJNDINames(String appName, String jarName) {
    ApplicationDescriptor appDescr = (ApplicationDescriptor) allApplications.get(appName);
    if (appDescr == null) {
      return null;
    }
    EJBJarDescriptor[] ejbJars = appDescr.getEJBJarDescriptors();
    for (int i = 0; i < ejbJars.length; i++) {
      if (ejbJars[i].getJarName().equals(jarName)) {
        DeploymentDescriptor[] dd = ejbJars[i].getDDescriptors();
        // A bean without a JNDI name gives a null entry at its position.
        String[] jndiNames = new String[dd.length];
        for (int j = 0; j < dd.length; j++) {
          jndiNames[j] = dd[j].getJndiName();
        }
        return jndiNames;
      }
    }
    return null;
  }

  /**
   * Binds an object into a bean's environment at
   * ejbContexts/<app>/<beanJndi>/java:comp/env/<jndiLinkName>.
   */
  public void addReferencedObject(String appName, String beanJNDIName, String jndiLinkName, Object referencedObject) throws NamingException {
    Context naming = environment.getNewNamingContext();
    // The application context must already exist, which createBeanContexts ensures while the
    // application starts.
    Context appContext = AdminJNDIUtils.getContext(naming, "ejbContexts/" + appName);
    // The name is appended under the bean's env context, the same place createBeanContexts binds
    // references.
    AdminJNDIUtils.bind(appContext, beanJNDIName + "/java:comp/env/" + jndiLinkName, referencedObject);
  }

  /**
   * Return alternative deployment description streams, if any, for the given archive files.
   * Each alternative descriptor found is also written to altDDsDir.
   *
   * @param archiveFiles
   * @param altDDsDir
   * @param rootDeploymentInfo
   * @param ddInflaterLoader
   *
   * @return InputStream[] altDDStreams
   */
  private InputStream[] getAltDDStreams(File[] archiveFiles, File altDDsDir, ContainerDeploymentInfo rootDeploymentInfo,
      ClassLoader ddInflaterLoader) throws DeploymentException {
    // If a jar.entry is equal to a module.uri and alt-dd is set, store the
    // alt-dd!
    int jarsLength = archiveFiles.length;
    // For each archive, looks up its ear entry through fileMappings by absolute path, finds the
    // EJB module with that URI and, when the module names an alt-dd, opens it through the given
    // loader and writes a copy to altdds/<jar>.xml. Archives without an alternative descriptor get
    // null.
    InputStream[] altDDStreams = new InputStream[jarsLength];
    SimpleEarDescriptor earDescr = rootDeploymentInfo.getEarDescriptor();
    // With no ear descriptor there are no modules, so every slot stays null.
    if (earDescr == null) {
      return altDDStreams;
    }

    J2EEModule[] modules = earDescr.getEJBs();
    // Maps the absolute paths of extracted archives to their entry names inside the ear.
    Hashtable fileMappings = rootDeploymentInfo.getFileMappings();

    for (int i = 0; i < jarsLength; i++) {
      // Each archive is expected to have a mapping; its entry name is compared to module URIs.
      String jarEntry = (String) fileMappings.get(archiveFiles[i].getAbsolutePath());
      for (int k = 0; k < modules.length; k++) {
        // Stops at the first module with the same URI; the break below runs whether or not that
        // module has an alt-dd.
        if (jarEntry.equals(modules[k].getUri())) {
          String altDD = modules[k].getAlt_dd();
          if (altDD != null && !altDD.trim().equals("")) {
            // A blank or missing alt-dd is skipped; a named one that the loader cannot find raises
            // ejb_2148.
            altDDStreams[i] = ddInflaterLoader.getResourceAsStream(altDD);
            if (altDDStreams[i] == null) {
              throw new EJBDeploymentException("ejb_2148",
                  new Object[]{jarEntry});
            }
            // Copy the stream to a save place.
            try {
              // The copy is named "<jar>.xml", the name that getAltDDStreams(File, File[]) and
              // makeUpdate later look for.
              AdminUtils.writeToFile(altDDStreams[i], altDDsDir, archiveFiles[i].getName() + ".xml");
            } catch (IOException ioe) {
              throw new EJBFileOperationException("ejb_2149",
                  new Object[]{archiveFiles[i].getName() + ".xml"}, ioe);
            }
            // A second stream is opened on the same resource, so the caller gets one that starts
            // at the beginning.
            altDDStreams[i] = ddInflaterLoader.getResourceAsStream(altDD);
            if (altDDStreams[i] == null) {
              throw new EJBDeploymentException("ejb_2148",
                  new Object[]{jarEntry});
            }
          }
          // Only the first module with a matching URI is used.
          break;
        }
      }
    }
    return altDDStreams;
  }

  /**
   * Adds a warning for every session EJB that uses passivation, for use while the failover mechanism
   * for the application is switched on. Such a situation is not an error, but may cause some problems in some cases.
   *
   * @param applicationName
   * @param ejbJars
   * @param warnings
   */
  private void checkFailoverAndPassivation(String applicationName,
      EJBJarDescriptor[] ejbJars, Vector warnings) {

    // Adds one warning per session bean that uses passivation; other bean kinds are not checked.
    for (int k = 0; k < ejbJars.length; k++) {
      DeploymentDescriptor[] dd = ejbJars[k].getDDescriptors();
      for (int m = 0; m < dd.length; m++) {
        if (dd[m] instanceof SessionDescriptor) {
          SessionDescriptor descr = (SessionDescriptor) dd[m];
          if (descr.usePassivation()) {
            warnings.add("Session bean " + descr.getEjbName() + " from application " + applicationName +
                " uses passivation when in the same time the failover for the application is switched on. " +
                "This is not an error but sometimes it may cause some runtime problems.");
          }
        }
      }
    }
  }
/**
 * This method fills the deployedComponentNames if newDescr is "true" and the resourceReferences for the
 * Application
 *
 * @param adInfo    The object used to add resources and deployed compononts. It is already filled
 * with values, different from the given parameters and must be preserved.
 *
 * @param ejbJars   The array containing all deployed EJBJars.
 * @param newDescr  "true" if the resource references are to be added and the component names
 * put into deployedComponentNames; "false" if the resource references are to be
 * registered as removed.
 */
  private void fillDeployedComponents(ApplicationDeployInfo adInfo,
      EJBJarDescriptor[] ejbJars, boolean newDescr) {
    // Collects ejb-names only when newDescr is true; each such call replaces the component names
    // on adInfo.
    Vector deployedComponentNames = new Vector();

    for (int i = 0; i < ejbJars.length; i++) {
      AbstractSchema abstractSchema = ejbJars[i].getAbstractSchema();
      // CMP jars report their data source with the extra value "hard", or as removed when newDescr
      // is false.
      if (!abstractSchema.isEmpty()) {
        String dsName = abstractSchema.getDBProperties().getDataSourceName();
        if (newDescr) {
          adInfo.addResourceReference(dsName, "javax.sql.DataSource", "hard");
        } else {
          adInfo.addRemovedResourceReference(dsName, "javax.sql.DataSource");
        }
      }
      DeploymentDescriptor[] dDescriptors = ejbJars[i].getDDescriptors();

      for (int j = 0; j < dDescriptors.length; j++) {

        DeploymentDescriptor dd = dDescriptors[j];

        // Names are gathered from every jar of the array in order.
        if (newDescr) {
          deployedComponentNames.add(dd.getEjbName());
        }

        // Mail and URL resources are left out; other references report their link, or their name
        // when no link is set.
        ResourceReference[] resRefs = dd.getResourceReferences();
        
        if (resRefs != null) {
          // Traverse the array with resource references
          for (int k = 0; k < resRefs.length; k++) {
            String resType = resRefs[k].getResourceType();

            // Don't add mail and URL resources in the resource reference dependencies.
            if (!resType.equals("javax.mail.Session") && !resType.equals("java.net.URL")) {
              // If resLink is not null use it as a resource name,
              // otherwise use resName.
              String resName = resRefs[k].getResourceLink();
              // The same link-then-name choice that createBeanContexts uses for the binding
              // target.
              if (resName == null) {
                resName = resRefs[k].getResourceName();
              }

              if (newDescr) {
                adInfo.addResourceReference(resName, resType);
              } else {
                adInfo.addRemovedResourceReference(resName, resType);
              }
            }
          }
        }

        // Message-driven beans with no messaging type report their JMS connection factory from the
        // "ConnectionFactoryName" property.
        if (dd instanceof MessageDrivenDescriptor) {
          // Get factory name and queue/topicConnectionFactory type depending on
          // the destination type.
          MessageDrivenDescriptor mdbDescr = (MessageDrivenDescriptor) dd;
          // A null or empty messaging type is what selects the JMS factory path, as in
          // createBeanContexts.
          if (mdbDescr.getMessagingType() == null || mdbDescr.getMessagingType().equals("")) {
              Properties messageBeanProps = mdbDescr.getBeanProperties();
              String jmsFactoryName = messageBeanProps.getProperty("ConnectionFactoryName");

              // A queue destination gives a QueueConnectionFactory reference; any other
              // destination type gives a TopicConnectionFactory reference.
              if (mdbDescr.getDestinationType().equals("javax.jms.Queue")) {
                if (newDescr) {
                  adInfo.addResourceReference(jmsFactoryName, "javax.jms.QueueConnectionFactory", "hard");
                } else {
                  adInfo.addRemovedResourceReference(jmsFactoryName, "javax.jms.QueueConnectionFactory");
                }
              } else {
                if (newDescr) {
                  adInfo.addResourceReference(jmsFactoryName, "javax.jms.TopicConnectionFactory", "hard");
                } else {
                  adInfo.addRemovedResourceReference(jmsFactoryName, "javax.jms.TopicConnectionFactory");
                }
              }
          }
        }
      }
    }

    // With newDescr false the names already set on adInfo are kept.
    if (newDescr) {
      adInfo.setDeployedComponentNames((String[]) deployedComponentNames.toArray(new String[deployedComponentNames.size()]));
    }
  }

  /**
   * Writes each file into the configuration through updateFile with true; the array must not be
   * null.
   */
  private void updateFileEntries(File[] files, Configuration config)
    throws ConfigurationException {

      for (int i = 0; i < files.length; i++) {
        // Processes the files in order, and the first ConfigurationException stops the loop and
        // reaches the caller.
        config.updateFile(files[i], true);
      }
  }
}
