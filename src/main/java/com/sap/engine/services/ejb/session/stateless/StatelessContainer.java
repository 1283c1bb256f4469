/*
 * Runs stateless session beans on top of SessionContainer. init registers the container as a
 * cross-object factory under the bean's JNDI name and builds a ContainerPool by reflection;
 * initPools must then be called to fill that pool. getContext pops bean contexts from the pool and
 * releaseInstance pushes them back, while createObject builds fresh contexts and destroyObject
 * ends a context's session. getObject and restoreSession start sessions and wrap them in remote or
 * local EJB objects, depending on which home is set. getSessionProperty and getPoolProperty return
 * numbered monitoring values, and destroy unregisters the factory before tearing down the pool.
 */
package com.sap.engine.services.ejb.session.stateless;

import com.sap.engine.interfaces.cross.CrossObjectFactory;
import com.sap.engine.services.ejb.ContainerInitializationException;
import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseRemoteException;
import com.sap.engine.services.ejb.exceptions.BaseRuntimeException;
import com.sap.engine.services.ejb.session.EJBHomeImpl;
import com.sap.engine.services.ejb.session.NoSuchSessionException;
import com.sap.engine.services.ejb.session.Session;
import com.sap.engine.services.ejb.session.SessionContainer;
import com.sap.engine.services.ejb.util.MonitoringInfo;
import com.sap.engine.services.ejb.util.pool.ContainerPool;
import com.sap.engine.services.ejb.util.pool.PoolUser;
import com.sap.engine.services.ejb.util.pool.StackException;

import java.lang.reflect.Constructor;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.SessionBean;

public class StatelessContainer extends SessionContainer implements PoolUser, CrossObjectFactory {

  /**
   * Set by init and cleared by destroy, so every method that touches the pool may run only between
   * those two calls.
   */
  private ContainerPool pool = null;

  /**
   *  constructor for STATELESS SessionContainer
   */
  public StatelessContainer() throws RemoteException {
  }


  /**
   * Uses the descriptor and environment prepared by super.init, so that call must come first.
   */
  public void init(Environment e, String appName, DeploymentDescriptor descr, ClassLoader loader)
                                             throws ContainerInitializationException {
    super.init(e, appName, descr, loader);

    // Registration happens before the pool is built; a failure creating the pool unregisters this
    // factory again.
    e.getCrossInterface().registerObjectFactory(descriptor.getJndiName(), this);

    monitoringInfo = new MonitoringInfo(1);

    String name = null;
    Properties beanProps = descr.getBeanProperties();
    // The pool class comes from the bean property PoolClass. If the lookup throws or returns null,
    // ContainerPoolImpl is used; for example, beans without that property get the default.
    try {
      name = beanProps.getProperty("PoolClass");
    } catch (Exception ex) {
      name = "com.sap.engine.services.ejb.util.pool.ContainerPoolImpl";
    }
    if (name == null) {
      name = "com.sap.engine.services.ejb.util.pool.ContainerPoolImpl";
    }

    try {
      // the pool class is expected to have a (PoolUser, Environment, Properties) constructor;
      // the parameter types are resolved once and cached
      Class poolClass = Class.forName(name);
      Constructor c = poolClass.getConstructor(
          poolUserClass == null ? (poolUserClass =
          classForName(com.sap.engine.services.ejb.util.pool.PoolUser.class.getName()))
          : poolUserClass,
          environmentClass == null ? (environmentClass =
          classForName(com.sap.engine.services.ejb.Environment.class.getName()))
          : environmentClass,
          propertiesClass == null ? (propertiesClass =
          classForName(java.util.Properties.class.getName()))
          : propertiesClass);
      // Arguments follow the constructor's parameter order: this container as PoolUser, its
      // environment, and the bean properties.
      pool = (ContainerPool) c.newInstance(new Object[] {this, getEnvironment(), beanProps});
    } catch (Exception ex) {
      e.getCrossInterface().unregisterObjectFactory(descriptor.getJndiName());
      ContainerInitializationException toThrow = new ContainerInitializationException("ejb_1044",ex);
      toThrow.log();
      throw toThrow;
    } catch (NoClassDefFoundError ncdfe) {
      e.getCrossInterface().unregisterObjectFactory(descriptor.getJndiName());
      ContainerInitializationException toThrow = new ContainerInitializationException("ejb_1044",ncdfe);
      toThrow.log();
      throw toThrow;
    }
  }

