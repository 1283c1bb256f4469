/*
 * Verifies a bean's local home interface: it must extend javax.ejb.EJBLocalHome and be public, and
 * none of its methods may declare RemoteException or a subclass. Each problem adds one message to
 * the results Vector. A null interface yields no messages.
 */
package com.sap.engine.services.ejb.deploy.verifier;

import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

public class LocalHomeInterfaceCheck {

  public static void check(DeploymentDescriptor descr, Class locIntfClass, Vector results) {
    if (locIntfClass == null) {
      return;
    }

    String ejbName = descr.getEjbName();

    /*
     * Does not extend the javax.ejb.EJBLocalHome interface.
     */
    if (!(ejbLocalHomeClass == null ? (ejbLocalHomeClass = classForName("javax.ejb.EJBLocalHome")) : ejbLocalHomeClass).isAssignableFrom(locIntfClass)) {
      results.add("Bean " + ejbName + ": Local home interface must extend the javax.ejb.EJBLocalHome interface.");
    }

    /*
     * The interface is not defined as public.
     */
    if (!Modifier.isPublic(locIntfClass.getModifiers())) {
      results.add("Bean " + ejbName + ": Local home interface " + locIntfClass.getName() + " is not defined as public. " +
          "All enterprise beans local home interfaces must be defined as public.");
    }

    /*
     * Exceptions of local home interface.
     */
    Method[] homeMethods = locIntfClass.getMethods();
    // getMethods returns all public methods, inherited ones included, so methods from
    // superinterfaces are checked too, and each offending method adds its own message.
    for (int i=0; i<homeMethods.length; i++) {
      if (CheckUtils.isRemoteExceptionOrSubclass(homeMethods[i].getExceptionTypes())) {
        results.add("Bean " + ejbName + ": Method " + homeMethods[i].getName() + " in the local home interface " +
         "throws java.rmi.RemoteException or a subclass of it. The throws clause" +
         " of any method in the local home interface must not include the java.rmi.RemoteException.");
      }
    }

  }
  //End of check(DeploymentDescriptor descr, Class locIntfClass, Vector results)

  // cached class references ------------------------------------------------------------------

  static Class ejbLocalHomeClass;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      // Once the EJBLocalHome lookup succeeds it is cached in ejbLocalHomeClass. A missing class
      // is thrown out of check as NoClassDefFoundError instead of being recorded as a message.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
