package com.sap.engine.interfaces.webservices.runtime;

/**
 * A web service deployed on the server, as the inspection and navigation tools list it.
 */
public interface WebServiceExt {

  String getLocalName();

  String getDescription();

  String[] getEndpointURIs();

  String[] getWSDLStyles();

  UDDIPublicationExt[] getUDDIPublications();
}
