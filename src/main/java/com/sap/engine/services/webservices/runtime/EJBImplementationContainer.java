package com.sap.engine.services.webservices.runtime;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.interfaces.webservices.runtime.EventObject;
import com.sap.engine.interfaces.webservices.runtime.ImplLink;
import com.sap.engine.interfaces.webservices.runtime.ImplementationContainer;
import com.sap.engine.interfaces.webservices.runtime.RuntimeContext;
import com.sap.engine.interfaces.webservices.runtime.RuntimeProcessException;
import com.sap.engine.interfaces.webservices.runtime.Transport;
import com.sap.engine.interfaces.webservices.runtime.soaphttp.HTTPTransport;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.services.timeout.TimeoutManager;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.tc.logging.Location;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.NoSuchObjectException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 *
 * ImplementationContainer of EJB Implementation Object.
 *
 */
public class EJBImplementationContainer implements ImplementationContainer {

  private static final String IMPLEMENTATION_ID = "ejb-impllink";
  /**
   * Upper bound on invocation attempts whose fresh instance still failed with
   * NoSuchObjectException; after that many the call gives up.
   */
  private static final int CACHE_ERRORS = 10;
  // The environment for looking up of ejbs.
  private Hashtable contextEnvironment;
  // Used for retrieving of classes.
  private ServiceContext serviceContext;
  private SessionTable statefulCache;
  private StatelessTable statelessCache;


  /**
   * Both caches are created once per container, so all services handled here share the stateless
   * pools and the session table.
   */
  public EJBImplementationContainer(ServiceContext serviceContext) {
    this.serviceContext = serviceContext;

    contextEnvironment = new Hashtable();
    contextEnvironment.put("domain", "true");
    statelessCache = new StatelessTable();
    statefulCache = new SessionTable();
  }

  /*
   * {@inheritDoc}
   */
  public void registerTimeoutListeners(TimeoutManager timeoutManager) {
  }

  /*
   * {@inheritDoc}
   */  
  public String getImplementationID() {
    return IMPLEMENTATION_ID;
  }

  /*
   * {@inheritDoc}
   */
  public ClassLoader getImplementationLoader(RuntimeContext context) throws RuntimeProcessException {
    String appName = context.getImplementationLink().getProperties().getProperty("application-name");

    ClassLoader loader = serviceContext.getCoreContext().getLoadContext().getClassLoader(appName);

    if (loader == null) {
      throw new ServerRuntimeProcessException("webservices_2022", new Object[]{appName});
    }

    return loader;
  }

