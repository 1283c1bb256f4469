/*
 * Gives the public contract of this controller two factories that turn a handler into an
 * IWDAction, one of them also taking an action name.
 */
package com.sap.sup.admin.confreportupload.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

public interface IPrivateCCTComponentInterfaceCfg
  extends IPublicCCTComponentInterfaceCfg {

  // action wrapper factory
  IWDAction wdCreateAction(WDActionEventHandler handler, String name);

  IWDAction wdCreateNamedAction(WDActionEventHandler handler, String actionName, String name);

  /**
   * With a private constructor, handler values can be made only inside this class.
   */
  final class WDActionEventHandler extends GCIActionEventHandlerEnum{
    private WDActionEventHandler(String name, boolean generate, Object[] parameterFields) {
      super(name, generate, parameterFields);
    }
  }
}
