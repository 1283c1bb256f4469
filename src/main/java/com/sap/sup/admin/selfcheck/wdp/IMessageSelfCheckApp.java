/*
 * Holds three error-level messages as constants, each naming one resource bundle and a key, in the
 * IWDMessage form that ComponentResource.reportMessage takes along with its parameter array.
 */
package com.sap.sup.admin.selfcheck.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.api.WDMessage;
import com.sap.tc.webdynpro.services.message.WDMessageType;

/**
 * Message Class for SelfCheck Application
 */
public interface IMessageSelfCheckApp {

	/**
	 * All three constants share the bundle name and differ only by key.
	 */
	public static final IWDMessage EXCEPTION__PERFORM__SELFCHECK = new WDMessage("com.sap.sup.admin.selfcheck.IMessageSelfCheckApp",
			"exception_perform_selfcheck", WDMessageType.ERROR);

	public static final IWDMessage NO__SELFCHECK__RESULTS = new WDMessage("com.sap.sup.admin.selfcheck.IMessageSelfCheckApp",
			"no_selfcheck_results", WDMessageType.ERROR);

	public static final IWDMessage ERROR__RUN__SELFCHECK = new WDMessage("com.sap.sup.admin.selfcheck.IMessageSelfCheckApp", 
			"error_run_selfcheck", WDMessageType.ERROR);
}
