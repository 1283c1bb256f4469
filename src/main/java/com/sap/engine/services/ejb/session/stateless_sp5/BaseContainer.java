/*
 * Common lifecycle for an EJB container. init stores the environment, application name, descriptor
 * and class loader, marks the container active and runs start. start, in order, builds the
 * monitoring counters, the application security context and any run-as subject, loads the bean
 * class, creates the remote and local homes by reflection and opens a restricted resource context.
 * destroy runs stop and marks the container inactive. Most public accessors call assertActive and
 * throw InactiveContainerException outside that window. Subclasses supply the container type,
 * monitor type, pool setup and bean release, using createContainerPool and then initContainerPool
 * for the shared pool.
 */
package com.sap.engine.services.ejb.session.stateless_sp5;

import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.interfaces.csiv2.EJBIORGeneratorInterface;
import com.sap.engine.interfaces.csiv2.SimpleProfileInterface;
import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextFactory;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.interfaces.security.SecurityRoleContext;
import com.sap.engine.interfaces.security.userstore.UserStore;
import com.sap.engine.interfaces.security.userstore.UserStoreFactory;
import com.sap.engine.interfaces.security.userstore.context.GroupContext;
import com.sap.engine.interfaces.security.userstore.context.UserContext;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;
import com.sap.engine.services.deploy.ear.common.RunAsIdentity;
import com.sap.engine.services.ejb.ContainerBoot;
import com.sap.engine.services.ejb.ContainerInitializationException;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.RunAsPrivilegedAction;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.IORDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SecurityIdentity;
import com.sap.engine.services.ejb.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.ejb.exceptions.BaseRuntimeException;
import com.sap.engine.services.ejb.runtime.ContainerRuntime;
import com.sap.engine.services.ejb.util.MonitoringInfo;
import com.sap.engine.services.ejb.util.debug.Log;
import com.sap.engine.services.ejb.util.pool.ContainerPool;
import com.sap.engine.services.ejb.util.pool.PoolUser;

import java.lang.reflect.Constructor;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.security.AccessController;
import java.security.Principal;
import java.util.Iterator;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.rmi.PortableRemoteObject;
import javax.security.auth.Subject;
import javax.transaction.TransactionManager;

public abstract class BaseContainer extends PortableRemoteObject implements ContainerBoot, ContainerRuntime {

    /**
     * Remote home; it stays null when the descriptor names no remote home class and is nulled
     * again on stop.
     */
    private EJBHome ejbHome = null;
    private EJBLocalHome ejbLocalHome = null;

    private Environment environment = null;
    private String appName = null;
    private DeploymentDescriptor descriptor = null;
    private ClassLoader loader = null;
    private SecurityContext applicationSecurityContext = null;
    private Subject runAsSubject = null;
    private EJBIORGeneratorInterface iorGenerator = null;
    private SimpleProfileInterface iiopSimpleProfile = null;
    private MonitoringInfo monitoringInfo = null;
    private Class beanClass = null;

    private ContainerPool containerPool = null;

    /**
     * Opened by initRestrictedResourceContext during start and destroyed in stop.
     */
    private ResourceContext restrictedResourceContext = null;

    /**
     * True between init and destroy, and false again after a failed init; read by assertActive.
     */
    private boolean active = false;

    /**
     * PortableRemoteObject's constructor exports this object, which is where the RemoteException
     * can come from.
     */
    protected BaseContainer()
        throws RemoteException {

        super();
    }

    /**
     * The return type is fully qualified because the imported ResourceContext is a different type;
     * the result is the security resource context of the application's authorization context.
     */
    public com.sap.engine.interfaces.security.ResourceContext getResourceContext() {
        assertActive();
        return getApplicationSecurityContext().getAuthorizationContext().getSecurityResourceContext();
    }

    public Environment getEnvironment() {
        assertActive();
        return environment;
    }

    public String getAppName() {
        assertActive();
        return appName;
    }

    public SecurityRoleContext getSecurityRoleContext() {
        assertActive();
        return getApplicationSecurityContext().getAuthorizationContext().getSecurityRoleContext();
    }


    /**
     * Unlike most public getters, the protected accessors and setters skip assertActive, so
     * subclasses can use them before init or after destroy.
     */
    protected DeploymentDescriptor getDescriptor() {
        return descriptor;
    }

    protected void setDescriptor(DeploymentDescriptor _descriptor) {
        descriptor = _descriptor;
    }

    public ClassLoader getClassLoader() {
        assertActive();
        return loader;
    }

    protected void setClassLoader(ClassLoader _loader) {
        loader = _loader;
    }

