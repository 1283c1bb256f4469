/*
 * Content update listener holding a flag that is initially true. contentDeployed and
 * mappingAvailable do nothing, so the flag changes only through setNewContentDeployed.
 */
package com.sap.engine.services.appadmin.deploy;

import com.sap.engine.services.appadmin.content.MappedFunctionalUnit;
import com.sap.engine.services.appadmin.content.event.ContentUpdateListener;

import java.util.List;

public class ContentDeployListener implements ContentUpdateListener {

	private boolean isNewContentDeployed = true;

	public void contentDeployed() {
	}

	public void mappingAvailable(List<MappedFunctionalUnit> mappings) {
	}

	public boolean isNewContentDeployed() {
		return isNewContentDeployed;
	}

	public void setNewContentDeployed(boolean isNewContentDeployed) {
		this.isNewContentDeployed = isNewContentDeployed;
	}
	
}
