/*
 * Builds the administration view of a session bean's business methods: the signature, transaction
 * attribute, exposing interfaces and interceptor chain of each method.
 * obtainBusinessMethodSettings starts the bean's application, takes its class loader, loads the
 * bean class, and merges the methods of all local and then all remote business interfaces into a
 * map from method descriptor to interface names. It then turns each map entry into one settings
 * object, using the helpers to resolve methods on the bean class and on interceptor classes by
 * reflection. Reflection lookups that fail are traced and reported as "N/A" or null, while a class
 * that cannot be loaded aborts with a RuntimeException.
 */
package com.sap.engine.services.ejb3.administraton.impl;

import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeBusinessMethodSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeBusinessMethodSettingsActionStatus;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeInterceptorSettings;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.Interceptor;
import com.sap.engine.services.ejb3.model.InterceptorType;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.utils.InterceptableUtils;
import com.sap.engine.services.ejb3.model.utils.TransactionAttributesDeterminer;
import com.sap.engine.services.ejb3.runtime.impl.DefaultContainerRepository;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.EJBResolvingException;
import com.sap.engine.services.ejb3.svc.ServiceFrameServerImpl;
import com.sap.tc.logging.Location;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.interceptor.InvocationContext;

public class BusinessMethodSettingsUtils {

  private static final Location LOCATION = Location.getLocation(BusinessMethodSettingsUtils.class);

  /**
   * Returns error code "1" with params [bean identity, application name] and no settings when the
   * application cannot be started, otherwise error code "0", no params and one settings entry per
   * distinct method descriptor.
   */
  public static SAP_ITSAMJ2eeBusinessMethodSettingsActionStatus obtainBusinessMethodSettings(SessionBean bean) {

    SAP_ITSAMJ2eeBusinessMethodSettingsActionStatus result = new SAP_ITSAMJ2eeBusinessMethodSettingsActionStatus();
    String applicationName = bean.getBeanIdentity().getApplicationName();

    try {
      // The application must be running before its class loader is taken from the load context,
      // because bean and interface classes are loaded through that loader.
      DefaultContainerRepository.startApp(applicationName);
    } catch (EJBResolvingException erexc) {
      // the application could not be started
      result.setErrorCode("1");
      result.setParams(new String[]{bean.getBeanIdentity().toString(), applicationName});
      result.setBusinessMethodSettings(null);
      return result;
    }

    LoadContext loadContext = ServiceFrameServerImpl.getService().getServiceContext().getCoreContext().getLoadContext();
    ClassLoader applicationClassLoader = loadContext.getClassLoader(applicationName);
    result.setErrorCode("0");
    result.setParams(null);

    // A bean class that cannot be loaded throws RuntimeException out of this method instead of
    // producing an error code.
    Class<?> beanClass = loadApplicationClass(applicationClassLoader, bean.getBeanClass());

    Map<MethodDescriptor, Collection<String>> businessMethodDescriptorsToInterfacesMap = new HashMap<MethodDescriptor, Collection<String>>();
    // Local interfaces go in first, so the first descriptor stored for a method comes from a local
    // interface when one exposes it; descriptors that compare equal share one list of interface
    // names.
    processBusinessMethodsFromInterfaces(businessMethodDescriptorsToInterfacesMap, bean.getBusinessLocal(), applicationClassLoader, beanClass, true);
    processBusinessMethodsFromInterfaces(businessMethodDescriptorsToInterfacesMap, bean.getBusinessRemote(), applicationClassLoader, beanClass, false);

    // The map is a HashMap, so the order of the returned settings is not defined.
    Set<MethodDescriptor> methods = businessMethodDescriptorsToInterfacesMap.keySet();
    Iterator<MethodDescriptor> iterator = methods.iterator();
    Collection<SAP_ITSAMJ2eeBusinessMethodSettings> methodSettings = new ArrayList<SAP_ITSAMJ2eeBusinessMethodSettings>();
    while (iterator.hasNext()) {
      MethodDescriptor methodDescriptor = iterator.next();
      // The cast holds because processBusinessMethodsFromInterfaces only stores ArrayList values.
      ArrayList<String> methodInterfaces = (ArrayList<String>) businessMethodDescriptorsToInterfacesMap.get(methodDescriptor);

      SAP_ITSAMJ2eeBusinessMethodSettings currentMethodSettings = new SAP_ITSAMJ2eeBusinessMethodSettings();
      // The signature is resolved again on the bean class and becomes "N/A" if that lookup fails.
      currentMethodSettings.setSignature(obtainBusinessMethodSignatureFromBean(beanClass, methodDescriptor.getMethodSignature()));
      TransactionAttribute txAttr = TransactionAttributesDeterminer.getTxAttribute(methodDescriptor.getIntfType(), methodDescriptor
          .getMethod(), bean);
      currentMethodSettings.setTransactionalAttribute(txAttr.toString());
      currentMethodSettings.setBusinessInterfaces(methodInterfaces.toArray(new String[methodInterfaces.size()]));
      currentMethodSettings.setInterceptorChain(obtainInterceptorInfoForBusinessMethod(bean, methodDescriptor, applicationClassLoader));
      // Security roles are not collected and are always reported as null.
      currentMethodSettings.setSecurityRoles(null);
      methodSettings.add(currentMethodSettings);
    }

    result.setBusinessMethodSettings(methodSettings.toArray(new SAP_ITSAMJ2eeBusinessMethodSettings[methodSettings.size()]));
    return result;
  }

