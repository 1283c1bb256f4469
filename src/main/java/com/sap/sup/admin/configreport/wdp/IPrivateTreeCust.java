/*
 * Private controller interface that adds action-creation methods to IPublicTreeCust.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

public interface IPrivateTreeCust extends IPublicTreeCust {

	public IWDAction wdCreateAction( 	WDActionEventHandler gciEvent,
										String presentationName );
	public IWDAction wdCreateNamedAction( 	WDActionEventHandler gciEvent,
											String presentationName,
											String iconName );
	/**
	 * Declares no constants, so no handler instances exist to pass to these methods.
	 */
	public final class WDActionEventHandler extends GCIActionEventHandlerEnum {
		
		private WDActionEventHandler( 	String name,
										boolean isJavaScriptEvent,
										Object[] parameterDescriptors ) {
			super( name, isJavaScriptEvent, parameterDescriptors );
		}
	}
	
}
