package com.sap.sup.admin.configreport.util.resource;

import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;

import java.text.MessageFormat;

/**
 * Access to the text resource bundle of the component.
 */
public final class ComponentResource
{
    // the resource bundle of this component
    private static IWDComponent m_resourceBundle;
    // the message manager
    private static MessageManager m_messageManager;

    /**
     * Private constructor to prevent instantiation.
     * 
     */
    private ComponentResource()
    {
        super();
    }

    /**
     * Initialization method to allow access to the resource bundle.
     * 
     * @param resourceBundle the component holding the resources
     * @param messageManager the message manager
     */
    public static final void initialize(IWDComponent resourceBundle, MessageManager messageManager)
    {
        // Both fields are static, so one call to this method sets the bundle and message manager
        // for every caller in the class loader, and a later call replaces them for all of them.
        m_resourceBundle = resourceBundle;
        m_messageManager = messageManager;
    }

    /**
     * Gets a translated text from the resource bundle.
     * 
     * @param key the text key
     * @return the translated text
     */
    public static final String getText(final String key)
    {
        // Throws a NullPointerException if this runs before initialize has set the component.
        return m_resourceBundle.getTextAccessor().getText(key);
    }

    /**
     * Gets a translated text from the resource bundle.
     * 
     * @param key the text key
     * @param args the array of text values for the text placeholders
     * @return the translated text
     */
    public static final String getText(final String key, final Object[] args)
    {
        // The looked-up text is used as a MessageFormat pattern, so a single quote in the resource
        // text escapes the text after it, and placeholders like {0} are filled from args in order.
        return MessageFormat.format(ComponentResource.getText(key), args);
    }

    /**
     * Reports a message through the message manager.
     * 
     * @param message the message
     * @param parameters the message parameters
     */
    public static final void reportMessage(IWDMessage message, final Object[] parameters)
    {
        // The false flag is passed straight through to the message manager for every message
        // reported here.
        m_messageManager.reportMessage(message, parameters, false);
    }

    /**
     * Reports a success message through the message manager.
     * 
     * @param message the success message
     */
    public static final void reportSuccess(final String message)
    {
        m_messageManager.reportSuccess(message);
    }
}
