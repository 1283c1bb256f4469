package com.sap.sup.admin.fileversupload.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

/**
 * <b>For external use only.</b><br> Interface declaration for component's external interface.
 */
public interface IPublicFVTComponentInterfaceView {

   /**
    * Returns the IWDViewController API instance of this external name space.
    * 
    * @return API instance of this controller, never <code>null</code>.
    */
   public IWDViewController wdGetAPI();

}
