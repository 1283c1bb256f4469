/*
 * Adds two IWDAction factories to the public component interface controller. Each takes a
 * WDActionEventHandler and a handler name, and the named form also takes an action name. The
 * nested handler class passes its name, before flag and gcv array unchanged to
 * GCIActionEventHandlerEnum, and its private constructor keeps instances from being made outside
 * it.
 */
package com.sap.sup.admin.logviewer.wdp;

import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
* Interface of the component interface controller for component: LogviewerComp
*/
public interface IPrivateLogviewerCompInterface	extends com.sap.sup.admin.logviewer.wdp.IPublicLogviewerCompInterface {
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateAction(com.sap.sup.admin.logviewer.wdp.IPrivateLogviewerCompInterface.WDActionEventHandler eventHandler, String handlerName);
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateNamedAction(com.sap.sup.admin.logviewer.wdp.IPrivateLogviewerCompInterface.WDActionEventHandler eventHandler, String handlerName, String actionName);

	final class WDActionEventHandler extends GCIActionEventHandlerEnum {
		private WDActionEventHandler(String name, boolean bIsBefore, Object[] gcv) {
			super(name, bIsBefore, gcv);
		}
	}
}
