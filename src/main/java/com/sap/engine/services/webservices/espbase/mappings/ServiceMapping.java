package com.sap.engine.services.webservices.espbase.mappings;

import java.io.Serializable;

import javax.xml.namespace.QName;

/**
 * The mapping of one web service (or service reference) of a mapping descriptor: its WSDL service
 * name, kept as properties like an interface's port type, and the link to its implementation.
 */
public class ServiceMapping extends MappingContext implements Serializable, Cloneable {

	public static final String SERVICE_NAME = "ServiceName";
	public static final String SERVICE_NAMESPACE = "ServiceNamespace";

	private ImplementationLink implementationLink;

	public void setServiceName(QName serviceName) {
		super.setProperty(SERVICE_NAMESPACE, serviceName.getNamespaceURI());
		super.setProperty(SERVICE_NAME, serviceName.getLocalPart());
	}

	public QName getServiceName() {
		String name = super.getProperty(SERVICE_NAME);
		if (name == null) {
			return null;
		}
		String namespace = super.getProperty(SERVICE_NAMESPACE);
		return new QName(namespace == null ? "" : namespace, name);
	}

	public void setImplementationLink(ImplementationLink implementationLink) {
		this.implementationLink = implementationLink;
	}

	public ImplementationLink getImplementationLink() {
		return implementationLink;
	}
}
