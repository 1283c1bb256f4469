/*
 * Exposes only the view controller API object through wdGetAPI.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public interface IPublicFilterWindowInterfaceView {

	IWDViewController wdGetAPI();
}
