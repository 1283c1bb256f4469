/*
 * Public view interface exposing only its IWDViewController.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public interface IPublicAggregatorWindowInterfaceView  
{

	public abstract IWDViewController wdGetAPI();

}
