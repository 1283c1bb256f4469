/*
 * Adds to the public configuration interface the factories that create actions bound to an event
 * handler. Because WDActionEventHandler's constructor is private, handler values can only be made
 * inside this interface.
 */
package com.sap.sup.admin.softchangereport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

public interface IPrivateScrTreeCompInterfaceCfg
	extends IPublicScrTreeCompInterfaceCfg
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

	IWDAction wdCreateAction (WDActionEventHandler evenHandler, String actionID);

	/**
	 * Unlike wdCreateAction, this factory also takes a name for the action besides its ID.
	 */
	IWDAction wdCreateNamedAction (WDActionEventHandler evenHandler, String actionName, String actionID);

}
