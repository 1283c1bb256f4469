/*
 * Runs a message-driven bean on this node. init reads the deployment descriptor and creates a
 * message system bridge by reflection from the bean properties, with JMSBridge as the default. It
 * then registers the container with that bridge through load, builds the run-as Subject and
 * creates the monitoring counters. For topic destinations, an exclusive cluster lock on the JNDI
 * name decides whether this node listens; topicLocked records that lock, and stopMDB and destroy
 * release it. startMDB, stopMDB and initPools cast the bridge to JMSBridge. The remote skeleton
 * calls the counter and pool getters.
 */
package com.sap.engine.services.ejb.message;

import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.ServerInternalLocking;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.interfaces.security.userstore.UserStore;
import com.sap.engine.interfaces.security.userstore.UserStoreFactory;
import com.sap.engine.interfaces.security.userstore.context.GroupContext;
import com.sap.engine.interfaces.security.userstore.context.UserContext;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;
import com.sap.engine.services.deploy.ear.common.RunAsIdentity;
import com.sap.engine.services.ejb.ContainerBoot;
import com.sap.engine.services.ejb.ContainerInitializationException;
import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.RunAsPrivilegedAction;
import com.sap.engine.services.ejb.deploy.descriptors.ControlDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SecurityIdentity;
import com.sap.engine.services.ejb.exceptions.MessageExceptionConstants;
import com.sap.engine.services.ejb.runtime.ContainerRuntime;
import com.sap.engine.services.ejb.util.MonitoringInfo;
import com.sap.engine.services.ejb.util.pool.ContainerPool;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;
import java.security.AccessController;
import java.util.Iterator;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.MessageDrivenBean;
import javax.jms.JMSException;
import javax.jms.Session;
import javax.rmi.PortableRemoteObject;
import javax.security.auth.Subject;
import javax.transaction.TransactionManager;

public abstract class MessageContainer extends PortableRemoteObject implements ContainerRuntime, ContainerBoot, MessageExceptionConstants {

  private static final Location LOCATION = Location.getLocation(MessageContainer.class);
  
  /**
   * Descriptor acknowledge-mode strings; load compares against DUPS_OK_ACKNOWLEDGE to choose the
   * JMS session mode.
   */
  public static final String AUTO_ACKNOWLEDGE  = "Auto-acknowledge";
  public static final String DUPS_OK_ACKNOWLEDGE  = "Dups-ok-acknowledge";
  /**
   * Keys into the bean Properties handed to the bridge; load fills BeanName, DestinationType,
   * MessageSelector, SubscriptionDurability and AcknowledgeMode itself.
   */
  public static final String PROP_BEAN_NAME = "BeanName";
  public static final String PROP_CONNECTION_FACTORY_NAME = "ConnectionFactoryName";
  public static final String PROP_DESTINATION_NAME = "DestinationName";
  public static final String PROP_DESTINATION_TYPE = "DestinationType";
  public static final String PROP_SUBSCRIPTION_DURABILITY = "SubscriptionDurability";
  public static final String PROP_MESSAGE_SELECTOR = "MessageSelector";
  public static final String PROP_ACKNOWLEDGE_MODE = "AcknowledgeMode";
  public static final String PROP_CLIENT_ID = "ClientID";
  public static final String PROP_MAX_MESSAGES = "MaxMessages";
  public static final String PROP_BRIDGE_CLASS_NAME = "BridgeClassName";
  
  protected TransactionManager tm = null;
  protected Environment environment = null;
  protected ThreadSystem threadSystem = null;
  protected MessageDrivenDescriptor mesDescr = null;
  protected ClassLoader loader = null;
  /**
   * Stays null until init, so a subclass that sets it first keeps its own bridge.
   */
  protected MessageSystemBridge bridge = null;
  protected Subject runAsSubject = null;
  protected String applicationName = null;
  protected MonitoringInfo monitoringInfo = null;
  protected String jndiName = null;
  protected Properties messageBeanProps = null;
  /**
   * True while this node holds the exclusive lock on jndiName; it is set only right after a
   * successful lock call.
   */
  private boolean topicLocked = false;
  protected String bridgeClassName = null;
  /**
   * Set by load only after registerListener succeeds, and cleared by stopMDB and destroy; startMDB
   * uses it to avoid registering a queue listener twice.
   */
  private boolean mdbStarted = false;

  public MessageContainer() throws RemoteException {
  }

