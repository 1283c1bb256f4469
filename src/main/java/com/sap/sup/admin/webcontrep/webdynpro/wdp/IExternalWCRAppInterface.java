package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * External interface of the WCRApp component.
 * Gives access to the Web Dynpro controller API.
 */
 public interface IExternalWCRAppInterface{

	/**
	 * Returns the controller API object through which callers outside the component reach the
	 * WCRApp component.
	 */
	public IWDController wdGetAPI();
}
