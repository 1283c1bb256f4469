/*
 * Manages the live sessions of one session bean. init reads the deployment descriptor, sets up the
 * security context, run-as subject, IIOP profile and session map, then builds the remote and local
 * home objects, passing this container to each. Sessions are created through the subclass's
 * createSession under ascending long keys and stored in base, where they are looked up and removed
 * by key, always under a lock on base. Once the timeout service is handed in, its periodic
 * callback runs checkSessions, which asks each stored session to check its state. init must run
 * before other calls, since nearly every method reads fields it sets, and destroy tears these down
 * and nulls them.
 */
package com.sap.engine.services.ejb.session;

import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.interfaces.csiv2.EJBIORGeneratorInterface;
import com.sap.engine.interfaces.csiv2.SimpleProfileInterface;
import com.sap.engine.interfaces.security.ResourceContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.interfaces.security.SecurityRoleContext;
import com.sap.engine.interfaces.security.userstore.UserStore;
import com.sap.engine.interfaces.security.userstore.UserStoreFactory;
import com.sap.engine.interfaces.security.userstore.context.UserContext;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;
import com.sap.engine.lib.util.HashMapLongObject;
import com.sap.engine.services.connector.resource.ResourceSet;
import com.sap.engine.services.deploy.ear.common.RunAsIdentity;
import com.sap.engine.services.ejb.ContainerBoot;
import com.sap.engine.services.ejb.ContainerInitializationException;
import com.sap.engine.services.ejb.EJBContainerEventListener;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.RunAsPrivilegedAction;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.IORDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SecurityIdentity;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.exceptions.ExceptionWrapperException;
import com.sap.engine.services.ejb.runtime.ContainerRuntime;
import com.sap.engine.services.ejb.util.AdminUtils;
import com.sap.engine.services.ejb.util.LRUHashtable;
import com.sap.engine.services.ejb.util.MonitoringInfo;
import com.sap.engine.services.ejb.util.NoConnectionResourceSetImpl;
import com.sap.engine.services.timeout.TimeoutListener;
import com.sap.engine.services.timeout.TimeoutManager;
import com.sap.tc.logging.Location;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.security.AccessController;
import java.security.Principal;
import java.util.Enumeration;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.SessionBean;
import javax.rmi.PortableRemoteObject;
import javax.security.auth.Subject;
import javax.transaction.TransactionManager;

