package com.sap.engine.services.connector.jca.deploy.descriptor.gui;

import com.sap.engine.services.connector.jca.deploy.descriptor.AuthMechanism;
import com.sap.engine.services.connector.jca.deploy.descriptor.ConfigProperty;
import com.sap.engine.services.connector.jca.deploy.descriptor.IdentitySubject;

/**
 * An entry of the lists of the resource adapter descriptor panels: a security permission, an
 * authentication mechanism, a config property or an identity subject, with its type (the byte the
 * panels pass), shown by ListRenderer under its name.
 */
public class ListValues {

  public static final byte SECURITY_PERMISSION = 0;
  public static final byte AUTH_MECHANISM = 1;
  public static final byte CONFIG_PROPERTY = 2;
  public static final byte IDENTITY_SUBJECT = 3;

  private byte type;
  private SecurityPermissionWrapper permission;
  private AuthMechanism authMechanism;
  private ConfigProperty configProperty;
  private IdentitySubject identitySubject;

  public ListValues(SecurityPermissionWrapper permission, byte type) {
    this.permission = permission;
    this.type = type;
  }

  public ListValues(AuthMechanism authMechanism, byte type) {
    this.authMechanism = authMechanism;
    this.type = type;
  }

  public ListValues(ConfigProperty configProperty, byte type) {
    this.configProperty = configProperty;
    this.type = type;
  }

  public ListValues(IdentitySubject identitySubject, byte type) {
    this.identitySubject = identitySubject;
    this.type = type;
  }

  public byte getType() {
    return type;
  }

  public SecurityPermissionWrapper getSecurityPermission() {
    return permission;
  }

  public AuthMechanism getAuthMechanism() {
    return authMechanism;
  }

  public ConfigProperty getConfigProperty() {
    return configProperty;
  }

  public IdentitySubject getIdentitySubject() {
    return identitySubject;
  }

  public void setIdentitySubject(IdentitySubject identitySubject) {
    this.identitySubject = identitySubject;
  }

  /**
   * Renumbers a security permission entry (see SecurityPermissionWrapper.changeIndex), after an
   * entry before it is removed.
   */
  public void changeIndex(int index) {
    if (permission != null) {
      permission.changeIndex(index);
    }
  }

  /**
   * The name shown in the list: the permission's display name, the mechanism type, the property
   * name or the user name of the subject's resource principal.
   */
  public String toString() {
    switch (type) {
      case SECURITY_PERMISSION:
        return (permission == null) ? "" : permission.toString();
      case AUTH_MECHANISM:
        return (authMechanism == null || authMechanism.getAuthMechType() == null) ? "" : authMechanism.getAuthMechType();
      case CONFIG_PROPERTY:
        return (configProperty == null || configProperty.getConfigPropertyName() == null) ? "" : configProperty.getConfigPropertyName();
      case IDENTITY_SUBJECT:
        if (identitySubject == null || identitySubject.getResourcePrincipal() == null
            || identitySubject.getResourcePrincipal().getUserName() == null) {
          return "";
        }
        return identitySubject.getResourcePrincipal().getUserName();
      default:
        return "";
    }
  }
}
