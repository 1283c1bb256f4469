package com.sap.engine.services.ejb.runtime;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.interfaces.ejb.monitor.EJBRuntimeChanges;
import com.sap.engine.lib.jar.JarHandler;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.ejb.EJBAdmin;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.deploy.admintool.ZalmefenEjbGenerator;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.deploy.xml.EJBJarGenerator;
import com.sap.engine.services.ejb.exceptions.BaseRemoteException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBWarningException;
import com.sap.engine.services.ejb.util.AdminUtils;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * This is the EJB's component implementation of finding EJB information.
 */

public class RuntimeControlsImpl implements RuntimeControls {

    private final static Location LOCATION = Location.getLocation(classForName("com.sap.engine.services.ejb.runtime.RuntimeControlsImpl"));
    
    private final static String CANNOT_FIND_INFO = "Cannot find container for bean {0} in jar {1} from application {2}";
    
    public static final String UTF8 = "UTF-8";
    
    private EJBAdmin admin = null;
    private Environment env = null;
    private EJBJarGenerator ejbJarGenerator = null;
    private ZalmefenEjbGenerator zalmefenGenerator = null;
    private ConfigurationHandlerFactory cfgHandlerFactory = null;
    
    public RuntimeControlsImpl(EJBAdmin admin, Environment env) throws RemoteException {
        super();
        this.admin = admin;
        this.env = env;
        try {
            this.ejbJarGenerator = new EJBJarGenerator();
            this.zalmefenGenerator = new ZalmefenEjbGenerator(env);
        } catch (DeploymentException de) {
            // A failure creating either descriptor generator fails the constructor with ejb_9004.
            throw new BaseRemoteException("ejb_9004", de);
        }
        this.cfgHandlerFactory = env.getCoreContext().getConfigurationHandlerFactory();
        // The instance registers itself as the management interface before any caller uses it.
        env.setManagementInterface(this);
    }
    
    /**
     * Returns a pointer to an array of appName, jarName, beanName triples that correspond
     * to the stateful session beans.
     *
     * @return result pointer to an array of appName, jarName, beanName triples that correspond
     * to the stateful session beans
     * @throws RemoteException in case of failure during server bean invocation
     */
    public String[][] getSessionStatefulBeans() throws RemoteException {
        Vector filtered = new Vector();
        ApplicationDescriptor[] applications = admin.getAllApplications();
        ApplicationDescriptor singleApp = null;
        EJBJarDescriptor[] jars = null;
        EJBJarDescriptor singleJar = null;
        DeploymentDescriptor[] beans = null;
        DeploymentDescriptor singleBean = null;
        String[] configuration = null;
        for (int i = 0; i < applications.length; i++) {
            // This array is never used; a new array is made for each matching bean so each result
            // row is separate.
            configuration = new String[3];
            singleApp = applications[i];
            jars = singleApp.getEJBJarDescriptors();
            for (int j = 0; j < jars.length; j++) {
                singleJar = jars[j];
                beans = singleJar.getDDescriptors();
                for (int k = 0; k < beans.length; k++) {
                    singleBean = beans[k];
                    if (singleBean instanceof SessionDescriptor) {
                        // session type 1 is stateful
                        if (((SessionDescriptor) singleBean).getSessionType() == 1) {
                            configuration = new String[3];
                            configuration[0] = singleApp.getName();
                            configuration[1] = singleJar.getJarName();
                            configuration[2] = singleBean.getName();
                            filtered.add(configuration);
                        }
                    }
                }
                
            }
        }
        // The array is sized from the collected rows, so with no applications or no matching beans
        // the result is empty, not null.
        String[][] result = new String[filtered.size()][];
        filtered.toArray(result);
        return result;
    }
    
    /**
     * Returns a pointer to an array of appName, jarName, beanName triples that correspond
     * to the stateless session beans.
     *
     * @return result pointer to an array of appName, jarName, beanName triples that correspond
     * to the stateless session beans
     * @throws RemoteException in case of failure during server bean invocation
     */
    public String[][] getSessionStatelessBeans() throws RemoteException {
        Vector filtered = new Vector();
        ApplicationDescriptor[] applications = admin.getAllApplications();
        ApplicationDescriptor singleApp = null;
        EJBJarDescriptor[] jars = null;
        EJBJarDescriptor singleJar = null;
        DeploymentDescriptor[] beans = null;
        DeploymentDescriptor singleBean = null;
        String[] configuration = null;
        for (int i = 0; i < applications.length; i++) {
            configuration = new String[3];
            singleApp = applications[i];
            jars = singleApp.getEJBJarDescriptors();
            for (int j = 0; j < jars.length; j++) {
                singleJar = jars[j];
                beans = singleJar.getDDescriptors();
                for (int k = 0; k < beans.length; k++) {
                    singleBean = beans[k];
                    if (singleBean instanceof SessionDescriptor) {
                        // session type 0 is stateless
                        if (((SessionDescriptor) singleBean).getSessionType() == 0) {
                            configuration = new String[3];
                            configuration[0] = singleApp.getName();
                            configuration[1] = singleJar.getJarName();
                            configuration[2] = singleBean.getName();
                            filtered.add(configuration);
                        }
                    }
                }
            }
        }
        String[][] result = new String[filtered.size()][];
        filtered.toArray(result);
        return result;
    }
    
