/*
 * Backs a view whose close button hands control to the WCR application controller by firing its
 * aggregation-window-closed event. The constructor caches the context, controller and component
 * handles from the generated private interface, and wdDoInit later stores the component's message
 * manager in _msg.
 */
package com.sap.sup.admin.webcontrep.webdynpro;

import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateAggregatorView;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDMessageManager;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public class AggregatorView {

  private static final Location logger = Location.getLocation(AggregatorView.class);
  private final IPrivateAggregatorView wdThis;
  private final IPrivateAggregatorView.IContextNode wdContext;
  private final IWDViewController wdControllerAPI;
  private final IWDComponent wdComponentAPI;
  /**
   * Application log category named AdminConsole under the applications root, assigned once in the
   * static initializer.
   */
  private static final Category CATEGORY;

  /**
   * Null until the framework calls wdDoInit, which fills it from the component.
   */
  private IWDMessageManager _msg;

  static {
    final String id = "$Id$";
    // Runs once at class load, writing the id string as an info trace to the shared webdynpro
    // location.
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    CATEGORY = Category.getCategory(Category.APPLICATIONS, "AdminConsole");
  }

  public AggregatorView(IPrivateAggregatorView wdThis) {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  public void wdDoInit() {
    final String method = "wdDoInit()";
    //@@ begin wdDoInit()
    _msg = wdThis.wdGetAPI().getComponent().getMessageManager();
    //@@ end
  }

  public void wdDoExit() {
      //@@ begin wdDoExit()
      //@@ end
  }

  public static void wdDoModifyView(IPrivateAggregatorView wdThis, IPrivateAggregatorView.IContextNode wdContext, IWDView view, boolean firstTime) {
      //@@ begin wdDoModifyView()
      //@@ end
  }

  public void onActionCloseButtonClicked(IWDCustomEvent wdEvent )
  {
    //@@ begin onActionCloseButtonClicked(ServerEvent)
    wdThis.wdGetWCRAppController().fireAggregationWindowClosedEvent();
    //@@ end
  }


}
