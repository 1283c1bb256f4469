package com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices;

/**
 * Root of the ws-deployment-descriptor as the 7.0 deploy code reads and writes it
 * (WSDeploymentParser): the same element, in the same namespace, as the 6.30 descriptor, with its
 * version and its web services.
 */
public class WSDeploymentDescriptor extends com.sap.engine.lib.descriptors.ws04wsdd.WSDeploymentDescriptor
{
}