    /**
     * Throws IllegalStateException if start has not yet created the counters.
     */
    public MonitoringInfo getMonitoringInfo() {
        assertActive();
        if (monitoringInfo == null) {
            throw new IllegalStateException();
        }
        return monitoringInfo;
    }

    protected SecurityContext getApplicationSecurityContext() {
        return applicationSecurityContext;
    }

    public ResourceContext getRestrictedResourceContext() {
        assertActive();
        return restrictedResourceContext;
    }

    public ResourceContextFactory getResourceContextFactory() {
        assertActive();
        return getEnvironment().getResourceContextFactory();
    }

    public EJBHome getEJBHome() {
        assertActive();
        return ejbHome;
    }

    protected void setEJBHome(EJBHome home) {
        ejbHome = home;
    }

    public EJBLocalHome getEJBLocalHome() {
        assertActive();
        return ejbLocalHome;
    }

    protected void setEJBLocalHome(EJBLocalHome home) {
        ejbLocalHome = home;
    }

    public String getBeanName() {
        assertActive();
        return getDescriptor().getEjbName();
    }

    public Class getBeanClass() {
        assertActive();
        return beanClass;
    }

    protected void setBeanClass(Class _beanClass) {
        beanClass = _beanClass;
    }

    /**
     * Reads the security context stored on the calling thread's ThreadContext under the
     * environment's object id, so the result depends on which thread calls.
     */
    public com.sap.engine.lib.security.SecurityContext getSecurityContext() {
        assertActive();
        ThreadContext currentThread = getEnvironment().getThreadSystem().getThreadContext();
        int secId = getEnvironment().getSecurityContextObjectId();
        return (com.sap.engine.lib.security.SecurityContext) currentThread.getContextObject(secId); 
    }

    /**
     * Throws IllegalStateException until createContainerPool has run, and again after
     * destroyContainerPool.
     */
    public ContainerPool getContainerPool() {
        assertActive();
        if (containerPool == null) {
            throw new IllegalStateException();
        }
        return containerPool;
    }

    /**
     * Clearing the field after destroy makes getContainerPool reject any later use.
     */
    protected void destroyContainerPool() {
        containerPool.destroy();
        containerPool = null;
    }



    /**
     * Loads the descriptor's runtime class through the application loader; any failure, such as a
     * missing class, becomes ejb_1064 naming the bean.
     */
    private void initBeanClass() {
        try {
            String className = getDescriptor().getRuntimeClassName();
            beanClass = getClassLoader().loadClass(className);
        } catch (Exception e) {
            throw new BaseRuntimeException("ejb_1064", new Object[]{getBeanName()}, e);
        }
    }

    public TransactionManager getTransactionManager() {
        assertActive();
        return getEnvironment().getTransactionManager();
    }

    protected Properties getBeanProperties() {
        return getDescriptor().getBeanProperties();
    }

    public abstract void releaseActiveBean(BaseContext context) ;


    /**
     * Any code outside 1 to 5, for example 6, falls through the switch and throws ejb_1049 with
     * that code. Each valid code also fails with IllegalStateException when no pool exists.
     */
    protected int getContainerPoolProperty(int p) {
        // 1 = size, 2 = max size, 3 = initial capacity, 4 = resize step, 5 = used
        switch (p) {
        case 1: return getContainerPool().size();
        case 2: return getContainerPool().getMaxSize();
        case 3: return getContainerPool().getInitialCapacity();
        case 4: return getContainerPool().getResizeStep();
        case 5: return getContainerPool().used();
        }
        throw new BaseIllegalArgumentException("ejb_1049", new Object[]{new Integer(p)});
    }


    /**
     * active is set before start because the start steps call getters guarded by assertActive,
     * such as getAppName, getEnvironment and getClassLoader. If any step throws, the container is
     * marked inactive again and the error is wrapped as ejb_1007, while the fields already
     * assigned keep their values.
     */
    public final void init(Environment _environment, String _appName
            , DeploymentDescriptor _descriptor, ClassLoader _loader)
        throws ContainerInitializationException {

        active = true;
        environment = _environment;
        appName = _appName;
        descriptor = _descriptor;
        loader = _loader;

        try {
            start();
        } catch (Throwable t) {
            active = false;
            throw new ContainerInitializationException("ejb_1007"
                , new Object[]{"init"} 
                , t);
        }
    }

    /**
     * initSecurity must run before initRemoteInterfacesInfrastructure, because attaching the IIOP
     * profile to the remote home uses the IOR generator and profile that initSecurity sets. The
     * first exception skips all remaining steps.
     */
    protected void start() throws Throwable {
        initMonitoringInfo();
        initSecurity();
        initBeanClass();
        initRemoteInterfacesInfrastructure();
        initLocalInterfacesInfrastructre();
        initRestrictedResourceContext();
    }


