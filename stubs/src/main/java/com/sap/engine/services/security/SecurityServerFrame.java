/*
 * Stand-in for the frame of the security service (authentication, user stores, login), which is a
 * sign-in service and is not rebuilt. It keeps only the static members that the security, keystore
 * and login classes read: the thread system, the service's internal lock and properties, its
 * service context, a logger, and the "security" context provided in the registry (null when no
 * service provides one). It grants no login and checks nothing itself. The members are set from
 * the service context handed to start(). getManagementContext() (the RemoteSecurity management
 * interface) is left out while that interface is not in the build.
 */
package com.sap.engine.services.security;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.core.locking.ServerInternalLocking;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.log.Logger;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import com.sap.engine.services.security.remote.RemoteSecurity;
import com.sap.engine.services.security.remote.domains.RemoteProtectionDomains;
import com.sap.engine.services.security.server.ProtectionDomainContextImpl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Properties;

public class SecurityServerFrame implements ApplicationServiceFrame {

  public static ThreadSystem threadContext = null;
  public static ServerInternalLocking internalLock = null;

  private static final Location LOCATION = Location.getLocation(SecurityServerFrame.class);
  private static ApplicationServiceContext serviceContext = null;
  private static Properties serviceProperties = new Properties();

  /** Logger whose messages and throwables go to this frame's trace location. */
  private static final Logger logger = (Logger) Proxy.newProxyInstance(Logger.class.getClassLoader(),
      new Class[] { Logger.class }, (proxy, method, args) -> {
        if (method.getDeclaringClass() == Object.class) {
          String name = method.getName();
          if (name.equals("hashCode")) {
            return Integer.valueOf(System.identityHashCode(proxy));
          }
          if (name.equals("equals")) {
            return Boolean.valueOf(proxy == args[0]);
          }
          return "SecurityServerFrame logger";
        }
        if (args != null) {
          for (Object arg : args) {
            if (arg instanceof Throwable) {
              LOCATION.traceThrowableT(Severity.ERROR, method.getName(), (Throwable) arg);
            } else if (arg instanceof String) {
              LOCATION.errorT((String) arg);
              break;
            }
          }
        }
        Class<?> type = method.getReturnType();
        return type == boolean.class ? Boolean.FALSE : null;
      });

  public void start(ApplicationServiceContext context) throws ServiceException {
    serviceContext = context;
    threadContext = context.getCoreContext().getThreadSystem();
    serviceProperties = context.getServiceState().getProperties();
    try {
      internalLock = context.getCoreContext().getLockingContext()
          .createServerInternalLocking("$service.security", "security service");
    } catch (Exception e) {
      LOCATION.traceThrowableT(Severity.ERROR, "internal locking not available", e);
    }
  }

  public void stop() {
  }

  /** Calls the runtime's method of the same name and parameters; the others are not in the stand-in. */
  private static Object delegate(Object target, Object proxy, Method method, Object[] args) throws Throwable {
    if (method.getDeclaringClass() == Object.class) {
      return method.getName().equals("equals") ? Boolean.valueOf(proxy == args[0])
          : method.getName().equals("hashCode") ? Integer.valueOf(System.identityHashCode(proxy)) : "security management stand-in";
    }
    try {
      return target.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(target, args);
    } catch (NoSuchMethodException e) {
      throw new UnsupportedOperationException(method.getName() + " is not in the security service stand-in");
    } catch (InvocationTargetException e) {
      throw e.getCause();
    }
  }

  private static final RemoteProtectionDomains protectionDomains = (RemoteProtectionDomains) Proxy.newProxyInstance(
      RemoteProtectionDomains.class.getClassLoader(), new Class[] { RemoteProtectionDomains.class },
      (proxy, method, args) -> delegate(ProtectionDomainContextImpl.getProtectionDomainsRuntime(), proxy, method, args));

  private static final RemoteSecurity managementContext = (RemoteSecurity) Proxy.newProxyInstance(
      RemoteSecurity.class.getClassLoader(), new Class[] { RemoteSecurity.class },
      (proxy, method, args) -> method.getName().equals("getProtectionDomains") ? protectionDomains
          : delegate(new Object(), proxy, method, args));

  public static RemoteSecurity getManagementContext() {
    return managementContext;
  }

  public static SecurityContext getSecurityContext() {
    if (serviceContext == null) {
      return null;
    }
    return (SecurityContext) serviceContext.getContainerContext().getObjectRegistry().getProvidedInterface("security");
  }

  public static Properties getServiceProperties() {
    return serviceProperties;
  }

  public static ApplicationServiceContext getServiceContext() {
    return serviceContext;
  }

  public static Logger getLogger() {
    return logger;
  }

  /** The stand-in never enters the user store's emergency mode. */
  public static boolean isEmergencyMode() {
    return false;
  }
}
