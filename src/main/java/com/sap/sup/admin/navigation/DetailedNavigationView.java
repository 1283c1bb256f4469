package com.sap.sup.admin.navigation;

import com.sap.sup.admin.navigation.wdp.IPrivateDetailedNavigationView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeItemType;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public class DetailedNavigationView {
  /* Location for tracing and internationalization */
  static Class loggerClass;
  private static final Location logger = Location.getLocation(loggerClass == null ? (loggerClass = loadClass("com.sap.sup.admin.navigation.DetailedNavigationView")) : loggerClass);
  private final IPrivateDetailedNavigationView wdThis; // reference to the corresponding controller
  private final IPrivateDetailedNavigationView.IContextNode wdContext; // the context

  private final IWDViewController wdControllerAPI; // use this to access view controller API
  private final IWDComponent wdComponentAPI; // use this to access component controller API

  static {
      String id = "$Id$";
      Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }


  public DetailedNavigationView(IPrivateDetailedNavigationView wdThis) {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  public void wdDoInit() {
    wdThis.wdGetNavigationControllerController().modifyDetailedStructure();

  }

  public void wdDoExit() {
  }

  public static void wdDoModifyView(IPrivateDetailedNavigationView wdThis, IPrivateDetailedNavigationView.IContextNode wdContext, IWDView view, boolean firstTime) {
    if (firstTime) {
        IWDTreeItemType treeNode = (IWDTreeItemType)view.getElement("UrlItem");
        treeNode.mappingOfOnAction().addSourceMapping("path", "element");
    }
  }

  public String getCategoryTooltip(IPrivateDetailedNavigationView.ICategoryElement element) {
    return "Select Sub Category " + element.getName();
  }

  public void setCategoryTooltip(IPrivateDetailedNavigationView.ICategoryElement element, String value) {
  }

  public String getUrlElementTooltip(IPrivateDetailedNavigationView.IUrlElementElement element) {
    return "Select Application " + element.getName();
  }

  public void setUrlElementTooltip(IPrivateDetailedNavigationView.IUrlElementElement element, String value) {
  }

  /**
   * Called when a URL item of the tree is selected; fires the URL selection plug.
   * @param wdEvent Wrapper class for all events. Use it for event parameters or navigation planning..
   * @param element the selected URL element
   */
  public void onActionSelectUrlItem(IWDCustomEvent wdEvent, IPrivateDetailedNavigationView.IUrlElementElement element) {
    wdThis.wdFirePlugUrlSelectionOut();
  }

  /**
   * Inbound plug handler for a landscape selection.
   * @param wdEvent Wrapper class for all events. Use it for event parameters or navigation planning.
   */
  public void onPlugLandscapeSelection(IWDCustomEvent wdEvent) {
    wdThis.wdGetNavigationControllerController().modifyDetailedStructure();
    IPrivateDetailedNavigationView.IUrlElementElement element = wdContext.currentUrlElementElement();
    if(element != null)
        wdThis.wdFirePlugUrlSelectionOut();
  }

  public void onPlugTopLevelCategorySelected(IWDCustomEvent wdEvent, String name, Object id) {
    IPrivateDetailedNavigationView.ITopCategoryElement top = wdContext.currentTopCategoryElement();
    if (top != null) {
        wdThis.wdGetNavigationControllerController().modifyDetailedStructure();
        wdThis.wdFirePlugEmptyOut();
    }
    else
    {
        logger.debugT("onPlugTopLevelCategorySelected: Source Context is empty");
    }
  }

  public void version(IWDCustomEvent wdEvent) {
  }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (java.lang.ClassNotFoundException ex) {
      throw new java.lang.NoClassDefFoundError(ex.getMessage());
    }
  }
}
