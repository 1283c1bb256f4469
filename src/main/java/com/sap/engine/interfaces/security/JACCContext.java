package com.sap.engine.interfaces.security;

/**
 *  The JACC policy configuration of an application or component.
 */
public interface JACCContext {

    JACCUpdateContext getUpdateContext();

    JACCUndeployContext getUndeployContext();

    JACCMigrationContext getMigrationContext();
}
