/*
 * Model identity that adds access to an application name.
 */
package com.sap.engine.services.ejb3.model;

public interface ApplicationIdentity extends ModelElementIdentity {

	public String getApplicationName();

}
