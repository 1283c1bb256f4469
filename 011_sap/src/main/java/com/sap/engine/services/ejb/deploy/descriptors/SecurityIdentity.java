/*
 * Pairs a bean's security-identity element with its engine-specific run-as identity map, either of
 * which may be null, and decides whether the caller's identity is used.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.lib.descriptors.ejb.SecurityIdentityType;
import com.sap.engine.lib.descriptors.ejbj2eeengine.RunAsIdentityMapType;

import java.io.Serializable;

public class SecurityIdentity implements Serializable {

  private SecurityIdentityType securityIdentityType;
  private RunAsIdentityMapType runAsIdentityMap;

  public SecurityIdentity(SecurityIdentityType securityIdentityType, RunAsIdentityMapType runAsIdentityMap) {
    this.securityIdentityType = securityIdentityType;
    this.runAsIdentityMap = runAsIdentityMap;
  }

  /**
   * A missing security-identity element counts as caller identity; otherwise the result is true
   * only when the use-caller-identity choice is set, and an element with no choice selected throws
   * AssertionError.
   */
  public boolean isCallerIdentity() {
    if (securityIdentityType != null) {
      SecurityIdentityType.Choice1 choice = securityIdentityType.getChoiceGroup1();
      if (choice != null) {
        return choice.isSetUseCallerIdentity();
      } else {
        throw new AssertionError("choice == null");
      }
    } else {
      return true;
    }
  }

  public RunAsIdentityMapType getRunAsIdentityMap() {
    return runAsIdentityMap;
  }

  public SecurityIdentityType getSecurityIdentityType() {
    return securityIdentityType;
  }

}
