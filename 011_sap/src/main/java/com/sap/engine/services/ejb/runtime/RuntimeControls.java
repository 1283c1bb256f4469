/*
 * Declares a management interface for browsing deployed EJB applications and reading runtime
 * figures for a single bean. Callers walk the hierarchy from application names to module names to
 * bean names, then address one bean by the application, module and bean name triple. With that
 * triple they either fetch the bean's ContainerRuntime or read a single pool, session or lifetime
 * figure directly. Every method declares RemoteException.
 */
package com.sap.engine.services.ejb.runtime;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;

import java.rmi.RemoteException;

public interface RuntimeControls  extends ManagementInterface {

    /**
     * Pool property codes; they reuse the values 1 to 5 that the session codes below also take, so
     * a code names a property only together with its group.
     */
    public final static int CURRENT_POOL_SIZE = 1;
    public final static int MAX_POOL_SIZE = 2;
    public final static int INITIAL_POOL_SIZE = 3;
    public final static int INCREMENT_STEP = 4;
    public final static int CURRENTLY_USED_OBJECTS = 5;

    /**
     * Session property codes, numbered 1 to 5 like the pool codes above.
     */
    public final static int SESSION_ACTIVE_TIMEOUT = 1;
    public final static int SESSION_PASSIVE_TIMEOUT = 2;
    public final static int ACTIVE_SESSIONS_COUNT = 3;
    public final static int PASSIVE_SESSIONS_COUNT = 4;
    public final static int COMPLETED_SESSIONS = 5;


    public ApplicationDescriptor[] getAllApplications() throws RemoteException;

    /**
     * The four bean listings are split by bean kind: stateful session, stateless session,
     * message-driven and entity.
     */
    public String[][] getSessionStatefulBeans() throws RemoteException;

    public String[][] getSessionStatelessBeans() throws RemoteException;

    public String[][] getMessageDrivenBeans() throws RemoteException;

    public String[][] getEntityBeans() throws RemoteException;



    /**
     * Navigation starts here: the names returned at each level are the keys for the next call,
     * down to the triple that the per-bean methods take.
     */
    public String[] getAllAppNames() throws RemoteException;

    public ApplicationDescriptor getApplication(String appName) throws RemoteException;

    public String[] getModuleNamesPerApplication(String appName) throws RemoteException;

    public String[] getBeanNamesPerModule(String appName, String moduleName) throws RemoteException;


    /**
     * Returns the ContainerRuntime of the bean named by the triple; its getters take no names
     * because they already refer to that one bean.
     */
    public ContainerRuntime getContainerRuntime(String appName, String moduleName, String beanName) throws RemoteException;

    public boolean deployIiopSupport(String applicationName) throws RemoteException;



    /**
     * Pool figures of one bean, each named after one of the pool codes above.
     */
    public int getCurrentPoolSize(String appName, String moduleName, String beanName) throws RemoteException;

    public int getMaxPoolSize(String appName, String moduleName, String beanName) throws RemoteException;

    public int getInitialPoolSize(String appName, String moduleName, String beanName) throws RemoteException;

    public int getPoolIncrementSize(String appName, String moduleName, String beanName) throws RemoteException;

    public int getPoolCurrentlyUsedObject(String appName, String moduleName, String beanName) throws RemoteException;


    /**
     * Session figures come next, then counters for creations, removals, passivations, activations,
     * loads and stores.
     */
    public int getSessionActiveTimeout(String appName, String moduleName, String beanName) throws RemoteException;

    public int getSessionPassiveTimeout(String appName, String moduleName, String beanName) throws RemoteException;

    public int getActiveSessionsCount(String appName, String moduleName, String beanName) throws RemoteException;

    public int getPassiveSessionsCount(String appName, String moduleName, String beanName) throws RemoteException;

    public int getCompletedSessions(String appNameme, String moduleName, String beanName) throws RemoteException;

    public int getCreationsNumber(String appNameme, String moduleName, String beanName) throws RemoteException;

    public int getRemovalsNumber(String appNameme, String moduleName, String beanName) throws RemoteException;

    public int getPassivationsNumber(String appNameme, String moduleName, String beanName) throws RemoteException;

    public int getActivationsNumber(String appNameme, String moduleName, String beanName) throws RemoteException;

    public int getLoadsNumber(String appNameme, String moduleName, String beanName) throws RemoteException;

    public int getStoresNumber(String appNameme, String moduleName, String beanName) throws RemoteException;


}
