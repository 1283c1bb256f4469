package com.sap.wsi.ui.beans;

import java.io.Serializable;

/**
 * A service of the supply chain as ControllerServlet keeps it in the session: its role
 * (Retailer, WarehouseA, ..., LoggingFacility, Configurator), endpoint URL, description and the
 * parameters the configurator gives.
 */
public class EndpointBean implements Serializable {

	private String role;
	private String endpoint;
	private String description;
	private String parms;

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setParms(String parms) {
		this.parms = parms;
	}
}