  /*
   * {@inheritDoc}
   */
  public Object invokeMethod(String methodName, Class[] parameterClasses, Object[] parameters,
      RuntimeContext context) throws RuntimeProcessException, InvocationTargetException {
    ImplLink ejbLink = context.getImplementationLink();
    String sessionType = ejbLink.getProperties().getProperty("ejb-session-type");

    // If the session type could not be extracted
    // appropriate exception is returned.
    if (sessionType == null) {
      throw new ServerRuntimeProcessException("webservices_2024", new Object[]{"ejb-session-type", ejbLink});
    }

    Method method = null;
    InstanceWrapper wrapper = null;
    String jndiName;

    // A non-null value of this environment property selects the local JNDI name; otherwise the
    // remote name is used, and each path fails on its own missing property.
    if (context.getEnvironment().getProperty("http://www.sap.com/webas/630/soap/features/fast-ejb") != null) {
      jndiName = ejbLink.getProperties().getProperty("ejb-jndi-name-local");

      if (jndiName == null) {
        throw new ServerRuntimeProcessException("webservices_2024", new Object[]{"ejb-jndi-name-local", ejbLink});
      }

      wrapper = getInstance(jndiName, sessionType, context);

      try {
        method = wrapper.getInstance().getClass().getMethod(methodName, parameterClasses);
        context.getLogLocation().logT(200, "Local interface will be used to invoke method: " + method);
      } catch (NoSuchMethodException nmE) {
        // The instance was already taken from a cache or created, so it is handed back or removed
        // before the error leaves this method.
        rollBackInstance(sessionType, context.getSessionID(), wrapper);
        throw new ServerRuntimeProcessException("webservices_2004", new Object[]{methodName, Integer.toString(parameterClasses.length), wrapper.getInstance()}, nmE);
      }
    } else {
      jndiName = ejbLink.getProperties().getProperty("ejb-jndi-name");

      // If the jndiName could not be extracted
      // appropriate exception is returned.
      if (jndiName == null) {
        throw new ServerRuntimeProcessException("webservices_2024", new Object[]{"ejb-jndi-name", ejbLink});
      }

      //Retrieve the instance of the JavaBean.
      wrapper = getInstance(jndiName, sessionType, context);

      //Get the method which will be invoked.
      try {
        method = wrapper.getInstance().getClass().getMethod(methodName, parameterClasses);
        context.getLogLocation().logT(200, "Remote interface will be used to invoke method: " + method);
      } catch (NoSuchMethodException nmE) {
        rollBackInstance(sessionType, context.getSessionID(), wrapper);
        throw new ServerRuntimeProcessException("webservices_2004",
            new Object[]{methodName, Integer.toString(parameterClasses.length), wrapper.getInstance()}, nmE);
      }
    }

    Object returnObject = null;
    int counter = 0;

    // Each pass either returns normally, throws, or replaces the instance after a
    // NoSuchObjectException and tries again.
    while (counter < CACHE_ERRORS) {
      try {
        context.getLogLocation().logT(200, "EJBImplementationContainer [invokeMethod(...)]", "Invoking method '" + method + "'...");
        returnObject = method.invoke(wrapper.getInstance(), parameters);
        context.getLogLocation().logT(200, "EJBImplementationContainer [invokeMethod(...)]", "Normal completion of method: " + method);
        break;
      } catch (InvocationTargetException invokE) {
        /*
         * If the exception which caused method invocation
         * to end is java.rmi.NoSuchObjectException then
         * the method will be invoked again with different
         * instance of the EJB.
         */
        LoggingHelper.traceThrowable(200, context.getLogLocation(), "EJBImplementationContainer [invokeMethod(...)]: " + "Method '" + method + "' completed with exception.", invokE.getTargetException());
        if (invokE.getTargetException() instanceof NoSuchObjectException) {
          // A stale instance is dropped and another is taken; only a newly created one counts
          // toward the limit, so stale pooled instances are drained without using up attempts.
          wrapper = getInstance(jndiName, sessionType, context);
          if (wrapper.isNew) {
            counter++;
          }
        } else {
          // Any other target exception is the bean's own failure and is passed on unchanged after
          // the instance is released.
          rollBackInstance(sessionType, context.getSessionID(), wrapper);
          throw invokE;
        }
      } catch (IllegalArgumentException illargE) {
        rollBackInstance(sessionType, context.getSessionID(), wrapper);
        throw new ServerRuntimeProcessException("webservices_2000", new Object[]{illargE.getLocalizedMessage()}, illargE);
      } catch (IllegalAccessException illaccE) {
        rollBackInstance(sessionType, context.getSessionID(), wrapper);
        throw new ServerRuntimeProcessException("webservices_2001", new Object[]{illaccE.getLocalizedMessage()}, illaccE);
      }
    }

    // Every attempt ended with NoSuchObjectException on a newly
    // created instance, so an exception is thrown.
    if (counter == CACHE_ERRORS) {
      rollBackInstance(sessionType, context.getSessionID(), wrapper);
      throw new ServerRuntimeProcessException("webservices_2002", new Object[]{Integer.toString(CACHE_ERRORS)});
    }

    // On success the instance goes back to its cache, or is removed if it was never cached.
    rollBackInstance(sessionType, context.getSessionID(), wrapper);

    return returnObject;
  }

  /*
   * {@inheritDoc}
   */
  public void notify(EventObject event, RuntimeContext context) throws RuntimeProcessException {
    if (event.getEventID().equals("http://www.sap.com/webas/630/soap/features/java/implevent/stop-application")) {
      clearCaches((String) event.getData());
    } else if (event.getEventID().equals("http://www.sap.com/webas/630/soap/features/java/implevent/invalidate-session")) {
    } else if (event.getEventID().equals("http://www.sap.com/webas/630/soap/features/java/implevent/ubnormal-processing")) {
      String sessionID = context.getSessionID();

      if (sessionID != null) {
        // Passing null hands the session's in-use slot back without returning an instance to it.
        statefulCache.rollbackInstance(sessionID, null);
      }
    }
  }

