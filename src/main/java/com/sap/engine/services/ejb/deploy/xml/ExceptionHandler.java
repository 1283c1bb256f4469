/*
 * Reduces an array of exception classes to application exceptions and reorders them.
 * sortExceptions filters into a new array and then rearranges that array in place, leaving the
 * input untouched. The two static Class fields are filled by loadClass on first use and reused
 * afterwards.
 */
package com.sap.engine.services.ejb.deploy.xml;

import com.sap.engine.services.ejb.EJBResourceAccessor;

import java.util.Vector;

public class ExceptionHandler {

  static Class runtimeExceptionClass = null;
  static Class remoteExceptionClass = null;

  public static Class[] sortExceptions(Class[] exceps) {
    Class[] newExceps = excludeNonApplicationExceptions(exceps);
      
    sortApplicationExceptions(newExceps);

    return newExceps;
  }

  /**
   * Exclude non application exceptions.
   */
  private static Class[] excludeNonApplicationExceptions(Class[] exceps) {
    Vector newExceps = new Vector();

    // A class is kept only if it is neither a RuntimeException nor a RemoteException subtype and
    // is not java.lang.Exception itself, which is matched by name and only traced.
    for (int i = 0; i < exceps.length; i++)
      if (! ( runtimeExceptionClass == null ? runtimeExceptionClass = loadClass("java.lang.RuntimeException") : runtimeExceptionClass).isAssignableFrom(exceps[i])) {
        if (! ( remoteExceptionClass == null ? remoteExceptionClass = loadClass("java.rmi.RemoteException") : remoteExceptionClass).isAssignableFrom(exceps[i])) {
          if (exceps[i].getName().equals("java.lang.Exception")) {
	    EJBResourceAccessor.location.infoT("java.lang.Exception is ignored from Application Exceptions!");
	  } else {
	    newExceps.add(exceps[i]);
	  }  
	}
      }	

    return (Class[]) newExceps.toArray(new Class[newExceps.size()]);
  }

  /**
   * Orders the application exceptions in place so that subclasses
   * come before their superclasses, using a selection sort.
   */
  private static void sortApplicationExceptions(Class[] exceps) {
    for (int i = 0; i < exceps.length - 1; i++) {
      Class minEl = exceps[i];
      int minIndex = i;
      // minEl moves to any later class it is assignable from, that is a subclass; e.g. for
      // [IOException, FileNotFoundException], i=0 picks FileNotFoundException and the two swap.
      for (int j = i + 1; j < exceps.length; j++) {
        if (minEl.isAssignableFrom(exceps[j])) {
          minEl = exceps[j];
          minIndex = j;
        } 
      }

      exceps[minIndex] = exceps[i];
      exceps[i] = minEl;      
    }
  } 

  static Class loadClass(String className){
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException cnfe){
           throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
        }
    }
      
}
