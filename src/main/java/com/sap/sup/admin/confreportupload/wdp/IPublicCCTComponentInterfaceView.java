/*
 * Exposes only the view controller API, with no typed context wrapper.
 */
package com.sap.sup.admin.confreportupload.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public interface IPublicCCTComponentInterfaceView {

  // interface delegate accessor
  IWDViewController wdGetAPI();
}
