/*
 * Declares a source of UI metadata whose construction may fail with OpenDataException.
 */
package com.sap.engine.admin.model.webservices.security.uimetadata;

import javax.management.openmbean.OpenDataException;

public interface UIMetaDataProvider {
	public UIMetaData getUIMetadata() throws OpenDataException;
}