    /**
     * Throws InactiveContainerException if the container is not active; the finally marks it
     * inactive even when stop throws.
     */
    public final void destroy() {
        assertActive();
        try {
            stop();
        } finally {
            active = false;
        }
    }

    /**
     * Each teardown step has its own try, so a failure while unexporting the remote home still
     * lets the restricted resource context be destroyed. Errors are traced, not rethrown.
     */
    protected void stop() {
        try {
            destroyRemoteInterfacesInfrastructure();
        } catch (Throwable any) {
            traceError(any);
        }

        try {
            destroyRestrictedResourceContext();
        } catch (Throwable any) {
            traceError(any);
        }
    }

    private void initMonitoringInfo() {
        monitoringInfo = new MonitoringInfo(getMonitorType());
    }

    protected abstract int getMonitorType();

    private void initSecurity() {
        // resolves the application's security context for the policy configuration "<app>*<jar>"
        String policyConfiguration = (new StringBuffer())
            .append(getAppName())
            .append('*')
            .append(getDescriptor().getEJBJarDescriptor().getJarName())
            .toString();

        applicationSecurityContext = getEnvironment()
            .getSecurityContext()
            .getPolicyConfigurationContext(policyConfiguration);

        // The IOR generator and the security tagged component are set only when the descriptor has
        // IOR descriptors; addIIOPSimpleProfile depends on both.
        IORDescriptor[] iorDescriptors = getDescriptor().getIORDescriptors();
        if (iorDescriptors != null) {
            iorGenerator = getEnvironment().getIORGenerator();
            iiopSimpleProfile = iorGenerator
                .generateSecurityTaggedComponent(iorDescriptors);
        }

        SecurityIdentity secIdentity = getDescriptor().getSecurityIdentity();
        // A run-as subject is built only for a security identity that is not a caller identity;
        // otherwise runAsSubject stays null.
        if (secIdentity != null && !secIdentity.isCallerIdentity()) {

            RunAsIdentity runAsIdentity = secIdentity.getRunAsIdentity();
            UserStoreFactory userStoreFactory = getApplicationSecurityContext().getUserStoreContext();
            UserStore userStore = userStoreFactory.getActiveUserStore();
            UserContext userCtx = userStore.getUserContext();

            String userName = runAsIdentity.getUserName();

            // Without an explicit run-as user name, the first user mapped directly to the role is
            // taken. Failing that, groups are scanned in order and the first user of the first
            // non-empty group is used. For example, a role with no users and groups A (empty) then
            // B (holding x and y) resolves to x.
            if (userName == null) {

                String runAsRoleName = runAsIdentity.getSecurityRoleName();
                SecurityRole runAsRole = getSecurityRoleContext().getSecurityRole(runAsRoleName);

                String[] userNames = runAsRole.getUsers();
                if (userNames != null && userNames.length != 0) {
                    userName = userNames[0];
                } else {
                    String[] groupNames = runAsRole.getGroups();
                    if (groupNames != null) {
                        GroupContext groupCtx = userStore.getGroupContext();
                        for (int i = 0; i < groupNames.length; i++) {
                            Iterator groupUsers = groupCtx.getGroupInfo(groupNames[i]).getUsersInGroup();
                            if (groupUsers != null && groupUsers.hasNext()) {
                                userName = (String) groupUsers.next();
                                break;
                            }
                        }
                    }
                }

                // If neither path finds a user, initialization fails with ejb_1066 naming the
                // role.
                if (userName == null) {
                    throw new BaseRuntimeException("ejb_1066", new Object[]{runAsRoleName});
                }
            }

            UserInfo user = userCtx.getUserInfo(userName);

            // The new Subject is passed with the user context and user info to
            // RunAsPrivilegedAction, which runs under AccessController.doPrivileged; the Subject
            // is kept for getRunAsSubject.
            runAsSubject = new Subject();
            RunAsPrivilegedAction runAsAction = new RunAsPrivilegedAction(userCtx, user, runAsSubject);
            AccessController.doPrivileged(runAsAction);
        }
    }

    /**
     * Not guarded by assertActive; it returns null when no run-as identity applies.
     */
    public Subject getRunAsSubject() {
        return runAsSubject;
    }


    /**
     * Uses the same ejbContexts/<application>/<JNDI name> naming as the session contexts' resource
     * sets.
     */
    private void initRestrictedResourceContext() {
        restrictedResourceContext =
            getResourceContextFactory().createRestrictedContext(
                    getAppName(),
                    "ejbContexts" + "/" + getAppName() + "/" + descriptor.getJndiName());
    }

    private void destroyRestrictedResourceContext() {
        restrictedResourceContext.destroy();
    }

