package com.sap.engine.interfaces.security.auth.vuser;

import java.util.Collection;

/**
 * The principal of a virtual user, a user that a login module creates from the data of the
 * logon (for instance a client certificate) and that is not stored in the user store: its name,
 * groups, roles and attributes.
 */
public interface VirtualUserPrincipal extends java.security.Principal {

  Collection<String> getGroups();

  Collection<String> getRoles();

  Collection<ProfileAttribute> getPlainAttributes();

  Collection<BinaryAttribute> getBinaryAttributes();
}
