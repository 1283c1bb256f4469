/*
 * Gives a custom controller five date lists in its context and forwards each build and clear
 * request, plus init and exit, to a DateCust delegate. Each list node holds elements made of a
 * display string and a java.util.Date. The constructor stores the framework controller, builds the
 * root context from the field-initialized node descriptions, then creates the delegate with itself
 * as argument. No event handlers or external interface are offered.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.sup.admin.configreport.DateCust;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDExternalControllerInterface;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCICustomController;
import com.sap.tc.webdynpro.progmodel.gci.IGCICustomControllerDelegate;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

public class InternalDateCust implements IPrivateDateCust, IGCICustomControllerDelegate {
  
  /*
   * logging
   */
  private static final com.sap.tc.logging.Location logger;
  static {
    logger = com.sap.tc.logging.Location.getLocation ( InternalDateCust.class );
  }
  
  private final IGCICustomController wdAlterEgo;
  
  private final DateCust delegate;
  
  /**
   * Each list element carries DateString, a dictionary string, and Date, a java.util.Date; the
   * four node descriptions below repeat this same shape.
   */
  IGCINodeInfo infoConfDateList = 
          GCIContext.createNode("ConfDateList", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] {
            GCIContext.createAttribute("DateString", "ddic:com.sap.dictionary.string", null, null, false, false),
            GCIContext.createAttribute("Date", "java:java.util.Date", null, null, false, false)
          }, null);          
  IGCINodeInfo infoCompareDateList = 
          GCIContext.createNode("CompareDateList", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] {
            GCIContext.createAttribute("DateString", "ddic:com.sap.dictionary.string", null, null, false, false),
            GCIContext.createAttribute("Date", "java:java.util.Date", null, null, false, false)
          }, null);          
  IGCINodeInfo infoFileDateList = 
          GCIContext.createNode("FileDateList", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] {
            GCIContext.createAttribute("DateString", "ddic:com.sap.dictionary.string", null, null, false, false),
            GCIContext.createAttribute("Date", "java:java.util.Date", null, null, false, false)
          }, null);          
  IGCINodeInfo infoConfCompareDateList = 
          GCIContext.createNode("ConfCompareDateList", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] {
            GCIContext.createAttribute("DateString", "ddic:com.sap.dictionary.string", null, null, false, false),
            GCIContext.createAttribute("Date", "java:java.util.Date", null, null, false, false)
          }, null);          
  IGCINodeInfo infoFileCompareDateList = 
          GCIContext.createNode("FileCompareDateList", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] {
            GCIContext.createAttribute("DateString", "ddic:com.sap.dictionary.string", null, null, false, false),
            GCIContext.createAttribute("Date", "java:java.util.Date", null, null, false, false)
          }, null);          
  /**
   * Must stay after the five list descriptions: instance initializers run in text order, so moving
   * it above them would put nulls in the child array.
   */
  IGCINodeInfo infoContext = 
          GCIContext.createNode("Context", null, true, true, false, true, false, true, null, null, new IGCINodeInfo[] {
            infoConfDateList,
            infoCompareDateList,
            infoFileDateList,
            infoConfCompareDateList,
            infoFileCompareDateList
          });          
  /**
   * Set in the constructor before the delegate exists; wdGetRootNode and wdGetContext both return
   * this same node.
   */
  private IPublicDateCust.IContextNode contextNode;
  
  private void wdInitContextNode() {
    contextNode = new IPublicDateCust.IContextNode(this, infoContext, null);
  }
  
  public IWDNode wdGetRootNode() {
    return contextNode;
  }
  
  public IPublicDateCust.IContextNode wdGetContext() {
    return contextNode;
  }
  
  /**
   * Same as wdCreateNamedAction below except that the namespace passed to the framework is null.
   */
  public IWDAction wdCreateAction(IPrivateDateCust.WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }
  public IWDAction wdCreateNamedAction(IPrivateDateCust.WDActionEventHandler eventHandler, String namespace, String text) {
    return wdAlterEgo.createAction(namespace, eventHandler, text, null);
  }

  public InternalDateCust(IGCICustomController alterEgo) {
    wdAlterEgo = alterEgo;
    wdInitContextNode();
    
    
    // Created after the context is built, so the delegate's constructor gets a non-null node if it
    // calls wdGetContext.
    delegate = new DateCust ( this );
    
    
  }
  
  public IWDController wdGetAPI() {
    return wdAlterEgo;
  }

  /**
   * Trace entries wrap the delegate call; an exception from the delegate skips the exit trace
   * because no finally block is used.
   */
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
   * Each build and clear method below only forwards its arguments unchanged to the delegate's
   * method of the same name.
   */
  public void buildConfDateList(String _landscapeName) {
    delegate.buildConfDateList(_landscapeName);
  }
  public void buildConfCompareDateList(String _ccLandscape) {
    delegate.buildConfCompareDateList(_ccLandscape);
  }
  /**
   * Unlike the other builders this one takes a second flag, passed through as funcPackage.
   */
  public void buildCompareDateList(String configLandscape, boolean funcPackage) {
    delegate.buildCompareDateList(configLandscape,funcPackage);
  }
  public void clearConfCompareDateList() {
    delegate.clearConfCompareDateList();
  }
  
  public void buildFileDateList(String _landscapeName) {
    delegate.buildFileDateList(_landscapeName);
  }
  public void buildFileCompareDateList(String _ccLandscape) {
    delegate.buildFileCompareDateList(_ccLandscape);
  }
   
  public void clearFileCompareDateList() {
    delegate.clearFileCompareDateList();
  }
  
  public void clearCompareDateList() {
    delegate.clearCompareDateList();
  } 
  
  /**
   * No handlers exist here, so every call throws NoSuchMethodException naming the handler and the
   * event; the finally block still logs the exit.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent wdEvent) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] {handlerName});
    try {
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + wdEvent.getName());
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }
  
  /**
   * Returns null, so code asking this controller for an external interface must handle a null
   * result.
   */
  public IWDExternalControllerInterface wdGetExternalInterface() {
    return null;  
  }
  
}
