package com.sap.engine.services.webservices.espbase.mappings;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.namespace.QName;

/**
 * The mapping of a web service interface (a WSDL port type) to its Java implementation: its
 * operations and the implementation link that names the container running it.
 */
public class InterfaceMapping extends MappingContext implements Serializable, Cloneable {

	public static final String PORTTYPE_NAME = "PortTypeName";
	public static final String PORTTYPE_NAMESPACE = "PortTypeNamespace";

	/**
	 * Holds all operations of the interface.
	 */
	private ArrayList<OperationMapping> operations = new ArrayList<OperationMapping>();

	private ImplementationLink implementationLink;

	/**
	 * Sets the qualified name of the WSDL port type.
	 */
	public void setPortType(QName portType) {
		super.setProperty(PORTTYPE_NAMESPACE, portType.getNamespaceURI());
		super.setProperty(PORTTYPE_NAME, portType.getLocalPart());
	}

	/**
	 * Returns the qualified name of the WSDL port type; null when no name is set.
	 */
	public QName getPortType() {
		String name = super.getProperty(PORTTYPE_NAME);
		if (name == null) {
			return null;
		}
		String namespace = super.getProperty(PORTTYPE_NAMESPACE);
		return new QName(namespace == null ? "" : namespace, name);
	}

	/**
	 * Replaces the operations; null entries are not kept.
	 */
	public void setOperation(OperationMapping operations[]) {
		this.operations.clear();
		if (operations != null) {
			for (int i = 0; i < operations.length; i++) {
				if (operations[i] != null) {
					this.operations.add(operations[i]);
				}
			}
		}
	}

	public OperationMapping[] getOperation() {
		OperationMapping[] result = new OperationMapping[operations.size()];
		operations.toArray(result);
		return result;
	}

	/**
	 * The operation of that WSDL name; null when there is none.
	 */
	public OperationMapping getOperationByWSDLName(String wsdlName) {
		for (OperationMapping operation : operations) {
			if (wsdlName != null && wsdlName.equals(operation.getWSDLOperationName())) {
				return operation;
			}
		}
		return null;
	}

	/**
	 * The operation mapped to that Java method; null when there is none.
	 */
	public OperationMapping getOperationByJavaName(String javaName) {
		for (OperationMapping operation : operations) {
			if (javaName != null && javaName.equals(operation.getJavaMethodName())) {
				return operation;
			}
		}
		return null;
	}

	public void setImplementationLink(ImplementationLink implementationLink) {
		this.implementationLink = implementationLink;
	}

	public ImplementationLink getImplementationLink() {
		return implementationLink;
	}
}
