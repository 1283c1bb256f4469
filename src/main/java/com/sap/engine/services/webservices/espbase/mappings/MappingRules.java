package com.sap.engine.services.webservices.espbase.mappings;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.namespace.QName;

/**
 * The content of a mapping descriptor: its interface mappings and its service mappings.
 */
public class MappingRules implements Serializable {

	private ArrayList<InterfaceMapping> interfaces = new ArrayList<InterfaceMapping>();

	private ArrayList<ServiceMapping> services = new ArrayList<ServiceMapping>();

	public void setInterface(InterfaceMapping[] interfaces) {
		this.interfaces.clear();
		if (interfaces != null) {
			for (int i = 0; i < interfaces.length; i++) {
				if (interfaces[i] != null) {
					this.interfaces.add(interfaces[i]);
				}
			}
		}
	}

	public InterfaceMapping[] getInterface() {
		return interfaces.toArray(new InterfaceMapping[interfaces.size()]);
	}

	public void setService(ServiceMapping[] services) {
		this.services.clear();
		if (services != null) {
			for (int i = 0; i < services.length; i++) {
				if (services[i] != null) {
					this.services.add(services[i]);
				}
			}
		}
	}

	public ServiceMapping[] getService() {
		return services.toArray(new ServiceMapping[services.size()]);
	}

	/**
	 * The mapping of the service with this WSDL name, or null when there is none.
	 */
	public ServiceMapping getService(QName serviceName) {
		for (ServiceMapping service : services) {
			if (serviceName != null && serviceName.equals(service.getServiceName())) {
				return service;
			}
		}
		return null;
	}
}
