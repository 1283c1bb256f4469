/*
 * Declares the private view controller interface for the component interface view. Besides the two
 * IWDAction factories, which take a WDActionEventHandler, a handler name and, in the named form,
 * an action name, it declares onPlugDefault, which receives an IWDCustomEvent.
 * WDActionEventHandler's private constructor confines handler creation to that class.
 */
package com.sap.sup.admin.logviewer.wdp;

import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
* Interface of the view controller for the component interface view
*/
public interface IPrivateLogviewerCompInterfaceView extends com.sap.sup.admin.logviewer.wdp.IPublicLogviewerCompInterfaceView {
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateAction(com.sap.sup.admin.logviewer.wdp.IPrivateLogviewerCompInterfaceView.WDActionEventHandler eventHandler, String handlerName);
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateNamedAction(com.sap.sup.admin.logviewer.wdp.IPrivateLogviewerCompInterfaceView.WDActionEventHandler eventHandler, String handlerName, String actionName);
	public void onPlugDefault(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent);

	final class WDActionEventHandler extends GCIActionEventHandlerEnum {
		private WDActionEventHandler(String name, boolean bIsBefore, Object[] gcv) {
			super(name, bIsBefore, gcv);
		}
	}
}
