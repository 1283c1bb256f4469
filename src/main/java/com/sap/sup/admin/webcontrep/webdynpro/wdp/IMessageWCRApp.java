package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.api.WDMessage;
import com.sap.tc.webdynpro.services.message.WDMessageType;

/**
 * Interface defining message support for WCRApp.<br>
 * <br>
 * The messages of the component are provided here
 * as static constants.
 */
public interface IMessageWCRApp{

	/**
	 * The message key "WrongDateFormat" is looked up under the given class name, and ERROR type
	 * marks it as an error message.
	 */
	public static final IWDMessage WRONG_DATE_FORMAT = new WDMessage("com.sap.sup.admin.webcontrep.webdynpro.IMessageWCRApp", "WrongDateFormat", WDMessageType.ERROR );
}
