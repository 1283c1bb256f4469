/*
 * Builds and runs a Web Dynpro view whose root is a full-height two-column grid holding four
 * top-aligned view containers named after their cell, cell_1_1_ to cell_2_2_. The constructor
 * keeps the framework's view handle, creates the root context node, and then creates the
 * _TopLevelFrame_NWAdminConsole_NWAdminConsole companion with this instance, so the context exists
 * before the companion is built. wdDoInit, wdDoExit and wdDoModifyView log entry and exit around a
 * hand-off to that companion. Actions go through the view handle, and event dispatch always throws
 * because no handler exists.
 */
package com.sap.sup.admin.navigation.wdp;

import com.sap.sup.admin.navigation._TopLevelFrame_NWAdminConsole_NWAdminConsole;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellVAlign;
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

public class Internal_TopLevelFrame_NWAdminConsole_NWAdminConsole implements IPrivate_TopLevelFrame_NWAdminConsole_NWAdminConsole, IGCIViewDelegate {

  /**
   * The Class for this type is loaded once here and cached in internalClass, which the later
   * static declaration does not reset because it has no initializer.
   */
  private static final Location logger = Location.getLocation(Internal_TopLevelFrame_NWAdminConsole_NWAdminConsole.internalClass == null ? (Internal_TopLevelFrame_NWAdminConsole_NWAdminConsole.internalClass = loadClass("com.sap.sup.admin.navigation.wdp.Internal_TopLevelFrame_NWAdminConsole_NWAdminConsole")) : Internal_TopLevelFrame_NWAdminConsole_NWAdminConsole.internalClass);
  private final IGCIView wdAlterEgo;
  private final _TopLevelFrame_NWAdminConsole_NWAdminConsole delegate;
  /**
   * Root node metadata named "Context" with null attribute and child arrays, so the context has no
   * attributes or child nodes; it is ready before the constructor body runs.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[])null, (IGCINodeInfo[])null);
  private IPrivate_TopLevelFrame_NWAdminConsole_NWAdminConsole.IContextNode contextNode;
  /**
   * Lazy caches for the Class objects used by the logger and wdCreateUITree; each is set by the
   * first conditional expression that finds it null.
   */
  static Class internalClass;
  static Class transparentContainerClass;
  static Class gridLayoutClass;
  static Class viewContainerUIElementClass;
  static Class gridDataClass;

  /**
   * The root context node is created with a null parent and this controller as owner, from the
   * metadata in infoContext.
   */
  private void wdInitContextNode() {
    this.contextNode = new IPrivate_TopLevelFrame_NWAdminConsole_NWAdminConsole.IContextNode(this, this.infoContext, (Node)null);
  }

  public IWDNode wdGetRootNode() {
    return this.contextNode;
  }

  public IPrivate_TopLevelFrame_NWAdminConsole_NWAdminConsole.IContextNode wdGetContext() {
    return this.contextNode;
  }

  /**
   * An unnamed action: the name argument is null, while wdCreateNamedAction passes its name
   * through; both pass null as the last argument.
   */
  public IWDAction wdCreateAction(IPrivate_TopLevelFrame_NWAdminConsole_NWAdminConsole.WDActionEventHandler eventHandler, String text) {
    return this.wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  public IWDAction wdCreateNamedAction(IPrivate_TopLevelFrame_NWAdminConsole_NWAdminConsole.WDActionEventHandler eventHandler, String name, String text) {
    return this.wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  /**
   * contextNode must be set before the companion is constructed, since the companion receives this
   * and may read the context straight away through wdGetContext.
   */
  public Internal_TopLevelFrame_NWAdminConsole_NWAdminConsole(IGCIView alterEgo) {
    this.wdAlterEgo = alterEgo;
    this.wdInitContextNode();
    this.delegate = new _TopLevelFrame_NWAdminConsole_NWAdminConsole(this);
  }

  public IWDViewController wdGetAPI() {
    return this.wdAlterEgo;
  }

  /**
   * The companion does the setup work; this wrapper adds only the trace lines around it.
   */
  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");
    this.delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }

  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");
    this.delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }

