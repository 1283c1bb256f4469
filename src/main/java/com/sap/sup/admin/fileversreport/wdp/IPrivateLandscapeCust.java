package com.sap.sup.admin.fileversreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

//Customizing Interface
public interface IPrivateLandscapeCust extends IPublicLandscapeCust
{
	// Class to support the Interface
	public static final class WDActionEventHandler extends GCIActionEventHandlerEnum
	{
		/**
		 * Private constructor with no constants declared, so this controller exposes no action
		 * handlers of its own.
		 */
		private WDActionEventHandler(final String value, final boolean isValidating, final Object[] declaredParameters)
		{
			super(value, isValidating, declaredParameters);
		}
	}

	// Action Factory
	public IWDAction wdCreateAction(WDActionEventHandler eventHandlerId, String alternativeText);

	/**
	 * Only handlers from this class can be passed, and none exist, so both factories have no valid
	 * handler to receive.
	 */
	public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandlerId, String name, String alternativeText);
}
