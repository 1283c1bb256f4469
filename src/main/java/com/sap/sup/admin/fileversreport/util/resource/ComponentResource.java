package com.sap.sup.admin.fileversreport.util.resource;

import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;

import java.text.MessageFormat;

/**
 *  This support utility class provides access to functions for reading a text for a given key from monolingual based resource bundles, format this text with
 *  MessageFormat.format() method and report an existing WDMessage resource from monolingual based resource bundles to the MessageManager.
 */
public final class ComponentResource
{
  /**
   *  No instances; all members are static
   */
  private ComponentResource() { }

  /**
   *  Initialization of the resource bundle
   */
  public static final void initialize(IWDComponent i_component, MessageManager messageManager)
  {
    // Both fields are static, so the last call wins for every caller in the class loader;
    // initialize must run before any other method here, or each access throws a
    // NullPointerException.
    m_resourceBundle = i_component;
    m_messageManager = messageManager;
  }

  /**
   *  Read a text for a given key from monolingual based resource bundles
   */
  public static final String getText(String i_key)
  {
    // The text comes from the component's text accessor, not a java.util.ResourceBundle, despite
    // the field name.
    return m_resourceBundle.getTextAccessor().getText(i_key);
  }

  /**
   *  Read a text for a given key from monolingual based resource bundles and format this text with MessageFormat.format() method
   */
  public static final String getText(String i_key, Object[] i_parameters)
  {
    String resultText = getText(i_key);
    // MessageFormat treats single quotes as escapes and braces as placeholders, so a text like
    // "it''s {0}" renders as "it's" followed by the first parameter; a stray quote hides the
    // placeholders after it.
    return MessageFormat.format(resultText, i_parameters);
  }

  /**
   *  Report an existing WDMessage resource from monolingual based resource bundles to the MessageManager
   */
  public static final void reportMessage(IWDMessage i_message, Object[] i_parameters)
  {
    // The false flag is passed unchanged to the MessageManager; i_parameters fill the placeholders
    // of the message text.
    m_messageManager.reportMessage(i_message, i_parameters, false);
  }
  
  /**
   *  Report an already resolved message to the MessageManager
   */
  public static final void reportSuccess(String message)
  {
    // The message is shown as given, with no key lookup or formatting.
    m_messageManager.reportSuccess(message);
  }
  
  

  private static IWDComponent          m_resourceBundle;
  private static MessageManager        m_messageManager;

}
