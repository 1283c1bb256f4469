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

public class EJBAdmin implements ContainerInterface {

    private static final Location LOCATION = Location.getLocation(EJBAdmin.class);

    private static final Category CATEGORY = EJBResourceAccessor.category;

    private static final String CONTAINER_NAME = "EJBContainer";

    private static final String[] FILE_EXTENSIONS = {".jar"};
    private static final int APP_PRIORITY = 80;

    public static final String LOCAL_EJBS_CONTEXT = "localejbs/";
    public static final String RFC_ACCESS_EJB_CONTEXT = "rfcaccessejb/";
    public static final String RFC_ACCESS_EJB_STATEFUL_CONTEXT = "rfcaccessejb_stateful/";
    public static final String EJB_COS_NAMING_CONTEXT = "ejbCosNaming/";

    private static final String EJB_HOME_FACTORY = "com.sap.engine.services.ejb.EJBHomeFactory";
    public static final String SERVICE_PROPERTY_LOCAL_BEANS_CLASSLOADER = "ChangeContextClassLoaderForLocalBeans";

    private static final String EJBLOADER_PREFIX = "ejbGen";

    public static final String SERVICE_EJB_LOADER = "service:ejb";

    private static final String SERVICE_CONNECTOR_LOADER = "service:connector";
    private static final String INTERFACE_RESOURCECONTEXT_LOADER = "interface:resourcecontext_api";
    private static final String INTERFACE_RESOURCESET_LOADER = "interface:resourceset_api";
    private static final String INTERFACE_TRANSACTIONEXT_LOADER = "interface:transactionext";
    private static final String INTERFACE_SECURITY_LOADER = "interface:security";
    private static final String INTERFACE_CROSS_LOADER = "interface:cross";
    private static final String LIBRARY_OPENSQL_LOADER = "library:opensql";
    public static final String LIBRARY_ADD_EJB_LOADER = "library:add_ejb";

    public static final String UPDATE_APPLICATION_DEPLOYED = "app_deployed";
    public static final String UPDATE_CHANGED_JARS = "changed_jars";
    public static final String UPDATE_REMOVED_JARS = "removed_jars";
    public static final String UPDATE_ADDED_JARS = "added_jars";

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

    private static final char sepChar = File.separatorChar;

    private Environment environment = null;
    private DeployAdmin deployAdmin = null;
    private DeltaDeployAdmin deltaDeployAdmin = null;

    private ContainerInfo containerInfo = null;

    private LoadContext classLoaderContext = null;

    private Hashtable allApplications = null;

    private Hashtable backupDescriptors = null;

    private Hashtable notLinkedEjbRefs = null;
    private Hashtable notLinkedEjbLocalRefs = null;

    private Vector ejbCallbacks = null;

    private ManagementListener managementListener = null;

