/*
 * Static holder for a Web Dynpro component and message manager, set by initialize before any other
 * call; text lookups read the component's text accessor and message reports go through the stored
 * manager.
 */
package com.sap.sup.admin.management.util.resource;

import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;

import java.text.MessageFormat;

public final class ComponentResource {

    private static IWDComponent m_resourceBundle;
    private static MessageManager m_messageManager;

    private ComponentResource() {
        // NOOP
    }

    /**
     * Each call replaces both stored references; before the first call they are null, so every
     * other method throws NullPointerException.
     */
    public static final void initialize(IWDComponent resourceBundle, MessageManager messageManager) {
        m_resourceBundle = resourceBundle;
        m_messageManager = messageManager;
    }

    public static final String getText(String key) {
        return m_resourceBundle.getTextAccessor().getText(key);
    }

    public static final String getText(String key, Object[] params) {
        return MessageFormat.format(ComponentResource.getText(key), params);
    }

    public static final void reportMessage(IWDMessage message, Object[] params) {
        m_messageManager.reportMessage(message, params, false);
    }

    public static final void reportSuccess(String message) {
        m_messageManager.reportSuccess(message);
    }

}
