package com.sap.sup.admin.webcontrep.webdynpro;

import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivate_ContentResultViewSet_WCRApp_WCRApp;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

/**
 * Controller of the view set of the WCRApp window that shows its two result views one above the
 * other; it has no behaviour of its own.
 */
public class _ContentResultViewSet_WCRApp_WCRApp
{
  private static final Location logger = Location.getLocation(_ContentResultViewSet_WCRApp_WCRApp.class);

  private final IPrivate_ContentResultViewSet_WCRApp_WCRApp wdThis;
  private final IPrivate_ContentResultViewSet_WCRApp_WCRApp.IContextNode wdContext;
  private final IWDViewController wdControllerAPI;
  private final IWDComponent wdComponentAPI;

  static {
    final String id = "$Id$";
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }

  public _ContentResultViewSet_WCRApp_WCRApp(IPrivate_ContentResultViewSet_WCRApp_WCRApp wdThis)
  {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  public void wdDoInit()
  {
    //@@begin wdDoInit()
    //@@end
  }

  public void wdDoExit()
  {
    //@@begin wdDoExit()
    //@@end
  }

  public static void wdDoModifyView(IPrivate_ContentResultViewSet_WCRApp_WCRApp wdThis, IPrivate_ContentResultViewSet_WCRApp_WCRApp.IContextNode wdContext, IWDView view, boolean firstTime)
  {
    //@@begin wdDoModifyView
    //@@end
  }
}
