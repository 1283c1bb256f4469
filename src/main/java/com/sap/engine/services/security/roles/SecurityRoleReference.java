package com.sap.engine.services.security.roles;

import com.sap.engine.interfaces.security.SecurityRole;

/**
 * A security role that stands for a role of another policy configuration: its getReference()
 * names that policy configuration and role, and its users and groups are those of the referenced
 * role. The security roles panels tell it from a role of its own by its type.
 */
public interface SecurityRoleReference extends SecurityRole {
}
