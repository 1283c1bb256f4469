/*
 * Extends the public controller interface with factory methods that build actions from a
 * WDActionEventHandler, optionally with an event id. That handler type has a private constructor
 * and declares no constants.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

public interface IPrivatePcdObjController extends IPublicPcdObjController {
    final static class WDActionEventHandler extends GCIActionEventHandlerEnum {
		private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters) {
			super(value,  isValidating,  declaredParameters);
		}
    }
    IWDAction wdCreateAction(WDActionEventHandler wdActionEventHandler, String pwda_prefix);
    IWDAction wdCreateNamedAction(WDActionEventHandler wdActionEventHandler, String pwda_prefix, String pwda_eventid);
}
