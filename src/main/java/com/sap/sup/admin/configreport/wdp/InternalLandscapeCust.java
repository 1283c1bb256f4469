/*
 * Connects a hand-written custom controller to the framework's generic controller interface: it
 * keeps the framework-side controller (wdAlterEgo) and passes lifecycle and list-building calls to
 * a LandscapeCust it creates. Its context is a root node with three sibling child nodes,
 * FVLandscapeList, CCLandscapeList and CompareLandscapeList, each declared with a single string
 * attribute named Landscape. Construction builds this context before creating LandscapeCust, and
 * wdDoInit and wdDoExit wrap the delegate's calls in entry and exit trace messages.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.sup.admin.configreport.LandscapeCust;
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

public class InternalLandscapeCust implements IPrivateLandscapeCust, IGCICustomControllerDelegate {

  /**
   * Static fields initialize in textual order, so ownClass is still null here; loadClass runs once
   * and caches the class in ownClass before the Location is made.
   */
  private static final Location logger = Location.getLocation((InternalLandscapeCust.ownClass == null) ? (ownClass = loadClass("com.sap.sup.admin.configreport.wdp.InternalLandscapeCust")) : InternalLandscapeCust.ownClass);
  private final IGCICustomController wdAlterEgo;
  private final LandscapeCust delegate;


  /**
   * The three list nodes are built with identical arguments and differ only in name; all must be
   * declared before infoContext, which reads them during instance initialization.
   */
  IGCINodeInfo infoFVLandscapeList = 
    GCIContext.createNode(
      "FVLandscapeList",
      null,
      true,
      false,
      true,
      false,
      true,
      true,
      null,
      new IGCIAttributeInfo[] { GCIContext.createAttribute("Landscape", "ddic:com.sap.dictionary.string", null, null, false, false) },
      null
    );
  IGCINodeInfo infoCCLandscapeList = 
    GCIContext.createNode(
      "CCLandscapeList",
      null,
      true,
      false,
      true,
      false,
      true,
      true,
      null,
      new IGCIAttributeInfo[] { GCIContext.createAttribute("Landscape", "ddic:com.sap.dictionary.string", null, null, false, false) },
      null
    );
  IGCINodeInfo infoCompareLandscapeList = 
    GCIContext.createNode(
      "CompareLandscapeList",
      null,
      true,
      false,
      true,
      false,
      true,
      true,
      null,
      new IGCIAttributeInfo[] { GCIContext.createAttribute("Landscape", "ddic:com.sap.dictionary.string", null, null, false, false) },
      null
    );
  /**
   * Root metadata; the child array order (FV, CC, Compare) fixes the order in which the three list
   * nodes appear under the root.
   */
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
      new IGCINodeInfo[] { infoFVLandscapeList, infoCCLandscapeList, infoCompareLandscapeList }
    );

  /**
   * Null until wdInitContextNode runs in the constructor; wdGetRootNode and wdGetContext both
   * return this same node.
   */
  private IPublicLandscapeCust.IContextNode contextNode;
  // cached class object for the logger location
  static Class ownClass;

  private void wdInitContextNode() {
    contextNode = new IPublicLandscapeCust.IContextNode(this, infoContext, (Node) null);
  }

  public IWDNode wdGetRootNode() {
    return contextNode;
  }

  public IPublicLandscapeCust.IContextNode wdGetContext() {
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
  public IWDAction wdCreateAction(IPrivateLandscapeCust.WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  public IWDAction wdCreateNamedAction(IPrivateLandscapeCust.WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  /**
   * The context node is built before LandscapeCust receives this, so wdGetContext already returns
   * a non-null node while the delegate is being constructed.
   */
  public InternalLandscapeCust(IGCICustomController alterEgo) {
    this.wdAlterEgo = alterEgo;
    wdInitContextNode();
    delegate = new LandscapeCust(this);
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

  /**
   * The three build methods forward their argument to the delegate unchanged and add no trace
   * messages, unlike wdDoInit and wdDoExit.
   */
  public void buildCCLandscapeList(String _solutionName) {
    delegate.buildCCLandscapeList(_solutionName);
  }

  public void buildFVLandscapeList(String _solutionName) {
    delegate.buildFVLandscapeList(_solutionName);
  }

  public void buildCompareLandscapeList(boolean _CC) {
    delegate.buildCompareLandscapeList(_CC);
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
