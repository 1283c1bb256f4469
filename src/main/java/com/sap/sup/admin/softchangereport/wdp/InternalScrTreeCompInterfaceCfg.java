/*
 * Couples a framework-hosted custom controller to the ScrTreeCompInterfaceCfg object that carries
 * its logic. Its root context node has no attributes or children. Lifecycle callbacks are traced
 * and handed to the delegate, actions are created through the alter ego, and every event dispatch
 * fails. An external interface is offered as a lazily created inner object, which reports the
 * alter ego's external API as its own API.
 */
package com.sap.sup.admin.softchangereport.wdp;

import com.sap.sup.admin.softchangereport.ScrTreeCompInterfaceCfg;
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

public class InternalScrTreeCompInterfaceCfg implements IPrivateScrTreeCompInterfaceCfg, IGCICustomControllerDelegate {

  /**
   * The static loggerClass field is null when this initializer runs, so the class is looked up
   * once here and kept for the Location lookup.
   */
  private static final Location logger = Location.getLocation(InternalScrTreeCompInterfaceCfg.loggerClass==null?(InternalScrTreeCompInterfaceCfg.loggerClass = classForName("com.sap.sup.admin.softchangereport.wdp.InternalScrTreeCompInterfaceCfg")):InternalScrTreeCompInterfaceCfg.loggerClass);
  private final IGCICustomController wdAlterEgo;
  private final ScrTreeCompInterfaceCfg delegate;
  /**
   * This instance field is set before the constructor body, so wdInitContextNode can rely on it.
   * It declares an empty node with no attributes or children.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[])null, (IGCINodeInfo[])null);
  private IPublicScrTreeCompInterfaceCfg.IContextNode contextNode;

  static Class loggerClass;

  private void wdInitContextNode() {
    contextNode = new IPublicScrTreeCompInterfaceCfg.IContextNode(this,infoContext,(Node)null);
  }

  @Override
  public IWDNode wdGetRootNode() {
    return contextNode;
  }

  @Override
  public IPublicScrTreeCompInterfaceCfg.IContextNode wdGetContext() {
    return contextNode;
  }

  @Override
  public IWDAction wdCreateAction(IPrivateScrTreeCompInterfaceCfg.WDActionEventHandler eventHandler, String text) {
    // Same as wdCreateNamedAction except that the name argument is null.
    return wdAlterEgo.createAction(null,eventHandler,text,null);
  }

  @Override
  public IWDAction wdCreateNamedAction(IPrivateScrTreeCompInterfaceCfg.WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name,eventHandler,text,null);
  }

  /**
   * The context node must exist before the delegate gets this, so the two steps in the constructor
   * cannot be swapped without the delegate possibly seeing a null context.
   */
  public InternalScrTreeCompInterfaceCfg(IGCICustomController alterEgo) {
    wdAlterEgo = alterEgo;
    wdInitContextNode();
    delegate = new ScrTreeCompInterfaceCfg(this);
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
  public Object wdInvokeEventHandler(String handlerName,IWDCustomEvent event) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler",new Object[] { handlerName });
    try {
      // No handler is ever matched, so any name ends here. The exit trace still runs through the
      // finally block. If the event is null, getName raises NullPointerException before this
      // exception is created.
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
    }
    finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  @Override
  public IWDExternalControllerInterface wdGetExternalInterface() {
    // Lazy creation: the first call builds the object, and later calls return the cached one.
    if (wdExternalInterface== null) {
      wdExternalInterface = new External();
    }
    return wdExternalInterface;
  }

  // Looks up a class by name; a missing class is reported as an Error
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * An inner class that reaches the enclosing controller's wdAlterEgo. Its only member returns the
   * external API, not the internal one.
   */
  private class External implements IWDExternalControllerInterface, IExternalScrTreeCompInterfaceCfg {
    public IWDController wdGetAPI() {
      return InternalScrTreeCompInterfaceCfg.this.wdAlterEgo.getExternalAPI();
    }
  }
  /**
   * Null until the first call to wdGetExternalInterface.
   */
  private External wdExternalInterface;
}
