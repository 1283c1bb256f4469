/*
 * Extends the public interface view with an inbound-plug handler, access to the TreeCust
 * controller's public interface and the action factories. Handler values for those factories come
 * from WDActionEventHandler, whose constructor is private to this interface.
 */
package com.sap.sup.admin.softchangereport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

public interface IPrivateScrTreeCompInterfaceView
	extends IPublicScrTreeCompInterfaceView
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
	 * Receives the event that fired the default plug, together with the shell ID and controller ID
	 * it carries.
	 */
	void onPlugDefault (IWDCustomEvent event, String shellId, String contrId);

	/**
	 * Gives the view access to the TreeCust controller through its public interface only.
	 */
	IPublicTreeCust wdGetTreeCustController ();

	IWDAction wdCreateAction (WDActionEventHandler evenHandler, String actionID);

	IWDAction wdCreateNamedAction (WDActionEventHandler evenHandler, String actionName, String actionID);

}
