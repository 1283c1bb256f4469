package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

/**
 * The SOAP extension of a VI type: the name, namespace and local name of the schema type it maps
 * to, all taken from SoapExtensionNamespaceState; only the schema name of the state differs.
 */
public class SoapExtensionTypeState extends SoapExtensionNamespaceState {

	public String _d_originalUri() {
		return "http://xml.sap.com/2002/10/metamodel/vi";
	}
	public String _d_originalLocalName() {
		return "SoapExtensionTypeState";
	}
}
