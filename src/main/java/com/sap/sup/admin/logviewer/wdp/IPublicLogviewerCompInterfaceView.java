package com.sap.sup.admin.logviewer.wdp;

/**
* Interface of the view controller for the component interface view
*/
public interface IPublicLogviewerCompInterfaceView
{
	/**
	 * Gives access to the view controller API for the interface view.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDViewController wdGetAPI();
}
