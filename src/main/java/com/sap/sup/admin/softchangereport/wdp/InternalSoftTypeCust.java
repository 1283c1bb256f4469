/*
 * Connects a framework-hosted custom controller to the SoftTypeCust object that holds its logic.
 * Its root context node holds one child node, SoftTypes, whose elements carry two string
 * attributes, SoftType and SoftTypeCode. Lifecycle calls are logged and forwarded, while buildList
 * is forwarded without logging. No event handler is recognised and no external interface is
 * offered.
 */
package com.sap.sup.admin.softchangereport.wdp;

import com.sap.sup.admin.softchangereport.SoftTypeCust;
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

public class InternalSoftTypeCust implements IPrivateSoftTypeCust, IGCICustomControllerDelegate {

  /**
   * loggerClass starts as null, so the class is resolved once through classForName and cached
   * before the Location is obtained.
   */
  private static final Location logger = Location.getLocation(InternalSoftTypeCust.loggerClass==null?(InternalSoftTypeCust.loggerClass = classForName("com.sap.sup.admin.softchangereport.wdp.InternalSoftTypeCust")):InternalSoftTypeCust.loggerClass);
  private final IGCICustomController wdAlterEgo;
  private final SoftTypeCust delegate;
  /**
   * Must stay above infoContext. Instance initializers run in textual order, and infoContext reads
   * this field, so moving it below would pass null as the child.
   */
  IGCINodeInfo infoSoftTypes = GCIContext.createNode("SoftTypes", null, true, false, true, true, true, true, null, new IGCIAttributeInfo[] { GCIContext.createAttribute("SoftType", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("SoftTypeCode", "ddic:com.sap.dictionary.string", null, null, false, false) }, (IGCINodeInfo[])null);
  /**
   * The root node declares no attributes of its own, only the SoftTypes child.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[])null, new IGCINodeInfo[] { infoSoftTypes });
  private IPublicSoftTypeCust.IContextNode contextNode;

  static Class loggerClass;

  private void wdInitContextNode() {
    contextNode = new IPublicSoftTypeCust.IContextNode(this,infoContext,(Node)null);
  }

  @Override
  public IWDNode wdGetRootNode() {
    return contextNode;
  }

  @Override
  public IPublicSoftTypeCust.IContextNode wdGetContext() {
    return contextNode;
  }

  @Override
  public IWDAction wdCreateAction(IPrivateSoftTypeCust.WDActionEventHandler eventHandler, String text) {
    // Passes null for the name, which is what separates it from wdCreateNamedAction.
    return wdAlterEgo.createAction(null,eventHandler,text,null);
  }

  @Override
  public IWDAction wdCreateNamedAction(IPrivateSoftTypeCust.WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name,eventHandler,text,null);
  }

  /**
   * The context node, including its SoftTypes child, is built before the delegate receives this,
   * so it is ready while the delegate is constructed.
   */
  public InternalSoftTypeCust(IGCICustomController alterEgo) {
    wdAlterEgo = alterEgo;
    wdInitContextNode();
    delegate = new SoftTypeCust(this);
  }

  @Override
  public IWDController wdGetAPI() {
    return wdAlterEgo;
  }

  @Override
  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");
    delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }

  @Override
  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");
    delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }

  @Override
  public void buildList() {
    // Forwarded straight to the delegate without the entry and exit trace the lifecycle methods
    // write.
    delegate.buildList();
  }

  @Override
  public Object wdInvokeEventHandler(String handlerName,IWDCustomEvent event) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler",new Object[] { handlerName });
    try {
      // Every handler name ends here, since none is routed, and the finally block logs the exit. A
      // null event instead fails with NullPointerException in getName.
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
    }
    finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  @Override
  public IWDExternalControllerInterface wdGetExternalInterface() {
    // No external interface is exposed, so this always returns null.
    return null;
  }

  // Looks up a class by name; a missing class is reported as an Error
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