    /**
     * Returns a pointer to an array of appName, jarName, beanName triples that correspond
     * to the message-driven beans.
     *
     * @return result pointer to an array of appName, jarName, beanName triples that correspond
     * to the message-driven beans
     * @throws RemoteException in case of failure during server bean invocation
     */
    public String[][] getMessageDrivenBeans() throws RemoteException {
        Vector filtered = new Vector();
        ApplicationDescriptor[] applications = admin.getAllApplications();
        ApplicationDescriptor singleApp = null;
        EJBJarDescriptor[] jars = null;
        EJBJarDescriptor singleJar = null;
        DeploymentDescriptor[] beans = null;
        DeploymentDescriptor singleBean = null;
        String[] configuration = null;
        for (int i = 0; i < applications.length; i++) {
            configuration = new String[3];
            singleApp = applications[i];
            jars = singleApp.getEJBJarDescriptors();
            for (int j = 0; j < jars.length; j++) {
                singleJar = jars[j];
                beans = singleJar.getDDescriptors();
                for (int k = 0; k < beans.length; k++) {
                    singleBean = beans[k];
                    if (singleBean instanceof MessageDrivenDescriptor) {
                        configuration = new String[3];
                        configuration[0] = singleApp.getName();
                        configuration[1] = singleJar.getJarName();
                        configuration[2] = singleBean.getName();
                        filtered.add(configuration);
                    }
                }
            }
        }
        String[][] result = new String[filtered.size()][];
        filtered.toArray(result);
        return result;
    }
    
    /**
     * Returns a pointer to an array of appName, jarName, beanName triples that correspond
     * to the entity beans.
     *
     * @return result pointer to an array of appName, jarName, beanName triples that correspond
     * to the entity beans
     * @throws RemoteException in case of failure during server bean invocation
     */
    public String[][] getEntityBeans() throws RemoteException {
        Vector filtered = new Vector();
        ApplicationDescriptor[] applications = admin.getAllApplications();
        ApplicationDescriptor singleApp = null;
        EJBJarDescriptor[] jars = null;
        EJBJarDescriptor singleJar = null;
        DeploymentDescriptor[] beans = null;
        DeploymentDescriptor singleBean = null;
        String[] configuration = null;
        // Each result row is {appName, jarName, beanName}; one row per entity bean across all
        // applications and jars.
        for (int i = 0; i < applications.length; i++) {
            singleApp = applications[i];
            jars = singleApp.getEJBJarDescriptors();
            for (int j = 0; j < jars.length; j++) {
                singleJar = jars[j];
                beans = singleJar.getDDescriptors();
                for (int k = 0; k < beans.length; k++) {
                    singleBean = beans[k];
                    if (singleBean instanceof EntityDescriptor) {
                        configuration = new String[3];
                        configuration[0] = singleApp.getName();
                        configuration[1] = singleJar.getJarName();
                        configuration[2] = singleBean.getName();
                        filtered.add(configuration);
                    }
                }
            }
        }
        String[][] result = new String[filtered.size()][];
        filtered.toArray(result);
        return result;
    }
    
    /**
     * Returns the current pool size of a bean.
     *
     * @param appName application name where where the bean is deployed
     * @param jarName jar in the application where bean is deployed.
     * @param beanName bean whose current pool size is requested.
     *
     * @return int current pool size, or -1 if the container is not found
     *
     * @exception RemoteException in case of failure during server bean invocation
     */
    public int getCurrentPoolSize(String appName, String jarName, String beanName) throws RemoteException {
        return getPoolProperty(appName, jarName, beanName, 1);
    }
    
    /**
     * Returns the currently configured maximum number of instances of a bean.
     *
     * @param appName application name where where the bean is deployed
     * @param jarName jar in the application where bean is deployed.
     * @param beanName bean whose currently configured pool size is requested.
     *
     * @return int total number of instances of a bean that are currently configured
     *
     * @exception RemoteException in case of failure during server bean invocation
     */
    public int getMaxPoolSize(String appName, String jarName, String beanName) throws RemoteException {
        return getPoolProperty(appName, jarName, beanName, 2);
    }
    
    /**
     * Returns the currently configured initial number of instances of a bean.
     *
     * @param appName application name where where the bean is deployed
     * @param jarName jar in the application where bean is deployed.
     * @param beanName bean whose currently configured pool size is requested.
     *
     * @return int total number of instances of a bean that are currently configured
     *
     * @exception RemoteException in case of failure during server bean invocation
     */
    public int getInitialPoolSize(String appName, String jarName, String beanName) throws RemoteException {
        return getPoolProperty(appName, jarName, beanName, 3);
    }
    
    /**
     * Returns the currently configured increment number of instances of a bean.
     *
     * @param appName application name where where the bean is deployed
     * @param jarName jar in the application where bean is deployed.
     * @param beanName bean whose currently configured pool size is requested.
     *
     * @return int total number of instances of a bean that are currently configured
     *
     * @exception RemoteException in case of failure during server bean invocation
     */
    public int getPoolIncrementSize(String appName, String jarName, String beanName) throws RemoteException {
        return getPoolProperty(appName, jarName, beanName, 4);
    }
    