  /**
   * Reset the cache with pooled instances of a given application.
   *
   * @param appName Name of the application.
   */
  public void clearCaches(String appName) {
    Enumeration e;
    String currKey;

    // Each table is locked while its keys are enumerated and entries cleared or removed.
    synchronized (statelessCache) {
      for (e = statelessCache.keys(); e.hasMoreElements();) {
        currKey = (String) e.nextElement();

        // Keys begin with the application name followed by "/", so the separator is part of the
        // prefix test.
        if (currKey.startsWith(appName + "/")) {
          statelessCache.get(currKey).clear();
        }
      }
    }

    synchronized (statefulCache) {
      for (e = statefulCache.keys(); e.hasMoreElements();) {
        currKey = (String) e.nextElement();

        if (currKey.startsWith(appName + "/")) {
          statefulCache.removeInstance(currKey);
        }
      }
    }
  }

  /**
   * Retrieve an instance of Bean object.
   *
   * @return Wrapper of requested instance.
   */
  private InstanceWrapper getInstance(String jndiName, String sessionType, RuntimeContext runtimeContext) throws ServerRuntimeProcessException {
    String sessionID = runtimeContext.getSessionID();
    String applicationName = runtimeContext.getImplementationLink().getProperties().getProperty("application-name");

    // If a session id was not found and the session is stateful
    // or if session id was found and the session type is stateless
    // return an instance which will be not used by service.
    if ((sessionID == null && sessionType.equals("stateful")) ||
        (sessionID != null && sessionType.equals("stateless"))) {
      Object bInstance = doLookup(applicationName, jndiName);
      InstanceWrapper instWrap = new InstanceWrapper(bInstance, null, null);
      instWrap.logLocation = runtimeContext.getLogLocation();

      return instWrap;
    }

    // If session id was found and the session type is
    // stateful the ejb instance is from the SessionTable.
    if (sessionID != null) {
      return useStatefulInstance(sessionID, runtimeContext.getTransport(), applicationName, jndiName, runtimeContext.getLogLocation());
    } else {
      // Else an instance from the bean pool is retrieved.
      return useStatelessInstance(applicationName, jndiName, runtimeContext.getLogLocation());
    }
  }

  /**
   * Insert an instance of EJB in the bean pool or in the SessionTable,
   * or remove it when it is not cached.
   */
  private void rollBackInstance(String sessionType, String sessionID, InstanceWrapper instance) throws ServerRuntimeProcessException {
    // Instances which are not cached are removed
    // instead of being returned to a cache.
    if ((sessionID == null && sessionType.equals("stateful")) ||
        (sessionID != null && sessionType.equals("stateless"))) {
      // Null is only tolerated for uncached instances; the cached path below dereferences it.
      if (instance == null) {
        return;
      }

      // Removal failures are only traced, so the caller's result or original exception is not
      // replaced.
      try {
        if (instance.getInstance() instanceof EJBLocalObject) {
          ((EJBLocalObject) instance.getInstance()).remove();
        } else {
          ((EJBObject) instance.getInstance()).remove();
        }
      } catch (Exception rmE) {
        Location loc = (instance.logLocation != null ? instance.logLocation : Location.getLocation(WSLogging.RUNTIME_LOCATION));
        loc.catching("Exception in removing EJB [" + instance.getInstance() + "]", rmE);
      }

      return;
    }

    // Once returned to a cache the instance is no longer new, so a later NoSuchObjectException on
    // it does not count toward the retry limit.
    instance.isNew = false;

    if (sessionID != null) {
      statefulCache.rollbackInstance(sessionID, instance);
    } else {
      statelessCache.rollBackInstance(instance);
    }
  }

  private void removeStatefulInstance(RuntimeContext context, String id) throws ServerRuntimeProcessException {
    ImplLink ejbLink = context.getImplementationLink();
    String jndiName = ejbLink.getProperties().getProperty("ejb-jndi-name");
    String appName = context.getImplementationLink().getProperties().getProperty("application-name");

    // If the jndiName could not be extracted
    // appropriate exception is returned.
    if (jndiName == null) {
      throw new ServerRuntimeProcessException("webservices_2024", new Object[]{"ejb-jndi-name", ejbLink});
    }

    // The key must be built the same way as in useStatefulInstance to hit the same entry.
    String tableID = getStatefulCacheKey(appName, jndiName, id);
    statefulCache.removeInstance(tableID);
  }