  /**
   * Must follow init; a StackException from filling the pool is reported as ejb_1045 with its
   * target cause.
   */
  public void initPools() throws ContainerInitializationException {
    try {
      pool.init();
    } catch (StackException sex) {
      throw new ContainerInitializationException("ejb_1045", sex.getTarget());
    }
  }

  /**
   * A StackException from pop, for example when no context can be supplied, becomes the unchecked
   * ejb_1025, which is logged and thrown.
   */
  public StatelessSessionContext getContext() {
    StatelessSessionContext bctx = null;
    try {
      bctx = (StatelessSessionContext)pool.pop();
    } catch (StackException empSt) {
      BaseRuntimeException toThrow = new BaseRuntimeException("ejb_1025",empSt.getTarget());
      toThrow.log();
      throw toThrow;
    }
    return bctx;
  }

  /**
   * Makes a new bean through createBean and wraps it in a context. The remote home initializes it
   * when one exists, otherwise the local home does, so one of the two homes must be set.
   */
  public StatelessSessionContext createContext() {
    SessionBean inst = null;
    try {
      inst = createBean();
    } catch (NoSuchSessionException nse) {
      BaseEJBException toThrow = new BaseEJBException("ejb_1046",nse);
      toThrow.log();
      throw toThrow;
    }
    StatelessSessionContext ctx = new StatelessSessionContext(this, inst);
    if (ejbHome != null) {   //remote client
      ((StatelessEJBHomeImpl)ejbHome).initSessionBean(inst, ctx);
    } else {
      ((StatelessEJBLocalHomeImpl)ejbLocalHome).initSessionBean(inst, ctx);
    }
    return ctx;
  }

  /**
   * Hands the context back to the pool for reuse by a later getContext.
   */
  public void releaseInstance(StatelessSessionContext context) {
    pool.push(context);
  }

  /**
   * Calls pool.fail() without passing the context, the same call fail() makes.
   */
  public void failInstance(StatelessSessionContext context) {
    pool.fail();
  }

  /**
   * Creating a session takes no bean from the pool; contexts are fetched per call through
   * StatelessSession.getContext.
   */
  protected Session createSession(long sessionKey) throws NoSuchSessionException {
    StatelessSession session = new StatelessSession(this, sessionKey);

    return session;
  }

  /**
   * Fail all bean classes in the pool.
   */
  public void fail() {
    pool.fail();
  }

  /**
   * Destroys the container and its pool.
   */
  public void destroy() {
    // The factory is unregistered first, so lookups stop before the pool is destroyed;
    // super.destroy runs last.
    getEnvironment().getCrossInterface().unregisterObjectFactory(descriptor.getJndiName());
    pool.destroy();
    pool = null;

    super.destroy();
  }

  /**
   * Names starting with _OBJECT_ get a new session and a remote EJB object made by the remote
   * home, recorded in that session. Names starting with _HOME_ get the remote home itself. Other
   * names, and any exception, yield null, and the exception is logged.
   */
  public Object getObject(String name) {
    try {
      if (name.startsWith(_OBJECT_)) {
        Session session = startSession();
        Object obj = ((EJBHomeImpl) getEJBHome()).createEJBObject(session);
        session.setObject((EJBObject) obj);
        return obj;
      } else if (name.startsWith(_HOME_)) {
        return ejbHome;
      } else {
        return null;
      }
    } catch (Exception ex) {
      logError(ex);
      return null;
    }
  }