    /**
     * Returns the number of objects of the pool of a bean that are currently in use.
     *
     * @param appName application name where where the bean is deployed
     * @param jarName jar in the application where bean is deployed.
     * @param beanName bean whose currently configured pool size is requested.
     *
     * @return int number of pooled objects of the bean that are currently in use
     *
     * @exception RemoteException in case of failure during server bean invocation
     */
    public int getPoolCurrentlyUsedObject(String appName, String jarName, String beanName) throws RemoteException {
        return getPoolProperty(appName, jarName, beanName, 5);
    }
    
    /**
     * Returns the currently configured active timeout of a session.
     *
     * @param appName application name where where the bean is deployed
     * @param jarName jar in the application where bean is deployed.
     * @param beanName bean whose currently configured active timeout is requested.
     *
     * @return int returns currently configured active timeout of a session.
     *
     * @exception RemoteException in case of failure during server bean invocation
     */
    public int getSessionActiveTimeout(String appName, String jarName, String beanName) throws RemoteException {
        return getSessionProperty(appName, jarName, beanName, 1);
    }
    
    /**
     * Returns the currently configured passive timeout of a session.
     *
     * @param appName application name where where the bean is deployed
     * @param jarName jar in the application where bean is deployed.
     * @param beanName bean whose currently configured passive timeout is requested.
     *
     * @return int returns currently configured passive timeout of a session.
     *
     * @exception RemoteException in case of failure during server bean invocation
     */
    public int getSessionPassiveTimeout(String appName, String jarName, String beanName) throws RemoteException {
        return getSessionProperty(appName, jarName, beanName, 2);
    }
    
    /**
     * Returns the count of active sessions.
     *
     * @param appName application name where where the bean is deployed
     * @param jarName jar in the application where bean is deployed.
     * @param beanName bean whose count of active sessions is requested.
     *
     * @return int returns count of active sessions.
     *
     * @exception RemoteException in case of failure during server bean invocation
     */
    public int getActiveSessionsCount(String appName, String jarName, String beanName) throws RemoteException {
        return getSessionProperty(appName, jarName, beanName, 3);
    }
    
    /**
     * Returns the count of passive sessions.
     *
     * @param appName application name where where the bean is deployed
     * @param jarName jar in the application where bean is deployed.
     * @param beanName bean whose count of passive sessions is requested.
     *
     * @return int returns count of passive sessions.
     *
     * @exception RemoteException in case of failure during server bean invocation
     */
    public int getPassiveSessionsCount(String appName, String jarName, String beanName) throws RemoteException {
        return getSessionProperty(appName, jarName, beanName, 4);
    }
    
    /**
     * Returns the number of completed sessions.
     *
     * @param appName application name where where the bean is deployed
     * @param jarName jar in the application where bean is deployed.
     * @param beanName bean whose number of completed sessions is requested.
     *
     * @return int returns number of completed sessions.
     *
     * @exception RemoteException in case of failure during server bean invocation
     */
    public int getCompletedSessions(String appName, String jarName, String beanName) throws RemoteException {
        return getSessionProperty(appName, jarName, beanName, 5);
    }
    
    /**
     * Returns the names of all currently deployed application.
     *
     * @return result the names of all currently deployed application
     *
     * @exception RemoteException in case of failure during server bean invocation
     */
    public String[] getAllAppNames() throws RemoteException {
        return admin.listApplications();
    }
    
    /**
     * Returns the descriptors of all currently deployed application.
     *
     * @return result the descriptors of all currently deployed application
     *
     * @exception RemoteException in case of failure during server bean invocation
     */
    public ApplicationDescriptor[] getAllApplications() throws RemoteException {
        return admin.getAllApplications();
    }
    
    /**
     * Returns the ApplicationDescriptor for the named application.
     *
     * @return ApplicationDescriptor the ApplicationDescriptor
     *
     * @exception RemoteException in case of failure during server bean invocation
     */
    public ApplicationDescriptor getApplication(String appName) throws RemoteException {
        return admin.getApplicationDescriptor(appName);
    }
    
    /**
     * Returns the actual instance of the bean's container.
     *
     * @return ContainerRuntime the actual concrete bean container(entity/session/mdb), or null if not found
     *
     * @exception RemoteException in case of failure during moving to the container
     */
    public ContainerRuntime getContainerRuntime(String appName, String jarName, String beanName) throws RemoteException {
    	String method = "getContainerRuntime(String appName, String jarName, String beanName)";
        ContainerRuntime runtime = admin.getBeanContainer(appName, jarName, beanName);
        if (runtime == null) {
        	LOCATION.infoT(method, CANNOT_FIND_INFO, new Object[] {beanName, jarName, appName});
        }
        return runtime;
    }
    
    /**
     * Returns the persistent manager for the abstract schema to handle changes of DD.
     *
     * @return PersistentRuntime runtime wrapping the persistent cache of the bean
     *
     * @exception RemoteException in case of failure during invocation
     */
    public PersistentRuntime getPersistentRuntime(String appName, String jarName, String beanName) throws RemoteException {
        // The persistent cache is wrapped as-is, whether or not the admin found one.
        return new PersistentRuntimeImpl(admin.getPersistentCache(appName, jarName, beanName));
    }
    
    /**
     * The EJB component only util. client should register with her EJBAdminCallback
     * implementation through this method.
     *
     * @param ejbCallback EJBAdminCallback to be notified with EJB events
     *
     * @exception RemoteException in case of failure during invocation
     */
    public void registerEJBAdminCallback(EJBAdminCallback ejbCallback) throws RemoteException {
        admin.addEJBAdminCallback(ejbCallback);
    }
    
