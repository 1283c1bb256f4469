/*
 * Keeps a component's text accessor source and message manager in static fields, so any code in
 * the class loader can look up localized texts and report messages without holding references
 * itself. initialize must be called before any other method; until then both fields are null and
 * every lookup or report throws NullPointerException, and a later initialize replaces the values
 * for all callers.
 */
package com.sap.sup.admin.softchangereport.util.resource;

import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;

import java.text.MessageFormat;

/**
 * This class provides access to the components text bundle and some
 * frequently used methods for displaying messages and texts.
 */
public final class ComponentResource
{
    private static IWDComponent m_resourceBundle;
    private static MessageManager m_messageManager;

    private ComponentResource()
    {
        // Cannot be instantiated
    }

    public static final void initialize(
        IWDComponent resourceBundle,
        MessageManager messageManager)
    {
        m_resourceBundle = resourceBundle;
        m_messageManager = messageManager;
    }

    public static final String getText(String key)
    {
        return m_resourceBundle.getTextAccessor().getText(key);
    }

    public static final String getText(
        String key,
        Object[] params)
    {
        // The looked-up text is used as a MessageFormat pattern, so a text "{0} of {1}" with
        // params {"2", "5"} yields "2 of 5", and single quotes in the text act as quoting
        // characters.
        return MessageFormat.format(getText(key), params);
    }

    public static final void reportMessage(
        IWDMessage message,
        Object[] params)
    {
        m_messageManager.reportMessage(message, params, false);
    }

    public static final void reportSuccess(String message)
    {
        m_messageManager.reportSuccess(message);
    }
}
