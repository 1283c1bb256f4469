package com.sap.sup.admin.softchangeupload.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.api.WDMessage;
import com.sap.tc.webdynpro.services.message.WDMessageType;

/**
  * <p>This interface defines the messages which can be created and reported.</p>
  * <p>To create and report a message use the <code>reportMessage()</code> 
  *    operations of the message manager, passing any parameters required 
  *    by the message, for example:</p>
  *  <p>-- How to create a message without parameters --<br> 
  *   <pre>
  *    wdThis.wdGetAPI().reportMessage(IMessageXMLFileUploadComp.SOME_MESSAGE);  
  *   </pre> 
  *  </p>
  *   <p>-- How to create a message with parameters --<br> 
  *  <pre>
  *    wdThis.wdGetAPI().reportMessage(IMessageXMLFileUploadComp.SOME_MESSAGE, null, parameter1, parameter2);
  *   </pre>
  *  </p>
  */
public interface IMessageXMLFileUploadComp {

  //** Message Type: Standard *//
  public static final  IWDMessage START__PARSING = new WDMessage("com.sap.sup.admin.softchangeupload.IMessageXMLFileUploadComp", "start_parsing", WDMessageType.STANDARD);  //$NON-NLS-1$
  
   

  //** Message Type: Standard *//
  public static final  IWDMessage END__PARSING = new WDMessage("com.sap.sup.admin.softchangeupload.IMessageXMLFileUploadComp", "end_parsing", WDMessageType.STANDARD);  //$NON-NLS-1$
  
   

  //** Message Type: Standard *//
  public static final  IWDMessage LOADED__IN__CONTEXT = new WDMessage("com.sap.sup.admin.softchangeupload.IMessageXMLFileUploadComp", "loaded_in_context", WDMessageType.STANDARD);  //$NON-NLS-1$
  
   

  //** Message Type: Standard *//
  public static final  IWDMessage PARSING__ERROR = new WDMessage("com.sap.sup.admin.softchangeupload.IMessageXMLFileUploadComp", "parsing_error", WDMessageType.STANDARD);  //$NON-NLS-1$

}
