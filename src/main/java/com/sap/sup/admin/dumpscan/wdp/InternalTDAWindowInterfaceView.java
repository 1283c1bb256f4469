/*
 * Connects a view with no context and no controls of its own to the Web Dynpro framework. Its UI
 * tree is a single view container element named after the view, and its only event handler is the
 * inbound plug onPlugDefault. That handler reads six string parameters from the event and passes
 * them, with the event, to a TDAWindowInterfaceView created with this object as argument. The
 * lifecycle and modify-view hooks only write trace lines and do not reach the delegate.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.admin.dumpscan.TDAWindowInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

public class InternalTDAWindowInterfaceView
  implements IPrivateTDAWindowInterfaceView, IGCIViewDelegate
{
  /**
   * Keyed by this class, resolved once through loadClass and cached in a field without an
   * initializer, so the stored value survives the rest of static initialization.
   */
  private static final Location logger = Location.getLocation((InternalTDAWindowInterfaceView.internalTDAWindowInterfaceViewClass == null ? (InternalTDAWindowInterfaceView.internalTDAWindowInterfaceViewClass = loadClass("com.sap.sup.admin.dumpscan.wdp.InternalTDAWindowInterfaceView")) : InternalTDAWindowInterfaceView.internalTDAWindowInterfaceViewClass));
  private final IGCIView wdAlterEgo;
  private final TDAWindowInterfaceView delegate;

  /**
   * Returns null because this view builds no context node.
   */
  public IWDNode wdGetRootNode()
  {
    return null;
  }

  /**
   * Null as the name gives an anonymous action; the named variant passes its name through.
   */
  public IWDAction wdCreateAction(IPrivateTDAWindowInterfaceView.WDActionEventHandler eventHandler, String text)
  {
    return this.wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  public IWDAction wdCreateNamedAction(IPrivateTDAWindowInterfaceView.WDActionEventHandler eventHandler, String name, String text)
  {
    return this.wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  /**
   * Only the delegate is created here; no context node or actions are set up.
   */
  public InternalTDAWindowInterfaceView(IGCIView alterEgo)
  {
    this.wdAlterEgo = alterEgo;
    this.delegate = new TDAWindowInterfaceView(this);
  }
  public IWDViewController wdGetAPI() {
    return this.wdAlterEgo;
  }

  /**
   * Only traces; the delegate takes no part in initialization or exit.
   */
  public void wdDoInit()
  {
    logger.pathT("entering: wdDoInit");
    logger.pathT("exiting: wdDoInit");
  }
  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");
    logger.pathT("exiting: wdDoExit");
  }

  /**
   * Accepts only "onPlugDefault". It pulls solution_name, product_name, landscape_name,
   * product_installnr, product_sid and self_test from the event as strings, in that argument
   * order. Any other name throws NoSuchMethodException naming the handler and event, and the
   * finally block traces exit either way.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event)
    throws NoSuchMethodException
  {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
    try {
      if ("onPlugDefault".equals(handlerName)) {
        this.delegate.onPlugDefault(event, event.getString("solution_name"), event.getString("product_name"), event.getString("landscape_name"), event.getString("product_installnr"), event.getString("product_sid"), event.getString("self_test"));
        return null;
      }throw new NoSuchMethodException(new StringBuffer().append("Eventhandler ").append(handlerName).append(" not found for event ").append(event.getName()).toString());
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  /**
   * Direct forwarding path without tracing; parameters keep the same order as in
   * wdInvokeEventHandler.
   */
  public void onPlugDefault(IWDCustomEvent wdEvent, String _solution_name, String _product_name, String _landscape_name, String _product_installnr, String _product_sid, String _self_test)
  {
    this.delegate.onPlugDefault(wdEvent, _solution_name, _product_name, _landscape_name, _product_installnr, _product_sid, _self_test);
  }

  /**
   * Looks up the public interface registered as "TdaComp" and casts it to IPublicTdaComp.
   */
  public IPublicTdaComp wdGetTdaCompController()
  {
    return (IPublicTdaComp)this.wdAlterEgo.getComponentGCI().getPublicInterface("TdaComp");
  }

  public IWDViewElement wdCreateUITree()
  {
    // The whole UI is one view container element whose ID is the view's own name, taken from
    // getName.
    return this.wdAlterEgo.createElement((viewContainerUIElementClass == null ? (viewContainerUIElementClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")) : viewContainerUIElementClass), this.wdAlterEgo.getName());
  }

  /**
   * Only traces; view and firstTime are not used.
   */
  public void wdDoModifyView(IWDView view, boolean firstTime)
  {
    logger.pathT("entering: doModifyView");
    logger.pathT("exiting: doModifyView");
  }

  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError, so the static logger initializer can
   * call it without a try block.
   */
  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage()); }
  }

  /**
   * Lazily filled Class caches, null until first used.
   */
  static Class internalTDAWindowInterfaceViewClass;

  static Class viewContainerUIElementClass;
}
