package com.sap.engine.interfaces.security;

import org.w3c.dom.NodeList;

/**
 *  Updates the security of a component when its application is updated: the old (source) and
 *  new (target) default authentication stack, roles and role mappings are given as descriptor
 *  elements, and the update keeps the changes an administrator made meanwhile.
 */
public interface UpdateSecurityContext {

    /**
     * Sets the security context to update.
     */
    void setSecurityContext(SecurityContext context);

    void setDefaultSourceAuthenticationStack(NodeList stack);

    void setDefaultTargetAuthenticationStack(NodeList stack);

    void setDefaultSourceRoles(NodeList roles);

    void setDefaultTargetRoles(NodeList roles);

    void setDefaultSourceRoleMappings(NodeList mappings);

    void setDefaultTargetRoleMappings(NodeList mappings);

    void updateAuthentication();

    void updateAuthorization();
}
