/*
 * Static holder that gives other code the component's localized texts and its message reporting.
 * initialize must be called first, because until then both fields are null and every other method
 * throws NullPointerException.
 */
package com.sap.sup.admin.fileversupload.resource;

import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;

import java.text.MessageFormat;

public final class ComponentResource {

	private static IWDComponent m_resourceBundle;
	private static MessageManager m_messageManager;
	
	private ComponentResource() {
		super();
	}
	
	public static final void initialize(IWDComponent componentAPI, MessageManager messageManager) {
		m_resourceBundle = componentAPI;
		m_messageManager = messageManager;
	}
	
	public static final String getText(final String key) {
		return m_resourceBundle.getTextAccessor().getText(key);
	}
	

	public static final String getText(String key, Object[] parameters) {
		// Fills MessageFormat placeholders in the looked-up text, e.g. "Loaded {0}" with {"a.xml"}
		// gives "Loaded a.xml".
		return MessageFormat.format(getText(key), parameters);
	}
	
	public static final void reportMessage(IWDMessage message, Object[] parameters) {
		m_messageManager.reportMessage(message, parameters, false);
	}
	
	public static final void reportSuccess(String text) {
		m_messageManager.reportSuccess(text);
	}
	
}
