/*
 * Exposes only the view controller API of the scheduler interface view.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public interface IPublicSchedulerInterfaceView
{

	IWDViewController wdGetAPI();

}
