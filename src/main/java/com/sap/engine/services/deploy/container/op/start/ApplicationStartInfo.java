/*
 * Start-specific ApplicationOperationInfo that adds no state or behaviour; both constructors only
 * forward their arguments to the parent.
 */
package com.sap.engine.services.deploy.container.op.start;

import com.sap.engine.services.deploy.container.op.ApplicationOperationInfo;

public class ApplicationStartInfo extends ApplicationOperationInfo {

	public ApplicationStartInfo() {
		super();
	}

	public ApplicationStartInfo(boolean isAddnotSet) {
		super(isAddnotSet);

	}

}
