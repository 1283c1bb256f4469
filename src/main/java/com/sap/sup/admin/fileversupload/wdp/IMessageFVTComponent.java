package com.sap.sup.admin.fileversupload.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.api.WDMessage;
import com.sap.tc.webdynpro.services.message.WDMessageType;

/**
 * Interface to hold the internal generated message IDs of Component <code>FVTComponent</code>.
 */
public interface IMessageFVTComponent {

   /**
    * Message ID <b>loaded_in_context</b>, component FVTComponent. 
    */
	public static final IWDMessage LOADED__IN__CONTEXT = new WDMessage("com.sap.sup.admin.fileversupload.IMessageFVTComponent", "loaded_in_context", WDMessageType.STANDARD);
   
   /**
    * Message ID <b>parsing_error</b>, component FVTComponent. 
    */
	public static final IWDMessage PARSING__ERROR = new WDMessage("com.sap.sup.admin.fileversupload.IMessageFVTComponent", "parsing_error", WDMessageType.ERROR);
   
}