    /**
     * Unregisters an EJBAdminCallback implementation.
     *
     * @param ejbCallback EJBAdminCallback unregistered to be notified on EJB events
     *
     * @exception RemoteException in case of failure during invocation
     */
    public void unregisterEJBAdminCallback(EJBAdminCallback ejbCallback) throws RemoteException {
        admin.removeEJBAdminCallback(ejbCallback);
    }

    /**
     * The EJB component only util. client should register with her ManagementListener
     * implementation through this method.
     */
    public void registerManagementListener(ManagementListener managementListener) {
        // Only one listener is kept by the admin; registering again replaces the earlier listener.
        admin.setManagementListener(managementListener);
    }
    
    /**
     * Updates the settings of the EJB modules within a given application.
     *
     * @param appName application name where there will changes
     * @param changes desired updates in settings of the EJB bean
     *
     * @exception RemoteException in case of failure during server bean update
     */
    public void runtimeUpdate(String appName, EJBRuntimeChanges[] changes) throws RemoteException {
    	String method = "runtimeUpdate(String appName, EJBRuntimeChanges[] changes)";
        boolean needRestartApplication = false;
        Vector jarNames = new Vector();
        Configuration appConfig = null;
        DeployCommunicator deployCommunicator = env.getDeployCommunicator();
        try {
            for (int i = 0; i < changes.length; i++) {
                String jarName = changes[i].getJarName();
                // Each jar is listed once even when several changes touch beans in it, so each
                // backup jar is regenerated only once per call.
                if (!jarNames.contains(jarName)) {
                    jarNames.add(jarName);
                }
                DeploymentDescriptor dd = admin.getDeploymentDescriptor(appName, jarName, changes[i].getBeanName());
                if (dd != null) {
                    String description = changes[i].getDescription();
                    String displayName = changes[i].getDisplayName();
                    String jndiName = changes[i].getJndiName();
                    int containerSize = changes[i].getContainerSize();
                    int lruLimit = changes[i].getLruLimit();
                    byte reentrance = changes[i].getReentrance();
                    int sessionTimeout = changes[i].getSessionTimeout();
                    int statefulTimeout = changes[i].getStatefulTimeout();
                    String connectionFactoryName = changes[i].getConnectionFactoryName();
                    String messageSelector = changes[i].getMessageSelector();
                    String acknowledgeMode = changes[i].getAcknowledgeMode();
                    String subscriptionDurability = changes[i].getSubscriptionDurability();
                    String destinationType = changes[i].getDestinationType();
                    String destinationName = changes[i].getDestinationName();
                    if (description != null) {
                        dd.setDescription(description);
                    }
                    if (displayName != null) {
                        dd.setDisplayName(displayName);
                    }
                    // Every change except description and display name needs the application
                    // restarted to take effect; needRestartApplication collects this across all
                    // changes and is passed once to makeRuntimeChanges.
                    if (jndiName != null) {
                        dd.setJndiNameUpdated(jndiName);
                        needRestartApplication = true;
                    }
                    // -1 is the "no change" value for the int settings, so 0 is a real value and
                    // is applied.
                    if (containerSize != -1) {
                        dd.setContainerSize(containerSize);
                        needRestartApplication = true;
                    }
                    // Reentrance is a three-way byte: 0 means unchanged, 1 sets reentrant and any
                    // other value clears it. The cast assumes the bean is an entity bean; for any
                    // other bean it throws ClassCastException, which is reported as ejb_9006.
                    if (reentrance != 0) {
                        EntityDescriptor ed = (EntityDescriptor) dd;
                        if (reentrance == 1) {
                            ed.setReentrant(true);
                        } else {
                            ed.setReentrant(false);
                        }
                        needRestartApplication = true;
                    }
                    // The cast is unchecked, so a timeout given for a non-session bean fails with
                    // ClassCastException and is reported as ejb_9006.
                    if (sessionTimeout != -1) {
                        ((SessionDescriptor) dd).setSessionTimeout(sessionTimeout);
                        needRestartApplication = true;
                    }
                    if (statefulTimeout != -1) {
                        ((SessionDescriptor) dd).setStatefulTimeout(statefulTimeout);
                        needRestartApplication = true;
                    }
                    if (dd instanceof SessionDescriptor) {
                        // Unlike the other int settings, 0 is applied here and any negative value
                        // means unchanged; the instanceof check makes this setting ignored for
                        // non-session beans.
                        if (lruLimit >= 0) {
                            ((SessionDescriptor) dd).setLruLimit(lruLimit);
                            needRestartApplication = true;
                        }
                    }
                    if (dd instanceof MessageDrivenDescriptor) {
                        if (connectionFactoryName != null) {
                            // The connection factory and destination names are kept as plain bean
                            // properties, not as typed descriptor fields.
                            dd.getBeanProperties().setProperty("ConnectionFactoryName", connectionFactoryName);
                            needRestartApplication = true;
                        }
                        if (messageSelector != null) {
                            ((MessageDrivenDescriptor) dd).setMessageSelector(messageSelector);
                            needRestartApplication = true;
                        }
                        if (acknowledgeMode != null) {
                            ((MessageDrivenDescriptor) dd).setAcknowledgeMode(acknowledgeMode);
                            needRestartApplication = true;
                        }
                        if (subscriptionDurability != null) {
                            ((MessageDrivenDescriptor) dd).setSubscriptionDurability(subscriptionDurability);
                            needRestartApplication = true;
                        }
                        if (destinationType != null) {
                            ((MessageDrivenDescriptor) dd).setDestinationType(destinationType);
                            needRestartApplication = true;
                        }
                        if (destinationName != null) {
                            dd.getBeanProperties().setProperty("DestinationName", destinationName);
                            needRestartApplication = true;
                        }
                    }
                } else {
                    // A change naming an unknown bean aborts the whole batch, but edits already
                    // made to earlier beans' descriptors in memory are kept.
                    throw new BaseRemoteException("ejb_9005", new Object[] {
                        changes[i].getBeanName(), jarName, appName
                    });
                }
            }
            // All descriptor edits are applied in memory before the deploy transaction is opened;
            // a missing bean aborts here with ejb_9006 and nothing is started, so there is nothing
            // to roll back.
            appConfig = deployCommunicator.startRuntimeChanges(appName);
        } catch (Exception ex) {
            throw new BaseRemoteException("ejb_9006", new Object[] {
                appName
            }, ex);
        }
        File backupDir = null;
        Configuration ejbConfig = null;
        Configuration backupConfig = null;
        Vector warnings = new Vector();
        try {
            String appRootDir = deployCommunicator.getMyWorkDirectory(appName);
            File appDir = null;
            appDir = new File(appRootDir);
            backupDir = new File(appDir, "backup");
            String[] jars = new String[jarNames.size()];
            jars = (String[]) jarNames.toArray(jars);
            ApplicationDescriptor applicationDescriptor = admin.getApplicationDescriptor(appName);
            EJBJarDescriptor[] jarDescriptors = applicationDescriptor.getEJBJarDescriptors();
            // appConfig is the configuration opened by startRuntimeChanges; the backup jars are
            // kept under its "ejb"/"backup" sub-configuration.
            ejbConfig = appConfig.getSubConfiguration("ejb");
            backupConfig = ejbConfig.getSubConfiguration("backup");
            JarHandler jarHandler = new JarHandler();
            Vector filters = new Vector();
            filters.add(".xml");
            for (int i = 0; i < jars.length; i++) {
                boolean found = false;
                for (int j = 0; j < jarDescriptors.length; j++) {
                    if (jars[i].equals(jarDescriptors[j].getJarName())) {
                        found = true;
                        // META-INF is made fresh under the backup folder for each jar and deleted
                        // after the jar is updated, so descriptors from one jar never end up in
                        // the next.
                        File metaInfDir = new File(backupDir, "META-INF");
                        metaInfDir.mkdir();
                        Document document = ejbJarGenerator.loadEJBJarDescriptor(jarDescriptors[j], warnings);
                        String ejbJarFile = metaInfDir.getPath() + File.separator + "ejb-jar.xml";
                        new StandardDOMWriter().write(document, ejbJarFile,
                        "<!DOCTYPE ejb-jar PUBLIC '-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN' 'http://java.sun.com/dtd/ejb-jar_2_0.dtd'>", RuntimeControlsImpl.UTF8);
                        String ejbJ2eeEngineFile = metaInfDir.getPath() + File.separator + "ejb-j2ee-engine.xml";
                        zalmefenGenerator.generateXML(appName, jarDescriptors[j], ejbJ2eeEngineFile);
                        String jarName = appRootDir + File.separatorChar + "backup" + File.separatorChar + jars[i];
                        // Only entries matching the ".xml" filter are replaced, so the classes and
                        // other resources already in the backup jar are kept and only the two
                        // regenerated descriptors change.
                        jarHandler.updateJarFile(jarName, backupDir, filters);
                        // The rewritten jar is also stored in the "backup" configuration, so the
                        // persisted copy matches the working directory;
                        // waGetModuleNamesPerApplication lists these stored entries.
                        backupConfig.updateFile(new File(jarName));
                        AdminUtils.delFolder(metaInfDir);
                        // The CRC index is rebuilt after each jar, so the stored checksums always
                        // describe the backup folder as it is once the temporary META-INF is
                        // deleted.
                        AdminUtils.updateCRCIndexForFolder(backupDir, "backup.crc", "backup.idx", appDir, ejbConfig);
                    }
                    // Jar names are unique within an application, so the search stops after the
                    // first match; a jar name with no matching descriptor is skipped.
                    if (found) {
                        break;
                    }
                }
            }
            deployCommunicator.makeRuntimeChanges(appName, needRestartApplication);
        } catch (Exception exc) {
            // Both handles are needed to restore the backup folder from the stored configuration;
            // if the failure came before the "ejb" or "backup" sub-configuration was obtained,
            // this restore is skipped and only the rollback runs.
            if (backupDir != null && backupConfig != null) {
                try {
                    AdminUtils.makeConsistent(backupDir, backupConfig, ejbConfig, "backup.crc", "backup.idx", warnings);
                } catch (DeploymentException dex) {
                    throw new BaseRemoteException("ejb_9008", new Object[] {
                        backupConfig.getPath(), ejbConfig.getPath()
                    }, dex);
                }
            }
            // Rollback is attempted after the backup restore, so the files on disk match the
            // configuration again before the deploy transaction is undone; a runtime failure of
            // the rollback is only traced, so the original cause still surfaces as ejb_9007.
            try {
                deployCommunicator.rollbackRuntimeChanges(appName);
            } catch (RuntimeException e) {
            		LOCATION.traceThrowableT(500, method, (String) null, e);
            }
            throw new BaseRemoteException("ejb_9007", exc);
        }
        // Warnings from regenerating the descriptors do not undo a successful update: the changes
        // are already committed through makeRuntimeChanges, and the warning exception is thrown
        // afterwards only to report them.
        if (warnings.size() != 0) {
            EJBWarningException toThrow = new EJBWarningException("ejb_9058", new Object[] {
                appName
            });
            toThrow.setWarnings(warnings);
            throw new BaseRemoteException("ejb_9058", new Object[] {appName}, toThrow);
        }
    }
    
