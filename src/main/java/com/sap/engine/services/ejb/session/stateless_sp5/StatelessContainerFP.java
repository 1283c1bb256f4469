/*
 * Runs a stateless session bean container. start builds a BeanFactory-backed instance pool and
 * registers the container as a cross object factory under the bean's JNDI name; stop destroys the
 * pool and unregisters it. When the bean has remote interfaces, one server-side EJB object is
 * created for all clients. The server home, that object and two five-entry arrays of
 * unchecked-method flags are then wrapped into a home proxy that replaces the container's EJB
 * home. getObject hands out the server home or the singleton object by a fixed identifier, and
 * active beans are checked out and returned through the BeanFactory.
 */
package com.sap.engine.services.ejb.session.stateless_sp5;

import com.sap.engine.interfaces.cross.CrossObjectFactory;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.ejb.ContainerInitializationException;
import com.sap.engine.services.ejb.deploy.descriptors.AccessControls;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.rmi.PortableRemoteObject;

public class StatelessContainerFP extends BaseContainer implements CrossObjectFactory {
  /**
   * getObject maps this identifier to the exported server home, and EJBOBJECT_ID to the singleton
   * server EJB object.
   */
  public static final String EJBHOME_ID = "EJBHOME_EXPORTED_SINGLETON";
  public static final String EJBOBJECT_ID = "EJBOBJECT_EXPORTED_SINGLETON";

  /**
   * The single server-side EJB object behind every client proxy; set by initSingletonEjbObject and
   * cleared once it is unexported.
   */
  private EJBObject serverEjbObject;
  private EJBHome serverHome;
  /**
   * Dynamic proxy around the server home, set only by initRemoteInterfacesInfrastructure;
   * createEJBObject goes through its invocation handler.
   */
  private Proxy proxyHome;

  private BeanFactory beanFactory;

  public StatelessContainerFP() throws RemoteException {
  }

  public EJBHome getServerEJBHome() {
    return serverHome;
  }

  public void start() throws Throwable {
    super.start();
    // The factory is created after the base start and before the pool that uses it, and
    // registration comes last, once the pool exists.
    beanFactory = new BeanFactory(this);
    super.createContainerPool(beanFactory);
    getEnvironment().getCrossInterface().registerObjectFactory(getCrossObjectFactoryName(), this);
  } // end of start()

  public String getCrossObjectFactoryName() {
    assertActive();
    // The factory name is the bean's JNDI name, so start and stop register and unregister under
    // the same key.
    return getSessionDescriptor().getJndiName();
  } // end of getCrossObjectFactoryName()

  public void initPools() throws ContainerInitializationException {
    assertActive();

    super.initContainerPool();
  }

  public int getPoolProperty(int property) {
    assertActive();

    return super.getContainerPoolProperty(property);
  }

  public int getSessionProperty(int property) {
    assertActive();

    // No session properties are kept, so every property reads as -1.
    return -1;
  }

  protected void destroyRemoteInterfacesInfrastructure() {
    // The home and the singleton object are unexported in separate try blocks, so a failure on one
    // is traced and does not stop the other.
    try {
      if (this.serverHome != null) {
        PortableRemoteObject.unexportObject(serverHome);
      } // end of if()
    } catch (NoSuchObjectException nsoe) {
      traceError(nsoe);
    } // end of try-catch

    try {
      if(this.serverEjbObject != null) {
        PortableRemoteObject.unexportObject(serverEjbObject);
        this.serverEjbObject = null;
      } // end of if()
    } catch (NoSuchObjectException nsoe) {
      traceError(nsoe);
    } // end of try-catch
  } // end of destroyRemoteInterfacesInfrastructure()

  public void stop() {
    assertActive();

    // A failure while destroying the pool is only traced, so the factory is still unregistered and
    // the base stop still runs.
    try {
      super.destroyContainerPool();
    } catch (Throwable any) {
      traceError(any);
    }

    getEnvironment().getCrossInterface().unregisterObjectFactory(getCrossObjectFactoryName());

    super.stop();
  }

  public StatelessContext getActiveBean() {
    assertActive();

    return beanFactory.getActiveBean();
  }

  public void releaseActiveBean(BaseContext beanContext) {
    assertActive();

    beanFactory.releaseActiveBean((StatelessContext) beanContext);
  }
  
  /**
   * set up the remote container infrastructure.
   */
  protected void initRemoteInterfacesInfrastructure() throws Exception {
    // Beans without remote interfaces get no singleton object and no home proxy.
    if (!getDescriptor().hasRemoteInterfaces()) {
      return;
    }

    super.initRemoteInterfacesInfrastructure();

    // Reads the home exported by the base setup above; this must come before setEJBHome below
    // swaps in the proxy.
    this.serverHome = getEJBHome();
    initSingletonEjbObject();

    // The flags are built after serverHome is set, because getHomeAccessControl looks up create on
    // the server home's own class.
    boolean [] homeAccess = getHomeAccessControl();
    boolean [] remoteAccess = getRemoteAccessControl();

    this.proxyHome = HomeStubProxyImpl.createHomeProxy(serverHome, homeAccess, serverEjbObject, remoteAccess);
    setEJBHome((EJBHome) proxyHome);
  }
  
  EJBObject createEJBObject() {
    assertActive();

    // Each call asks the home proxy's handler for a new EJB object proxy around the shared server
    // object, just as SerializedObjectProxy does on read.
    HomeStubProxyImpl hih = (HomeStubProxyImpl) Proxy.getInvocationHandler(proxyHome);
    return hih.createEJBObject(proxyHome);
  }

