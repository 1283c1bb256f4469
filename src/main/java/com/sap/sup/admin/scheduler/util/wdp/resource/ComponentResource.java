/*
 * Keeps a component and a message manager in static fields so that static helpers can fetch
 * localized texts, fill in parameters and report messages. initialize must run first: until then
 * both fields are null and every other method throws a NullPointerException. The fields are shared
 * by all callers, and a later initialize call replaces them.
 */
package com.sap.sup.admin.scheduler.util.wdp.resource;

import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeElement;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;

import java.text.MessageFormat;

/**
 * This class is used whenever a component controller need to access to component level resource (message or text key).
 */
public final class ComponentResource {

	private static IWDComponent _resourceBundle;
	private static MessageManager _messageManager;
	
	private ComponentResource() {}
	
	public static final void initialize(IWDComponent resourceBundle, MessageManager messageManager) {
		_resourceBundle = resourceBundle;
		_messageManager = messageManager;
	}

	public static final String getText(IWDMessage key) {		
		return _resourceBundle.getTextAccessor().getText(key);		
	}
	
	public static final String getText(IWDMessage key, Object[] params) {
		// The looked-up text is used as a MessageFormat pattern, so "Task {0} failed" with params
		// {"Backup"} gives "Task Backup failed".
		return MessageFormat.format(getText(key), params);		
	}
	
	public static final void reportMessage(IWDMessage message) {
		// Delegates with null params, for messages without placeholders.
		reportMessage(message, null);
	}
	
	public static final void reportMessage(IWDMessage message, Object[] params) {
		
		_messageManager.reportMessage(message, params, false);
	}
	
	public static final void reportContextAttributeMessage(IWDNodeElement element, IWDAttributeInfo info, IWDMessage message, Object[] params) {
		_messageManager.reportContextAttributeMessage(element, info, message, params, false);
	}	
}
