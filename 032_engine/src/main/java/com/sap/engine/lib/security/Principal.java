package com.sap.engine.lib.security;

import java.io.Serializable;

/**
 * This is an implementation of the java.security.Principal interface.
 * Since the subject.getPrincipals() returns a java.util.Set it is necessary
 * to implement the equals() method in order to support check for equality
 * by value. This checks will be performed by the Set class.<br>
 * <br>
 * The hash value is calculated during construction time<br>
 * as String.hashCode() of the name.<br>
 * <br>
 * In order for a Principal to be serializable it is necessary for<br>
 * all its members also to be serializable.
 */
public class Principal implements java.security.Principal, Serializable{

  /**
   * Hash is fixed at construction from the name, so the name must not change afterwards.
   */
  private int hashValue = -1;
  private String name = "unknown";

  public Principal(String name) {
    this.name = name;
    // A null name throws NullPointerException here, so every principal has a non-null name.
    this.hashValue = name.hashCode();
  }

  /**
   * Overrides the equals() method from the java.security.Principal
   * Supports check of same classes and name equals
   *
   * @param	alien (Object) The object to compare with
   *
   * @return boolean Result of the comparison.
   */
  public boolean equals(Object alien) {
    // Accepts any Principal subclass by name, so a base object can equal a subclass object that
    // does not equal it back.
    if (alien instanceof Principal) {
      if (name.equals(((Principal)alien).getName())) {
        return true;
      }
    }
    return false;
  }

  /**
   * implementation of the interface method
   *
   * @return String the name of the principal
   */
  public String getName() {
    return name;
  }
  
  /**
   * Returns the hash value of the name, calculated at construction time.<br>
   *
   * @return int the hash value of the object<br>
   *
   */
  public int hashCode(){
    // Subclasses keep this hash, so equal names always give equal hashes.
    return hashValue;
  }

  /**
   * This method returns the String representation of the object
   * (in simplest case the name)
   * <br>
   * @return String The string representation of the object
   *
   */
  public String toString() {
    return name;
  }
} //end of class Pricipal
