package com.sap.engine.services.webservices.webservices630.server.deploy.common.update;

/**
 * What a 6.30 module update does, as the 7.0 one: the modules to deploy, the mappings of the
 * modules to delete, and the new files and old mappings of the modules to update.
 */
public class ModuleUpdateInfo extends com.sap.engine.services.webservices.server.deploy.common.update.ModuleUpdateInfo {
}
