package com.sap.cms.tcs.tcspra.api;

import com.sap.sl.util.components.api.ComponentElementIF;

/**
 * Interface to retrieve the metadata information of a packed SCA file. Use the SCAHandlerfactory to get an instance of this class.
 * 
 */
public interface SCADisplayerIF
{

  /**
   * Reads the component information of a given SCA-file. This information is stored in a Componentelement as specified by SCV and
   * included in the axis2 core by registration as ExtensionElementfactory. This call does not create any artifacts, all information
   * is read-only from within the given SCA-file.
   * 
   * @return the read component information
   * @throws SCAHandlerException
   *           if an error occurs like the SCA component information cannot be read
   */

  public ComponentElementIF getComponentInformation() throws SCAHandlerException;

}
