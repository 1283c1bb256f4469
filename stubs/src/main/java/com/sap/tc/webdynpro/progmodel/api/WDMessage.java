/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.api;

import com.sap.tc.webdynpro.services.message.WDMessageType;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** A message of a component; its text comes from the resource bundle named by the component. */
public class WDMessage implements IWDMessage {

	private final String bundleName;
	private final String key;
	private final WDMessageType type;

	public WDMessage(String bundleName, String key, WDMessageType type) {
		this.bundleName = bundleName;
		this.key = key;
		this.type = type;
	}

	public String getMessageKey() {
		return key;
	}

	public WDMessageType getType() {
		return type;
	}

	/** The text from the bundle, or the key where the bundle or the key is missing. */
	public String getMessageText() {
		try {
			return ResourceBundle.getBundle(bundleName).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	public String toString() {
		return type + ":" + key;
	}
}