public abstract class SessionContainer
    extends PortableRemoteObject 
    implements ContainerBoot, ContainerRuntime, EJBContainerEventListener, TimeoutListener { 
	public static final String _OBJECT_ = AdminUtils._reserved[0] + "object" + AdminUtils._reserved[0];
	public static final String _HOME_ = AdminUtils._reserved[0] + "home" + AdminUtils._reserved[0];

  /**
   * Passed as the third argument of the NoConnectionResourceSetImpl built in init.
   */
  private static final String SYSTEM_METHODS = "System_methods_not_allowed_to_use_resources"; 
  /**
   * Initial capacity of base when the descriptor gives a container size of 0.
   */
  private static final int DEF_SIZE = 101;
  /**
   * Fallback session timeout in milliseconds, used when the descriptor's timeout is 0; it equals
   * 36000 seconds.
   */
  private static final long DEF_SESSION_TIMEOUT = 36000000L;

  private boolean bean_tx;
  /**
   * Next session key; keys start at Long.MIN_VALUE and grow by one per session, so the whole long
   * range is used before a value repeats.
   */
  private long counter = Long.MIN_VALUE;
  /**
   * Lock used only for counter, kept apart from base so that key generation does not contend with
   * map access.
   */
  private Object synch = null;

  /**
   * Live sessions keyed by session key; every read and write synchronizes on this object because
   * checkSessions scans it while sessions are started and stopped.
   */
  protected HashMapLongObject base = null;
  protected SessionDescriptor descriptor = null;
  protected String applicationName = null;
  protected String beanName = null;
  protected EJBHome ejbHome = null;

  protected EJBLocalHome ejbLocalHome = null;
  protected Class beanClass = null;
  protected MonitoringInfo monitoringInfo = null;
  protected Environment env = null;
  /**
   * Incremented by stopSession once for each stopped session.
   */
  protected volatile int completedSessionsCount = 0;
  
  private ClassLoader loader = null;
  private TimeoutManager timeoutService = null;
  private TransactionManager transactionManager = null;
  private Subject runAsSubject = null;
  private SimpleProfileInterface iiopSimpleProfile = null;
  private EJBIORGeneratorInterface iorGenerator = null;
  private SecurityContext myApplicationSecContext = null;  
	private ResourceSet noConnectionResourceSet = null;
  
  
  /**
   * The Class of this container is looked up once through classForName and cached in
   * sessionContainerClass, which init reuses to find the home constructors.
   */
  protected static final Location LOCATION = Location.getLocation(SessionContainer.sessionContainerClass == null ? (SessionContainer.sessionContainerClass = classForName("com.sap.engine.services.ejb.session.SessionContainer")) : SessionContainer.sessionContainerClass);

  
  /**
   * Only creates the key lock; the container is not usable until init has run.
   */
  public SessionContainer() throws RemoteException {
      synch = new Object();
  }

  /**
   * Subclasses build the session object for a key that startSession has already reserved;
   * startSession stores the result in base afterwards.
   */
  protected abstract Session createSession(long newSessionID) throws NoSuchSessionException;

  public void init(Environment e, String appName,  DeploymentDescriptor descr, ClassLoader _loader) throws ContainerInitializationException  { 
  	
    env = e;
    loader = _loader;
    applicationName = appName;
    descriptor = (SessionDescriptor) descr;
    beanName =  descriptor.getEjbName();
    // The policy configuration name joins the application and jar names with an asterisk, e.g.
    // "shop" and "cart.jar" give "shop*cart.jar"; the context it selects must be set before
    // initSecurityRunAs and the security getters use it.
    String policyConfiguration = appName + "*" + descr.getEJBJarDescriptor().getJarName();
    this.myApplicationSecContext = env.getSecurityContext().getPolicyConfigurationContext(policyConfiguration);
    // True only when the descriptor's transaction type is 0.
    bean_tx = (descriptor.getTransactionType() == 0);
    int size = descriptor.getContainerSize();

    // A size of 0 falls back to DEF_SIZE.
    if (size == 0) 
      size = DEF_SIZE;

    env.registerContainerListener(this, "timeout"); 

    // With passivation, base is an LRUHashtable also bounded by the descriptor's LRU limit;
    // otherwise it is a plain map with the same initial size.
    if (descriptor.usePassivation()) {
      base = new LRUHashtable(size, descriptor.getLruLimit());
    } else { 
      base = new HashMapLongObject(size);	
    }

    synch = new Object();

    String ejbHomeName = descriptor.getEjbHomeImpl();
    String ejbLocalHomeName = descriptor.getEjbLocalHomeImpl();
    transactionManager = env.getTransactionManager();

    // At least one of the two home implementations must be named, or initialization fails with
    // ejb_1054.
    if ((ejbHomeName == null) && (ejbLocalHomeName == null)) {
    	ContainerInitializationException toThrow = new ContainerInitializationException("ejb_1054"); 
      LOCATION.traceThrowableT(500, "", toThrow);   
      throw toThrow; 
    }
    // Run-as setup reads myApplicationSecContext, so it must follow the assignment above.
    this.initSecurityRunAs(descr);
    this.initIIOPSimpleProfile(descr);
    this.noConnectionResourceSet = new NoConnectionResourceSetImpl(applicationName, "ejbContexts/" + applicationName+"/"+descriptor.getJndiName(), SYSTEM_METHODS);
    if (ejbHomeName != null) { 
      try {
        // The home class is loaded through the application class loader and must have a public
        // constructor taking a SessionContainer; this container is passed to it.
        Class ejbHomeClass = loader.loadClass(ejbHomeName);
        Constructor constr = ejbHomeClass.getConstructor(new Class[] { sessionContainerClass == null ? (sessionContainerClass = classForName("com.sap.engine.services.ejb.session.SessionContainer")) : sessionContainerClass });
        ejbHome = (EJBHome) constr.newInstance(new Object[] { this });
      } catch (java.lang.NoClassDefFoundError ncdfe) {
      	ContainerInitializationException toThrow = new ContainerInitializationException("ejb_1055", new Object[] { ejbHomeName }, ncdfe);
        LOCATION.traceThrowableT(500, "", toThrow);
  	    throw toThrow; 
      } catch (ClassNotFoundException cnfe) {
      	ContainerInitializationException toThrow = new ContainerInitializationException("ejb_1055", new Object[] { ejbHomeName }, cnfe);
        LOCATION.traceThrowableT(500, "", toThrow);
  	    throw toThrow; 
      } catch (NoSuchMethodException nsme) {
      	ContainerInitializationException toThrow = new ContainerInitializationException("ejb_1056", nsme);
        LOCATION.traceThrowableT(500, "", toThrow);
  	    throw toThrow;    	
      } catch (InstantiationException inste) {
      	ContainerInitializationException toThrow = new ContainerInitializationException("ejb_1057", inste);
        LOCATION.traceThrowableT(500, "", toThrow);
  	    throw toThrow;    	  	    
      } catch (IllegalAccessException illAccEx) {
      	ContainerInitializationException toThrow = new ContainerInitializationException("ejb_1058", illAccEx);
        LOCATION.traceThrowableT(500, "", toThrow);
  	    throw toThrow;        	  	    
      } catch (InvocationTargetException ite) {
      	// The reported cause is the exception thrown inside the home constructor, or the wrapper
      	// itself when it carries none.
      	Throwable detail = ite.getTargetException();
        if (detail == null) detail = ite;
        ContainerInitializationException toThrow = new ContainerInitializationException("ejb_1059", detail);
        LOCATION.traceThrowableT(500, "", toThrow);
  	    throw toThrow;        	  	    
      }
    }
    // Same steps as for the remote home, with their own error keys for constructor, access and
    // instantiation failures.
    if (ejbLocalHomeName != null) { 
      try {
        Class ejbLocalHomeClass = loader.loadClass(ejbLocalHomeName);
        Constructor constr = ejbLocalHomeClass.getConstructor(new Class[] { sessionContainerClass == null ? (sessionContainerClass = classForName("com.sap.engine.services.ejb.session.SessionContainer")) : sessionContainerClass });
        ejbLocalHome = (EJBLocalHome) constr.newInstance(new Object[] { this });
      } catch (java.lang.NoClassDefFoundError ncdfe) {
      	ContainerInitializationException toThrow = new ContainerInitializationException("ejb_1055", new Object[] { ejbLocalHomeName }, ncdfe);
        LOCATION.traceThrowableT(500, "", toThrow);
  	    throw toThrow; 
      } catch (ClassNotFoundException cnfe) {
      	ContainerInitializationException toThrow = new ContainerInitializationException("ejb_1055", new Object[] { ejbLocalHomeName }, cnfe);
		LOCATION.traceThrowableT(500, "", toThrow);
  	    throw toThrow; 
      } catch (NoSuchMethodException nsme) {
      	ContainerInitializationException toThrow = new ContainerInitializationException("ejb_1060", nsme);
        LOCATION.traceThrowableT(500, "", toThrow);
  	    throw toThrow;    	
      } catch (InstantiationException inste) {
      	ContainerInitializationException toThrow = new ContainerInitializationException("ejb_1061", inste);
        LOCATION.traceThrowableT(500, "", toThrow);
  	    throw toThrow;    	  	    
      } catch (IllegalAccessException illAccEx) {
      	ContainerInitializationException toThrow = new ContainerInitializationException("ejb_1062", illAccEx);
        LOCATION.traceThrowableT(500, "", toThrow);
  	    throw toThrow;        	  	    
      } catch (InvocationTargetException ite) {
      	Throwable detail = ite.getTargetException();
        if (detail == null) detail = ite;
        ContainerInitializationException toThrow = new ContainerInitializationException("ejb_1063", detail);
        LOCATION.traceThrowableT(500, "", toThrow);
  	    throw toThrow;        	  	    
      }
    } 

    try {
      // The bean class is loaded last; createBean instantiates it for every new bean.
      beanClass = loader.loadClass(descriptor.getClassName());   
    } catch (ClassNotFoundException cnfe) {    	
      ContainerInitializationException  toThrow = new ContainerInitializationException("ejb_1064", new Object[] { descriptor.getClassName() }, cnfe);
      LOCATION.traceThrowableT(500, "", toThrow);
	  throw toThrow;    	    	  	    
    }
  }


	public void startFunctionalityRelatedToService(Object serviceInterface) {       
	    timeoutService = (TimeoutManager) serviceInterface;
	    // The descriptor gives seconds, converted here to milliseconds, e.g. 600 becomes 600000; a
	    // value of 0 is replaced by DEF_SESSION_TIMEOUT, and the same value is passed for both
	    // time arguments of the registration.
	    long timeout = 1000 * descriptor.getSessionTimeout();
	    if (timeout == 0) {
	    	timeout =  DEF_SESSION_TIMEOUT;
	    }	    	    	   
	    timeoutService.registerTimeoutListener(this, timeout, timeout, false);
	}
	
	
	/**
	 * Only drops the reference, so destroy later skips unregistering from the timeout service.
	 */
	public void stopFunctionalityRelatedToService(String serviceName) {     
		timeoutService = null;		
	}
	
	public SecurityRoleContext getSecurityRoleContext() {
		return this.myApplicationSecContext.getAuthorizationContext().getSecurityRoleContext();
	}
	
	
	public com.sap.engine.lib.security.SecurityContext getSecurityContext() {
		// Reads the security context bound to the calling thread under the environment's context
		// object id, so the result depends on which thread calls.
		ThreadContext currentThread = env.getThreadSystem().getThreadContext();
		int secId = env.getSecurityContextObjectId();
		return (com.sap.engine.lib.security.SecurityContext) currentThread.getContextObject(secId);	
	}
	
	
  /**
   * No pools are kept for sessions, so there is nothing to set up.
   */
  public void initPools() throws ContainerInitializationException {	  
  }
  

  public String getApplicationName() {
  	return applicationName;
  }


  /**
   * Callback from the timeout service registered in startFunctionalityRelatedToService.
   */
  public void timeout() {
    checkSessions(); 
  }


  public boolean check() {
    return true;
  }

  public ResourceContext getResourceContext() {   	
  	return this.myApplicationSecContext.getAuthorizationContext().getSecurityResourceContext();
  }


  /**
   * Each call makes a new bean through its public no-argument constructor; access and
   * instantiation failures both become NoSuchSessionException ejb_1065 naming the bean class.
   */
  public SessionBean createBean() throws NoSuchSessionException {
    try {
      return (SessionBean) beanClass.newInstance();
    } catch (IllegalAccessException iaex) {
      throw new NoSuchSessionException("ejb_1065", new String[] { beanClass.getName() }, iaex);
    } catch (InstantiationException iex) {
      throw new NoSuchSessionException("ejb_1065", new String[] { beanClass.getName() }, iex);
    }
  }


  public EJBHome getEJBHome() {
    return ejbHome;
  }


  public EJBLocalHome getEJBLocalHome() {
    return ejbLocalHome;
  }


  public TransactionManager getTransactionManager() {
    return transactionManager;
  }


  public Environment getEnvironment() {
    return env;
  }


  public ClassLoader getClassLoader() {
    return loader;
  }


  public SessionDescriptor getDescriptor() {
    return descriptor;
  }


  public Session findBySessionKey(long sessionKey) throws NoSuchSessionException {
    // Locks base so a lookup does not race with startSession, stopSession or checkSessions.
    synchronized (base) {           
      return (Session) base.get(sessionKey);
    }
  }


  public Session startSession() throws NoSuchSessionException { 
    Session session = null;
    // The key is reserved under synch and the session built before base is locked, so
    // createSession runs without holding the map lock; if it throws, nothing is stored and the key
    // is not reused.
    long sessionKey = getNextSessionID();    	
    session = createSession(sessionKey);
    synchronized (base) {
    	base.put(sessionKey, session);
    }
    return session;
  }
  

  public void stopSession(Session session) {
    // A null session is ignored; otherwise the entry leaves base before destroySession runs, so
    // lookups no longer find a session being torn down.
    if(session == null) {
    	return;
    }
    long sessionKey = session.getSessionKey();

    synchronized (base) {
      base.remove(sessionKey);
    }
    completedSessionsCount++;
    session.destroySession();
      
  }
  
  
  public void destroy() {   
    // Both timeout hooks are unregistered first, so no further checkSessions call reaches the map
    // that is dropped below.
    env.unregisterContainerListener(this, "timeout");
    if (timeoutService != null) {
  	  timeoutService.unregisterTimeoutListener(this);    	
    }    	
      
    // Each session is destroyed through destroySessionWithoutRemove while the map is enumerated
    // under its lock; the map is then dropped as a whole.
    synchronized (base) {
        for (Enumeration enumeration = base.elements(); enumeration.hasMoreElements();) {
            ((Session)enumeration.nextElement()).destroySessionWithoutRemove();
        }
    }

    base = null;
    // A NoSuchObjectException on unexport is only traced, so destroy still goes on to the local
    // home.
    if(ejbHome != null) { 
      try {
        unexportObject(ejbHome);
      } catch (NoSuchObjectException nsoe) { 
        LOCATION.traceThrowableT(300, "", nsoe); 
      }
    } 
    ejbHome = null; 
    // The local home is cast to EJBLocalHomeImpl to call unexportSession before its reference is
    // dropped.
    if(ejbLocalHome != null) { 
      ((EJBLocalHomeImpl) ejbLocalHome).unexportSession();  
    } 
    ejbLocalHome = null; 
    beanClass = null;
    loader = null;
    descriptor = null;
  }
         
  
  
  //******************************IIOP SimpleProfile*********************************************
         
         private void initIIOPSimpleProfile(DeploymentDescriptor descriptor) throws ContainerInitializationException {
             // Without IOR descriptors the generator and profile fields stay null.
             IORDescriptor[] iorDescriptors = descriptor.getIORDescriptors();

             if (iorDescriptors == null) {
                 return;
             }

             iorGenerator = env.getIORGenerator();
             iiopSimpleProfile = iorGenerator.generateSecurityTaggedComponent(iorDescriptors);
         }   
         
         
         public void addIIOPSimpleProfile(PortableRemoteObject pro) throws ContainerInitializationException {
             // Attaches the profile built during init to the given remote object through the IOR
             // generator.
             iorGenerator.addTaggedComponent((java.rmi.Remote) pro, iiopSimpleProfile);
         }          
  
         
  
  //**************************************************** Run As identity ********************************************		         
  private void initSecurityRunAs(DeploymentDescriptor descriptor) throws ContainerInitializationException {
      SecurityIdentity secIdentity = descriptor.getSecurityIdentity();

      // No security identity, or a caller identity, leaves runAsSubject null.
      if (secIdentity == null || secIdentity.isCallerIdentity()) {
          return;
      }

      RunAsIdentity runAsIdentity = secIdentity.getRunAsIdentity();
      UserStoreFactory userStoreFactory = myApplicationSecContext.getUserStoreContext();
      UserStore userStore = userStoreFactory.getActiveUserStore();
      UserContext userCtx = userStore.getUserContext();

      String userName = runAsIdentity.getUserName();
      // Without an explicit user name the account comes from the run-as role: the role gets
      // generation policy 2 and is asked for its identity, and if it still yields none, ejb_1066
      // names the role.
      if (userName == null) {
          String runAsRoleName = runAsIdentity.getSecurityRoleName();
          SecurityRole runAsRole = this.getSecurityRoleContext().getSecurityRole(runAsRoleName);

          runAsRole.setRunAsAccountGenerationPolicy((byte) 2);
          userName = runAsRole.getRunAsIdentity(true);

          if (userName == null) {
              ContainerInitializationException toThrow = new ContainerInitializationException("ejb_1066", new Object[] { runAsRoleName });
              LOCATION.traceThrowableT(500, "", toThrow);
              throw toThrow;
          }
      }

      UserInfo user = userCtx.getUserInfo(userName);

      // A fresh Subject is handed with the user context and user info to RunAsPrivilegedAction,
      // which runs with this code's own privileges through AccessController.doPrivileged.
      runAsSubject = new Subject();

      RunAsPrivilegedAction runAsAction = new RunAsPrivilegedAction(userCtx, user, runAsSubject);

      AccessController.doPrivileged(runAsAction);
  }
 
  
  /**
   * Null unless initSecurityRunAs set up a run-as identity.
   */
  public Subject getRunAsSubject() {
  	return runAsSubject;
  }
  
  public void checkSessions() {
  	Object[] sessions = null;     
    // Copying the values under the lock lets checkState run with the lock released, so sessions
    // started or stopped during the loop neither wait for it nor disturb the iteration.
    synchronized (base) {
      sessions = base.getAllValues();   
    }      
    for (int i = 0; i < sessions.length; i++) {
      ((Session) sessions[i]).checkState();
    }
  }

  
  protected long getNextSessionID() {
  	synchronized (synch) {
  		// Post-increment returns the current value, e.g. the first call yields Long.MIN_VALUE and
  		// leaves counter one higher.
  		return counter++;
  	}
  }
  
  
  public ResourceSet getNoConnectionResourceSet() {
      return	this.noConnectionResourceSet;
  }
  
  public static void traceError(String message, Throwable t) {
  	LOCATION.traceThrowableT(500, message, t);
  }

  public void logError(String message, Throwable t) {
 // Unlike the other helpers, this one logs through ExceptionWrapperException instead of only
 // tracing.
 new ExceptionWrapperException(500, t, message).log(); 
  }
  
  public void logError(Throwable t) {  	
  	LOCATION.traceThrowableT(500, "", t);
  }
  
  public void logInfo(Throwable t) {
  	
  	// Traces at level 300, the level this class also uses for ignored unexport failures.
  	LOCATION.traceThrowableT(300, "", t);
  }
  
  
  public String getCurrentUser() {
    Principal principal = getSecurityContext().getPrincipal();
	// Falls back to "UNKNOWN" when the thread's security context holds no principal.
	if (principal == null) {
      return "UNKNOWN"; 
    } else {
      return principal.getName(); 
    }		
	
  }
  
  public MonitoringInfo getMonitoringInfo() {
  	return monitoringInfo;
  }  

  /**
   * These counters are read straight from monitoringInfo, which must be set before any of them is
   * called.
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
 * Subclasses report their kind and their numbered pool and session properties.
 */
public abstract int getType() throws RemoteException;
public abstract int getPoolProperty(int propertyIndex) throws RemoteException;
public abstract int getSessionProperty(int propertyIndex) throws RemoteException;
  
  
  
  /*********************************************************/
  static Class sessionContainerClass;
      
  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked error, so the lookup can
   * run inside the static initializer of LOCATION.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);	
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }  
  /*********************************************************/
  
  
}