    public EJBAdmin(Environment _environment) {
        environment = _environment;
        ServiceState serviceState = environment.getServiceContext().getServiceState();
        classLoaderContext = environment.getCoreContext().getLoadContext();
        ClassLoader add_ejb_loader = classLoaderContext.getClassLoader(LIBRARY_ADD_EJB_LOADER);
        // Must run before DeployAdmin is created, using the add_ejb library loader.
        AdminUtils.initMFKSources(add_ejb_loader);
        deployAdmin = new DeployAdmin(environment);
        deltaDeployAdmin = new DeltaDeployAdmin(environment, deployAdmin);
        //create the ContainerInfo object which will store all information required
        //from the Deploy Service including the name of the Container, the extensions of the
        //application archives to be served by the Container and their priority
        containerInfo = new ContainerInfo();
        containerInfo.setName(CONTAINER_NAME);
        containerInfo.setFileExtensions(FILE_EXTENSIONS);
        containerInfo.setPriority(APP_PRIORITY);
        containerInfo.setJ2EEContainer(true);
        containerInfo.setJ2EEModuleName("ejb");
        containerInfo.setServiceName(serviceState.getServiceName());
        containerInfo.setModuleName(null);
        // Single-file update is declared supported, so the deploy service may call the single-file
        // update methods of this container.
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

    public void addEJBAdminCallback(EJBAdminCallback callback) {
        ejbCallbacks.add(callback);
    }

    public void removeEJBAdminCallback(EJBAdminCallback callback) {
        ejbCallbacks.remove(callback);
    }

    /**
     * A snapshot array; later deploys and removals do not change it.
     */
    public ApplicationDescriptor[] getAllApplications() {
        return (ApplicationDescriptor[]) allApplications.values().toArray(new ApplicationDescriptor[allApplications.size()]);
    }

    public ApplicationDescriptor getApplicationDescriptor(String appName) {
        return (ApplicationDescriptor) allApplications.get(appName);
    }

    /**
     * Returns an arbitrary application, since Hashtable enumeration order is unspecified; null
     * when none is deployed.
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
        // Returns the first bean with a matching name inside the first jar with a matching name;
        // null when the application, jar or bean is not found.
        EJBJarDescriptor[] ejbJarDescrs;
        DeploymentDescriptor[] descriptors;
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
        // Linear scan over every bean of every application; the first match wins if the same JNDI
        // name occurs twice. A bean with a null JNDI name throws NullPointerException here.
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
        ApplicationDescriptor appDescr = (ApplicationDescriptor) allApplications.get(appName);
        if (appDescr != null) {
            ejbJarDescrs = appDescr.getEJBJarDescriptors();
            for(int j=0; j<ejbJarDescrs.length; j++) {
                if (ejbJarDescrs[j].getJarName().equals(jarName)) {
                    pm = ejbJarDescrs[j].getAbstractSchema().getPersistenceManager();
                    descriptors = ejbJarDescrs[j].getDDescriptors();
                    for(int i=0; i<descriptors.length; i++) {
                        if (descriptors[i].getEjbName().equals(beanName)) {
                                // The cast assumes the named bean is a CMP entity; any other bean
                                // kind throws ClassCastException. The persistence manager is
                                // fetched per jar before the bean search.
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
        String applicationName=deployInfo.getApplicationName();

        LOCATION.pathT("Need Update Begin... " + applicationName);

        Configuration appConfig = deployInfo.getConfiguration();

        //Download deploy files from Central Configuration
        boolean existsSubConfigurationEjb = false;

        try {
            // The "ejb" subconfiguration is the only evidence the application was deployed here
            // before; when it exists its files are downloaded first so the backup directory below
            // reflects the stored state.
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
        File appRootDir = new File(appWorkDir);

        File backupDir = new File(appRootDir, "backup");

        File[] backupJars = null;

        int oldJarsLength = -1;

        ApplicationDescriptor oldAppDescr = (ApplicationDescriptor)allApplications.get(applicationName);

        // Not yet known in memory, for example after a restart. If both backup jars and the "ejb"
        // subconfiguration exist, the descriptor is rebuilt from the backup so the update can
        // compare against it; otherwise true is returned and the update acts as a fresh deploy
        // with no jar lists put into props.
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
            // The backup directory must exist whenever the application is already registered; a
            // missing directory makes listFiles return null and the next line throw.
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
        // A jar counts as changed when a jar of the same name is in the backup directory, whether
        // or not its content differs; any other jar counts as added.
        for (int i = 0; i < newJarsLength; i++) {
            jarName = archiveFiles[i].getName();
            jarFile = new File(backupDir, jarName);
            if (jarFile.exists()) {
                changedJars.append(jarName).append(";");
            } else {
                addedJars.append(jarName).append(";");
            }
        }

        // Names are compared exactly, so a jar renamed between versions is reported once as
        // removed and once as added.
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

        // Each list is a ';'-terminated string of names, for example "a.jar;b.jar;". A key is put
        // into props only when its list is non-empty, so readers must treat a missing key as an
        // empty list.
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

        // False only when both the new archive set and the backup are empty.
        return result;
    }

    /**
     * Rebuilds the descriptor of an application that is deployed in storage but absent from
     * allApplications, and registers it there as a side effect. altDDStreams must be index-aligned
     * with backupJars.
     */
    private void buildAppDescriptorBeforeUpdate(ContainerDeploymentInfo deployInfo,
                                                File[] backupJars,
                                                InputStream[] altDDStreams) throws DeploymentException {
        String applicationName = deployInfo.getApplicationName();
        Configuration appConfig = deployInfo.getConfiguration();

        int oldJarsLength = backupJars.length;
        Vector warnings = new Vector();
        // The application's current loader is used so the old jars are parsed against the classes
        // already loaded for it.
        ClassLoader oldAppLoader = classLoaderContext.getClassLoader(applicationName);
        ApplicationDescriptor appDescr = new ApplicationDescriptor(applicationName);
        EJBJarDescriptor[] ejbjarDescriptors = new EJBJarDescriptor[oldJarsLength];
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
        // Each jar keeps the index stored for it in the "jarindexes" subconfiguration. Entries are
        // keyed by jar name and cast to Integer; an entry of another type throws
        // ClassCastException.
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
        // Registration happens only after every jar has been parsed and indexed, so a failure part
        // way leaves allApplications unchanged.
        allApplications.put(applicationName, appDescr);
    }

    /**
     * Always true, so the deploy service stops the whole application before any update, whatever
     * changed.
     */
    public boolean needStopOnUpdate(File[] archiveFiles,
                                    ContainerDeploymentInfo deployInfo,Properties props)
            throws DeploymentException, WarningException {
        //EJB Container will always return true - it should initiate full
        //application stop before doing the update operation
        return true;
    }

}
