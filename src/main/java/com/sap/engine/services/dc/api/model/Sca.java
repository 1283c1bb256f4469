package com.sap.engine.services.dc.api.model;

import java.util.Set;

/**
 * A software component archive of the deployment repository.
 */
public interface Sca extends Sdu {

	/**
	 * The <code>SdaId</code>s of the development components the software component holds.
	 */
	public Set getSdaIds();
}