  /**
   * Flag order is fixed and is the order ObjectStubProxyImpl reads by index: 0 getEJBHome, 1
   * getHandle, 2 getPrimaryKey, 3 isIdentical, 4 remove. True means the method is unchecked for
   * the Remote interface.
   */
  private boolean[] getRemoteAccessControl() {
    boolean [] acs = new boolean[5];

    try {
      Method m;
     
      // Each class lookup is cached in a static field, so the class is loaded only while that
      // field is still null.
      m = (ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass).getMethod("getEJBHome", null);
      acs[0] = isUnchecked(m, "Remote");

      m = (ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass).getMethod("getHandle", null);
      acs[1] = isUnchecked(m, "Remote");

      m = (ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass).getMethod("getPrimaryKey", null);
      acs[2] = isUnchecked(m, "Remote");

      m = (ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass).getMethod("isIdentical", new Class [] { (ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass) });
      acs[3] = isUnchecked(m, "Remote");

      m = (ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass).getMethod("remove", null);
      acs[4] = isUnchecked(m, "Remote");

      return acs;
    } catch (NoSuchMethodException nsme) {
      throw new com.sap.engine.services.ejb.util.debug.AssertionError(false);
    }  // end of try-catch
  } // end of getRemoteAccessControl()

  /**
   * Flag order: 0 getEJBMetaData, 1 getHomeHandle, 2 remove(Handle), 3 remove(Object), 4 the
   * no-argument create; true means unchecked for the Home interface.
   */
  private boolean[] getHomeAccessControl() {
    boolean [] acs = new boolean[5];
    try {
      Method m;
   
      m = (ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass).getMethod("getEJBMetaData", null);
      acs[0] = isUnchecked(m, "Home");

      m = (ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass).getMethod("getHomeHandle", null);
      acs[1] = isUnchecked(m, "Home");

      m = (ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass).getMethod("remove", new Class [] {(handleClass == null ? (handleClass = classForName("javax.ejb.Handle")) : handleClass)});
      acs[2] = isUnchecked(m, "Home");

      m = (ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass).getMethod("remove", new Class [] {(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass)});
      acs[3] = isUnchecked(m, "Home");

      // create is not declared on EJBHome, so it is looked up on the server home's runtime class;
      // without a public no-argument create this ends in the assertion error below.
      m = serverHome.getClass().getMethod("create", null);
      acs[4] = isUnchecked(m, "Home");

      return acs;
    } catch (NoSuchMethodException nsme) {
      throw new com.sap.engine.services.ejb.util.debug.AssertionError(false);
    }  // end of try-catch
  }

  /**
   * The first compatible access-control entry decides the result, so a later entry for the same
   * method is ignored. Example: if entries A and B both match and A is unchecked while B is
   * checked, the result is true.
   */
  private boolean isUnchecked(Method m, String intf) {
    MethodEntry myMethod = new MethodEntry(getSessionDescriptor().getEjbName(), intf, m, null);
    AccessControls[] acs = getSessionDescriptor().getAccessControlEntries();

    if (acs != null) {
      for (int i = 0; i < acs.length; i++) {
        if (acs[i].isCompatible(myMethod)) {
          return acs[i].getUnchecked();
        }
      }
      return true;  // if there is acl but there's no entry for this method  -> unchecked
    } else {
      return true;   // if there's no acl at all  -> unchecked
    }
  }

  /**
   * Returns the server-side EJBObject.
   * @return serverEjbObject
   */
  public EJBObject getServerEJBObject() {
    assertActive();

    return serverEjbObject;
  }

  private void initSingletonEjbObject() throws Exception {
    // Loads the EJB object class named in the descriptor through the bean's class loader and calls
    // its public constructor that takes this container.
    String className = getDescriptor().getEjbObjectImpl();
    Class type = getClassLoader().loadClass(className);
    Constructor ctr = type.getConstructor(new Class [] { (statelessContainerFPClass == null ? (statelessContainerFPClass = classForName("com.sap.engine.services.ejb.session.stateless_sp5.StatelessContainerFP")) : statelessContainerFPClass) });
    serverEjbObject = (EJBObject) ctr.newInstance(new Object [] {this});

    // An IIOP profile is added only when the descriptor carries IOR descriptors.
    if (getDescriptor().getIORDescriptors() != null) {
      addIIOPSimpleProfile((PortableRemoteObject) serverEjbObject);
    } // end of if()
  } // end of initSingletonEjbObject()

  public SessionDescriptor getSessionDescriptor() {
    return (SessionDescriptor) super.getDescriptor();
  }

  public final int getType() {
    assertActive();

    return 0;
  }

  public final int getMonitorType() {
    assertActive();

    return 1;
  }

  public Object getObject(String identifier) {
    assertActive();

    // Any other identifier is rejected with IllegalArgumentException, and a null identifier throws
    // NullPointerException from equals.
    if (identifier.equals(EJBHOME_ID)) {
      return serverHome;
    } else if (identifier.equals(EJBOBJECT_ID)) {
      return serverEjbObject;
    } else {
      throw new IllegalArgumentException("identifier");
    }
  }

  /**
   * Class caches filled on first use by the lookups above and shared by all instances.
   */
  static Class ejbObjectClass = null;
  static Class ejbHomeClass = null;
  static Class handleClass = null;
  static Class objectClass = null;
  static Class statelessContainerFPClass = null;

  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so the lookups above need
   * no catch for it.
   */
  static Class classForName(String className) {
     try {
       return Class.forName(className);
     } catch (ClassNotFoundException cnfe) {
       throw new NoClassDefFoundError(cnfe.getMessage());
     } // end of try-catch
   }



}
