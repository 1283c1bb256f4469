package com.sap.engine.services.ejb.deploy.verifier;

import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Vector;

public class RemoteInterfaceCheck {

  /**
   * beanClass must not be null when intf is set. Every business method is checked twice: once as a
   * remote interface method, where RemoteException is required, and once on its matching bean
   * method.
   */
  public static void check(DeploymentDescriptor descr, Class intf, Class beanClass, Vector results) {
    if (intf == null) {
      return;
    }

    String beanName = descr.getEjbName();

    /*
     * The interface does not extend the javax.ejb.EJBObject interface.
     */
    if (!(ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass).isAssignableFrom(intf)) {
      results.add("Error in the remote interface " + intf.getName() + " of bean " + beanName + ": the remote interface does not extend javax.ejb.EJBObject. " +
      		 "The remote interfaces must extend javax.ejb.EJBObject.");
    }

    /*
     * The interface is not defined as public.
     */
    if (!Modifier.isPublic(intf.getModifiers())) {
      results.add("Error in the remote interface " + intf.getName() + " of bean " + beanName + ": the remote interface is not defined as public. " +
      		 "All remote interfaces must be defined as public.");
    }

    /*
     * The interface is not valid RMI-IIOP remote interface.
     */
    if (!RmiIiopUtils.isValidRmiIIOPInterface(intf)) {
      results.add("Error in the remote interface " + intf.getName() + " of bean " + beanName + ": the remote interface must be valid RMI-IIOP remote interface.");
    }

    // Unlike the local check, this uses the full getMethods list and relies only on the EJBObject
    // skip below.
    Method[] businessMethods = intf.getMethods();
    Method[] beanMethods = beanClass.getMethods();
    boolean beanClassExposedInRemoteIntf = false;

    for (int i = 0; i<businessMethods.length; i++) {
      // Compared by name, so a same-named class from another loader is also taken as the bean
      // class.
      if (businessMethods[i].getReturnType().getName().equals(beanClass.getName())) {
        beanClassExposedInRemoteIntf = true;
      }

      // there are EJBObject's methods
      if (businessMethods[i].getDeclaringClass().getName().equals("javax.ejb.EJBObject")) {
        continue;
      }

      /*
       * Correctness of business method check - access rights and exceptions.
       */
      BusinessMethodCheck.check(beanName, businessMethods[i], true, false, results);

      boolean businessMethodFound = false;
      for (int j=0; j<beanMethods.length; j++) {
        /*
         * Matching business method in the bean class.
         */
        if (businessMethods[i].getName().equals(beanMethods[j].getName())) {
          Class[] businessMethodParams = businessMethods[i].getParameterTypes();
          Class[] beanMethodParams = beanMethods[j].getParameterTypes();
          // Arrays.equals on Class arrays compares by identity, so the two classes must come from
          // the same loader to match.
          if (Arrays.equals(beanMethodParams, businessMethodParams)) {
            Class[] businessMethodExc = businessMethods[i].getExceptionTypes();
            Class[] beanMethodExc = beanMethods[j].getExceptionTypes();
            if (CheckUtils.areBeanMethodExceptionsSubsetOfInterfaceMethodExceptions(beanMethodExc, businessMethodExc)) {
              Class businessMethodReturn = businessMethods[i].getReturnType();
              Class beanMethodReturn = beanMethods[j].getReturnType();
              // The return type must match exactly; a covariant subtype in the bean is reported as
              // no matching method.
              if (businessMethodReturn.equals(beanMethodReturn)) {
                businessMethodFound = true;

                /*
                 * Correct modifiers and exceptions check for the corresponding bean class method.
                 */
                BusinessMethodCheck.check(beanName, beanMethods[j], true, true, results);
                break;
              }
            }
          }
        }
      }

      /*
       * There is no business method in the bean with the same name, params and return type.
       */
      if (!businessMethodFound) {
        results.add("Error in the remote interface " + intf.getName() + " of bean " + beanName + ": No corresponding business method in the bean class " +
          beanClass.getName() + " was found for method " + businessMethods[i].getName() + ".");
      }
    }

    /*
     * The bean class is exposed.
     */
    if (beanClassExposedInRemoteIntf) {
      results.add("Error in the remote interface " + intf.getName() + " of bean " + beanName + ": Bean class " + beanClass.getName() + " is exposed in its remote interface.");
    }

  }
  //End of check(DeploymentDescriptor descr, Class intf, Class beanClass, Vector results)

  // cached class references ------------------------------------------------------------------

  static Class ejbObjectClass;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
