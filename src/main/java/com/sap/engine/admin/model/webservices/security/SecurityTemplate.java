package com.sap.engine.admin.model.webservices.security;

import javax.management.openmbean.CompositeData;

/**
 * CompositeData metadata for a named template: a type string, an int version, the template name
 * and a long text.
 */
public interface SecurityTemplate extends CompositeData {
	String getType();
	int getVersion();
	String getTemplateName();
	String getLongText();
}
