/*
 * Checks one business method, taken either from a component interface or from the bean class, and
 * adds messages to the caller's Vector. The beanMethod flag selects the bean-class rules: public,
 * not static, not final, plus a note on RemoteException. The remote flag selects the exception
 * rule. A remote interface method must declare RemoteException or a supertype of it, and any local
 * method must not declare RemoteException or a subclass.
 */
package com.sap.engine.services.ejb.deploy.verifier;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

public class BusinessMethodCheck {

  public static void check(String beanName, Method method, boolean remote, boolean beanMethod, Vector errors) {
    String warningInBean = "Warning in bean " + beanName + ": ";
    String errorInBean = "Error in bean " + beanName + ": ";

    Class[] exceptions = method.getExceptionTypes();
    // True when some declared exception is RemoteException or one of its supertypes, so a method
    // declaring java.io.IOException or Exception counts as declaring it.
    boolean throwsRemoteExceptionOrSuperclass = CheckUtils.isValidRemoteException(exceptions);
    // True when some declared exception is RemoteException or a subclass of it, which is the
    // opposite direction of the test above.
    boolean throwsRemoteExceptionOrSubclass = CheckUtils.isRemoteExceptionOrSubclass(exceptions);

    /*
     * Access rights check - the business method should be public
     * and not be final or static
     */
    int modifiers = method.getModifiers();
    if (beanMethod) {
      if (throwsRemoteExceptionOrSubclass) {
        errors.add(warningInBean + "Compatibility Note: Business method " + method.getName() + " throws java.rmi.RemoteException. " +
         "EJB 1.0 allowed the business methods to throw the java.rmi.RemoteException to indicate " +
         "a non-application exception. This practice was deprecated in EJB 1.1 - an EJB 1.1 " +
         "or EJB 2.0 compliant enterprise bean should throw the javax.ejb.EJBException or another " +
         "RuntimeException to indicate non-application exceptions to the Container.");
      }
      if (!Modifier.isPublic(modifiers)) {
        errors.add(errorInBean + "The business method " + method.getName() + " is not declared as public. " +
          "Business methods must be declared as public. EJB Specification 7.10.4 and 10.6.8.");
      }
      if (Modifier.isStatic(modifiers)) {
        errors.add(errorInBean + "The business method " + method.getName() + " is declared as static. " +
          "Business methods cannot be declared as static. EJB Specification 7.10.4 and 10.6.8.");
      }
      if (Modifier.isFinal(modifiers)) {
        errors.add(errorInBean + "The business method " + method.getName() + " is declared as final. " +
          "Business methods cannot be declared as final. EJB Specification 7.10.4 and 10.6.8.");
      }
    }

    /*
     * Exceptions
     */
    if (remote) {
      // For a remote bean, bean class methods get no exception check here; only the interface
      // method must declare RemoteException.
      if (!beanMethod) {
        if (!throwsRemoteExceptionOrSuperclass) {
          errors.add(errorInBean + "The business method " + method.getName() +
            " does not throw java.rmi.RemoteException. Business methods of the remote interface must throw java.rmi.RemoteException.");
        }
      }
    } else {
      // In the local case this applies to interface and bean methods alike. A bean method throwing
      // RemoteException therefore gets both the compatibility note above and this error.
      if (throwsRemoteExceptionOrSubclass) {
        errors.add(errorInBean + "The business method " + method.getName() + " in the local interface throws " +
          "java.rmi.RemoteException or a subclass of it. The throws clause of any method " +
          "in the local interface must not include the java.rmi.RemoteException.");
      }
    }

  }
  //End of check(String beanName, Method method, boolean remote, boolean beanMethod, Vector errors)

}
