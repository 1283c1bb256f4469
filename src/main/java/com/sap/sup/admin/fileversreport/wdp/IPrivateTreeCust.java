/*
 * Private interface of the tree custom controller: it extends the public interface and adds action
 * creation, and its WDActionEventHandler type declares no handler constants, only a constructor.
 */
package com.sap.sup.admin.fileversreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;

public interface IPrivateTreeCust extends IPublicTreeCust
{
  public final static class WDActionEventHandler extends com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum
  {
    private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters)
    {
      super(value, isValidating, declaredParameters);
    }

  }

  IWDAction wdCreateAction(WDActionEventHandler handler, String actionName);
  IWDAction wdCreateNamedAction(WDActionEventHandler handler, String actionId, String actionName);
}