    /**
     * Cause all modules of the application to be restarted with
     * iiop support
     *
     * @param appName application name for which iiop will be restarted
     * @return result true - if restarted
     *               false - if there are no modules to restart with iiop support
     * @exception RemoteException in case of failure during server bean invocation
     *
     */
    public boolean deployIiopSupport(String appName) throws RemoteException {
        return admin.deployIiopSupport(appName);
    }
    
    /**
     * Return the names of all modules of the application.
     *
     * @param appName application name for which module names will be returned
     * @return result all modules of the application
     * @exception RemoteException in case of failure during server bean invocation
     *
     */
    public String[] getModuleNamesPerApplication(String appName) throws RemoteException {
        ApplicationDescriptor ad = admin.getApplicationDescriptor(appName);
        if (ad == null) {
            return null;
        }
        return getModuleNamesPerApplication(ad);
    }
    
    /**
     * Returns null when the application has no jar descriptors; otherwise one jar name per
     * descriptor, in descriptor order.
     */
    private String[] getModuleNamesPerApplication(ApplicationDescriptor ad) {
        EJBJarDescriptor[] descriptors = ad.getEJBJarDescriptors();
        if (descriptors == null) {
            return null;
        }
        String[] result = new String[descriptors.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = descriptors[i].getJarName();
        }
        return result;
    }
    
    
    /**
     * Return the names of the beans in a module of the application.
     *
     * @param appName application name of the module
     * @param jarName jar name for which bean names will be returned
     * @return result all bean names of the module
     * @exception RemoteException in case of failure during server bean invocation
     *
     */
    public String[] getBeanNamesPerModule(String appName, String jarName) throws RemoteException {
        ApplicationDescriptor ad = admin.getApplicationDescriptor(appName);
        if (ad == null) {
            return null;
        }
        EJBJarDescriptor[] descriptors = ad.getEJBJarDescriptors();
        if (descriptors == null) {
            return null;
        }
        // Jar names are compared exactly (case-sensitive); null is returned when no jar matches or
        // the matching jar has no bean descriptors.
        for (int i = 0; i < descriptors.length; i++) {
            if (descriptors[i].getJarName().equals(jarName)) {
                DeploymentDescriptor[] beans = descriptors[i].getDDescriptors();
                if (beans == null) {
                    return null;
                } else {
                    String[] result = new String[beans.length];
                    for (int k = 0; k < beans.length; k++) {
                        // The bean names come from getEjbName, not getName as in the bean-type
                        // listings above.
                        result[k] = beans[k].getEjbName();
                    }
                    return result;
                }
            }
        }
        return null;
    }
    
    
    /**
     * property selects the value: 1 active timeout, 2 passive timeout, 3 active session count, 4
     * passive session count, 5 completed sessions. -1 means the container was not found.
     */
    public int getSessionProperty(String appName, String jarName, String beanName, int property) throws RemoteException {
    	String method = "getSessionProperty(String appName,String jarName,String beanName,int property)";
        ContainerRuntime runtime = admin.getBeanContainer(appName, jarName, beanName);
        if (runtime == null) {
        	LOCATION.infoT(method, CANNOT_FIND_INFO, new Object[] {beanName, jarName, appName});
            return -1;
        }
        // A NullPointerException from the container, for example from a container that is only
        // partly set up, is logged and turned into -1 instead of reaching the remote caller.
        try {
            return runtime.getSessionProperty(property);
        } catch (NullPointerException npex) {
        	LOCATION.traceThrowableT(300, method, CANNOT_FIND_INFO, new Object[] {beanName, jarName, appName}, npex);
        	return -1;
        }
    }
    
    
    /**
     * property selects the value: 1 current size, 2 max size, 3 initial size, 4 increment, 5
     * objects in use. -1 means the container was not found.
     */
    public int getPoolProperty(String appName, String jarName, String beanName, int property) throws RemoteException {
    	String method = "getPoolProperty(String appName,String jarName,String beanName,int property)";
        ContainerRuntime runtime = admin.getBeanContainer(appName, jarName, beanName);
        if (runtime == null) {
        	LOCATION.infoT(method, CANNOT_FIND_INFO, new Object[] {beanName, jarName, appName});
            return -1;
        }
        try {
            return runtime.getPoolProperty(property);
        } catch (NullPointerException npex) {
        	LOCATION.traceThrowableT(300, method, CANNOT_FIND_INFO, new Object[] {beanName, jarName, appName}, npex);
        	return -1;
        }
    }
    