  /**
   * No event names are mapped, so every call throws NoSuchMethodException naming the handler and
   * the event; the exit trace is still written by the finally block. A null event raises
   * NullPointerException from event.getName() instead.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler", new Object[]{handlerName});

    try {
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  /**
   * With two columns and no spans, the four containers fill the grid in add order: cell_1_1_ and
   * cell_1_2_ form row 1, cell_2_1_ and cell_2_2_ form row 2. The row and column in each name
   * match its cell only because of this order; removing one container would shift every later
   * container back one cell.
   */
  public IWDViewElement wdCreateUITree() {
    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)this.wdAlterEgo.createElement(transparentContainerClass == null ? (Internal_TopLevelFrame_NWAdminConsole_NWAdminConsole.transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "RootUIElementContainer");
    // The root container is set to full height; no cell sets a width or height, so the cells carry
    // no size settings of their own.
    _RootUIElementContainer.setHeight("100%");
    IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout)_RootUIElementContainer.createLayout(gridLayoutClass == null ? (Internal_TopLevelFrame_NWAdminConsole_NWAdminConsole.gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : gridLayoutClass);
    _RootUIElementContainer__Layout.setColCount(2);
    // Each cell is an empty view container, filled at runtime by the view placed in it; only its
    // top vertical alignment is set here.
    IWDViewContainerUIElement _cell_1_1_ = (IWDViewContainerUIElement)this.wdAlterEgo.createElement(viewContainerUIElementClass == null ? (Internal_TopLevelFrame_NWAdminConsole_NWAdminConsole.viewContainerUIElementClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")) : viewContainerUIElementClass, "cell_1_1_");
    IWDGridData _cell_1_1___LayoutData = (IWDGridData)_cell_1_1_.createLayoutData(gridDataClass == null ? (Internal_TopLevelFrame_NWAdminConsole_NWAdminConsole.gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    _cell_1_1___LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
    _RootUIElementContainer.addChild(_cell_1_1_);
    IWDViewContainerUIElement _cell_1_2_ = (IWDViewContainerUIElement)this.wdAlterEgo.createElement(viewContainerUIElementClass == null ? (Internal_TopLevelFrame_NWAdminConsole_NWAdminConsole.viewContainerUIElementClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")) : viewContainerUIElementClass, "cell_1_2_");
    IWDGridData _cell_1_2___LayoutData = (IWDGridData)_cell_1_2_.createLayoutData(gridDataClass == null ? (Internal_TopLevelFrame_NWAdminConsole_NWAdminConsole.gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    _cell_1_2___LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
    _RootUIElementContainer.addChild(_cell_1_2_);
    IWDViewContainerUIElement _cell_2_1_ = (IWDViewContainerUIElement)this.wdAlterEgo.createElement(viewContainerUIElementClass == null ? (Internal_TopLevelFrame_NWAdminConsole_NWAdminConsole.viewContainerUIElementClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")) : viewContainerUIElementClass, "cell_2_1_");
    IWDGridData _cell_2_1___LayoutData = (IWDGridData)_cell_2_1_.createLayoutData(gridDataClass == null ? (Internal_TopLevelFrame_NWAdminConsole_NWAdminConsole.gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    _cell_2_1___LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
    _RootUIElementContainer.addChild(_cell_2_1_);
    IWDViewContainerUIElement _cell_2_2_ = (IWDViewContainerUIElement)this.wdAlterEgo.createElement(viewContainerUIElementClass == null ? (Internal_TopLevelFrame_NWAdminConsole_NWAdminConsole.viewContainerUIElementClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")) : viewContainerUIElementClass, "cell_2_2_");
    IWDGridData _cell_2_2___LayoutData = (IWDGridData)_cell_2_2_.createLayoutData(gridDataClass == null ? (Internal_TopLevelFrame_NWAdminConsole_NWAdminConsole.gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    _cell_2_2___LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
    _RootUIElementContainer.addChild(_cell_2_2_);
    return _RootUIElementContainer;
  }

  /**
   * The companion's static wdDoModifyView gets this controller and its root context along with the
   * framework's view and firstTime flag.
   */
  public void wdDoModifyView(IWDView view, boolean firstTime) {
    logger.pathT("entering: doModifyView");
    _TopLevelFrame_NWAdminConsole_NWAdminConsole.wdDoModifyView(this, this.wdGetContext(), view, firstTime);
    logger.pathT("exiting: doModifyView");
  }

  /**
   * Reports a missing class as NoClassDefFoundError with the original message, an unchecked error,
   * so callers in initializers need no try block.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