  /**
   * Returns the signature of the bean class method matching the given signature.
   *
   * @param beanClass
   * @param methodSignature
   * @return the signature, or "N/A" if the method cannot be obtained
   */
  public static String obtainBusinessMethodSignatureFromBean(Class<?> beanClass, MethodSignature methodSignature) {

    Method method = null;
    try {
      // Class.getMethod finds only public methods, inherited ones included, so a bean method that
      // is not public ends in NoSuchMethodException and "N/A".
      method = beanClass.getMethod(methodSignature.getName(), methodSignature.getParameterClasses());
    } catch (SecurityException e) {
      LOCATION.traceThrowableT(500, "Exception while obtaining business method signature for method "
          + methodSignature.getName(), e);
      return "N/A";
    } catch (NoSuchMethodException e) {
      LOCATION.traceThrowableT(500, "Exception while obtaining business method signature for method "
          + methodSignature.getName(), e);
      return "N/A";
    }

    return (new MethodSignature(method)).toString();
  }

  /**
   * Same public-method lookup as obtainBusinessMethodSignatureFromBean, but it returns the Method
   * itself and null on failure, which callers receive unchecked.
   */
  public static Method obtainMethodFromBean(Class<?> beanClass, MethodSignature methodSignature) {

    Method method = null;
    try {
      method = beanClass.getMethod(methodSignature.getName(), methodSignature.getParameterClasses());
    } catch (SecurityException e) {
      LOCATION.traceThrowableT(500, "Exception while obtaining business method "
          + methodSignature.getName(), e);
      return null;
    } catch (NoSuchMethodException e) {
      LOCATION.traceThrowableT(500, "Exception while obtaining business method "
          + methodSignature.getName(), e);
      return null;
    }
    return method;
  }

  /**
   * Traces the missing class and rethrows it unchecked, so every caller aborts instead of skipping
   * the class.
   */
  public static Class<?> loadApplicationClass(ClassLoader classLoader, String className) {
    try {
      return classLoader.loadClass(className);
    } catch (ClassNotFoundException e) {
      LOCATION.traceThrowableT(500, "Exception while obtaining administration info. Cannot load class with name "
          + className, e);
      throw new RuntimeException(e);
    }
  }