  /**
   * Assigns environment, loader, applicationName and jndiName before the lock and load steps
   * because both read them; monitoringInfo exists only once this returns.
   */
  public void init(Environment env, String appName, DeploymentDescriptor descr, ClassLoader _loader) throws ContainerInitializationException {
    this.mesDescr = (MessageDrivenDescriptor) descr;
    environment = env;
    loader = _loader;
    applicationName = appName;
    jndiName = mesDescr.getJndiName();
    messageBeanProps = mesDescr.getBeanProperties();
    if (bridge == null) {
      try {
        // The bridge class comes from the BridgeClassName property; any failure to load,
        // instantiate or cast it, including a missing public no-argument constructor, becomes
        // ejb_3009.
        bridgeClassName = messageBeanProps.getProperty(PROP_BRIDGE_CLASS_NAME, "com.sap.engine.services.ejb.message.JMSBridge");
        Class bridgeClass = loader.loadClass(bridgeClassName);
        bridge = (MessageSystemBridge) bridgeClass.newInstance();
      } catch (Exception e) {
        throw new ContainerInitializationException("ejb_3009",new Object[]{bridgeClassName}, e);
      }
    }
    // Topic beans go through the cluster lock to decide whether to listen; every other destination
    // type loads without topic registration.
    if (mesDescr.getDestinationType().equals("javax.jms.Topic")) {
      lockForLoad();
    } else {
      load(false);
    }
    initSecurityRunAs(descr, appName);
    monitoringInfo = new MonitoringInfo(3);
  }

  /**
   * Works only with a JMSBridge; any other bridge type fails the cast.
   */
  public void initPools() throws ContainerInitializationException {
    ((JMSBridge) bridge).initPool();
  }

  /**
   * For a topic, each call either checks the existing consumer or tries again for the lock. For a
   * queue, load has already set mdbStarted, so registration happens here only after stopMDB or
   * destroy has cleared it.
   */
  public void startMDB() throws ContainerInitializationException,
      JMSException {
    if (isTopicListener()) {
      tryToRegisterAsTopicListener();
    } else {
      if (!mdbStarted) {
        ((JMSBridge) bridge).registerQueueListener();
      }
    }
  }

  /**
   * Lock errors are only traced, and the flag is cleared anyway, so the next
   * tryToRegisterAsTopicListener asks for the lock afresh.
   */
  private void unlockTopic() {
    if (topicLocked) {
      try {
        ServerInternalLocking internalLock = environment
            .getInternalLock();
        internalLock.unlock("$service.ejb", jndiName, 'X');
      } catch (TechnicalLockException texc) {
        LOCATION.traceThrowableT(300, null, texc);
      } catch (IllegalArgumentException iexc) {
        LOCATION.traceThrowableT(300, null, iexc);
      }
      topicLocked = false;
    }
  }

  /**
   * Stops the bridge before releasing the lock, so this node stops consuming before another node
   * can take the topic.
   */
  public void stopMDB(){
    ((JMSBridge) bridge).stopMDB();
    unlockTopic();
    mdbStarted = false;
  }

  public void destroy() {
    bridge.unregisterListener(this);
    unlockTopic();
    mdbStarted = false;
  }

  /**
   * A LockException means another node holds the lock. It is traced and the method returns without
   * listening, so a later call can retry. topicLocked is set before registerTopicListener, so if
   * registration throws, the lock stays held and the next call goes to checkConsumer.
   */
  public void tryToRegisterAsTopicListener() throws ContainerInitializationException {
    if (topicLocked) {
      ((JMSBridge) bridge).checkConsumer(); 
    } else {
      try {    
        // only the node holding the exclusive lock listens on the topic
        ServerInternalLocking internalLock = environment
            .getInternalLock();
        internalLock.lock("$service.ejb", jndiName, 'X');
        topicLocked = true;
        ((JMSBridge) bridge).registerTopicListener();
      } catch (LockException lexc) {
        LOCATION.traceThrowableT(300, null, lexc);
      } catch (Exception exc) {
        ContainerInitializationException toThrow = new ContainerInitializationException(
            "ejb_3998", exc);
        toThrow.trace(LOCATION);
        throw toThrow;
      } 
    }
  }


  /**
   * Message-driven beans are reached only through the message system, so neither home exists.
   */
  public EJBHome getEJBHome() {
    return null;
  }

  public EJBLocalHome getEJBLocalHome() {
    return null;
  }

  public MonitoringInfo getMonitoringInfo() {
    return monitoringInfo;
  }

  public String getApplicationName() {
    return applicationName;
  }

  public Subject getRunAsSubject() {
    return runAsSubject;
  }

  public Environment getEnvironment() {
    return environment;
  }

  public Properties getBeanProperties() {
    return mesDescr.getBeanProperties();
  }

  public MessageSystemBridge getBridge() {
    return bridge;
  }

  public MessageDrivenDescriptor getDescriptor() {
    return mesDescr;
  }

  protected ThreadSystem getThreadSystem() {
    return threadSystem;
  }
    
  protected abstract MessageDrivenBean createInstance(); 
  
  protected abstract void removeInstance(MessageDrivenBean instance);

