/*
 * Private side of the WCRApp controller: adds three parameterless event-firing calls and action
 * creation to IPublicWCRApp.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

public interface IPrivateWCRApp  extends IPublicWCRApp
{

	/**
	 * Takes no arguments, so firing these events passes no data from the caller.
	 */
	public abstract void wdFireEventCancelSelectedEvent();

	public abstract void wdFireEventDaySelectedEvent();

	public abstract void wdFireEventAggregationWindowClosedEvent();

	public abstract IWDAction wdCreateAction(final WDActionEventHandler eventHandler, final String name);

	public abstract IWDAction wdCreateNamedAction(final WDActionEventHandler eventHandler, final String name, final String caption);

	/**
	 * Its private constructor keeps handler creation inside this interface.
	 */
	final static class WDActionEventHandler extends GCIActionEventHandlerEnum {
		private WDActionEventHandler(String name, boolean hasParameters, Object[] theParameters) {
			super(name,hasParameters,theParameters);
		}
	}

}