  /**
   * For each interface, getMethods yields all of its public methods, inherited ones included; each
   * is matched by name and parameter types to the bean class method, and the descriptor stores
   * that bean method, its signature and the interface type. For example, if interfaces A and B
   * both declare foo(int) and their descriptors compare equal, the entry for foo(int) ends up with
   * the list [A, B].
   */
  private static void processBusinessMethodsFromInterfaces(Map<MethodDescriptor, Collection<String>> businessMethodsDescriptorsToInterfacesMap,
                                                           Set<String> interfaces, ClassLoader applicationClassLoader, Class<?> beanClass, boolean isLocal) {

    Iterator<String> iterator = interfaces.iterator();
    while (iterator.hasNext()) {
      String interfaceName = iterator.next();
      Class<?> interfaceClass = loadApplicationClass(applicationClassLoader, interfaceName);
      Method[] interfaceMethods = interfaceClass.getMethods();

      for (int i = 0; i < interfaceMethods.length; i++) {
        MethodDescriptor methodDescriptor = new MethodDescriptor();
        MethodSignature methodSignatureFromInterface = new MethodSignature(interfaceMethods[i]);
        Method methodFromBean = obtainMethodFromBean(beanClass, methodSignatureFromInterface);

        methodDescriptor.setMethod(methodFromBean);
        methodDescriptor.setMethodSignature(new MethodSignature(methodFromBean));
        if (isLocal) {
          methodDescriptor.setIntfType(InterfaceType.Local);
        } else {
          methodDescriptor.setIntfType(InterfaceType.Remote);
        }		  ArrayList<String> methodInterfaces = null;
		  // The first occurrence of a descriptor creates and stores its list; later occurrences
		  // append to that same list.
		  if (!businessMethodsDescriptorsToInterfacesMap.containsKey(methodDescriptor)) {
          methodInterfaces = new ArrayList<String>(); 
          businessMethodsDescriptorsToInterfacesMap.put(methodDescriptor, methodInterfaces);
        } else {
          methodInterfaces = (ArrayList<String>) businessMethodsDescriptorsToInterfacesMap.get(methodDescriptor);
        }
        methodInterfaces.add(interfaceName);
      }
    }

  }

  /**
   * Walks the interceptor chain in the order given by InterceptableUtils for the bean method,
   * reporting each interceptor's class name and the signature of its around-invoke method, or
   * "N/A" when it has none or the reflective lookup fails.
   */
  private static SAP_ITSAMJ2eeInterceptorSettings[] obtainInterceptorInfoForBusinessMethod(Bean bean, MethodDescriptor methodDescriptor,
                                                                                            ClassLoader applicationClassLoader) {

    ArrayList<SAP_ITSAMJ2eeInterceptorSettings> settings = new ArrayList<SAP_ITSAMJ2eeInterceptorSettings>();

    List<Interceptor> interceptorChain = InterceptableUtils.getInterceptorsOrder(bean, methodDescriptor.getMethod());
    Iterator<Interceptor> iterator = interceptorChain.iterator();
    while (iterator.hasNext()) {
      Interceptor interceptor = iterator.next();

      SAP_ITSAMJ2eeInterceptorSettings interceptorSettings = new SAP_ITSAMJ2eeInterceptorSettings();
      interceptorSettings.setFullyQualifiedClassName(interceptor.getClassName());

      String aroundInvokeMethodSignature = "N/A";
      com.sap.engine.services.ejb3.model.Method aroundInvokeMethod = interceptor.getMethod(InterceptorType.AROUNDINVOKE);
      if (aroundInvokeMethod != null) {
        // The interceptor class is loaded only when an around-invoke method is declared; if it
        // cannot be loaded, loadApplicationClass throws RuntimeException.
        Class<?> interceptorClass = loadApplicationClass(applicationClassLoader, interceptor.getClassName());
        try {
          // The lookup assumes the around-invoke method is public and takes a single
          // InvocationContext; any other shape is traced and left as "N/A".
          Method aroundInvokeReflectMethod = interceptorClass.getMethod(aroundInvokeMethod.getMethodName(), new Class[]{InvocationContext.class});
          aroundInvokeMethodSignature = new MethodSignature(aroundInvokeReflectMethod).toString();
        } catch (SecurityException e) {
          LOCATION.traceThrowableT(500, "Exception while obtaining interceptor info for business method " +
              methodDescriptor.getMethod().getName(), e);
        } catch (NoSuchMethodException e) {
          LOCATION.traceThrowableT(500, "Exception while obtaining interceptor info for business method " +
              methodDescriptor.getMethod().getName(), e);
        }
      }

      interceptorSettings.setAroundInvokeMethodSignature(aroundInvokeMethodSignature);

      settings.add(interceptorSettings);
    }

    return settings.toArray(new SAP_ITSAMJ2eeInterceptorSettings[settings.size()]);
  }

}