    /**
     * Each counter below returns -1 when the container is missing, so callers can tell "not found"
     * from a count of 0.
     */
    public int getCreationsNumber(String appName, String jarName, String beanName) throws RemoteException {
    	String method = "getCreationsNumber(String appName,String jarName,String beanName)";
        ContainerRuntime runtime = admin.getBeanContainer(appName, jarName, beanName);
        if (runtime == null) {
        	LOCATION.infoT(method, CANNOT_FIND_INFO, new Object[] {beanName, jarName, appName});
            return -1;
        }
        try {
            return runtime.getCreationsNumber();
        } catch (NullPointerException npex) {
        	LOCATION.traceThrowableT(300, method, CANNOT_FIND_INFO, new Object[] {beanName, jarName, appName}, npex);
        	return -1;
        }
    }
    
    public int getRemovalsNumber(String appName, String jarName, String beanName) throws RemoteException {
    	String method = "getRemovalsNumber(String appName,String jarName,String beanName)";
        ContainerRuntime runtime = admin.getBeanContainer(appName, jarName, beanName);
        if (runtime == null) {
        	LOCATION.infoT(method, CANNOT_FIND_INFO, new Object[] {beanName, jarName, appName});
            return -1;
        }
        try {
            return runtime.getRemovalsNumber();
        } catch (NullPointerException npex) {
        	LOCATION.traceThrowableT(300, method, CANNOT_FIND_INFO, new Object[] {beanName, jarName, appName}, npex);
        	return -1;
        }
    }
    
