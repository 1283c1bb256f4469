/*
 * Visitor that records whether the visited unit is an SDA or an SCA; getDescription returns null
 * until one of the visit methods runs.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.SduVisitor;

public class SduGetType implements SduVisitor {

	private String description;
	
	public void visit(Sda sda) {
		description = "sda";
	}

	public void visit(Sca sca) {
		description = "sca";
	}

	public String getDescription() {
		return description;
	}

}