  public void destroyObject(Object obj) {
    ((StatelessSessionContext)obj).destroySession();
  }

  /**
   * Each call produces a new context through createContext.
   */
  public Object createObject() {
    return createContext();
  }

  /**
   * Restores a session by its old key, creating a new session if the key is not yet mapped.
   */
  public Object restoreSession(long oldKey, Hashtable map) throws RemoteException {
    // The map links a caller's old session key to a key here. For example, with {7→12},
    // restoreSession(7) returns the object of session 12. restoreSession(9) with no entry starts a
    // new session, say key 15, and stores 9→15. Any exception becomes ejb_1036.
    try {
      Session session = null;
      long newKey;
      Long neww;
      Long oldd = new Long(oldKey);
      neww = (Long) map.get(oldd);
      if (neww != null) {   //there is an instance in the table
        newKey = neww.longValue();
        // Like a new session below, the mapped session's local object is returned when the bean
        // has a local home, its remote object otherwise.
        session = findBySessionKey(newKey);
        return (ejbLocalHome != null) ? ((StatelessSession) session).getLocalObject() : session.getObject();
      }

      session = startSession();       //creates new session
      newKey = session.getSessionKey();
      // The mapping is stored only after the object is created; if creation fails the key stays
      // unmapped.
      if (ejbLocalHome != null) {
        EJBLocalObject localObject = ((StatelessEJBLocalHomeImpl) ejbLocalHome).createEJBLocalObject(session);
        session.setLocalObject(localObject);
        map.put(oldd, new Long(newKey));
        return localObject;
      } else {
        EJBObject remObject = ((StatelessEJBHomeImpl) ejbHome).createEJBObject(session);
        session.setObject(remObject);
        map.put(oldd, new Long(newKey));
        return remObject;
      }
   } catch (Exception exc) {
     BaseRemoteException toThrow = new BaseRemoteException("ejb_1036",exc);
     toThrow.log();
     throw toThrow;
   }
  }

  /**
   * Returns monitoring information about the container.
   */
  public int getSessionProperty(int property){
    // 1 is the session timeout, 2 the stateful timeout, 3 the size of base, and 5 the completed
    // session count. Both 4 and unknown numbers return -1, and only unknown numbers log ejb_1085,
    // so callers cannot tell them apart by value.
    switch (property) {
    case 1:        return descriptor.getSessionTimeout();
    case 2:        return descriptor.getStatefulTimeout();
    case 3:        return base.size();
    case 4:        return -1; //Not Applicable
    case 5:        return completedSessionsCount;
    default:
      // 500 is the error severity
      EJBResourceAccessor.location.log(500,
                                       EJBResourceAccessor.category, "ejb_1085", new Object[] {new Integer(property)} );
      return -1;
    }
  }

  /**
   * Returns monitoring information about the pool.
   */
  public int getPoolProperty(int property){
    // 1 is the current pool size, 2 the maximum, 3 the initial capacity, 4 the resize step and 5
    // the used count; unknown numbers log ejb_1049 and return -1.
    switch(property) {
    case 1:         return pool.size();
    case 2:         return pool.getMaxSize();
    case 3:         return pool.getInitialCapacity();
    case 4:         return pool.getResizeStep();
    case 5:         return pool.used();
    default:
      // 500 is the error severity
      EJBResourceAccessor.location.log(500,
                                       EJBResourceAccessor.category, "ejb_1049", new Object[] {new Integer(property)} );
      return -1;
    }
  }

  /**
   * Returns the <code>bean type</code> of the container.
   */
  public int getType() throws RemoteException {
    return 0;
  }

  /**
   * Static, so the resolved parameter classes are shared by every container; the first init fills
   * them.
   */
  static private Class poolUserClass = null;
  static private Class environmentClass = null;
  static private Class propertiesClass = null;

  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError, which is why init
   * catches that Error separately.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
