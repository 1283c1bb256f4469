package com.sap.sup.admin.confreportupload.wdp;

import com.sap.sup.admin.confreportupload.CCTComponentInterfaceCfg;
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

/**
 * Wraps the CCTComponentInterfaceCfg controller: the framework calls this class, which logs and
 * forwards lifecycle calls to the delegate.
 */
public class InternalCCTComponentInterfaceCfg implements IPrivateCCTComponentInterfaceCfg, IGCICustomControllerDelegate {

  static Class cachedClass;

  /**
   * The class is resolved by name once and kept in cachedClass, so later lookups reuse it; a
   * missing class surfaces as NoClassDefFoundError at class load.
   */
  private static final Location logger = Location.getLocation((cachedClass == null ? (cachedClass = classForName("com.sap.sup.admin.confreportupload.wdp.InternalCCTComponentInterfaceCfg")) : cachedClass));

  private final IGCICustomController wdAlterEgo;
  private final CCTComponentInterfaceCfg delegate;

  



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
      (IGCINodeInfo[])null
  );

  
  private IPublicCCTComponentInterfaceCfg.IContextNode contextNode;
  private External wdExternalInterface;
  
  private void wdInitContextNode() {
    contextNode = new IPublicCCTComponentInterfaceCfg.IContextNode(this, infoContext, (Node)null);
  }

  
  public IWDNode wdGetRootNode() {
    return contextNode;
  }

  public IPublicCCTComponentInterfaceCfg.IContextNode wdGetContext() {
    return contextNode;
  }
  
  public IWDAction wdCreateAction(IPrivateCCTComponentInterfaceCfg.WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }


  
  public IWDAction wdCreateNamedAction(IPrivateCCTComponentInterfaceCfg.WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }


  public InternalCCTComponentInterfaceCfg(IGCICustomController alterEgo) {
    wdAlterEgo = alterEgo;
    // The context node must exist before the delegate is built, because the delegate receives this
    // object and may read the context at once.
    wdInitContextNode();

    delegate = new CCTComponentInterfaceCfg(this);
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
   * No event handlers are declared, so every call throws NoSuchMethodException; the finally block
   * still logs the exit.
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

  
  /**
   * Created lazily on first request and then reused, so callers always get the same External
   * instance.
   */
  public IWDExternalControllerInterface wdGetExternalInterface() {
    if (wdExternalInterface == null) {
      wdExternalInterface = new External();
    }
    return wdExternalInterface;
  }

  

  /**
   * The external view returns the alter ego's external API rather than the internal controller.
   */
  private class External implements IWDExternalControllerInterface, IExternalCCTComponentInterfaceCfg
  {
    public IWDController wdGetAPI() {
      return wdAlterEgo.getExternalAPI();
    }
  }

  // Resolves the class used as the logging location
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
