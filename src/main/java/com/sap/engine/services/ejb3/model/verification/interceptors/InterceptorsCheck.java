/*
 * Checks one interceptor model object against EJB 3.0 rules: the class must have a public no-arg
 * constructor, its AroundInvoke method must take exactly one InvocationContext, and its lifecycle
 * callbacks must match the expected signature. Which callback signature is expected depends on
 * whether the object is itself a bean class. Each violation is reported through addError under the
 * interceptor's class name, and the warnings list is not used.
 */
package com.sap.engine.services.ejb3.model.verification.interceptors;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.Interceptor;
import com.sap.engine.services.ejb3.model.InterceptorType;
import com.sap.engine.services.ejb3.model.Method;
import com.sap.engine.services.ejb3.model.verification.CheckVersion;
import com.sap.engine.services.ejb3.model.verification.ModelCheck;
import com.sap.engine.services.ejb3.model.verification.ModelTraverserListenerVerificationImpl;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.ConstructorInfo;

import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InterceptorsCheck extends ModelCheck {

  /**
   * The interceptor whose class and methods are inspected, set once by the constructor.
   */
  Interceptor interceptor;

  /**
   * Only the JEE_5_0 version is declared, so this check is limited to EJB 3.0 style modules.
   */
  private static final Set<CheckVersion> VERSIONS = Collections.unmodifiableSet(new HashSet<CheckVersion>(Arrays.asList(CheckVersion.JEE_5_0)));

  @Override
  public Set<CheckVersion> supportedVersions() {
    return VERSIONS;
  }

  public InterceptorsCheck(ModelTraverserListenerVerificationImpl _verifier, Interceptor interceptor) {
    super(_verifier);
    this.interceptor = interceptor;
  }

  @Override
  public void execute(List<String> warnings) {
    ClassInfo interceptorType = getClassInfo(interceptor.getClassName());

    // An empty parameter-type array selects the no-arg constructor, so a null result means the
    // class declares none.
    ConstructorInfo defaultConstructor = interceptorType.getConstructor(new String[0]);
    // A missing constructor and a non-public one are both reported as error 004115.
    if (defaultConstructor == null || !Modifier.isPublic(defaultConstructor.getModifiers())) {
      addError(interceptor.getClassName(), "ASJ.ejb.004115",
          "Interceptor {0} does not have a public no-arg constructor as specified in EJB 3.0 Simplified API, Chapter 3.4.",
          new Object[ ] {interceptor.getClassName()});
    }
    
    Method interceptorMethod = interceptor.getMethod(InterceptorType.AROUNDINVOKE);
    if (interceptorMethod != null) {
      List<String> methodParams = interceptorMethod.getMethodParams();
      // Parameter types are compared as fully qualified name strings:
      // ["javax.interceptor.InvocationContext"] passes, while [] or ["java.lang.Object"] is
      // reported.
      if (methodParams.size() != 1 || !methodParams.get(0).equals("javax.interceptor.InvocationContext")) {
        addError(
            interceptor.getClassName(),
            "ASJ.ejb.004116",
            "AroundInvoke method {0}({1}) in class {2} does not take javax.interceptor.InvocationContext as input parameter as specified in EJB 3.0 Core Contracts and Requirements, Chapter 12.3.",
            new Object[ ] {interceptorMethod.getMethodName(), methodParams.toString(), interceptor.getClassName()});
      }
    }
    
    // A callback declared on the bean class itself takes no arguments, while one declared on a
    // separate interceptor class receives the InvocationContext, so the two cases are validated
    // differently below.
    boolean interceptorIsBeanClass = (interceptor instanceof Bean);

    //callbacks can be declared in interceptors or in classes if they are bean classes
    HashMap<String, Method> callbacks = new HashMap<String, Method>(4);
    // getMethod can yield null for an absent callback; such entries are stored anyway and skipped
    // inside the loop.
    callbacks.put("PostConstruct", interceptor.getMethod(InterceptorType.POSTCONSTRUCT));
    callbacks.put("PreDestroy", interceptor.getMethod(InterceptorType.PREDESTROY));
    callbacks.put("PostActivate", interceptor.getMethod(InterceptorType.POSTACTIVATE));
    callbacks.put("PrePassivate", interceptor.getMethod(InterceptorType.PREPASSIVATE));
    // HashMap iteration order is unspecified, so errors for several bad callbacks are not reported
    // in insertion order.
    for (String callbackType : callbacks.keySet()) {
      Method callback = callbacks.get(callbackType);
      if (callback == null) {
        continue;
      }
      List<String> params = callback.getMethodParams();
      if (interceptorIsBeanClass ) {
        //the method is declared in a bean class and must not take any parameter 
        if (params != null && params.size() > 0) {
          addError(interceptor.getClassName(),
              "ASJ.ejb.004117",
              "{0} method {1}({2}) in bean class {3} should take no arguments as specified in EJB 3.0 Core Contracts and Requirements, Chapter 12.4.",
              new Object[] {callbackType, callback.getMethodName(), params.toString(), interceptor.getClassName()});
        }
      } else {
        //the method is declared in an interceptor class and must have a single parameter of type InvocationContext
        if (params != null && params.size() == 1 && params.get(0).equals("javax.interceptor.InvocationContext")) {
          // it is OK
        } else {
          // A null list, a list of the wrong size, or a parameter of any other type all lead to
          // error 004118.
          addError(interceptor.getClassName(), "ASJ.ejb.004118", "{0} method {1}({2}) in interceptor class {3} should take javax.interceptor.InvocationContext as single argument as specified in EJB 3.0 Core Contracts and Requirements, Chapter 12.4.", 
              new Object[] {callbackType, callback.getMethodName(), params.toString(), interceptor.getClassName()});
        }
      }
    }
  }
}
