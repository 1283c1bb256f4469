package com.sap.engine.services.dc.util.exception;

import java.util.MissingResourceException;

import com.sap.localization.ResourceAccessor;

/**
 * The message texts of the Deploy Controller, by pattern key. A key without
 * a text in the bundle stands for itself, so a message given as its own key
 * reads as it is.
 */
public class DCResourceAccessor extends ResourceAccessor {

	private static final long serialVersionUID = 5016212447361153478L;
	private static final String BUNDLE_NAME = "com.sap.engine.services.dc.util.exception.DCResourceBundle";
	private static final DCResourceAccessor instance = new DCResourceAccessor();

	private DCResourceAccessor() {
		super(BUNDLE_NAME);
	}

	public static DCResourceAccessor getInstance() {
		return instance;
	}

	/**
	 * The text of the key in the default locale, or the key when there is none.
	 */
	public String getMessageText(String patternKey) {
		try {
			String text = getMessageText(null, patternKey);
			return text == null ? patternKey : text;
		} catch (MissingResourceException mre) {
			return patternKey;
		}
	}
}
