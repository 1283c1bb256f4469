package com.sap.engine.admin.model.webservices.security;

import javax.management.openmbean.CompositeData;

/**
 * CompositeData that pairs an element's name with a separate display name.
 */
public interface SignedElement extends CompositeData {
	public String getName();
	public String getDisplayName();
}
