/*
 * Configuration-side counterpart that likewise exposes only the component's Web Dynpro controller
 * API.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

public interface IExternalSchedulerCompInterfaceCfg {
	public IWDController wdGetAPI();
}
