/*
 * Holds a component and a message manager in static fields so any code can look up localized texts
 * and report messages without passing them around. initialize must run first: until then every
 * other method throws NullPointerException, and each later call replaces both references for all
 * callers.
 */
package com.sap.sup.admin.confreportupload.resource;

import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;

import java.text.MessageFormat;

public final class ComponentResource {

    private ComponentResource(){
        super();
    }

    private static IWDComponent m_resourceBundle;
    private static MessageManager m_messageManager;

    public static final void initialize(final IWDComponent resourceBundle, final MessageManager messageManager){
        m_resourceBundle = resourceBundle;
        m_messageManager = messageManager;
    }

    public static final String getText(final String key){
        return m_resourceBundle.getTextAccessor().getText(key);
    }

    /**
     * Looks up the pattern by key, then fills it with MessageFormat, so a text "Loaded {0}" with
     * args {"a.xml"} yields "Loaded a.xml".
     */
    public static final String getText(final String key, final Object[] p_args){
        return MessageFormat.format(getText(key), p_args);
    }

    public static final void reportMessage(final IWDMessage msg, final Object[] p_args){
        m_messageManager.reportMessage(msg, p_args, false);
    }

    public static final void reportSuccess(final String p_msg){
        m_messageManager.reportSuccess(p_msg);
    }
}