  /**
   * Runs only for a run-as identity. The user comes from the explicit user name, else the role's
   * first user, else the first user of the first group that has any users; if none is found,
   * ejb_1066 is thrown.
   */
  private void initSecurityRunAs(DeploymentDescriptor descriptor, String appName)
      throws ContainerInitializationException {

    SecurityIdentity secIdentity = descriptor.getSecurityIdentity();

    if (secIdentity != null) {
      if (!secIdentity.isCallerIdentity()) {

        RunAsIdentity runAsIdentity = secIdentity.getRunAsIdentity();
        String userName = runAsIdentity.getUserName();
        runAsSubject = new Subject();

        // find the user
        String policyConfiguration = appName + "*"
            + descriptor.getEJBJarDescriptor().getJarName();

        SecurityContext myApplicationSecContext = environment
            .getSecurityContext().getPolicyConfigurationContext(
                policyConfiguration);
        UserStoreFactory userStoreFactory = myApplicationSecContext
            .getUserStoreContext();
        UserStore userStore = userStoreFactory.getActiveUserStore();
        UserContext userCtx = userStore.getUserContext();

        if (userName == null) {
          // get the mapped user from the security role ref
          String runAsRoleName = runAsIdentity.getSecurityRoleName();

          SecurityRole runAsRole = myApplicationSecContext
              .getAuthorizationContext().getSecurityRoleContext()
              .getSecurityRole(runAsRoleName);

          // get users
          String[] userNames = runAsRole.getUsers();
          // Groups are consulted only when the role lists no users; groups are tried in order and
          // the first non-empty one wins.
          if (userNames == null || userNames.length == 0) {
            // there are no users in the role
            // get groups
            String[] groupNames = runAsRole.getGroups();
            if (groupNames != null) {
              GroupContext groupCtx = userStore.getGroupContext();
              for (int i = 0; i < groupNames.length; i++) {
                Iterator groupUsers = groupCtx.getGroupInfo(groupNames[i])
                    .getUsersInGroup();
                if (groupUsers != null && groupUsers.hasNext()) {
                  userName = (String) groupUsers.next();
                  break;
                }
              }
            }
          } else {
            userName = userNames[0];
          }

          if (userName == null) {
            // no user mapped to the specified role
            ContainerInitializationException toThrow = new ContainerInitializationException("ejb_1066",
                    new Object[] {runAsRoleName});
            LOCATION.traceThrowableT(500, "", toThrow);
            throw toThrow;
          }
        }

        // runAsSubject, created empty above, is handed to the privileged action; getRunAsSubject
        // returns that same object.
        UserInfo user = userCtx.getUserInfo(userName);

        // create the RunAsAction
        RunAsPrivilegedAction runAsAction = new RunAsPrivilegedAction(userCtx,
            user, runAsSubject);
        AccessController.doPrivileged(runAsAction);
      }
    }
  }

  
  /**
   * Lock acquired means load with topic registration. A LockException, meaning the lock is already
   * held, loads without listening. Technical or argument errors abort init with ejb_3998.
   */
  private void lockForLoad() throws ContainerInitializationException{
    try {    
      ServerInternalLocking internalLock = environment
          .getInternalLock();
      internalLock.lock("$service.ejb", jndiName, 'X');
      topicLocked = true;
      load(true);
    } catch (LockException lexc) {
      // another node holds the lock, load without listening on the topic
      load(false);
      LOCATION.traceThrowableT(300, null, lexc);
    } catch (TechnicalLockException texc){
      ContainerInitializationException toThrow = new ContainerInitializationException(
          "ejb_3998", texc);
      toThrow.trace(LOCATION);
      throw toThrow;
    } catch (IllegalArgumentException iexc){
      ContainerInitializationException toThrow = new ContainerInitializationException(
          "ejb_3998", iexc);
      toThrow.trace(LOCATION);
      throw toThrow;
    } 
  }


