/*
 * Verifies a bean's remote home interface: it must extend javax.ejb.EJBHome, be public, and pass
 * RmiIiopUtils.isValidRmiIIOPInterface. Each failure adds one message to the results Vector, and a
 * null interface produces none.
 */
package com.sap.engine.services.ejb.deploy.verifier;

import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;

import java.lang.reflect.Modifier;
import java.util.Vector;

public class RemoteHomeInterfaceCheck {

  public static void check(DeploymentDescriptor descr, Class intfClass, Vector results) {
    if (intfClass == null) {
      return;
    }

    String ejbName = descr.getEjbName();

    /*
     * Does not extend the javax.ejb.EJBHome interface.
     */
    if (!(ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass).isAssignableFrom(intfClass)) {
      // All three checks run even when an earlier one fails, so a non-public interface that does
      // not extend EJBHome gives two or three messages.
      results.add("Bean " + ejbName + ": Remote home interface must extend the javax.ejb.EJBHome interface.");
    }

    /*
     * Interface is not defined as Public.
     */
    if (!Modifier.isPublic(intfClass.getModifiers())) {
      results.add("Bean " + ejbName + ": Remote home interface " + intfClass.getName() + " is not defined as public. " +
          "All enterprise beans remote home interfaces must be defined as public.");
    }

    /*
     * Not correct RMI-IIOP interface.
     */
    if (!RmiIiopUtils.isValidRmiIIOPInterface(intfClass)) {
      results.add("Bean " + ejbName + ": Remote home interface " + intfClass.getName() + " must be a valid RMI-IIOP remote interface.");
    }

  }
  //End of check(DeploymentDescriptor descr, Class intfClass, Vector results)

  // cached class references ------------------------------------------------------------------

  static Class ejbHomeClass;

  /**
   * Loads EJBHome on the first check call and keeps it in ejbHomeClass. A missing class becomes
   * NoClassDefFoundError, thrown out of check instead of recorded as a message.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
