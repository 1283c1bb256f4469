package com.sap.sup.admin.confreportupload.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.api.WDMessage;
import com.sap.tc.webdynpro.services.message.WDMessageType;

/**
 * Message object.
 * Each message object represents one message.
 *
 */
public interface IMessageCCTComponent {

  /**
   * Start of XML parsing.
   */
  IWDMessage START__PARSING =
    new WDMessage("com.sap.sup.admin.confreportupload.IMessageCCTComponent","start_parsing",WDMessageType.STANDARD);

  /**
   * End of XML parsing.
   */
  IWDMessage END__PARSING =
    new WDMessage("com.sap.sup.admin.confreportupload.IMessageCCTComponent","end_parsing",WDMessageType.STANDARD);

  /**
   * Report loaded in context.
   */
  IWDMessage LOADED__IN__CONTEXT =
    new WDMessage("com.sap.sup.admin.confreportupload.IMessageCCTComponent","loaded_in_context",WDMessageType.STANDARD);

  /**
   * Error during parsing.
   */
  IWDMessage PARSING__ERROR =
    new WDMessage("com.sap.sup.admin.confreportupload.IMessageCCTComponent","parsing_error",WDMessageType.STANDARD);

}
