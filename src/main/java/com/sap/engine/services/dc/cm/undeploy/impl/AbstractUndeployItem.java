package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemId;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;

/**
 * What the SDA and SCA undeploy items share: id, status and description.
 * Two items are equal when their ids are.
 */
abstract class AbstractUndeployItem implements GenericUndeployItem {

	private static final long serialVersionUID = -6318440281307592715L;
	private static final String EOL = System.getProperty("line.separator");

	private final UndeployItemId id;
	private UndeployItemStatus status;
	private String description;

	AbstractUndeployItem(UndeployItemId id) {
		this.id = id;
	}

	public UndeployItemId getId() {
		return id;
	}

	public String getName() {
		return id.getName();
	}

	public String getVendor() {
		return id.getVendor();
	}

	public UndeployItemStatus getUndeployItemStatus() {
		return status;
	}

	public void setUndeployItemStatus(UndeployItemStatus status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void addDescription(String text) {
		description = description == null || description.length() == 0 ? text : description + EOL + text;
	}

	public void addDescription(Throwable t) {
		addDescription(t.getMessage() == null ? t.toString() : t.getMessage());
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		return id.equals(((AbstractUndeployItem) o).id);
	}

	public int hashCode() {
		return id.hashCode();
	}

	public String toString() {
		return id + ", status: '" + status + "'";
	}
}
