package com.sap.engine.admin.model.webservices.security;

import javax.management.openmbean.CompositeData;

/**
 * Flags choosing whether response security also covers technical faults and application faults.
 */
public interface WSConfSOAPFaultSettings extends CompositeData {
	public boolean getApplyResponseSecuritySettingsForTechnicalFaults();
	public boolean getApplyResponseSecuritySettingsForApplicationFaults();
}
