package com.sap.engine.admin.model.webservices.security;

import javax.management.openmbean.CompositeData;

/**
 * CompositeData wrapper that carries the SecurityTemplate array returned by getTemplates.
 */
public interface SecurityTemplateList extends CompositeData {	
	SecurityTemplate[] getTemplates();
}
