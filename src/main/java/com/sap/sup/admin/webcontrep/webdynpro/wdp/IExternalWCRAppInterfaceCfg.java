package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * External configuration interface of the WCRApp component.
 * Gives access to the Web Dynpro controller API.
 */
 public interface IExternalWCRAppInterfaceCfg{

	/**
	 * Returns the controller API object, with the same signature as the non-configuration external
	 * interface.
	 */
	public IWDController wdGetAPI();
}
