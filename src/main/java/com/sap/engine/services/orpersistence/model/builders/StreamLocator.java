package com.sap.engine.services.orpersistence.model.builders;

import java.io.IOException;
import java.io.InputStream;

/**
 * A named source of a document of a persistence unit (a mapping file, a persistence.xml).
 */
public interface StreamLocator {

	public InputStream getInputStream() throws IOException;

	public String getName();
}
