/*
 * Connects the framework's custom controller to the LandscapeCust delegate and owns its context.
 * The context is a root node with four child lists: SolutionList, plus three landscape lists with
 * the same shape. The constructor builds the context first and then the delegate. Lifecycle calls
 * are logged and forwarded. The five solution and landscape operations pass their arguments
 * unchanged to the delegate. No external interface is offered, and any event dispatch fails with
 * NoSuchMethodException.
 */
package com.sap.sup.admin.fileversreport.wdp;

import com.sap.sup.admin.fileversreport.LandscapeCust;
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

  static Class cachedClass;

  /**
   * Resolved once during class initialization through cachedClass; a missing class makes
   * classForName throw NoClassDefFoundError.
   */
  private static final Location logger = Location.getLocation((cachedClass == null ? (cachedClass = classForName("com.sap.sup.admin.fileversreport.wdp.InternalLandscapeCust")) : cachedClass));

  private final IGCICustomController wdAlterEgo;
  private final LandscapeCust delegate;

  



  /**
   * Each element carries a single string attribute, Solution.
   */
  IGCINodeInfo infoSolutionList = GCIContext.createNode(
      "SolutionList",
      null,
      true,
      false,
      true,
      false,
      false,
      true,
      null,
      new IGCIAttributeInfo[]{
         (GCIContext.createAttribute("Solution", "ddic:com.sap.dictionary.string", null, null, false, false))
      },
      (IGCINodeInfo[])null
  );

  
  /**
   * Each of the three landscape list nodes has one Landscape string attribute; they differ from
   * SolutionList only in the seventh flag passed to createNode, which is true here.
   */
  IGCINodeInfo infoLandscapeList = GCIContext.createNode(
      "LandscapeList",
      null,
      true,
      false,
      true,
      false,
      true,
      true,
      null,
      new IGCIAttributeInfo[]{
         (GCIContext.createAttribute("Landscape", "ddic:com.sap.dictionary.string", null, null, false, false))
      },
      (IGCINodeInfo[])null
  );

  
  IGCINodeInfo infoLandscapeList2 = GCIContext.createNode(
      "LandscapeList2",
      null,
      true,
      false,
      true,
      false,
      true,
      true,
      null,
      new IGCIAttributeInfo[]{
         (GCIContext.createAttribute("Landscape", "ddic:com.sap.dictionary.string", null, null, false, false))
      },
      (IGCINodeInfo[])null
  );

  
  /**
   * Declared after LandscapeList2 and likewise placed after it among the root's children.
   */
  IGCINodeInfo infoLandscapeList1 = GCIContext.createNode(
      "LandscapeList1",
      null,
      true,
      false,
      true,
      false,
      true,
      true,
      null,
      new IGCIAttributeInfo[]{
         (GCIContext.createAttribute("Landscape", "ddic:com.sap.dictionary.string", null, null, false, false))
      },
      (IGCINodeInfo[])null
  );

  
  /**
   * Must stay below all four list fields, because initializers run in textual order and this array
   * takes their values at that moment. The children are ordered SolutionList, LandscapeList,
   * LandscapeList2, LandscapeList1.
   */
  IGCINodeInfo infoContext = GCIContext.createNode(
      "Context",
      null,
      true,
      true,
      false,
      true,
      false,
      true,
      null,
      (IGCIAttributeInfo[])null,
      new IGCINodeInfo[]{
      infoSolutionList,
      infoLandscapeList,
      infoLandscapeList2,
      infoLandscapeList1
      }
  );

  
  private IPublicLandscapeCust.IContextNode contextNode;
  
  private void wdInitContextNode() {
    contextNode = new IPublicLandscapeCust.IContextNode(this, infoContext, (Node)null);
  }


  
  public IWDNode wdGetRootNode() {
    return contextNode;
  }

  public IPublicLandscapeCust.IContextNode wdGetContext() {
    return contextNode;
  }
  
  public IWDAction wdCreateAction(IPrivateLandscapeCust.WDActionEventHandler eventHandler, String text) {
    // A null name is passed here, while wdCreateNamedAction passes the caller's name in that slot.
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }


  
  public IWDAction wdCreateNamedAction(IPrivateLandscapeCust.WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }


  /**
   * The context node is built before the delegate, so it already exists when the delegate receives
   * this.
   */
  public InternalLandscapeCust(IGCICustomController alterEgo) {
    wdAlterEgo = alterEgo;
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
   * Passes the solution name unchanged; any filling of the landscape lists is left to the
   * delegate.
   */
  public void buildLandscapeList(String _solutionName) {
    this.delegate.buildLandscapeList(_solutionName);
  }

  /**
   * Takes no input; all of the work is done by the delegate.
   */
  public void buildSolutionList()  {
    this.delegate.buildSolutionList();
  }

  
  /**
   * Passes the solution name unchanged to the delegate.
   */
  public void updateDefaultSolution(String _solutionName) {
    this.delegate.updateDefaultSolution(_solutionName);
  }

  
  /**
   * Passes the solution name first and the landscape name second, in the same order the delegate
   * receives them.
   */
  public void deleteLandscape(String _solutionName, String _landscapeName) {
    this.delegate.deleteLandscape(_solutionName, _landscapeName);
  }

  
  /**
   * Passes the solution name unchanged to the delegate.
   */
  public void deleteSolution(String _solutionName) {
    this.delegate.deleteSolution(_solutionName);
  }

  

  /**
   * Always throws NoSuchMethodException naming the handler and the event; the finally block still
   * logs the exit.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler", new Object[]{handlerName});
    try {
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
    }
    finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  
  public IWDExternalControllerInterface wdGetExternalInterface() {
    // Returns null on every call, so callers get no external interface from this controller.
    return null;
  }

  

  // Resolves the class used as the logging location
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException cnfe) {
      // Rethrows as an Error, because a static field initializer such as logger cannot throw the
      // checked exception.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
