package com.sap.engine.frame.core.configuration.admin;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;

/**
 * Extends the <code>com.sap.engine.frame.core.configuration.addons.PropertySheet</code>
 * with access to all of its entries.
 */
public interface PropertySheetExtension extends PropertySheet {
	/**
	 * Returns array with PropertySheetEntry(s), representing all properties, defined in
	 * this PropertySheet.
	 *
	 * @throws	ConfigurationException	if there would be a problem while reading
	 *									the properties.
	 *
	 * @return	Array with PropertySheetEntry(s).
	 */
	PropertySheetEntry[] getAllEntries() throws ConfigurationException;
}
