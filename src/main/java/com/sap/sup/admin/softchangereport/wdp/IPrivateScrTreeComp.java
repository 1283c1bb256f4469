/*
 * Adds to the component's public interface the factories that create actions bound to an event
 * handler. WDActionEventHandler's constructor is private, so handler values can only be made by
 * code inside this interface.
 */
package com.sap.sup.admin.softchangereport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

public interface IPrivateScrTreeComp
	extends IPublicScrTreeComp
{

	final class WDActionEventHandler extends GCIActionEventHandlerEnum
	{
	
		private WDActionEventHandler (String value,
		                              boolean isValidating,
		                              Object[] declaredParameters)
		{
			super(value, isValidating, declaredParameters);
		}
	}

	/**
	 * The first parameter is the handler the new action triggers; the second is its ID.
	 */
	IWDAction wdCreateAction (WDActionEventHandler evenHandler, String actionID);

	IWDAction wdCreateNamedAction (WDActionEventHandler evenHandler, String actionName, String actionID);

}