  /**
   * Checks that the runtime class loads, since a failure would otherwise surface only later. The
   * error names the bean class, not the runtime class.
   */
  protected void load(boolean registerTopicListener) throws ContainerInitializationException {

    tm = environment.getTransactionManager();
    threadSystem = environment.getThreadSystem();
 
    try {
      loader.loadClass(mesDescr.getRuntimeClassName());
    } catch (ClassNotFoundException exc) {
      throw new ContainerInitializationException(
          "ejb_3008", 
          new Object[] {mesDescr.getClassName()},exc);
    }
    // This local variable hides the field of the same name; the properties filled here are the
    // ones passed to registerListener.
    Properties messageBeanProps = mesDescr.getBeanProperties();
    messageBeanProps.setProperty(PROP_BEAN_NAME, mesDescr.getEjbName());
    messageBeanProps.setProperty(PROP_DESTINATION_TYPE,
        mesDescr.getDestinationType());
    String messageSelector = mesDescr.getMessageSelector();
    if (messageSelector != null) {
      messageBeanProps.setProperty(PROP_MESSAGE_SELECTOR, messageSelector);
    }
    String subscriptionDurability = mesDescr.getSubscriptionDurability();
    if (subscriptionDurability != null){
      messageBeanProps.setProperty(PROP_SUBSCRIPTION_DURABILITY,
          subscriptionDurability);
    }
   
    // Transaction type 0 takes the bean-managed branch: Dups-ok maps to
    // Session.DUPS_OK_ACKNOWLEDGE (3), and anything else, including null, maps to AUTO_ACKNOWLEDGE
    // (1).
    boolean beanTx = (mesDescr.getTransactionType() == 0) ? true
        : false;
    if (beanTx) {
      String acknowledgeMode = mesDescr.getAcknowledgeMode();
      if (acknowledgeMode != null
          && acknowledgeMode.equals(DUPS_OK_ACKNOWLEDGE)) {
          messageBeanProps.setProperty(PROP_ACKNOWLEDGE_MODE,
              Integer.toString(Session.DUPS_OK_ACKNOWLEDGE));
      } else {
          messageBeanProps.setProperty(PROP_ACKNOWLEDGE_MODE, Integer
                              .toString(Session.AUTO_ACKNOWLEDGE));
      }
    } else if (!beanTx) {
      ControlDescriptor[] controlDscr = mesDescr.getTransactionDescriptors();
      // Otherwise AUTO_ACKNOWLEDGE is set only when there are no transaction descriptors or the
      // first one has attribute 0; in all other cases the property is left as the descriptor
      // supplied it.
      if (controlDscr == null
          || controlDscr.length == 0
          || controlDscr[0].getTransactionAttribute() == 0) {
        messageBeanProps.setProperty(PROP_ACKNOWLEDGE_MODE, Integer
                                             .toString(Session.AUTO_ACKNOWLEDGE));
      }
    }
    try {
      bridge.registerListener(this, applicationName, messageBeanProps, registerTopicListener);
    } catch (MessageSystemBridgeException msbe) {
      throw new ContainerInitializationException("ejb_3009", 
          new Object[] {bridgeClassName},msbe);
    }
    mdbStarted = true;
  }

  protected ClassLoader getBeanLoader() {
    return loader; 
  }

  /**
   * Only the exact string "javax.jms.Topic" counts as a topic; any other value is handled as a
   * queue.
   */
  public boolean isTopicListener() {
    return mesDescr.getDestinationType().equals("javax.jms.Topic");
  }

  /**
   * Always false: a topic bean listens on one node only, the one holding the cluster lock on its
   * JNDI name (see lockForLoad and tryToRegisterAsTopicListener).
   */
  public boolean isTopicOnAllNodes() {
    return false;
  }

  /**
   * This container has no session properties, so every code returns -1.
   */
  public int getSessionProperty(int property) {
    return -1;
  }

  /**
   * Codes map to pool figures: 1 current size, 2 maximum, 3 initial capacity, 4 resize step, 5 in
   * use. For example, 2 returns getMaxSize(). Unknown codes and non-JMSBridge bridges are logged
   * and return -1.
   */
  public int getPoolProperty(int property) {
    if (bridge instanceof JMSBridge) {
      ContainerPool pool = ((JMSBridge) bridge).getPool();
      switch (property) {
      case 1:
        return  pool.size();
      case 2:
        return  pool.getMaxSize();
      case 3:
        return  pool.getInitialCapacity();
      case 4:
        return  pool.getResizeStep();
      case 5:
        return  pool.used();
      default:
        LOCATION.infoT(EJBResourceAccessor.category, "ejb_3010", new Object[]{new Integer(property)});
        return -1;
      }
    } else {
      LOCATION.infoT(EJBResourceAccessor.category, "ejb_3999", new Object[]{bridge.getClass().getName()});
      return -1;
    }
  }

  /**
   * The counters read monitoringInfo, which init creates at its end, so they need init to have
   * finished.
   */
  public int getCreationsNumber() {
    return monitoringInfo.getCreations();
  }

  public int getRemovalsNumber() {
    return monitoringInfo.getRemovals();
   }

  public int getPassivationsNumber() {
    return monitoringInfo.getPassivations();
  }

  public int getActivationsNumber() {
    return monitoringInfo.getActivations();
  }

  public int getLoadsNumber() {
    return monitoringInfo.getLoads();
  }

  public int getStoresNumber() {
    return monitoringInfo.getStores();
  }

  /**
   * Fixed type code for this container; skeleton operation 5 returns it.
   */
  public int getType() throws RemoteException {
    return 4;
  }

}
