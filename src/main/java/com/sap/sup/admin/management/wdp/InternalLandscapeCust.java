/*
 * Connects the framework's custom-controller object to the LandscapeCust logic. It defines the
 * context's node metadata, builds the typed root node from it, and then constructs LandscapeCust
 * with itself as owner. Lifecycle calls are logged and forwarded, and so are the two build
 * methods.
 */
package com.sap.sup.admin.management.wdp;

import com.sap.sup.admin.management.LandscapeCust;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDExternalControllerInterface;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCICustomController;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

/**
 * Internal controller class of LandscapeCust; holds the context and forwards
 * lifecycle calls and methods to LandscapeCust.
 */
public class InternalLandscapeCust implements IPrivateLandscapeCust, com.sap.tc.webdynpro.progmodel.gci.IGCICustomControllerDelegate {

  private final static Location logger = Location.getLocation(InternalLandscapeCust.class);
  /**
   * The framework controller passed in; it creates actions and is returned as the controller API.
   */
  private final com.sap.tc.webdynpro.progmodel.gci.IGCICustomController wdAlterEgo;
  private final LandscapeCust delegate;

  /**
   * Metadata for SolutionList, with a single String attribute named Solution. IContextNode
   * compares node info against this exact object.
   */
  IGCINodeInfo infoSolutionList = com.sap.tc.webdynpro.progmodel.gci.GCIContext.createNode("SolutionList", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[]{com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute("Solution", "ddic:com.sap.dictionary.string", null, null, false, false)}, (IGCINodeInfo[])null);
  IGCINodeInfo infoLandscapeList = com.sap.tc.webdynpro.progmodel.gci.GCIContext.createNode("LandscapeList", null, true, false, true, false, true, true, null, new IGCIAttributeInfo[]{com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute("Landscape", "ddic:com.sap.dictionary.string", null, null, false, false)}, (IGCINodeInfo[])null);
  /**
   * Declared after the two child infos because its child array reads them; field initializers run
   * in order, so moving this line up would store nulls as children.
   */
  IGCINodeInfo infoContext = com.sap.tc.webdynpro.progmodel.gci.GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[])null, new IGCINodeInfo[]{infoSolutionList,infoLandscapeList});

  private IPublicLandscapeCust.IContextNode contextNode;

  private void wdInitContextNode() {
    // A null parent makes this node the root of the context.
    contextNode = new IPublicLandscapeCust.IContextNode(this, infoContext, (com.sap.tc.webdynpro.progmodel.context.Node)null);
  }

  public IWDNode wdGetRootNode() {
    return contextNode;
  }

  public IPublicLandscapeCust.IContextNode wdGetContext() {
    return contextNode;
  }

  public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  public InternalLandscapeCust(IGCICustomController alterEgo) {
    wdAlterEgo = alterEgo;
    // Runs before LandscapeCust is created, so the context already exists when LandscapeCust
    // receives this controller.
    wdInitContextNode();

    delegate = new LandscapeCust(this);
  }

@Override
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

  public void buildLandscapeList(String _solutionName) {
    // Passes the solution name to LandscapeCust unchanged.
    delegate.buildLandscapeList(_solutionName);
  }

  public void buildSolutionList() {
    delegate.buildSolutionList();
  }

  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler",new Object[]{handlerName});
    // No event handlers exist, so every call throws NoSuchMethodException; the finally block still
    // logs the exit.
    try { 
        throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
    } finally { 
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  public IWDExternalControllerInterface wdGetExternalInterface() {
    // Returns null because this controller exposes no external interface.
    return null;
  }
}
