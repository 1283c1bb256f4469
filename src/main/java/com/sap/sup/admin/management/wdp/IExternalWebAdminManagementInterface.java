package com.sap.sup.admin.management.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
   * The external interface design time specifies the interface to external components.
   * Access to this interface is provided by the {@link #wdGetAPI()} method. 
   * This interface will be implemented by the component controller.
   * The implementation defines the externally usable methods.
   */
public interface IExternalWebAdminManagementInterface {

	/**
     * Provides access to the external context or event interface of the component.
     * The methods in this interface can be used from other components to
     * get access to the external context and to register an
     * external event handler.
     *
     * @return the external interface
     * @see com.sap.tc.webdynpro.progmodel.api.IWDController
     * @see com.sap.tc.webdynpro.progmodel.api.IWDContext
     */
	public IWDController wdGetAPI();

}
