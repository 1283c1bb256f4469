/*
 * Adds to the public view contract the onPlugDefault handler, which takes the custom event, and
 * the factories that turn a handler into an IWDAction.
 */
package com.sap.sup.admin.confreportupload.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

public interface IPrivateCCTComponentInterfaceView
  extends IPublicCCTComponentInterfaceView {

  // event handler
  void onPlugDefault(IWDCustomEvent wdEvent);

  // action wrapper factory
  IWDAction wdCreateAction(WDActionEventHandler handler, String name);

  IWDAction wdCreateNamedAction(WDActionEventHandler handler, String actionName, String name);

  /**
   * Only this class can construct handler values, because its constructor is private.
   */
  final class WDActionEventHandler extends GCIActionEventHandlerEnum{
    private WDActionEventHandler(String name, boolean generate, Object[] parameterFields) {
      super(name, generate, parameterFields);
    }
  }
}
