/*
 * Declares the component's private controller calls: four event-firing methods (two take a
 * ThreadListFilter, one a view name, one no argument) and two factories that build an IWDAction
 * from a WDActionEventHandler and an id, optionally with a name.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.dumpscan.model.ThreadListFilter;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

public interface IPrivateTdaComp extends IPublicTdaComp {

	void wdFireEventCloseDownloadWindowEvent(ThreadListFilter filter);

	void wdFireEventRecalcEvent(String viewName);

	void wdFireEventCloseFilterWindowEvent(ThreadListFilter filter);

	void wdFireEventNodeChangedEvent();

	IWDAction wdCreateAction(WDActionEventHandler handler, String aId);

	IWDAction wdCreateNamedAction(WDActionEventHandler handler, String aId, String aName);

	final class WDActionEventHandler extends GCIActionEventHandlerEnum {

		private WDActionEventHandler(String s, boolean isShortcut, Object[] parameterModel) {
			super(s, isShortcut, parameterModel);
		}
	}

}
