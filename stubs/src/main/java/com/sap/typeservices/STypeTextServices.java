/*
 * Stand-in for the type services of the web UI framework host (not rebuilt): the text services
 * of a dictionary simple type kept as a resource. Its texts are read from the resource bundle
 * named after the type (<package>.<name>, a .properties file beside the type's description) for
 * the locale, through the class loader: keys description, fieldLabel, columnLabel, quickInfo.
 */
package com.sap.typeservices;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Texts of a simple type from its resource bundle; a text that is not there is empty. */
public class STypeTextServices implements ITextServices {
	private final ResourceBundle bundle;

	public STypeTextServices(String name, String packageName, Locale locale, ClassLoader loader) {
		String baseName = packageName == null || packageName.length() == 0 ? name : packageName + "." + name;
		ResourceBundle found = null;
		try {
			found = ResourceBundle.getBundle(baseName, locale, loader);
		} catch (MissingResourceException e) {
			// the type has no texts
		}
		bundle = found;
	}

	private String getText(String key) {
		if (bundle == null || !bundle.containsKey(key)) {
			return "";
		}
		return bundle.getString(key);
	}

	public String getDescription() {
		return getText("description");
	}

	public String getFieldLabel() {
		return getText("fieldLabel");
	}

	public String getColumnLabel() {
		return getText("columnLabel");
	}

	public String getQuickInfo() {
		return getText("quickInfo");
	}
}
