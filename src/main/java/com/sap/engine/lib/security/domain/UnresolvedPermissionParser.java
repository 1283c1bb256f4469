/*
 * Run as a privileged action, this looks up the declared name and actions fields of
 * java.security.UnresolvedPermission, makes both accessible and returns them as a two-element
 * Field array. A caught Exception is returned instead of thrown, so callers must check the type of
 * the result.
 */
package com.sap.engine.lib.security.domain;

import java.lang.reflect.Field;
import java.security.PrivilegedAction;

class UnresolvedPermissionParser implements PrivilegedAction 
{

  /**
   * Loaded on first use and then reused by both field lookups.
   */
  static Class unresolvedPermissionClass = null;

  public Object run()
  {
    Field[] f;
    try
    {
      f = new Field[]
        {
//a java security manager disables this
          (unresolvedPermissionClass == null ? unresolvedPermissionClass = loadClass("java.security.UnresolvedPermission") : unresolvedPermissionClass).getDeclaredField("name"),
          (unresolvedPermissionClass == null ? unresolvedPermissionClass = loadClass("java.security.UnresolvedPermission") : unresolvedPermissionClass).getDeclaredField("actions")
        };
      f[0].setAccessible(true);
      f[1].setAccessible(true);
      return f;

    }
    catch (Exception e)
    {
      return e;
    }
  }
  
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException cnfe)
        {
        	// Turning the checked exception into an Error lets loadClass sit inside the
        	// conditional expression; the Error is not caught by run's catch of Exception.
        	throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
