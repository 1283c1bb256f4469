package com.sap.engine.services.webservices.webservices630.server.deploy.common;

/**
 * The 6.30 deploy code's module file layout: the same as the 7.0 one (app jars folder, module
 * mappings and deployed components per module files, module working folders).
 */
public class ModuleDirsHandler extends com.sap.engine.services.webservices.server.deploy.common.ModuleDirsHandler {
}
