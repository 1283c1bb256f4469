/*
 * Adds the default inbound plug handler and the action factory methods to the public calendar
 * window interface view. Its WDActionEventHandler has a private constructor and declares no
 * handler constants.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

public interface IPrivateCalendarWindowInterfaceView extends IPublicCalendarWindowInterfaceView {

	/**
	 * Handler of the default inbound plug.
	 */
	void onPlugDefault( IWDCustomEvent wdEvent );

	final static class WDActionEventHandler extends GCIActionEventHandlerEnum {

		private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters) {
			super(value,  isValidating,  declaredParameters);
		}

	}
	IWDAction wdCreateAction(WDActionEventHandler wdActionEventHandler, String pwda_prefix);
	IWDAction wdCreateNamedAction(WDActionEventHandler wdActionEventHandler, String pwda_prefix, String pwda_eventid);
}
