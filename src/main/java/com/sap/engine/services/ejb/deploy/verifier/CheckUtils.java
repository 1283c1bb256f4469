/*
 * Shared helpers for the verifier checks. They load a class while recording failures as messages,
 * check that the descriptor names component and home interfaces in matching pairs, and test
 * declared exception lists. The CreateException and FinderException tests match exact class names
 * only. The RemoteException and RuntimeException tests use Class objects resolved once with
 * Class.forName and kept in static fields for later calls.
 */
package com.sap.engine.services.ejb.deploy.verifier;

import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class CheckUtils {

  /**
   * Returns null instead of throwing when the class cannot be found, after adding a message that
   * names the bean and the class, so callers must be ready for the null.
   */
  public static Class loadClass(ClassLoader loader, String className, Vector results, String ejbName) {
    try {
      return loader.loadClass(className);
    } catch (ClassNotFoundException cnfe) {
      results.add("Bean " + ejbName + ": Cannot load class " + className + ".");
    }
    return null;
  }

  /*
   * Checks if no 'extra' interfaces are defined and the necessary ones are defined.
   */
  public static void checkInterfacesExistence(DeploymentDescriptor entDescr, Vector results, String ejbName) {
    // Each home/component pair is checked in both directions. A descriptor with only a local
    // interface gives one message, and one with no interfaces at all gives only the final message.
    if (entDescr.getLocalInterface() != null &&
        entDescr.getLocalHomeInterface() == null) {
     results.add("Bean " + ejbName + ": Local interface is found, but local home interface is missing.");
    }
    if (entDescr.getLocalInterface() == null &&
        entDescr.getLocalHomeInterface() != null) {
      results.add("Bean " + ejbName + ": Local home interface is found, but local interface is missing.");
    }
    if (entDescr.getRemoteInterface() != null &&
        entDescr.getRemoteHomeInterface() == null) {
      results.add("Bean " + ejbName + ": Remote interface is found, but remote home interface is missing.");
    }
    if (entDescr.getRemoteInterface() == null &&
        entDescr.getRemoteHomeInterface() != null) {
      results.add("Bean " + ejbName + ": Remote home interface is found, but remote interface is missing.");
    }
    if (entDescr.getRemoteInterface() == null &&
        entDescr.getRemoteHomeInterface() == null &&
        entDescr.getLocalInterface() == null &&
        entDescr.getLocalHomeInterface() == null) {
      results.add("Bean " + ejbName + ": Cannot find home or component interfaces.");
    }
  }

  public static boolean isValidCreateException(Class[] methodExceptions) {
    boolean throwsCreateException = false;
    for (int k=0; k<methodExceptions.length; k++) {
      // Compares by exact class name, so a subclass of CreateException does not count. The loop
      // keeps going after a match, which does not change the result.
      if (methodExceptions[k].getName().equals("javax.ejb.CreateException")) {
        throwsCreateException = true;
      }
    }
    return throwsCreateException;
  }

  public static boolean isValidFinderException(Class[] methodExceptions) {
    boolean throwsFinderException = false;
    for (int k=0; k<methodExceptions.length; k++) {
      if (methodExceptions[k].getName().equals("javax.ejb.FinderException")) {
        throwsFinderException = true;
      }
    }
    return throwsFinderException;
  }

  public static boolean isValidRemoteException(Class[] methodExceptions) {
    boolean throwsRemoteExceptionOrSuperclass = false;
    for (int k=0; k<methodExceptions.length; k++) {
      if (methodExceptions[k].isAssignableFrom(remoteExceptionClass == null ? (remoteExceptionClass = classForName("java.rmi.RemoteException")) : remoteExceptionClass)) {
        throwsRemoteExceptionOrSuperclass = true;
      }
    }
    return throwsRemoteExceptionOrSuperclass;
  }

  public static boolean isRemoteExceptionOrSubclass(Class[] methodExceptions) {
    boolean throwsRemoteExceptionOrSubclass = false;
    for (int k=0; k<methodExceptions.length; k++) {
      if ((remoteExceptionClass == null ? (remoteExceptionClass = classForName("java.rmi.RemoteException")) : remoteExceptionClass).isAssignableFrom(methodExceptions[k])) {
        throwsRemoteExceptionOrSubclass = true;
      }
    }
    return throwsRemoteExceptionOrSubclass;
  }

  /**
   * Every bean exception must be the same as, or a subclass of, some interface exception, unless
   * it is a RuntimeException subclass. For example, bean FileNotFoundException against interface
   * IOException passes, and bean IllegalStateException passes against any interface list. Bean
   * SQLException against an empty interface list fails, while an empty bean list always passes.
   */
  public static boolean areBeanMethodExceptionsSubsetOfInterfaceMethodExceptions(Class[] beanExceptions, Class[] intfExceptions) {
    // Quick path for arrays holding the same classes in the same order; lists in a different order
    // fall through to the full check.
    if (Arrays.equals(beanExceptions, intfExceptions)) {
      return true;
    }

    List beanList = Arrays.asList(beanExceptions);
    List intfList = Arrays.asList(intfExceptions);

    for (Iterator it = beanList.iterator(); it.hasNext();) {
      Class nextBeanException = (Class) it.next();
      boolean found = false;
      for (int i=0; i<intfList.size(); i++) {
        Class nextIntfException = (Class) intfList.get(i);
        if (nextIntfException.isAssignableFrom(nextBeanException)) {
          found = true;
          break;
        }
      }
      if (!found) {
        // subclasses of RuntimeException thrown by the bean class method need not
        // be declared in the throws clause of the interface method
        if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(nextBeanException)) {
          continue;
        }
        return false;
      }
    }
    return true;
  }

  // cached class references ------------------------------------------------------------------

  static Class remoteExceptionClass;
  /**
   * Both cached references start null and are filled on first use by the conditional expressions
   * above. They are static and unsynchronized, so concurrent first calls may each run the lookup
   * before one assignment remains.
   */
  static Class runtimeExceptionClass;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      // Turns the checked ClassNotFoundException into an Error, so callers need no throws clause
      // and code that catches Exception does not catch the failure.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
