/*
 * Private side of the component interface view: it adds the onPlugDefault handler for the default
 * inbound plug, plus action-creation methods, and its handler enum declares no constants, so this
 * view defines no action handlers.
 */
package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;

public interface IPrivateAbapsystemSetupAppInterfaceView extends com.sap.sup.admin.abapsystemsetup.wdp.IPublicAbapsystemSetupAppInterfaceView
{
   public void onPlugDefault(IWDCustomEvent wdEvent);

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
