package com.sap.engine.services.webservices.server.deploy.descriptors.sapwsclients;

/**
 * Root of the ws-clients-deployment-descriptor as the 7.0 deploy code reads and writes it
 * (WSClientsParser): the same element, in the same namespace, as the 6.30 descriptor, with its
 * version and keep-runtime-mode attributes, component scoped refs and service refs.
 */
public class WSClientDeploymentDescriptor extends com.sap.engine.lib.descriptors.ws04clientsdd.WSClientDeploymentDescriptor
{
}
