/*
 * A permission whose name and actions play no part in any decision: any HomeHandlePermission
 * implies any other, and all instances are equal and share the class hash code. The nested
 * collection follows the same rule, keeping no entries and implying every HomeHandlePermission.
 * Both implies methods print a line to standard output on each check.
 */
package com.sap.engine.lib.security;

import java.io.Serializable;
import java.security.Permission;
import java.security.PermissionCollection;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Permission being used to protect Java EE component Home and
 * Handle operations.
 */
public final class HomeHandlePermission extends Permission implements Serializable 
{
    public HomeHandlePermission() {
        super("");
    }

    HomeHandlePermission(String name) {
        super(name);
    }
    
    /**
     * The actions argument is dropped; getActions reports an empty string for every instance.
     */
    HomeHandlePermission(String name, String actions) {
        super(name);
    }
    
    /**
     * The name is not compared, so an instance built with one name implies one built with any
     * other.
     */
    public boolean implies(Permission p) {
		
        if (p instanceof HomeHandlePermission) {
            System.out.println("IMPLIES");
            return true;
        } else {
            System.out.println("NOT IMPLIES");
            return false;
        }
      }

      public boolean equals(Object obj) {
        // Instances of this class are all equal, so they all share one hash code.
        return (obj == this) ||
               (obj != null && obj.getClass() == getClass());
      }
      public int hashCode() {
        return getClass().hashCode();
      }
  
      public String getActions() {
        return "";
      }
  
      /**
       * Each call builds a fresh collection; no state is shared between them.
       */
      public PermissionCollection getPermissionCollection() {
        return new HomeHandlePermissionCollection();
      }

      private class HomeHandlePermissionCollection extends PermissionCollection {
        /**
         * Only the type is checked; nothing is stored, because implies needs no entries.
         */
        public void add(Permission p) {
          if (!(p instanceof HomeHandlePermission)) {
            throw new IllegalArgumentException("Argument is not of type HomeHandlePermission");
          }
        }
  
        public boolean implies(Permission p) {
          if (p instanceof HomeHandlePermission) {
            System.out.println("IMPLIES");
            return true;
          } else {
            System.out.println("NOT IMPLIES");
            return false;
          }
        }
  
        public Enumeration elements() {
          return new Enumeration()
          {
            public boolean hasMoreElements() {return false;}
            public Object nextElement() {throw new NoSuchElementException("Enumeration is empty");}
          };
        }
      }
}
