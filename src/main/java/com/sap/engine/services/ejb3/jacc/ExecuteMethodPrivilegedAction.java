/*
 * Wraps a reflective bean method call so it can run through Subject.doAs. run rethrows an Error as
 * is and casts any other throwable to Exception; doAs then wraps that exception in
 * PrivilegedActionException.
 */
package com.sap.engine.services.ejb3.jacc;

import com.sap.engine.services.ejb3.util.BeanMethods;

import java.lang.reflect.Method;
import java.security.PrivilegedExceptionAction;

class ExecuteMethodPrivilegedAction implements PrivilegedExceptionAction {
  
  private Object o;
  private Method m;
  private Object[] args;

  ExecuteMethodPrivilegedAction(Object _o, Method _m, Object [] _args) {
    
    o = _o;
    
    m = _m;
    
    args = _args;
    
  }

    public Object run() throws Exception {
    
      try {
        return BeanMethods.executeReflectMethod(o, m, args);
      }
      catch (Throwable t) {
        if (t instanceof  Error) throw (Error) t;
        else throw (Exception) t;
      }
  }

}
