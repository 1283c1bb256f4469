/*
 * Private side of the interface configuration controller: it adds the two action-creation methods
 * to the public interface, and its handler enum has no constants and a private constructor,
 * leaving no handlers to bind.
 */
package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;

public interface IPrivateAbapsystemSetupAppInterfaceCfg extends com.sap.sup.admin.abapsystemsetup.wdp.IPublicAbapsystemSetupAppInterfaceCfg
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
