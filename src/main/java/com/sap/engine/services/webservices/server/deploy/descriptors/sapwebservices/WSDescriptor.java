package com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices;

/**
 * One web service of the ws-deployment-descriptor as the 7.0 deploy code holds it: the 6.30
 * webservice element.
 */
public class WSDescriptor extends com.sap.engine.lib.descriptors.ws04wsdd.WSDescriptor
{
}
