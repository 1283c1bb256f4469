/*
 * Extends the public component controller interface with two factories that build an IWDAction
 * from a WDActionEventHandler and a handler name; the named variant also takes an action name.
 * Handler values can be created only inside WDActionEventHandler, because its constructor is
 * private.
 */
package com.sap.sup.admin.logviewer.wdp;

import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
* Interface of the component controller for component: LogviewerComp
*/
public interface IPrivateLogviewerComp	extends com.sap.sup.admin.logviewer.wdp.IPublicLogviewerComp {
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateAction(com.sap.sup.admin.logviewer.wdp.IPrivateLogviewerComp.WDActionEventHandler eventHandler, String handlerName);
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateNamedAction(com.sap.sup.admin.logviewer.wdp.IPrivateLogviewerComp.WDActionEventHandler eventHandler, String handlerName, String actionName);

	final class WDActionEventHandler extends GCIActionEventHandlerEnum {
		private WDActionEventHandler(String name, boolean bIsBefore, Object[] gcv) {
			super(name, bIsBefore, gcv);
		}
	}
}
