package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.services.deploy.ear.common.CloneUtils;
import com.sap.engine.services.deploy.ear.common.MethodEntry;

import java.io.Serializable;
import java.lang.reflect.Method;

/**
 * A class used to persist information for acces control definition on a method.
 *
 */
public class AccessControls implements Serializable, Cloneable {

  private MethodEntry method = null;
  private String[] securityRoleNames = null;
  private boolean unchecked = false;
  private String description = null;
  /**
   * Integer.MIN_VALUE marks an id not yet assigned.
   */
  private int pid = Integer.MIN_VALUE;

  /**
   * Default constructor. Initializes fields with default values.
   */
  public AccessControls(){
  }

  /**
   * Constructor for access controls restricted to the given security roles.
   */
  public AccessControls(String description, String[] roleNames,
      MethodEntry methodEntr) {
    this.description = description;
    method = methodEntr;
    securityRoleNames = roleNames;
    unchecked = false;
  }

  /**
   * Constructor for unchecked access controls.
   */
  public AccessControls(String description, MethodEntry methodEntr) {
    this.description = description;
    method = methodEntr;
    unchecked = true;
  }

  /** Adds new security role names to the existing ones */
  public void addSecurityRoles(String[] newRoleNames) {
    if (securityRoleNames == null) {
      securityRoleNames = newRoleNames;
    } else {
      String[] temp = new String[newRoleNames.length
          + securityRoleNames.length];
      System.arraycopy(securityRoleNames, 0, temp, 0, securityRoleNames.length);
      System.arraycopy(newRoleNames, 0, temp, securityRoleNames.length,
          newRoleNames.length);
      securityRoleNames = temp;
    }
  }

  /** Returns entry about the method */
  public MethodEntry getMethod() {
    return method;
  }

  /**
   * Sets information about the method.
   */
  public void setMethod(MethodEntry me) {
    this.method = me;
  }

  /** Returns true if the method is unchecked */
  public boolean getUnchecked() {
    return unchecked;
  }

  /** Sets this to unchecked or not */
  public void setUnchecked(boolean unchecked) {
    this.unchecked = unchecked;
  }

  /** Returns the description */
  public String getDescription() {
    return description;
  }

  /** Sets the description */
  public void setDescription(String descr) {
    this.description = descr;
  }

  /**
   * Returns the ID of the descriptor.
   */
  public int getPid() {
    return pid;
  }
  
  /**
   * Sets the ID of the descriptor.
   */
  public void setPid(int pid) {
    this.pid = pid;
  }

  /** Returns the method name */
  public String getMethodName() {
    return method.getMethodName();
  }

  /** Returns the parameter types of the method */
  public String[] getParametersType() {
    return method.getParameters();
  }

  /** Returns all security role names that can access the method */
  public String[] getSecurityRoleNames() {
    return securityRoleNames;
  }

  /** Sets the security role names that can access the method */
  public void setSecurityRoleNames(String[] srn) {
    this.securityRoleNames = srn;
  }

  /**
   * Requires the same EJB name, then the same interface, method name and parameter type list.
   */
  public boolean isCompatible(MethodEntry mEntry) {
    if ((mEntry == null) || (method == null)) {
      return false;
    }
    if (!mEntry.getEjbName().equals(method.getEjbName())) {
      return false;
    }
    return compare(mEntry.getMethodName(), mEntry.getMethodInterface(),
        mEntry.getParameters());

  }

  /**
   * Parameter types are compared by Class.getName(), so array parameters use JVM-style names such
   * as "[Ljava.lang.String;".
   */
  public boolean isCompatible(Method chMethod, String interfaceName) {
    if ((chMethod == null) || (method == null)) {
      return false;
    }
    Class[] par2 = chMethod.getParameterTypes();

    String[] params = new String[par2.length];
    for (int i = 0; i < par2.length; i++) {
      params[i] = par2[i].getName();
    }
    return compare(chMethod.getName(), interfaceName, params);
  }

  /**
   * A null interface name matches only an entry that also has no interface; otherwise the names
   * must be equal. Parameters must match in count and order.
   */
  private boolean compare(String name, String intfName, String[] params) {
    String[] par1 = method.getParameters();

    if (intfName == null){
      if(method.getMethodInterface() != null){
        return false;
      }
    } else if (!intfName.equals(method.getMethodInterface())) {
      return false;
    }
    if (!name.equals(method.getMethodName())) {
      return false;
    }
    if (par1.length != params.length) {
      return false;
    }
    for (int i = 0; i < par1.length; i++) {
      if (!params[i].equals(par1[i])) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Strings, method entry and role array are copied so the clone can be changed independently.
   */
  public Object clone(){
    AccessControls clonning = new AccessControls();
    clonning.setDescription(this.description == null ? null : new String(this.description));
    clonning.setMethod(this.method == null ? null : (MethodEntry)this.method.clone());
    clonning.setPid(this.pid);
    clonning.setSecurityRoleNames(CloneUtils.cloneStringArray(this.securityRoleNames));
    clonning.setUnchecked(this.unchecked);
    
    return clonning;
  }

}
