package com.sap.sup.admin.fileversupload.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * <b>For external use only.</b><br> Interface declaration for component's external interface.
 */
public interface IExternalFVTComponentInterface {

   /**
    * Returns the IWDController API instance of this external name space.
    * 
    * @return API instance of this controller, never <code>null</code>.
    */
   public IWDController wdGetAPI();
}
