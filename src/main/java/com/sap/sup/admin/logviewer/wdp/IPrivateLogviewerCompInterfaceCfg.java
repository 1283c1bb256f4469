/*
 * Adds two IWDAction factories to the public configuration interface controller: one builds an
 * action from a WDActionEventHandler and a handler name, the other also takes an action name. The
 * nested handler class forwards name, before flag and gcv array to GCIActionEventHandlerEnum and,
 * being privately constructed, can be instantiated only from within itself.
 */
package com.sap.sup.admin.logviewer.wdp;

import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
* Configuration interface controller for component: LogviewerComp
*/
public interface IPrivateLogviewerCompInterfaceCfg	extends com.sap.sup.admin.logviewer.wdp.IPublicLogviewerCompInterfaceCfg {
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateAction(com.sap.sup.admin.logviewer.wdp.IPrivateLogviewerCompInterfaceCfg.WDActionEventHandler eventHandler, String handlerName);
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateNamedAction(com.sap.sup.admin.logviewer.wdp.IPrivateLogviewerCompInterfaceCfg.WDActionEventHandler eventHandler, String handlerName, String actionName);

	final class WDActionEventHandler extends GCIActionEventHandlerEnum {
		private WDActionEventHandler(String name, boolean bIsBefore, Object[] gcv) {
			super(name, bIsBefore, gcv);
		}
	}
}
