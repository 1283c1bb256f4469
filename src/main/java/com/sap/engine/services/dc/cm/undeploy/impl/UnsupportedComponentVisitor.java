/*
 * Runs the unsupported-components check on plain undeploy items and leaves SCA items untouched.
 * The package-private constructor limits creation to this package.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemVisitor;

public class UnsupportedComponentVisitor implements UndeployItemVisitor {
	UnsupportedComponentVisitor() {}

	public void visit(UndeployItem undeployItem) {
		UnsupportedComponentsFilter.getInstance().processUndeployableState(undeployItem);
	}

	public void visit(ScaUndeployItem undeployItem) {
	}
}
