/*
 * Defines a view that maps its context onto the UserController's UserRecord and ByDay nodes and
 * its Caption attribute, so it shows the controller's data without copying it. wdCreateUITree
 * builds a 900-pixel container holding a header, the caption, and a stacked-column chart whose
 * categories come from ByDay.day and whose two series come from ByDay.named and ByDay.anonymous.
 * Lifecycle calls, wdDoModifyView and the onPlugchangeGraphics event go to a UserResultByDayGView
 * delegate. Each UI element type is looked up through a lazily filled static Class cache.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.sup.admin.webcontrep.webdynpro.UserResultByDayGView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDBusinessGraphics;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDCategory;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDSimpleSeries;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.WDBusinessGraphicsType;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellHAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTextViewDesign;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

public class InternalUserResultByDayGView implements IPrivateUserResultByDayGView, IGCIViewDelegate {
  private static final Location logger = Location.getLocation(InternalUserResultByDayGView.internalUserResultByDayGViewClass == null ? (internalUserResultByDayGViewClass = classForName("com.sap.sup.admin.webcontrep.webdynpro.wdp.InternalUserResultByDayGView")) : InternalUserResultByDayGView.internalUserResultByDayGViewClass);

  private final IGCIView wdAlterEgo;
  private final UserResultByDayGView delegate;

  /**
   * Mapped to the controller path .UserController.UserRecord.ByDay, so the chart reads the
   * controller's per-day elements directly. Only anonymous, day and named are exposed.
   */
  IGCINodeInfo infoByDay = GCIContext.createMappedNode("ByDay", null, true, false, false, ".UserController.UserRecord.ByDay", true, true, null, new IGCIAttributeInfo[] { 
                        GCIContext.createMappedAttribute("anonymous","anonymous", false), 
                        GCIContext.createMappedAttribute("day","day", false),
                        GCIContext.createMappedAttribute("named","named", false) }, (IGCINodeInfo[])null);

  /**
   * Maps four of the controller node's six attributes; day and timescatter_string are not visible
   * in this view.
   */
  IGCINodeInfo infoUserRecord = GCIContext.createMappedNode("UserRecord", null, true, false, false, ".UserController.UserRecord", true, true, null, new IGCIAttributeInfo[] { 
                        GCIContext.createMappedAttribute("anonymous","anonymous", false),
                        GCIContext.createMappedAttribute("named","named", false),
                        GCIContext.createMappedAttribute("timestamp","timestamp", false),
                        GCIContext.createMappedAttribute("dateTime","dateTime", false)},
                        new IGCINodeInfo[]{infoByDay});
  
  /**
   * The root node is created locally rather than mapped, but its Caption is mapped to
   * .UserController.Caption, so TextView26's binding to "Caption" shows the controller's value.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, new IGCIAttributeInfo[] {
                        GCIContext.createMappedAttribute("Caption",".UserController.Caption", false)},
                        new IGCINodeInfo[]{infoUserRecord});

  private IPrivateUserResultByDayGView.IContextNode contextNode;

  private void wdInitContextNode() {
    contextNode = new IPrivateUserResultByDayGView.IContextNode(this, infoContext, (Node) null);
  }

  public IWDNode wdGetRootNode() {
    return contextNode;
  }

  public IPrivateUserResultByDayGView.IContextNode wdGetContext() {
    return contextNode;
  }

  public IWDAction wdCreateAction(IPrivateUserResultByDayGView.WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  public IWDAction wdCreateNamedAction(IPrivateUserResultByDayGView.WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  public InternalUserResultByDayGView(IGCIView alterEgo) {
    wdAlterEgo = alterEgo;
    wdInitContextNode();
    delegate = new UserResultByDayGView(this);
  }

  public IWDViewController wdGetAPI() {
    return wdAlterEgo;
  }

  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");
    delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }

  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");
    delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }

  /**
   * Dispatches by exact handler name. Only "onPlugchangeGraphics" is known; it returns null after
   * delegating, and any other name throws NoSuchMethodException. The finally block logs the exit
   * on both paths.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event)
    throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
    try {
      if ("onPlugchangeGraphics".equals(handlerName)) {
        delegate.onPlugchangeGraphics(event);
        return null;
      }

      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
    }
    finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  /**
   * Direct entry point that reaches the same delegate method as the dispatch in
   * wdInvokeEventHandler.
   */
  public void onPlugchangeGraphics(IWDCustomEvent wdEvent) {
    delegate.onPlugchangeGraphics(wdEvent);
  }

  /**
   * Fetches the component's public interface registered as "UserController" and casts it; a
   * different runtime type would raise ClassCastException.
   */
  public IPublicUserController wdGetUserControllerController() {
    return (IPublicUserController) wdAlterEgo.getComponentGCI().getPublicInterface("UserController");
  }

  /**
   * Builds the tree top-down, with each element attached to the root container in the order
   * header, caption, chart. Every element class is resolved through its static cache, so
   * Class.forName runs at most once per type while the cache is filled.
   */
  public IWDViewElement wdCreateUITree() {
    IWDTransparentContainer _RootUIElementContainer = 
          (IWDTransparentContainer) wdAlterEgo.createElement(transparentContainerClass == null ? (transparentContainerClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "RootUIElementContainer");
    _RootUIElementContainer.setWidth("900px");
    IWDGridLayout _RootUIElementContainer__Layout = 
          (IWDGridLayout) _RootUIElementContainer.createLayout(gridLayoutClass == null ? (gridLayoutClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : gridLayoutClass);
    _RootUIElementContainer__Layout.setCellPadding(3);
    IWDTextView _TextView30 = 
          (IWDTextView) wdAlterEgo.createElement(textViewClass == null ? (textViewClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : textViewClass, "TextView30");
    // The header text comes from a localized resource key rather than a literal, so it follows the
    // user's locale.
    _TextView30.setDesign(WDTextViewDesign.valueOf("header2"));
    _TextView30.setText(wdAlterEgo.getLocalizedText("view.UserResultByDayGView.TextView30.text"));
    IWDGridData _TextView30__LayoutData = 
      (IWDGridData) _TextView30.createLayoutData(gridDataClass == null ? (gridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    _TextView30__LayoutData.setHAlign(WDCellHAlign.valueOf("center"));
    _RootUIElementContainer.addChild(_TextView30);
    IWDTextView _TextView26 = 
          (IWDTextView) wdAlterEgo.createElement(textViewClass == null ? (textViewClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : textViewClass, "TextView26");
    // Binding is relative to the view context root, resolving to the mapped Caption attribute.
    _TextView26.bindText("Caption");
    IWDGridData _TextView26__LayoutData = 
      (IWDGridData) _TextView26.createLayoutData(gridDataClass == null ? (gridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    _TextView26__LayoutData.setHAlign(WDCellHAlign.valueOf("center"));
    _RootUIElementContainer.addChild(_TextView26);
    // The chart's width of 900 matches the container's 900px, and its height is 420.
    IWDBusinessGraphics _ByDay = 
          (IWDBusinessGraphics) wdAlterEgo.createElement(businessGraphicsClass == null ? (businessGraphicsClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDBusinessGraphics")) : businessGraphicsClass, "ByDay");
    _ByDay.setBackgroundColor("RGB(247,247,231)");
    _ByDay.setChartType(WDBusinessGraphicsType.valueOf("stacked_columns"));
    _ByDay.setFontFamily("Arial");
    _ByDay.setHeight(420);
    _ByDay.setTransparentColor("None");
    _ByDay.setWidth(900);
    // Setting the series source to UserRecord.ByDay yields one category per ByDay element.
    _ByDay.bindSeriesSource("UserRecord.ByDay");
    IWDGridData _ByDay__LayoutData = 
      (IWDGridData) _ByDay.createLayoutData(gridDataClass == null ? (gridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    _ByDay__LayoutData.setHAlign(WDCellHAlign.valueOf("center"));
    IWDCategory _Category11 = 
          (IWDCategory) wdAlterEgo.createElement(categoryClass == null ? (categoryClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDCategory")) : categoryClass, "Category11");
    // Each category's label is that element's day value.
    _Category11.bindDescription("UserRecord.ByDay.day");
    _ByDay.setCategory(_Category11);
    // With stacked columns, each day's named and anonymous values stack: a day with named 5 and
    // anonymous 2 gives a column 7 high, split into two segments.
    IWDSimpleSeries _Named = 
          (IWDSimpleSeries) wdAlterEgo.createElement(simpleSeriesClass == null ? (simpleSeriesClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDSimpleSeries")) : simpleSeriesClass, "Named");
    _Named.setLabel(wdAlterEgo.getLocalizedText("view.UserResultByDayGView.ByDay.Series.Named.label"));
    _Named.bindValue("UserRecord.ByDay.named");
    _ByDay.addSeries(_Named);
    IWDSimpleSeries _Anonymous = 
          (IWDSimpleSeries) wdAlterEgo.createElement(simpleSeriesClass == null ? (simpleSeriesClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDSimpleSeries")) : simpleSeriesClass, "Anonymous");
    // The series label is localized like the header text; the values come from each ByDay
    // element's anonymous count.
    _Anonymous.setLabel(wdAlterEgo.getLocalizedText("view.UserResultByDayGView.ByDay.Series.Anonymous.label"));
    _Anonymous.bindValue("UserRecord.ByDay.anonymous");
    _ByDay.addSeries(_Anonymous);
    _RootUIElementContainer.addChild(_ByDay);
    return _RootUIElementContainer;
  }

  /**
   * Passes this view and its context to the delegate's static wdDoModifyView, along with the
   * firstTime flag, with entry and exit logged around the call.
   */
  public void wdDoModifyView(IWDView view, boolean firstTime) {
    logger.pathT("entering: doModifyView");
    UserResultByDayGView.wdDoModifyView(this, wdGetContext(), view, firstTime);
    logger.pathT("exiting: doModifyView");
  }

  /**
   * Converts the checked ClassNotFoundException into a NoClassDefFoundError with the cause
   * attached, so the static field initializers need no try block.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }

  /**
   * Each Class cache below stays null until the first lookup through its ternary in the logger
   * initializer or wdCreateUITree.
   */
  static Class internalUserResultByDayGViewClass;
  static Class transparentContainerClass;
  static Class gridLayoutClass;
  static Class textViewClass;
  static Class gridDataClass;
  static Class businessGraphicsClass;
  static Class categoryClass;
  static Class simpleSeriesClass;
}
