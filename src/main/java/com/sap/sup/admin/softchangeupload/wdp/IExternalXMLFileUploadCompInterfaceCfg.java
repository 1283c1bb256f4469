package com.sap.sup.admin.softchangeupload.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * External view of the configuration interface controller, exposing only the controller API for
 * use outside the component.
 */
public interface IExternalXMLFileUploadCompInterfaceCfg {
  /**
   * Returns the declared, public API for this ExternalXMLFileUploadCompInterfaceCfg. 
   * This API provides access to events, methods and context nodes of
   *   the corresponding component where this type of interface is the interface
   *   controller's type.
   * @return the interface controller's external API
   */
  IWDController wdGetAPI();
}
