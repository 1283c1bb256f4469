/*
 * Specializes the J2EE-to-UME roles migration controller and reports no policy configuration,
 * since getPolicyConfiguration returns null.
 */
package com.sap.engine.services.security.migration.authz.impl.security;

import com.sap.engine.services.security.migration.authz.J2EERolesToUMERolesMigrationController;

public class ServerRolesMigrationController extends J2EERolesToUMERolesMigrationController {
    
    public ServerRolesMigrationController() {
        super("");
    }

    public String getPolicyConfiguration() {
        return null;
    }
}
