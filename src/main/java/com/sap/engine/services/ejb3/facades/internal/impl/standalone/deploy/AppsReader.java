/*
 * Contract for turning configuration properties into the list of applications to start.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone.deploy;

import java.util.List;
import java.util.Properties;

public interface AppsReader {
	List<ApplicationMetadata> loadModules(Properties props) throws Exception;
}
