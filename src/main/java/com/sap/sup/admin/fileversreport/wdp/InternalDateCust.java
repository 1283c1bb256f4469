/*
 * Adapts a custom controller to the Web Dynpro runtime. The runtime-side controller passed to the
 * constructor creates actions and serves as the public API. Lifecycle calls and the build and
 * clear calls for the three date lists are forwarded to a DateCust instance. The context is a root
 * node "Context" with three child nodes: DateList, DateList2 and DateList1. Each child carries a
 * string DateString attribute and a java.util.Date attribute. Events looked up by name are not
 * handled here, so any name is rejected.
 */
package com.sap.sup.admin.fileversreport.wdp;

import com.sap.sup.admin.fileversreport.DateCust;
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

public class InternalDateCust implements IPrivateDateCust, IGCICustomControllerDelegate {
  
  /**
   * The class is resolved once and cached in internalDateCustClass. That field has no initializer
   * of its own, so the value stored here during static initialization is not reset afterwards.
   */
  private static final Location logger = Location.getLocation((InternalDateCust.internalDateCustClass == null ? (internalDateCustClass = classForName("com.sap.sup.admin.fileversreport.wdp.InternalDateCust")) : InternalDateCust.internalDateCustClass));
  
  /**
   * Instance field initializers run before the constructor body, so this node description and its
   * siblings already exist when wdInitContextNode reads infoContext.
   */
  IGCINodeInfo infoDateList = GCIContext.createNode("DateList", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] {
    GCIContext.createAttribute("DateString", "ddic:com.sap.dictionary.string", null, null, false, false),
    GCIContext.createAttribute("Date", "java:java.util.Date", null, null, false, false)
  }, (IGCINodeInfo[]) null);
  
  /**
   * Must stay declared above infoContext, whose initializer reads this field when building the
   * child array.
   */
  IGCINodeInfo infoDateList2 = GCIContext.createNode("DateList2", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] {
    GCIContext.createAttribute("DateString", "ddic:com.sap.dictionary.string", null, null, false, false),
    GCIContext.createAttribute("Date", "java:java.util.Date", null, null, false, false)
  }, (IGCINodeInfo[]) null);
  
  
  IGCINodeInfo infoDateList1 = GCIContext.createNode("DateList1", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] {
    GCIContext.createAttribute("DateString", "ddic:com.sap.dictionary.string", null, null, false, false),
    GCIContext.createAttribute("Date", "java:java.util.Date", null, null, false, false)
  }, (IGCINodeInfo[]) null);

  /**
   * The root node description lists its children in the order DateList, DateList2, DateList1, not
   * in numeric order.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[]) null, new IGCINodeInfo[] {
    infoDateList, infoDateList2, infoDateList1});

  /**
   * Set once by the constructor through wdInitContextNode. wdGetRootNode and wdGetContext hand out
   * this same node.
   */
  private IPublicDateCust.IContextNode contextNode;
  
  private void wdInitContextNode() {
    // A null parent makes this node the root of the controller's context.
    contextNode = new IPublicDateCust.IContextNode(this, infoContext, (Node) null);
  }
    
  public IWDNode wdGetRootNode() {
    return contextNode;
  }
  
  public IPublicDateCust.IContextNode wdGetContext() {
    return contextNode;
  }
  
  /**
   * Passes null as the action name, so the runtime creates an unnamed action for the handler.
   */
  public IWDAction wdCreateAction(IPrivateDateCust.WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }
  
  public IWDAction wdCreateNamedAction(IPrivateDateCust.WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  /**
   * Runtime counterpart of this controller. It backs action creation and is returned as the API by
   * wdGetAPI.
   */
  private final IGCICustomController wdAlterEgo;
  private final DateCust delegate;
  
  /**
   * The order matters: wdAlterEgo and the context node are set before DateCust is built, because
   * DateCust receives this object and may use the context or action methods during construction.
   */
  public InternalDateCust(IGCICustomController alterEgo) {
    this.wdAlterEgo = alterEgo;
    wdInitContextNode();
    this.delegate = new DateCust(this);
  }
  
  public IWDController wdGetAPI() {
    return this.wdAlterEgo;
  }
  
  /**
   * Entry and exit are traced around the delegate call. If the delegate throws, the exit line is
   * not written.
   */
  public void wdDoInit() {
    final String METHOD_NAME = "wdDoInit";
    logger.pathT("entering: " + METHOD_NAME);
    this.delegate.wdDoInit();
    logger.pathT("exiting: " + METHOD_NAME);
  }
  public void wdDoExit() {
    final String METHOD_NAME = "wdDoExit";
    logger.pathT("entering: " + METHOD_NAME);
    this.delegate.wdDoExit();
    logger.pathT("exiting: " + METHOD_NAME);
  }
  /**
   * The landscape name is passed to DateCust unchanged, and the same holds for the other build
   * methods.
   */
  public void buildDateList(String _landscapeName) {
    this.delegate.buildDateList(_landscapeName);
  }

  public void buildDateList1(String _landscapeName) {
    this.delegate.buildDateList1(_landscapeName);
  }

  public void buildDateList2(String _landscapeName) {
    this.delegate.buildDateList2(_landscapeName);
  }
  
  
  /**
   * Clearing is left entirely to DateCust, once per list.
   */
  public void clearDateList() {
    this.delegate.clearDateList();
  }
  
  public void clearDateList1() {
    this.delegate.clearDateList1();
  }
  
  public void clearDateList2() {
    this.delegate.clearDateList2();
  }
  
  
  /**
   * Every call ends in NoSuchMethodException, and the finally block still traces the exit. A null
   * wdEvent fails on getName before the intended exception is built.
   */
  public Object wdInvokeEventHandler(String eventHandlerName, IWDCustomEvent wdEvent) throws NoSuchMethodException {
    final String HANDLER_NAME = eventHandlerName;
    logger.pathT("entering: wdInvokeEventHandler", new Object[]{HANDLER_NAME});
    try {
      throw new NoSuchMethodException("Eventhandler " + HANDLER_NAME + " not found for event " + wdEvent.getName());
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }
  
  /**
   * This controller offers no external interface, so callers receive null.
   */
  public IWDExternalControllerInterface wdGetExternalInterface() {
    return null;
  }
  
  static Class internalDateCustClass;
  
  /**
   * Turns the checked ClassNotFoundException into an Error, which lets the method be used inside
   * the static field initializer above.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

}
