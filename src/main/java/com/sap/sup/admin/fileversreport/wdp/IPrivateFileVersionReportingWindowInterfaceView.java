/*
 * Private contract of the FileVersionReportingWindowInterfaceView view: its default inbound plug
 * handler and two action creators.
 */
package com.sap.sup.admin.fileversreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
 * Private part of the Webdynpro view "FileVersionReportingWindowInterfaceView".
 * Not intended to be used externally, created or implemented.
 */
public interface IPrivateFileVersionReportingWindowInterfaceView extends IPublicFileVersionReportingWindowInterfaceView
{

  /**
   * The class declares no constants, and its private constructor stops outside code from making
   * any, so no handler instance exists to pass to the creators below.
   */
  public final class WDActionEventHandler extends GCIActionEventHandlerEnum 
  {
    private WDActionEventHandler(final String name, final boolean isValidating, final Object[] parameters)
    {
      super(name, isValidating, parameters);
    }
  }

  public void onPlugDefault(final IWDCustomEvent wdEvent);

  public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String oemAction);

  public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String oemAction, String name);
   
}
