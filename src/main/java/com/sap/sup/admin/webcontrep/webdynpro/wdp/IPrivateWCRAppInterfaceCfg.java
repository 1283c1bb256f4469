/*
 * Private side of IPublicWCRAppInterfaceCfg, adding only action creation with the nested handler
 * type.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

public interface IPrivateWCRAppInterfaceCfg  extends IPublicWCRAppInterfaceCfg
{

	public abstract IWDAction wdCreateAction(final WDActionEventHandler eventHandler, final String name);

	public abstract IWDAction wdCreateNamedAction(final WDActionEventHandler eventHandler, final String name, final String caption);

	/**
	 * Handler type whose private constructor keeps instances inside this interface.
	 */
	final static class WDActionEventHandler extends GCIActionEventHandlerEnum {
		private WDActionEventHandler(String name, boolean hasParameters, Object[] theParameters) {
			super(name,hasParameters,theParameters);
		}
	}

}
