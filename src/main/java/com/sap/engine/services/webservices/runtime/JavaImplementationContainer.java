package com.sap.engine.services.webservices.runtime;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.interfaces.webservices.runtime.EventObject;
import com.sap.engine.interfaces.webservices.runtime.ImplementationContainer;
import com.sap.engine.interfaces.webservices.runtime.RuntimeContext;
import com.sap.engine.interfaces.webservices.runtime.RuntimeProcessException;
import com.sap.engine.services.webservices.runtime.definition.JavaImplConstants;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ImplementationContainer of web services implemented by a plain Java class: the class the
 * implementation link names is loaded with its application's class loader and made once (its
 * public no-argument constructor); each request invokes the operation's method on that instance by
 * reflection. The instances of an application are dropped when it stops.
 */
public class JavaImplementationContainer implements ImplementationContainer {

  private final ServiceContext serviceContext;
  /** The implementation instances by "application/class". */
  private final Map instances = new ConcurrentHashMap();

  public JavaImplementationContainer(ServiceContext serviceContext) {
    this.serviceContext = serviceContext;
  }

  public String getImplementationID() {
    return JavaImplConstants.JAVA_ID;
  }

  public ClassLoader getImplementationLoader(RuntimeContext context) throws RuntimeProcessException {
    String appName = context.getImplementationLink().getProperties().getProperty(JavaImplConstants.APPLICATION_NAME);
    ClassLoader loader = serviceContext.getCoreContext().getLoadContext().getClassLoader(appName);
    if (loader == null) {
      throw new RuntimeProcessException("The class loader of application " + appName + " is not found.");
    }
    return loader;
  }

  public Object invokeMethod(String methodName, Class[] paramTypes, Object[] params, RuntimeContext context)
      throws RuntimeProcessException, InvocationTargetException {
    String appName = context.getImplementationLink().getProperties().getProperty(JavaImplConstants.APPLICATION_NAME);
    String className = context.getImplementationLink().getProperties().getProperty(JavaImplConstants.CLASS_NAME);
    String key = appName + "/" + className;
    try {
      Object instance = instances.get(key);
      if (instance == null) {
        instance = getImplementationLoader(context).loadClass(className).getConstructor().newInstance();
        instances.put(key, instance);
      }
      Method method = instance.getClass().getMethod(methodName, paramTypes);
      return method.invoke(instance, params);
    } catch (InvocationTargetException e) {
      throw e;
    } catch (ReflectiveOperationException e) {
      throw new RuntimeProcessException("Cannot invoke " + methodName + " of " + className + " of application " + appName + ": " + e, e);
    }
  }

  public void notify(EventObject event, RuntimeContext context) throws RuntimeProcessException {
    if (event.getEventID().equals("http://www.sap.com/webas/630/soap/features/java/implevent/stop-application")) {
      String prefix = event.getData() + "/";
      for (Iterator keys = instances.keySet().iterator(); keys.hasNext();) {
        if (((String) keys.next()).startsWith(prefix)) {
          keys.remove();
        }
      }
    }
  }
}
