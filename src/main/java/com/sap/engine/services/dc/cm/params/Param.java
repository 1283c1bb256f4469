package com.sap.engine.services.dc.cm.params;

import java.io.Serializable;

/**
 * A parameter of the Deploy Controller: a name and its value.
 */
public interface Param extends Serializable {

	public String getName();

	public String getValue();
}
