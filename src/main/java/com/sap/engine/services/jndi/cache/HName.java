/*
 * Pairs a JNDI Name with a JNDIHandle to form a hash key; reuse refills an instance in place.
 */
package com.sap.engine.services.jndi.cache;

import com.sap.engine.services.jndi.persistent.JNDIHandle;

import java.io.Serializable;

import javax.naming.Name;

public class HName implements Serializable{

  static final long serialVersionUID = -1496209970154456558L;

  protected Name name;
  protected JNDIHandle handle;

  public HName() {
    name = null;
    handle = null;
  }

  public HName(Name name, JNDIHandle handle) {
    this.name = name;
    this.handle = handle;
  }

  public void reuse(Name name, JNDIHandle handle) {
    this.name = name;
    this.handle = handle;
  }

  public Name getName() {
    return name;
  }

  public JNDIHandle getHandle() {
    return handle;
  }

  public JNDIHandle getJNDIHandle() {
    return handle;    
  }

  /**
   * Needs both fields set; name hash 3 and handle hash 7 give (3 << 5) + 7 = 103.
   */
  public int hashCode() {
    return (name.hashCode() << 5) + handle.hashCode();
  }

  /**
   * Names match by equals, handles only by identity.
   */
  public boolean equals(Object hname) {
    return ((HName)hname).name.equals(name) && ((HName)hname).handle == handle;
  }
}