    public int getPassivationsNumber(String appName, String jarName, String beanName) throws RemoteException {
    	String method = "getPassivationsNumber(String appName,String jarName,String beanName)";
        ContainerRuntime runtime = admin.getBeanContainer(appName, jarName, beanName);
        if (runtime == null) {
        	LOCATION.infoT(method, CANNOT_FIND_INFO, new Object[] {beanName, jarName, appName});
            return -1;
        }
        try {
            return runtime.getPassivationsNumber();
        } catch (NullPointerException npex) {
        	LOCATION.traceThrowableT(300, method, CANNOT_FIND_INFO, new Object[] {beanName, jarName, appName}, npex);
        	return -1;
        }
    }
    
    public int getActivationsNumber(String appName, String jarName, String beanName) throws RemoteException {
    	String method = "getActivationsNumber(String appName,String jarName,String beanName)";
        ContainerRuntime runtime = admin.getBeanContainer(appName, jarName, beanName);
        if (runtime == null) {
        	LOCATION.infoT(method, CANNOT_FIND_INFO, new Object[] {beanName, jarName, appName});
            return -1;
        }
        try {
            return runtime.getActivationsNumber();
        } catch (NullPointerException npex) {
        	LOCATION.traceThrowableT(300, method, CANNOT_FIND_INFO, new Object[] {beanName, jarName, appName}, npex);
        	return -1;
        }
    }
    
    public int getLoadsNumber(String appName, String jarName, String beanName) throws RemoteException {
    	String method = "getLoadsNumber(String appName,String jarName,String beanName)";
        ContainerRuntime runtime = admin.getBeanContainer(appName, jarName, beanName);
        if (runtime == null) {
        	LOCATION.infoT(method, CANNOT_FIND_INFO, new Object[] {beanName, jarName, appName});
            return -1;
        }
        try {
            return runtime.getLoadsNumber();
        } catch (NullPointerException npex) {
        	LOCATION.traceThrowableT(300, method, CANNOT_FIND_INFO, new Object[] {beanName, jarName, appName}, npex);
        	return -1;
        }
    }
    
    public int getStoresNumber(String appName, String jarName, String beanName) throws RemoteException {
    	String method = "getStoresNumber(String appName,String jarName,String beanName)";
        ContainerRuntime runtime = admin.getBeanContainer(appName, jarName, beanName);
        if (runtime == null) {
        	LOCATION.infoT(method, CANNOT_FIND_INFO, new Object[] {beanName, jarName, appName});
            return -1;
        }
        try {
            return runtime.getStoresNumber();
        } catch (NullPointerException npex) {
        	LOCATION.traceThrowableT(300, method, CANNOT_FIND_INFO, new Object[] {beanName, jarName, appName}, npex);
        	return -1;
        }
    }    
    
    /**
     * Retrieves all application names of applications that are deployed.
     *
     * @return String list with app names.
     * @exception RemoteException cannot communicate with deploy community.
     */
    public String[] waGetAllAppNames() throws RemoteException {
        return env.getDeployCommunicator().getMyApplications();
    }

