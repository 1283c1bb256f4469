/*
 * Extends the public scheduler component API with methods that fire its two component events and
 * with the two action factory methods typed to this handler class.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

public interface IPrivateSchedulerComp extends IPublicSchedulerComp
{

	public void wdFireEventComplexTaskViewEvent();

	public void wdFireEventTabChangedEvent();

	public IWDAction wdCreateAction(WDActionEventHandler actionHandler, String actionId);

	public IWDAction wdCreateNamedAction(WDActionEventHandler actionHandler, String actionId, String actionName);


	// <ssdoc> packageScope
	public final static class WDActionEventHandler extends GCIActionEventHandlerEnum
	{

		/**
		 * Private constructor and no constants, so no handler instance of this type exists.
		 */
		private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters) {
		super(value, isValidating, declaredParameters);
	}
	}
	// </ssdoc>

}
