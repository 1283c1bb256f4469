/*
 * Connects a hand-written custom controller to the framework's generic controller interface: it
 * keeps the framework-side controller (wdAlterEgo) and passes lifecycle and business calls to a
 * HistoryCust it creates. Its context is a root node with one child, HistoryAttribute, whose
 * elements hold four string attributes: Date, Value, Image and ImageTooltip. wdDoInit and wdDoExit
 * wrap the delegate's calls in entry and exit trace messages, while the two build methods forward
 * without logging.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.sup.admin.configreport.HistoryCust;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDExternalControllerInterface;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCICustomController;
import com.sap.tc.webdynpro.progmodel.gci.IGCICustomControllerDelegate;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

public class InternalHistoryCust implements IPrivateHistoryCust, IGCICustomControllerDelegate {

  /**
   * Static fields initialize in textual order, so ownClass is still null here; loadClass runs once
   * and its result is cached in ownClass before the Location is made.
   */
  private static final Location logger = Location.getLocation((InternalHistoryCust.ownClass == null) ? (ownClass = loadClass("com.sap.sup.admin.configreport.wdp.InternalHistoryCust")) : InternalHistoryCust.ownClass);
  private final IGCICustomController wdAlterEgo;
  private final HistoryCust delegate;

  /**
   * Must stay above infoContext, because instance field initializers run top to bottom and
   * infoContext reads this field as its only child.
   */
  IGCINodeInfo infoHistoryAttribute = 
    GCIContext.createNode(
      "HistoryAttribute",
      null,
      true,
      false,
      true,
      false,
      false,
      true,
      null,
      new IGCIAttributeInfo[] {
        GCIContext.createAttribute("Date", "ddic:com.sap.dictionary.string", null, null, false, false),
        GCIContext.createAttribute("Value", "ddic:com.sap.dictionary.string", null, null, false, false),
        GCIContext.createAttribute("Image", "ddic:com.sap.dictionary.string", null, null, false, false),
        GCIContext.createAttribute("ImageTooltip", "ddic:com.sap.dictionary.string", null, null, false, false) },
      null
    );
  IGCINodeInfo infoContext = 
    GCIContext.createNode(
      "Context",
      null,
      true,
      true,
      false,
      true,
      false,
      true,
      null,
      null,
      new IGCINodeInfo[] { infoHistoryAttribute }
    );
  /**
   * Null until wdInitContextNode runs in the constructor; wdGetRootNode and wdGetContext both
   * return this same node.
   */
  private IPublicHistoryCust.IContextNode contextNode;
  // cached class object for the logger location
  static Class ownClass;

  private void wdInitContextNode() {
    contextNode = new IPublicHistoryCust.IContextNode(this, infoContext, (Node) null);
  }

  public IWDNode wdGetRootNode() {
    return contextNode;
  }

  public IPublicHistoryCust.IContextNode wdGetContext() {
    return contextNode;
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so it can be
   * called from the static logger initializer.
   */
  static Class loadClass(String className) {
    try {
        return Class.forName(className);
    } catch(final ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * A null name leaves the action unnamed; wdCreateNamedAction passes its name through instead.
   */
  public IWDAction wdCreateAction(IPrivateHistoryCust.WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  public IWDAction wdCreateNamedAction(IPrivateHistoryCust.WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  /**
   * The context node is built before HistoryCust receives this, so wdGetContext already returns a
   * non-null node while the delegate is being constructed.
   */
  public InternalHistoryCust(IGCICustomController alterEgo) {
    this.wdAlterEgo = alterEgo;
    wdInitContextNode();
    delegate = new HistoryCust(this);
  }

  public IWDController wdGetAPI() {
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

  public void buildHistoryAttributeList(long _elementId, boolean _CC) {
    delegate.buildHistoryAttributeList(_elementId, _CC);
  }

  public StringBuffer buildDownloadData() {
    return delegate.buildDownloadData();
  }

  /**
   * Always throws NoSuchMethodException naming the handler and the event, because no custom event
   * handlers are dispatched here; the finally block still writes the exit trace.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {      logger.pathT("entering: wdInvokeEventHandler",new Object[]{handlerName});
    try {
        throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
    } finally{
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  /**
   * No external controller interface is offered, so callers get null.
   */
  public IWDExternalControllerInterface wdGetExternalInterface(){
    return null;
  }

}
