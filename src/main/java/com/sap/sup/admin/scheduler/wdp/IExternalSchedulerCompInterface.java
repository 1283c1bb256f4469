/*
 * Exposes the scheduler component's external interface only as its Web Dynpro controller API.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

public interface IExternalSchedulerCompInterface {
	public IWDController wdGetAPI();
}
