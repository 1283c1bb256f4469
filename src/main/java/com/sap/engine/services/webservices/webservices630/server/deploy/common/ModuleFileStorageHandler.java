package com.sap.engine.services.webservices.webservices630.server.deploy.common;

/**
 * Saves the 6.30 modules' file storage information (module mappings, deployed components per
 * module) as the 7.0 handler does.
 */
public class ModuleFileStorageHandler extends com.sap.engine.services.webservices.server.deploy.common.ModuleFileStorageHandler {
}
