package com.sap.engine.services.ejb.deploy.verifier;

import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.util.ClassUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Vector;

public class LocalInterfaceCheck {

  /**
   * beanClass must not be null when localIntf is set, since its methods are read directly.
   */
  public static void check(DeploymentDescriptor descr, Class localIntf, Class beanClass, Vector results) {
    if (localIntf == null) {
      return;
    }

    String errorInLocalInterface = "Error in the local interface " + localIntf.getName() + " of bean " + descr.getEjbName() + ": ";

    /*
     * The local interface does not extend EJBLocalObject.
     */
    if (!(ejbLocalObjectClass == null ? (ejbLocalObjectClass = classForName("javax.ejb.EJBLocalObject")) : ejbLocalObjectClass).isAssignableFrom(localIntf)) {
      results.add(errorInLocalInterface + "It does not extend javax.ejb.EJBLocalObject. The local interfaces must extend " +
        "javax.ejb.EJBLocalObject. EJB Specification 7.10.7 and 10.6.11.");
    }

    /*
     * The local interface is not defined as public.
     */
    if (!Modifier.isPublic(localIntf.getModifiers())) {
      results.add(errorInLocalInterface + "It is not defined as public. All local interfaces must be defined as public.");
    }

    // This list can still hold EJBLocalObject's methods, which are skipped below.
    Method[] businessMethods = ClassUtils.getDifferentMethods(localIntf, localIntf.getMethods());
    Method[] beanMethods = beanClass.getMethods();
    boolean beanClassExposedInLocalIntf = false;

    for (int i = 0; i<businessMethods.length; i++) {
      // Tested before the skip, so an EJBLocalObject method that returns the bean class type also
      // counts.
      if (businessMethods[i].getReturnType().getName().equals(beanClass.getName())) {
        beanClassExposedInLocalIntf = true;
      }

      // there are EJBLocalObject's methods
      if (businessMethods[i].getDeclaringClass().getName().equals("javax.ejb.EJBLocalObject")) {
        continue;
      }

      /*
       * Correctness of business method check - access rights and exceptions.
       */
      BusinessMethodCheck.check(descr.getEjbName(), businessMethods[i], false, false, results);

      // A bean method matches only when name, parameter types and return type are equal and its
      // exceptions fit the interface's. A near miss is reported as missing rather than as a
      // mismatch.
      boolean businessMethodFound = false;
      for (int j=0; j<beanMethods.length; j++) {
        /*
         * Matching business method in the bean class.
         */
        if (businessMethods[i].getName().equals(beanMethods[j].getName())) {
          Class[] businessMethodParams = businessMethods[i].getParameterTypes();
          Class[] beanMethodParams = beanMethods[j].getParameterTypes();
          // Parameter types must be equal in the same order; subtypes do not match.
          if (Arrays.equals(beanMethodParams, businessMethodParams)) {
            Class[] businessMethodExc = businessMethods[i].getExceptionTypes();
            Class[] beanMethodExc = beanMethods[j].getExceptionTypes();
            if (CheckUtils.areBeanMethodExceptionsSubsetOfInterfaceMethodExceptions(beanMethodExc, businessMethodExc)) {
              Class businessMethodReturn = businessMethods[i].getReturnType();
              Class beanMethodReturn = beanMethods[j].getReturnType();
              if (businessMethodReturn.equals(beanMethodReturn)) {
                businessMethodFound = true;

                /*
                 * Correct modifiers and exceptions check for the corresponding bean class method.
                 */
                BusinessMethodCheck.check(descr.getEjbName(), beanMethods[j], false, true, results);
                break;
              }
            }
          }
        }
      }
      /*
       * There is no business method in the entity bean with the same name, parameters and return type.
       */
      if (!businessMethodFound) {
        results.add(errorInLocalInterface + "No corresponding business method in the bean class was found for method " + businessMethods[i].getName() + ".");
      }
    }

    /*
     * The bean class is exposed.
     */
    if (beanClassExposedInLocalIntf) {
      results.add(errorInLocalInterface + "Bean class " + beanClass.getName() + " is exposed in its local interface.");
    }

  }
  //End of check(DeploymentDescriptor descr, Class localIntf, Class beanClass, Vector results)

  // cached class references ------------------------------------------------------------------

  static Class ejbLocalObjectClass;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
