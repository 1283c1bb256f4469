/*
 * Extends the public scheduler component configuration interface with action factory methods typed
 * to its own handler class.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

public interface IPrivateSchedulerCompInterfaceCfg extends IPublicSchedulerCompInterfaceCfg
{

	public IWDAction wdCreateAction(WDActionEventHandler actionHandler, String actionId);

	public IWDAction wdCreateNamedAction(WDActionEventHandler actionHandler, String actionId, String actionName);


	// <ssdoc> packageScope
	public final static class WDActionEventHandler extends GCIActionEventHandlerEnum
	{

		/**
		 * The constructor is private and no constants are declared, so this handler type has no
		 * instances.
		 */
		private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters) {
		super(value, isValidating, declaredParameters);
	}
	}
	// </ssdoc>

}
