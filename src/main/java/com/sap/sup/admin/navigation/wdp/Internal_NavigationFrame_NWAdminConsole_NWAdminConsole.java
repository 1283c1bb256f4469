/*
 * Builds and runs a Web Dynpro view whose root is a two-column grid holding three view containers:
 * "Top" across the full width, then "Left" and "Right" side by side. The constructor keeps the
 * framework's view handle, creates the root context node, and only then creates the
 * _NavigationFrame_NWAdminConsole_NWAdminConsole companion with this instance, so the context
 * already exists when the companion is built. wdDoInit, wdDoExit and wdDoModifyView log entry and
 * exit and hand the work to that companion. Actions are created through the view handle. Event
 * dispatch knows no handlers and always throws.
 */
package com.sap.sup.admin.navigation.wdp;

import com.sap.sup.admin.navigation._NavigationFrame_NWAdminConsole_NWAdminConsole;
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

public class Internal_NavigationFrame_NWAdminConsole_NWAdminConsole implements IPrivate_NavigationFrame_NWAdminConsole_NWAdminConsole, IGCIViewDelegate {

  /**
   * internalClass is still null at this point of static initialisation, so loadClass runs and its
   * result is stored; internalClass has no initializer of its own, so reaching its declaration
   * later does not reset it.
   */
  private static final Location logger = Location.getLocation(Internal_NavigationFrame_NWAdminConsole_NWAdminConsole.internalClass == null ? (Internal_NavigationFrame_NWAdminConsole_NWAdminConsole.internalClass = loadClass("com.sap.sup.admin.navigation.wdp.Internal_NavigationFrame_NWAdminConsole_NWAdminConsole")) : Internal_NavigationFrame_NWAdminConsole_NWAdminConsole.internalClass);
  private final IGCIView wdAlterEgo;
  private final _NavigationFrame_NWAdminConsole_NWAdminConsole delegate;
  /**
   * Metadata for the root node "Context", with no attributes and no child nodes; as an instance
   * initializer it runs before the constructor body, so wdInitContextNode can already read it.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[])null, (IGCINodeInfo[])null);
  private IPrivate_NavigationFrame_NWAdminConsole_NWAdminConsole.IContextNode contextNode;
  /**
   * These Class fields are filled lazily by the conditional expressions in the logger and
   * wdCreateUITree, so each Class.forName lookup happens once and later uses read the cached
   * value.
   */
  static Class internalClass;
  static Class transparentContainerClass;
  static Class gridLayoutClass;
  static Class viewContainerUIElementClass;
  static Class gridDataClass;

  /**
   * The root node gets a null parent; the same object is then returned by both wdGetRootNode and
   * wdGetContext.
   */
  private void wdInitContextNode() {
    contextNode = new IPrivate_NavigationFrame_NWAdminConsole_NWAdminConsole.IContextNode(this, infoContext, (Node)null);
  }

  public IWDNode wdGetRootNode() {
    return contextNode;
  }

  public IPrivate_NavigationFrame_NWAdminConsole_NWAdminConsole.IContextNode wdGetContext() {
    return contextNode;
  }

  /**
   * Passes null as the action name, so only wdCreateNamedAction gives the action a name; the
   * handler and text go through unchanged to the view handle.
   */
  public IWDAction wdCreateAction(IPrivate_NavigationFrame_NWAdminConsole_NWAdminConsole.WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  public IWDAction wdCreateNamedAction(IPrivate_NavigationFrame_NWAdminConsole_NWAdminConsole.WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  /**
   * Order matters: contextNode is set before the companion receives this, so the companion can
   * call wdGetContext from its constructor and get a node, not null.
   */
  public Internal_NavigationFrame_NWAdminConsole_NWAdminConsole(IGCIView alterEgo) {
    this.wdAlterEgo = alterEgo;
    this.wdInitContextNode();
    this.delegate = new _NavigationFrame_NWAdminConsole_NWAdminConsole(this);
  }

  public IWDViewController wdGetAPI() {
    return this.wdAlterEgo;
  }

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
   * There is no handler table, so every call ends in NoSuchMethodException; the finally block
   * still logs the exit line. If event is null, event.getName() throws NullPointerException first
   * instead.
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
   * Children are placed in the order they are added: the two-column grid puts Top in row 1 across
   * both columns (colSpan 2), then Left in row 2 column 1 and Right in row 2 column 2. Adding them
   * in another order would move the containers to other cells.
   */
  public IWDViewElement wdCreateUITree() {
    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)this.wdAlterEgo.createElement(transparentContainerClass == null ? (Internal_NavigationFrame_NWAdminConsole_NWAdminConsole.transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "RootUIElementContainer");
    // The root container fills the full available height, which gives the second row room below
    // the 10px top row.
    _RootUIElementContainer.setHeight("100%");
    IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout)_RootUIElementContainer.createLayout(gridLayoutClass == null ? (Internal_NavigationFrame_NWAdminConsole_NWAdminConsole.gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : gridLayoutClass);
    _RootUIElementContainer__Layout.setColCount(2);
    IWDViewContainerUIElement _Top = (IWDViewContainerUIElement)this.wdAlterEgo.createElement(viewContainerUIElementClass == null ? (Internal_NavigationFrame_NWAdminConsole_NWAdminConsole.viewContainerUIElementClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")) : viewContainerUIElementClass, "Top");
    IWDGridData _Top__LayoutData = (IWDGridData)_Top.createLayoutData(gridDataClass == null ? (Internal_NavigationFrame_NWAdminConsole_NWAdminConsole.gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    _Top__LayoutData.setColSpan(2);
    // The Top cell asks for a 10px height and top alignment, a thin strip above the two columns.
    _Top__LayoutData.setHeight("10px");
    _Top__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
    _RootUIElementContainer.addChild(_Top);
    IWDViewContainerUIElement _Left = (IWDViewContainerUIElement)this.wdAlterEgo.createElement(viewContainerUIElementClass == null ? (Internal_NavigationFrame_NWAdminConsole_NWAdminConsole.viewContainerUIElementClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")) : viewContainerUIElementClass, "Left");
    IWDGridData _Left__LayoutData = (IWDGridData)_Left.createLayoutData(gridDataClass == null ? (Internal_NavigationFrame_NWAdminConsole_NWAdminConsole.gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    _Left__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
    // Left is held to 20% of the width; Right sets only its vertical alignment and no width.
    _Left__LayoutData.setWidth("20%");
    _RootUIElementContainer.addChild(_Left);
    IWDViewContainerUIElement _Right = (IWDViewContainerUIElement)this.wdAlterEgo.createElement(viewContainerUIElementClass == null ? (Internal_NavigationFrame_NWAdminConsole_NWAdminConsole.viewContainerUIElementClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")) : viewContainerUIElementClass, "Right");
    IWDGridData _Right__LayoutData = (IWDGridData)_Right.createLayoutData(gridDataClass == null ? (Internal_NavigationFrame_NWAdminConsole_NWAdminConsole.gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    _Right__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
    _RootUIElementContainer.addChild(_Right);
    return _RootUIElementContainer;
  }

  /**
   * The companion's static wdDoModifyView gets this view and its root context along with the view
   * and the firstTime flag from the framework.
   */
  public void wdDoModifyView(IWDView view, boolean firstTime) {
    logger.pathT("entering: doModifyView");
    _NavigationFrame_NWAdminConsole_NWAdminConsole.wdDoModifyView(this, this.wdGetContext(), view, firstTime);
    logger.pathT("exiting: doModifyView");
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, keeping the message, so it
   * can be called in field initializers and expressions without a try block.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
