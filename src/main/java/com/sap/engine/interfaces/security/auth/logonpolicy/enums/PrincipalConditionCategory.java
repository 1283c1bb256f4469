package com.sap.engine.interfaces.security.auth.logonpolicy.enums;

/**
 * What a principal condition names: the user, a group or a role.
 */
public enum PrincipalConditionCategory {
  USER, GROUP, ROLE
}
