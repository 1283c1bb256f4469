/*
 * Validates one retriable method declaration of a session bean. execute adds an error if the bean
 * is stateful, then checks that the method exists in the bean class. It then range-checks max
 * attempts, the interval and their product, and finally tries to load each retry-on exception
 * class. Every message is keyed by the runtime class name of the retriable object. Each check runs
 * whatever the earlier ones found, so one declaration can produce several errors.
 */
package com.sap.engine.services.ejb3.model.verification.session;

import com.sap.engine.services.ejb3.model.Method;
import com.sap.engine.services.ejb3.model.RetriableMethod;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.StatefulBean;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.verification.CheckVersion;
import com.sap.engine.services.ejb3.model.verification.ModelCheck;
import com.sap.engine.services.ejb3.model.verification.ModelTraverserListenerVerificationImpl;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.MethodInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RetriableMethodCheck
    extends ModelCheck
{
  /**
   * The declaration under test; it is set in the constructor together with the owning session
   * bean.
   */
  RetriableMethod retriable;
  SessionBean session;
  private static final Set<CheckVersion> VERSIONS = Collections.unmodifiableSet(new HashSet<CheckVersion>(
      Arrays.<CheckVersion>asList(new CheckVersion[] { CheckVersion.JEE_5_0 })));
  
  public RetriableMethodCheck(ModelTraverserListenerVerificationImpl _verifier, RetriableMethod retriable, SessionBean sessionBean)
  {
    super(_verifier);
    this.retriable = retriable;
    this.session = sessionBean;
  }
  
  public void execute(List<String> warnings)
    throws ModelException
  {
    // A stateful bean gets this error, but execution continues so the remaining problems are
    // reported too.
    if ((this.session instanceof StatefulBean)) {
      addError(this.retriable.getClass().getName(), "ASJ.ejb.004135", "Stateful EJB {0} declares retriable method {1}. Retry of stateful session bean' business methods is not supported. ", new Object[] { this.session.getBeanName(), this.retriable.getMethod().getMethodName() });
    }
    // Null parameters mean the declaration names every overload, so only the method name is
    // matched; otherwise the exact signature must exist.
    if (this.retriable.getMethod().getMethodParams() == null) {
      checkOverloadedRetriableMethodExistence();
    } else {
      checkRetriableMethodExistence();
    }
    Integer maxAttemptsInt = this.retriable.getMaxAttempts();
    // A null value skips the range check; for example, 0 and 101 are rejected while 1 and 100
    // pass.
    if ((maxAttemptsInt != null) && ((maxAttemptsInt.intValue() > 100) || (maxAttemptsInt.intValue() < 1))) {
      addError(this.retriable.getClass().getName(), "ASJ.ejb.004133", "EJB {0} defines retriable method {1} with incorrect number of max attempts for retry: '{2}'. Allowed values are integers between 1 and 100.", new Object[] { this.session.getBeanName(), this.retriable.getMethod().getMethodName(), maxAttemptsInt });
    }
    Integer intervalInteger = this.retriable.getInterval();
    // Zero is accepted; only negative intervals are errors.
    if ((intervalInteger != null) && (intervalInteger.intValue() < 0)) {
      addError(this.retriable.getClass().getName(), "ASJ.ejb.004134", "EJB {0} defines retriable method {1} with incorrect interval size for retry: '{2}'. Allowed values are non-negative integer numbers in milliseconds.", new Object[] { this.session.getBeanName(), this.retriable.getMethod().getMethodName(), intervalInteger });
    }
    // Limits total retry wait to 10000 ms, e.g. 100 attempts with a 100 ms interval gives exactly
    // 10000 and passes, 101 ms fails. The product is computed as long, so it cannot overflow even
    // when the earlier checks did not pass.
    if ((maxAttemptsInt != null) && (intervalInteger != null) && ((long) maxAttemptsInt.intValue() * intervalInteger.intValue() > 10000L)) {
      addError(this.retriable.getClass().getName(), "ASJ.ejb.004142", "EJB {0} defines retriable method {1} with incorrect number of max attempts '{2}' and interval for retry: '{3}'. Allowed values for the product of their product must not exceed 10000(in miliseconds).", new Object[] { this.session.getBeanName(), this.retriable.getMethod().getMethodName(), maxAttemptsInt, intervalInteger });
    }
    // A null retry-on list skips the exception checks entirely.
    if (this.retriable.getRetryOnExceptions() != null)
    {
      Iterator<String> exceptions = this.retriable.getRetryOnExceptions().iterator();
      while (exceptions.hasNext())
      {
        String exception = exceptions.next();
        
        // Each name is loaded with the class loader of the SessionBean implementation class.
        ClassLoader loader = this.session.getClass().getClassLoader();
        try
        {
          Class excClass = loader.loadClass(exception);
          // The class must be Exception or a subclass, so a name that loads as java.lang.Error or
          // java.lang.Throwable is rejected.
          if (!Exception.class.isAssignableFrom(excClass)) {
            addError(this.retriable.getClass().getName(), "ASJ.ejb.004131", "EJB {0} defines retriable method {1} with incorrect retry on exception '{2}'. Only exceptions assignable from java.lang.Exception with fully qualified names are allowed for tag <retry-on>.", new Object[] { this.session.getBeanName(), this.retriable.getMethod().getMethodName(), exception });
          }
        }

        catch (Exception e)
        {
          // Any failure to load the class lands here; names under java. or javax. get no warning,
          // and all other names get one.
          if ((!exception.startsWith("java.")) && (!exception.startsWith("javax."))) {
            addWarning(this.retriable.getClass().getName(), "ASJ.ejb.004132", "EJB {0} defines retriable method {1} with incorrect retry on exception '{2}' which class can not be loaded.", new Object[] { this.session.getBeanName(), this.retriable.getMethod().getMethodName(), exception });
          }
        }
      }
    }
  }
  
  /**
   * Needs the declaration to have a non-null parameter list. A method matches only if its name and
   * its parameter type names, in the same order, equal the declared ones, since List.equals
   * compares element by element.
   */
  private void checkRetriableMethodExistence()
  {
    ClassInfo beanClass = getClassInfo(this.session.getBeanClass());
    

    MethodInfo[] methods = getMethods(beanClass);
    

    Method retriableMethod = this.retriable.getMethod();
    boolean isMethodInBeanClass = false;
    for (MethodInfo method : methods)
    {
      // The parameter array is wrapped as a List so List.equals can compare it with the declared
      // parameters.
      List<String> methodParamsList = Arrays.asList(method.getParameters());
      if ((method.getName().equals(retriableMethod.getMethodName())) && (methodParamsList.equals(retriableMethod.getMethodParams())))
      {
        isMethodInBeanClass = true;
        break;
      }
    }
    if (!isMethodInBeanClass) {
      addError(this.retriable.getClass().getName(), "ASJ.ejb.004139", "EJB {0} defines retriable method '{1}' with parameters '{2}' which does not exist in the bean class. ", new Object[] { this.session.getBeanName(), this.retriable.getMethod().getMethodName(), this.retriable.getMethod().getMethodParams() });
    }
  }
  
  /**
   * Used when no parameters are declared; any method in the bean class with the declared name,
   * whatever its parameters, satisfies the check.
   */
  private void checkOverloadedRetriableMethodExistence()
  {
    ClassInfo beanClass = getClassInfo(this.session.getBeanClass());
    MethodInfo[] methods = getMethods(beanClass);
    Method retriableMethod = this.retriable.getMethod();
    boolean isMethodInBeanClass = false;
    for (MethodInfo method : methods) {
      if (method.getName().equals(retriableMethod.getMethodName()))
      {
        isMethodInBeanClass = true;
        break;
      }
    }
    if (!isMethodInBeanClass) {
      // The error names only the method, because no parameter list was declared.
      addError(this.retriable.getClass().getName(), "ASJ.ejb.004140", "EJB {0} defines retriable method(s) with name '{1}' which do not exist in the bean class. ", new Object[] { this.session.getBeanName(), this.retriable.getMethod().getMethodName() });
    }
  }
  
  public Set<CheckVersion> supportedVersions()
  {
    return VERSIONS;
  }
}
