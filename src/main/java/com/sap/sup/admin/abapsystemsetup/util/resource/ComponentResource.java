package com.sap.sup.admin.abapsystemsetup.util.resource;

import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;

import java.text.MessageFormat;

/**
 *  ComponentResource
 *  Static access to the component texts and the message manager.
 */
public class ComponentResource {

	/**
	 * Static state shared by every caller; it must be set through initialize before any text or
	 * message call.
	 */
	private static IWDComponent m_resourceBundle;
	private static MessageManager m_messageManager;
	 
	private ComponentResource(){
		//Private constructor for non instantiable class !!!
	}

	/**
	 * Initialize the Resource Bundle and Message Manager
	 * This should be called as soon as the Component is instantiated.
	 * 
	 * @param resourceBundle
	 * 			The current component or a component containing the texts and messages.
	 * @param messageManager
	 * 			The current message manager.
	 */
	public static final void initialize(IWDComponent resourceBundle, MessageManager messageManager){
		// Each later call replaces the earlier component and manager for all users of this class.
		m_resourceBundle = resourceBundle;
		m_messageManager = messageManager;
	}
	
	/**
	 * Throws NullPointerException if initialize has not run yet.
	 */
	public static final String getText(String key){
		return m_resourceBundle.getTextAccessor().getText(key);
	}
	
	public static final String getText(String key, Object[] params){
		// The text is a MessageFormat pattern, so {0}, {1} take params in order, and literal
		// apostrophes must be doubled.
		return MessageFormat.format(getText(key), params);
	}

	public static final void reportMessage(IWDMessage msg, Object[] params){
		// The last argument false is passed on to reportMessage unchanged on every call.
		m_messageManager.reportMessage(msg, params, false);
	}
	
	/**
	 * Reports a success message.
	 * @param msg
	 */
	public static final void reportSuccess(String msg){
		m_messageManager.reportSuccess(msg);
	}
}
