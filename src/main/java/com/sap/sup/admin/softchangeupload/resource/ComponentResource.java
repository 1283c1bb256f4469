/*
 * Static facade sharing one component and one message manager through static fields: initialize
 * stores both, and the other methods read texts or report messages through them, so initialize
 * must run before any of them.
 */
package com.sap.sup.admin.softchangeupload.resource;

import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;

import java.text.MessageFormat;

public final class ComponentResource {
  private static IWDComponent m_resourceBundle;
  private static MessageManager m_messageManager;

  private ComponentResource() {
  }

  public static final void initialize(IWDComponent component,
                                      final MessageManager messageManager){
    m_resourceBundle = component;
    m_messageManager = messageManager;
  }

  public static final String getText(String textKey) {
    return m_resourceBundle.getTextAccessor().getText(textKey);
  }

  public static final String getText(final String textKey, final Object[] args) {
    // Fills the looked-up pattern's placeholders from args via MessageFormat; for example, the
    // pattern "Read {0} of {1}" with args {3, 5} yields "Read 3 of 5".
    return MessageFormat.format(getText(textKey), args);
  }

  public static final void reportMessage(final IWDMessage message, final Object[] args){
    m_messageManager.reportMessage(message, args, false);
  }

  public static final void reportSuccess(final String message){
    m_messageManager.reportSuccess(message);
  }

}
