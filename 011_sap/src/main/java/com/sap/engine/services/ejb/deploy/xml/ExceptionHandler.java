/*
 * Filters declared exception classes down to application exceptions, then reorders them so
 * subclasses move ahead of their superclasses. sortExceptions first builds a filtered copy, then
 * sorts that copy in place.
 */
package com.sap.engine.services.ejb.deploy.xml;

import com.sap.engine.services.ejb.EJBResourceAccessor;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Sorts Exceptions and excludes RuntimeExceptions, RemoteExceptions and java.lang.Exception.
 */
public class ExceptionHandler {

  public static Class[] sortExceptions(Class[] exceps) {
    Class[] newExceps = excludeNonApplicationExceptions(exceps);
    sortApplicationExceptions(newExceps);
    return newExceps;
  }

  private static Class[] excludeNonApplicationExceptions(Class[] exceps) {
    Vector newExceps = new Vector();
    for (int i=0; i<exceps.length; i++) {
      if (!RuntimeException.class.isAssignableFrom(exceps[i]) &&
          !RemoteException.class.isAssignableFrom(exceps[i])) {
        // Besides RuntimeException and RemoteException subtypes, only the exact class
        // java.lang.Exception is dropped, with an info log; its subclasses are kept.
        if(exceps[i].getName().equals("java.lang.Exception")){
          EJBResourceAccessor.location.infoT("java.lang.Exception is ignored from Application Exceptions!");
        }else{
          newExceps.add(exceps[i]);
        }
      }
    }
    return (Class[])newExceps.toArray(new Class[newExceps.size()]);
  }

  private static void sortApplicationExceptions(Class[] exceps) {
    for (int i=0; i<exceps.length-1; i++) {
      /* find minimum element */
      Class minEl = exceps[i];
      int minIndex = i;

      for (int j=i+1; j<exceps.length; j++) {
        // A later element that is the same class as, or a subclass of, the current pick replaces
        // it, so [IOException, FileNotFoundException] becomes [FileNotFoundException,
        // IOException].
        if (minEl.isAssignableFrom(exceps[j])) {
          minEl = exceps[j];
          minIndex = j;
        }
      }

      /* swap {index, i} elements */
      exceps[minIndex] = exceps[i];
      exceps[i] = minEl;
    }
  }
}