    /**
     * Relies on iorGenerator and iiopSimpleProfile, which initSecurity sets only when IOR
     * descriptors exist.
     */
    public final void addIIOPSimpleProfile(PortableRemoteObject pro) {
        iorGenerator.addTaggedComponent((java.rmi.Remote) pro, iiopSimpleProfile);
    }

    protected void initRemoteInterfacesInfrastructure() throws Exception {
        String homeName = descriptor.getEjbHomeImpl();

        // If the descriptor names no remote home class, there is no remote home: ejbHome stays
        // null and no IIOP profile is added.
        if (homeName==null) return;

        ejbHome = (EJBHome) createRemoteOrLocalHomeInstance(homeName);

        if (getDescriptor().getIORDescriptors() != null) {
            addIIOPSimpleProfile((PortableRemoteObject) ejbHome);
        }
    }

    /**
     * Unexports the remote home, where a NoSuchObjectException is only traced. Nulling the field
     * makes a second call do nothing.
     */
    protected void destroyRemoteInterfacesInfrastructure() {
        if (ejbHome!=null) {

            try {
                PortableRemoteObject.unexportObject(ejbHome);
} catch (NoSuchObjectException nsoe) {
                traceError(nsoe);
            }
            ejbHome = null;
        }
    }

    protected void initLocalInterfacesInfrastructre() throws Exception {
        String localHomeName = descriptor.getEjbLocalHomeImpl();

        if (localHomeName != null) {
            ejbLocalHome = (EJBLocalHome) createRemoteOrLocalHomeInstance(localHomeName);
        }
    }

    /**
     * Loads the class with the application loader and calls its public constructor, passing this.
     * getConstructor matches parameter types exactly, so that constructor's single parameter must
     * be declared as this container's runtime class; one declared with a superclass type is not
     * found.
     */
    private Object createRemoteOrLocalHomeInstance(String className) throws Exception {
        Class cl = getClassLoader().loadClass(className);
        Constructor cnstr = cl.getConstructor(getClass());
        return cnstr.newInstance(this);
    }

    /**
    * @param poolUser user of the newly created ContainerPool
    */
    protected final void createContainerPool(PoolUser poolUser) throws Exception {
        String poolClassName = null;
        // The pool class comes from the bean property PoolClass, defaulting to ContainerPoolImpl.
        // Class.forName loads it with this class's own loader, not the application loader. The
        // class needs a public constructor taking PoolUser, Environment and Properties, and the
        // bean properties go in as the last argument.
        poolClassName = getBeanProperties().getProperty("PoolClass", "com.sap.engine.services.ejb.util.pool.ContainerPoolImpl");
        Class poolClass = Class.forName(poolClassName);
        Constructor c = poolClass.getConstructor(new Class[] {PoolUser.class, Environment.class, Properties.class});
        containerPool = (ContainerPool)c.newInstance(new Object[] {poolUser, getEnvironment(), getBeanProperties()});
    }

    /**
     * Requires createContainerPool to have run first; otherwise getContainerPool throws
     * IllegalStateException.
     */
    protected final void initContainerPool() {
        getContainerPool().init();
    }
    public abstract int getType();

    /**
     * Throws InactiveContainerException before init, after destroy and after a failed init.
     */
    protected final void assertActive() {
        if (!active) {
            throw new InactiveContainerException();
        }
    }

    public int getStoresNumber() {
        assertActive();
        return getMonitoringInfo().getStores();
    }

    public int getLoadsNumber() {
        assertActive();
        return getMonitoringInfo().getLoads();
    }

    public int getActivationsNumber() {
        assertActive();
        return getMonitoringInfo().getActivations();
    }

    public int getCreationsNumber() {
        assertActive();
        return getMonitoringInfo().getCreations();
    }

    public int getRemovalsNumber() {
        assertActive();
        return getMonitoringInfo().getRemovals();
    }

    public int getPassivationsNumber() {
        assertActive();
        return getMonitoringInfo().getPassivations();
    }

    /**
     * Reports UNKNOWN when the calling thread's security context has no principal.
     */
    public String getCurrentUser() {
        assertActive();
        Principal p = getSecurityContext().getPrincipal();
        return p == null ? "UNKNOWN" : p.getName();
    }

    public abstract int getPoolProperty(int poolProperty)
        throws RemoteException;
    public abstract int getSessionProperty(int sessionProperty)
        throws RemoteException;
    public abstract void initPools()
        throws ContainerInitializationException;

    /**
     * Delegates to Log; stop uses it so that teardown errors are recorded without being rethrown.
     */
    public static Throwable traceError(Throwable t) {
        return Log.traceError(t);
    }

    public static Throwable traceInfo(Throwable t) {
        return Log.traceInfo(t);
    }
}