  /**
   * @return An instance of JavaBean object.
   */
  private InstanceWrapper useStatelessInstance(String applicationName, String jndiName, Location loc) throws ServerRuntimeProcessException {
    InstanceWrapper instanceWrapper = null;
    Object beanInstance = null;
    InstancesPool instancePool;
    String cacheKey = getStatelessCacheKey(applicationName, jndiName);

    // The pool for this EJB is taken from the table of stateless EJBs.
    instancePool = statelessCache.getPool(cacheKey);
    // A null result means the pool has no free instance; the new wrapper keeps the pool so it can
    // be returned to it later.
    instanceWrapper = (InstanceWrapper) instancePool.getInstance();
    //There are not free instances so new one is created.
    if (instanceWrapper == null) {
      beanInstance = doLookup(applicationName, jndiName);
      instanceWrapper = new InstanceWrapper(beanInstance, cacheKey, instancePool);
      instanceWrapper.logLocation = loc;
    }

    return instanceWrapper;
  }

  /**
   * Returns the cached instance of the session, creating one if none is cached.
   */
  private InstanceWrapper useStatefulInstance(String sessionId, Transport transport,
      String applicationName, String jndiName, Location loc) throws ServerRuntimeProcessException {
    Object beanInstance = null;
    // Example key for application "app", name "ejb/Calc", session "42": "app/ejb/Calc/42".
    String cacheKey = getStatefulCacheKey(applicationName, jndiName, sessionId);
    InstanceWrapper instanceWrapper = statefulCache.getInstance(cacheKey);

    if (instanceWrapper == null) {
      beanInstance = doLookup(applicationName, jndiName);
      instanceWrapper = new InstanceWrapper(beanInstance, cacheKey, null);
      instanceWrapper.logLocation = loc;
      // The Session cache is put in HTTPSession.
      ((HTTPTransport) transport).getRequest().getSession().setAttribute(cacheKey, statefulCache);
      statefulCache.registerInstanceInuse(instanceWrapper);
    }
    return instanceWrapper;
  }

  /**
   * @return The bean object created through the home looked up under the JNDI name.
   */
  private final Object doLookup(String applicationName, String jndiName) throws ServerRuntimeProcessException {
    Object beanObject = null;
    Class homeClass = null;
    // The caller's context loader is saved so the finally block restores it even when lookup or
    // create fails.
    ClassLoader currentLoader = Thread.currentThread().getContextClassLoader();

    try {
      ClassLoader applicationClassLoader = serviceContext.getCoreContext().getLoadContext().getClassLoader(applicationName);
      // Lookup and create run with the application's loader as context loader so its classes
      // resolve.
      Thread.currentThread().setContextClassLoader(applicationClassLoader);

      Context ctx = new InitialContext(contextEnvironment);
      Object homeObject = ctx.lookup(jndiName);

      /*
       * Get the class of the Home interface for the EJB
       * in order the create method of the EJB to be invoked.
       */
      homeClass = homeObject.getClass();
      // Only a create method with no parameters is used; the name and arity are looked up by
      // reflection on the home's runtime class.
      Method createMethod = homeClass.getMethod("create", null);
      beanObject = createMethod.invoke(homeObject, null);
    } catch (NamingException nmE) {
      throw new ServerRuntimeProcessException("webservices_2006", new Object[]{jndiName, nmE.getLocalizedMessage()}, nmE);
    } catch (Exception ex) {
      throw new ServerRuntimeProcessException("webservices_2007", new Object[]{ex.getLocalizedMessage()}, ex);
    } finally {
      Thread.currentThread().setContextClassLoader(currentLoader);
    }

    return beanObject;
  }

  /**
   * Builds the cache key used for stateless sessions.
   *
   * @param appName     Name of the application.
   * @param jndiName    JNDI name for the home.
   * @return Cache key which identifies this stateless session with its pool and instances.
  */
  private String getStatelessCacheKey(String appName, String jndiName) {
    // Example: application "app" and name "ejb/Calc" give "app/ejb/Calc".
    return appName + "/" + jndiName;
  }

  /**
   * Builds the cache key used for stateful sessions.
   *
   * @param appName   Name of the application.
   * @param jndiName  JNDI name for the home.
   * @param sessionID ID of current client's session.
   * @return Cache key which identifies this stateful session, its cache and its instances.
   */
  private String getStatefulCacheKey(String appName, String jndiName, String sessionID) {
    return appName + "/" + jndiName + "/" + sessionID;
  }
}