    /**
     * Returns application descriptor for application (was already generated
     * and is ready for deployment)
     *
     * @param appName application name for application for which descriptor is wanted.
     * @exception RemoteException cannot communicate with deploy community.
     */
    public ApplicationDescriptor waGetApplication(String appName) throws RemoteException {
    	String method = "waGetApplication(String appName)";
        //first get the application descriptor from running application if available
        ApplicationDescriptor ad = admin.getApplicationDescriptor(appName);
        // Only a started application's descriptor is taken as current; a stopped one falls through
        // and is rebuilt from the stored configuration and backup jars.
        if (ad != null && ad.isStarted()) {
            return ad;
        }
        String appConfigPath = env.getDeployCommunicator().getAppConfigPath(appName);
        ConfigurationHandler cfgHandler = null;
        //second try to load application if it's generated and ready for deployment
        try {
            cfgHandler = cfgHandlerFactory.getConfigurationHandler();
            // The configuration is opened with access mode 0 and only read to download the
            // application files; it is always closed in the finally block.
            Configuration appCfg = cfgHandler.openConfiguration(appConfigPath, 0);
            admin.downloadApplicationFiles(appName, appCfg);
        } catch (NameNotFoundException nnfe) {
            // An application with no stored configuration gives null rather than an error.
            return null;
        } catch (ConfigurationException ce) {
            BaseRemoteException toThrow = new BaseRemoteException("ejb_9063", new Object[]{appConfigPath, method}, ce);
            toThrow.trace(LOCATION);
            throw toThrow;
        } catch (WarningException we) {
            BaseRemoteException toThrow = new BaseRemoteException("ejb_9064", new Object[]{appName, method}, we);
            toThrow.trace(LOCATION);
            throw toThrow;
        } catch (DeploymentException de) {
            BaseRemoteException toThrow = new BaseRemoteException("ejb_9064", new Object[]{appName, method}, de);
            toThrow.trace(LOCATION);
            throw toThrow;
        } finally {
            if (cfgHandler != null) {
                try {
                    cfgHandler.closeAllConfigurations();
                } catch (ConfigurationException ce) {
                    // Throwing from finally replaces any exception already on its way out of the
                    // try block.
                    BaseRemoteException toThrow = new BaseRemoteException("ejb_9065", new Object[]{method, appName}, ce);
                    toThrow.trace(LOCATION);
                    throw toThrow;
                }
            }
        }
        String appWorkDir = null;
        try {
            appWorkDir = env.getDeployCommunicator().getMyWorkDirectory(appName);
        } catch (IOException ioe) {
            BaseRemoteException toThrow = new BaseRemoteException("ejb_2100", new Object[]{appName, method}, ioe);
            toThrow.trace(LOCATION);
            throw toThrow;
        }
        File appRootDir = new File(appWorkDir);
        File backupDir = new File(appRootDir, "backup");
        // listFiles returns null when the backup folder does not exist, and the next line then
        // throws NullPointerException.
        File[] backupJars = backupDir.listFiles();
        int jarsLength = backupJars.length;
        Vector warnings = new Vector();
        EJBJarDescriptor[] ejbJarDescriptors = null;
        try {
            // altDDStreams is indexed in parallel with backupJars, so both arrays must keep the
            // same order.
            InputStream[] altDDStreams = EJBAdmin.getAltDDStreams(appRootDir, backupJars);
            ejbJarDescriptors = new EJBJarDescriptor[jarsLength];
            for (int j = 0; j < jarsLength; j++) {
                ejbJarDescriptors[j] = admin.getDeployAdmin().parseSingleJar(backupJars[j], altDDStreams[j], warnings, null, appName, false, null, false, null);
            }
        } catch (DeploymentException de) {
            BaseRemoteException toThrow = new BaseRemoteException("ejb_9066", new Object[]{appName}, de);
            toThrow.trace(LOCATION);
            throw toThrow;
        }
        // The rebuilt descriptor is new and is not registered with the admin, so each call parses
        // the backup jars again.
        ad = new ApplicationDescriptor(appName);
        ad.setEJBJarDescriptors(ejbJarDescriptors);
        return ad;
    }


    /**
     * Returns module names of application.
     *
     * @param appName name of application (was already generated
     * and is ready for deployment)
     * @exception RemoteException cannot communicate with deploy community.
     */
    public String[] waGetModuleNamesPerApplication(String appName) throws RemoteException {
    	String method = "waGetModuleNamesPerApplication(String appName)";
        //first get the module names from ApplicationDescriptor for running application
        ApplicationDescriptor ad = admin.getApplicationDescriptor(appName);
        if (ad != null && ad.isStarted()) {
            return getModuleNamesPerApplication(ad);
        }
        String appConfigPath = env.getDeployCommunicator().getAppConfigPath(appName);
        ConfigurationHandler cfgHandler = null;
        //second get all info for local name (modules) from configuration
        try {
            cfgHandler = cfgHandlerFactory.getConfigurationHandler();
            Configuration appCfg = cfgHandler.openConfiguration(appConfigPath, 0);
            Configuration ejbConfig = appCfg.getSubConfiguration("ejb");
            Configuration backupCfg = ejbConfig.getSubConfiguration("backup");
            // The file entry names in the "backup" configuration are the jar names, written there
            // by runtimeUpdate.
            return backupCfg.getAllFileEntryNames();
        } catch (NameNotFoundException nnfe) {
            return null;
        } catch (ConfigurationException ce) {
            BaseRemoteException toThrow = new BaseRemoteException("ejb_9063", new Object[]{appConfigPath, method}, ce);
            toThrow.trace(LOCATION);
            throw toThrow;
        } finally {
            if (cfgHandler != null) {
                try {
                    cfgHandler.closeAllConfigurations();
                } catch (ConfigurationException ce) {
                    BaseRemoteException toThrow = new BaseRemoteException("ejb_9065", new Object[]{method, appName}, ce);
                    toThrow.trace(LOCATION);
                    throw toThrow;
                }
            }
        }
    }

    /**
     * Returns the class with the specified name. If the class is
     * not found throws NoClassDefFoundError.
     *
     * @return a <code>java.lang.Class</code> object representing the specified class.
     */
    static Class classForName(String className) {
        Class result = null;
        try {
            result = Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
        return result;
    }
    
}
