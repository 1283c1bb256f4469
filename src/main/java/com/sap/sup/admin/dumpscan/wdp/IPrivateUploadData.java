/*
 * Adds action creation to the public upload data contract: an IWDAction is built from a
 * WDActionEventHandler and an id, with or without a name.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

public interface IPrivateUploadData extends IPublicUploadData {

	IWDAction wdCreateAction(WDActionEventHandler handler, String aId);

	IWDAction wdCreateNamedAction(WDActionEventHandler handler, String aId, String aName);

	final class WDActionEventHandler extends GCIActionEventHandlerEnum {

		private WDActionEventHandler(String s, boolean isShortcut, Object[] parameterModel) {
			super(s, isShortcut, parameterModel);
		}
	}

}
