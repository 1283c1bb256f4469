/*
 * Private side of the application component controller: it adds only the two action-creation
 * methods to the public interface, and its handler enum defines no constants, so no handlers can
 * be passed.
 */
package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;

public interface IPrivateAbapsystemSetupApp extends com.sap.sup.admin.abapsystemsetup.wdp.IPublicAbapsystemSetupApp
{
   public static final class WDActionEventHandler extends com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum
   {
      private WDActionEventHandler(String name, boolean isSubmit, Object[] paramMetaInfo)
      {
         super(name, isSubmit, paramMetaInfo);
      }
   }

   public IWDAction wdCreateAction(WDActionEventHandler handler, String uniqueName);

   public IWDAction wdCreateNamedAction(WDActionEventHandler handler, String uniqueName, String nonUniqueName);
}
