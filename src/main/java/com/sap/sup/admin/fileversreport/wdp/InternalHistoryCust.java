/*
 * Connects the framework's custom controller to the HistoryCust delegate and owns that
 * controller's context. The context is a root node with one child node, HistoryAttribute, whose
 * elements carry four string attributes. The constructor builds the context before creating the
 * delegate. Lifecycle calls are logged and forwarded. buildHistoryAttributeList and
 * buildDownloadData pass straight through to the delegate. No external interface is offered, and
 * any event dispatch fails with NoSuchMethodException.
 */
package com.sap.sup.admin.fileversreport.wdp;

import com.sap.sup.admin.fileversreport.HistoryCust;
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

  static Class cachedClass;

  /**
   * Resolved once during class initialization through cachedClass; a missing class makes
   * classForName throw NoClassDefFoundError.
   */
  private static final Location logger = Location.getLocation((cachedClass == null ? (cachedClass = classForName("com.sap.sup.admin.fileversreport.wdp.InternalHistoryCust")) : cachedClass));

  private final IGCICustomController wdAlterEgo;
  private final HistoryCust delegate;

  



  /**
   * Metadata for the history entries; Date, Value, Image and ImageTooltip are all declared with
   * the dictionary string type, so dates and image references are held as text.
   */
  IGCINodeInfo infoHistoryAttribute = GCIContext.createNode(
      "HistoryAttribute",
      null,
      true,
      false,
      true,
      false,
      false,
      true,
      null,
      new IGCIAttributeInfo[]{
         (GCIContext.createAttribute("Date", "ddic:com.sap.dictionary.string", null, null, false, false)),
         (GCIContext.createAttribute("Value", "ddic:com.sap.dictionary.string", null, null, false, false)),
         (GCIContext.createAttribute("Image", "ddic:com.sap.dictionary.string", null, null, false, false)),
         (GCIContext.createAttribute("ImageTooltip", "ddic:com.sap.dictionary.string", null, null, false, false))
      },
      (IGCINodeInfo[])null
  );

  /**
   * Must stay below infoHistoryAttribute, because field initializers run in textual order and this
   * array takes that field's value at that moment; declared earlier, it would hold null.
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
      infoHistoryAttribute
      }
  );

  
  private IPublicHistoryCust.IContextNode contextNode;
  
  private void wdInitContextNode() {
    contextNode = new IPublicHistoryCust.IContextNode(this, infoContext, (Node)null);
  }


  
  public IWDNode wdGetRootNode() {
    return contextNode;
  }

  public IPublicHistoryCust.IContextNode wdGetContext() {
    return contextNode;
  }
  
  public IWDAction wdCreateAction(IPrivateHistoryCust.WDActionEventHandler eventHandler, String text) {
    // A null name is passed here, while wdCreateNamedAction passes the caller's name in that slot.
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }


  
  public IWDAction wdCreateNamedAction(IPrivateHistoryCust.WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }


  /**
   * The context node is built before the delegate, so it already exists when the delegate receives
   * this.
   */
  public InternalHistoryCust(IGCICustomController alterEgo) {
    wdAlterEgo = alterEgo;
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

  

 /**
  * Passes the element id unchanged; all of the work is done by the delegate.
  */
 public void buildHistoryAttributeList(long _elementId){
  this.delegate.buildHistoryAttributeList(_elementId);
 }

 /**
  * Adds nothing of its own and returns whatever buffer the delegate produces.
  */
 public StringBuffer buildDownloadData()  {
  return this.delegate.buildDownloadData();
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
