/*
 * Exposes only the view controller API for this interface view.
 */
package com.sap.sup.admin.selfcheck.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public abstract interface IPublicSelfCheckAppInterfaceView
{
	public abstract IWDViewController wdGetAPI();
}
