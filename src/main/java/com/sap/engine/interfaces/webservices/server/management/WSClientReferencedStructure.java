package com.sap.engine.interfaces.webservices.server.management;

/**
 * A web service client object of an application that is bound in the naming environment of the
 * web module with that context root.
 */
public interface WSClientReferencedStructure {

  String getContextRoot();

  String getJndiLinkName();

  Object getReferencedObject();
}
